/*
 * Checks PKCS#7 SignedData in both directions against the openssl command line. makeSigner creates
 * a CA, a signer certificate and its key, and cert() and key() load them for each test. Signatures
 * made here are written to files that openssl cms verifies, and openssl-made files are parsed and
 * verified here. Changed content and a foreign key must raise the expected exceptions. Every test
 * calls makeSigner first, since it also installs the provider that the toolkit classes use.
 */
package com.ixnemex.security.pkcs7;

import com.ixnemex.Openssl;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;

import junit.framework.TestCase;

/** L7: PKCS#7 SignedData signed here and checked by openssl, and the other way round. */
public class SignedDataTest extends TestCase
{
	/**
	 * Written to msg.txt as the content openssl signs and checks against; its trailing newline is
	 * part of the signed bytes.
	 */
	static final byte[] theMessage = "signed content\n".getBytes();

	/**
	 * The openssl-made signer, made once: ca.pem, user.pem, user.key, user.der (its certificate) and
	 * user.p8 (its PKCS#8 key). SHA-1 throughout: the toolkit knows no later digest.
	 */
	public static void makeSigner()
	throws Exception
	{
		// Installed before the early return, so the provider is in place even when the files
		// already exist; adding it again leaves the provider list unchanged.
		Security.addProvider(new ID2());
		// user.p8 serves as the mark that the files were made; while it exists, the openssl
		// commands below are skipped.
		if (Openssl.file("user.p8").exists())
			return;
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha1", "-keyout", "ca.key", "-out", "ca.pem",
			"-subj", "/CN=Test CA/O=Ixn", "-days", "30");
		Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-keyout", "user.key", "-out", "user.csr", "-subj", "/CN=User/O=Ixn");
		// The CA signs the user request with serial 7, giving a chain that -CAfile ca.pem can
		// check.
		Openssl.run("x509", "-req", "-sha1", "-in", "user.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-set_serial", "7",
			"-days", "30", "-out", "user.pem");
		Openssl.run("x509", "-in", "user.pem", "-outform", "DER", "-out", "user.der");
		// An unencrypted PKCS#8 DER key, the form that key() hands to PKCS8EncodedKeySpec.
		Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "user.key", "-outform", "DER", "-out", "user.p8");
		Files.write(Openssl.file("msg.txt").toPath(), theMessage);
	}

	public static X509CertificateImpl cert()
	throws Exception
	{
		return new X509CertificateImpl(Files.readAllBytes(Openssl.file("user.der").toPath()));
	}

	public static PrivateKey key()
	throws Exception
	{
		return KeyFactory.getInstance("RSA").generatePrivate(
			new PKCS8EncodedKeySpec(Files.readAllBytes(Openssl.file("user.p8").toPath())));
	}

	static byte[] read(String theName)
	throws Exception
	{
		return Files.readAllBytes(Openssl.file(theName).toPath());
	}

	public void testSignedHereVerifiedByOpenssl()
	throws Exception
	{
		makeSigner();
		// attached, with content type, signing time and digest attributes
		Files.write(Openssl.file("att.p7").toPath(), new SignedData(theMessage, false).sign(cert(), key()));
		// No -content is given, so the signed data must carry its own content; openssl writes that
		// content to att.txt for the comparison below.
		Openssl.run("cms", "-verify", "-inform", "DER", "-in", "att.p7", "-CAfile", "ca.pem", "-out", "att.txt");
		assertEquals(new String(theMessage), new String(read("att.txt")));

		// detached, the way ConfigFile signs: its attribute completed with content type and digest
		SignedData detached = new SignedData(theMessage, true);
		detached.addSigner(key(), cert(), new Attribute[] {new SigningTimeAttribute()}, null, "SHA-1");
		// SignedMessage wraps the SignedData for encoding; openssl then gets the same message
		// bytes back through -content msg.txt.
		Files.write(Openssl.file("det.p7").toPath(), new SignedMessage(detached).toByteArray());
		Openssl.run("cms", "-verify", "-binary", "-inform", "DER", "-in", "det.p7", "-content", "msg.txt", "-CAfile", "ca.pem",
			"-out", "det.txt");
	}

	public void testOpensslSignedDataVerifiesHere()
	throws Exception
	{
		makeSigner();
		Openssl.run("cms", "-sign", "-md", "sha1", "-nodetach", "-binary", "-in", "msg.txt", "-signer", "user.pem",
			"-inkey", "user.key", "-outform", "DER", "-out", "os.p7");
		// The DER file is decoded into a SignedMessage and its SignedData taken out;
		// verifySignatures returns the signer certificates, and the first must be the openssl
		// signer's.
		SignedData attached = new SignedMessage(new DerDecode(read("os.p7"))).getSignedData();
		assertEquals(cert(), attached.verifySignatures(null)[0]);

		Openssl.run("cms", "-sign", "-md", "sha1", "-binary", "-in", "msg.txt", "-signer", "user.pem", "-inkey", "user.key",
			"-outform", "DER", "-out", "od.p7");
		SignedData detached = new SignedMessage(new DerDecode(read("od.p7"))).getSignedData();
		// Detached data holds no content, so the same message is passed in as an octet string for
		// the digest.
		assertEquals(cert(), detached.verifySignatures(new AsnOctetString(theMessage))[0]);
	}

	public void testOtherContentOrKeyRefused()
	throws Exception
	{
		makeSigner();
		// with authenticated attributes the digest attribute no longer matches other content
		SignedData detached = new SignedData(theMessage, true);
		detached.addSigner(key(), cert(), new Attribute[] {new SigningTimeAttribute()}, null, "SHA-1");
		// The data is encoded and parsed again, so verification runs on the decoded form, as it
		// would on a received file.
		SignedData decoded = new SignedMessage(new DerDecode(new SignedMessage(detached).toByteArray())).getSignedData();
		try {
			decoded.verifySignatures(new AsnOctetString("other content\n".getBytes()));
			fail("other content verified");
		}
		catch (Pkcs7Exception e) {
			assertEquals("Bad authenticated attribute: MessageDigest", e.getMessage());
		}

		// signed by a key that is not the certificate's
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		SignedData foreign = new SignedData(theMessage, false);
		// No attributes are passed, so the mismatch shows as a failed signature check rather than
		// as an attribute error.
		foreign.addSigner(generator.generateKeyPair().getPrivate(), cert(), null, null, "SHA-1");
		try {
			foreign.verifySignatures(null);
			fail("foreign key verified");
		}
		catch (SignatureException e) {
			assertEquals("Signature verification failure", e.getMessage());
		}
	}
}
