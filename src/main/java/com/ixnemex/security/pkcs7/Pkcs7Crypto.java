/*
 * Maps a PKCS #7 content-encryption algorithm identifier to one of six preset cipher drivers, and
 * has each driver make session keys, wrap or unwrap them with RSA, and build JCE Cipher objects.
 * When encrypting, the caller gets a driver from of(), calls createKey(), then getEncryptCipher(),
 * which writes the OID and a fresh IV into the caller's AlgorithmId, then encryptKey() for each
 * recipient certificate. Decryption mirrors this: of() on the received AlgorithmId, decryptKey(),
 * then getDecryptCipher(), which reads the IV back from that same AlgorithmId. The static helpers
 * for signing and digesting go through the Pkcs7 default provider.
 */
package com.ixnemex.security.pkcs7;

import com.ixnemex.security.provider.SecureRandomImpl;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.x509.AlgorithmId;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  Utilities and algorithm driver for the various cryptographic functions
 * required by PKCS #7.
 */
public class Pkcs7Crypto {
	/**
	 * Key algorithm name for SecretKeySpec: the part of the cipher name before the first slash, or
	 * the whole name if there is no slash.
	 */
	protected String							myAlgName;
	protected AsnObjectIdentifier	theOid;
	protected String							theCipherName;
	/**
	 * Session key length in bytes, not bits.
	 */
	protected int									theKeyLength;

	/**
	 * Used for both wrapping and unwrapping, so a key wrapped by encryptKey can be unwrapped by
	 * decryptKey.
	 */
	protected static final String		theRsaCipher = "RSA/2/PKCS1Padding";

	protected static final Pkcs7Crypto	theAlg3DesCbc;
	protected static final Pkcs7Crypto	theAlgRc2Cbc128;
	protected static final Pkcs7Crypto	theAlgRc2Cbc64;
	protected static final Pkcs7Crypto	theAlgRc2Cbc40;
	protected static final Pkcs7Crypto	theAlgRc4;
	protected static final Pkcs7Crypto	theAlgDesCbc;
	
	static {
		// The three RC2 drivers share one OID and one cipher name and differ only in key length
		// (16, 8 or 5 bytes); of() picks among them from the RC2 parameter version.
		theAlg3DesCbc   = new Pkcs7Crypto(Pkcs7.theDesEde3Cbc,"3DES/CBC/Pkcs5Padding",24);
		theAlgRc2Cbc128 = new Pkcs7Crypto(Pkcs7.theRc2Cbc,"RC2/CBC/Pkcs5Padding",16);
		theAlgRc2Cbc64  = new Pkcs7Crypto(Pkcs7.theRc2Cbc,"RC2/CBC/Pkcs5Padding",8);
		theAlgRc2Cbc40  = new Pkcs7Crypto(Pkcs7.theRc2Cbc,"RC2/CBC/Pkcs5Padding",5);
		theAlgRc4       = new Pkcs7Crypto(Pkcs7.theRc4,"RC4",16);
		theAlgDesCbc    = new Pkcs7Crypto(Pkcs7.theOiwSecDesCbc,"DES/CBC/Pkcs5Padding",8);
	}
		
		
	/**
	 * Example: "3DES/CBC/Pkcs5Padding" gives myAlgName "3DES". For "RC4", indexOf returns -1, so
	 * the name stays "RC4".
	 */
	private Pkcs7Crypto(AsnObjectIdentifier oid, String cipherNme, int keyLen) {
		 theOid = oid;
		 theCipherName = cipherNme;
		 theKeyLength = keyLen;
		 
		 myAlgName = cipherNme;
		 int i = cipherNme.indexOf('/');
		 if (i > 0)
		 	myAlgName = cipherNme.substring(0,i);
	}

	/**
	 * Signs encoding with the private key, using the algorithm name digestAlg + "/" + key
	 * algorithm. For example, a digest of "SHA1" with an RSA key requests "SHA1/RSA". A null
	 * digestAlg falls back to the Pkcs7 default. Checked JCA failures come back as Pkcs7Exception,
	 * and a signing failure carries the theSignatureError type code.
	 */
	public static byte[] calculateSignature(PrivateKey pvtKey, byte[] encoding, String digestAlg) throws Pkcs7Exception,InvalidKeyException {

		try {
			Signature sig;
			
			if (digestAlg == null)
				digestAlg = Pkcs7.thisDefaultDigestAlgorithm;
			
			sig = Signature.getInstance(digestAlg + "/" + pvtKey.getAlgorithm(),Pkcs7.thisDefaultProvider);
			sig.initSign(pvtKey);

			sig.update(encoding,0,encoding.length);

		 	return sig.sign();

		} catch (SignatureException x_sig) {
			throw new Pkcs7Exception(Pkcs7Exception.theSignatureError);
		} catch (NoSuchAlgorithmException x_nsa) {
			throw new Pkcs7Exception("Private key signature algorithm not supported (" + pvtKey.getAlgorithm() + ")");
		} catch (NoSuchProviderException x_nsp) {
			throw new Pkcs7Exception("Provider iD2 missing");
		}
	}

