/*
 * Keeps an ordered list of ContentInfo entries, each wrapping one SafeContents as either plain
 * data or password-encrypted data. The two add methods encode a SafeContents to bytes and append
 * it. The encrypting variant first runs those bytes through a cipher from Pkcs12Crypto and wraps
 * the result in EncryptedData. The two safeContentsAt methods reverse this by index: the plain
 * variant parses data entries only, and the password variant decrypts encrypted entries and hands
 * every other type to the plain variant.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.pkcs7.EncryptedContentInfo;
import com.ixnemex.security.pkcs7.EncryptedData;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.BerDecode;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.AlgorithmId;

import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class AuthenticatedSafe extends AsnArray
{

	public AuthenticatedSafe()
	{
		super(ContentInfo.class, 0x10000010);
	}

	public AuthenticatedSafe(DerDecode derdecode)
			throws AsnException
	{
		super(derdecode, ContentInfo.class, 0x10000010);
	}

	public void addSafeContents(SafeContents safecontents)
			throws AsnException
	{
		// The entry holds the SafeContents as encoded at this call, inside an octet string marked
		// as plain data.
		ContentInfo contentinfo = new ContentInfo(Pkcs7.theData, new AsnOctetString(safecontents.toByteArray()));
		addElement(contentinfo);
	}

	public void addSafeContents(SafeContents safecontents, AlgorithmId algorithmid, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		// The same AlgorithmId, parameters included, is stored in the EncryptedContentInfo, so
		// safeContentsAt can later build the matching decrypt cipher from the entry alone.
		Cipher cipher = Pkcs12Crypto.getEncryptCipher(algorithmid, password);
		byte encrypted[] = cipher.doFinal(safecontents.toByteArray());
		EncryptedContentInfo encryptedcontentinfo = new EncryptedContentInfo(Pkcs7.theData, algorithmid, new AsnOctetString(encrypted));
		EncryptedData encrypteddata = new EncryptedData(encryptedcontentinfo);
		ContentInfo contentinfo = new ContentInfo(Pkcs7.theEncryptedData, encrypteddata);
		addElement(contentinfo);
	}

	/**
	 * Returns null when entry index is not plain data, for example when it is encrypted; the caller
	 * needs the password variant for those.
	 */
	public SafeContents safeContentsAt(int index)
			throws AsnException
	{
		ContentInfo contentinfo = (ContentInfo) elementAt(index);
		if (!contentinfo.getContentType().equals(Pkcs7.theData))
			return null;
		byte encoded[] = contentinfo.getContent().getValue();
		return new SafeContents(new BerDecode(encoded));
	}

	public SafeContents safeContentsAt(int index, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		ContentInfo contentinfo = (ContentInfo) elementAt(index);
		// Any type other than encrypted data goes to the single-argument variant, so plain entries
		// are parsed and all other types give null.
		if (!contentinfo.getContentType().equals(Pkcs7.theEncryptedData))
			return safeContentsAt(index);
		EncryptedData encrypteddata = (EncryptedData) contentinfo.getContent();
		EncryptedContentInfo encryptedcontentinfo = encrypteddata.getEncryptedContentInfo();
		Cipher cipher = Pkcs12Crypto.getDecryptCipher(encryptedcontentinfo.getAlgorithm(), password);
		// Decrypted bytes are parsed with BER rules, the same way plain entries are.
		byte decrypted[] = cipher.doFinal(encryptedcontentinfo.getContent().getValue());
		return new SafeContents(new BerDecode(decrypted));
	}

	public String toString()
	{
		return toString("\n");
	}
}
