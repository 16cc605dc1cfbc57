/*
 * Defines PKIX object identifiers as shared AsnObjectIdentifier constants, each built from a
 * dotted OID string, a display name and, for some, the class that models the value's syntax. The
 * static blocks below register these constants with Oid.addOid. Java runs the field initializers
 * and these blocks in textual order when Pkix is first initialized, so the constants already exist
 * when they are registered. Code that depends on the registry holding these entries must make sure
 * Pkix has been initialized first.
 */
package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
 * Public Key Infrastructure - the oids of the pkix library.
 */

public class Pkix {

	/**
	 * The domain component of a name.
	 *
	 * <p> OID 0.9.2342.19200300.100.1.25
	 */
	public static final AsnObjectIdentifier theDomainComponent = new AsnObjectIdentifier ("0.9.2342.19200300.100.1.25", "domainComponent", com.ixnemex.security.util.AsnIa5String.class);
	/**
	 * OID 1.2.840.10040.2.1
	 */
	public static final AsnObjectIdentifier theHoldInstructionNone = new AsnObjectIdentifier ("1.2.840.10040.2.1", "holdinstruction-none");
	/**
	 * OID 1.2.840.10040.2.2
	 */
	public static final AsnObjectIdentifier theHoldInstructionCallIssuer = new AsnObjectIdentifier ("1.2.840.10040.2.2", "holdinstruction-callissuer");
	/**
	 * OID 1.2.840.10040.2.3
	 */
	public static final AsnObjectIdentifier theHoldInstructionReject = new AsnObjectIdentifier ("1.2.840.10040.2.3", "holdinstruction-reject");
	/**
	 * PKIX private extension: Authority info access.
	 *
	 * <p> OID 1.3.6.1.5.5.7.1.1
	 */
	public static final AsnObjectIdentifier theAuthorityInfoAccess = new AsnObjectIdentifier ("1.3.6.1.5.5.7.1.1", "AuthorityInfoAccess", AuthorityInfoAccess.class);
	/**
	 * OID 1.3.6.1.5.5.7.1.2
	 */
	public static final AsnObjectIdentifier theBiometricInfo = new AsnObjectIdentifier ("1.3.6.1.5.5.7.1.2", "BiometricInfo", BiometricInfo.class);
	/**
	 * OID 1.3.6.1.5.5.7.1.3
	 */
	public static final AsnObjectIdentifier theQcStatements = new AsnObjectIdentifier ("1.3.6.1.5.5.7.1.3", "QcStatements", QcStatements.class);
	/**
	 * OID 1.3.6.1.5.5.7.1.11
	 */
	public static final AsnObjectIdentifier theSubjectInfoAccess = new AsnObjectIdentifier ("1.3.6.1.5.5.7.1.11", "SubjectInfoAccess", SubjectInfoAccess.class);
	/**
	 * Certification practice statement.
	 *
	 * <p> OID 1.3.6.1.5.5.7.2.1
	 */
	public static final AsnObjectIdentifier theQtCps = new AsnObjectIdentifier ("1.3.6.1.5.5.7.2.1", "qt-cps", CpsUri.class);
	/**
	 * OID 1.3.6.1.5.5.7.2.2
	 */
	public static final AsnObjectIdentifier theQtUserNotice = new AsnObjectIdentifier ("1.3.6.1.5.5.7.2.2", "qt-unotice", UserNotice.class);
	/**
	 * OID 1.3.6.1.5.5.7.3.1
	 */
	public static final AsnObjectIdentifier theKpServerAuth = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.1", "ServerAuth");
	/**
	 * OID 1.3.6.1.5.5.7.3.2
	 */
	public static final AsnObjectIdentifier theKpClientAuth = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.2", "ClientAuth");
	/**
	 * OID 1.3.6.1.5.5.7.3.3
	 */
	public static final AsnObjectIdentifier theKpCodeSigning = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.3", "CodeSigning");
	/**
	 * OID 1.3.6.1.5.5.7.3.4
	 */
	public static final AsnObjectIdentifier theKpEmailProtection = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.4", "EmailProtection");
	/**
	 * OID 1.3.6.1.5.5.7.3.5
	 */
	public static final AsnObjectIdentifier theKpIpsecEndSystem = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.5", "IpsecEndSystem");
	/**
	 * OID 1.3.6.1.5.5.7.3.6
	 */
	public static final AsnObjectIdentifier theKpIpsecTunnel = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.6", "IpsecTunnel");
	/**
	 * OID 1.3.6.1.5.5.7.3.7
	 */
	public static final AsnObjectIdentifier theKpIpsecUser = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.7", "IpsecUser");
	/**
	 * OID 1.3.6.1.5.5.7.3.8
	 */
	public static final AsnObjectIdentifier theKpTimeStamping = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.8", "TimeStamping");
	/**
	 * OID 1.3.6.1.5.5.7.3.9
	 */
	public static final AsnObjectIdentifier theKpOCSPSigning = new AsnObjectIdentifier ("1.3.6.1.5.5.7.3.9", "OCSPSigning");
	/**
	 * OID 1.3.6.1.5.5.7.8.1
	 */
	public static final AsnObjectIdentifier theOnPersonalData = new AsnObjectIdentifier ("1.3.6.1.5.5.7.8.1", "PersonalData");
	/**
	 * OID 1.3.6.1.5.5.7.9.1
	 */
	public static final AsnObjectIdentifier thePdaDateOfBirth = new AsnObjectIdentifier ("1.3.6.1.5.5.7.9.1", "dateOfBirth", com.ixnemex.security.util.AsnGeneralizedTime.class);
	/**
	 * OID 1.3.6.1.5.5.7.9.2
	 */
	public static final AsnObjectIdentifier thePdaPlaceOfBirth = new AsnObjectIdentifier ("1.3.6.1.5.5.7.9.2", "placeOfBirth");
	/**
	 * OID 1.3.6.1.5.5.7.9.3
	 */
	public static final AsnObjectIdentifier thePdaGender = new AsnObjectIdentifier ("1.3.6.1.5.5.7.9.3", "gender");
	/**
	 * OID 1.3.6.1.5.5.7.9.4
	 */
	public static final AsnObjectIdentifier thePdaCountryOfCitizenship = new AsnObjectIdentifier ("1.3.6.1.5.5.7.9.4", "countryOfCitizenship");
	/**
	 * OID 1.3.6.1.5.5.7.9.5
	 */
	public static final AsnObjectIdentifier thePdaCountryOfResidence = new AsnObjectIdentifier ("1.3.6.1.5.5.7.9.5", "countryOfResidence");
	/**
	 * OID 1.3.6.1.5.5.7.11.1
	 */
	public static final AsnObjectIdentifier theQcsPkixQcSyntaxV1 = new AsnObjectIdentifier ("1.3.6.1.5.5.7.11.1", "pkixQCSyntax-v1", SemanticsInformation.class);
	/**
	 * Id-ad-ocsp - online certificate status protocol.
	 *
	 * <p> OID 1.3.6.1.5.5.7.48.1
	 */
	public static final AsnObjectIdentifier theAdOcsp = new AsnObjectIdentifier ("1.3.6.1.5.5.7.48.1", "ad-ocsp");
	/**
	 * OID 1.3.6.1.5.5.7.48.2
	 */
	public static final AsnObjectIdentifier theAdCaIssuers = new AsnObjectIdentifier ("1.3.6.1.5.5.7.48.2", "ad-caIssuers");
	/**
	 * OID 1.3.6.1.5.5.7.48.3
	 */
	public static final AsnObjectIdentifier theAdTimeStamping = new AsnObjectIdentifier ("1.3.6.1.5.5.7.48.3", "ad-timeStamping");
	/**
	 * OID 1.3.6.1.5.5.7.48.5
	 */
	public static final AsnObjectIdentifier theAdCaRepository = new AsnObjectIdentifier ("1.3.6.1.5.5.7.48.5", "ad-caRepository");

