/*
 * SCEP pkiStatus attribute, decoded from DER or built as a string under Scep.thePkiStatus; values
 * are decimal codes such as Scep.thePkiStatusSuccess, "0".
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

/** PkiStatus - for SCEP CertRep message. */

public class PkiStatus extends Attribute {

    public PkiStatus(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    public PkiStatus(String str) {
        super(Scep.thePkiStatus,new AsnString(str));
    }
}
