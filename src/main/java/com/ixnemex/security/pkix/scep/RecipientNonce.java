/*
 * SCEP recipientNonce attribute: the given bytes are wrapped as an octet string under
 * Scep.theRecipientNonce, or the whole attribute is decoded from DER.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** RecipientNonce. */

public class RecipientNonce extends Attribute {

    public RecipientNonce(byte[] bytes) {
        super(
            Scep.theRecipientNonce,
                new AsnOctetString(bytes)
        );
    }

    public RecipientNonce(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }
}
