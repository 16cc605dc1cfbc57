package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
 * Declares the extension OIDs and binds each one to the class that decodes its value. Loading this
 * class registers them all with Oid.
 */
public class Sigi {
	/**
	 * The class fields are assigned while the static finals are built. They are declared below and
	 * have no initializer, so the earlier assignment is kept.
	 */
	public static final AsnObjectIdentifier theLiabilityLimitationFlag = new AsnObjectIdentifier("0.2.262.1.10.12.0", "LiabilityLimitationFlag",
			Sigi.liabilityLimitationFlagClass == null ? Sigi.liabilityLimitationFlagClass = loadClass("com.ixnemex.security.x509.sigi.LiabilityLimitationFlag")
					: Sigi.liabilityLimitationFlagClass);
	public static final AsnObjectIdentifier theRegistrationAuthority = new AsnObjectIdentifier("1.3.6.1.4.1.4788.1.1", "RegistrationAuthority",
			Sigi.registrationAuthorityClass == null ? Sigi.registrationAuthorityClass = loadClass("com.ixnemex.security.x509.sigi.RegistrationAuthority")
					: Sigi.registrationAuthorityClass);
	public static final AsnObjectIdentifier theDateOfCertGen = new AsnObjectIdentifier("1.3.36.8.3.1", "DateOfCertGen", Sigi.dateOfCertGenClass == null ? Sigi.dateOfCertGenClass = loadClass("com.ixnemex.security.x509.sigi.DateOfCertGen")
			: Sigi.dateOfCertGenClass);
	public static final AsnObjectIdentifier theProcuration = new AsnObjectIdentifier("1.3.36.8.3.2", "Procuration", Sigi.procurationsClass == null ? Sigi.procurationsClass = loadClass("com.ixnemex.security.x509.sigi.Procurations")
			: Sigi.procurationsClass);
	public static final AsnObjectIdentifier theAdmission = new AsnObjectIdentifier("1.3.36.8.3.3", "Admission", Sigi.admissionClass == null ? Sigi.admissionClass = loadClass("com.ixnemex.security.x509.sigi.Admission")
			: Sigi.admissionClass);
	public static final AsnObjectIdentifier theMonetaryLimit = new AsnObjectIdentifier("1.3.36.8.3.4", "MonetaryLimit", Sigi.monetaryLimitClass == null ? Sigi.monetaryLimitClass = loadClass("com.ixnemex.security.x509.sigi.MonetaryLimit")
			: Sigi.monetaryLimitClass);
	public static final AsnObjectIdentifier theDeclarationOfMajority = new AsnObjectIdentifier("1.3.36.8.3.5", "DeclarationOfMajority",
			Sigi.declarationOfMajorityClass == null ? Sigi.declarationOfMajorityClass = loadClass("com.ixnemex.security.x509.sigi.DeclarationOfMajority")
					: Sigi.declarationOfMajorityClass);
	public static final AsnObjectIdentifier theRestriction = new AsnObjectIdentifier("1.3.36.8.3.8", "Restriction", Sigi.restrictionClass == null ? Sigi.restrictionClass = loadClass("com.ixnemex.security.x509.sigi.Restriction")
			: Sigi.restrictionClass);
	/**
	 * Bound to no decoding class, unlike the other entries.
	 */
	public static final AsnObjectIdentifier theNamingAuthorities = new AsnObjectIdentifier("1.3.36.8.3.11", "NamingAuthorities");

	static Class liabilityLimitationFlagClass;
	static Class registrationAuthorityClass;
	static Class dateOfCertGenClass;
	static Class procurationsClass;
	static Class admissionClass;
	static Class monetaryLimitClass;
	static Class declarationOfMajorityClass;
	static Class restrictionClass;
	static {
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

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
