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

	public Pbe(String algorithm, String password)
			throws NoSuchAlgorithmException
	{
		myIterations = 1;
		// hashLength must match the digest output size: 20 for SHA-1, 16 for MD2 and MD5.
		if ("SHA-1".equals(algorithm))
		{
			hashLength = 20;
		}
		else
		{
			if (!"MD2".equals(algorithm) && !"MD5".equals(algorithm))
				throw new NoSuchAlgorithmException((new StringBuffer()).append("Unsupported PBE hash algorithm: ").append(algorithm).toString());
			hashLength = 16;
		}
		try
		{
			myMd = MessageDigest.getInstance(algorithm, "iD2");
		}
		catch (NoSuchProviderException nosuchproviderexception)
		{
			throw new NoSuchAlgorithmException((new StringBuffer()).append(nosuchproviderexception.getMessage()).append(", ").append(algorithm).toString());
		}
		myAlgorithm = algorithm;
		myPassWord = transformPwd(password);
	}

	// Adds addend plus one to the 64-byte block of buffer starting at offset, big-endian.
	private static void add1(byte buffer[], int offset, byte addend[])
	{
		int carry = 1;
		// Carry starts at 1, so the result is buffer + addend + 1 modulo 2^512.
		for (int k = 64; --k >= 0;)
		{
			int sum = carry + (0xff & buffer[offset + k]) + (0xff & addend[k]);
			buffer[offset + k] = (byte) (sum & 0xff);
			carry = sum / 256;
		}

	}

	// Derives length bytes of key material using the given diversifier.
	public byte[] derive(int length, int diversifier)
	{
		// Salt and password are each stretched to whole 64-byte blocks; a 20-byte salt gives saltLength =
		// 64.
		int saltLength = 64 * ((mySalt.length + 64 - 1) / 64);
		int passwordLength = 64 * ((myPassWord.length + 64 - 1) / 64);
		byte input[] = new byte[64 + saltLength + passwordLength];
		// The first block is the diversifier byte repeated 64 times; this class is called with diversifier =
		// 3 for MAC keys.
		for (int i1 = 0; i1 < 64; i1++)
			input[i1] = (byte) diversifier;

		inflateArray(input, 64, saltLength, mySalt);
		inflateArray(input, 64 + saltLength, passwordLength, myPassWord);
		// Number of hash rounds; for example length = 24 with a 20-byte hash gives 2 rounds, the last
		// copying only 4 bytes.
		int rounds = (length + hashLength - 1) / hashLength;
		byte result[] = new byte[length];
		byte hashBlock[] = null;
		int round = 0;
		do
		{
			byte hash[] = digest(input, myIterations);
			if (++round == rounds)
			{
				int offset = (rounds - 1) * hashLength;
				System.arraycopy(hash, 0, result, offset, length - offset);
				return result;
			}
			System.arraycopy(hash, 0, result, (round - 1) * hashLength, hashLength);
			if (null == hashBlock)
				hashBlock = new byte[64];
			// The hash output is repeated to 64 bytes and added into every salt and password block
			// before the next round.
			inflateArray(hashBlock, 0, 64, hash);
			for (int i2 = 64; i2 < input.length; i2 += 64)
				add1(input, i2, hashBlock);

		}
		while (true);
	}

	private byte[] digest(byte input[], int iterations)
	{
		byte result[] = input;
		// With iterations = 0 the input is returned unhashed.
		for (int j = 0; j < iterations; j++)
		{
			myMd.update(result);
			result = myMd.digest();
		}

		return result;
	}

	public int getIterations()
	{
		return myIterations;
	}

	public byte[] getSalt()
	{
		return mySalt;
	}

	private static void inflateArray(byte target[], int offset, int length, byte source[])
	{
		for (int k = 0; k < length; k++)
			target[offset + k] = source[k % source.length];

	}

	public void setIterations(int iterations)
	{
		myIterations = iterations;
	}

	public void setSalt(byte salt[])
	{
		mySalt = salt;
	}

	// Converts the password to big-endian UTF-16 with two trailing zero bytes.
	private static byte[] transformPwd(String password)
	{
		int length = password.length();
		// The two extra bytes hold the terminating zero character.
		byte result[] = new byte[2 * (length + 1)];
		for (int j = 0; j < length; j++)
		{
			char c = password.charAt(j);
			result[j + j] = (byte) (c >> 8);
			result[j + j + 1] = (byte) c;
		}

		result[length + length] = 0;
		result[length + length + 1] = 0;
		return result;
	}
}
