package iaik.security.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): the crypto objects
 * of the SSL layer, by default from the installed JCA providers; a subclass set with
 * setSecurityProvider takes them from elsewhere. JSSE gets its handshake and record crypto from
 * the JCA itself; the contexts ask this provider for the randomness they give JSSE, for the peer's
 * certificates they hand to trust deciders and chain verifiers, and for the issuer names of
 * certificate requests.
 */
public class SecurityProvider {
	public static final int CIPHER_ENCRYPT = 1;
	public static final int CIPHER_DECRYPT = 2;
	public static final int SIGNATURE_SIGN = 1;
	public static final int SIGNATURE_VERIFY = 2;

	private static SecurityProvider theProvider = new SecurityProvider();

	/** The JCA provider to ask, or null for the installed providers in their order. */
	protected String providerName;

	public static void setSecurityProvider(SecurityProvider provider) {
		theProvider = provider;
	}

	public static SecurityProvider getSecurityProvider() {
		return theProvider;
	}

	/**
	 * Returns a Cipher for the transformation, initialised for CIPHER_ENCRYPT or CIPHER_DECRYPT.
	 */
	public Cipher getCipher(String transformation, int opMode, Key key, AlgorithmParameterSpec params, SecureRandom rand)
		throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
		Cipher c;
		try {
			c = Cipher.getInstance(transformation);
		} catch (NoSuchPaddingException e) {
			throw new NoSuchAlgorithmException(e.getMessage());
		}
		if (opMode == CIPHER_ENCRYPT || opMode == CIPHER_DECRYPT)
			c.init(opMode == CIPHER_ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, params, rand);
		return c;
	}

	public DHPrivateKey getDHPrivateKey(BigInteger x, BigInteger g, BigInteger p) throws GeneralSecurityException {
		return (DHPrivateKey)KeyFactory.getInstance("DH").generatePrivate(new DHPrivateKeySpec(x, p, g));
	}

	public DHPublicKey getDHPublicKey(BigInteger y, BigInteger g, BigInteger p) throws GeneralSecurityException {
		return (DHPublicKey)KeyFactory.getInstance("DH").generatePublic(new DHPublicKeySpec(y, p, g));
	}

	/**
	 * Returns the DER encoding of a distinguished name, or null if the principal is none this
	 * provider knows.
	 */
	public byte[] getEncodedPrincipal(Principal principal) {
		return principal instanceof X500Principal ? ((X500Principal)principal).getEncoded() : null;
	}

	public KeyPairGenerator getKeyPairGenerator(String algorithm) throws Exception {
		return providerName == null
			? KeyPairGenerator.getInstance(algorithm)
			: KeyPairGenerator.getInstance(algorithm, providerName);
	}

	/** Returns a Mac for the algorithm, initialised with the key unless it is null. */
	public Mac getMac(String algorithm, Key key) throws Exception {
		Mac mac = Mac.getInstance(algorithm);
		if (key != null)
			mac.init(key);
		return mac;
	}

	public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm);
	}

	/** Returns the distinguished name that the DER encoding holds. */
	public Principal getPrincipal(byte[] encoding) throws IOException {
		try {
			return new X500Principal(encoding);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}

	public RSAPublicKey getRSAPublicKey(BigInteger modulus, BigInteger publicExponent) throws GeneralSecurityException {
		return (RSAPublicKey)KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
	}

	public SecureRandom getSecureRandom() {
		return new SecureRandom();
	}

	/** Returns a Signature for the algorithm, initialised for SIGNATURE_SIGN or SIGNATURE_VERIFY. */
	public Signature getSignature(String algorithm, int sigMode, Key key, SecureRandom rand)
		throws InvalidKeyException, NoSuchAlgorithmException {
		Signature s = Signature.getInstance(algorithm);
		if (sigMode == SIGNATURE_SIGN)
			s.initSign((PrivateKey)key, rand);
		else if (sigMode == SIGNATURE_VERIFY)
			s.initVerify((PublicKey)key);
		return s;
	}

	/** Returns the certificate that the DER encoding holds. */
	public X509Certificate getX509Certificate(byte[] encoding) throws CertificateException {
		return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoding));
	}
}
