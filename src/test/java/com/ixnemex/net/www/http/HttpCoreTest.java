/*
 * Splits a raw request, given as a two-element array of header and body, through HttpCore, looks
 * up and edits fields through HttpHeader, and writes the message back out; a one-element array
 * stands for a header with no body. A second test checks that HttpCore comes back intact after
 * Java serialization.
 */
package com.ixnemex.net.www.http;

import junit.framework.TestCase;

/** L26: an HTTP message split into header and body, its fields looked up and changed, and written again. */
public class HttpCoreTest extends TestCase
{
	public void testParsedChangedAndWritten()
	throws Exception
	{
		byte[] header = ("POST /ocsp HTTP/1.0\r\nContent-Type: application/ocsp-request\r\nX-Tag: 1\r\nx-tag: 2\r\n"
			+ "Pragma\r\nContent-Length: 3\r\n\r\n").getBytes("ISO-8859-1");
		HttpCore core = new HttpCore(new byte[][] {header, {1, 2, 3}});
		HttpHeader fields = core.getHeader();
		assertEquals("POST /ocsp HTTP/1.0", fields.getRequestLine());
		assertEquals("application/ocsp-request", fields.findValue("content-type"));
		// Lookup ignores case and returns the first match, so X-Tag gives "1" and not the "2" of
		// x-tag.
		assertEquals("1", fields.findValue("X-TAG"));
		// A line without a colon is kept as a key with a null value; field indexes start at
		// Content-Type, so index 5 is one past the last field.
		assertEquals("Pragma", fields.getKey(3));
		assertNull(fields.getValue(3));
		assertNull(fields.getKey(5));
		assertNull(fields.findValue("Host"));
		assertTrue(core.hasData());

		// set changes only the first match, and x-tag keeps "2"; setIfNotSet leaves Content-Length
		// at 3 and appends Host at the end.
		fields.set("X-Tag", "3");
		fields.setIfNotSet("Content-Length", "99");
		fields.setIfNotSet("Host", "127.0.0.1");
		byte[][] written = core.getHttpCore();
		assertEquals("POST /ocsp HTTP/1.0\r\nContent-Type: application/ocsp-request\r\nX-Tag: 3\r\nx-tag: 2\r\n"
			+ "Pragma\r\nContent-Length: 3\r\nHost: 127.0.0.1\r\n\r\n", new String(written[0], "ISO-8859-1"));
		assertEquals(new String(written[0], "ISO-8859-1"), fields.toString());
		assertSame(core.getData(), written[1]);
		HttpCore headerOnly = new HttpCore(new byte[][] {written[0]});
		assertEquals("3", headerOnly.getHeader().findValue("x-tag"));
		assertFalse(headerOnly.hasData());
		try {
			// Only one or two parts are accepted.
			new HttpCore(new byte[3][]);
			fail("three parts");
		}
		catch (RuntimeException e) {
			assertEquals("Parse error in HttpCore!", e.getMessage());
		}
	}

	public void testSerialized()
	throws Exception
	{
		HttpCore core = new HttpCore(new byte[][] {"GET / HTTP/1.0\r\nHost: a\r\n\r\n".getBytes("ISO-8859-1")});
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		new java.io.ObjectOutputStream(bytes).writeObject(core);
		HttpCore read = (HttpCore) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("a", read.getHeader().findValue("host"));
	}
}
