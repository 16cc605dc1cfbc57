package com.ixnemex.net.protocol.https;

import com.ixnemex.net.protocol.Handler;
import com.ixnemex.net.ssl.SSLContextFactory;
import com.ixnemex.net.ssl.SSLContextFactoryTest;

import java.net.HttpURLConnection;
import java.net.URL;

import junit.framework.TestCase;

/** L15: the https: handler, installed as the programs do, fetches a page from openssl s_server -www. */
public class HttpsURLConnectionTest extends TestCase
{
	public void testHandlerFetchesPage()
	throws Exception
	{
		SSLContextFactoryTest.certificates();
		// Maps https: to this package's handler, so that openConnection gives its
		// HttpsURLConnection.
		Handler.install();
		// the default context trusts the JDK's roots only: the trust store holds the test CA
		SSLContextFactory.setInstance(new SSLContextFactory(SSLContextFactoryTest.clientConfig()));
		int[] port = new int[1];
		Process server = SSLContextFactoryTest.server(port, "-cert", "server.pem", "-key", "server.key", "-www");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + port[0] + "/").openConnection();
			assertTrue(c instanceof HttpsURLConnection);
			c.setUseCaches(false);
			c.connect();
			assertEquals(200, c.getResponseCode());
			assertEquals("text/html", c.getHeaderField("content-type"));
			String page = new String(c.getInputStream().readAllBytes());
			// s_server -www answers with an HTML page describing the session, including its
			// cipher.
			assertTrue(page, page.startsWith("<HTML>") && page.contains("Cipher is"));
			c.disconnect();
			// connected on first use, as URLConnection does
			c = (HttpURLConnection) new URL("https://127.0.0.1:" + port[0] + "/").openConnection();
			assertEquals(200, c.getResponseCode());
			c.disconnect();
		}
		finally {
			// Clears the instance set above, so that other tests do not run with this trust
			// config.
			SSLContextFactory.setInstance(null);
			server.destroy();
		}
	}
}
