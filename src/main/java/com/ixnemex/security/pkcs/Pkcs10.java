package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.X509Signed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

/**
 * <pre>
 * CertificationRequest ::= SEQUENCE {
 * 		certificationRequestInfo 	CertificationRequestInfo,
 *		signatureAlgorithm 			AlgorithmIdentifier,
 *		signature 					BIT STRING
 *	}
 *
 * The signature is on the DER encoding of 
 * the certificationRequestInfo sequence.
 * </pre>
 */
public class Pkcs10 extends AsnObject
{
	// Inner
	
	/**
	 *	Version 
	 *	<pre>
	 *		version ::= INTEGER, - - two (with value zero)
	 *	</pre>
	 */
	protected AsnEnumInteger myVersion;
	
	/**
	 * Subject
	 * <pre>
	 *		subject ::= Name
	 * </pre>
	 */
	protected Name mySubject;
	/**
	 * SubjectPublicKeyInfo
	 * <pre>
	 * 	subjectPKInfo ::= SubjectPublicKeyInfo,
	 *
	 * RFC 2459
	 * 		SubjectPublicKeyInfo ::= SEQUENCE {
	 * 		algorithm		   AlgorithmIdentifier,
	 * 		subjectPublicKey   BIT STRING  }
	 *
	 *  	AlgorithmIdentifiers ::= SEQUENCE {
	 *  		algorithm               OBJECT IDENTIFIER,
	 *  		parameters              ANY DEFINED BY algorithm OPTIONAL }
	 *
	 * PKCS #1 (RFC 2437)
	 *		rsaEncryption OBJECT IDENTIFIER ::=
	 *				{iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) 1 1}
	 *
	 *		RSAPublicKey ::= SEQUENCE {
	 *		modulus           INTEGER,  -- n
	 *		publicExponent    INTEGER   -- e
	 *		}
	 * </pre>
	 */
	protected PublicKeyInfo myPublicKey;
	/**
	 * Attributes (OPTIONAL)
	 * <pre>
	 * 	attributes ::= [0] IMPLICIT Attributes
	 * </pre>
	 * See Attributes class for more info.
	 */
	protected Attributes myAttributes;
	
	/**
	 * Set by every setter except setSignature; while false, encodeTbsPkcs10 leaves the stored TBS
	 * bytes as they are, so decoded bytes pass through unchanged.
	 */
	protected boolean myIsChanged;
	
	protected X509Signed mySigned;
	
	
	public Pkcs10()
	{
		super(Asn.theTagSequence);
	}
	
	public Pkcs10(byte[] buf) throws AsnException
	{
		super(Asn.theTagSequence);
		
		DerDecode dd = new DerDecode(buf);
		decode(dd);
		dd.endOfObject();
 	}
	
	public Pkcs10(DerDecode dd) throws AsnException 
	{
		super(Asn.theTagSequence);
		decode(dd);
	}
	
	public Pkcs10(InputStream is) throws AsnException
	{
		super(Asn.theTagSequence);
		
		DerDecode dd = new DerDecode(is);
		decode(dd);
	}
	
	/**************************************************************************
	 *
	 *  I M P L E M E N T A T I O N
	 *
	 **************************************************************************/
	
	public void decode(DerDecode dd) throws AsnException
	{
		// Keeps the signed wrapper with its original TBS bytes, then decodes the fields from those
		// same bytes.
		mySigned = new X509Signed(dd);
		DerDecode dd1 = new DerDecode();
        dd1.setInput(mySigned.getTbs());
        dd1.getConstructed(Asn.theTagSequence);
        decodeInner(dd1);
        // The inner sequence must hold no bytes after the optional attributes.
        dd1.endOfConstructed();
	}

	public void decodeInner(DerDecode dd) throws AsnException
	{
		
		myVersion 	 = new AsnEnumInteger(dd);
		mySubject 	 = new Name(dd);
		myPublicKey  = new PublicKeyInfo(dd);
		
		if (dd.isTag(Asn.theConstructedContext)) {
			myAttributes = new Attributes();
			myAttributes.decodeEx(dd, Asn.theConstructedContext );
		}
	}
	
