package com.ixnemex.security.pkcs;

import com.ixnemex.Openssl;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.Rfc1779;

import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;

import junit.framework.TestCase;

/** L5: a PKCS#10 request built and signed through "iD2", checked by openssl and the JDK, and read back. */
public class Pkcs10Test extends TestCase
{
	public void testRequestSignedHereVerifiesElsewhere()
	throws Exception
	{
		Security.addProvider(new ID2());
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		Pkcs10 request = new Pkcs10();
		request.setSubject(Rfc1779.toDn("cn=Requester,o=Ixn"));
		request.setPublicKeyInfo(new PublicKeyInfo(new DerDecode(keys.getPublic().getEncoded())));
		request.sign(keys.getPrivate());

		Files.write(Openssl.file("l5.pem").toPath(), request.toStringInPemFormat().getBytes());
		String out = Openssl.run("req", "-in", "l5.pem", "-verify", "-noout", "-subject");
		assertTrue(out, out.contains("verify OK") && out.contains("subject=O = Ixn, CN = Requester"));

		// the JDK's signature over the request info; the 1024-bit signature ends the encoding
		byte[] der = request.toByteArray();
		Signature jdk = Signature.getInstance("SHA256withRSA");
		jdk.initVerify(keys.getPublic());
		jdk.update(request.getTBSCertificateRequest());
		assertTrue(jdk.verify(Arrays.copyOfRange(der, der.length - 128, der.length)));

		new Pkcs10(der).verify();
		// a changed byte of the public key breaks the signature
		der[der.length / 2] ^= 1;
		try {
			new Pkcs10(der).verify();
			fail("changed request verified");
		}
		catch (SignatureException e) {
		}
	}
}
