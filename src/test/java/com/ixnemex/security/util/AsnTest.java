/*
 * Checks the library's ASN.1 codecs against bytes that openssl's asn1parse generates, decoding
 * them into typed values and encoding the same values back to the same bytes. Each decoder is a
 * cursor: getConstructed enters an element, each type constructor that takes the decoder consumes
 * the next element, and endOfConstructed and endOfObject close the element and the input, so reads
 * must follow the encoded order. Further tests cover BER indefinite lengths, streams that return
 * one byte per read, DER SET ordering, multi-octet negative integers, and malformed input refused
 * with an AsnException message.
 */
package com.ixnemex.security.util;

import com.ixnemex.Openssl;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Date;

import junit.framework.TestCase;

/** L1: DER and BER encoding and decoding of the ASN.1 types. */
public class AsnTest extends TestCase
{
	/** openssl's DER decoded into the types, and the same values encoded to the same bytes. */
	public void testDerRoundTrip()
	throws Exception
	{
		// Each line under [top] becomes one SEQUENCE field in the order given. The text is written
		// as UTF-8 because FORMAT:UTF8 tells openssl to read the string values as UTF-8. The set
		// [s] lists 2 before 1, yet the decode below reads "1, 2", so the generated bytes hold the
		// SET sorted.
		Files.write(Openssl.file("asn.cnf").toPath(), ("asn1=SEQUENCE:top\n[top]\nb=BOOLEAN:TRUE\ni=INTEGER:-129\n"
			+ "big=INTEGER:0x0123456789ABCDEF0123\no=OID:1.2.840.113549.1.9.1\nu=FORMAT:UTF8,UTF8String:Grüße\uD83D\uDE00\n"
			+ "p=PRINTABLESTRING:Test 1\nbmp=FORMAT:UTF8,BMPSTRING:Ωmega\nt=UTCTIME:491231235959Z\n"
			+ "g=GENERALIZEDTIME:20500101000000Z\nbs=FORMAT:BITLIST,BITSTRING:0,2,5\nos=FORMAT:HEX,OCTETSTRING:00ff80\n"
			+ "e=ENUMERATED:3\nn=NULL\nset=SET:s\nx=EXPLICIT:5,INTEGER:7\nim=IMPLICIT:1,IA5STRING:a@b\n"
			+ "[s]\na=INTEGER:2\nb=INTEGER:1\n").getBytes("UTF-8"));
		// The DER is written to asn.der, where Openssl.file finds it, and -noout suppresses the
		// printed parse.
		Openssl.run("asn1parse", "-genconf", "asn.cnf", "-out", "asn.der", "-noout");
		byte[] der = Files.readAllBytes(Openssl.file("asn.der").toPath());

		DerDecode in = new DerDecode(der);
		in.getConstructed(Asn.theTagSequence);
		assertTrue(new AsnBoolean(in).getBool());
		// -129 does not fit one two's-complement octet, whose lowest value is -128, so it takes
		// two octets: 65536 - 129 = 0xFF7F.
		assertEquals(BigInteger.valueOf(-129), new AsnInteger(in).getInt());
		assertEquals(new BigInteger("0123456789ABCDEF0123", 16), new AsnInteger(in).getInt());
		// The OID is read through getInstance, and its name comes from the library's OID table.
		assertEquals("emailAddress", AsnObjectIdentifier.getInstance(in).getName());
		// The surrogate pair is one character outside the BMP, and it must come back whole.
		assertEquals("Grüße\uD83D\uDE00", new AsnString(in).getString());
		assertEquals("Test 1", new AsnString(in).getString());
		assertEquals("Ωmega", new AsnString(in).getString());
		// A two-digit UTCTime year of 49 is read as 2049, and the next value is a GeneralizedTime
		// for 2050.
		assertEquals(Date.from(Instant.parse("2049-12-31T23:59:59Z")), new AsnTime(in).getTime());
		assertEquals(Date.from(Instant.parse("2050-01-01T00:00:00Z")), new AsnTime(in).getTime());
		// With an empty name table, toNames prints the indices of the set bits.
		assertEquals("0,2,5", new AsnBitString(in).toNames(new String[0]));
		assertEquals("00ff80", HexConv.toHexString(new AsnOctetString(in).getValue()));
		assertEquals(3, new AsnEnumerated(in).getEnum());
		assertEquals(Asn.theTagNull, new AsnAny(in).getTag());
		assertEquals("1, 2", new AsnArray(in, AsnInteger.class, Asn.theTagSet).toString());
		AsnInteger explicit = new AsnInteger();
		// The tag is the constructed context flag OR'ed with number 5, and the INTEGER sits inside
		// it as a whole element.
		explicit.decodeExplicit(in, Asn.theConstructedContext | 5);
		assertEquals(7, explicit.getInt().intValue());
		AsnIa5String implicit = new AsnIa5String();
		// The implicit context tag 1 replaces the IA5String tag, so the tag is primitive and its
		// content is read as the string.
		implicit.decodeEx(in, Asn.theClassContext | 1);
		assertEquals("a@b", implicit.getString());
		in.endOfConstructed();
		in.endOfObject();

		// The values are in the decoded order. For the hex compare to pass, the untagged AsnString
		// constructor must choose the string types openssl used, and getPkixTime must choose
		// UTCTime for 2049 and GeneralizedTime for 2050. The seven booleans set bits 0, 2 and 5,
		// and the bytes -1 and -128 are ff and 80.
		final AsnObject[] values = {new AsnBoolean(true), new AsnInteger(-129),
			new AsnInteger(new BigInteger("0123456789ABCDEF0123", 16)), new AsnObjectIdentifier("1.2.840.113549.1.9.1"),
			new AsnString(Asn.theTagUtf8String, "Grüße\uD83D\uDE00"), new AsnString("Test 1"), new AsnString("Ωmega"),
			AsnTime.getPkixTime(Date.from(Instant.parse("2049-12-31T23:59:59Z"))),
			AsnTime.getPkixTime(Date.from(Instant.parse("2050-01-01T00:00:00Z"))),
			new AsnBitString(new boolean[] {true, false, true, false, false, true, false}),
			new AsnOctetString(new byte[] {0, -1, -128}), new AsnEnumerated(3), new AsnNullObject(),
			// a SET OF is written sorted
			new AsnArray(new AsnArrayElem[] {new AsnInteger(2), new AsnInteger(1)}, Asn.theTagSet)};
		// encodeInner supplies the SEQUENCE's content. Each encode call returns the number of
		// bytes it wrote, and the sum is returned as the content length.
		AsnObject top = new AsnObject(Asn.theTagSequence)
			{
			public int encodeInner(DerEncode out)
			throws AsnException
				{
				// Only the inner encoding of the array is written, so its elements sit directly in
				// top with no second SEQUENCE header.
				int length = new AsnArray(values, Asn.theTagSequence).encodeInner(out);
				length += new AsnInteger(7).encodeExplicit(out, Asn.theConstructedContext | 5);
				return length + new AsnIa5String("a@b").encodeEx(out, Asn.theClassContext | 1);
				}
			};
		// Hex strings are compared so that a failure shows where the bytes differ.
		assertEquals(HexConv.toHexString(der), HexConv.toHexString(top.toByteArray()));
	}

