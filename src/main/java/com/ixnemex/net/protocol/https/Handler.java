package com.ixnemex.net.protocol.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * URL stream handler for the "https" protocol. The connections it opens
 * push the client certificate, if required, into the SSL session.
 */

public class Handler
    extends URLStreamHandler
{
    /**
     * Each call returns a new, unconnected connection; client credentials are picked in its
     * constructor.
     */
    protected URLConnection openConnection (URL u)
	throws IOException
    {
	return new HttpsURLConnection(u);
    }
}
