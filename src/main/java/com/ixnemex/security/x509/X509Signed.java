package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * The 'object signing' tbsAnyObject/SignatureAlgo/SignatureData
 * object signature operation, for any ASN.1 object wrapped in an
 * outer shell/signature.
 *
 * <pre>
 * For example the Certificate is structured as:
 *
 * 	Certificate ::= SEQUENCE
 * 		{
 * 			tbsCertificate,
 * 			algorithm,
 * 			signature
 * 		}
 * </pre>
 */
public class X509Signed extends AsnObject
	{

	/**
	 * The content to be signed.
	 */
	protected AsnAny myTbs;

	/**
	 * Identifies the signature algorithm and any params used.
	 */
	protected AlgorithmId myAlgId;

	/**
	 * The signature of the ASN.1 encoding of the ANY tbs object.
	 */
	protected AsnBitString mySignature;

	/**
	 * The default signature provider name.
	 */
	protected static String thisDefaultProvider = "iD2";

	/**
	 * Create a new object signing.
	 */
	public X509Signed()
		{ super(Asn.theTagSequence); }

	/**
	 * Defines the object to be signed. The signature may be added later.
	 */
	public X509Signed(AsnAny anObject)
		{ super(Asn.theTagSequence); myTbs = anObject; }

	/**
	 * Instantiate this (decoding).
	 */
	public X509Signed(DerDecode der) throws AsnException
		{ super(Asn.theTagSequence); decode(der); }

	/**
	 * Sign the object. Creates the signature bits.
	 * The following objects will be made to any
	 * unspecified defaults: algorithm.
	 * @param aKey			The key to use for signing the object.
	 * @param anAlgoProvider	The provider used for both sign & private key.
	 * 					If null the default provider is used.
	 */
	public void sign(PrivateKey aKey, String anAlgoProvider)
		throws	AsnException,
				NoSuchAlgorithmException,
				NoSuchProviderException,
				InvalidKeyException,
				SignatureException
		{
		if(null == anAlgoProvider)
			anAlgoProvider = thisDefaultProvider;
		if(null == myAlgId)
			myAlgId = AlgorithmId.theSha256WithRsaEncryption;
		Signature sig = Signature.getInstance(
			myAlgId.getOid().getName(), anAlgoProvider);
		sig.initSign(aKey);
		sig.update(myTbs.getEncoded());
		mySignature = new AsnBitString(sig.sign());
		}

	/**
	 * Verify the signed object using the given public key.
	 * @param aKey	The key to be used for verification.
	 * @param anAlgoProvider	The provider used for verification.
	 * 					If null the default provider is used.
	 * @throws SignatureException If the object is not signed OK.
	 */
	public void verify(PublicKey aKey, String anAlgoProvider)
		throws	NoSuchAlgorithmException,
				NoSuchProviderException,
				InvalidKeyException,
				SignatureException
		{
		if(null == anAlgoProvider)
			anAlgoProvider = thisDefaultProvider;
		Signature sig = Signature.getInstance(
			myAlgId.getOid().getName(), anAlgoProvider);
		sig.initVerify(aKey);
		try{ sig.update(myTbs.getEncoded()); }
		catch(AsnException e) { throw new SignatureException(e.getMessage()); }
		if(false == sig.verify(mySignature.getValue()))
			throw new SignatureException("Signature verification failure");
		}

	/**
	 * Private content decoding.
	 */
	public void decodeInner(DerDecode der)
		throws AsnException
		{
		myTbs = new AsnAny(der);
		myAlgId = new AlgorithmId(der);
		mySignature = new AsnBitString(der);
		}

	/**
	 * Encode the content; a missing algorithm or signature gets a default.
	 */
	public int encodeInner(DerEncode der)
		throws AsnException
		{
		if(null == myAlgId)
			myAlgId = AlgorithmId.theSha256WithRsaEncryption;
		if(null == mySignature)
			mySignature = new AsnBitString(new byte[0]);
		return	myTbs.encode(der) +
				myAlgId.encode(der) +
				mySignature.encode(der);
		}

	/**
	 * @return id/params that were in the component signed part of the object.
	 */
	public AlgorithmId getAlgorithm()
		{ return myAlgId; }

	/**
	 * @return signature data (undecoded)
	 */
	public byte[] getSignature()
		{ return null == mySignature ? null : mySignature.getValue(); }

	/**
	 * @return the signed object.
	 */
	public AsnAny getTbs()
		{ return myTbs; }

	/**
	 * Set the signature algorithm prior to signing.
	 */
	public void setAlgorithm(AlgorithmId anId)
		{ myAlgId = anId; }

	/**
	 * Set the previously generated signature.
	 */
	public void setSignature(byte[] anAsn1Bitstring)
		{ mySignature = new AsnBitString(anAsn1Bitstring); }

	/**
	 * Set the signed object prior to signing.
	 */
	public void setTbs(AsnAny anObject)
		{ myTbs = anObject; }

	/**
	 * Format the signed object for tty display.
	 */
	public String toString()
		{
		if(null == myTbs)
			return "";
		StringBuffer buf = new StringBuffer(1000);
		buf.append("ToBeSigned: ");		buf.append(myTbs);
		buf.append("\nAlgorithm: ");	buf.append(myAlgId);
		buf.append("\nSignature: ");	buf.append(mySignature);
		buf.append('\n');
		return new String(buf);
		}

	}
