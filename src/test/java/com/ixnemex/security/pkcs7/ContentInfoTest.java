/*
 * Exchanges PKCS#7 DigestedData and EncryptedData with openssl cms in both directions, using
 * SignedDataTest's message and files. Each test first encodes a ContentInfo here for openssl to
 * verify or decrypt. It then decodes openssl's own output here and compares the digest or the
 * plaintext.
 */
package com.ixnemex.security.pkcs7;

import com.ixnemex.Openssl;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import junit.framework.TestCase;

/** L7: PKCS#7 DigestedData and EncryptedData, as content of a ContentInfo, made here and by openssl. */
public class ContentInfoTest extends TestCase
{
	public void testDigestedDataBothWays()
	throws Exception
	{
		SignedDataTest.makeSigner();
		// The same SHA-1 digest is stored in the DigestedData and later compared with the one
		// openssl computes.
		byte[] digest = Pkcs7Crypto.messageDigest("SHA-1", SignedDataTest.theMessage);
		DigestedData here = new DigestedData(new AlgorithmId(Oid.theSha1),
			new ContentInfo(Pkcs7.theData, new AsnOctetString(SignedDataTest.theMessage)), digest);
		Files.write(Openssl.file("dd.p7").toPath(), new ContentInfo(Pkcs7.theDigestedData, here).toByteArray());
		// openssl checks the stored digest against the inner content and writes that content to
		// dd.txt.
		Openssl.run("cms", "-digest_verify", "-inform", "DER", "-in", "dd.p7", "-out", "dd.txt");
		assertEquals(new String(SignedDataTest.theMessage), new String(SignedDataTest.read("dd.txt")));

		// -binary keeps the message bytes unchanged, so openssl's digest must equal the one
		// computed here.
		Openssl.run("cms", "-digest_create", "-md", "sha1", "-binary", "-in", "msg.txt", "-outform", "DER", "-out", "odd.p7");
		DigestedData there = (DigestedData) new ContentInfo(new DerDecode(SignedDataTest.read("odd.p7"))).getContent();
		assertTrue(Arrays.equals(digest, there.getDigest()));
	}

	public void testEncryptedDataBothWays()
	throws Exception
	{
		SignedDataTest.makeSigner();
		// key[i] = i gives the bytes 0x00 to 0x17, which is exactly hexKey, so both sides use the
		// same 24-byte key.
		byte[] key = new byte[24];
		for (int i = 0; i < key.length; i++)
			key[i] = (byte) i;
		String hexKey = "000102030405060708090a0b0c0d0e0f1011121314151617";
		AlgorithmId algorithm = new AlgorithmId(Pkcs7.theDesEde3Cbc);
		Cipher encrypt = Pkcs7Crypto.of(algorithm).getEncryptCipher(algorithm, new SecretKeySpec(key, "3DES"));
		EncryptedData here = new EncryptedData(new EncryptedContentInfo(Pkcs7.theData, algorithm,
			new AsnOctetString(encrypt.doFinal(SignedDataTest.theMessage))));
		Files.write(Openssl.file("ed.p7").toPath(), new ContentInfo(Pkcs7.theEncryptedData, here).toByteArray());
		Openssl.run("cms", "-EncryptedData_decrypt", "-inform", "DER", "-in", "ed.p7", "-secretkey", hexKey, "-out", "ed.txt");
		assertEquals(new String(SignedDataTest.theMessage), new String(SignedDataTest.read("ed.txt")));

		Openssl.run("cms", "-EncryptedData_encrypt", "-des3", "-secretkey", hexKey, "-binary", "-in", "msg.txt",
			"-outform", "DER", "-out", "oed.p7");
		EncryptedContentInfo there = ((EncryptedData) new ContentInfo(new DerDecode(SignedDataTest.read("oed.p7")))
			.getContent()).getEncryptedContentInfo();
		// The cipher is built from the algorithm identifier read from openssl's structure, whose
		// parameters carry the CBC IV openssl chose.
		Cipher decrypt = Pkcs7Crypto.of(there.getAlgorithm()).getDecryptCipher(there.getAlgorithm(), new SecretKeySpec(key, "3DES"));
		assertEquals(new String(SignedDataTest.theMessage), new String(decrypt.doFinal(there.getContent().getValue())));
	}
}
