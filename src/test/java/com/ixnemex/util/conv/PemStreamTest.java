/*
 * Tests the PEM, Base64 and hex streams: Base64OutputStream writes labelled entries, and
 * Base64InputStream reads them back through nextEntry, read and closeEntry in turn. Raw Base64 and
 * hex input without headers are decoded with line breaks skipped, and HexOutputStream writes
 * lower-case hex.
 */
package com.ixnemex.util.conv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import junit.framework.TestCase;

/** L24: the PEM, Base64 and hex streams, as X509Factory reads certificates through them. */
public class PemStreamTest extends TestCase
{
	public void testPemWrittenAndReadBackEntryByEntry()
	throws Exception
	{
		byte[] data = new byte[100];
		// i * 7 wraps when cast to byte, so the data also holds bytes above 0x7f.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 7);
		ByteArrayOutputStream pem = new ByteArrayOutputStream();
		for (int n = 0; n < 2; n++) {
			// A new stream is made for each entry over the same buffer, so the second entry
			// follows the first one's END line.
			Base64OutputStream out = new Base64OutputStream(pem, "CERTIFICATE");
			out.write(data);
			out.closeEntry();
		}
		String text = pem.toString("ASCII");
		// lines of 64 characters
		String entry = "-----BEGIN CERTIFICATE-----\r\n" + java.util.Base64.getMimeEncoder(64, "\r\n".getBytes()).encodeToString(data)
			+ "\r\n-----END CERTIFICATE-----\r\n";
		assertEquals(entry + entry, text);
		// as X509Factory: the entry's own length is read, then the entry closed
		Base64InputStream in = new Base64InputStream(new ByteArrayInputStream(pem.toByteArray()));
		for (int n = 0; n < 2; n++) {
			assertEquals("CERTIFICATE", in.nextEntry(null));
			byte[] got = new byte[data.length];
			// One read returns the whole 100 bytes of the entry and no more, stopping at the
			// entry's end.
			assertEquals(data.length, in.read(got, 0, got.length));
			assertTrue(java.util.Arrays.equals(data, got));
			in.closeEntry();
		}
		// After the last entry nextEntry gives null.
		assertNull(in.nextEntry(null));
	}

	public void testEntriesReadToTheEndThenClosed()
	throws Exception
	{
		// as the class's javadoc shows: each entry read to -1, then closed
		Base64InputStream in = new Base64InputStream(new ByteArrayInputStream(
			"-----BEGIN ONE-----\nQUJD\n-----END ONE-----\n-----BEGIN TWO-----\nREVG\n-----END TWO-----\n".getBytes()));
		// nextEntry returns the label from the BEGIN line.
		assertEquals("ONE", in.nextEntry(null));
		assertEquals("414243", read(in));
		in.closeEntry();
		assertEquals("TWO", in.nextEntry(null));
		assertEquals("444546", read(in));
		in.closeEntry();
		assertNull(in.nextEntry(null));
	}

	public void testRawBase64AndHexSkipLineBreaks()
	throws Exception
	{
		// With no BEGIN line the whole stream is decoded as Base64; the hex reader also skips the
		// space and CRLF and takes upper-case digits.
		assertEquals("3082ff", read(new Base64InputStream(new ByteArrayInputStream("MI\nL/".getBytes()))));
		assertEquals("3082ff", read(new HexInputStream(new ByteArrayInputStream("30 82\r\nFF".getBytes()))));
		ByteArrayOutputStream hex = new ByteArrayOutputStream();
		OutputStream out = new HexOutputStream(hex);
		out.write(new byte[] {0x30, (byte) 0x82, (byte) 0xff});
		assertEquals("3082ff", hex.toString());
	}

	/**
	 * Reads one byte at a time up to -1 and returns them as hex, lower case as the assertions
	 * show.
	 */
	static String read(InputStream in)
	throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1; )
			out.write(b);
		return HexConv.toHexString(out.toByteArray());
	}
}