	public int encode(DerEncode de) throws AsnException
	{
		// Refreshes the TBS only if a setter changed a field; a signature made earlier is not made
		// again here.
		encodeTbsPkcs10();
		return (mySigned.encode(de));
    }

	
	/**
	 * Encodes the Pkcs10 object
	 * 
	 * @param os the output stream
	 * @return the number of octets written
	 * @throws AsnException failure to encode
	 */
	public int encode(OutputStream os) throws AsnException
	{
		return encode(new DerEncode(os));
	}
	
	public int encodeInner(DerEncode de) throws AsnException
	{
		if (null == myVersion) {
			myVersion = new AsnEnumInteger(0);
		}
 
		// Attributes are always written, as an empty [0] when none were set.
		if (null == myAttributes) {
			myAttributes = new Attributes();
		}
		
		return (
			myVersion.encode(de) +
			mySubject.encode(de) +
			myPublicKey.encode(de) +
			myAttributes.encodeEx(de, Asn.theConstructedContext)
		);
	}
			
	/**
	 * Rebuilds the TBS bytes from the fields, creating the signed wrapper if there is none yet.
	 * The method returns early unless something changed, so mySigned can still be null afterwards.
	 */
	protected void encodeTbsPkcs10() throws AsnException
	{
		if (!myIsChanged)
			return;
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		encodeInner(new DerEncode(baos));
		
		if ( null == mySigned ) // might have been set at decode
			mySigned = new X509Signed();
			
		mySigned.setTbs(
				new AsnAny(Asn.theTagSequence, baos.toByteArray()));
		
		// Clearing the flag here means later encodes or signs reuse these bytes until another
		// setter runs.
		myIsChanged = false;
	}
	/*********************************************************************************
	 *  			G E T T E R S
	 *********************************************************************************/
	
	public AlgorithmId getAlgorithmId()
	{
		if ( null == mySigned ) 
			return null;
		
		return mySigned.getAlgorithm();
	}
	
	public Attributes getAttributes() 
	{
		if(null == myAttributes || 0 == myAttributes.size()) {
			return null;
		}
		
		return myAttributes;
	}
	
	/**
	 * The public key of this PKCS#10 object
	 * 
	 * @return the public key
	 */
	public PublicKey getPublicKey()
	{
		if(null == myPublicKey) {
			return null;
		}
		
		return myPublicKey.getKeyInstance();
	}
	
	/**
	 * The public key info of this PKCS#10 object
	 * 
	 * @return the public key info
	 */
	public PublicKeyInfo getPublicKeyInfo()
	{
		return myPublicKey;
	}
	
	public byte[] getSignedData() throws AsnException
	{
		return toByteArray();
	}
	
	/**
	 * The subject of this PKCS#10 object
	 * 
	 * @return the subject, or null if not set
	 */
	public Name getSubject()
	{
		return mySubject;
	}
	
	public byte[] getTBSCertificateRequest() throws AsnException
	{
		// On a new object with no setter called, mySigned is null and this throws
		// NullPointerException.
		encodeTbsPkcs10();
		return mySigned.getTbs().getEncoded();
	}
	
	/**
	 * The version of this PKCS#10 object
	 * 
	 * @return the version, or 0 if not set
	 */
	public int getVersion()
	{
		if ( null == myVersion )
			return 0;
		
		return myVersion.getInt();
	}

	/*********************************************************************************
	 * S E T T E R S
	 *********************************************************************************/
	
	public void setAlgorithmId(AlgorithmId algorithm)
	{
		// Creating the wrapper here keeps any TBS and signature already decoded into it.
		if ( null == mySigned ) // might have been set at decode
			mySigned = new X509Signed();
		
		mySigned.setAlgorithm( algorithm );
			
		// Marking the request changed rebuilds the TBS before the next sign, so changing the
		// algorithm also needs a fresh signature.
		myIsChanged = true;
	}
	
	/**
	 * <pre>
	 * Attributes ::= SET of Attribute
	 * Attribute ::= SEQUENCE {
	 * 		type AttributeType,
	 * 		values SET OF AttributeValue }
	 *
	 * AttributeType ::= OBJECT IDENTIFIER
	 * AttributeValue ::= Any
	 *
	 * attributes ::= [0] IMPLICIT Attributes
	 * </pre>
	 */
	public void setAttributes(Attributes a)
	{
		myAttributes = a;
		myIsChanged = true;
	}

	public void setPublicKeyInfo(PublicKeyInfo pki)
	{
		myPublicKey = pki;
		myIsChanged = true;
	}

