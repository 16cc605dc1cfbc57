package com.ixnemex.security.x509;

import com.ixnemex.Openssl;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.HexConv;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import junit.framework.TestCase;

/** L4: distinguished names from Rfc1779 text to Name, DER and back. */
public class NameTest extends TestCase
{
	public void testDnStringToNameAndBack()
	throws Exception
	{
		// '+' joins values into one RDN, ';' separates like ',', and quotes keep the comma in
		// "Acme, Inc." as part of the value.
		Name name = new Name("OU=Dev + CN=Joe \"Q\" User, O=\"Acme, Inc.\"; C=SE");
		// Keys come out lower-cased, and quotes and commas are escaped with a backslash rather
		// than quoted.
		assertEquals("ou=Dev+cn=Joe \\\"Q\\\" User,o=Acme\\, Inc.,c=SE", name.getName());
		// stored most general first, the multi-valued RDN as one SET
		assertEquals("c=SE", name.elementAt(0).toString());
		// The order is c, o, then the ou+cn RDN, which holds two values.
		assertEquals(2, ((RelativeDistinguishedName) name.elementAt(2)).size());
		Name decoded = new Name(name.getEncoded());
		assertEquals(name, decoded);
		// Equal names must hash alike, or they would not work as map keys.
		assertEquals(name.hashCode(), decoded.hashCode());
		// Only the values are joined, unescaped, in text order.
		assertEquals("Dev, Joe \"Q\" User, Acme, Inc., SE", name.toSimpleString());

		// the subject of openssl's certificate equals the Name made from its text
		Name subject = (Name) new X509CertificateImpl(OpensslCerts.bytes("ee.der")).getSubjectDN();
		// This subject has the multi-valued RDN, the comma and the quotes of the [dn] section, so
		// its text must parse back to an equal Name.
		Name again = new Name(subject.getName());
		assertEquals(subject, again);
		assertEquals(subject.hashCode(), again.hashCode());
	}

	/** openssl's names: a multi-valued RDN re-encoded to the bytes it was read from, a UTF8String beyond the BMP read. */
	public void testOpensslNamesReadAndReEncoded()
	throws Exception
	{
		// 130 characters make the value's DER length larger than 127, so the length takes more
		// than one byte.
		Openssl.run("req", "-x509", "-key", OpensslCerts.file("ee.key").getName(), "-out", "name-mv.pem", "-multivalue-rdn",
			"-subj", "/CN=Long CA+description=" + "d".repeat(130), "-config", "x509.cnf");
		CertificateFactory factory = CertificateFactory.getInstance("X.509", new ID2());
		X509Certificate mv = (X509Certificate) factory.generateCertificate(new FileInputStream(Openssl.file("name-mv.pem")));
		// Compared as hex so that a mismatch shows where the re-encoded bytes differ from the
		// bytes read.
		assertEquals(HexConv.toHexString(mv.getSubjectX500Principal().getEncoded()),
			HexConv.toHexString(((Name) mv.getSubjectDN()).getEncoded()));
		// A config with only an empty [dn] section; -subj gives the whole name.
		Files.write(Openssl.file("name-utf8.cnf").toPath(), "[req]\ndistinguished_name=dn\n[dn]\n".getBytes());
		// -utf8 has openssl take the subject as UTF-8; the emoji is a surrogate pair in Java,
		// outside the BMP.
		Openssl.run("req", "-x509", "-key", OpensslCerts.file("ee.key").getName(), "-out", "name-utf8.pem", "-utf8",
			"-subj", "/CN=Smile \ud83d\ude00 \u4e2d\u6587", "-config", "name-utf8.cnf");
		assertEquals("cn=Smile \ud83d\ude00 \u4e2d\u6587",
			((X509Certificate) factory.generateCertificate(new FileInputStream(Openssl.file("name-utf8.pem")))).getSubjectDN().getName());
	}

	/** Escapes, hex pairs, quotes, spaces, OID keys, aliases and the string type each value gets. */
	public void testValuesKeysAndStringTypes()
	throws Exception
	{
		// The tags are the ASN.1 string types: 19 PrintableString, 20 T61String, 22 IA5String, 30
		// BMPString. '#' and a newline do not fit PrintableString, and å fits none of the narrower
		// types.
		String[][] cases = {
			// input, text, first (most specific) value, its tag
			{"cn=\\20lead\\20,o=x", "cn=\\20lead\\20,o=x", " lead ", "19"},
			{"cn=  trimmed  ", "cn=trimmed", "trimmed", "19"},
			{"cn=a\\2cb\\3D", "cn=a\\,b=", "a,b=", "19"},
			{"cn=#x", "cn=\\#x", "#x", "20"},
			{"cn=line\nbreak", "cn=line\\0abreak", "line\nbreak", "20"},
			{"oid.2.5.4.11=u,2.5.4.10=o", "ou=u,o=o", "u", "19"},
			{"sn=S+givenName=G", "s=S+g=G", "S", "19"},
			{"email=joe@example.com", "email=joe@example.com", "joe@example.com", "22"},
			{"cn=\u00e5", "cn=\u00e5", "\u00e5", "30"},
		};
		for (int i = 0; i < cases.length; i++) {
			Name name = new Name(cases[i][0]);
			assertEquals(cases[i][0], cases[i][1], name.getName());
			// Names are stored most general first, so the last RDN is the most specific one.
			AttributeTypeValue atv = (AttributeTypeValue) ((RelativeDistinguishedName) name.elementAt(name.size() - 1)).elementAt(0);
			assertEquals(cases[i][0], cases[i][2], atv.getString());
			assertEquals(cases[i][0], Integer.parseInt(cases[i][3]), ((AsnObject) atv.getAttributeValue(atv.getOid())).getTag());
			// Every text that is produced must parse back to an equal Name.
			assertEquals(cases[i][0], name, new Name(name.getName()));
		}
		try {
			// foo is neither a known key nor an OID.
			new Name("cn=x,foo=bar");
			fail();
		}
		catch (AsnException e) {
			assertEquals("Invalid rfc1779 type, foo", e.getMessage());
		}
	}

	/** A space escaped with a backslash is kept at the start or the end of a value (RFC 2253 2.4). */
	public void testEscapedSpace()
	throws Exception
	{
		// The escaped space is written back as \20.
		assertEquals("cn=\\20lead,o=x", new Name("CN=\\ lead,O=x").getName());
		assertEquals("cn=trail\\20,o=x", new Name("CN=trail\\ ,O=x").getName());
	}
}
