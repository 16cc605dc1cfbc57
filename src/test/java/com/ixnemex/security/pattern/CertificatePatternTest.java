/*
 * Checks certificate patterns in four ways. ZzzTest must print exactly "Done". A table of patterns
 * is matched against openssl's end-entity and CA certificates. EKU nicknames must resolve in a
 * class loader where nothing else has run. Malformed patterns must throw
 * CertificatePatternFactoryException.
 */
package com.ixnemex.security.pattern;

import com.ixnemex.MainOutput;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.x509.OpensslCerts;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import junit.framework.TestCase;

import org.apache.regexp.RE;

/** L12 and P13: certificate patterns on openssl's certificates, and the ZzzTest self-test. */
public class CertificatePatternTest extends TestCase
{
	public void testZzzTestPasses()
	throws Throwable
	{
		assertEquals("Done\n", MainOutput.of(ZzzTest.class, new String[0]));
	}

	public void testPatternsMatchCertificates()
	throws Exception
	{
		// The certificates are parsed through the ID2 provider instead of the JDK's default X.509
		// factory.
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new ID2());
		X509Certificate ee = (X509Certificate) factory.generateCertificate(new FileInputStream(OpensslCerts.file("ee.pem")));
		X509Certificate ca = (X509Certificate) factory.generateCertificate(new FileInputStream(OpensslCerts.file("ca.pem")));
		// Worked cases: 0x1234 is 4660, so the hex and decimal serial patterns both match the end
		// entity, while a plain 1234 is read as decimal and matches neither certificate. ou=DEV
		// and lower-case names show that names match without regard to case. "\\," escapes a comma
		// inside a value. &, | and ! combine parenthesized terms as and, or and not.
		String[][] cases = {
			// pattern, matches ee, matches ca
			{"serialNumber=4660", "true", "false"},
			{"serialnumber=0x1234", "true", "false"},
			{"serialnumber=1234", "false", "false"},
			{"issuer=cn=root,o=test ca,c=se", "true", "true"},
			{"subject=email=joe@example.com,ou=dev+cn=*", "true", "false"},
			{"*acme*", "true", "false"},
			{"cn=joe*user", "true", "false"},
			{"ou=DEV", "true", "false"},
			{"o=acme\\, inc.", "true", "false"},
			{"2.5.4.10=test ca", "false", "true"},
			{"keyUsage=keyCertSign", "false", "true"},
			{"keyusage=*encipherment", "true", "false"},
			{"eku=serverAuth", "true", "false"},
			{"extendedKeyUsage=id-kp-clientAuth", "true", "false"},
			{"eku=1.3.6.1.5.5.7.3.4", "false", "false"},
			{"&(issuer=cn=root*)(keyusage=digitalsignature)", "true", "false"},
			{"|(cn=nobody)(c=se)", "true", "true"},
			{"!(eku=serverauth)", "false", "true"},
		};
		for (int i = 0; i < cases.length; i++) {
			CertificatePattern pattern = CertificatePatternFactory.getCertificatePattern(cases[i][0]);
			assertEquals(cases[i][0], cases[i][1], String.valueOf(pattern.match(ee)));
			assertEquals(cases[i][0], cases[i][2], String.valueOf(pattern.match(ca)));
		}
	}

	/** The extended key usage nicknames are known to a pattern parsed before anything else ran (a class loader of its own). */
	public void testEkuNicknamesKnownFirst()
	throws Exception
	{
		// The platform loader as parent makes the pattern and regexp classes load again from their
		// code locations, with none of the static state earlier tests created.
		URLClassLoader fresh = new URLClassLoader(new URL[] {CertificatePattern.class.getProtectionDomain().getCodeSource()
			.getLocation(), RE.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getPlatformClassLoader());
		Method parse = fresh.loadClass(CertificatePatternFactory.class.getName()).getMethod("getCertificatePattern", String.class);
		// The nickname and the numeric OID print the same, so the numeric form is mapped back to
		// its nickname.
		assertEquals("extendedKeyUsage=CodeSigning", parse.invoke(null, "eku=codeSigning").toString());
		assertEquals("extendedKeyUsage=CodeSigning", parse.invoke(null, "eku=1.3.6.1.5.5.7.3.3").toString());
	}

	public void testMalformedPatternsRefused()
	{
		// In order: an unbalanced parenthesis, text after a term, a space in an EKU name, a
		// non-hex digit after 0x, and a non-numeric OID arc.
		String[] bad = {"cn=a)b", "&(cn=a)x", "eku=foo bar", "serialnumber=0xfjuk", "2.5.4.x=a"};
		for (int i = 0; i < bad.length; i++)
			try {
				CertificatePatternFactory.getCertificatePattern(bad[i]);
				fail(bad[i]);
			}
			catch (CertificatePatternFactoryException e) {
			}
	}
}
