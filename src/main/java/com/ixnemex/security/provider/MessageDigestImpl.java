/*
 * Implements a JCE message digest by passing each engine call to a JDK MessageDigest of the named
 * algorithm and provider, such as SHA-256 from SUN as ID2 registers it.
 */
package com.ixnemex.security.provider;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * A message digest of the "iD2" provider: the JDK's digest of the same algorithm.
 */
public class MessageDigestImpl extends MessageDigestSpi
{
	protected MessageDigest myJdk;

	public MessageDigestImpl(String jdkName, String jdkProvider) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		myJdk = MessageDigest.getInstance(jdkName, jdkProvider);
	}

	protected byte[] engineDigest()
	{
		// MessageDigest.digest also resets the delegate, so the next update starts a new digest.
		return myJdk.digest();
	}

	protected int engineGetDigestLength()
	{
		return myJdk.getDigestLength();
	}

	protected void engineReset()
	{
		myJdk.reset();
	}

	protected void engineUpdate(byte b)
	{
		myJdk.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len)
	{
		myJdk.update(b, off, len);
	}
}
