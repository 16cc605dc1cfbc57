/*
 * Carries a SCEP enrolment through: the device's PKCSReq is read and checked on the RA side, and
 * the CertRep that answers it is checked with openssl. setUp makes a CA, an RA certificate issued
 * by it, a self-signed device certificate and a PKCS#10 request with a challenge password and a
 * subjectAltName, then encrypts that request for the RA with openssl cms. pkcsReq signs that
 * envelope as the device, adding the SCEP attributes and a signing time moved back by the given
 * age. The main test reads the message, verifies it, decrypts it with the RA key, has openssl
 * issue a certificate, then wraps it for the device, signs it as the RA, and has openssl verify,
 * decrypt and print it.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.EnvelopedData;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.pkcs7.SigningTimeAttribute;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import junit.framework.TestCase;

/** L9: a SCEP PKCSReq read on the RA side and the CertRep that answers it, opened by openssl. */
public class ScepTest extends TestCase
{
	/**
	 * The device's 16-byte sender nonce; the RA side must read back exactly these bytes.
	 */
	static final byte[] theNonce = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6};

	protected void setUp()
	throws Exception
	{
		Security.addProvider(new ID2());
		// scep-env.der is the last file setUp writes, so its presence means all the others already
		// exist.
		if (Openssl.file("scep-env.der").exists())
			return;
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "scep-ca.key", "-out", "scep-ca.pem",
			"-subj", "/O=Test/CN=SCEP CA", "-days", "30", "-sha1");
		Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-keyout", "scep-ra.key", "-out", "scep-ra.csr", "-subj", "/O=Test/CN=RA");
		Openssl.run("x509", "-req", "-in", "scep-ra.csr", "-CA", "scep-ca.pem", "-CAkey", "scep-ca.key", "-set_serial", "2",
			"-days", "30", "-sha1", "-out", "scep-ra.pem");
		// the device: a self-signed certificate and a request with a challenge password and extensions
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "scep-dev.key", "-out", "scep-dev.pem",
			"-subj", "/O=Test/CN=device", "-days", "30", "-sha1");
		Files.write(Openssl.file("scep-req.cnf").toPath(), ("[req]\ndistinguished_name=dn\nattributes=attrs\n"
			+ "req_extensions=exts\nprompt=no\nstring_mask=default\n[dn]\nO=Test\nCN=device\n"
			+ "[attrs]\nchallengePassword=secret123\n[exts]\nsubjectAltName=DNS:device.example\n").getBytes());
		Openssl.run("req", "-new", "-key", "scep-dev.key", "-config", "scep-req.cnf", "-sha1", "-outform", "DER", "-out", "scep-req.der");
		for (String n : new String[] {"ra", "dev"}) {
			Openssl.run("x509", "-in", "scep-" + n + ".pem", "-outform", "DER", "-out", "scep-" + n + ".der");
			Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "scep-" + n + ".key", "-outform", "DER", "-out", "scep-" + n + ".p8");
		}
		// the pkcsPKIEnvelope: the request encrypted for the RA
		Openssl.run("cms", "-encrypt", "-binary", "-des3", "-in", "scep-req.der", "-outform", "DER", "-out", "scep-env.der", "scep-ra.pem");
	}

	static byte[] read(String name)
	throws Exception
	{
		return Files.readAllBytes(Openssl.file(name).toPath());
	}

	static PrivateKey key(String name)
	throws Exception
	{
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(read("scep-" + name + ".p8")));
	}

	/** The device's PKCSReq: the envelope signed with the SCEP attributes, signed some time ago. */
	static byte[] pkcsReq(long age)
	throws Exception
	{
		SigningTimeAttribute time = new SigningTimeAttribute();
		// age is subtracted from the current time in milliseconds, so a negative age puts the
		// signing time in the future: -3600000 gives one hour ahead.
		time.setSingleValue(AsnTime.getPkixTime(new Date(System.currentTimeMillis() - age)));
		PkcsPkiSigned signed = new PkcsPkiSigned(read("scep-env.der"), false);
		signed.addSigner(key("dev"), new X509CertificateImpl(read("scep-dev.der")), new Attribute[] {
			new MessageTypeAttribute(Scep.thePkcsReqMessage), new TransactionId("tid-42"), new SenderNonce(theNonce), time},
			null, "SHA-1");
		// The signed envelope is wrapped as a PkiMessage and encoded to DER, which callers decode
		// again on the RA side.
		return new PkiMessage(signed).toByteArray();
	}

	public void testPkcsReqReadAndCertRepOpenedByRequester()
	throws Exception
	{
		X509CertificateImpl ra = new X509CertificateImpl(read("scep-ra.der"));
		PkiMessage message = new PkiMessage(new DerDecode(pkcsReq(0)));
		assertTrue(message.isPkcsReq());
		assertFalse(message.isGetCrl());
		PkcsPkiSigned pki = message.getPkiContent();
		assertEquals("tid-42", pki.getTransactionId());
		assertTrue(Arrays.equals(theNonce, pki.getSenderNonce()));
		// Allows a skew of 600000 ms (ten minutes), so a message signed just now passes.
		assertTrue(pki.verifySigningTime(600000));
		// The first certificate returned by verifySignatures is the device's, which carried its
		// own certificate into the signature.
		X509CertificateImpl device = (X509CertificateImpl) pki.verifySignatures(null)[0];
		assertEquals("cn=device,o=Test", device.getSubjectDN().toString());

		// The signed content is the CMS envelope that openssl made, and only the RA's certificate
		// and key open it.
		EnvelopedData envelope = new EnvelopedData(new DerDecode(pki.getMessage()));
		envelope.decrypt(ra, key("ra"));
		PkcsCertReq request = new PkcsCertReq(envelope.getData());
		request.verify();
		// The value comes from the challengePassword attribute in the request configuration
		// written by setUp.
		assertEquals("secret123", request.getChallengePassword());
		Extension[] extensions = request.getExtensions();
		assertEquals(1, extensions.length);
		// One extension, the subjectAltName from req_extensions.
		assertEquals("SubjectAltName=dNSName=device.example", extensions[0].toString());

		// the CA issues the certificate; the CertRep carries it, enveloped for the device, signed by the RA
		Files.write(Openssl.file("scep-got.der").toPath(), envelope.getData());
		// openssl issues a certificate for the decrypted request with serial 7, signed by the CA.
		Openssl.run("x509", "-req", "-inform", "DER", "-in", "scep-got.der", "-CA", "scep-ca.pem", "-CAkey", "scep-ca.key",
			"-set_serial", "7", "-days", "30", "-sha1", "-outform", "DER", "-out", "scep-issued.der");
		// A SignedData of content type data that only carries the issued certificate.
		SignedData certs = new SignedData(Pkcs7.theData, null, false);
		certs.addCertificate(new X509CertificateImpl(read("scep-issued.der")));
		EnvelopedData reply = new EnvelopedData();
		reply.setData(new SignedMessage(certs).toByteArray());
		reply.addRecipient(device);
		// The CertRep signs the bytes of the envelope for the device, so only the device's key
		// recovers the certificate inside.
		PkcsCertRepSigned certRep = new PkcsCertRepSigned(reply.getEnvelopedMessage());
		certRep.addSigner(key("ra"), ra, pki.getTransactionId(), Scep.thePkiStatusSuccess, pki.getSenderNonce(), new byte[16]);
		Files.write(Openssl.file("scep-rep.der").toPath(), new SignedMessage(certRep).toByteArray());

		// The printed attributes must hold the two SCEP values 3 and 0 as printable strings, each
		// followed by whitespace so that longer numbers don't match; they must also carry the
		// transaction id and a sha256 digest, not the SHA-1 of the request.
		String attributes = Openssl.run("cms", "-cmsout", "-print", "-inform", "DER", "-in", "scep-rep.der");
		assertTrue(attributes, attributes.matches("(?s).*2\\.16\\.840\\.1\\.113733\\.1\\.9\\.2\\)\\s+set:\\s+PRINTABLESTRING:3\\s.*"));
		assertTrue(attributes, attributes.matches("(?s).*2\\.16\\.840\\.1\\.113733\\.1\\.9\\.3\\)\\s+set:\\s+PRINTABLESTRING:0\\s.*"));
		assertTrue(attributes, attributes.contains("PRINTABLESTRING:tid-42"));
		assertTrue(attributes, attributes.contains("algorithm: sha256 (2.16.840.1.101.3.4.2.1)"));
		// The signature verifies back to the SCEP CA because the RA certificate was issued by it;
		// the output is the envelope still encrypted.
		Openssl.run("cms", "-verify", "-inform", "DER", "-in", "scep-rep.der", "-CAfile", "scep-ca.pem", "-binary", "-out", "scep-rep.env");
		Openssl.run("cms", "-decrypt", "-inform", "DER", "-in", "scep-rep.env", "-recip", "scep-dev.pem", "-inkey", "scep-dev.key",
			"-binary", "-out", "scep-rep.p7");
		// The decrypted content is the certificates-only SignedData; its certificate has the
		// device's subject and the SCEP CA as issuer.
		String issued = Openssl.run("pkcs7", "-inform", "DER", "-in", "scep-rep.p7", "-print_certs", "-noout");
		assertTrue(issued, issued.contains("subject=O = Test, CN = device") && issued.contains("CN = SCEP CA"));
	}

	/** The signing time must lie in the past, within the skew. */
	public void testSigningTimeWithinSkew()
	throws Exception
	{
		// Signed one hour ago, the message passes with a two-hour skew but not with ten minutes.
		PkcsPkiSigned old = new PkiMessage(new DerDecode(pkcsReq(3600000))).getPkiContent();
		assertTrue(old.verifySigningTime(7200000));
		assertFalse(old.verifySigningTime(600000));
		// Signed one hour in the future, it fails even with a two-hour skew.
		PkcsPkiSigned future = new PkiMessage(new DerDecode(pkcsReq(-3600000))).getPkiContent();
		assertFalse(future.verifySigningTime(7200000));
	}
}
