/*
 * Checks the iD2 provider in two ways. Algorithm names as the toolkit writes them must give
 * results that the SUN provider or the JDK's standard names accept. Certificates and CRLs built
 * and signed through iD2 must verify with the JDK and with openssl, and a triple DES key must
 * match openssl's output. caCertificate builds the self-signed CA used by the certificate, factory
 * and CRL checks.
 */
package com.ixnemex.security.provider;

import com.ixnemex.Openssl;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.CrlEntry;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.security.x509.Validity;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509CrlImpl;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import junit.framework.TestCase;

/** L6 the provider's names as its callers ask for them; L2 and L3 certificates and CRLs signed through it. */
public class ID2Test extends TestCase
{
	/**
	 * RSA and DSA pairs alike are made at 1024 bits, by whichever provider serves the algorithm
	 * first.
	 */
	static KeyPair pair(String theAlgorithm)
	throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance(theAlgorithm);
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	/** A self-signed CA certificate built and signed through "iD2". */
	static X509CertificateImpl caCertificate(KeyPair theCa)
	throws Exception
	{
		// Installed here as well, so callers that reach this helper first still find the provider.
		Security.addProvider(new ID2());
		Name name = Rfc1779.toDn("cn=Test CA,o=Ixn,c=SE");
		X509CertificateImpl cert = new X509CertificateImpl();
		// Version value 2 encodes X.509 v3, because the field counts from zero.
		cert.setVersion(new AsnEnumInteger(2));
		cert.setSerialNumber(new AsnInteger(4711));
		cert.setSubject(name);
		cert.setIssuer(name);
		// The JDK's encoded public key is SubjectPublicKeyInfo DER, so it decodes straight into
		// the certificate's key info.
		cert.setPublicKeyInfo(new PublicKeyInfo(new DerDecode(theCa.getPublic().getEncoded())));
		// Valid from now for one day: 86400000 ms is 24 hours.
		cert.setValidity(new Validity(new Date(), new Date(System.currentTimeMillis() + 86400000L)));
		cert.sign(theCa.getPrivate());
		return cert;
	}