	/**
	 *  Generate a secret key suitable for use with the relevant algorithm
	 */
	public SecretKey createKey() {
		// The key is theKeyLength random bytes, for example 24 for 3DES or 5 for RC2-40.
		byte[]	kb = new byte[theKeyLength];
		(new SecureRandomImpl()).nextBytes(kb);

		return new SecretKeySpec(kb,myAlgName);
	}
	
	/**
	 *  Decrypt the encrypted key (a byte array), specifically for this particular algorithm.
	 * The algorithm information came from the AlgID met in the PKCS #7 envelope structure.
	 */
	public SecretKey decryptKey(byte[] encryptedKey, PrivateKey keyEncryphtingKey) throws NoSuchAlgorithmException,InvalidKeyException {
		// Only RSA key-encrypting keys are handled; for any other algorithm the method falls
		// through and throws NoSuchAlgorithmException with that algorithm's name.
		String alg = keyEncryphtingKey.getAlgorithm();
		
		if (alg.equals("RSA")) {
			try {
				Cipher rsa;
				
				rsa = Cipher.getInstance(theRsaCipher,"iD2");
				rsa.init(Cipher.DECRYPT_MODE,keyEncryphtingKey);
				
				byte[] kb = rsa.doFinal(encryptedKey);
				return new SecretKeySpec(kb,myAlgName);
			} catch (NoSuchProviderException x_nsp) {
				throw new NoSuchAlgorithmException(theRsaCipher);
			} catch (NoSuchPaddingException x_adp) {
				throw new NoSuchAlgorithmException(theRsaCipher);
			} catch (BadPaddingException x_bpa) {
				// Padding or block-size failures usually mean the wrong private key or corrupt
				// data, so they are reported as key errors rather than algorithm errors.
				throw new InvalidKeyException(x_bpa.getMessage());
			} catch (IllegalBlockSizeException x_bbs) {
				throw new InvalidKeyException(x_bbs.getMessage());
			}
		}
		
		throw new NoSuchAlgorithmException(alg);
	}

	/**
	 *  Encrypt the key that will be used by this algorithm.
	 */
	public static byte[] encryptKey(SecretKey key, X509Certificate cert) throws NoSuchAlgorithmException,InvalidKeyException {
		// The recipient's public key is taken from the certificate, and the session key's encoded
		// bytes are wrapped with it.
		PublicKey pub = cert.getPublicKey();
		String alg = pub.getAlgorithm();
		
		if (alg.equals("RSA")) {
			try {
				Cipher rsa;
				
				rsa = Cipher.getInstance(theRsaCipher,"iD2");
				rsa.init(Cipher.ENCRYPT_MODE,pub);
				
				byte[] kb = rsa.doFinal(key.getEncoded());
				return kb;
			} catch (NoSuchProviderException x_nsp) {
				throw new NoSuchAlgorithmException(theRsaCipher);
			} catch (NoSuchPaddingException x_adp) {
				throw new NoSuchAlgorithmException(theRsaCipher);
			} catch (BadPaddingException x_bpa) {
				throw new InvalidKeyException(x_bpa.getMessage());
			} catch (IllegalBlockSizeException x_bbs) {
				throw new InvalidKeyException(x_bbs.getMessage());
			}
		}
		
		throw new NoSuchAlgorithmException(alg);
	}

	/**
	 *  Return a decipher object for the decryption of the message.
	 */
	public Cipher getDecryptCipher(AlgorithmId myAlg,SecretKey key) throws NoSuchAlgorithmException {
		Cipher c;
		try {
			c = Cipher.getInstance(theCipherName);
		} catch (NoSuchPaddingException x_adp) {
			throw new NoSuchAlgorithmException(x_adp.getMessage());
		}

		AlgorithmParameterSpec algParm = null;
		// Only CBC ciphers take parameters; for RC4 algParm stays null and the cipher is set up
		// with the key alone.
		if (theCipherName.indexOf("/CBC") > 0) {		
			AsnObject parm = myAlg.getParameter();
			// Uses reference comparison, which holds because all RC2 drivers are built from the
			// same Pkcs7.theRc2Cbc object. For RC2 the parameter must be an Rc2CbcParameter, which
			// supplies the effective key bits and the IV; other CBC ciphers use the parameter's
			// raw value as the IV.
			if (theOid == Pkcs7.theRc2Cbc) {
				Rc2CbcParameter rc2 = (Rc2CbcParameter) parm;
				algParm = new RC2ParameterSpec(rc2.getEffectiveKeyBits(),rc2.getIv());
			} else {
				algParm = new IvParameterSpec(parm.getValue());
			}
		}
			
		try {
			c.init(Cipher.DECRYPT_MODE,key,algParm);
		} catch (Exception x) {
			throw new NoSuchAlgorithmException(x.getMessage());
		}
		return c;
	}

