/*
 * Builds a WAP SignedContent from a CMS signature made by openssl, so that its RSA signature,
 * signer certificate, text and signing time belong together. The tests encode and decode it, then
 * check that a second encoding matches the first byte for byte. They convert it to PKCS#7
 * SignedData and verify it both in-process and with openssl cms -verify. The error test walks
 * toPkcs7SignedData through its failure messages, and decode through a version it refuses.
 */
package com.ixnemex.security.wapsignedcontent;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.DerDecode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.security.Security;

import junit.framework.TestCase;

/** L9: WAP signed content (signText) read and written, and turned into a PKCS#7 SignedData that verifies. */
public class SignedContentTest extends TestCase
{
	/**
	 * Names are resolved through Openssl.file, the same place the openssl commands write.
	 */
	static byte[] read(String name)
	throws Exception
	{
		return Files.readAllBytes(Openssl.file(name).toPath());
	}

	/** The phone's signed content: its signature and time are those of an openssl signature over the same text. */
	static SignedContent signedContent()
	throws Exception
	{
		Security.addProvider(new ID2());
		// The openssl files are made only when wap.p7 is missing, so later calls reuse the same
		// key, certificate, text and signature.
		if (!Openssl.file("wap.p7").exists()) {
			Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "wap.key", "-out", "wap.pem",
				"-subj", "/O=Test/CN=phone", "-days", "30", "-sha1");
			Openssl.run("x509", "-in", "wap.pem", "-outform", "DER", "-out", "wap.der");
			Files.write(Openssl.file("wap.txt").toPath(), "Pay 10 EUR to Shop".getBytes());
			// -binary signs the text bytes unchanged, -nodetach embeds the content, and
			// -nosmimecap leaves the S/MIME capabilities attribute out of the signed attributes.
			Openssl.run("cms", "-sign", "-binary", "-nodetach", "-nosmimecap", "-md", "sha1", "-in", "wap.txt",
				"-signer", "wap.pem", "-inkey", "wap.key", "-outform", "DER", "-out", "wap.p7");
		}
		// The fully qualified name is needed because this package has its own SignerInfo class.
		com.ixnemex.security.pkcs7.SignerInfo p7 = (com.ixnemex.security.pkcs7.SignerInfo)
			new SignedMessage(new DerDecode(read("wap.p7"))).getSignedData().getSignerInfos().firstElement();
		Signature signature = new Signature();
		signature.setAlgorithm(Signature.RSA_SHA_PKCS1);
		// The raw RSA signature from the openssl message becomes the WAP signature.
		signature.setSignature(p7.getEncryptedDigest().getValue());
		SignerInfo signer = new SignerInfo();
		signer.setSignerInfoType(SignerInfo.X509_CERTIFICATE);
		signer.setData(read("wap.der"));
		ContentInfo content = new ContentInfo();
		content.setContentType(ContentInfo.TEXT);
		content.setContentEncoding(4);
		content.setContent(read("wap.txt"));
		AuthenticatedAttribute time = new AuthenticatedAttribute();
		time.setAttributeType(AuthenticatedAttribute.GMT_UTC_TIME);
		// the UTCTime without its Z: YYMMDDHHMMSS
		byte[] utc = p7.getAuthenticatedAttributes().findAttribute(Pkcs9.theSigningTime).getSingleValue().getValue();
		time.setAttributeValue(new String(utc, "ASCII").substring(0, 12).getBytes("ASCII"));
		SignedContent signed = new SignedContent();
		signed.setVersion(1);
		signed.setSignature(signature);
		signed.setSignerInfos(new SignerInfo[] {signer});
		signed.setContentInfo(content);
		signed.setAuthenticatedAttributes(new AuthenticatedAttribute[] {time});
		return signed;
	}

	public void testReadWrittenAndVerifiedAsPkcs7()
	throws Exception
	{
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// The content is encoded to bytes and then decoded into a fresh object.
		signedContent().encode(written);
		SignedContent read = new SignedContent();
		read.decode(new ByteArrayInputStream(written.toByteArray()));
		assertEquals(1, read.getVersion());
		assertEquals("Pay 10 EUR to Shop", new String(read.getContentInfo().getContent()));
		assertEquals("x509_certificate", read.getSignerInfos()[0].getSignerInfoTypeName());
		ByteArrayOutputStream again = new ByteArrayOutputStream();
		read.encode(again);
		// ISO-8859-1 maps each byte to one character, so equal strings mean equal bytes.
		assertEquals(written.toString("ISO-8859-1"), again.toString("ISO-8859-1"));

		// No detached content is given because the content is carried inside.
		SignedData pkcs7 = read.toPkcs7SignedData(null, null);
		// verifySignatures returns the signers' certificates, and the first one's subject is
		// printed most specific first.
		assertEquals("cn=phone,o=Test", pkcs7.verifySignatures(null)[0].getSubjectDN().toString());
		Files.write(Openssl.file("wap-converted.p7").toPath(), new SignedMessage(pkcs7).toByteArray());
		// openssl checks the converted message against wap.pem as its trust anchor and writes the
		// content it extracts to wap-out.txt.
		Openssl.run("cms", "-verify", "-inform", "DER", "-in", "wap-converted.p7", "-CAfile", "wap.pem", "-out", "wap-out.txt");
		assertEquals("Pay 10 EUR to Shop", new String(read("wap-out.txt")));
	}

	/** One content source, an RSA signature, a time or nonce attribute and version 1 are required. */
	public void testConversionAndVersionErrors()
	throws Exception
	{
		SignedContent signed = signedContent();
		// The steps add up. With content both inside and detached, the first call fails. With the
		// attributes emptied, the attribute message comes next. With the content also removed, "no
		// content" wins, so the content check runs before the attribute check.
		conversionFails("which content should I use?", signed, new byte[1]);
		signed.setAuthenticatedAttributes(new AuthenticatedAttribute[0]);
		conversionFails("missing either signing time or random nonce as authenticated attribute", signed, null);
		signed.setContentInfo(new ContentInfo());
		conversionFails("no content", signed, null);

		// a nonce instead of the time is taken in as a random nonce attribute; the signature then no longer verifies
		signed = signedContent();
		// Eight zero bytes replace the signing time that was signed, so the rebuilt attributes
		// differ and verification throws SignatureException.
		AuthenticatedAttribute nonce = new AuthenticatedAttribute();
		nonce.setAttributeType(AuthenticatedAttribute.SIGNER_NONCE);
		nonce.setAttributeValue(new byte[8]);
		signed.setAuthenticatedAttributes(new AuthenticatedAttribute[] {nonce});
		SignedData pkcs7 = signed.toPkcs7SignedData(null, null);
		com.ixnemex.security.pkcs7.SignerInfo info = (com.ixnemex.security.pkcs7.SignerInfo) pkcs7.getSignerInfos().firstElement();
		assertNotNull(info.getAuthenticatedAttributes().findAttribute(Pkcs9.theRandomNonce));
		try {
			pkcs7.verifySignatures(null);
			fail("verified");
		}
		catch (java.security.SignatureException e) {
		}

		try {
			// decode reads the single byte 2 as the version and refuses it.
			new SignedContent().decode(new ByteArrayInputStream(new byte[] {2}));
			fail("version 2");
		}
		catch (UnsupportedVersionException e) {
		}
	}

	/**
	 * Any Exception is caught and its message compared. The AssertionFailedError from fail is an
	 * Error, so it is not swallowed.
	 */
	static void conversionFails(String message, SignedContent signed, byte[] detached)
	{
		try {
			signed.toPkcs7SignedData(detached, null);
			fail(message);
		}
		catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}
}
