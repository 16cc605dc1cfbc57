/*
 * Builds a CMC PKIData with one entry in each of its four lists and checks the DER with openssl
 * asn1parse. It then parses the DER back, compares each entry, and requires the re-encoded bytes
 * to match. The certification request comes from openssl, so the parsing also covers a PKCS#10
 * made elsewhere.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AsnUtf8String;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;

import java.nio.file.Files;
import java.security.Security;
import java.util.Arrays;

import junit.framework.TestCase;

/** L9: a CMC PKIData built with its four body part lists and parsed back. */
public class CmcTest extends TestCase
{
	public void testPkiDataBuiltAndParsed()
	throws Exception
	{
		Security.addProvider(new ID2());
		Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-keyout", "cmc.key", "-subj", "/O=Test/CN=cmc", "-sha1",
			"-outform", "DER", "-out", "cmc.csr");
		Cmc cmc = new Cmc();
		cmc.addControlAttribute(new TaggedAttribute(Cmc.thePersonalPinCode, new AsnUtf8String("1234")));
		// Each add call gives its part the next body part id: the asserts below expect 0x01000001
		// up to 0x01000004, in the order of these four calls.
		cmc.addCertificationRequest(new TaggedCertificationRequest(new Pkcs10(Files.readAllBytes(Openssl.file("cmc.csr").toPath()))));
		cmc.addContentInfo(new TaggedContentInfo(new ContentInfo(Pkcs7.theData, new AsnOctetString(new byte[] {1, 2, 3}))));
		cmc.addOtherMsg(new OtherMsg(Oid.theSha1, new AsnOctetString(new byte[] {4, 5})));
		byte[] der = cmc.toByteArray();
		Files.write(Openssl.file("cmc.der").toPath(), der);
		String parsed = Openssl.run("asn1parse", "-inform", "DER", "-in", "cmc.der");
		// The text matches asn1parse's own column layout, so the spaces after UTF8STRING must stay
		// as they are.
		assertTrue(parsed, parsed.contains("cont [ 0 ]") && parsed.contains(":1.2.752.36.4.1.1") && parsed.contains("UTF8STRING        :1234"));

		Cmc back = new Cmc(new AsnAny(new DerDecode(der)));
		TaggedAttribute control = back.getControlAttributes()[0];
		assertEquals(0x01000001, control.getBodyPartId());
		assertEquals("PersonalPinCode", control.getType().getName());
		assertEquals("1234", new String(control.getAttribute().getValue(), "UTF-8"));
		TaggedCertificationRequest request = back.getCertificationRequests()[0];
		assertEquals(0x01000002, request.getBodyPartId());
		// verify() checks the request's self-signature after the round trip. The subject then
		// prints with lower-case keys, with its names in reverse of the -subj order:
		// /O=Test/CN=cmc becomes cn=cmc,o=Test.
		request.getCertificationRequest().verify();
		assertEquals("cn=cmc,o=Test", request.getCertificationRequest().getSubject().toString());
		TaggedContentInfo content = back.getContentInfos()[0];
		assertEquals(0x01000003, content.getBodyPartId());
		assertEquals(Pkcs7.theData, content.getContentInfo().getContentType());
		OtherMsg other = back.getOtherMsgs()[0];
		assertEquals(0x01000004, other.getBodyPartId());
		assertEquals("SHA-1", other.getType().getName());
		assertTrue(Arrays.equals(new AsnOctetString(new byte[] {4, 5}).toByteArray(), other.getMsg().toByteArray()));
		// Byte equality shows that encoding and parsing keep every field, the body part ids
		// included.
		assertTrue(Arrays.equals(der, back.toByteArray()));
	}
}
