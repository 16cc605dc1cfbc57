package com.ixnemex.security.keymgmt;

import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.DerDecode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Connection to renewal server
 */
public class Pkcs10RenewalConnection {
  protected URL myURL;
  /**
   * Create a connection to a PKCS10 renewal server
   * @param servletUrl url of the servlet.  Must be an HTTP:// origin
   */
  public Pkcs10RenewalConnection(URL servletUrl)
    throws Pkcs10RenewalException
  {
    // Any scheme starting with "http" is accepted, so https passes as well; a null URL is
    // rejected.
    if (servletUrl == null ||
  !servletUrl.getProtocol().toLowerCase().startsWith("http"))
      throw new Pkcs10RenewalException("Renewal URL is not an HTTP URL : "+servletUrl);
    myURL = servletUrl;
  }

  /**
   * Renew a certificate
   * @param request PKCS10 certificate request
   * @return a new X509 Certificate
   */
  public X509Certificate renewCertificate(Pkcs10 request)
    throws Pkcs10RenewalException
  {
    X509Certificate returnValue = null;
    // p1 names the stage being parsed, so an ASN.1 error says whether the request or the response
    // was bad.
    String p1 = "request";
    try {
      HttpURLConnection conn;

      byte[] toSend = request.toByteArray(), responseBytes = null;

      conn = (HttpURLConnection)myURL.openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/pkcs10;name=foo.p10");
      conn.setRequestProperty("Content-Encoding", "Binary");
      conn.setRequestProperty("Content-Length", String.valueOf(toSend.length));
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.connect();

      conn.getOutputStream().write(toSend);
      conn.getOutputStream().flush();

      int code = conn.getResponseCode();

      // get response...
      int contentLength = conn.getContentLength();
      // Without a positive Content-Length an error status is reported as "(No explanation)"; a 200
      // reply without a length is read to the end of the stream.
      if (contentLength > 0 || (contentLength < 0 && code == 200)) {
  // an error reply's body comes through the error stream
  responseBytes = readResponse(code == 200 ? conn.getInputStream() : conn.getErrorStream(), contentLength);
  if ("base64".equalsIgnoreCase(conn.getContentEncoding())) {
    responseBytes  = Base64.decode(responseBytes);
  }
      }

      // The body is read before the status is checked, so the server's error text can go into the
      // message.
      if (code != 200) {
  String msg = "HTTP response: " + code + " "
    + (responseBytes == null ? "(No explanation)"
       : (new String(responseBytes)));
  throw new Pkcs10RenewalException(msg);
      }

      p1 = "response";
      SignedMessage msg = new SignedMessage(new DerDecode(responseBytes));
      // Takes the first certificate whose subject and public key both match the request; returns
      // null if none match.
      for (Enumeration e = msg.getSignedData().getCertificates().elements();
     returnValue == null && e.hasMoreElements(); ) {
  X509Certificate pc = (X509Certificate)e.nextElement();
  if (pc.getSubjectDN().equals(request.getSubject()) &&
      pc.getPublicKey().equals(request.getPublicKey())) {
    returnValue = pc;
  }
      }
    } catch(AsnException axe) {
      throw new Pkcs10RenewalException("Unable to parse "+p1+" : "+axe.getMessage());
    } catch(IOException io) {
      throw new Pkcs10RenewalException("Error when communicating with "+myURL.toString()+" : "+io.getMessage());
    }
    return returnValue;
  }

  /**
   * Reads exactly contentLength bytes, or to the end of the stream if contentLength is negative.
   * The initial buffer is capped at 8192 so a large claimed
   * length does not preallocate it all, and a stream that ends early throws instead of returning a
   * short array.
   */
  private static byte[] readResponse(InputStream in, int contentLength)
    throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream(contentLength < 0 ? 8192 : Math.min(contentLength, 8192));
    byte[] buf = new byte[8192];
    int total = 0;
    while (contentLength < 0 || total < contentLength) {
      int n = in.read(buf, 0, contentLength < 0 ? buf.length : Math.min(buf.length, contentLength - total));
      if (n < 0 && contentLength < 0)
        break;
      if (n < 0)
        throw new IOException("Unexpected end of response after "+total+" of "+contentLength+" bytes");
      out.write(buf, 0, n);
      total += n;
    }
    return out.toByteArray();
  }
}
