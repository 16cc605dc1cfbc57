package com.ixnemex.security.pkix.ocsp.http;

import com.ixnemex.security.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An HTTPResponse is an HTTP message sent to a requestor from a responder in
 * in response to an HTTPRequest.  The send() method must be called to send
 * the reponse.
 */

public class HTTPResponse extends HTTPMessage {

    /**
     * Status code returned from the server.
     */
    protected int myStatusCode;

    /**
     * Reason phrase returned from the server.
     */
    protected String myReasonPhrase;

// 200 OK  Request was received, understood, and returned.
// 400 Bad Request  Request was understood, but unable to be fullfilled
//                  because of a syntax error
// 500 Internal Server Error  Unexpected condition keep it from being fullfilled

    /**
     * Used to map reasons to numbers when setStatusCode() is invoked, can be
     * overriden with setReasonPhrase().
     */
    protected static Hashtable theReasonPhrases;

    /**
     * Construct map.
     */
    static {

	// create responses if needed
	if (theReasonPhrases == null) {
	    // The null check always passes here, as the static block runs once when the class loads.
	    theReasonPhrases = new Hashtable();

	    // add standard status codes
	    theReasonPhrases.put(new Integer(200), "OK");
	    theReasonPhrases.put(new Integer(204), "Success (no data returned)");
	    theReasonPhrases.put(new Integer(400), "Bad request");
	    theReasonPhrases.put(new Integer(404), "Not found");
	    theReasonPhrases.put(new Integer(500), "Internal Server Error");
	}
    }


    /**
     * Create an HTTP header for responding to an HTTP request.  Contains no
     * data for the body.
     *
     */
    public HTTPResponse () {
	super();
    }


    /**
     * Return the HTTP version of the request.
     *
     * @return HTTP version.
     */
    public double getHTTPVersion () {
        return myHTTPVersion;
    }


    /**
     * Return the reason phrase of the request.
     *
     * @return the reason phrase.
     */
    public String getReasonPhrase () {
        return myReasonPhrase;
    }


    /**
     * Return the status code of the request.
     *
     * @return the status code.
     */
    public int getStatusCode () {
        return myStatusCode;
    }


    /**
     * Read in first part of the request (response stuff).
     *
     * @param inStream Stream to read in 1st line from.
     * @throws IOException Open socket problems.
     */
    protected void readStartLine (InputStream inStream) throws IOException
    {
	// HTTP/1.1 200 OK

	// find out if this is an http message
	byte[] header = new byte[3];
        // The first three bytes must be "htt" in any case; the rest of the status line is read
        // after them.
        inStream.read(header);

	String method = new String(header, "8859_1");

	if (!method.toLowerCase().equals("htt")) {
	    throw new IOException("Incoming data is not an HTTP reply header");
	}

	// read in the rest of the line
	String out = method + readLine(inStream);

	try {

	    // Example: "HTTP/1.1 200 OK" gives version 1.1, status 200 and reason "OK". A line with no
	    // space after the status code, such as "HTTP/1.1 200", makes substring throw.
	    String httpVersionA, statusCodeA, reasonPhraseA;

	    // get the HTTP version
	    httpVersionA = out.substring(0, out.indexOf(' '));
	    out = out.substring(out.indexOf(' ') + 1);

	    // get status code
	    statusCodeA = out.substring(0, out.indexOf(' '));
	    out = out.substring(out.indexOf(' ') + 1);

	    // get reason phrase
	    reasonPhraseA = out;

	    // process the fields read in
	    myReasonPhrase = reasonPhraseA;
	    // Integer.decode also reads hex, so "0xC8" gives 200.
	    myStatusCode = Integer.decode(statusCodeA).intValue();
	    myHTTPVersion = Double.valueOf(httpVersionA.substring(5)).doubleValue();

	} catch (Exception e) {
	    // Any parse failure is reported as an IOException; the message shows the text left
	    // unparsed at that point.
	    throw new IOException("Malformed HTTP response line: " + out);
	}

	// only read a body for a successful response
	if (myStatusCode != 200) {
	    // Only a 200 response has its body read; for any other code, even 204, body bytes stay
	    // unread on the stream.
	    myReadData = false;
        }
    }


    /**
     * Send an HTTP method.  This method sets all return fields if they are
     * available.  They are based on the HTTP method.
     */
    public void send () throws IOException {
        if (myOutputStream == null) {
	    setupOutputStream();
	}

	OutputStreamWriter httpWriter = new OutputStreamWriter(myOutputStream, "8859_1");

	byte[] data = null;
	String httpVersion, responseCode, reasonPhrase, out;

	// String.valueOf on a double gives "1.1" or "1.0".
	httpVersion = String.valueOf(myHTTPVersion);
	// An explicit reason phrase wins, then the table entry for the code; with neither, the start
	// line ends after the code and a space.
	responseCode = String.valueOf(myStatusCode);

	// write the reason phrase that was set, otherwise the
	// standard reason phrase
	reasonPhrase =
	    (myReasonPhrase != null ?
	     myReasonPhrase : (String)theReasonPhrases.get(new Integer(myStatusCode))
	     );

	// send the start line
	httpWriter.write("HTTP/" + httpVersion + " " + responseCode + " " +
               (reasonPhrase == null ? "" : reasonPhrase)+ theCrLf);


	// get the data for the body and set the length for the headers
	data = getData();

	// Without data, no Content-Length header and no body are sent.
	if (data != null) {

	    if (isBase64())
		data = Base64.encode(data);

	    // The length counts the base64 text when that encoding is set.
	    setHeader(theContentLength, String.valueOf(data.length));
	}

	// send the headers via the httpWriter

	Enumeration headerNames = myHeaders.keys();

	while (headerNames.hasMoreElements()) {
	    String headerName = (String)headerNames.nextElement();
	    String headerValue = (String)myHeaders.get(headerName);
	    httpWriter.write(headerName + ": " + headerValue + theCrLf);
	}

	// end of the headers/start of the data
	httpWriter.write(theCrLf);
	// tell the reader I'm done for now
	httpWriter.flush();

	// binary request in byte output stream
	if (data != null && data.length > 0) {
	    // The writer was flushed first so header text and body bytes do not interleave.
	    myOutputStream.write(data);
        }

	myOutputStream.flush();
    }


    /**
     * Set the HTTPVersion to use with the response.  Set to default version 1.0.
     * This should only be set to 1.0 unless the HTTPRequest version is known.
     * HTTP/1.1 is backwards compatible.  Use HTTP/1.0 if support for HTTP/1.0
     * is needed.
     */
    public void setHTTPVersion () {
	// Always 1.0; the constructor's default is 1.1.
	myHTTPVersion = 1.0;
    }


    /**
     * Set the reason phrase. If this is not set, the default is used.
     *
     * @param value the given reason phrase.
     */
    public void setReasonPhrase (String value) {
        myReasonPhrase = value;
    }


    /**
     * Set the status code for the responsr.
     *
     * @param value the given status code.
     */
    public void setStatusCode (int value) {
        myStatusCode = value;
	String reasonPhrase;

	// A known code replaces any earlier reason phrase; an unknown code keeps it, so 404 then 418
	// still says "Not found". Call setReasonPhrase after this to override.
	if ((reasonPhrase =
	    (String)theReasonPhrases.get(new Integer(value))) != null) {
	    myReasonPhrase = reasonPhrase;
        }
    }
}
