/*
 * Checks the iD2 provider with RSA private keys held on a PKCS#11 token. A certificate signed on
 * the token must pass openssl verify. Token decryption and private-key cipher operations must
 * agree with the JDK's public-key RSA cipher. Other tests also use selfSigned when they need a
 * certificate for a token pair.
 */
package com.ixnemex.security.provider;

import com.ixnemex.Openssl;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.security.x509.Validity;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.pkcs11.Pkcs11KeyPair;
import com.ixnemex.util.pkcs11.Pkcs11KeyPairTest;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;

import junit.framework.TestCase;

/** L6: the "iD2" provider works with a private key that stays on the token. */
public class PrivateKeyImplTest extends TestCase
{
	/** A certificate of the pair's public key, signed through "iD2" with its private key on the token. */
	public static X509CertificateImpl selfSigned(Pkcs11KeyPair pair)
	throws Exception
	{
		X509CertificateImpl cert = new X509CertificateImpl();
		Name name = Rfc1779.toDn("CN=Token Key, O=Example");
		cert.setSubject(name);
		cert.setIssuer(name);
		cert.setSerialNumber(new AsnInteger(1));
		cert.setValidity(new Validity(new Date(), new Date(System.currentTimeMillis() + 86400000L)));
		cert.setPublicKeyInfo(pair.getPublicKey());
		// Signing is routed through iD2 by name, using the private key of the token pair.
		cert.sign(pair.getPrivateKey(), "iD2");
		return cert;
	}

	public void testCertificateSignedOnTheTokenVerifies()
	throws Exception
	{
		X509CertificateImpl cert = selfSigned(Pkcs11KeyPairTest.pair("l6"));
		try (FileOutputStream out = new FileOutputStream(Openssl.file("l6.der"))) {
			out.write(cert.getEncoded());
		}
		Openssl.run("x509", "-inform", "DER", "-in", "l6.der", "-out", "l6.pem");
		// The certificate is self-signed, so it serves as its own CA file; OK shows that the
		// token's signature matches the public key.
		assertEquals("l6.pem: OK\n", Openssl.run("verify", "-CAfile", "l6.pem", "l6.pem"));
	}

	public void testTokenKeyDecrypts()
	throws Exception
	{
		Pkcs11KeyPair pair = Pkcs11KeyPairTest.pair("l6dec");
		Cipher encrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// The JDK encrypts with the public key taken from the pair, so only the decrypting side
		// goes through iD2.
		encrypt.init(Cipher.ENCRYPT_MODE, pair.getPublicKey().getKeyInstance());
		byte[] secret = "session key".getBytes();
		Cipher decrypt = Cipher.getInstance("RSA/2/PKCS1Padding", "iD2");
		decrypt.init(Cipher.DECRYPT_MODE, pair.getPrivateKey());
		assertTrue(Arrays.equals(secret, decrypt.doFinal(encrypt.doFinal(secret))));
	}

	/** the output size of a token cipher sizes the buffer that its result goes into */
	public void testTokenKeyOutputSize()
	throws Exception
	{
		Pkcs11KeyPair pair = Pkcs11KeyPairTest.pair("l6size");
		byte[] data = "session key".getBytes();
		Cipher sign = Cipher.getInstance("RSA/1/PKCS1Padding", "iD2");
		sign.init(Cipher.ENCRYPT_MODE, pair.getPrivateKey());
		// getOutputSize sizes the buffer before doFinal writes into it.
		byte[] signed = new byte[sign.getOutputSize(data.length)];
		// RSA output is as long as the modulus, so 128 bytes means the token key is 1024 bits.
		assertEquals(128, sign.doFinal(data, 0, data.length, signed, 0));
		Cipher decrypt = Cipher.getInstance("RSA/2/PKCS1Padding", "iD2");
		decrypt.init(Cipher.DECRYPT_MODE, pair.getPrivateKey());
		Cipher encrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		encrypt.init(Cipher.ENCRYPT_MODE, pair.getPublicKey().getKeyInstance());
		byte[] encrypted = encrypt.doFinal(data);
		// The buffer is sized from the 128-byte input, yet doFinal must report 11 bytes written,
		// the length of "session key".
		assertEquals(data.length, decrypt.doFinal(encrypted, 0, encrypted.length, new byte[decrypt.getOutputSize(encrypted.length)], 0));
	}
}
