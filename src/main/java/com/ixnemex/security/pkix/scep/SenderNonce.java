/*
 * SCEP senderNonce attribute: the given bytes are wrapped as an octet string under
 * Scep.theSenderNonce, or the whole attribute is decoded from DER.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** SenderNonce. */

public class SenderNonce extends Attribute {
    public SenderNonce(byte[] bytes) {
        super(
            Scep.theSenderNonce,
                new AsnOctetString(bytes)
        );
    }

    public SenderNonce(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }
}