	/** Indefinite lengths, a segmented OCTET STRING joined, inside indefinite and definite parents. */
	public void testBerIndefiniteLength()
	throws Exception
	{
		BerDecode in = new BerDecode(HexConv.toByteArray("3080" + "24800402616204016300" + "00" + "020105"
			+ "30800101ff0000" + "a08004017a0000" + "0000"));
		in.getConstructed(Asn.theTagSequence);
		// The segments of the constructed OCTET STRING are joined into a single value.
		assertEquals("abc", new String(new AsnOctetString(in).getValue()));
		assertEquals(5, new AsnInteger(in).getInt().intValue());
		assertEquals("true", new AsnArray(in, AsnBoolean.class, Asn.theTagSequence).toString());
		// an indefinite element's encoding is kept as it came, end-of-contents included
		assertEquals("a08004017a0000", HexConv.toHexString(in.getEncoded()));
		in.endOfConstructed();
		// After the outer end-of-contents, tag() returns 0 because no element remains.
		assertEquals(0, in.tag());

		in = new BerDecode(HexConv.toByteArray("300d" + "248004016104016200" + "00" + "020105"));
		in.getConstructed(Asn.theTagSequence);
		assertEquals("ab", new String(new AsnOctetString(in).getValue()));
		assertEquals(5, new AsnInteger(in).getInt().intValue());
		in.endOfConstructed();
		in.endOfObject();
	}

	/** A stream that hands out one byte per read, as a socket or pipe may: values and encodings read whole. */
	public void testStreamReadInPieces()
	throws Exception
	{
		// The override returns at most one byte per read, so the decoder has to keep reading until
		// each header and value is complete.
		DerDecode in = new DerDecode(new FilterInputStream(new ByteArrayInputStream(HexConv.toByteArray("3008" + "0403616263" + "020105")))
			{
			public int read(byte[] b, int off, int len)
			throws IOException
				{
				return super.read(b, off, Math.min(len, 1));
				}
			});
		in.getConstructed(Asn.theTagSequence);
		assertEquals("abc", new String(new AsnOctetString(in).getValue()));
		// getEncoded returns the next element's full encoding and moves the cursor past it.
		assertEquals("020105", HexConv.toHexString(in.getEncoded()));
		in.endOfConstructed();
	}

