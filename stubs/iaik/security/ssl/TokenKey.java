package iaik.security.ssl;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): an RSA key that
 * only the security provider can sign with, such as a key on a token (an RSA PrivateKey that is
 * no RSAKey), as the key manager hands it to JSSE. JSSE signs its handshake through the JCA; for
 * this key the JCA finds the SHA256withRSA of the provider below, which signs the PKCS#1
 * DigestInfo of the SHA-256 digest with the security provider's RSA/ECB/PKCS1Padding cipher, as
 * the SSL layer signs with an RSA private key: rsa_pkcs1_sha256 of TLS 1.2. TLS 1.3 signs RSA
 * with RSASSA-PSS only, so a context that may send such a key speaks TLS 1.2 at most.
 */
final class TokenKey implements PrivateKey, RSAKey {
	/** The DER prefix of a DigestInfo of a SHA-256 digest (PKCS#1). */
	private static final byte[] theSha256Info = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48,
		0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
	private static Provider theProvider;

	final PrivateKey myKey;
	private final BigInteger myModulus;

	private TokenKey(PrivateKey key, BigInteger modulus) {
		myKey = key;
		myModulus = modulus;
	}

	static boolean isTokenKey(PrivateKey key) {
		return key != null && "RSA".equals(key.getAlgorithm()) && !(key instanceof RSAKey);
	}

	/**
	 * Returns the key as JSSE gets it: a token key wrapped, with the modulus of the chain's
	 * certificate, and the signature provider registered; any other key as it is.
	 */
	static synchronized PrivateKey wrap(PrivateKey key, X509Certificate[] chain) {
		if (!isTokenKey(key))
			return key;
		if (theProvider == null) {
			theProvider = new Provider("iaikTokenKey", "1.0", "SHA256withRSA with a token key") {
				{
					putService(new Service(this, "Signature", "SHA256withRSA", Signer.class.getName(), null,
						Collections.singletonMap("SupportedKeyClasses", TokenKey.class.getName())) {
						public Object newInstance(Object parameter) {
							return new Signer();
						}
					});
				}
			};
			Security.addProvider(theProvider);
		}
		return new TokenKey(key, ((RSAPublicKey)chain[0].getPublicKey()).getModulus());
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return null;
	}

	public byte[] getEncoded() {
		return null;
	}

	public BigInteger getModulus() {
		return myModulus;
	}

	/** SHA256withRSA with a TokenKey, signed through the security provider; it does not verify. */
	static class Signer extends SignatureSpi {
		private MessageDigest myDigest;
		private PrivateKey myKey;

		protected void engineInitSign(PrivateKey key) throws InvalidKeyException {
			if (!(key instanceof TokenKey))
				throw new InvalidKeyException("Not a token key");
			try {
				myDigest = SecurityProvider.getSecurityProvider().getMessageDigest("SHA-256");
			} catch (NoSuchAlgorithmException e) {
				throw new InvalidKeyException(e);
			}
			myKey = ((TokenKey)key).myKey;
		}

		protected void engineInitVerify(PublicKey key) throws InvalidKeyException {
			throw new InvalidKeyException("Signs only");
		}

		protected void engineUpdate(byte b) {
			myDigest.update(b);
		}

		protected void engineUpdate(byte[] b, int off, int len) {
			myDigest.update(b, off, len);
		}

		protected byte[] engineSign() throws SignatureException {
			byte[] digest = myDigest.digest();
			byte[] info = new byte[theSha256Info.length + digest.length];
			System.arraycopy(theSha256Info, 0, info, 0, theSha256Info.length);
			System.arraycopy(digest, 0, info, theSha256Info.length, digest.length);
			try {
				return SecurityProvider.getSecurityProvider().getCipher("RSA/ECB/PKCS1Padding",
					SecurityProvider.CIPHER_ENCRYPT, myKey, null, null).doFinal(info);
			} catch (Exception e) {
				throw new SignatureException(e);
			}
		}

		protected boolean engineVerify(byte[] signature) throws SignatureException {
			throw new SignatureException("Signs only");
		}

		protected void engineSetParameter(String param, Object value) {
			throw new InvalidParameterException(param);
		}

		protected Object engineGetParameter(String param) {
			throw new InvalidParameterException(param);
		}
	}
}
