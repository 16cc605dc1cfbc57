/*
 * Reads and builds a PKCS#12 container: a version, a ContentInfo holding the encoded
 * AuthenticatedSafe as plain data, and optional MacData. addSafeContents adds entries either plain
 * or encrypted with this object's algorithm and iteration count. encryptKeyBags and decryptKeyBags
 * convert private-key bags in place. generateMac fixes the current safe into myContentInfo and
 * stores an HMAC over those bytes, and verifyMac recomputes it from the stored salt, count and
 * digest name.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs.PrivateKeyInfo;
import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.BerDecode;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.DigestInfo;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pfx extends AsnObject implements Cloneable
{

	public static final int theVersion = 3;
	protected static final String theHashAlg = "SHA-1";
	protected static final AlgorithmId theAlgSha1 = new AlgorithmId(Oid.theSha1);
	protected AsnEnumInteger myVersion;
	protected ContentInfo myContentInfo;
	protected MacData myMacData;
	protected AuthenticatedSafe myAuthSafe;
	/**
	 * Algorithm for encrypted entries and key bags. Every constructor sets the same default, and
	 * setAlgorithm replaces it.
	 */
	protected AsnObjectIdentifier myAlgOid;
	/**
	 * Shared by encryption parameters and MAC key derivation. Defaults to 1.
	 */
	protected int myIterations;

	public Pfx()
	{
		super(0x10000010);
		myAlgOid = Pkcs12.thePbeWithSha1And3KeyTripleDesCbc;
		myIterations = 1;
	}

	public Pfx(AuthenticatedSafe authenticatedsafe)
			throws AsnException
	{
		super(0x10000010);
		myAlgOid = Pkcs12.thePbeWithSha1And3KeyTripleDesCbc;
		myIterations = 1;
		setAuthenticatedSafe(authenticatedsafe);
	}

	public Pfx(DerDecode derdecode)
			throws AsnException
	{
		super(0x10000010);
		myAlgOid = Pkcs12.thePbeWithSha1And3KeyTripleDesCbc;
		myIterations = 1;
		decode(derdecode);
	}

	public void addSafeContents(SafeContents safecontents)
			throws AsnException
	{
		if (null == myAuthSafe)
			myAuthSafe = new AuthenticatedSafe();
		myAuthSafe.addSafeContents(safecontents);
	}

	public void addSafeContents(SafeContents safecontents, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		if (null == myAuthSafe)
			myAuthSafe = new AuthenticatedSafe();
		// Each call builds a new PbeParameter with no salt and the current iteration count.
		AlgorithmId algorithmid = new AlgorithmId(myAlgOid, new PbeParameter(null, myIterations));
		myAuthSafe.addSafeContents(safecontents, algorithmid, password);
	}

	public void decodeInner(DerDecode derdecode)
			throws AsnException
	{
		myVersion = new AsnEnumInteger(derdecode);
		myContentInfo = new ContentInfo(derdecode);
		// MacData is optional. A tag of 0 is taken as the end of the input.
		if (0 != derdecode.tag())
			myMacData = new MacData(derdecode);
		if (!myContentInfo.getContentType().equals(Pkcs7.theData))
			throw new AsnException("Only password integrity mode supported");
		// The safe is parsed from the octet string with BER rules. myContentInfo keeps the bytes
		// as read, and encodeInner writes them back unchanged.
		myAuthSafe = new AuthenticatedSafe(new BerDecode(myContentInfo.getContent().getValue()));
	}

	public void decryptKeyBags(SafeContents safecontents, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		for (int i = 0; i < safecontents.size(); i++)
		{
			SafeBag safebag = safecontents.bagAt(i);
			// Bags for which no key is returned stay as they are. The others are set back with the
			// key alone, without an algorithm or password.
			PrivateKeyInfo privatekeyinfo = safebag.getKeyBag(password);
			if (null != privatekeyinfo)
				safebag.setKeyBag(privatekeyinfo);
		}

	}

	public int encodeInner(DerEncode derencode)
			throws AsnException
	{
		// A cached ContentInfo, from decoding or generateMac, is written as it stands. Only
		// setAuthenticatedSafe clears it, so entries added later through addSafeContents reach the
		// output only after that.
		if (null == myVersion)
			myVersion = new AsnEnumInteger(3);
		if (null == myContentInfo)
			myContentInfo = new ContentInfo(Pkcs7.theData, new AsnOctetString(myAuthSafe.toByteArray()));
		int length = myVersion.encode(derencode) + myContentInfo.encode(derencode);
		if (null != myMacData)
			length += myMacData.encode(derencode);
		return length;
	}

	public void encryptKeyBags(SafeContents safecontents, String password)
			throws AsnException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException
	{
		for (int i = 0; i < safecontents.size(); i++)
		{
			SafeBag safebag = safecontents.bagAt(i);
			PrivateKeyInfo privatekeyinfo = safebag.getKeyBag();
			if (null != privatekeyinfo)
			{
				// Each key bag gets its own PbeParameter built from the current algorithm and
				// iteration count.
				AlgorithmId algorithmid = new AlgorithmId(myAlgOid, new PbeParameter(null, myIterations));
				safebag.setKeyBag(privatekeyinfo, algorithmid, password);
			}
		}

	}

	public void generateMac(String password)
			throws AsnException, NoSuchAlgorithmException
	{
		// Rebuilt from the current safe on every call, so the MAC covers exactly the bytes that
		// encodeInner will write.
		myContentInfo = new ContentInfo(Pkcs7.theData, new AsnOctetString(myAuthSafe.toByteArray()));
		Pbe pbe = new Pbe("SHA-1", password);
		// Each call uses a fresh random 16-byte salt, which is kept in MacData for verification.
		byte salt[] = new byte[16];
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		pbe.setSalt(salt);
		pbe.setIterations(myIterations);
		Mac mac = Mac.getInstance("HmacSHA-1");
		// Twenty bytes, the SHA-1 output length, derived with diversifier 3.
		SecretKeySpec secretkeyspec = new SecretKeySpec(pbe.derive(20, 3), "MAC");
		try
		{
			mac.init(secretkeyspec);
		}
		catch (InvalidKeyException invalidkeyexception)
		{
			throw new NoSuchAlgorithmException(invalidkeyexception.getMessage());
		}
		byte macValue[] = mac.doFinal(myContentInfo.getContent().getValue());
		// Stored through the MacData constructor, so an iteration count of 1 is left out of the
		// encoding.
		myMacData = new MacData(new DigestInfo(theAlgSha1, new AsnOctetString(macValue)), salt, myIterations);
	}

	public AuthenticatedSafe getAuthenticatedSafe()
			throws AsnException
	{
		return myAuthSafe;
	}

	public MacData getMacData()
	{
		return myMacData;
	}

	public int getVersion()
	{
		return null != myVersion ? myVersion.getInt() : 3;
	}

	public void setAlgorithm(AsnObjectIdentifier algOid)
	{
		myAlgOid = algOid;
	}

	public void setAuthenticatedSafe(AuthenticatedSafe authenticatedsafe)
			throws AsnException
	{
		// Clearing the cache makes encodeInner rebuild the ContentInfo from the new safe.
		myContentInfo = null;
		myAuthSafe = authenticatedsafe;
	}

	public void setIterations(int iterations)
	{
		myIterations = iterations;
	}

	public void setMacData(MacData macdata)
	{
		myMacData = macdata;
	}

	public String toString()
	{
		String result = null;
		try
		{
			// getAuthenticatedSafe is declared to throw AsnException. If it does, the raw
			// ContentInfo is printed in place of the safe.
			getAuthenticatedSafe();
			result = (new StringBuffer()).append("Version=").append(myVersion).append("\nAuthSafe= ").append(myAuthSafe).append("\nMac= ").append(myMacData).toString();
		}
		catch (AsnException asnexception)
		{
			result = (new StringBuffer()).append("Version=").append(myVersion).append("\nContentInfo= ").append(myContentInfo).append("\nMac= ").append(myMacData).toString();
		}
		return result;
	}

	public boolean verifyMac(String password)
			throws NoSuchAlgorithmException
	{
		// Missing MacData is reported as an exception, not as false.
		if (null == myMacData)
			throw new NoSuchAlgorithmException("No macData present");
		// The name comes from the stored digest identifier, so Pbe accepts only SHA-1, MD2 or MD5
		// here.
		Pbe pbe = new Pbe(myMacData.getMac().getAlgorithm().getOid().getName(), password);
		pbe.setIterations(myMacData.getIterations());
		pbe.setSalt(myMacData.getSalt());
		// The MAC algorithm name comes from the stored digest algorithm's name, prefixed with
		// Hmac; its key is derived with that digest, as long as the MAC.
		Mac mac = Mac.getInstance((new StringBuffer()).append("Hmac").append(myMacData.getMac().getAlgorithm().getOid().getName()).toString());
		SecretKeySpec secretkeyspec = new SecretKeySpec(pbe.derive(mac.getMacLength(), 3), "MAC");
		try
		{
			mac.init(secretkeyspec);
		}
		catch (InvalidKeyException invalidkeyexception)
		{
			throw new NoSuchAlgorithmException(invalidkeyexception.getMessage());
		}
		// Recomputed over the stored ContentInfo bytes, which after decoding are exactly the bytes
		// that were read.
		byte macValue[] = mac.doFinal(myContentInfo.getContent().getValue());
		// Compared as octet strings. A mismatch, including one caused by a wrong password, gives
		// false rather than an exception.
		return myMacData.getMac().getDigest().equals(new AsnOctetString(macValue));
	}
}
