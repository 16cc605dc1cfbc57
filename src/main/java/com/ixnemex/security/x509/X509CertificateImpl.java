/*
 * Holds the fields of an X.509 certificate's to-be-signed (TBS) part, decoding them from DER bytes
 * or a stream and re-encoding them after any setter changes one. Decoding parses the outer signed
 * wrapper into mySigned, then reads the TBS sequence it carries field by field in a fixed order.
 * Each setter raises myIsChanged, and encodeTbsCertificate checks that flag before rebuilding the
 * TBS bytes through encodeInner and handing them to mySigned. getEncoded, getTBSCertificate, sign
 * and encode all go through that step. The X509Certificate accessors read the decoded fields and
 * return null or a default when an optional part is absent.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

public class X509CertificateImpl extends X509Certificate implements AsnArrayElem, Serializable {

	/**
	 * Null means the certificate carries no explicit version field; getVersion then reports 0.
	 */
	protected AsnEnumInteger	myVersion;
	protected AsnInteger		mySerialNumber;
	protected AlgorithmId		myAlgId;
	protected Name				myIssuer;
	protected Validity			myValid;
	protected Name				mySubject;
	protected PublicKeyInfo		myPublicKey;
	protected AsnBitString		myIssuerUI;
	protected AsnBitString		mySubjectUI;
	protected X509ExtensionImpl	myExtensions;
	/**
	 * Set by every TBS setter and cleared only at the end of a successful encodeTbsCertificate.
	 */
	protected boolean			myIsChanged;
	
	// Cached fields
	protected X509Signed		mySigned;
	/**
	 * Holds the exact bytes passed to decode, returned as-is by getEncoded until a change or
	 * re-encode clears it.
	 */
	protected byte[]			myEncoded;

	public X509CertificateImpl() {
	}

	/**
	 * An ASN.1 parse failure becomes a CertificateException that keeps only the message text.
	 */
	public X509CertificateImpl(byte[] bA) throws CertificateException {
		try {
			decode(bA);
		} catch (AsnException e) {
			throw new CertificateException(e.getMessage());
		}
	}

	/**
	 * Goes through decode(DerDecode), which pulls the whole element's bytes and parses them with
	 * decode(byte[]).
	 */
	public X509CertificateImpl(InputStream s) throws CertificateException {
		try {
			decode(new DerDecode(s));
		} catch (AsnException e) {
			throw new CertificateException(e.getMessage());
		}
	}

	/// Standard certificate functions
	
	public void checkValidity() throws CertificateExpiredException,
			CertificateNotYetValidException {
		checkValidity(new Date());
	}

	/**
	 * Both bounds are inclusive: with from at 1000 ms and to at 5000 ms, times 1000 and 5000 pass,
	 * 999 throws not-yet-valid and 5001 throws expired. myValid must be set.
	 */
	public void checkValidity(Date date) throws CertificateExpiredException,
			CertificateNotYetValidException {
		long t = date.getTime();
		
		if (t < this.myValid.getFrom().getTime().getTime())
			throw new CertificateNotYetValidException();
		
		if (t > this.myValid.getTo().getTime().getTime())
			throw new CertificateExpiredException();
	}

	public int encode(OutputStream os) throws CertificateException {
		try {
			return encode(new DerEncode(os));
		} catch (AsnException e) {
			throw new CertificateException(e.getMessage());
		}
	}

	/**
	 * Get the public key from a certificate
	 */
	public PublicKey getPublicKey() {
		if (null == this.myPublicKey) return null;
		return this.myPublicKey.getKeyInstance();
	}

	// this.myEncoded is used as a cache; any change invalidates it
	public byte[] getEncoded() throws java.security.cert.CertificateEncodingException {
		// A pending change makes the decoded bytes stale, so they are dropped before the cache
		// check.
		if (this.myIsChanged) this.myEncoded = null;
		if (null != this.myEncoded) return this.myEncoded;
		
		try {
			// When nothing changed this returns at once, so the X509Signed built by decode or an
			// earlier encode supplies the bytes.
			encodeTbsCertificate();
			return this.mySigned.toByteArray();
		} catch (AsnException e) {
			throw new java.security.cert.CertificateEncodingException(e.getMessage());
		}
	}

	//////// Decoding Functions ////////////////////////////////

	// this.myEncoded must be valid encoding
	public void decode(byte[] bA) throws AsnException {
		// Stored before parsing, so a parse failure still leaves these bytes in the cache.
		this.myEncoded = bA;
		DerDecode d = new DerDecode(bA);
		this.mySigned = new X509Signed(d); // PARSE

		d.endOfObject(); // PARSE
		// The decoder is pointed at the TBS content held by the signed wrapper, and the TBS fields
		// are parsed from there.
		d.setInput(this.mySigned.getTbs());
		d.getConstructed(Asn.theTagSequence); // PARSE
		decodeInner(d);
		d.endOfConstructed(); // PARSE
	}

	/**
	 * Fields are read strictly in TBS order. Each optional field is reset to null first and
	 * created only when the next tag matches, so decoding into a reused object leaves no stale
	 * values.
	 */
	protected void decodeInner(DerDecode d) throws AsnException {
		this.myVersion = null;
		if (d.isTag(Asn.theConstructedContext)) { // PARSE
			this.myVersion = new AsnEnumInteger();
			this.myVersion.decodeExplicit(d, Asn.theConstructedContext); // PARSE
		}
		this.mySerialNumber = new AsnInteger(d); // PARSE
		this.myAlgId = new AlgorithmId(d); // PARSE
		this.myIssuer = new Name(d); // PARSE
		this.myValid = new Validity(d); // PARSE
		this.mySubject = new Name(d); // PARSE
		this.myPublicKey = new PublicKeyInfo(d);

		this.myIssuerUI = null;
		// The same tag constant is written by encodeInner, which keeps the issuer unique ID
		// round-trip consistent.
		if (d.isTag(1073741825)) {
			this.myIssuerUI = new AsnBitString();
			this.myIssuerUI.decodeEx(d, 1073741825); // PARSE
		}
		this.mySubjectUI = null;
		if (d.isTag(1073741826)) {
			this.mySubjectUI = new AsnBitString();
			this.mySubjectUI.decodeEx(d, 1073741826); // PARSE
		}
		this.myExtensions = null;
		if (d.isTag(1342177283)) {
			this.myExtensions = new X509ExtensionImpl();
			this.myExtensions.decodeExplicit(d, 1342177283); // PARSE
		}
	}

 
    /**
	 * @see com.ixnemex.security.util.AsnArrayElem#decode(com.ixnemex.security.util.DerDecode)
	 */
	public void decode(DerDecode d) throws AsnException {
		// Re-parses the element's full encoding, so array, stream and nested decoding share one
		// parser and one cache.
		decode(d.getEncoded());
	}
      
 
	//////////// Setting Functions  ////////////////////////

	public void setAlgorithmId(AlgorithmId v) {
		this.myAlgId = v;
		this.myIsChanged = true;
	}
	
	public void setExtensions(Extension[] x) {
		this.myExtensions = new X509ExtensionImpl(x);
		this.myIsChanged = true;
	}

	public void setExtensions(X509ExtensionImpl ext) {
		this.myExtensions = ext;
		this.myIsChanged = true;
	}

	public void setIssuer(Name v) {
		this.myIssuer = v;
		this.myIsChanged = true;
	}

	public void setIssuerUI(byte[] v) {
		this.myIssuerUI = new AsnBitString(v);
		this.myIsChanged = true;
	}
	
	public void setPublicKeyInfo(PublicKeyInfo v) {
		this.myPublicKey = v;
		this.myIsChanged = true;
	}

	public void setSerialNumber(AsnInteger v) {
		this.mySerialNumber = v;
		this.myIsChanged = true;
	}

	/**
	 * Only the cached full encoding is dropped; myIsChanged stays as it was, so the current TBS
	 * bytes are kept and reused with the new signature.
	 */
	public void setSignature(byte[] v) {
		if (null == this.mySigned) this.mySigned = new X509Signed();
		this.mySigned.setSignature(v);
		this.myEncoded = null;
	}
	
	public void setSubject(Name v) {
		this.mySubject = v;
		this.myIsChanged = true;
	}

	public void setSubjectUI(byte[] v) {
		this.mySubjectUI = new AsnBitString(v);
		this.myIsChanged = true;
	}

	public void setValidity(Validity v) {
		this.myValid = v;
		this.myIsChanged = true;
	}

	public void setVersion(AsnEnumInteger v) {
		this.myVersion = v;
		this.myIsChanged = true;
	}

	//////// Getting Functions ////////////////////////////


	public AlgorithmId getAlgorithmId() {
		return this.myAlgId;
	}

	public AsnInteger getAsnSerialNumber() {
		return this.mySerialNumber;
	}

	/**
	 * Returns -1 when there are no extensions or no basic-constraints extension, and the path
	 * length otherwise.
	 */
	public int getBasicConstraints() {
		if (null == this.myExtensions) return -1;
		BasicConstraints p = this.myExtensions.getBasicConstraints();
		if (null != p) return p.getPathLength();
		return -1;
	}

	/**
	 * Returns null rather than an empty set when the certificate has no extensions.
	 */
	public Set getCriticalExtensionOIDs() {
		if (null == this.myExtensions) return null;
		return this.myExtensions.getCriticalExtensionOIDs();
	}
	public X509ExtensionImpl getExtensions() {
		return this.myExtensions;
	} 

	public byte[] getExtensionValue(String oid) {
		if (null == this.myExtensions) return null;
		return this.myExtensions.getExtensionValue(oid);
	} 

	public Principal getIssuerDN() {
		return this.myIssuer;
	}

	public byte[] getIssuerUI() {
		if (null != this.myIssuerUI) return this.myIssuerUI.getValue();
		return null;
	}
	
	public boolean[] getIssuerUniqueID() { 
		if (null != this.myIssuerUI) return this.myIssuerUI.getBitValues();
		return null;
	}

 	/**
 	 * Returns null when there are no extensions or no key-usage extension.
 	 */
 	public boolean[] getKeyUsage() {
		if (null == this.myExtensions) return null;
		KeyUsage ku = this.myExtensions.getKeyUsage();
		if (null != ku) return ku.getBitValues();
		return null;
	}
	public Set getNonCriticalExtensionOIDs() {
		if (null == this.myExtensions) return null;
		return this.myExtensions.getNonCriticalExtensionOIDs();
	}
 	public Date getNotAfter() {
 		if (null == this.myValid) return null;
		return this.myValid.getTo().getTime();
	}

	public Date getNotBefore() {
		if (null == this.myValid) return null;
		return this.myValid.getFrom().getTime();
	}

	public PublicKeyInfo getPublicKeyInfo() {
		return this.myPublicKey;
	}

	public BigInteger getSerialNumber() {
		if (null == this.mySerialNumber) return null;
		return this.mySerialNumber.getInt();
	}

	public String getSigAlgName() {
		if (null == this.myAlgId) return null;
		return this.myAlgId.getOid().getName();
	}

	public String getSigAlgOID() {
		if (null == this.myAlgId) return null;
		return this.myAlgId.getOid().getString();
	}

	/**
	 * Always null; algorithm parameters are not exposed.
	 */
	public byte[] getSigAlgParams() {
		return null;
	}

	public byte[] getSignature() {
		if (null == this.mySigned) return null;
		return this.mySigned.getSignature();
	}
	
	public Principal getSubjectDN() {
		return this.mySubject;
	}

	public byte[] getSubjectUI() {
		if (null != this.mySubjectUI) return this.mySubjectUI.getValue();
		return null;
	}
	
 	public boolean[] getSubjectUniqueID() { 
		if (null != this.mySubjectUI) return this.mySubjectUI.getBitValues();
		return null;
	}

	// Re-encodes the tbs certificate if it has changed
	public byte[] getTBSCertificate()
			throws java.security.cert.CertificateEncodingException {
			try {
				encodeTbsCertificate();
				return this.mySigned.getTbs().getEncoded();
			}
			catch (AsnException e) {
				throw new java.security.cert.CertificateEncodingException(e.getMessage());
			}
	}

	public Validity getValidity() {
		return myValid;
	}

	/**
	 * Gets the encoded version value, 0 if no version is present
	 */
	public int getVersion() {
		// Returns the stored integer, so a v3 certificate reports 2.
		if (null == this.myVersion) return 0;
		return this.myVersion.getInt();
	}

	/**
	 * Look for unsupported critical extensions.
	 * 
	 * @see java.security.cert.X509Certificate#hasUnsupportedCriticalExtension()
	 */
	
	public boolean hasUnsupportedCriticalExtension() {
		if (null != this.myExtensions) return this.myExtensions
				.hasUnsupportedCriticalExtension();
		return false;
	}

	/**
	 * Reads DER bytes from the serialization stream and wraps parse failures as IOException
	 * prefixed with "ASN.1 ".
	 */
	private void readObject(ObjectInputStream s) throws IOException {
		try {
			decode(new DerDecode(s));
		} catch (AsnException e) {
			throw new IOException("ASN.1 " + e.getMessage());
		}
	}

	public void sign(PrivateKey key) throws AsnException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException {
		// Re-encodes first so the signature covers the current field values. A null provider is
		// passed to mySigned.
		encodeTbsCertificate();
		this.mySigned.sign(key, null);
	}

	public void sign(PrivateKey key, String sigProvider)
			throws AsnException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException {
		encodeTbsCertificate();
		this.mySigned.sign(key, sigProvider);
	}

	public String toString() {
		StringBuffer r = new StringBuffer(1000);
		if (null != this.myVersion) {
			r.append("Version: ");
			r.append(this.getVersion());
			r.append('\n');
		}
		r.append("SerialNumber: ");
		r.append(this.getSerialNumber());
		r.append("\nAlgorithmId: ");
		r.append(this.myAlgId);
		r.append("\nIssuer: ");
		r.append(this.myIssuer);
		r.append("\nSubject: ");
		r.append(this.mySubject);
		r.append("\nValid: ");
		r.append(this.myValid);
		r.append("\nPublicKey: ");
		r.append(this.myPublicKey);
		if (null != this.myIssuerUI) {
			r.append("\nIssuerUI: ");
			r.append(this.myIssuerUI);
		}
		if (null != this.mySubjectUI) {
			r.append("\nSubjectUI: ");
			r.append(this.mySubjectUI);
		}
		if (null != this.myExtensions) {
			r.append(this.myExtensions.toString());
		}
		r.append("\n");
		return new String(r);
	}

	/**
	 * Checks the signature held by mySigned over its TBS bytes as last decoded or encoded.
	 * encodeTbsCertificate is not called here, and mySigned must already exist.
	 */
	public void verify(PublicKey key) throws CertificateException,
			NoSuchAlgorithmException, NoSuchProviderException,
			InvalidKeyException, SignatureException {
		this.mySigned.verify(key, null);
	}

	public void verify(PublicKey key, String sigProvider)
			throws CertificateException, NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeyException, SignatureException {
		this.mySigned.verify(key, sigProvider);
	}

	/**
	 * Writes only the DER encoding, which readObject parses back.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		try {
			s.write(getEncoded());
		} catch (CertificateEncodingException e) {
			throw new java.io.IOException("ASN.1 " + e.getMessage());
		}
	}

	public int encode(DerEncode e) throws AsnException {
		encodeTbsCertificate(); // Throws exception on failure
		return this.mySigned.encode(e);
	}

	/**
	 * Has to create tbs certificate. Default version is 1 (no version).
	 * Extensions defaults to version 3.
	 */
	protected int encodeInner(DerEncode e) throws AsnException {
		// For example, with no version set but extensions present, version value 2 is stored on
		// the object and stays after encoding.
		if (null == this.myVersion && null != this.myExtensions) {
			this.myVersion = new AsnEnumInteger(2);
		}

		// With no algorithm set, SHA-256 with RSA is filled in and kept, so it also shows up later
		// in getSigAlgName.
		if (null == this.myAlgId) this.myAlgId = AlgorithmId.theSha256WithRsaEncryption;

		// Accumulates the byte counts returned by each field encoder.
		int l = 0;
		if (null != this.myVersion) {
			l += this.myVersion.encodeExplicit(e, Asn.theConstructedContext);
		}

		// The mandatory fields must be non-null here, because none of them is checked before
		// encoding.
		l += this.mySerialNumber.encode(e);
		l += this.myAlgId.encode(e);
		l += this.myIssuer.encode(e);
		l += this.myValid.encode(e);
		l += this.mySubject.encode(e);
		l += this.myPublicKey.encode(e);
		
		if (null != this.myIssuerUI) l += this.myIssuerUI.encodeEx(e, 1073741825); 
		if (null != this.mySubjectUI) l += this.mySubjectUI.encodeEx(e, 1073741826); 

		if (null != this.myExtensions) {
			l += this.myExtensions.encodeExplicit(e, 1342177283);
		}

		return l;
	}

	protected void encodeTbsCertificate() throws AsnException {

		// Clears the cached full encoding on every call, including the early return.
		this.myEncoded = null;
		if (!this.myIsChanged) return; 	// Already in cache
		// Create a new tbs certificate
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DerEncode e = new DerEncode(os);
		encodeInner(e);

		// Encode the signed
		if (null==this.mySigned) this.mySigned = new X509Signed();
		// Copies the algorithm into the signed wrapper so its outer algorithm matches the one
		// encoded inside the TBS.
		this.mySigned.setAlgorithm(this.myAlgId);
		this.mySigned.setTbs(new AsnAny(Asn.theTagSequence, os.toByteArray()));

		// Cleared only after encoding succeeds, so if encodeInner throws, the flag stays set and
		// the next call retries.
		this.myIsChanged = false;
	} 
}
