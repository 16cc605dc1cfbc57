/*
 * Wraps a SCEP failInfo code as an attribute, either decoded from DER or built as a string value
 * under Scep.theFailInfo; CertRepSigned adds one to failure replies.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** FailInfo - for SCEP CertRep message. */

public class FailInfo extends Attribute {

    public FailInfo(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    public FailInfo(String str) {
        super(Scep.theFailInfo,new AsnString(str));
    }
}
