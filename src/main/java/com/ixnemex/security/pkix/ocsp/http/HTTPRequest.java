package com.ixnemex.security.pkix.ocsp.http;

import com.ixnemex.net.UrlCoder;
import com.ixnemex.security.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * An HTTPRequest is an HTTP message sent from a requestor to a responder, it
 * can be an HTTP GET or POST message.  The receive() method must be called to
 * process the request coming in.  The data is saved as a byte array.
 */

public class HTTPRequest extends HTTPMessage {

// GET actually puts the data into the request file.
// POST puts the data in the body of the request file.

    /**
     * The request file.
     */
    protected String myFile;

    /**
     * HTTP method used to make the request.
     */
    protected int myMethod;

    /**
     * HTTP method POST.
     */
    public static final int thePost = 1;

    /**
     * HTTP method GET.
     */
    public static final int theGet = 0;

    /**
     * Used to instantiate an instance which receives the incoming data on a
     * server socket.
     *
     */
    public HTTPRequest () {
	super();
    }


    /**
     * Used to instantiate an instance which receives the incoming data on a
     * server socket.
     *
     * @param socket Incoming socket from an HTTP request.
     * @throws IOException Apparently the data was not HTTP.
     */
    public HTTPRequest (Socket socket) throws IOException {
	this();
	setSocket(socket);
	receive();
    }


    /**
     * Return the name of the file.
     *
     * @return the file name.
     */
    public String getFile () {
        return myFile;
    }


    /**
     * Is the object looking for the specified file.
     *
     * @return the boolean value.
     */
    public boolean isFile (String file) {
        return file.equals(myFile);
    }


    /**
     * Read in first part of the request (GET or POST stuff).
     *
     * @param inStream Stream to read in 1st line from.
     * @throws IOException Open socket problems.
     */
    protected void readStartLine (InputStream inStream) throws IOException {
	// GET /fileName HTTP/1.1

	// find out if this is an http message
	byte[] header = new byte[3];
        // Only the first three bytes decide: "get" or "pos" in any case; anything else is rejected
        // before the rest of the line is read.
        inStream.read(header);

	// ISO-8859-1 maps each byte to exactly one character.
	String method = new String(header, "8859_1");

	if (!method.toLowerCase().equals("get") && !method.toLowerCase().equals("pos")) {
	    throw new IOException("Incoming data is not an HTTP header");
	}

	// The three bytes already read are prepended to the rest of the line.
	String startLine = method + readLine(inStream);

	int p1 = startLine.indexOf(' ');
	// Example: "GET /ocsp/abc HTTP/1.0" gives the method "GET", the file "/ocsp/abc" and the
	// version 1.0. A line without two spaces makes substring throw.
	String method2 = startLine.substring(0, p1);

	// GET or POST
	if (method2.toLowerCase().equals("get")) {
	    myMethod = theGet;
	    // A GET carries its data in the path, so receive must not try to read a body.
	    myReadData = false; // reading a GET here so don't want to read data in
        }
	// A method that matches neither leaves myMethod unchanged, which is theGet on a new instance.
	if (method2.toLowerCase().equals("post")) {
	    myMethod = thePost;
        }
            
	// strip off the method and spaces
	startLine = startLine.substring(p1 + 1);

	// store myFile
	myFile = startLine.substring(0, p1 = startLine.indexOf(' '));

	// if the version number cannot be parsed, keep the current version
	String versionNum = startLine.substring(p1 + 1);

        try {
	    // Skips "HTTP/"; if the rest is not a number, the current version (1.1 by default) is
	    // kept.
	    myHTTPVersion = Double.valueOf(versionNum.substring(5)).doubleValue();
        } catch (NumberFormatException e) {
	}
    }


    /**
     * Read in the HTTP request from socket.
     *
     * @throws IOException Read error.
     */
    public void receive () throws IOException {
	// The start line and headers must be read first so myMethod and myFile are set.
	super.receive();

	// if GET, the data is encoded in the file
	if (myMethod == theGet) {
	    int p;
	    String encodedData;

	    // the last path segment holds the encoded data, the rest is the file
	    encodedData = myFile.substring(p = myFile.lastIndexOf('/') + 1);
	    // Example: "/ocsp/MEI%3D" gives p = 6, data "MEI%3D" and file "/ocsp"; "/abc" leaves an
	    // empty file.
	    myFile = myFile.substring(0, p - 1);
	    // The last segment is URL-decoded, then base64-decoded into the request bytes.
	    myData = Base64.decode(UrlCoder.decode(encodedData).getBytes());
	}
    }


