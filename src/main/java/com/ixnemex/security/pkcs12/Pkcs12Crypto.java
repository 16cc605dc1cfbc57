/*
 * Builds javax.crypto Cipher objects for password-based encryption, chosen by an algorithm object
 * identifier. A static table maps each supported identifier to a hash name, a cipher
 * transformation and a key length. findCrypto picks the table entry, and getCipher uses Pbe to
 * derive the key from the password, salt and iteration count, plus an IV for CBC modes. Decryption
 * needs a PbeParameter already on the AlgorithmId. Encryption writes a fresh random salt into the
 * caller's AlgorithmId before building the cipher.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.x509.AlgorithmId;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Pkcs12Crypto
{
	protected AsnObjectIdentifier theOid;
	protected String theHashName, theCipherName;
	/**
	 * Key length in bytes, not bits: the 128-bit RC4 entry uses 16 and the 40-bit one uses 5.
	 */
	protected int theKeyLength;

	private Pkcs12Crypto( AsnObjectIdentifier oid, String hash,
	                      String cipher, int length )
	{
		theOid = oid;
		theHashName = hash;
		theCipherName = cipher;
		theKeyLength = length;
	}

	/**
	 * Set up the specialized array which loads the required algorithms
	 * and their associated object identifiers.
	 * 
	 * For Java, it's also necessary to configure the cipher name(s).
	 */
	protected static final Pkcs12Crypto[] theAlgInfo = {
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And128BitRc4,
                          "SHA-1", "RC4", 16 ),
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And40BitRc4,
                          "SHA-1", "RC4", 5 ),
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And3KeyTripleDesCbc,
                          "SHA-1", "DES3/CBC/Pkcs5Padding", 24 ),
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And2KeyTripleDesCbc,
                          "SHA-1", "DES3/CBC/Pkcs5Padding", 16 ),
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And128BitRc2Cbc,
                          "SHA-1", "RC2/CBC/Pkcs5Padding", 16 ),
        new Pkcs12Crypto( Pkcs12.thePbeWithSha1And40BitRc2Cbc,
                          "SHA-1", "RC2/CBC/Pkcs5Padding", 5 ) };

	private static Pkcs12Crypto findCrypto( AsnObjectIdentifier oid )
	throws NoSuchAlgorithmException
	{
		// The search is linear and takes the first entry whose identifier is equal to oid.
		for( int ii = 0; ii < theAlgInfo.length; ii++ ) {
			if( oid.equals( theAlgInfo[ii].theOid ) )
				return theAlgInfo[ii];
		}
		throw new NoSuchAlgorithmException(
			"Unsupported encryption algorithm: " + oid );
	}

	private Cipher getCipher( int mode, PbeParameter param, String passwd )
	throws NoSuchAlgorithmException
	{
		Pbe pbe = new Pbe( theHashName, passwd );
		pbe.setSalt( param.getSalt() );  // Needed for derive()
		pbe.setIterations( param.getIterations() );
		String theAlgo = theCipherName;
		// Drops the mode and padding so SecretKeySpec gets the bare algorithm name. For example,
		// "RC2/CBC/Pkcs5Padding" gives "RC2", while "RC4" has no slash and stays as it is.
		int pos = theAlgo.indexOf( '/' );
		if( pos > 0 )
			theAlgo = theAlgo.substring( 0, pos );

		Cipher cr = null;
		try {
			cr = Cipher.getInstance( theCipherName );  // Full transformation name
		} catch( NoSuchPaddingException ee ) {
			throw new NoSuchAlgorithmException(	ee.getMessage() );
		}
		// Derivation purpose 1: key material.
		SecretKeySpec sks = new SecretKeySpec(
			pbe.derive( theKeyLength, 1 ), theAlgo );
		AlgorithmParameterSpec params = null;
		// Only CBC transformations get an IV. RC4 is initialised with null parameters.
		if( theCipherName.indexOf( "/CBC" ) > 0 ) {
			// Derivation purpose 2: initialization vector.
			byte[] ivBytes = pbe.derive(
				cr.getBlockSize(), 2 );
			if( theAlgo.equals("RC2"))
				params = new RC2ParameterSpec( theKeyLength * 8, ivBytes );
			else
				params = new IvParameterSpec( ivBytes );
		}
		try {
			cr.init( mode, sks, params );
		} catch( Exception ee ) {
			// Any init failure, such as a rejected key, is reported as NoSuchAlgorithmException.
			throw new NoSuchAlgorithmException( ee.getMessage() );
		}
		return cr;
	}

	public static Cipher getDecryptCipher( AlgorithmId algId, String password )
	throws NoSuchAlgorithmException
	{
		Pkcs12Crypto alg = findCrypto( algId.getOid() );

		AsnObject parm = algId.getParameter();
		if( (null == parm) || !(parm instanceof PbeParameter ) ) {
			throw new NoSuchAlgorithmException(
				"Invalid encryption algorithm parameter for: "
				+ algId.getOid() );
		}
		return alg.getCipher( Cipher.DECRYPT_MODE,
								(PbeParameter) parm, password );
	}

	public static Cipher getEncryptCipher( AlgorithmId algId, String password )
	throws NoSuchAlgorithmException
	{
		Pkcs12Crypto alg = findCrypto( algId.getOid() );

		// A new random salt is made on every call, even when a parameter already exists.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes( salt );

		// The cast throws ClassCastException if the AlgorithmId holds some other parameter type.
		PbeParameter parm = (PbeParameter) algId.getParameter();
		if( null != parm )
			parm.setSalt( salt );	// Check/set the salt value.
		else {
			// When no parameter exists, one is built from the salt and 2048 and stored back on
			// algId.
			parm = new PbeParameter( salt, 2048 );
			algId.setParameter( parm );
		}
		return alg.getCipher( Cipher.ENCRYPT_MODE, parm, password );
	}

	public String toString()
	{
		return theOid + ", " + theHashName + ", " + theCipherName
			   + ", " + theKeyLength;
	}
}
