package com.ixnemex.io;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import junit.framework.TestCase;

/** L24: char streams to and from bytes, and the codecs' errors on broken input. */
public class CharStreamsTest extends TestCase
{
	public void testReaderAndWriterStreamsConvertUtf8()
	throws Exception
	{
		InputStream in = new ReaderInputStream(new StringReader("a\u00e9\u20ac"), "UTF-8");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1; )
			bytes.write(b);
		assertEquals("61c3a9e282ac", com.ixnemex.util.conv.HexConv.toHexString(bytes.toByteArray()));
		// a character past U+FFFF comes as two chars, the first of which gives no byte
		assertEquals(0xf0, new ReaderInputStream(new StringReader("\ud83d\ude00"), "UTF-8").read());
		StringWriter chars = new StringWriter();
		OutputStream out = new WriterOutputStream(chars, "UTF-8");
		out.write(bytes.toByteArray());
		out.flush();
		assertEquals("a\u00e9\u20ac", chars.toString());
		// a buffered writer is flushed too
		StringWriter target = new StringWriter();
		OutputStream buffered = new WriterOutputStream(new BufferedWriter(target), "UTF-8");
		buffered.write('a');
		buffered.flush();
		assertEquals("a", target.toString());
		// half a character left over
		out.write(0xe2);
		try {
			out.flush();
			fail();
		}
		catch (IOException e) {
		}
	}

	public void testBrokenInputIsRejected()
	throws Exception
	{
		String[] bad = {"ab%4", "%zz"};
		for (int i = 0; i < bad.length; i++)
			try {
				read(new UrlCodec(), bad[i]);
				fail(bad[i]);
			}
			catch (DecodeException e) {
			}
		// a block of another label is skipped, a block cut off is an error
		assertEquals("000102", read(new PemCodec("hello"),
			"-----BEGIN OTHER-----\r\nAAAA\r\n-----END OTHER-----\r\n-----BEGIN HELLO-----\r\nAAEC\r\n-----END HELLO-----\r\n"));
		// the same block handed over in one piece
		assertEquals("000102", com.ixnemex.util.conv.HexConv.toHexString(new PemCodec("hello").decode(
			"-----BEGIN HELLO-----\r\nAAEC\r\n-----END HELLO-----\r\n".getBytes())));
		try {
			read(new PemCodec("HELLO"), "-----BEGIN HELLO-----\r\nAAEC\r\n");
			fail();
		}
		catch (DecodeException e) {
		}
	}

	static String read(Decoder decoder, String text)
	throws IOException
	{
		InputStream in = new DecoderInputStream(decoder, text.getBytes());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1; )
			out.write(b);
		return com.ixnemex.util.conv.HexConv.toHexString(out.toByteArray());
	}

	public void testEncoderStreamKeepsWritesAfterAFlush()
	throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStream out = new EncoderOutputStream(new Base64Codec(), bytes);
		out.write("ab".getBytes());
		out.flush();
		out.write('c');
		out.close();
		assertEquals("YWI=Yw==", bytes.toString());
	}
}
