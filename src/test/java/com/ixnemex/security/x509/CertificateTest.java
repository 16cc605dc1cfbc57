/*
 * Checks the library's X.509 certificate, PKCS#10 request and extension parsing on openssl-made
 * files from OpensslCerts, using the JDK's own parse of the same bytes as the reference where one
 * exists. Certificates reach the tests either through X509CertificateImpl on DER bytes or through
 * the ID2 provider's "X.509" CertificateFactory, which the pem helper wraps. The extension tests
 * also build an X509ExtensionImpl by hand and decode single extension values from hex.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.security.x509.pkix.Pkix;
import com.ixnemex.security.x509.sigi.Sigi;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Collection;

import junit.framework.TestCase;

/** L2, L4 and L5: openssl's certificates and request parsed, their fields and extension values read. */
public class CertificateTest extends TestCase
{
	public void testCertificateParsedDirectlyAndThroughTheFactory()
	throws Exception
	{
		byte[] der = OpensslCerts.bytes("ee.der");
		X509CertificateImpl cert = new X509CertificateImpl(der);
		// the JDK's own parse of the same bytes is the reference
		X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		assertEquals(2, cert.getVersion());
		assertEquals(BigInteger.valueOf(0x1234), cert.getSerialNumber());
		// The library's algorithm name format differs from the JDK's, so it is asserted as a
		// literal rather than against jdk.
		assertEquals("SHA-1/RSA", cert.getSigAlgName());
		assertEquals("1.2.840.113549.1.1.5", cert.getSigAlgOID());
		assertEquals("cn=Root,o=Test CA,c=SE", cert.getIssuerDN().getName());
		// Quotes and the comma are escaped, and the multi-valued RDN is joined with +.
		assertEquals("email=joe@example.com,ou=Dev+cn=Joe \\\"Q\\\" User,o=Acme\\, Inc.,c=SE", cert.getSubjectDN().getName());
		assertEquals(jdk.getNotBefore(), cert.getNotBefore());
		assertEquals(jdk.getNotAfter(), cert.getNotAfter());
		// Only the modulus is compared, since the two providers return different key classes.
		assertEquals(((RSAPublicKey) jdk.getPublicKey()).getModulus(), ((RSAPublicKey) cert.getPublicKey()).getModulus());
		assertTrue(Arrays.equals(jdk.getSignature(), cert.getSignature()));
		// Equal TBS bytes mean the signed part is kept exactly as received.
		assertTrue(Arrays.equals(jdk.getTBSCertificate(), cert.getTBSCertificate()));
		assertTrue(Arrays.equals(new boolean[] {true, false, true}, cert.getKeyUsage()));
		assertEquals(jdk.getCriticalExtensionOIDs(), cert.getCriticalExtensionOIDs());
		assertEquals(jdk.getNonCriticalExtensionOIDs(), cert.getNonCriticalExtensionOIDs());
		assertFalse(cert.hasUnsupportedCriticalExtension());
		// getEncoded returns the DER it was built from.
		assertTrue(Arrays.equals(der, cert.getEncoded()));

		// the "X.509" factory of iD2, on PEM, on DER and on a PEM file of two certificates
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new ID2());
		assertTrue(Arrays.equals(der, factory.generateCertificate(new FileInputStream(OpensslCerts.file("ee.pem"))).getEncoded()));
		assertTrue(Arrays.equals(der, factory.generateCertificate(new FileInputStream(OpensslCerts.file("ee.der"))).getEncoded()));
		byte[] two = (new String(OpensslCerts.bytes("ca.pem")) + new String(OpensslCerts.bytes("ee.pem"))).getBytes();
		// generateCertificates returns both PEM blocks in file order, so the CA comes first.
		Collection certs = factory.generateCertificates(new ByteArrayInputStream(two));
		assertEquals(2, certs.size());
		assertEquals("cn=Root,o=Test CA,c=SE", ((X509Certificate) certs.iterator().next()).getSubjectDN().getName());
	}

	/** The factory also takes raw Base64, hex and {ASN1} hex, after leading whitespace; other data is refused. */
	public void testFactoryInputForms()
	throws Exception
	{
		byte[] der = OpensslCerts.bytes("ee.der");
		String hex = HexConv.toHexString(der);
		// MIME Base64 with line breaks, bare hex, {ASN1}-prefixed hex and PEM after whitespace
		// must each yield the identical DER.
		String[] forms = {java.util.Base64.getMimeEncoder().encodeToString(der), hex, "{ASN1}" + hex,
			" \r\n" + new String(OpensslCerts.bytes("ee.pem"))};
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new ID2());
		for (int i = 0; i < forms.length; i++)
			assertTrue(forms[i], Arrays.equals(der, factory.generateCertificate(new ByteArrayInputStream(forms[i].getBytes())).getEncoded()));
		try {
			// A private key file is not a certificate and must raise CertificateException.
			factory.generateCertificate(new FileInputStream(OpensslCerts.file("ee.key")));
			fail();
		}
		catch (CertificateException e) {
		}
	}

	/** One factory reads a PEM file, closed after, then a DER file. */
	public void testFactoryReusedAfterPem()
	throws Exception
	{
		// One factory instance serves both reads, and try-with-resources closes each stream before
		// the next read.
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new ID2());
		try (FileInputStream in = new FileInputStream(OpensslCerts.file("ee.pem"))) {
			factory.generateCertificate(in);
		}
		try (FileInputStream in = new FileInputStream(OpensslCerts.file("ee.der"))) {
			assertTrue(Arrays.equals(OpensslCerts.bytes("ee.der"), factory.generateCertificate(in).getEncoded()));
		}
	}

	public void testExtensionValuesRead()
	throws Exception
	{
		X509CertificateImpl ee = pem("ee.pem");
		// the SigI extension is known before anything names Sigi
		assertTrue(ee.toString(), ee.toString().contains("Restriction=Nur für Tests"));
		X509ExtensionImpl ext = ee.getExtensions();
		// The IP address is printed as # followed by the hex of its four octets.
		assertEquals("dNSName=www.example.com, rfc822Name=joe@example.com, iPAddress=#7f000001", ext.getSubjectAltName().toString());
		assertEquals(GeneralName.theIpAddress, ((GeneralName) ext.getSubjectAltName().elementAt(2)).getType());
		// The end entity's authority key identifier must equal the CA's subject key identifier,
		// which links the two.
		assertEquals(HexConv.toHexString(pem("ca.pem").getExtensions().getSubjectKeyIdentifier().getValue()),
			HexConv.toHexString(ext.getAuthorityKeyIdentifier().getKeyIdentifier().getValue()));
		assertEquals("ServerAuth, ClientAuth", new ExtKeyUsage(ee.getExtensionValue("2.5.29.37")).toString());
		assertEquals("DistributionPoint=FullName=uniformResourceIdentifier=http://crl.example.com/ca.crl",
			ext.getCrlDistributionPoints().toString());
		assertEquals("1.2.3.4", ext.getCertificatePolicies().toString());
		// a user notice as openssl's ia5org writes it: the organization an IA5String
		assertEquals("1.2.3.4 (qt-unotice=NoticeRef=Organization=Org, NoticeNumbers=1, ExplicitText=Hi)", new CertificatePolicies(
			HexConv.toByteArray("3027302506032a0304301e301c06082b060105050702023010300a16034f7267300302010116024869")).toString());
		assertEquals("AccessMethod=ad-ocsp, AccessLocation=uniformResourceIdentifier=http://ocsp.example.com/",
			ext.getAttributeValue(Pkix.theAuthorityInfoAccess).toString());
		assertEquals("Nur für Tests", ext.getAttributeValue(Sigi.theRestriction).toString());
		// An IPv4 name constraint is eight octets, address then mask, printed as one hex run.
		assertEquals("Permitted=(dNSName=.example.com), Excluded=(iPAddress=#0a000000ff000000)",
			pem("sub.pem").getExtensions().getNameConstraints().toString());
	}

	/** L5: the PKCS#10 request that openssl made and the certificate was issued from. */
	public void testPkcs10RequestParsed()
	throws Exception
	{
		// The request is read from DER, and version 0 is the value PKCS#10 defines for its first
		// version.
		Pkcs10 request = new Pkcs10(OpensslCerts.bytes("req.der"));
		X509CertificateImpl ee = pem("ee.pem");
		assertEquals(0, request.getVersion());
		assertEquals(ee.getSubjectDN(), request.getSubject());
		assertEquals(((RSAPublicKey) ee.getPublicKey()).getModulus(), ((RSAPublicKey) request.getPublicKey()).getModulus());
		assertEquals("SHA-1/RSA", request.getAlgorithmId().toString());
		assertEquals("secret123", request.getAttributes().getAttributeValue(Pkcs9.theChallengePassword).toString());
		// The extensionRequest value is encoded back to DER and parsed as a set of extensions.
		AsnObject wanted = request.getAttributes().getAttributeValue(Pkcs9.theExtensionRequest);
		assertEquals("dNSName=host.example.com", new X509ExtensionImpl(new DerDecode(wanted.toByteArray())).getSubjectAltName().toString());
	}

	/** As X509Certificate.getBasicConstraints: -1 for no CA, the path length of a CA, else Integer.MAX_VALUE. */
	public void testBasicConstraintsPathLength()
	throws Exception
	{
		// The CA has path length 2, a sub-CA without a limit gives Integer.MAX_VALUE, and a non-CA
		// gives -1.
		assertEquals(2, pem("ca.pem").getBasicConstraints());
		assertEquals(Integer.MAX_VALUE, pem("sub.pem").getBasicConstraints());
		assertEquals(-1, pem("ee.pem").getBasicConstraints());
		// a path length without the CA flag, and an empty value (cA defaults to FALSE)
		assertEquals(-1, new BasicConstraints(HexConv.toByteArray("3003020101")).getPathLength());
		assertEquals(-1, new BasicConstraints(HexConv.toByteArray("3000")).getPathLength());
		// A CA whose path length is zero gives 0, which differs from the -1 of a non-CA.
		assertEquals(0, new BasicConstraints(HexConv.toByteArray("30060101ff020100")).getPathLength());
	}

	/** The getters see an extension added or changed after one of them read the others. */
	public void testExtensionAddedAfterAGetter()
	throws Exception
	{
		// The set starts empty and is built up with addElement.
		X509ExtensionImpl ext = new X509ExtensionImpl();
		ext.addElement(new Extension(X509.theKeyUsage, true, HexConv.toByteArray("030205a0")));
		assertEquals("[true, false, true]", Arrays.toString(ext.getKeyUsage().getBitValues()));
		ext.addElement(new Extension(X509.theBasicConstraints, true, HexConv.toByteArray("30060101ff020100")));
		assertEquals(0, ext.getBasicConstraints().getPathLength());
		// The basic constraints were added with critical set to true, so their OID is among the
		// critical ones.
		assertTrue(ext.getCriticalExtensionOIDs().contains("2.5.29.19"));
		// changeElement replaces the key usage element, leaving a single set bit.
		ext.changeElement(new Extension(X509.theKeyUsage, true, HexConv.toByteArray("03020780")));
		assertEquals("[true]", Arrays.toString(ext.getKeyUsage().getBitValues()));
	}

	/** A certificate of OpensslCerts read through the "X.509" factory of iD2. */
	static X509CertificateImpl pem(String theName)
	throws Exception
	{
		// Each call makes a factory from a new ID2 provider. The cast holds because that factory
		// returns X509CertificateImpl.
		return (X509CertificateImpl) CertificateFactory.getInstance("X.509", new ID2()).generateCertificate(
			new FileInputStream(OpensslCerts.file(theName)));
	}
}
