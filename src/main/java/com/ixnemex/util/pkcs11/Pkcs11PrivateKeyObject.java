package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Mechanism;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A Pkcs11PrivateKeyObject is a handle for the private portion of an
 * RSA keypair.
 */
public class Pkcs11PrivateKeyObject extends Pkcs11KeyObject
{
	
	/**
	 * Empty ctor.
	 */
	public Pkcs11PrivateKeyObject () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an existing
	 * private key object.
	 */
	public Pkcs11PrivateKeyObject (ObjectHandle h) {
		super(h);
	}
	
	/**
	 * Links this PKCS#11 private key to a PKCS#11
	 * keypair.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public void linkToKeyPair (Pkcs11KeyPair k)
	{
		k.linkPrivateKey (this);
	} // linkToKeyPair

	/**
	 * Performs a pkcs#11-specific signature on the SHA-1 digest of the data.
	 * @param toSign data to sign.
	 * @exception Pkcs11Exception
	 * @exception NoSuchAlgorithmException Somewhere in the preprocessing
	 * this exception was thrown.
	 */
	public byte[] sign (byte[] toSign)
	throws Pkcs11Exception, NoSuchAlgorithmException
	{
		// The digest defaults to SHA-1.
		return this.sign ("SHA-1", toSign);
	} // sign(byte[])

	/**
	 * Performs a pkcs#11-specific signature on the data.
	 * @param toSign data to sign.
	 * @param digestAlgorithm Which hashing algorithm
	 * to apply to the data.
	 * @exception Pkcs11Exception
	 * @exception NoSuchAlgorithmException Somewhere in the preprocessing
	 * is a Java security-provider API, and it's being used to hash the data.
	 */
	public byte[] sign (String digestAlgorithm, byte[] toSign)
	throws Pkcs11Exception, NoSuchAlgorithmException
	{
		MessageDigest digester;
		digester = MessageDigest.getInstance (digestAlgorithm);
		byte[] ba = digester.digest(toSign);

		// CKM_RSA_PKCS pads the raw hash only, with no DigestInfo around it, so the result differs
		// from a standard SHA-1 RSA signature.
		Mechanism m = new Mechanism (1);	// CKM_RSA_PKCS
		
		// Only reads attributes; the result is discarded.
		this.examineAttributes();
		// Signs in the session that found this key, so that session must still be open and logged
		// in.
		this.myHandle.getSession().signInit(m, this.myHandle);
		return this.myHandle.getSession().sign(ba, 0, ba.length);
	} // sign

	public String toString ()
	{
		return "(private key)";
	} // toString

}
