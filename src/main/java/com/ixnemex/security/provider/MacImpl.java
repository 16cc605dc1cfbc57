/*
 * Implements a JCE Mac by passing each engine call to a JDK Mac of the named algorithm and
 * provider. ID2.add builds it as HmacSHA1 from SunJCE, and all key and data state lives in that
 * delegate.
 */
package com.ixnemex.security.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Mac;
import javax.crypto.MacSpi;

/**
 * A Mac of the "iD2" provider: the JDK's Mac of the same algorithm.
 */
public class MacImpl extends MacSpi
{
	protected Mac myJdk;

	public MacImpl(String jdkName, String jdkProvider) throws NoSuchAlgorithmException, NoSuchProviderException
	{
		// An unknown provider fails here with NoSuchProviderException, which ID2's service wraps
		// as NoSuchAlgorithmException with the name.
		myJdk = Mac.getInstance(jdkName, jdkProvider);
	}

	protected byte[] engineDoFinal()
	{
		return myJdk.doFinal();
	}

	protected int engineGetMacLength()
	{
		return myJdk.getMacLength();
	}

	protected void engineInit(Key key, AlgorithmParameterSpec params)
		throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		myJdk.init(key, params);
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
