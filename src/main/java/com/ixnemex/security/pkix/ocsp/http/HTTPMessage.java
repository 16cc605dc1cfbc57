package com.ixnemex.security.pkix.ocsp.http;

import com.ixnemex.security.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

import javax.net.SocketFactory;

/**
 * A HTTPMessage is the base class for both HTTP requests and HTTP responses.
 */

public abstract class HTTPMessage {
    /**
     * HTTP request is received from this socket.
     */
    protected Socket mySocket;

    /**
     * SocketFactory used to create sockets.
     */
    protected SocketFactory mySocketFactory;

    /**
     * URL to use when sending data.  Used when a socket has not been set.
     */
    protected URL myURL;

    /**
     * Stream data is read from.
     */
    protected InputStream myInputStream;

    /**
     * Stream used to send data to.
     */
    protected OutputStream myOutputStream;

    /**
     * Collection of untreated headers.
     */
    protected Hashtable myHeaders;

    /**
     * Should the reader read data in (only used by GET)?
     */
    protected boolean myReadData;

    /**
     * Message body.
     */
    protected byte[] myData;

    /**
     * The HTTP version used when sending.
     */
    protected double myHTTPVersion;

    /**
     * Carriage return, line feed.
     */
    protected static final String theCrLf = "\r\n";

// header names, stored in lower case when read;
// "the field name case is insensitive" -- RFC2616
    public static final String theContentLength = "content-length";
    public static final String theContentType = "content-type";
    public static final String theTransferEncoding = "transfer-encoding";
    public static final String theConnection = "connection";

// case-insensitive
    public static final String theOcspRequest = "application/ocsp-request";
    public static final String theOcspResponse = "application/ocsp-response";
    public static final String theBase64 = "base64";
    public static final String theBinary = "binary";

    /**
     * Constructor.
     */
    public HTTPMessage () {
        // Keys are stored as given by setHeader but lower-cased by readHeaders, so received
        // headers must be looked up in lower case.
        myHeaders = new Hashtable();

	// assume always read data in
	myReadData = true;

	// set the initial version to 1.1
	myHTTPVersion = 1.1;
    }


    /**
     * Return the data found in the POST requeat.
     *
     * @return the data
     */
    public byte[] getData () {
        return myData;
    }


    /**
     * Return the value of a particular header.
     *
     * @param header Header to get value of.
     * @return value of the header.
     */
    public String getHeader (String header) {
	// The lookup is case-sensitive; use the lower-case constants for received headers.
	return (String)myHeaders.get(header);
    }


    /**
     * Return the content length.
     *
     * @return content length.
     */
    public int getLength () {
	if (myHeaders.get(theContentLength) == null) {
	    return -1;
	}

	try {
            // Integer.decode also accepts hex and octal forms: "0x10" gives 16 and "010" gives 8.
            // readHeaders keeps trailing spaces, so "10 " fails and -1 is returned, as for a
            // missing header.
            return Integer.decode((String)myHeaders.get(theContentLength)).intValue();
	    
        } catch (NumberFormatException e) {
        }
	    
	return -1;
    }


    /**
     * Get the socket.
     *
     * @return the socket.
     */
    public Socket getSocket () {
	return mySocket;
    }


    /**
     * Does this HTTPMessage use base64 encoding?  Mime section 3.6.2. defines
     * 6 possible encoding tags.
     *
     * @return base64?
     */
    public boolean isBase64() {
        try {
	    // The value matches case-insensitively, so "BASE64" counts; a missing header gives null
	    // and compares false.
	    return theBase64.equalsIgnoreCase(getHeader(theTransferEncoding));
	    
        } catch (NullPointerException e) {
	    // transfer-encoding not set
        }
	    
        return false;
    }


    /**
     * Read in the data from the stream.
     *
     * @param inStream Stream to read data from.
     */
    protected byte[] readData (InputStream inStream) throws IOException {
        // get the data specified by the Content-Length header
        //
	ByteArrayOutputStream string = new ByteArrayOutputStream();
	int total = 0, bytesRead = 0;
	byte[] buf = new byte[4096];
        // receive calls this only when getLength() is at least 0, so len is the expected count of
        // encoded bytes.
        int len = getLength();

	// Each read asks for at most the bytes still owed, capped at 4096; a length of 10000 is read
	// as up to 4096, 4096 and 1808.
	while ((bytesRead = inStream.read(buf, 0, 
	                            Math.min((len != -1) ? len - total : inStream.available(), buf.length))
	       ) >= 0 && (bytesRead != -1)) {

	    total += bytesRead;
	    string.write(buf, 0, bytesRead);

	    // Stops as soon as the declared length is reached, so bytes after the body stay on the
	    // stream. A length of 0 ends on the first pass.
	    if (total == len)
		break;
	}

	// Raised when the stream ends before the declared length arrives.
	if (len >= 0 && total != len) {
	    throw new IOException("Expected " + len + " bytes, but got " +
		total + " bytes.");
	}

	// Content-Length counts the base64 text, so decoding happens only after the length check.
	if (isBase64()) {
	    return Base64.decode(string.toByteArray());
        }
	    
        return string.toByteArray();
    }


