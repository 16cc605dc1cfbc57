package com.ixnemex.net;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;

import junit.framework.TestCase;

/** L26: URL percent encoding, as the OCSP GET request uses it for its base64 data. */
public class UrlCoderTest extends TestCase
{
	public void testEncodedAndDecoded()
	throws Exception
	{
		byte[] data = "a+b/c=d e_f\n".getBytes("ASCII");
		byte[] encoded = UrlCoder.encode(data);
		// '+', '/', '=' and newline become escapes in lower-case hex, while space and '_' stay as
		// they are.
		assertEquals("a%2bb%2fc%3dd e_f%0a", new String(encoded, "ASCII"));
		assertTrue(Arrays.equals(data, UrlCoder.decode(encoded)));
		// what java.net.URLEncoder makes of base64, as the GET sender writes it
		byte[] der = new byte[200];
		// i * 37 wraps at 256; for example 7 * 37 = 259 gives 3. Since 37 is odd, all 200 byte
		// values differ.
		for (int i = 0; i < der.length; i++)
			der[i] = (byte) (i * 37);
		String base64 = Base64.getEncoder().encodeToString(der);
		// URLEncoder writes upper-case escapes, and the decoder accepts those as well.
		assertEquals(base64, UrlCoder.decode(URLEncoder.encode(base64, "ASCII")));
		assertTrue(Arrays.equals(base64.getBytes("ASCII"), UrlCoder.decode(URLEncoder.encode(base64, "ASCII").getBytes("ASCII"))));
		assertEquals("a b", UrlCoder.decode("a+b"));
	}

	/** Each byte below 128 that java.net.URLEncoder escapes, '`' among them, gets the same escape. */
	public void testEscapesAsUrlEncoder()
	throws Exception
	{
		for (int b = 0; b < 128; b++) {
			String jdk = URLEncoder.encode(String.valueOf((char) b), "ASCII");
			// UrlCoder writes lower-case hex and URLEncoder upper-case, hence the toUpperCase.
			if (jdk.startsWith("%"))
				assertEquals(jdk, new String(UrlCoder.encode(new byte[] {(byte) b}), "ASCII").toUpperCase());
		}
	}

	/** A bad or cut-off escape makes the byte decoder give null; the string decoder keeps what came before. */
	public void testBadEscapes()
	{
		assertNull(UrlCoder.decode("ab%4".getBytes()));
		assertNull(UrlCoder.decode("ab%zz".getBytes()));
		assertEquals("A", new String(UrlCoder.decode("%41".getBytes())));
		assertEquals("ab", UrlCoder.decode("ab%4"));
	}
}
