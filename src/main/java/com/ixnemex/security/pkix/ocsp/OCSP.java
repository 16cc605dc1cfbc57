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
    /**
     * Each lazy field starts as null when initialization reaches it, so the first use loads the
     * class and later uses reuse the cached value.
     */
    public static final
	  AsnObjectIdentifier theCrl   = 
        		    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.3", "id-pkix-ocsp-crl", 
        			OCSP.theCrlIdClass == null? (OCSP.theCrlIdClass = 
        					  classForName("com.ixnemex.security.pkix.ocsp.CrlId")) : OCSP.theCrlIdClass);
    public static final
	  AsnObjectIdentifier theResponse = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.4", "id-pkix-ocsp-response",
				OCSP.theAcceptedResponsesClass == null? (OCSP.theAcceptedResponsesClass = 
							classForName("com.ixnemex.security.pkix.ocsp.AcceptedResponses")) : OCSP.theAcceptedResponsesClass);
    public static final
	  AsnObjectIdentifier theNoCheck = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.5", "id-pkix-ocsp-nocheck",
				OCSP.theAsnNullObjectClass == null? (OCSP.theAsnNullObjectClass = 
							classForName("com.ixnemex.security.util.AsnNullObject")) : OCSP.theAsnNullObjectClass);
    public static final
	  AsnObjectIdentifier theArchiveCutoff = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.6", "id-pkix-ocsp-archive-cutoff",
					OCSP.theAsnGeneralizedTimeClass == null? (OCSP.theAsnGeneralizedTimeClass = 
							classForName("com.ixnemex.security.util.AsnGeneralizedTime")) : OCSP.theAsnGeneralizedTimeClass);
    public static final
	  AsnObjectIdentifier theServiceLocator = 
			    new AsnObjectIdentifier("1.3.6.1.5.5.7.48.1.7", "id-pkix-ocsp-service-locator",
					OCSP.theServiceLocatorClass == null? (OCSP.theServiceLocatorClass = 
							classForName("com.ixnemex.security.pkix.ocsp.ServiceLocator")) : OCSP.theServiceLocatorClass);
    
    // cached value classes for the oids above
    static Class theCrlIdClass;
    /**
     * These caches are read while the constants above are built; they are non-final so the
     * initializers can assign them.
     */
    static Class theAcceptedResponsesClass;
    static Class theAsnNullObjectClass;
    static Class theAsnGeneralizedTimeClass;
    static Class theServiceLocatorClass;

    // loads a class by name; a missing class becomes a NoClassDefFoundError
    static Class classForName(String name) {
        try {
			// A missing class is rethrown as an Error, so class initialization of OCSP fails
			// rather than leaving a constant without its value class.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

    /**
     * This runs after all constants above are built; theOcsp itself is never added to the known
     * table.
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
