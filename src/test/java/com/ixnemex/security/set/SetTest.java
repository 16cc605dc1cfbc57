/*
 * Checks SET certificate extension values in both directions. Values encoded here go to openssl as
 * raw DER extensions of a self-signed certificate. The certificate is then parsed here and each
 * extension is decoded through value. A second test covers fields whose DER default is left out of
 * the encoding.
 */
package com.ixnemex.security.set;

import com.ixnemex.Openssl;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.conv.HexConv;

import java.nio.file.Files;

import junit.framework.TestCase;

/** L9: SET extension values encoded here, put into a certificate by openssl and decoded from it. */
public class SetTest extends TestCase
{
	public void testExtensionValuesDecodedFromCertificate()
	throws Exception
	{
		// The constructor takes three required values and setOptionalFields adds three optional
		// ones; the field list below gives the order in which they come back.
		MerNames names = new MerNames("Shop", "Berlin", "DE");
		names.setOptionalFields("de", "Berlin", "10115");
		// Each -addext gives openssl a hex DER value under its extension OID, so the bytes go into
		// the certificate exactly as encoded here.
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "set.key", "-subj", "/O=Test/CN=merchant",
			"-days", "30", "-sha1", "-outform", "DER", "-out", "set.der",
			// the root key thumbprint as HashedRootKey.setDigest(new byte[20]) writes it; built here it would load Set
			"-addext", "2.23.42.7.0=DER:302f302d020100300906052b0e03021a050030070605672a0300000414" + "00".repeat(20),
			"-addext", "2.23.42.7.1=DER:" + HexConv.toHexString(new CertificateType(new String[] {"mer", "pca"}).toByteArray()),
			"-addext", "2.23.42.7.2=DER:" + HexConv.toHexString(new MerchantData("mer-1", "123456", new MerNames[] {names}, 276, false).toByteArray()),
			"-addext", "2.23.42.7.3=DER:" + HexConv.toHexString(new AsnBoolean(true).toByteArray()),
			"-addext", "2.23.42.7.4=DER:" + HexConv.toHexString(new Tunneling(new AsnObjectIdentifier[] {Oid.theSha1}).toByteArray()));
		X509CertificateImpl cert = new X509CertificateImpl(Files.readAllBytes(Openssl.file("set.der").toPath()));
		String text = cert.toString();
		// The newlines in these matches rely on toString printing each decoded extension as
		// name=value on a line of its own.
		assertTrue(text, text.contains("\nCertificateType=mer,pca\n") && text.contains("\nCardCertRequired=true\n")
			&& text.contains("\nTunneling=algorithms=SHA-1\n"));

		// Only the length of the 20-byte digest is checked here.
		assertEquals(20, ((HashedRootKey) value(cert, Set.theHashedRootKey)).getDigest().length);
		MerchantData merchant = (MerchantData) value(cert, Set.theMerchantData);
		assertEquals("mer-1", merchant.getMerID());
		assertEquals("123456", merchant.getMerAcquirerBIN());
		assertEquals(276, merchant.getMerCountry());
		assertFalse(merchant.getMerAuthFlag());
		String[] fields = merchant.getMerNames()[0].getFields();
		// getFields returns the required and optional values together, in the order shown here.
		assertEquals("de|Shop|Berlin|Berlin|10115|DE", String.join("|", fields));
		assertEquals(Oid.theSha1, ((Tunneling) value(cert, Set.theTunneling)).getTunneling()[0]);
	}

	static AsnObject value(X509CertificateImpl cert, AsnObjectIdentifier oid)
	{
		// Each extension is asked for the OID's value; the first non-null answer is returned, or
		// null when no extension has it.
		for (Extension extension : cert.getExtensions().getExtensionArray())
			if (null != extension.getAttributeValue(oid))
				return extension.getAttributeValue(oid);
		return null;
	}

	/** Flags with DEFAULT TRUE: true is left out and read back as true; false is written (no tunneling). */
	public void testDefaultsLeftOut()
	throws Exception
	{
		MerNames[] names = {new MerNames("S", "C", "DE")};
		// The four-argument constructor leaves the flag unset; after encoding and decoding it
		// reads back as true.
		MerchantData merchant = new MerchantData(new MerchantData("m", "1", names, 1).toByteArray());
		assertTrue(merchant.getMerAuthFlag());
		// An explicit false adds three bytes, the tag, length and value of a DER BOOLEAN.
		assertEquals(merchant.toByteArray().length + 3, new MerchantData("m", "1", names, 1, false).toByteArray().length);
		// No optional fields were set, so the postal code is absent.
		assertNull(merchant.getMerNames()[0].getField(MerNames.thePostalCode));
		// An empty algorithm list encodes as no tunneling; decoding it gives null and the text
		// below.
		Tunneling none = new Tunneling(new Tunneling(new AsnObjectIdentifier[0]).toByteArray());
		assertNull(none.getTunneling());
		assertEquals("not supported", none.toString());
	}
}
