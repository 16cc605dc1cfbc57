/*
 * Defines object identifiers for a set of extension and attribute types and ties each one to a
 * display name. All of them except NamingAuthorities also carry a class that handles the value.
 * The static block registers all nine with Oid when Sigi is first initialized, so Oid can't find
 * them until this class has been loaded.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

public class Sigi {
	public static final AsnObjectIdentifier theLiabilityLimitationFlag = new AsnObjectIdentifier("0.2.262.1.10.12.0", "LiabilityLimitationFlag",
			LiabilityLimitationFlag.class);
	public static final AsnObjectIdentifier theRegistrationAuthority = new AsnObjectIdentifier("1.3.6.1.4.1.4788.1.1", "RegistrationAuthority",
			RegistrationAuthority.class);
	public static final AsnObjectIdentifier theDateOfCertGen = new AsnObjectIdentifier("1.3.36.8.3.1", "DateOfCertGen", DateOfCertGen.class);
	/**
	 * The identifier is named in the singular, but its value class is the plural Procurations.
	 */
	public static final AsnObjectIdentifier theProcuration = new AsnObjectIdentifier("1.3.36.8.3.2", "Procuration", Procurations.class);
	public static final AsnObjectIdentifier theAdmission = new AsnObjectIdentifier("1.3.36.8.3.3", "Admission", Admission.class);
	public static final AsnObjectIdentifier theMonetaryLimit = new AsnObjectIdentifier("1.3.36.8.3.4", "MonetaryLimit", MonetaryLimit.class);
	public static final AsnObjectIdentifier theDeclarationOfMajority = new AsnObjectIdentifier("1.3.36.8.3.5", "DeclarationOfMajority",
			DeclarationOfMajority.class);
	public static final AsnObjectIdentifier theRestriction = new AsnObjectIdentifier("1.3.36.8.3.8", "Restriction", Restriction.class);
	/**
	 * This is the only identifier registered without a value class.
	 */
	public static final AsnObjectIdentifier theNamingAuthorities = new AsnObjectIdentifier("1.3.36.8.3.11", "NamingAuthorities");

	static {
		// Reading any of these fields initializes the class, because none of them is a
		// compile-time constant, and that runs this registration.
		Oid.addOid(theLiabilityLimitationFlag);
		Oid.addOid(theRegistrationAuthority);
		Oid.addOid(theDateOfCertGen);
		Oid.addOid(theProcuration);
		Oid.addOid(theAdmission);
		Oid.addOid(theMonetaryLimit);
		Oid.addOid(theDeclarationOfMajority);
		Oid.addOid(theRestriction);
		Oid.addOid(theNamingAuthorities);
	}
}
