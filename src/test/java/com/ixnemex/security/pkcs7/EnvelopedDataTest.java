/*
 * Exchanges PKCS#7 EnvelopedData with openssl cms. One test envelopes the message here for
 * SignedDataTest's certificate and has openssl decrypt it with user.key. The other decrypts
 * openssl's 3DES envelope here, then expects Pkcs7Exception for a certificate that is no recipient
 * and InvalidKeyException for the right certificate with a new RSA key.
 */
package com.ixnemex.security.pkcs7;

import com.ixnemex.Openssl;
import com.ixnemex.security.util.BerDecode;

import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;

import junit.framework.TestCase;

/** L7: PKCS#7 EnvelopedData encrypted here for openssl, and the other way round. */
public class EnvelopedDataTest extends TestCase
{
	public void testEnvelopedHereDecryptedByOpenssl()
	throws Exception
	{
		SignedDataTest.makeSigner();
		EnvelopedData envelope = new EnvelopedData();
		envelope.setData(SignedDataTest.theMessage);
		envelope.addRecipient(SignedDataTest.cert());
		// The envelope is written as DER, the form openssl is told to read with -inform DER.
		Files.write(Openssl.file("env.p7").toPath(), envelope.getEnvelopedMessage());
		Openssl.run("cms", "-decrypt", "-inform", "DER", "-in", "env.p7", "-inkey", "user.key", "-recip", "user.pem",
			"-out", "env.txt");
		assertEquals(new String(SignedDataTest.theMessage), new String(SignedDataTest.read("env.txt")));
	}

	public void testOpensslEnvelopeDecryptsHere()
	throws Exception
	{
		SignedDataTest.makeSigner();
		Openssl.run("cms", "-encrypt", "-des3", "-binary", "-in", "msg.txt", "-outform", "DER", "-out", "oenv.p7", "user.pem");
		// openssl's output is read with BerDecode.
		EnvelopedData envelope = new EnvelopedData(new BerDecode(SignedDataTest.read("oenv.p7")));
		envelope.decrypt(SignedDataTest.cert(), SignedDataTest.key());
		assertEquals(new String(SignedDataTest.theMessage), new String(envelope.getData()));

		// a certificate that is no recipient, and the recipient's certificate with another key
		X509Certificate ca = Openssl.certificate("ca.pem");
		try {
			// ca.pem is not among the envelope's recipients, so no recipient entry matches it.
			envelope.decrypt(ca, SignedDataTest.key());
			fail("decrypted for a certificate that is no recipient");
		}
		catch (Pkcs7Exception e) {
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A new 2048-bit key that does not belong to the recipient's certificate, so decryption
		// must fail with InvalidKeyException.
		generator.initialize(2048);
		try {
			envelope.decrypt(SignedDataTest.cert(), generator.generateKeyPair().getPrivate());
			fail("decrypted with another key");
		}
		catch (InvalidKeyException e) {
		}
	}
}