	/** A SET OF sorted as unsigned octets, and negative values just past a byte boundary: the bytes openssl writes, read back. */
	public void testDerSetOrderAndNegativeIntegers()
	throws Exception
	{
		// The SET lists 80 before 01, but DER orders by unsigned octets, so 01 comes first, while
		// a signed compare would put 0x80 first. -32769 and -8388609 lie one below -32768 and
		// -8388608, the lowest values that fit two and three octets, so each needs one more octet.
		Files.write(Openssl.file("asn2.cnf").toPath(), ("asn1=SEQUENCE:top\n[top]\ns=SET:s\na=INTEGER:-32769\n"
			+ "b=INTEGER:-8388609\nc=ENUMERATED:-32770\n[s]\nx=FORMAT:HEX,OCTETSTRING:80\ny=FORMAT:HEX,OCTETSTRING:01\n").getBytes());
		Openssl.run("asn1parse", "-genconf", "asn2.cnf", "-out", "asn2.der", "-noout");
		String der = HexConv.toHexString(Files.readAllBytes(Openssl.file("asn2.der").toPath()));
		final AsnObject[] values = {new AsnArray(new AsnArrayElem[] {new AsnOctetString(new byte[] {-128}),
			new AsnOctetString(new byte[] {1})}, Asn.theTagSet), new AsnEnumInteger(-32769), new AsnEnumInteger(-8388609),
			new AsnEnumerated(-32770)};
		assertEquals(der, HexConv.toHexString(new AsnArray(values, Asn.theTagSequence).toByteArray()));
		DerDecode in = new DerDecode(HexConv.toByteArray(der));
		in.getConstructed(Asn.theTagSequence);
		// The SET is decoded only to move the cursor past it.
		new AsnArray(in, AsnOctetString.class, Asn.theTagSet);
		assertEquals(-32769, new AsnEnumInteger(in).getInt());
		assertEquals(-8388609, new AsnEnumInteger(in).getInt());
		assertEquals(-32770, new AsnEnumerated(in).getEnum());
	}

	/** After an indefinite-length element read whole, the next element of its definite parent is read. */
	public void testBerIndefiniteElementEncoded()
	throws Exception
	{
		// The parent's length is definite and its first child is indefinite.
		BerDecode in = new BerDecode(HexConv.toByteArray("300a" + "3080020101" + "0000" + "020102"));
		in.getConstructed(Asn.theTagSequence);
		// The child comes back with its end-of-contents octets, and they must be counted against
		// the parent's length for the INTEGER after it to be found.
		assertEquals("3080020101" + "0000", HexConv.toHexString(in.getEncoded()));
		assertEquals(2, new AsnInteger(in).getInt().intValue());
		in.endOfConstructed();
		in.endOfObject();
	}

	/** Lengths beyond the parent or four octets, a wrong tag, trailing data and malformed times are refused. */
	public void testMalformedDerRefused()
	throws Exception
	{
		// Each pair holds an input and the exact AsnException message it must produce.
		String[][] cases = {
			{"3003020205", "Length"},
			{"3085010000000000", "Length"},
			{"3103020101", "Constructed"},
			{"3003020101ff", "Unexpected data at end"},
		};
		for (int i = 0; i < cases.length; i++)
			try {
				DerDecode in = new DerDecode(HexConv.toByteArray(cases[i][0]));
				new AsnArray(in, AsnInteger.class, Asn.theTagSequence);
				in.endOfObject();
				fail(cases[i][0]);
			}
			catch (AsnException e) {
				// The input is passed as the assertion message so that a failure names the case.
				assertEquals(cases[i][0], cases[i][1], e.getMessage());
			}
		// Tag 23 is UTCTime and 24 is GeneralizedTime. The cases are a fraction in a UTCTime, a
		// missing Z, a non-digit, and a point where a seconds digit belongs. Any AsnException
		// passes.
		String[][] times = {{"23", "491231235959.5Z"}, {"24", "20500101000000"}, {"23", "4912312359x9Z"}, {"24", "2050010100000.Z"}};
		for (int i = 0; i < times.length; i++)
			try {
				DerDecode.decodeTime(Integer.parseInt(times[i][0]), times[i][1].getBytes());
				fail(times[i][1]);
			}
			catch (AsnException e) {
			}
		// A GeneralizedTime fraction of .5 is accepted and read as 500 ms.
		assertEquals(500, DerDecode.decodeTime(Asn.theTagGeneralizedTime, "20500101000000.5Z".getBytes()).getTime() % 1000);
	}
}