	static {
		// The domainComponent entry is registered together with its string syntax class,
		// AsnIa5String.
		Oid.addOid(theDomainComponent);
	}
	static {
		// The three hold-instruction identifiers were built from an OID and a name only, with no
		// syntax class.
		Oid.addOid(theHoldInstructionNone);
		Oid.addOid(theHoldInstructionCallIssuer);
		Oid.addOid(theHoldInstructionReject);
	}
	static {
		// These extension identifiers carry the classes that model their values, so registering
		// them also records how each value is structured.
		Oid.addOid(theAuthorityInfoAccess);
		Oid.addOid(theBiometricInfo);
		Oid.addOid(theQcStatements);
	}
	static {
		// The policy-qualifier identifiers are paired with CpsUri and UserNotice. UserNotice has
		// the public no-argument constructor that a reflective newInstance call, like the one in
		// QcStatement.decodeInner, needs.
		Oid.addOid(theQtCps);
		Oid.addOid(theQtUserNotice);
	}
	static {
		// The key-purpose identifiers are registered by name only, since none of them was given a
		// syntax class.
		Oid.addOid(theKpServerAuth);
		Oid.addOid(theKpClientAuth);
		Oid.addOid(theKpCodeSigning);
		Oid.addOid(theKpEmailProtection);
		Oid.addOid(theKpIpsecEndSystem);
		Oid.addOid(theKpIpsecTunnel);
		Oid.addOid(theKpIpsecUser);
		Oid.addOid(theKpTimeStamping);
		Oid.addOid(theKpOCSPSigning);
		// Sharing a static block with the key purposes only fixes when it is registered relative
		// to the others.
		Oid.addOid(theOnPersonalData);
	}
	static {
		// Among these personal-data attributes, only dateOfBirth was given a syntax class
		// (AsnGeneralizedTime); the other four carry a name only.
		Oid.addOid(thePdaDateOfBirth);
		Oid.addOid(thePdaPlaceOfBirth);
		Oid.addOid(thePdaGender);
		Oid.addOid(thePdaCountryOfCitizenship);
		Oid.addOid(thePdaCountryOfResidence);
	}
	static {
		// QcStatement.decodeInner passes each decoded statement id through Oid.getOid and builds
		// the statement info from that identifier's syntax class, falling back to AsnAny when
		// there is none. This entry's syntax class is SemanticsInformation.
		Oid.addOid(theQcsPkixQcSyntaxV1);
		// The four access-method identifiers are registered with no syntax class.
		Oid.addOid(theAdOcsp);
		Oid.addOid(theAdCaIssuers);
		Oid.addOid(theAdTimeStamping);
		Oid.addOid(theAdCaRepository);
	}
}
