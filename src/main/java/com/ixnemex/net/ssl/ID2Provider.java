package com.ixnemex.net.ssl;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.RsaPublicKeyX509;
import com.ixnemex.security.x509.X509CertificateImpl;

import iaik.security.ssl.SecurityProvider;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * Adapts the SSL library's crypto requests to the iD2 JCE provider, with digests and MACs from
 * other providers.
 */
public class ID2Provider extends SecurityProvider
{
	public static final String myProvider = "iD2";

	public ID2Provider() 
	{
		
	}

	
	/**
	 * Obtains a Cipher object that implements the specified transformation.
	 *
 	 * @param transformation The name of the transformation, e.g. DES/CBC/PKCS5Padding.
	 * @param opMode Operational mode (encrption or decryption), CIPHER_ENCRYPT or CIPHER_DECRYPT.
	 * @param key The key.
	 * @param params Algorithm specific parameters.
 	 * @param rand A secure random number generator, optional.
	 *
	 * @return The newly created cipher.
	 */
	public Cipher getCipher(String transformation, int opMode, Key key, AlgorithmParameterSpec params, SecureRandom rand)
		throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException
	{
		Cipher aCipher = null;

		// map the PKCS#1 RSA transformation to the naming of the iD2 provider

		if (transformation.startsWith("RSA/ECB/PKCS1Padding")) {

			// Names ending in Decrypt or Encrypt map to block type 2, all others to block type 1,
			// following PKCS#1 block type numbering.
			if(transformation.endsWith("Decrypt") || transformation.endsWith("Encrypt")) {
				transformation = "RSA/2/PKCS1Padding";
			} else {
				transformation = "RSA/1/PKCS1Padding";
			}
		}

		try {
			aCipher = Cipher.getInstance(transformation, myProvider);
		} catch (NoSuchProviderException nspe) {
			throw new NoSuchAlgorithmException ("Provider " + myProvider + " missing");
		} catch (NoSuchPaddingException nspe) {
			throw new NoSuchAlgorithmException("NoSuchPaddingException: " + nspe.getMessage());
		}

		// Any other mode leaves the cipher uninitialised and the caller must init it.
		if (CIPHER_ENCRYPT == opMode) {
			aCipher.init(Cipher.ENCRYPT_MODE, key, params, rand);
		} else if (CIPHER_DECRYPT == opMode) {
			aCipher.init(Cipher.DECRYPT_MODE, key, params, rand);
		}

		return aCipher;
	}


	/**
	 * Returns a DH private key with the specified values.
	 */
	public DHPrivateKey getDHPrivateKey(BigInteger x, BigInteger g, BigInteger p)
	{
		// Not supported
		return null;
	}


	/**
	 * Returns a DH public key with the specified values.
	 */
	public DHPublicKey getDHPublicKey(BigInteger y, BigInteger g, BigInteger p)
	{
		// Not supported
		return null;
	}


	/**
	 * Returns the bytestring format of the specified principal.
	 * <p>
	 * This is required by the DN filter functionality in SSL/TLS
	 * and avoids having to add in DER classes here.
	 * @param principal The principal whose bytestring format is requested.
	 * @return The corresponding bytestring, or null if the principal is not a Name.
	 */
	public byte[] getEncodedPrincipal(Principal principal)
	{
		// Principals of other types give null, so they cannot take part in DN filtering.
		if(!(principal instanceof Name))
			return null;
		else
			return ((Name)principal).getEncoded();
	}
	
	
	/**
	 * Returns a KeyPairGenerator for Diffie-Hellman or Dsa.
	 * @param name The name of the algorithm.
	 * @return The KeyPairGenerator.
	 * @throws Exception If the KeyPairGenerator could not be obtained.
	 *
	 */
	public KeyPairGenerator getKeyPairGenerator(String name) throws Exception
	{
 		// providerName comes from the base class; when null, the default provider order picks the
 		// implementation.
 		return providerName == null
 			? KeyPairGenerator.getInstance(name)
 			: KeyPairGenerator.getInstance(name, providerName);
	}

