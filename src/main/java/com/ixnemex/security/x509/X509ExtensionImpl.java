package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;

import java.security.cert.CertificateException;
import java.security.cert.X509Extension;
import java.util.Date;
import java.util.Set;

/**
 * The X.509 extensions container.
 * <pre>
 * Extensions ::=	SEQUENCE SIZE (1..MAX) OF Extension
 * Extension ::=	SEQUENCE
 *   {
 *      extnID	OBJECT IDENTIFIER,
 *      critical	BOOLEAN DEFAULT FALSE,
 *      extnValue	OCTET STRING
 *   }
 * </pre>
 */
public class X509ExtensionImpl extends AsnArray implements X509Extension
	{ 

	/**
	 * The array of Extension built from the elements.
	 * @see #getExtensionArray()
	 */
	protected Extension[]	myExtensions;

	/**
	 * <pre>
	 * <b>id-ce-authorityKeyIdentifier</b> OBJECT IDENTIFIER ::=  { id-ce 35 }
	 * </pre>
	 *
	 * The authority key identifier extension provides a means of
	 * identifying the public key corresponding to the private key used
	 * to sign a certificate. This extension is especially useful where
	 * an issuer has more than one signing key.
	 */
	protected AuthorityKeyIdentifier myAuthorityKeyIdentifier;

	/**
	 * <pre>
	 * <b>id-ce-subjectKeyIdentifier</b>    OBJECT IDENTIFIER ::=  { id-ce 14 }
	 * </pre>
	 *
	 * The subject key identifier extension provides a means of
	 * identifying certificates that contain a particular public key.
	 */
	protected AsnOctetString		mySubjectKeyIdentifier;

	/**
	 * The supported usage of a public key contained in a Key Usage
	 * Certificate Extension.
	 */
	protected KeyUsage				myKeyUsage;

	/**
	 * The optional PrivateKeyUsagePeriod in a X509 v3 certificate extension.
	 */
	protected PrivateKeyUsagePeriod myPrivateKeyUsagePeriod;

	/**
	 * The certificate policies extension.
	 */
	protected CertificatePolicies	myCertificatePolicies;

	/**
	 * The extension that allows identities other than those allowed
	 * by issuerDistName field [in a CRL] may be used.
	 */
	protected GeneralNames			myIssuerAltName;

	/**
	 * The extension that allows identities other than those allowed
	 * by the subject field may be used in conjunction with the public
	 * key for authentication.
	 */
	protected GeneralNames			mySubjectAltName;

	/**
	 * The basic constraints extension.
	 */
	protected BasicConstraints		myBasicConstraints;

	/**
	 * The name constraints extension identifies a name space
	 * within which
	 * all subject names in subsequent certificates in a certification
	 * path shall be located.
	 */
	protected NameConstraints		myNameConstraints;

	/**
	 * The optional (CRL) extension that identifies the CRL
	 * distribution point and scope for a particular CRL.
	 * This extension contains only information about the
	 * end-entity cerificates that are listed in the CRL.
	 */
	protected CrlDistributionPoints	myCrlDistPoints;

	/**
	 * The CRL number.
	 */
	protected AsnEnumInteger myCrlNumber;

	/**
	 * The optional Delta CRL Indicator extension that identifies
	 * a CRL as being a delta CRL and identifies which CRL is to
	 * be used in conjunction with this delta CRL.
	 */
	protected AsnEnumInteger myDeltaCrlIndicator;

	// registers the SET, Identrus and SigI extension oids before any extension is decoded
	static
		{
		// The instances are created only for their side effects in the constructors and are then
		// dropped.
		new com.ixnemex.security.set.Set();
		new com.ixnemex.security.identrus.Identrus();
		new com.ixnemex.security.x509.sigi.Sigi();
		}

	/**
	 * Create a new empty X509ExtensionImpl.
	 */
	public X509ExtensionImpl()
		{ super(Extension.class,
			Asn.theTagSequence); }

	/**
	 * Create a new X509ExtensionImpl holding the given extensions.
	 */
	public X509ExtensionImpl(Extension[] theExtensions)
		{ super(theExtensions, Asn.theTagSequence); }

	/**
	 * Creates a new X509ExtensionImpl by decoding.
	 */
	public X509ExtensionImpl(DerDecode ber) throws AsnException
		{ super(Extension.class,
			Asn.theTagSequence);
		  // The element class is set by the super call first, so decoding can build each element
		  // as an Extension.
		  decode(ber); }

	/**
	 * @param anItem		The extension to be added to this container.
	 * @throws CertificateException Only thrown if extension with same oid
	 *					already exists.
	 */
	public void addElement(Extension anItem) throws CertificateException
		{
		// Rejects a second extension with the same oid, because every lookup below returns only
		// the first match.
		if(null != getAttribute(anItem.getOid()))
			throw new CertificateException("Duplicate extension oid");

		myElems.addElement(anItem);
		// Clears the cached array and typed values so the next getter sees the new element.
		// Without this, getExtensionArray would keep returning the old array.
		forgetDecoded();
		}

	/**
	 * Change the extension. It is appended if it does NOT exist.
	 */
	public void changeElement(Extension anItem)
		{
		// Clears the cache before replacing, so a value decoded from the replaced extension is not
		// returned afterwards.
		forgetDecoded();
		Extension anExt = (Extension)getAttribute(anItem.getOid());
		if(null != anExt)
			{
			// If the found extension is not in myElems (index -1), the code falls through and
			// appends anItem.
			int nWhere = myElems.indexOf(anExt);
			if(-1 != nWhere)
				{
				myElems.setElementAt(anItem, nWhere);
				return;
				}
			}
		myElems.addElement(anItem);
		}

	/**
	 * Drops the array and the typed extensions that the getters built, so that they see the
	 * elements as they are now.
	 */
	private void forgetDecoded()
		{
		// Only the cached getters are cleared here. getCertificateIssuer, getHoldInstructionCode,
		// getInvalidityDate, getIssuingDistrubutionPoint and getReason decode on every call.
		myExtensions = null;
		myAuthorityKeyIdentifier = null;
		mySubjectKeyIdentifier = null;
		myKeyUsage = null;
		myPrivateKeyUsagePeriod = null;
		myCertificatePolicies = null;
		myIssuerAltName = mySubjectAltName = null;
		myBasicConstraints = null;
		myNameConstraints = null;
		myCrlDistPoints = null;
		myCrlNumber = myDeltaCrlIndicator = null;
		}

	/**
	 * Get the extension as an AuthorityKeyIdentifier.
	 * @return AuthorityKeyIdentifier. Can return null.
	 */
	public AuthorityKeyIdentifier getAuthorityKeyIdentifier()
		{
		// A value is cached only when it decodes. An undecodable value leaves the field null, so
		// it is decoded again on each call and still returns null.
		byte[] ext;
		if(null == myAuthorityKeyIdentifier &&
			null != (ext = getExtensionValue(X509.theAuthorityKeyIdentifier)))
			{
			try{ myAuthorityKeyIdentifier = new AuthorityKeyIdentifier(ext); }
			catch(AsnException ignore){}
			}
		return myAuthorityKeyIdentifier;
		}

	/**
	 * Get the extension as a BasicConstraints.
	 * @return BasicConstraints. Can return null.
	 */
	public BasicConstraints getBasicConstraints()
		{
		byte[] ext;
		if(null == myBasicConstraints &&
			null != (ext = getExtensionValue(X509.theBasicConstraints)))
			{
			try{ myBasicConstraints = new BasicConstraints(ext); }
			catch(AsnException ignore){}
			}
		return myBasicConstraints;
		}

	/**
	 * Get the extension as a GeneralNames of certificate issuer.
	 * @return GeneralNames. Can return null.
	 */
	public GeneralNames	getCertificateIssuer()
		{
		byte[] ext;
		// This value is not cached, so each call decodes it again from the current elements.
		GeneralNames theIssuer = null;
		if(null != (ext = getExtensionValue(X509.theCertificateIssuer)))
			{ try{ theIssuer = new GeneralNames(ext); }
			catch(AsnException ignore){} }
		return theIssuer;
		}

	/**
	 * Get the extension as a CertificatePolicies.
	 * @return CertificatePolicies. Can return null.
	 */
	public CertificatePolicies getCertificatePolicies()
		{
		byte[] ext;
		if(null == myCertificatePolicies &&
			null != (ext = getExtensionValue(X509.theCertificatePolicies)))
			{
			try{ myCertificatePolicies = new CertificatePolicies(ext); }
			catch(AsnException ignore){}
			}
		return myCertificatePolicies;
		}

	/**
	 * Get a Set of the OIDs of the set of extensions that are marked critical.
	 */
	public Set getCriticalExtensionOIDs()
		{
		// Returns null, not an empty set, when there are no extensions at all.
		if(null == getExtensionArray())
			return null;
		ArraySet critOids = new ArraySet();
		// myExtensions is the array that getExtensionArray just built or found cached.
		for(int i = 0; i < myExtensions.length; i++)
			{
			if(myExtensions[i].isCritical())
				critOids.add(myExtensions[i].getOid().getString());
			}
		return critOids;
		}

	/**
	 * Get the extension as a CrlDistributionPoints.
	 * @return CrlDistributionPoints. Can return null.
	 */
	public CrlDistributionPoints getCrlDistributionPoints()
		{
		byte[] ext;
		if(null == myCrlDistPoints &&
			null != (ext = getExtensionValue(X509.theCrlDistributionPoints)))
			{
			try{ myCrlDistPoints = new CrlDistributionPoints(ext); }
			catch(AsnException ignore){}
			}
		return myCrlDistPoints;
		}

	/**
	 * Get the extension as an integer.
	 * The CRL number is a non critical CRL extension.
	 * This field conveys a monotonically increasing sequence number for
	 * each CRL issued by a CA.
	 * @return int 0 is returned if not present.
	 */
	public int getCrlNumber()
		{
		byte[] ext;
		if(null == myCrlNumber &&
			null != (ext = getExtensionValue(X509.theCrlNumber)))
			{
			// When the extension is absent and when it does not decode, the result is 0 either
			// way.
			try { myCrlNumber = new AsnEnumInteger(new DerDecode(ext)); }
			catch(AsnException ignore){}
			}
		return null == myCrlNumber ? 0 : myCrlNumber.getInt();
		}

	/**
	 * Get the extension as an integer.
	 * @return int -1 is returned if not present.
	 */
	public int getDeltaCrlIndicator()
		{
		byte[] ext;
		if(null == myDeltaCrlIndicator &&
			null != (ext = getExtensionValue(X509.theDeltaCrlIndicator)))
			{
			try { myDeltaCrlIndicator = new AsnEnumInteger(new DerDecode(ext)); }
			catch(AsnException ignore){}
			}
		// Returns -1 rather than 0 when absent, so a delta indicator holding 0 can be told apart
		// from a missing one.
		return null == myDeltaCrlIndicator ? -1 : myDeltaCrlIndicator.getInt();
		}

	/**
	 * Get the array of Extension from this X509ExtensionImpl. If no extensions,
	 * null is returned.
	 */
	public Extension[] getExtensionArray()
		{
		if(null == myExtensions)
			{
			// An empty container gives null, not a zero-length array. Every caller in this class
			// checks for null.
			if(0 == size())
				return null;
			// This is a snapshot of the elements. addElement and changeElement drop it so it gets
			// rebuilt.
			myExtensions = new Extension[size()];
			copyInto(myExtensions);
			}
		return myExtensions;
		}

	/**
	 * Get the value of the extension with the given oid (internal).
	 * @param theOid AsnObjectIdentifier of the extension, compared by identity.
	 * @return byte[]	The extension value, or null if non-existent.
	 * 					If multipe extensions with that OID exist only the first is found.
	 */
	protected byte[] getExtensionValue(AsnObjectIdentifier theOid)
		{
		if(null == getExtensionArray())
			return null;
		// Only the registered oid instances match. An equal oid built separately is not found
		// here, but it is found by the String overload.
		for(int i = 0; i < myExtensions.length; i++)
			if(theOid == myExtensions[i].getOid())
				return myExtensions[i].getData().getValue();
		return null;
		}

	/**
	 * Get the type/value of the named extension (external)
	 * @return byte[]	The extensionValue, or null if non-existent.
	 * 					If multipe extensions with that OID exist only the first is found.
	 */
	public byte[] getExtensionValue(String idString)
		{
		if(null == getExtensionArray())
			return null;
		// Compares the oid's string form, so any oid can be looked up, including ones with no
		// registered constant.
		for(int i = 0; i < myExtensions.length; i++)
			if(idString.equals(myExtensions[i].getOid().getString()))
				return myExtensions[i].getData().getValue();
		return null;
		}

	/**
	 * Get the extension as a Instruction Code Object Identifier.
	 * @return AsnObjectIdentifier
	 */
	public AsnObjectIdentifier getHoldInstructionCode()
		{
		byte[] ext;
		AsnObjectIdentifier theCode = null;
		if(null != (ext = getExtensionValue(X509.theInstructionCode)))
			{ try{ theCode = new AsnObjectIdentifier(new DerDecode(ext)); }
			catch(AsnException ignore){} }
		return theCode;
		}

	/**
	 * Get the extension as an InvalidityDate.
	 * @return Date can return null.
	 */
	public Date getInvalidityDate()
		{
		byte[] ext;
		AsnTime asnTime = null;
		if(null != (ext = getExtensionValue(X509.theInvalidityDate)))
			{ try{ asnTime = new AsnTime(new DerDecode(ext)); }
			catch(AsnException ignore){} }
		// Returns null both when the extension is absent and when its time value does not decode.
		return null == asnTime ? null : asnTime.getTime();
		}

	/**
	 * Get the extension as an IssuerAltName.
	 * @return GeneralNames. Can return null.
	 */
	public GeneralNames getIssuerAltName()
		{
		byte[] ext;
		if(null == myIssuerAltName &&
			null != (ext = getExtensionValue(X509.theIssuerAltName)))
			{
			try{ myIssuerAltName = new GeneralNames(ext); }
			catch(AsnException ignore){}
			}
		return myIssuerAltName;
		}

	/**
	 * Get the extension as a IssuingDistributionPoint.
	 * @return IssuingDistributionPoint. Can return null.
	 */
	public IssuingDistributionPoint getIssuingDistrubutionPoint()
		{
		byte[] ext;
		IssuingDistributionPoint theDp = null;
		if(null != (ext = getExtensionValue(X509.theIssuingDistributionPoint)))
			{ try{ theDp = new IssuingDistributionPoint(ext); }
			catch(AsnException ignore){} }
		return theDp;
		}

	/**
	 * Get the extension as a KeyUsage.
	 * @return KeyUsage. Can return null.
	 */
	public KeyUsage getKeyUsage()
		{
		byte[] ext;
		if(null == myKeyUsage &&
			null != (ext = getExtensionValue(X509.theKeyUsage)))
			{
			try{ myKeyUsage = new KeyUsage(ext); }
			catch(AsnException ignore){}
			}
		return myKeyUsage;
		}

	/**
	 * Get the extension as a NameConstraints.
	 * @return NameConstraints. Can return null.
	 */
	public NameConstraints getNameConstraints()
		{
		byte[] ext;
		if(null == myNameConstraints &&
			null != (ext = getExtensionValue(X509.theNameConstraints)))
			{
			try{ myNameConstraints = new NameConstraints(ext); }
			catch(AsnException ignore){}
			}
		return myNameConstraints;
		}

	/**
	 * Get a Set of the OIDs of the set of extensions that are marked non-critical.
	 */
	public Set getNonCriticalExtensionOIDs()
		{
		if(null == getExtensionArray())
			return null;
		ArraySet critOids = new ArraySet();
		for(int i = 0; i < myExtensions.length; i++)
			{
			if(myExtensions[i].isCritical() == false)
				critOids.add(myExtensions[i].getOid().getString());
			}
		return critOids;
		}

	/**
	 * Get the extension as a PrivateKeyUsagePeriod.
	 * @return PrivateKeyUsagePeriod. Can return null.
	 */
	public PrivateKeyUsagePeriod getPrivateKeyUsagePeriod()
		{
		byte[] ext;
		if(null == myPrivateKeyUsagePeriod &&
			null != (ext = getExtensionValue(X509.thePrivateKeyUsagePeriod)))
			{
			try{ myPrivateKeyUsagePeriod = new PrivateKeyUsagePeriod(ext); }
			catch(AsnException ignore){}
			}
		return myPrivateKeyUsagePeriod;
		}
	/**
	 * Get the extension as a Reason.
	 * @return Reason. Can return null.
	 */
	public CrlReason getReason()
		{
		byte[] ext;
		CrlReason theCrlReason = null;
		if(null != (ext = getExtensionValue(X509.theCrlReason)))
			{
			try{ theCrlReason = new CrlReason(ext); }
			catch(AsnException ignore){}
			}
		return theCrlReason;
		}

	/**
	 * Get the extension as a reasonCode (int). The default is 0 (unspecified).
	 * @return int the reasonCode.
	 */
	public int getReasonCode()
		{
		CrlReason reason = getReason();
		// An absent or undecodable reason also gives 0, so callers cannot tell it apart from an
		// explicit unspecified reason.
		return null == reason ? 0 : reason.getEnum();
		}

	/**
	 * Get the extension as a SubjectAltName.
	 * @return GeneralNames. Can return null.
	 */
	public GeneralNames getSubjectAltName()
		{
		byte[] ext;
		if(null == mySubjectAltName &&
			null != (ext = getExtensionValue(X509.theSubjectAltName)))
			{
			try{ mySubjectAltName = new GeneralNames(ext); }
			catch(AsnException ignore){}
			}
		return mySubjectAltName;
		}

	/**
	 * Get the extension as a SubjectKeyIdentifier.
	 * @return AsnOctetString Can return null.
	 */
	public AsnOctetString getSubjectKeyIdentifier()
		{
		byte[] ext;
		if(null == mySubjectKeyIdentifier &&
			null != (ext = getExtensionValue(X509.theSubjectKeyIdentifier)))
			{
			try{ mySubjectKeyIdentifier =
				new AsnOctetString(new DerDecode(ext)); }
			catch(AsnException ignore){}
			}
		return mySubjectKeyIdentifier;
		}

	/**
	 * @return true if an extension is encountered that is critical
	 * 			and either not supported or not decodable.
	 */
	public boolean hasUnsupportedCriticalExtension()
		{
		if(null == getExtensionArray())
			return false;
		// A critical extension counts as unsupported if its oid is unknown, or if it is one of the
		// constraint extensions and cannot be decoded.
		for(int i = 0; i < myExtensions.length; i++)
			if(myExtensions[i].isCritical() &&
				(Oid.knownOid(myExtensions[i].getOid()) == false ||
				 decodesAsKnown(myExtensions[i]) == false))
				return true;
		return false;
		}

	/**
	 * @return false if the extension is a constraint extension whose value
	 * 			cannot be decoded.
	 */
	private boolean decodesAsKnown(Extension anExt)
		{
		// Only these three extensions are decoded for the check; any other known critical
		// extension is taken as supported. As a side effect, the typed value gets cached.
		if(X509.theBasicConstraints == anExt.getOid())
			return null != getBasicConstraints();
		if(X509.theNameConstraints == anExt.getOid())
			return null != getNameConstraints();
		if(X509.theKeyUsage == anExt.getOid())
			return null != getKeyUsage();
		return true;
		}

	/**
	 * Format the extensions suitable for tty display.
	 */
	public String toString()
		{
		Extension[] exts = getExtensionArray();
		// Each extension is preceded by a newline, so a non-empty result always starts with one.
		if(null == exts || 0 == exts.length)
			return "";
		StringBuffer buf = new StringBuffer(100);
		for(int i = 0; i < exts.length; i++)
			{
			buf.append("\n");
			buf.append(exts[i].toString());
			}
		return new String(buf);
		}

	}
