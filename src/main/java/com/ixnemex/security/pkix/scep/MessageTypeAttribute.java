/*
 * Holds the SCEP messageType attribute, either decoded from DER or built from a decimal code
 * string such as Scep.theCertRepMessage under the Scep.theMessageType OID.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** MessageType. */

public class MessageTypeAttribute extends Attribute {

    public MessageTypeAttribute(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    public MessageTypeAttribute(String str) {
        super(
            Scep.theMessageType,
                new AsnString(str)
        );
    }
}