	/**
	 *  Return a cipher object for the encryption of the message.
	 * This routine creates the IV for the algorithm, as necessary.
	 */
	public Cipher getEncryptCipher(AlgorithmId myAlg, SecretKey key) throws NoSuchAlgorithmException {
		Cipher c;

		try {
			c = Cipher.getInstance(theCipherName);
		} catch (NoSuchPaddingException x_adp) {
			throw new NoSuchAlgorithmException(x_adp.getMessage());
		}

		AlgorithmParameterSpec algParm = null;

		// Writes the driver's OID into the caller's AlgorithmId, so the encoded identifier matches
		// the cipher actually used.
		myAlg.setOid(theOid);
		if (theCipherName.indexOf("/CBC") > 0) {
			// The IV is one cipher block of fresh random bytes.
			byte[] iv = new byte[c.getBlockSize()];
			(new SecureRandomImpl()).nextBytes(iv);
			if (theOid == Pkcs7.theRc2Cbc) {
				int ebits;
				Rc2CbcParameter rc2 = (Rc2CbcParameter) myAlg.getParameter();
				// An existing RC2 parameter keeps its version, and so its effective key bits, and
				// only gets a new IV. Without one, a 128-bit parameter is attached.
				if (null != rc2) {
					rc2.setIv(iv);
					ebits = rc2.getEffectiveKeyBits();
				} else {
					ebits = 128;
					myAlg.setParameter(new Rc2CbcParameter(Rc2CbcParameter.theKeySize128,iv));				
				}
				algParm = new RC2ParameterSpec(ebits,iv);
			} else {
				// Stores the IV as an octet string, which getDecryptCipher reads back through
				// getValue.
				myAlg.setParameter(new AsnOctetString(iv));
				algParm = new IvParameterSpec(iv);
			}
		}

		try {
			c.init(Cipher.ENCRYPT_MODE,key,algParm);
		} catch (Exception x) {
			throw new NoSuchAlgorithmException(x.getMessage());
		}
		return c;
	}

	/**
	 *  Return a message digest of the contents of the byte array.
	 */
	public static byte[] messageDigest(String alg,byte[] data) throws NoSuchAlgorithmException {
		MessageDigest md;
		try {
			// If the default provider is missing, the error is reported as
			// NoSuchAlgorithmException and names that provider.
			md = MessageDigest.getInstance(alg,Pkcs7.thisDefaultProvider);
		} catch (NoSuchProviderException x_nsp) {
			throw new NoSuchAlgorithmException(alg + " not in " + Pkcs7.thisDefaultProvider);
		}
		md.update(data);
		return md.digest();
	}

	/**
	 *  Return an instance of class Pkcs7Crypto driver for the specified algorithm.
	 */
	public static Pkcs7Crypto of(AlgorithmId aid) throws NoSuchAlgorithmException {
		Pkcs7Crypto alg = null;
		AsnObjectIdentifier oid = aid.getOid();
      
      // OIDs are compared with equals here, so an identifier decoded from a message still matches
      // the preset drivers.
      if (oid.equals(theAlg3DesCbc.theOid)) {
      	alg = theAlg3DesCbc;
      } else if (oid.equals(theAlgRc2Cbc128.theOid)) {
			// No parameter selects RC2-128. An Rc2CbcParameter selects by its version. Any other
			// parameter type, or a version outside the three known ones, leaves alg null and leads
			// to the "Invalid parameter" error.
			AsnObject p = aid.getParameter();
			
			if (null == p) {
				alg = theAlgRc2Cbc128;
			} else if (p instanceof Rc2CbcParameter) {
				Rc2CbcParameter rc2  = (Rc2CbcParameter) p;
				
				switch (rc2.getVersion()) {
				case Rc2CbcParameter.theKeySize128:
					alg = theAlgRc2Cbc128;
					break;
				case Rc2CbcParameter.theKeySize64:
					alg = theAlgRc2Cbc64;
					break;
				case Rc2CbcParameter.theKeySize40:
					alg = theAlgRc2Cbc40;
					break;
				}
			}
			
			if (null == alg) {
				throw new NoSuchAlgorithmException("Invalid parameter for " + oid);
			}
      } else if (oid.equals(theAlgRc4.theOid)) {
			alg = theAlgRc4;
		} else if (oid.equals(theAlgDesCbc.theOid)) {
			alg = theAlgDesCbc;
		}

		if (null == alg)
			throw new NoSuchAlgorithmException("Unsupported algorithm: " + oid);

		return alg;
	}
}
