package com.ixnemex.security.x509;

import com.ixnemex.Openssl;

import java.io.File;
import java.nio.file.Files;

/**
 * The inputs of the certificate tests, made once per run by openssl: a root CA (path length 2), a sub CA
 * (no path length, name constraints), an end entity certificate with the usual extensions issued from a
 * PKCS#10 request, and a CRL that revokes the end entity and two other serials.
 */
public class OpensslCerts
{
	/**
	 * One config serves req, x509 and ca. Each command picks its section with -extensions, or
	 * through default_ca for the CRL.
	 */
	static final String theConfig = "[req]\ndistinguished_name=dn\nprompt=no\nstring_mask=nombstr\n"
		+ "attributes=attr\nreq_extensions=request\n[attr]\nchallengePassword=secret123\n"
		// the request's subject: a multi-valued RDN, a comma and quotes
		+ "[dn]\nC=SE\nO=Acme, Inc.\nOU=Dev\n+CN=Joe \\\"Q\\\" User\nemailAddress=joe@example.com\n"
		+ "[request]\nsubjectAltName=DNS:host.example.com\n"
		+ "[root]\nbasicConstraints=critical,CA:TRUE,pathlen:2\nkeyUsage=critical,keyCertSign,cRLSign\n"
		+ "subjectKeyIdentifier=hash\n"
		+ "[sub]\nbasicConstraints=critical,CA:TRUE\n"
		+ "nameConstraints=critical,permitted;DNS:.example.com,excluded;IP:10.0.0.0/255.0.0.0\n"
		+ "[ee]\nbasicConstraints=CA:FALSE\nkeyUsage=critical,digitalSignature,keyEncipherment\n"
		+ "extendedKeyUsage=serverAuth,clientAuth\nauthorityKeyIdentifier=keyid\n"
		+ "subjectAltName=DNS:www.example.com,email:joe@example.com,IP:127.0.0.1\ncertificatePolicies=1.2.3.4\n"
		+ "crlDistributionPoints=URI:http://crl.example.com/ca.crl\nauthorityInfoAccess=OCSP;URI:http://ocsp.example.com/\n"
		+ "1.3.36.8.3.8=ASN1:FORMAT:UTF8,UTF8String:Nur für Tests\n"
		+ "[ca]\ndefault_ca=crl\n[crl]\ndatabase=x509-index.txt\ncrlnumber=x509-crlnumber\ndefault_md=sha1\n"
		+ "default_crl_days=7\ncertificate=x509-ca.pem\nprivate_key=x509-ca.key\n";

	/**
	 * Guarded by the synchronized file(), so make() runs once per JVM. If make() throws, this
	 * stays false and the next call tries again.
	 */
	static boolean made;

	/** The file x509-NAME of Openssl's folder: ca.pem, sub.pem, ee.pem, ee.der, ee.key, req.der, crl.pem, crl.der. */
	public static synchronized File file(String theName)
	throws Exception
	{
		if (!made) {
			make();
			made = true;
		}
		return Openssl.file("x509-" + theName);
	}

	public static byte[] bytes(String theName)
	throws Exception
	{
		return Files.readAllBytes(file(theName).toPath());
	}

	static void make()
	throws Exception
	{
		// Written as UTF-8 so that the ü in the UTF8String extension value reaches openssl intact.
		Files.write(Openssl.file("x509.cnf").toPath(), theConfig.getBytes("UTF-8"));
		// Index serials are hex: 1234 is the end entity's -set_serial 4660. The third line has no
		// reason.
		Files.write(Openssl.file("x509-index.txt").toPath(), ("R\t301231000000Z\t240101000000Z,keyCompromise\t1234\tunknown\t/CN=a\n"
			+ "R\t301231000000Z\t240102000000Z,superseded\t0ABC\tunknown\t/CN=b\n"
			+ "R\t301231000000Z\t240103000000Z\t99\tunknown\t/CN=c\n").getBytes());
		// CrlTest expects this CRL number, 5.
		Files.write(Openssl.file("x509-crlnumber").toPath(), "05\n".getBytes());
		// SHA-1 throughout, matching default_md=sha1 and the "SHA-1/RSA" that CrlTest checks.
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "x509-ca.key", "-out", "x509-ca.pem", "-sha1",
			"-days", "30", "-subj", "/C=SE/O=Test CA/CN=Root", "-config", "x509.cnf", "-extensions", "root");
		Openssl.run("req", "-new", "-newkey", "rsa:2048", "-nodes", "-keyout", "x509-ee.key", "-out", "x509-req.der",
			"-outform", "DER", "-sha1", "-config", "x509.cnf");
		// 4660 is 0x1234, which the index lists as revoked.
		Openssl.run("x509", "-req", "-in", "x509-req.der", "-inform", "DER", "-CA", "x509-ca.pem", "-CAkey", "x509-ca.key",
			"-set_serial", "4660", "-days", "10", "-sha1", "-extfile", "x509.cnf", "-extensions", "ee", "-out", "x509-ee.pem");
		Openssl.run("x509", "-in", "x509-ee.pem", "-outform", "DER", "-out", "x509-ee.der");
		// The sub CA reuses the end entity's key and gets the [sub] extensions, including the name
		// constraints.
		Openssl.run("req", "-new", "-key", "x509-ee.key", "-CA", "x509-ca.pem", "-CAkey", "x509-ca.key", "-set_serial", "2",
			"-days", "10", "-sha1", "-subj", "/CN=Sub CA", "-config", "x509.cnf", "-extensions", "sub", "-out", "x509-sub.pem");
		// This must come after the root exists, since the [crl] section names x509-ca.pem and
		// x509-ca.key.
		Openssl.run("ca", "-gencrl", "-config", "x509.cnf", "-out", "x509-crl.pem");
		Openssl.run("crl", "-in", "x509-crl.pem", "-outform", "DER", "-out", "x509-crl.der");
	}
}