    /**
     * Read in data that does not have a content length.  Useful for POST
     * which in some implementations has no content length but just a content
     * type.
     *
     * @param inStream Stream to read data from.
     */
    protected byte[] readDataNoLength (InputStream inStream) throws IOException {
	// read it in chunks and dynamically grow the container
	int g = 0;
	int read;
	byte[] buf, charData = new byte[0];
	buf = new byte[1024];

	// read until the end of the stream
	while ((read = inStream.read()) != -1) {
	    // Reads byte by byte until end of stream, so the peer must close its side for this to
	    // return.
	    buf[g++] = (byte)read;

	    // grow the container
	    if (g == buf.length) {
		// Each full 1024-byte chunk is appended by copying; a 3000-byte body leaves charData at
		// 2048 bytes and g at 952 before the tail is added.
		byte[] newContainer = new byte[charData.length + buf.length];
		System.arraycopy(charData, 0, newContainer, 0, charData.length);
		System.arraycopy(buf, 0, newContainer, charData.length, buf.length);
		charData = newContainer;
		g = 0;
	    }
	}

	// trim off any leftover data
	if (g > 0) {
		byte[] newContainer = new byte[charData.length + g];
		System.arraycopy(charData, 0, newContainer, 0, charData.length);
		System.arraycopy(buf, 0, newContainer, charData.length, g);
		charData = newContainer;
	}

	System.err.println("No-length data: read " + charData.length + " bytes");

	// An empty body yields null rather than an empty array, so getData() can return null.
	if (charData.length == 0)
	    return null;

	if (isBase64()) {
	    charData = Base64.decode(charData);
        }
	    
        return charData;
    }


    /**
     * Read in all the headers (everything following the start line)
     * up to the empty line that signifies the end of the headers.
     *
     * @param inStream Stream to read the headers from.
     */
    protected void readHeaders(InputStream inStream) throws IOException {
	String header = null, headerLines = "", line;

	try {
	    // RFC2616: HTTP headers end with a empty line
	    while ((line = readLine(inStream)) != null && line.length() > 0) {

		// if this line is a header, then take care of any previous header
		// lines first.
		int p;

		// A header line needs a colon after at least one character and must not begin with
		// whitespace; lines that are neither headers nor continuations are dropped.
		if ((p = line.indexOf(':')) > 0 &&
		    line.charAt(0) != ' ' && line.charAt(0) != '\t') {

		    // see if there is a previous header line, if so, add it to
		    // the header table.
		    if (header != null) {
			// A header is stored only when the next one starts, so its continuation lines are
			// joined first. A repeated name replaces the earlier value.
			myHeaders.put(header.toLowerCase(), headerLines);
                    }
		    // create a new header line
		    header = line.substring(0, p);
		    headerLines = line.substring(p + 1);
		    // Only leading spaces are removed from the value; trailing ones are kept.
		    headerLines = trimLeading(headerLines);
		}

		// is this a continuation of the previous header?
		if (line.charAt(0) == ' ' || line.charAt(0) == '\t') {
		    String s2 = line.substring(1);

		    // The first whitespace character is dropped and a single space joins the parts: "X: a"
		    // followed by "\tb" gives "a b".
		    headerLines = headerLines + " " + s2;
		}
	    }
	} catch (EOFException e) {
	}

	// deal with the last header found
	if (header != null) {
	    // The loop stores a header only when the following one starts, so the last one is stored
	    // here.
	    myHeaders.put(header.toLowerCase(), headerLines);
        }
    }
    

    /**
     * Read one header line from a stream.
     *
     * @param inStream Stream to read a line from.
     */
    protected String readLine(InputStream inStream) throws IOException {

	// read it in chunks and dynamically grow the container
	int g = 0;
	int read;
	char c = 0;
	byte[] buf, string = new byte[0];
	buf = new byte[1024];

	// this will block if there is no more data
	while (c != '\n') {

	    // End of stream before a newline throws and discards the partial line; readHeaders treats
	    // that as the end of the headers.
	    if ((read = inStream.read()) < 0)
		throw new EOFException();

	    // go back and read another character until we get a line terminator
	    c = (char)read;

	    // Every CR and LF is skipped, not just a trailing pair, so "a\rb\n" yields "ab"; only LF
	    // ends the line.
	    if (c == '\r' || c == '\n')
		continue;

	    buf[g++] = (byte)read;

	    // grow the container
	    if (g == buf.length) {
		byte[] newContainer = new byte[string.length + buf.length];
		System.arraycopy(string, 0, newContainer, 0, string.length);
		System.arraycopy(buf, 0, newContainer, string.length, buf.length);
		string = newContainer;
		g = 0;
	    }
	}

	// trim off any leftover data
	if (g > 0) {
		byte[] newContainer = new byte[string.length + g];
		System.arraycopy(string, 0, newContainer, 0, string.length);
		System.arraycopy(buf, 0, newContainer, string.length, g);
		string = newContainer;
	}

	// Bytes are turned into characters with the platform default charset.
	return new String(string);
    }


