package com.ixnemex.security.pkcs12;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Password-based key derivation over 64-byte blocks with a repeated hash.
 */
public class Pbe
{

	protected int hashLength;
	protected static final int blockLength = 64;
	protected String myAlgorithm;
	protected byte myPassWord[];
	protected byte mySalt[];
	protected int myIterations;
	protected MessageDigest myMd;

	public Pbe(String s, String s1)
			throws NoSuchAlgorithmException
	{
		myIterations = 1;
		// hashLength must match the digest output size: 20 for SHA-1, 16 for MD2 and MD5.
		if ("SHA-1".equals(s))
		{
			hashLength = 20;
		}
		else
		{
			if (!"MD2".equals(s) && !"MD5".equals(s))
				throw new NoSuchAlgorithmException((new StringBuffer()).append("Unsupported PBE hash algorithm: ").append(s).toString());
			hashLength = 16;
		}
		try
		{
			myMd = MessageDigest.getInstance(s, "iD2");
		}
		catch (NoSuchProviderException nosuchproviderexception)
		{
			throw new NoSuchAlgorithmException((new StringBuffer()).append(nosuchproviderexception.getMessage()).append(", ").append(s).toString());
		}
		myAlgorithm = s;
		myPassWord = transformPwd(s1);
	}

	// Adds abyte1 plus one to the 64-byte block of abyte0 starting at i, big-endian.
	private static void add1(byte abyte0[], int i, byte abyte1[])
	{
		int j = 1;
		// Carry starts at 1, so the result is abyte0 + abyte1 + 1 modulo 2^512.
		for (int k = 64; --k >= 0;)
		{
			int l = j + (0xff & abyte0[i + k]) + (0xff & abyte1[k]);
			abyte0[i + k] = (byte) (l & 0xff);
			j = l / 256;
		}

	}

	// Derives i bytes of key material using diversifier j.
	public byte[] derive(int i, int j)
	{
		// Salt and password are each stretched to whole 64-byte blocks; a 20-byte salt gives k =
		// 64.
		int k = 64 * ((mySalt.length + 64 - 1) / 64);
		int l = 64 * ((myPassWord.length + 64 - 1) / 64);
		byte abyte0[] = new byte[64 + k + l];
		// The first block is the diversifier byte repeated 64 times; this class is called with j =
		// 3 for MAC keys.
		for (int i1 = 0; i1 < 64; i1++)
			abyte0[i1] = (byte) j;

		inflateArray(abyte0, 64, k, mySalt);
		inflateArray(abyte0, 64 + k, l, myPassWord);
		// Number of hash rounds; for example i = 24 with a 20-byte hash gives 2 rounds, the last
		// copying only 4 bytes.
		int j1 = (i + hashLength - 1) / hashLength;
		byte abyte1[] = new byte[i];
		byte abyte2[] = null;
		int k1 = 0;
		do
		{
			byte abyte3[] = digest(abyte0, myIterations);
			if (++k1 == j1)
			{
				int l1 = (j1 - 1) * hashLength;
				System.arraycopy(abyte3, 0, abyte1, l1, i - l1);
				return abyte1;
			}
			System.arraycopy(abyte3, 0, abyte1, (k1 - 1) * hashLength, hashLength);
			if (null == abyte2)
				abyte2 = new byte[64];
			// The hash output is repeated to 64 bytes and added into every salt and password block
			// before the next round.
			inflateArray(abyte2, 0, 64, abyte3);
			for (int i2 = 64; i2 < abyte0.length; i2 += 64)
				add1(abyte0, i2, abyte2);

		}
		while (true);
	}

	private byte[] digest(byte abyte0[], int i)
	{
		byte abyte1[] = abyte0;
		// With i = 0 the input is returned unhashed.
		for (int j = 0; j < i; j++)
		{
			myMd.update(abyte1);
			abyte1 = myMd.digest();
		}

		return abyte1;
	}

	public int getIterations()
	{
		return myIterations;
	}

	public byte[] getSalt()
	{
		return mySalt;
	}

	private static void inflateArray(byte abyte0[], int i, int j, byte abyte1[])
	{
		for (int k = 0; k < j; k++)
			abyte0[i + k] = abyte1[k % abyte1.length];

	}

	public void setIterations(int i)
	{
		myIterations = i;
	}

	public void setSalt(byte abyte0[])
	{
		mySalt = abyte0;
	}

	// Converts the password to big-endian UTF-16 with two trailing zero bytes.
	private static byte[] transformPwd(String s)
	{
		int i = s.length();
		// The two extra bytes hold the terminating zero character.
		byte abyte0[] = new byte[2 * (i + 1)];
		for (int j = 0; j < i; j++)
		{
			char c = s.charAt(j);
			abyte0[j + j] = (byte) (c >> 8);
			abyte0[j + j + 1] = (byte) c;
		}

		abyte0[i + i] = 0;
		abyte0[i + i + 1] = 0;
		return abyte0;
	}
}
