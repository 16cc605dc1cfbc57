/*
 * A SignedData subtype for SCEP CertRep messages, built empty or parsed from DER, with all
 * behaviour inherited.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/** SCEP PKCS7 CertRep
 *
*/

public class PkcsCertRep extends SignedData {
    
    /** Constructor. */
    public PkcsCertRep() {
        // Passes null content, where CertRepSigned passes an empty array.
        super(null,false);
    }

    /** Constructor. */
    public PkcsCertRep(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }
}