	/**
	 * Does not mark the request changed, so the TBS bytes stay as they are.
	 */
	public void setSignature(byte[] signature) 
	{
		if(null == mySigned) {
			mySigned = new X509Signed();
		}
		mySigned.setSignature(signature);
	}
			
	public void setSubject(Name subject)
	{
		mySubject = subject;
		myIsChanged = true;
	
	}
	/*********************************************************************************
	 *  sign()
	 ********************************************************************************/
	
	/**
	 * Use the specified private key to sign this PKCS#10 object, using the 
	 * default signature mix-in algorithm
	 * 
     * <pre>
     *  This function makes use of sign(PrivateKey, null).
     * </pre> 
	 * 
	 * @param key	The PrivateKey to use
	 * @throws AsnException Failure to encode the outer part of the PKCS#10 object
	 * @throws NoSuchAlgorithmException No support for the specified algorithm
	 * @throws NoSuchProviderException No support for the specified provider
	 * @throws InvalidKeyException Failure to initialize the specified key
	 * @throws SignatureException Failure to sign the data
	 * 
	 * @see #sign(PrivateKey, String)
	 */
	public void sign(PrivateKey key) 
		throws 
			AsnException,
			NoSuchAlgorithmException, 
			NoSuchProviderException,
			InvalidKeyException,
			SignatureException
	{
		// The TBS must be brought up to date before signing, or the signature covers stale fields.
		encodeTbsPkcs10();
        mySigned.sign(key, null );
	}
	
	/**
	 * Use the specified private key and the specified mix-in algorithm to sign this PKCS#10 object
	 * 
	 * @param key The PrivateKey to use
	 * @param mixin  the mix-in algorithm, or null for the default
	 * @throws AsnException Failure to encode the inner or outer part of the PKCS#10 object
	 * @throws NoSuchAlgorithmException No support for the specified algorithm
	 * @throws NoSuchProviderException No support for the specified provider
	 * @throws InvalidKeyException Failure to initialize the specified key
	 * @throws SignatureException Failure to sign the data
	 */
	public void sign(PrivateKey key, String mixin)
		throws 
			AsnException,
			NoSuchAlgorithmException, 
			NoSuchProviderException,
			InvalidKeyException,
			SignatureException
	{
		encodeTbsPkcs10();
        mySigned.sign(key, mixin);
	}

	
	/**
	 * Throws NullPointerException if the subject or public key has not been set.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(100);
		
		sb.append("Version: ");
		sb.append(getVersion());
		
		sb.append("\nSubject: ");
		sb.append(mySubject.toString());
		
		sb.append("\nPublicKey: ");
		sb.append(myPublicKey.toString());
		
		if (null != myAttributes) {
			sb.append("\nAttributes: ");
			sb.append(myAttributes.toString());				
		}
		sb.append("\n");
		return new String(sb);
	}
		

	public String toStringInPemFormat() throws AsnException
	{
		byte[] x = toByteArray();
		if (x == null)
			return null;
		
		String b64 = new String(Base64.encode(x));
		
		int sz = b64.length();
		StringBuffer sb = new StringBuffer(sz + 100);
		
		sb.append("-----BEGIN NEW CERTIFICATE REQUEST-----\r\n");
		// Splits the Base64 text into 64-character lines ending in CRLF; for example, 150
		// characters give lines of 64, 64 and 22.
		for (int i = 0; i < sz; i += 64) {
			sb.append(b64.substring(i, ((i + 64) < sz ? (i + 64) : sz)));
			sb.append("\r\n");
    	}
    	sb.append("-----END NEW CERTIFICATE REQUEST-----\r\n");
    	
    	return new String(sb);	
	}
	

	
	public void verify() 
		throws 
			NoSuchAlgorithmException, 
			NoSuchProviderException,
			InvalidKeyException,
			SignatureException
	{
		// With no signed wrapper, verify returns without checking anything and without throwing.
		if ( null == mySigned )
			return;
			
		mySigned.verify(getPublicKey(), null);
	}
		
	public void verify(String providerName)
		throws 
			NoSuchAlgorithmException, 
			NoSuchProviderException,
			InvalidKeyException,
			SignatureException
	{
		if ( null == mySigned )
			return;
			
		mySigned.verify(getPublicKey(), providerName);
	}
		
}
