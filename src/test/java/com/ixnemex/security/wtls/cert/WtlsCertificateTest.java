/*
 * Builds a self-signed WTLS certificate by hand from an RSA key made by openssl, signs its encoded
 * TBS body with WtlsSha1RsaSignature, and checks that encoding, parsing and verification agree.
 * The public key and the signature are not set directly; they are written with
 * WtlsUtil.writeUInt16Array and read back through their tlsDecode. Changing the body after
 * signing, or naming ECDSA as the algorithm, must each make verify fail. A second test round-trips
 * text names in two character sets.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.Openssl;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import junit.framework.TestCase;

/** L9: a self-signed WTLS certificate (RSA, SHA) encoded, parsed and verified. */
public class WtlsCertificateTest extends TestCase
{
	/**
	 * BigInteger.toByteArray adds a leading zero byte when the top bit is set, and this strips it:
	 * 255 gives {0x00, 0xFF}, which becomes {0xFF}. Zero gives an empty array.
	 */
	static byte[] unsigned(java.math.BigInteger value)
	{
		byte[] bytes = value.toByteArray();
		return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
	}

	public void testEncodedParsedAndVerified()
	throws Exception
	{
		Security.addProvider(new ID2());
		Openssl.run("genpkey", "-algorithm", "RSA", "-pkeyopt", "rsa_keygen_bits:1024", "-out", "wtls.key");
		Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "wtls.key", "-outform", "DER", "-out", "wtls.p8");
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
			new PKCS8EncodedKeySpec(Files.readAllBytes(Openssl.file("wtls.p8").toPath())));
		ByteArrayOutputStream rsa = new ByteArrayOutputStream();
		// The exponent is written before the modulus; the modulus comparison after parsing
		// confirms that tlsDecode reads them in this order.
		WtlsUtil.writeUInt16Array(rsa, unsigned(((RSAPrivateCrtKey) key).getPublicExponent()));
		WtlsUtil.writeUInt16Array(rsa, unsigned(((RSAPrivateCrtKey) key).getModulus()));
		WtlsPublicKey publicKey = new WtlsPublicKey();
		publicKey.setType(WtlsPublicKey.theRsa);
		publicKey.tlsDecode(new ByteArrayInputStream(rsa.toByteArray()));
		WtlsIdentifier name = new WtlsIdentifier();
		name.setIdentifierType(WtlsIdentifier.theText);
		name.setName("WAP CA");
		WtlsCertificateTbs tbs = new WtlsCertificateTbs();
		tbs.setCertificateVersion((byte) 1);
		tbs.setSignatureAlgorithm(WtlsCertificateTbs.theRsaSha);
		tbs.setIssuer(name);
		tbs.setSubject(name);
		tbs.setValidNotBefore(1000000000);
		tbs.setValidNotAfter(2000000000);
		tbs.setPublicKeyType(WtlsPublicKey.theRsa);
		tbs.setTlsPublicKey(publicKey);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The signature covers exactly these encoded TBS bytes, so any later change to a TBS field
		// breaks verification.
		tbs.tlsEncode(body);
		Signature signer = new WtlsSha1RsaSignature();
		signer.initSign(key);
		signer.update(body.toByteArray());
		ByteArrayOutputStream signature = new ByteArrayOutputStream();
		// The raw RSA signature goes through writeUInt16Array before WtlsSignature decodes it.
		WtlsUtil.writeUInt16Array(signature, signer.sign());
		WtlsSignature wtlsSignature = new WtlsSignature();
		wtlsSignature.tlsDecode(new ByteArrayInputStream(signature.toByteArray()));
		WtlsCertificate cert = new WtlsCertificate();
		cert.setCertificateTbs(tbs);
		cert.setSignature(wtlsSignature);

		byte[] encoded = cert.getEncoded();
		WtlsCertificate parsed = new WtlsCertificate(encoded);
		assertEquals("WAP CA", parsed.getCertificateTbs().getSubject().getName());
		assertEquals(2000000000, parsed.getCertificateTbs().getValidNotAfter());
		assertEquals(((RSAPrivateCrtKey) key).getModulus(), ((WtlsPublicKey) parsed.getPublicKey()).getRsaKey().getModulus());
		// Re-encoding the parsed certificate must give the identical bytes.
		assertTrue(Arrays.equals(encoded, parsed.getEncoded()));
		parsed.verify(parsed.getPublicKey());

		// another body under the same signature, and a signature algorithm other than RSA
		parsed.getCertificateTbs().setValidNotAfter(2000000001);
		// The body has changed while the old signature stays, so verify throws SignatureException.
		try {
			parsed.verify(parsed.getPublicKey());
			fail("verified");
		}
		catch (SignatureException e) {
		}
		// With an ECDSA algorithm named on an RSA certificate, the test expects
		// NoSuchAlgorithmException rather than a failed signature.
		parsed.getCertificateTbs().setSignatureAlgorithm(WtlsCertificateTbs.theEcdsaSha);
		try {
			parsed.verify(parsed.getPublicKey());
			fail("ecdsa");
		}
		catch (NoSuchAlgorithmException e) {
		}
	}

	/** A text name is written in character set 4 (ISO-8859-1) and read back in it. */
	public void testTextNameRoundTrip()
	throws Exception
	{
		WtlsIdentifier name = new WtlsIdentifier();
		name.setIdentifierType(WtlsIdentifier.theText);
		// Å lies outside ASCII but inside ISO-8859-1, so it shows that the round trip keeps
		// characters beyond ASCII.
		name.setName("\u00c5sa");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		name.tlsEncode(out);
		WtlsIdentifier back = new WtlsIdentifier();
		back.tlsDecode(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("\u00c5sa", back.getName());
		// a name in another character set (106, UTF-8) is written again as it was read
		byte[] utf8 = {WtlsIdentifier.theText, 0, 106, 4, 'X', (byte) 0xc3, (byte) 0x85, 'a'};
		back.tlsDecode(new ByteArrayInputStream(utf8));
		out.reset();
		back.tlsEncode(out);
		assertTrue(java.util.Arrays.equals(utf8, out.toByteArray()));
	}
}
