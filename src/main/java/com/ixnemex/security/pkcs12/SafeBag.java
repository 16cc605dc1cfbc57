package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs.EncryptedPrivateKeyInfo;
import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.pkcs.PrivateKeyInfo;
import com.ixnemex.security.util.AsnBmpString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Bag of a safe: a bag type identifier, its value under an explicit context tag, as in
 * CommonBag, and an optional set of attributes (friendly name, local key id).
 */
public class SafeBag extends CommonBag
{

	/**
	 * Null when the bag has no attributes; encodeInner then writes none.
	 */
	protected Attributes myAttributes;

	public SafeBag()
	{
	}

	public void decodeInner(DerDecode derdecode)
			throws AsnException
	{
		super.decodeInner(derdecode);
		// Reset, so a decoded bag without attributes keeps none from an earlier state.
		myAttributes = null;
		// The attributes are optional; a zero tag means they are absent.
		if (0 != derdecode.tag())
		{
			myAttributes = new Attributes();
			// This is the same value encodeInner passes, so a decoded bag encodes back the same
			// way.
			myAttributes.decodeEx(derdecode, 0x10000011);
		}
	}

	public int encodeInner(DerEncode derencode)
			throws AsnException
	{
		// The bag id and value come first and the attributes after, in decoding order.
		int length = super.encodeInner(derencode);
		if (null != myAttributes)
			length += myAttributes.encodeEx(derencode, 0x10000011);
		return length;
	}

	public Attributes getAttributes()
	{
		return myAttributes;
	}

	public AsnObject getBagValue()
	{
		return myContent;
	}

	/**
	 * Returns null when the bag has no friendly name.
	 */
	public String getFriendlyName()
	{
		Attribute attribute = (null != myAttributes) ? myAttributes.findAttribute(Pkcs9.theFriendlyName) : null;
		return (null != attribute) ? attribute.getSingleValue().toString() : null;
	}

	/**
	 * Returns the key of a plain key bag, or null for any other bag.
	 */
	public PrivateKeyInfo getKeyBag()
	{
		// The id is checked before the cast, so other bag types give null instead of a
		// ClassCastException.
		return Pkcs12.theKeyBag.equals(myId) ? (PrivateKeyInfo) myContent : null;
	}

	/**
	 * Decrypts the key of a shrouded key bag with the password; a plain key bag gives its key,
	 * any other bag null.
	 */
	public PrivateKeyInfo getKeyBag(String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		if (!Pkcs12.thePkcs8ShroudedKeyBag.equals(myId))
			return getKeyBag();
		EncryptedPrivateKeyInfo encryptedprivatekeyinfo = (EncryptedPrivateKeyInfo) myContent;
		Cipher cipher = Pkcs12Crypto.getDecryptCipher(encryptedprivatekeyinfo.getAlgorithm(), password);
		// A wrong password can surface as an exception here or when the result is parsed below.
		byte decrypted[] = cipher.doFinal(encryptedprivatekeyinfo.getEncryptedKey().getValue());
		return new PrivateKeyInfo(new DerDecode(decrypted));
	}

	public void setCertificate(X509Certificate x509certificate)
			throws CertificateEncodingException
	{
		// Each setter changes id and content together, keeping them consistent with the casts in
		// getKeyBag.
		myId = Pkcs12.theCertBag;
		myContent = new CertBag(x509certificate);
	}

	public void setCrl(X509CRL x509crl)
			throws CRLException
	{
		myId = Pkcs12.theCrlBag;
		myContent = new CrlBag(x509crl);
	}

	public void setFriendlyName(String friendlyName)
	{
		// The friendly name is stored as a BMPString.
		setAttribute(Pkcs9.theFriendlyName, new AsnBmpString(friendlyName));
	}

	/**
	 * Makes this a plain key bag.
	 */
	public void setKeyBag(PrivateKeyInfo privatekeyinfo)
	{
		myId = Pkcs12.theKeyBag;
		myContent = privatekeyinfo;
	}

	/**
	 * Makes this a shrouded key bag, the key encrypted with the password by the algorithm.
	 */
	public void setKeyBag(PrivateKeyInfo privatekeyinfo, AlgorithmId algorithmid, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		// Encryption happens before myId and myContent change, so a failure leaves the bag as it
		// was.
		Cipher cipher = Pkcs12Crypto.getEncryptCipher(algorithmid, password);
		byte encrypted[] = cipher.doFinal(privatekeyinfo.toByteArray());
		myId = Pkcs12.thePkcs8ShroudedKeyBag;
		myContent = new EncryptedPrivateKeyInfo(algorithmid, new AsnOctetString(encrypted));
	}

	public void setLocalKeyId(byte localKeyId[])
	{
		setAttribute(Pkcs9.theLocalKeyId, new AsnOctetString(localKeyId));
	}

	public void setSecretBag(SecretBag secretbag)
	{
		myId = Pkcs12.theSecretBag;
		myContent = secretbag;
	}

	/**
	 * Sets the single value of the attribute, adding the attribute when the bag lacks it.
	 */
	protected void setAttribute(AsnObjectIdentifier attributeId, AsnObject value)
	{
		if (null == myAttributes)
			myAttributes = new Attributes();
		// An existing attribute has its value replaced, so the same attribute is never added
		// twice.
		Attribute attribute = myAttributes.findAttribute(attributeId);
		if (null == attribute)
			myAttributes.addElement(new Attribute(attributeId, value));
		else
			attribute.setSingleValue(value);
	}

	public String toString()
	{
		// Missing attributes print as "null".
		return (new StringBuffer()).append(super.toString()).append("\n Attributes= ").append(myAttributes).toString();
	}
}
