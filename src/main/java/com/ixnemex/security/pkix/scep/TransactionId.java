/*
 * SCEP transactionID attribute, built as a string value under Scep.theTransactionId or decoded
 * from DER; PkcsPkiSigned reads it back as a String.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** TransactionIdentifier. */

public class TransactionId extends Attribute {

    public TransactionId(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    public TransactionId(String str) {
        super(Scep.theTransactionId,new AsnString(str));
    }
}