    /**
     * Send an HTTP method.  This method sets all return fields if they are
     * available.  They are based on the HTTP method.
     *
     * @throws IOException Socket open problems.
     */
    public void send () throws IOException {
  	if (myOutputStream == null) {
	    setupOutputStream();
	}

	// The start line and headers are written as ISO-8859-1; the body goes to the raw stream.
	OutputStreamWriter httpWriter = new OutputStreamWriter(myOutputStream, "8859_1");

	String out = null; 
	byte[] data = null;

        if (myMethod == theGet) {

	    // URL encode Base64 encoded binary
	    String encodedData = URLEncoder.encode(new String(Base64.encode(myData)));

	    // A GET is sent only when the encoded data is under 255 characters; otherwise this request
	    // is switched to POST with version 1.1, and it stays a POST for later sends.
	    if (encodedData.length() < 255) {

		String file = myURL.getFile();

		// Drops a trailing slash so the path does not get a double slash before the data.
		if (file.endsWith("/")) {
		    file = file.substring(0, file.length() - 1);
		}

		out = "GET " + file + "/" + encodedData + " " +
		    "HTTP/" + myHTTPVersion + theCrLf;

	    } else {
	        // URL too long to send, send over as a POST
		myMethod = thePost;
		// change the HTTP version up to 1.1 for POST
		myHTTPVersion = 1.1;
	    }
        }

        if (myMethod == thePost) {
	    // The body must be set; data.length below needs it non-null.
	    data = getData();
	    out = "POST " + myURL.getFile() + " " +
	      "HTTP/" + myHTTPVersion + theCrLf;

	    // set the content -type
	    setHeader(theContentType, theOcspRequest);

	    if (isBase64()) {
		data = Base64.encode(data);
            }
            // The length is taken after any base64 encoding, so it matches the bytes written.
            setHeader(theContentLength, String.valueOf(data.length));
        }

	// HTTP/1.1 requires support of the 'host' header; the host is taken
	// from the 'url'.

	if (myHTTPVersion >= 1.1) {
	    // The port is added only when the URL names one. myURL must be set for send even when a
	    // socket was supplied.
	    setHeader("Host", myURL.getHost()
              + (myURL.getPort() < 0 ? "" : ":" + myURL.getPort()));
        }

	// send the start line and headers
	httpWriter.write(out);
	// Hashtable order is not defined, so header order can vary.
	Enumeration headerNames = myHeaders.keys();

	while (headerNames.hasMoreElements()) {
	    String headerName = (String)headerNames.nextElement();
	    String headerValue = (String)myHeaders.get(headerName);

	    httpWriter.write(headerName + ": " + headerValue +
			     theCrLf);
	}

	httpWriter.write(theCrLf);

	// tell the reader I'm done for now
	httpWriter.flush();

	// binary request in byte output stream
	if (myMethod == thePost) {
	    // The writer was flushed above so the body bytes follow the headers in order.
	    myOutputStream.write(data);
        }
    }


    /**
     * Set the method.
     *
     * @param val Method used.
     */
    public void setMethod (int val) {
	myMethod = val;
    }


    /**
     * Get the String representation.
     *
     * @return String representation.
     */
    public String toString () {
	String out = null; 
	byte[] data = null;
	StringWriter str = new StringWriter();

        // Mirrors send() and has the same side effects: a long GET becomes a POST and the content
        // headers are set.
        if (myMethod == theGet) {

	    // URL encode Base64 encoded binary
	    String encodedData = URLEncoder.encode(new String(Base64.encode(myData)));

	    if (encodedData.length() < 255) {

		// A received request uses its own path; otherwise the URL's path is used.
		String file = (myFile == null ? myURL.getFile() : myFile);

		if (file == null) {
		    file = "/";
		}

		// A path of "/" becomes empty, giving "GET /<data>".
		if (file.charAt(file.length() - 1) == '/') {
		    file = file.substring(0, file.length() - 1);
		}

		out = "GET " + file + "/" + encodedData + " " +
		    "HTTP/" + myHTTPVersion + theCrLf;

	    } else {
	        // URL too long to send, send over as a POST
		myMethod = thePost;
		// change the HTTP version up to 1.1 for POST
		myHTTPVersion = 1.1;
	    }
        }

        if (myMethod == thePost) {
	    data = getData();

	    String file = (myFile == null && myURL != null ? myURL.getFile() : myFile);
	    out = "POST " + file + " " +
	      "HTTP/" + myHTTPVersion + theCrLf;

	    // set the content -type
	    setHeader(theContentType, theOcspRequest);

	    if (isBase64()) {
		data = Base64.encode(data);
            }
            setHeader(theContentLength, new Integer(data.length).toString());
        }

	// write the start line and headers
	str.write(out);
	Enumeration headerNames = myHeaders.keys();

	while (headerNames.hasMoreElements()) {
	    String headerName = (String)headerNames.nextElement();
	    String headerValue = (String)myHeaders.get(headerName);

	    str.write(headerName + ": " + headerValue +
			     theCrLf);
	}

	str.write(theCrLf);

	str.flush();

	return str.getBuffer().toString();
    }
}