	/**
	 * Obtains a MAC object that implements the specified algorithm.
	 *
	 * @param algorithm The algorithm to be used, e.g. "HmacMd5"
 	 * @param key The key; may be null.
	 *
	 * @return The newly created MAC object.
	 */
	public Mac getMac(String algorithm, Key key) throws Exception
	{
		Mac theMac = null;

		// No provider is named, so the first installed provider supporting the algorithm is used.
		theMac = Mac.getInstance(algorithm);

		if (key != null) {
			theMac.init(key);
		}
 
		return theMac;	
	}


	/**
	 * Returns a MessageDigest for MD2, MD5 or SHA-1.
	 * @param name The name of the algorithm.
 	 * @return The MessageDigest object, never null.
	 * @exception NoSuchAlgorithmException If the algorithm is not supported.
	 *
	 */
	public MessageDigest getMessageDigest(String name) throws NoSuchAlgorithmException
	{
		try {
        	// Digests are always taken from the SUN provider, whatever providers are installed.
        	return MessageDigest.getInstance(name, "SUN");
		} catch (NoSuchProviderException nspe) {
			throw new NoSuchAlgorithmException ("Provider SUN missing");
        }
	}


	/**
	 * Returns a Name created using the specified bytestring.
	 * <p>
	 * This is required by the DN filter functionality in SSL/TLS
	 * and avoids having to add in DER classes here.
	 * The default implementation of this method assumes
	 * that the principal object is an X500 Name and uses
	 * that class to parse the bytestring.
	 * @param encoding The bytestring containing the encoded principal.
	 * @return The corresponding principal.
	 * @throws IOException If an error occurs parsing the bytestring.
	 */
	public Principal getPrincipal(byte[] encoding) throws IOException
	{
		try {
			// The whole array is decoded as a single name starting at offset zero.
			DerDecode decode = new DerDecode(encoding, 0, encoding.length);
			Name aName = new Name(decode);
			return aName;
		} catch (AsnException asne) {
			throw new IOException(asne.getMessage());
		}
	}


	/**
	 * Creates a new public RSA key with the specified parameters.
	 *
	 * @param modulus The modulus.
	 * @param publicExponent The public exponent.
 	 *
	 * @return The new RSA public key object.
	 */
	public RSAPublicKey getRSAPublicKey(BigInteger modulus, BigInteger publicExponent)
	{
		return new RsaPublicKeyX509(modulus, publicExponent);
	}


	/**
	 * Returns a secure random generator to use in SSL/TLS for generating random numbers.
	 * @return The SecureRandom object.
	 *
	 */
	public SecureRandom getSecureRandom()
	{
		// A new generator is made on every call rather than one being shared.
		return new SecureRandom();
	}


	/**
	 * Obtains a Signature object for the specified algorithm. 
	 *
	 * @param algorithm The algorithm, e.g. "MD5WithRSAEncryption"
	 * @param sigMode The mode of operation, either SIGNATURE_SIGN or
	 * SIGNATURE_VERIFY.
 	 * @param key The key to be used, either a PrivateKey or a PublicKey object.
	 * @param rand The source of randomness (not used)
	 *
	 * @return The Signature object.
 	 */
	public Signature getSignature(String algo, int sigMode, Key key, SecureRandom rand)
		throws InvalidKeyException, NoSuchAlgorithmException
	{
		Signature aSignature = null;
 
		try {
			// Signatures always come from iD2 even though rand is ignored; a key of the wrong kind
			// fails the cast with ClassCastException.
			aSignature = Signature.getInstance(algo, "iD2");
		} catch (NoSuchProviderException nspe) {
			throw new NoSuchAlgorithmException ("Provider " + myProvider + " missing");
		}
 
		if (sigMode == SIGNATURE_SIGN) {
			aSignature.initSign((PrivateKey)key);
		} else if (sigMode == SIGNATURE_VERIFY) {
			aSignature.initVerify((PublicKey)key);
		}

		return aSignature;	
	}


	/**
	 * Returns a X509 certificate from a certificate encoding.
	 *
	 * @param bytes the certificate bytestring.
	 * @return the X509 certificate object.
	 */
    public X509Certificate getX509Certificate(byte[] bytes) throws CertificateException
	{
		return new X509CertificateImpl(bytes);
    }

}
