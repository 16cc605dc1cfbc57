package com.ixnemex.net.protocol.https;

import com.ixnemex.net.ssl.SSLContextFactory;
import com.ixnemex.security.keymgmt.KeyKeeper;
import com.ixnemex.security.keymgmt.KeyMaster;
import com.ixnemex.security.keymgmt.Pretext;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.ConfigNodeWithDefault;

import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class HttpsURLConnection
    extends HttpURLConnection
{
    /**
     * When true, the request and response headers are printed to standard output.
     */
    public static boolean myDebugMode = false;
    public static int theDefaultHttpsPort = 443;
    
    // HTTP related fields
    protected ConfigNode myOutgoingHeaders = new ConfigNode();
    protected ConfigNode myIncomingHeaders = new ConfigNode();
    protected Vector myIncomingHeaderLines = new Vector();

    // Network specific fields
    protected SSLSocket mySSLSocket;
    protected SSLClientContext mySSLClientContext;

    // internal stuff
    protected boolean isDisconnected = false;
    protected boolean usesProxy = false;
	
    /**
     * Any failure while preparing the SSL context, checked or unchecked, is rethrown as an
     * IOException carrying only its text.
     */
    protected HttpsURLConnection (URL u)
	throws IOException
    {
	super(u);
	try {
	    // case is ignored for header fields
	    myIncomingHeaders.setCaseIgnore();
	    
	    // The lookup key is "host:port", using 443 when the URL has no port (getPort is -1), e.g.
	    // "example.org:443".
	    String host = new StringBuffer()
		.append(u.getHost()).append(":")
		.append(u.getPort() > 0 ? u.getPort() : theDefaultHttpsPort)
		.toString();
	    mySSLClientContext =
		SSLContextFactory.getInstance().getClientContext();
	    // Client credentials are added only when logged in and a keeper exists for this host;
	    // otherwise the handshake offers none.
	    if (KeyMaster.getInstance().isLoggedIn()) {
		KeyKeeper keeper = KeyMaster.getInstance().request
		    (Pretext.theSslClientPretext.getInstance(host));
		if (keeper != null) {
		    mySSLClientContext.addClientCredentials
			((X509Certificate[])keeper.getCertificateChain(),
			 keeper.getKey());
		}
	    }
	} catch (Exception exc) {
	    throw new IOException(exc.toString());
	}
    }
    
    /**
     * Make the connection to the HTTPS Server.
     */
    public void connect()
	throws IOException
    {
	// Calling this again has no effect, so it can be called freely before reading or writing.
	if (connected) {
	    return;
	}
	// The fallback here is the literal 443, so changing theDefaultHttpsPort affects only the
	// credential lookup key.
	int port =
	    (url.getPort() < 0
	     ? 443
	     : url.getPort());
	mySSLSocket = new SSLSocket (url.getHost(), port, mySSLClientContext);
	connected = true;
    }

    /**
     * Disconnects from the HTTPS server. This method does not fail,
     * even if it is called, when it is called already, before a call to
     * "connect()".
     */
    public void disconnect() {
	// Set before the null check, so getErrorStream returns null even if disconnect ran before
	// connect.
	isDisconnected = true;
	if (mySSLSocket == null) {
	    return;
	}
	try { mySSLSocket.close(); } catch (IOException exc) { }
	mySSLClientContext = null;
	connected = false;
    }

    /**
     * @return a stream representing the error contents of this
     * connection or null in case no error stream
     */
    public InputStream getErrorStream() {
	try {
	    // The error stream is just the normal input stream; the status code is not checked.
	    if (!connected || isDisconnected) {
		return null;
	    }
	    return getInputStream();
	} catch (IOException exc) {
	    return null;
	}
    }
    
    /**
     * @param n Number of the requested header line.
     * Starting with "1" for the first one.
     * @return The string representing the value of the "nth" header line.
     */
    public String getHeaderField (int n) {
	// Index 0 is the raw status line. Before getInputStream has read the headers, the Vector is
	// empty and this throws.
	if (n == 0) {
	    return (String)myIncomingHeaderLines.elementAt(0);
	}
	String key = getHeaderFieldKey(n);
	return key == null
	    ? null
	    : myIncomingHeaders.get(key); 
    }
    
    /**
     * Gets a header field from the header.
     * 
     * @param name is the header field.
     * @return the header field or null if it is not set.
     */
    public String getHeaderField (String name) {
	return myIncomingHeaders.get(name);
    }
    
    /**
     * Tries to parse the value with a SimpleDateFormat and return it
     * in milliseconds, the default if it fails, or if the header is not set.
     */
    public long getHeaderFieldDate(String name, long Default) {
	try {
	    // Locale.US lets English day and month names parse whatever the default locale is. A
	    // missing header makes parse fail, which returns Default.
	    SimpleDateFormat df =
		new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	    Date d = df.parse(getHeaderField(name));
	    return d.getTime();
	} catch (Throwable exc) {
	    return Default;
	}
    }
    
    public int getHeaderFieldInt(String name, int Default) {
	try {
	    return Integer.parseInt(getHeaderField(name));
	} catch (Throwable exc) {
	    return Default;
	}
    }

    /**
     * @param n Number of the header line, which name is requested
     * (starting with "1")
     * @return the corresponding tag name of the "nth" header line.
     */
    public String getHeaderFieldKey (int n) {
	try {
	    // An index out of range returns null. A line with no colon, or a colon at position 0,
	    // yields the whole trimmed line.
	    String value = (String)myIncomingHeaderLines.elementAt(n);
	    
	    // no colon at all? - just return the whole string
	    int idx = value.indexOf(':');
	    
	    // take the first token to be the name
	    return value.substring(0, (idx > 0 ? idx : value.length())).trim();
	} catch (Exception exc) {
	    return null;
	}
    }
    
    public InputStream getInputStream()
	throws IOException
    {
	if (!connected) {
	    connect();
	}
	InputStream in;
	// Sends the request headers first (requires connect) so there is a response to read.
	getOutputStream();
	// A null value means the response headers are not read yet; the "x" set below is only a
	// marker.
	if (myIncomingHeaders.getValue() == null) {
	    in = mySSLSocket.getInputStream();
	    String firstLine = readLine(in);
	    if (myDebugMode) {
		System.out.println("Receiving:");
		System.out.println(firstLine);
	    }
	    myIncomingHeaderLines.add(firstLine);
	    
	    // Read all header lines and store them in the header node
	    for (String headerLine; (headerLine = readLine(in)).length() > 0; ) {
		if (myDebugMode) {
		    System.out.println(headerLine);
		}
		myIncomingHeaderLines.add(headerLine);
		int pos = headerLine.indexOf(':');
		String key = headerLine.substring(0, pos).trim();
		String value = headerLine.substring(pos + 1).trim();
		myIncomingHeaders.set(key, value);
	    }
	    myIncomingHeaders.setValue("x");
	}
	// The stream is left just after the header block, so the caller reads only the body.
	return mySSLSocket.getInputStream();
    }

    public OutputStream getOutputStream()
	throws IOException
    {
	if (!connected) {
	    throw new IOException("need to connect() first");
	}
	OutputStream out = mySSLSocket.getOutputStream();
	
	// make sure that the headers are only sent once
	if (myOutgoingHeaders.getValue() == null) {
	    ByteArrayOutputStream temp = new ByteArrayOutputStream();
	    // ISO-8859-1 writes exactly one byte per char.
	    String encoding = "ISO8859_1";
	    temp.write
		((method + " " + url.toString() + " HTTP/1.1"
		  + "\r\n").getBytes(encoding));
	    
	    // add some defaults, if the user has changed them, the values
	    // will not be overwritten
	    ConfigNode defaultHeaders =
		new ConfigNode();
	    defaultHeaders.set("User-Agent", "SmartTrust-HTTPS/v1.0");
	    defaultHeaders.set("Pragma", "no-cache");
	    defaultHeaders.set("Host", url.getHost());
	    // Asks the server to close the socket after the response, so the end of the body is the
	    // end of the stream.
	    defaultHeaders.set("Connection", "close");
	    
	    // build the real set of headers, which is a combination
	    // of defaults and user settings
	    ConfigNode realHeaders =
		new ConfigNodeWithDefault(myOutgoingHeaders, defaultHeaders);
	    
	    // now transfer them to the temporary output stream, which
	    // we'll send over the socket connection as soon as it is completely
	    // filled
	    
	    for (Enumeration e = realHeaders.children();
		 e.hasMoreElements();){
		ConfigNode entry = (ConfigNode)e.nextElement();
		temp.write(new StringBuffer()
			   .append(entry.getKey()).append(": ")
			   .append(entry.getValue()).append("\r\n")
			   .toString().getBytes(encoding));
	    }
	    // Close Header with a blank line
	    temp.write("\r\n".getBytes(encoding));
	    if (myDebugMode) {
		System.out.println("Sending:");
		System.out.print(new String(temp.toByteArray()));
	    }
	    out.write(temp.toByteArray());
	    out.flush();
	    
	    myOutgoingHeaders.setValue("x");
	}
	return out;
    }

    public int getResponseCode()
	throws IOException
    {
	// -1 means not parsed yet; after that the parsed value is cached.
	if (responseCode != -1) {
	    return responseCode;
	}
	getInputStream(); // just to get the first line of header
	String response = getHeaderField(0);
	try {
	    // "HTTP/1.1 200 OK": spaces are skipped from index 8, idx becomes 9, the code is "200" and
	    // the message is from index 13, "OK". If parsing fails, the code stays -1, or is set with
	    // no message when the line is only "HTTP/1.1 200".
	    int idx = response.indexOf(' ');
	    while (response.charAt(idx) == ' ') {
		idx++;
	    }
	    responseCode = Integer.parseInt
		(response.substring(idx, idx + 3));
	    responseMessage = response.substring(idx + 4).trim();
	} catch (Exception exc) {
	}
	return responseCode;
    }

    /**
     * Reads one byte at a time up to LF and drops every CR and LF. EOF before LF throws, even if
     * part of a line was read. Bytes are decoded with the platform charset.
     */
    protected String readLine (InputStream in)
	throws IOException
    {
	byte bytes[] = new byte[0];
	// local buffer
	byte buf[] = new byte[1024];
	// buffer filling counter
	int count = 0;
	// read characters from socket
	for (char ch = (char)0; ch != '\n'; ) {
	    final int readC = in.read();
	    if (readC < 0) {
		throw new EOFException();
	    }
	    ch = (char)readC;
	    // silently discard <carriage return> and <newlines>
	    // '\n' is used as a terminator (see above)
	    if (ch == '\r' || ch == '\n') {
		continue;
	    }
	    buf[count++] = (byte)readC;
	    // When buf fills, it is appended to bytes; a 2500-byte line moves two chunks of 1024, and
	    // the last 452 bytes are added after the loop.
	    if (count == buf.length) {
		// temp buffer reduction - expand line accumulator
		byte old[] = bytes;
		bytes = new byte[old.length + buf.length];
		System.arraycopy(old, 0, bytes, 0, old.length);
		System.arraycopy(buf, 0, bytes, old.length, buf.length);
		// reset temp buffer pointer
		count = 0;
	    }
	}
	if (count > 0) {
	    byte old[] = bytes;
	    bytes = new byte[old.length + count];
	    System.arraycopy(old, 0, bytes, 0, old.length);
	    System.arraycopy(buf, 0, bytes, old.length, count);
	}
	return new String(bytes);
    }
    
    public void setRequestProperty (String key, String value) {
	super.setRequestProperty(key, value);
	// Only values copied here are sent, and only if they are set before the headers go out.
	myOutgoingHeaders.set(key, value);
    }
    
    public void setUseCaches(boolean flag) {
	super.setUseCaches(flag);
	// true is rejected, but only after super has stored it.
	if (flag) {
	    throw new IllegalArgumentException("caching not supported");
	}
    }
    
    public String toString() {
	return new StringBuffer()
	    .append(getClass().getName())
	    .append(", connected = ").append(connected)
	    .append(", url = ").append(url)
	    .toString();
    }

    /**
     * connect always opens a direct socket, so this stays false unless a subclass sets it.
     */
    public boolean usingProxy() {
	return usesProxy;
    }
}
