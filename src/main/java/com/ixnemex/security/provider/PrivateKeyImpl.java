package com.ixnemex.security.provider;

import com.ixnemex.crypto.pkcs11.Mechanism;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.Session;

import java.security.PrivateKey;

/**
 * An RSA private key that stays on a PKCS#11 token, known by its object handle. The "iD2"
 * signatures and ciphers hand a key of this class to the token, in the session of the handle,
 * which must be logged in.
 */
public class PrivateKeyImpl implements PrivateKey
{
	protected ObjectHandle myHandle;

	public PrivateKeyImpl(ObjectHandle handle)
	{
		myHandle = handle;
	}

	/**
	 * Decrypts a PKCS#1 block (type 2) on the token (CKM_RSA_PKCS).
	 */
	public byte[] decrypt(byte[] data) throws Pkcs11Exception
	{
		Session session = myHandle.getSession();
		// The session is locked so that the init and the one-shot call are not interleaved with
		// another operation on the same session.
		synchronized (session)
		{
			session.decryptInit(new Mechanism(Mechanism.theRsaPkcs), myHandle);
			return session.decrypt(data, 0, data.length);
		}
	}

	public String getAlgorithm()
	{
		return "RSA";
	}

	/**
	 * The key never leaves the token, so it has no encoding.
	 */
	public byte[] getEncoded()
	{
		return null;
	}

	public String getFormat()
	{
		// With no encoding there is no format to name either.
		return null;
	}

	/**
	 * Signs the bytes as they are, padded as a PKCS#1 block of type 1, on the token
	 * (CKM_RSA_PKCS).
	 */
	public byte[] sign(byte[] data) throws Pkcs11Exception
	{
		Session session = myHandle.getSession();
		synchronized (session)
		{
			// Each call starts a fresh operation with its own init. A key can therefore sign and
			// decrypt in turn on one session.
			session.signInit(new Mechanism(Mechanism.theRsaPkcs), myHandle);
			return session.sign(data, 0, data.length);
		}
	}

	public String toString()
	{
		return "RSA private key on token: " + myHandle;
	}
}
