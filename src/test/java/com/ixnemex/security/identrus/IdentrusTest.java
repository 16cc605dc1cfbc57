/*
 * Builds a FreshnessProof of two OCSPResponses that carry only a status and has openssl embed its
 * DER encoding as a certificate extension. The certificate is then read back with
 * X509CertificateImpl. Its text form must list both statuses, and the extension must decode again
 * to a two-element proof in the same order.
 */
package com.ixnemex.security.identrus;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkix.ocsp.OCSPResponse;
import com.ixnemex.security.pkix.ocsp.OCSPResponseStatus;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.conv.HexConv;

import java.nio.file.Files;

import junit.framework.TestCase;

/** L9: the Identrus freshness proof, a sequence of OCSP responses, decoded from a certificate that carries it. */
public class IdentrusTest extends TestCase
{
	public void testFreshnessProofDecodedFromCertificate()
	throws Exception
	{
		FreshnessProof proof = new FreshnessProof();
		for (int status : new int[] {OCSPResponseStatus.theTryLater, OCSPResponseStatus.theUnauthorized}) {
			OCSPResponse response = new OCSPResponse();
			response.setResponseStatus(status);
			proof.addElement(response);
		}
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "identrus.key", "-subj", "/O=Test/CN=identrus",
			"-days", "30", "-sha1", "-outform", "DER", "-out", "identrus.der",
			"-addext", "1.3.6.1.4.1.2390.3.5=DER:" + HexConv.toHexString(proof.toByteArray()));
		X509CertificateImpl cert = new X509CertificateImpl(Files.readAllBytes(Openssl.file("identrus.der").toPath()));
		String text = cert.toString();
		// Each status is printed with its name and number, tryLater 3 and unauthorized 6, after a
		// line of dashes.
		assertTrue(text, text.contains("\nIdentrus Freshness Proof=-----\nresponseStatus: tryLater (3)-----\nresponseStatus: unauthorized (6)\n"));
		FreshnessProof decoded = null;
		// Scans every extension and keeps the one whose attribute value is a freshness proof. If
		// none matches, decoded stays null and size() below throws NullPointerException.
		for (Extension extension : cert.getExtensions().getExtensionArray())
			if (null != extension.getAttributeValue(Identrus.theFreshnessProof))
				decoded = (FreshnessProof) extension.getAttributeValue(Identrus.theFreshnessProof);
		assertEquals(2, decoded.size());
		assertEquals(OCSPResponseStatus.theUnauthorized, ((OCSPResponse) decoded.elementAt(1)).getResponseStatus().getEnum());
	}
}