    /**
     * This is read first from the request.
     *
     * @param inStream Stream to read a line from.
     */
    protected abstract void readStartLine (InputStream inStream)
      throws IOException;


    /**
     * Read in the HTTP message from the socket.
     */
    public void receive () throws IOException {
	// this may have been set if this message was made from a serverSocket
	// with a new connection.  no need to set up the inputStream.
	if (myInputStream == null) {
	    // This default needs mySocket set; unlike setupOutputStream there is no URL fallback.
	    setupInputStream();
	}

	// this also sets the version sent
	readStartLine(myInputStream);

	// Headers must be read before the body, because getLength() depends on Content-Length.
	readHeaders(myInputStream);


	// read in data?
	if (myReadData) {

	    // without a content-length, read until the end of the stream
	    if (getLength() < 0) {
		// Without Content-Length the body runs to the end of the stream.
		myData = readDataNoLength(myInputStream);

	    } else {
	        myData = readData(myInputStream);
	    }
	}
    }


    /**
     * Send the HTTP message.
     */
    public abstract void send () throws IOException;


    /**
     * This is a convenience method which sets the 'transfer-encoding' header
     * to 'base64'.
     */
    public void setBase64 () {
	setBase64(true);
    }

    
    /**
     * Set base64 if the flag is true, otherwise set binary.
     *
     * @param flag Flag indicating base64?
     */
    public void setBase64 (boolean flag) {
	if (flag)
	    setHeader(theTransferEncoding, theBase64);
	else
	    setHeader(theTransferEncoding, theBinary);
    }


    /**
     * This is a convenience method which sets the 'transfer-encoding' header
     * to 'binary'.
     */
    public void setBinary () {
	setHeader(theTransferEncoding, theBinary);
    }

    
    /**
     * Set the data.
     *
     * @param data Data to set.
     */
    public void setData (byte[] data) {
	myData = data;
    }


    /**
     * Set the value of a header.
     */
    public void setHeader (String key, String value) {
	// The key is stored as given, with no lower-casing.
	myHeaders.put(key, value);
    }


    /**
     * Expected to be overriden for various methods to establish an input stream.
     *
     * @param inputStream The input stream to set.
     */
    public void setInputStream (InputStream inputStream) {
	myInputStream = inputStream;
    }


    /**
     * Expected to be overriden for various methods to establish an output stream.
     *
     * @param outputStream The output stream to set.
     */
    public void setOutputStream (OutputStream outputStream) {
	myOutputStream = outputStream;
    }


    /**
     * Allow user to modify socket used.
     *
     * @param socket Socket to set.
     */
    public void setSocket (Socket socket) {
	mySocket = socket;
    }


    /**
     * Set the SocketFactory to create sockets from.
     *
     * @param sockFact Socket factory to set.
     */
    public void setSocketFactory (SocketFactory sockFact) {
	mySocketFactory = sockFact;
    }


    /**
     * Default action on input stream setup.
     */
    public void setupInputStream() throws IOException {
	setInputStream(mySocket.getInputStream());
    }


    /**
     * Default action on output stream setup.
     */
    public void setupOutputStream () throws IOException {
	if (mySocket == null) {
	    if (myURL == null) {
		throw new IOException(
		    "No socket or URL to write HTTP message to."
		    );
	    }

	    // wrap the URL destination in a Socket
            int port = myURL.getPort();

            if (port < 0) {
	      // With no port in the URL, a protocol ending in "s" such as https gets 443 and others
	      // get 80.
	      port = myURL.getProtocol().toLowerCase().endsWith("s") ? 443 : 80;
            }

	    // set the URL
	    Socket s = mySocketFactory == null ? 
	      new Socket(myURL.getHost(), port) :
	      mySocketFactory.createSocket(myURL.getHost(), port);

	    // The new socket is kept, so later calls reuse it. Without a factory it is a plain
	    // java.net.Socket even for https; a factory is the way to supply a TLS socket.
	    setSocket(s);
	}

	setOutputStream(mySocket.getOutputStream());
    }


    /**
     * Set the destination URL.
     *
     * @param url URL to set.
     */
    public void setURL (URL url) {
	myURL = url;
    }


    /**
     * Trim space at the beginning of the string.
     *
     * @param str String to trim spaces off of.
     */
    String trimLeading (String str) {
	int i = 0;

	// Only spaces are trimmed, not tabs.
	while (i < str.length() && str.charAt(i) == ' ') { i++; }

	return str.substring(i);
    }
}