	public void testNamesCallersAskFor()
	throws Exception
	{
		Security.addProvider(new ID2());
		byte[] data = "data".getBytes();
		// Each toolkit digest must equal the SUN provider's digest of the same input.
		for (String name : new String[] {"SHA-1", "MD5", "MD2"})
			assertTrue(name, Arrays.equals(MessageDigest.getInstance(name, "SUN").digest(data),
				MessageDigest.getInstance(name, "iD2").digest(data)));

		KeyPair rsa = pair("RSA");
		KeyPair dsa = pair("DSA");
		String[][] signatures = {{"SHA-1/RSA", "SHA1withRSA"}, {"MD5/RSA", "MD5withRSA"}, {"MD2/RSA", "MD2withRSA"},
			{"SHA-1/DSA", "SHA1withDSA"}};
		for (String[] names : signatures) {
			// The DSA pair serves the only name ending in DSA, and the RSA pair serves the rest.
			KeyPair keys = names[0].endsWith("DSA") ? dsa : rsa;
			Signature sign = Signature.getInstance(names[0], "iD2");
			sign.initSign(keys.getPrivate());
			sign.update(data);
			// Each toolkit name in the first column must yield a signature that the standard name
			// in the second column accepts.
			Signature verify = Signature.getInstance(names[1]);
			verify.initVerify(keys.getPublic());
			verify.update(data);
			assertTrue(names[0], verify.verify(sign.sign()));
		}

		Cipher jdkRsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// One JDK decryptor checks both toolkit names: each must produce PKCS#1-padded output
		// under the public key.
		jdkRsa.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
		for (String name : new String[] {"RSA/1/PKCS1Padding", "RSA/2/PKCS1Padding"}) {
			Cipher cipher = Cipher.getInstance(name, "iD2");
			cipher.init(Cipher.ENCRYPT_MODE, rsa.getPublic());
			assertTrue(name, Arrays.equals(data, jdkRsa.doFinal(cipher.doFinal(data))));
		}

		// the toolkit names its triple DES keys "3DES"
		byte[] key = new byte[24];
		IvParameterSpec iv = new IvParameterSpec(new byte[8]);
		Cipher jdkDes3 = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		jdkDes3.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), iv);
		// Both spellings must accept the same 24-byte key and the same IV, and give output that
		// the JDK's DESede decrypts.
		for (String name : new String[] {"3DES/CBC/Pkcs5Padding", "DES3/CBC/Pkcs5Padding"}) {
			Cipher cipher = Cipher.getInstance(name, "iD2");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "3DES"), iv);
			assertTrue(name, Arrays.equals(data, jdkDes3.doFinal(cipher.doFinal(data))));
		}

		// The toolkit's HMAC name takes a key whose algorithm is given as MAC, and its output must
		// equal the JDK's HmacSHA1 on the same key bytes.
		Mac mac = Mac.getInstance("HmacSHA-1", "iD2");
		mac.init(new SecretKeySpec(key, "MAC"));
		Mac jdkMac = Mac.getInstance("HmacSHA1");
		jdkMac.init(new SecretKeySpec(key, "HmacSHA1"));
		assertTrue(Arrays.equals(jdkMac.doFinal(data), mac.doFinal(data)));

		byte[] cert = caCertificate(rsa).getEncoded();
		// Both factory names must return the toolkit's own certificate class.
		for (String name : new String[] {"X.509", "X509"})
			assertTrue(name, CertificateFactory.getInstance(name, "iD2").generateCertificate(new ByteArrayInputStream(cert))
				instanceof X509CertificateImpl);
		// No provider is named here, so the assert shows that iD2 is the provider found for the
		// PKCS11 key store type.
		assertEquals("iD2", KeyStore.getInstance("PKCS11").getProvider().getName());
	}

	/** A two-key triple DES key of 16 bytes encrypts as openssl's des-ede does. */
	public void testTwoKeyTripleDes()
	throws Exception
	{
		Security.addProvider(new ID2());
		// Sixteen bytes hold two DES keys; openssl's des-ede takes the same 32 hex digits.
		String key = "0123456789abcdeffedcba9876543210";
		Files.write(Openssl.file("des2.txt").toPath(), "Twenty-three bytes here".getBytes());
		// The 23-byte input pads to 24 bytes, which is three 8-byte blocks, so the two ciphertexts
		// are 24 bytes each when they match.
		Openssl.run("enc", "-des-ede-cbc", "-K", key, "-iv", "1122334455667788", "-in", "des2.txt", "-out", "des2.bin");
		Cipher cipher = Cipher.getInstance("DES3/CBC/Pkcs5Padding", "iD2");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(key), "3DES"),
			new IvParameterSpec(HexFormat.of().parseHex("1122334455667788")));
		assertTrue(Arrays.equals(Files.readAllBytes(Openssl.file("des2.bin").toPath()),
			cipher.doFinal("Twenty-three bytes here".getBytes())));
	}

	public void testCertificateSignedHereVerifiesElsewhere()
	throws Exception
	{
		KeyPair ca = pair("RSA");
		byte[] cert = caCertificate(ca).getEncoded();
		// The SUN factory parses and verifies the encoding apart from the toolkit's own parser.
		X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509", "SUN")
			.generateCertificate(new ByteArrayInputStream(cert));
		jdk.verify(ca.getPublic());
		assertEquals("CN=Test CA,O=Ixn,C=SE", jdk.getSubjectX500Principal().getName());
		Files.write(Openssl.file("l2.der").toPath(), cert);
		Openssl.run("x509", "-inform", "DER", "-in", "l2.der", "-out", "l2.pem");
		// A self-signed certificate verifies with itself as the CA file; openssl answers with the
		// file name and OK.
		assertEquals("l2.pem: OK\n", Openssl.run("verify", "-CAfile", "l2.pem", "l2.pem"));

		// a changed byte of the signed part breaks the signature
		cert[cert.length / 2] ^= 1;
		// The empty catch is the pass: the changed bytes must parse again and then fail with
		// SignatureException.
		try {
			new X509CertificateImpl(cert).verify(ca.getPublic());
			fail("changed certificate verified");
		}
		catch (SignatureException e) {
		}
	}

	public void testCrlSignedHereVerifiesElsewhere()
	throws Exception
	{
		KeyPair ca = pair("RSA");
		X509CertificateImpl caCert = caCertificate(ca);
		X509CrlImpl crl = new X509CrlImpl();
		// Version value 1 encodes a v2 CRL, again counting from zero.
		crl.setVersion(new AsnEnumInteger(1));
		// The CA's subject is reused as the issuer, so the CRL names the certificate whose key
		// verifies it.
		crl.setIssuer((Name) caCert.getSubjectDN());
		crl.setThisUpdate(new AsnTime(new Date()));
		crl.setNextUpdate(new AsnTime(new Date(System.currentTimeMillis() + 86400000L)));
		crl.addCrlEntry(new CrlEntry(BigInteger.valueOf(17), new Date(), null));
		crl.setAlgorithmId(AlgorithmId.theSha1WithRsaEncryption);
		crl.sign(ca.getPrivate());

		X509CRL jdk = (X509CRL) CertificateFactory.getInstance("X.509", "SUN")
			.generateCRL(new ByteArrayInputStream(crl.getEncoded()));
		jdk.verify(ca.getPublic());
		assertNotNull(jdk.getRevokedCertificate(BigInteger.valueOf(17)));
		Files.write(Openssl.file("l3.der").toPath(), crl.getEncoded());
		Files.write(Openssl.file("l3ca.der").toPath(), caCert.getEncoded());
		Openssl.run("x509", "-inform", "DER", "-in", "l3ca.der", "-out", "l3ca.pem");
		String out = Openssl.run("crl", "-inform", "DER", "-in", "l3.der", "-CAfile", "l3ca.pem", "-noout", "-text");
		// openssl prints CRL serials in hex, so serial 17 appears as 11.
		assertTrue(out, out.contains("verify OK\n") && out.contains("Serial Number: 11\n"));

		X509CrlImpl back = new X509CrlImpl(crl.getEncoded());
		back.verify(ca.getPublic());
		assertTrue(back.isRevoked(BigInteger.valueOf(17)));
		// Serial 18 was never added, so isRevoked must report false.
		assertFalse(back.isRevoked(BigInteger.valueOf(18)));
	}
}
