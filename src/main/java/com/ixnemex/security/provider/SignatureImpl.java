package com.ixnemex.security.provider;

import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DigestInfo;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * A signature of the "iD2" provider. Software keys use the JDK's signature of the same
 * algorithm; a PrivateKeyImpl signs the PKCS#1 DigestInfo of the data on its token.
 */
public class SignatureImpl extends SignatureSpi
{
	protected Signature myJdk;
	protected String myDigestName;
	protected MessageDigest myDigest;
	protected PrivateKeyImpl myTokenKey;

	/**
	 * @param digestName The toolkit's name of the digest, such as SHA-1.
	 * @param jdkName The JDK's name of the signature, such as SHA1withRSA.
	 * @param jdkProvider The JDK provider that serves it.
	 */
	public SignatureImpl(String digestName, String jdkName, String jdkProvider)
		throws NoSuchAlgorithmException, NoSuchProviderException
	{
		myJdk = Signature.getInstance(jdkName, jdkProvider);
		myDigestName = digestName;
		// Used only with token keys. The digest name must also be known to Oid, because engineSign
		// builds the algorithm identifier from it.
		myDigest = MessageDigest.getInstance(digestName, "SUN");
	}

	protected void engineInitSign(PrivateKey key) throws InvalidKeyException
	{
		// Cleared first, so a software key given after a token key goes to the JDK signature
		// again.
		myTokenKey = null;
		if (key instanceof PrivateKeyImpl)
		{
			myTokenKey = (PrivateKeyImpl) key;
			// Drops data from an earlier signing, so the digest covers only what is updated after
			// this init.
			myDigest.reset();
		}
		else
			myJdk.initSign(key);
	}

	protected void engineInitVerify(PublicKey key) throws InvalidKeyException
	{
		// Cleared, so updates go to the JDK signature. Verification never uses the token.
		myTokenKey = null;
		myJdk.initVerify(key);
	}

	protected byte[] engineSign() throws SignatureException
	{
		if (null == myTokenKey)
			return myJdk.sign();
		try
		{
			// The token signs these bytes as given, so they must be the whole DigestInfo, with the
			// digest's algorithm identifier. digest() also resets the digest for the next
			// signature.
			byte[] info = new DigestInfo(new AlgorithmId(Oid.getOid(myDigestName)),
				new AsnOctetString(myDigest.digest())).toByteArray();
			return myTokenKey.sign(info);
		}
		catch (AsnException e)
		{
			throw new SignatureException(e.getMessage());
		}
		catch (Pkcs11Exception e)
		{
			throw new SignatureException(e.getMessage());
		}
	}

	protected void engineUpdate(byte b) throws SignatureException
	{
		// Updates go where the last init chose: the JDK signature, or the digest for a token key.
		if (null == myTokenKey)
			myJdk.update(b);
		else
			myDigest.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException
	{
		if (null == myTokenKey)
			myJdk.update(b, off, len);
		else
			myDigest.update(b, off, len);
	}

	protected boolean engineVerify(byte[] sigBytes) throws SignatureException
	{
		return myJdk.verify(sigBytes);
	}

	protected Object engineGetParameter(String param) throws InvalidParameterException
	{
		throw new InvalidParameterException(param);
	}

	protected void engineSetParameter(String param, Object value) throws InvalidParameterException
	{
		throw new InvalidParameterException(param);
	}
}
