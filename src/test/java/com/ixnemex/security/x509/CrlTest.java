/*
 * Parses openssl's CRL from OpensslCerts, both directly and through the ID2 provider's factory. It
 * checks the header, the extensions and entry lookup by serial number, and that entries removed or
 * added through removeCrlEntry and addCrlEntry show up in getEncoded. Constructing with true and
 * then calling decode leaves the entry list undecoded until a lookup or a change needs it.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.provider.ID2;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import junit.framework.TestCase;

/** L3: openssl's CRL parsed and its revoked serials looked up. */
public class CrlTest extends TestCase
{
	public void testRevokedSerialLookedUp()
	throws Exception
	{
		byte[] der = OpensslCerts.bytes("crl.der");
		X509CrlImpl crl = new X509CrlImpl(der);
		assertEquals(1, crl.getVersion());
		assertEquals("cn=Root,o=Test CA,c=SE", crl.getIssuerDN().getName());
		assertEquals("SHA-1/RSA", crl.getSigAlgName());
		// Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms.
		assertEquals(7 * 24 * 3600 * 1000L, crl.getNextUpdate().getTime() - crl.getThisUpdate().getTime());
		assertEquals(5, crl.getExtensions().getCrlNumber());
		assertEquals(3, crl.getRevokedCertificates().size());
		X509CrlEntryImpl entry = (X509CrlEntryImpl) crl.getRevokedCertificate(BigInteger.valueOf(0x1234));
		assertEquals(Date.from(Instant.parse("2024-01-01T00:00:00Z")), entry.getRevocationDate());
		assertEquals("keyCompromise", entry.getExtensions().getReason().toString());
		assertFalse(((X509CrlEntryImpl) crl.getRevokedCertificate(BigInteger.valueOf(0x99))).hasExtensions());
		assertNull(crl.getRevokedCertificate(BigInteger.valueOf(0x98)));
		// isRevoked on a certificate looks up its serial; ee.pem has serial 0x1234, which the CRL
		// lists.
		assertTrue(crl.isRevoked(CertificateTest.pem("ee.pem")));
		assertFalse(crl.isRevoked(CertificateTest.pem("ca.pem")));
		assertTrue(Arrays.equals(der, crl.getEncoded()));

		// through the factory from PEM, and with the list decoded only when first looked up
		X509CRL pem = (X509CRL) CertificateFactory.getInstance("X.509", new ID2()).generateCRL(new FileInputStream(OpensslCerts.file("crl.pem")));
		assertTrue(Arrays.equals(der, pem.getEncoded()));
		X509CrlImpl lazy = new X509CrlImpl(true);
		lazy.decode(der);
		// The lookup on the lazy list decodes the entries first, and then reads the numeric reason
		// code.
		assertEquals(4, ((X509CrlEntryImpl) lazy.getRevokedCertificate(BigInteger.valueOf(0xabc))).getExtensions().getReasonCode());
	}

	/** The serial table and the list stay in step, and a change reaches the encoding. */
	public void testEntriesReplacedAddedAndRemoved()
	throws Exception
	{
		X509CrlImpl crl = new X509CrlImpl(OpensslCerts.bytes("crl.der"));
		// The count goes from 3 to 2 on the removal. Adding 0x99 replaces its existing entry and
		// keeps 2, and adding 7 gives 3.
		crl.removeCrlEntry(BigInteger.valueOf(0x1234));
		crl.addCrlEntry(new CrlEntry(BigInteger.valueOf(0x99), new Date(0), null));
		crl.addCrlEntry(new CrlEntry(BigInteger.valueOf(7), new Date(0), null));
		assertFalse(crl.isRevoked(BigInteger.valueOf(0x1234)));
		X509CrlImpl again = new X509CrlImpl(crl.getEncoded());
		assertEquals(3, again.getRevokedCertificates().size());
		assertFalse(again.isRevoked(BigInteger.valueOf(0x1234)));
		// The replaced 0x99 entry now carries revocation time 0.
		assertEquals(0, again.getRevokedCertificate(BigInteger.valueOf(0x99)).getRevocationDate().getTime());
		assertTrue(again.isRevoked(BigInteger.valueOf(7)));

		// added to a list not yet decoded, the entry joins the revoked ones
		X509CrlImpl lazy = new X509CrlImpl(true);
		lazy.decode(OpensslCerts.bytes("crl.der"));
		// The undecoded list still holds the three existing entries, so adding one gives 4.
		lazy.addCrlEntry(new CrlEntry(BigInteger.valueOf(7), new Date(0), null));
		assertEquals(4, new X509CrlImpl(lazy.getEncoded()).getRevokedCertificates().size());
	}
}
