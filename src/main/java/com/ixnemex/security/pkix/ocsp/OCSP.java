/*
 * Declares the object identifiers of the OCSP arc as shared constants. Each constant pairs a
 * dotted OID with a readable name. Extension OIDs also carry the class that models their value:
 * CrlId, AcceptedResponses, a null object, a generalized time or ServiceLocator. The static
 * initializer registers seven of these constants with the Oid table. OCSPRequest and OCSPResponse
 * instantiate this class in their own static blocks, so registration happens before any decoding
 * or lookup.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
 * A static class that contains some OCSP items as constants.
 * <P>Static initializer adds the OCSP oids to the 'known' table.
 */

public class OCSP
{
    public static final
	  AsnObjectIdentifier theOcsp = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1", "id-pkix-ocsp");
    public static final
	  AsnObjectIdentifier theBasic = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.1", "id-pkix-ocsp-basic");
    public static final
	  AsnObjectIdentifier theNonce = 
                            new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.2", "id-pkix-ocsp-nonce");
    public static final
	  AsnObjectIdentifier theCrl   = 
        		    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.3", "id-pkix-ocsp-crl", 
        			CrlId.class);
    public static final
	  AsnObjectIdentifier theResponse = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.4", "id-pkix-ocsp-response",
				AcceptedResponses.class);
    public static final
	  AsnObjectIdentifier theNoCheck = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.5", "id-pkix-ocsp-nocheck",
				com.ixnemex.security.util.AsnNullObject.class);
    public static final
	  AsnObjectIdentifier theArchiveCutoff = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.6", "id-pkix-ocsp-archive-cutoff",
					com.ixnemex.security.util.AsnGeneralizedTime.class);
    public static final
	  AsnObjectIdentifier theServiceLocator = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.7", "id-pkix-ocsp-service-locator",
					ServiceLocator.class);
    
    /**
     * Runs once, at class initialization, so any code that resolves these OIDs through Oid must
     * first cause OCSP to be loaded.
     */
    static
    {
        Oid.addOid(theBasic);
        Oid.addOid(theNonce);
        Oid.addOid(theCrl);
        Oid.addOid(theResponse);
        Oid.addOid(theNoCheck);
        Oid.addOid(theArchiveCutoff);
        Oid.addOid(theServiceLocator);
    }
}
