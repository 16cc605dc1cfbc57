/*
 * Tests OCSP requests, responses and their HTTP carrier against openssl ocsp, both as client and
 * as responder. setUp creates a CA, three certificates it issues and a responder index file once,
 * and later runs reuse those files; cert and key read their DER and PKCS#8 forms. One test posts a
 * signed request to a live openssl responder, and another serves a response built here to the
 * openssl client over a socket it accepts. The rest cover the request signing rules, the GET form,
 * key hash and CRL id encodings, and HTTP response parsing from an in-memory stream.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkix.ocsp.http.HTTPMessage;
import com.ixnemex.security.pkix.ocsp.http.HTTPRequest;
import com.ixnemex.security.pkix.ocsp.http.HTTPResponse;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.CrlReason;
import com.ixnemex.security.x509.GeneralName;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import junit.framework.TestCase;

/** L8: OCSP requests and responses and their HTTP transport, both ways against openssl ocsp. */
public class OcspTest extends TestCase
{
	/**
	 * Security.addProvider leaves the list unchanged if a provider of that name is already
	 * installed, so calling it before every test is harmless.
	 */
	protected void setUp()
	throws Exception
	{
		Security.addProvider(new ID2());
		// The index file is written last, so if it exists every earlier file was made; a run that
		// stopped before it makes all of them again.
		if (Openssl.file("ocsp-index.txt").exists())
			return;
		Openssl.run("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ocsp-ca.key", "-out", "ocsp-ca.pem",
			"-subj", "/C=DE/O=Test/CN=OCSP CA", "-days", "30", "-sha1");
		for (String n : new String[] {"good", "bad", "asker"}) {
			Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-keyout", "ocsp-" + n + ".key", "-out", "ocsp-" + n + ".csr",
				"-subj", "/O=Test/CN=" + n);
			// The serial is 10 plus the name's length: good gives 14, bad gives 13 and asker gives
			// 15, which match the index entries and the serial checks below.
			Openssl.run("x509", "-req", "-in", "ocsp-" + n + ".csr", "-CA", "ocsp-ca.pem", "-CAkey", "ocsp-ca.key",
				"-set_serial", "" + (10 + n.length()), "-days", "30", "-sha1", "-out", "ocsp-" + n + ".pem");
		}
		for (String n : new String[] {"ca", "good", "bad", "asker"}) {
			Openssl.run("x509", "-in", "ocsp-" + n + ".pem", "-outform", "DER", "-out", "ocsp-" + n + ".der");
			Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "ocsp-" + n + ".key", "-outform", "DER", "-out", "ocsp-" + n + ".p8");
		}
		// good has serial 14 (0E), bad 13 (0D)
		Files.write(Openssl.file("ocsp-index.txt").toPath(), ("V\t301231000000Z\t\t0E\tunknown\t/O=Test/CN=good\n"
			+ "R\t301231000000Z\t250101000000Z,keyCompromise\t0D\tunknown\t/O=Test/CN=bad\n").getBytes());
	}

	static X509CertificateImpl cert(String name)
	throws Exception
	{
		return new X509CertificateImpl(Files.readAllBytes(Openssl.file("ocsp-" + name + ".der").toPath()));
	}

	static PrivateKey key(String name)
	throws Exception
	{
		byte[] p8 = Files.readAllBytes(Openssl.file("ocsp-" + name + ".p8").toPath());
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(p8));
	}

	/**
	 * Binds port 0 on loopback to be given a free port, then closes it so the openssl responder
	 * can bind that number.
	 */
	static int freePort()
	throws IOException
	{
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Sends the POST and then reads the answer on the same socket through a separate HTTPResponse;
	 * the socket is closed only after receive has read the whole answer.
	 */
	static HTTPResponse post(int port, byte[] request)
	throws Exception
	{
		HTTPRequest http = new HTTPRequest();
		http.setURL(new URL("http://127.0.0.1:" + port + "/"));
		http.setMethod(HTTPRequest.thePost);
		http.setData(request);
		http.send();
		HTTPResponse response = new HTTPResponse();
		response.setSocket(http.getSocket());
		response.receive();
		http.getSocket().close();
		return response;
	}

	public void testSignedRequestToOpensslResponder()
	throws Exception
	{
		int port = freePort();
		// Runs in the directory where Openssl.file places its files, so the bare file names
		// resolve to the files setUp wrote.
		Process responder = new ProcessBuilder("openssl", "ocsp", "-index", "ocsp-index.txt", "-port", "" + port,
			"-rsigner", "ocsp-ca.pem", "-rkey", "ocsp-ca.key", "-CA", "ocsp-ca.pem", "-rmd", "sha1")
			.directory(Openssl.dir).redirectErrorStream(true).start();
		try {
			BufferedReader log = new BufferedReader(new InputStreamReader(responder.getInputStream()));
			// Reads the responder's output until a line containing "waiting", so no request is
			// sent before openssl listens; the loop also ends if the stream ends.
			for (String line; (line = log.readLine()) != null && !line.contains("waiting"); )
				;
			X509CertificateImpl ca = cert("ca");
			X509CertificateImpl asker = cert("asker");
			OCSPRequest request = new OCSPRequest();
			request.addRequest(new SingleRequest(ca, cert("good")));
			request.addRequest(new SingleRequest(ca, cert("bad")));
			// The nonce is the DER OCTET STRING wrapping the eight bytes, and the response must
			// echo exactly these encoded bytes.
			byte[] nonce = new AsnOctetString(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}).toByteArray();
			request.setNonce(nonce);
			// GeneralName choice 4 is directoryName, so the requestor is named by the asker
			// certificate's subject.
			request.setRequestorName(new GeneralName(4, (Name) asker.getSubjectDN()));
			request.sign(key("asker"));
			assertEquals("SHA-256/RSA", request.mySignature.getSignatureAlgorithm().getOid().getName());
			// The certificate is added after signing, and the decoded copy still finds it by the
			// requestor name as the signer.
			request.addCert(asker);
			OCSPRequest sent = new OCSPRequest(new DerDecode(request.toByteArray()));
			assertTrue(sent.isSigned());
			assertEquals(asker.getSerialNumber(), ((X509CertificateImpl) sent.getSigner()).getSerialNumber());

			HTTPResponse http = post(port, request.toByteArray());
			assertEquals(200, http.getStatusCode());
			assertEquals(HTTPMessage.theOcspResponse, http.getHeader(HTTPMessage.theContentType));
			OCSPResponse response = new OCSPResponse(new DerDecode(http.getData()));
			assertEquals(OCSPResponseStatus.theSuccessful, response.getResponseStatus().getEnum());
			BasicOCSPResponse basic = response.getResponse();
			// The responder signs with the CA key, so verify returns true for that key and false,
			// without throwing, for the asker key.
			assertTrue(basic.verify(ca.getPublicKey()));
			assertFalse(basic.verify(asker.getPublicKey()));
			assertTrue(Arrays.equals(nonce, basic.getNonce()));
			// The responder includes its -rsigner certificate, the CA, as the first certificate.
			assertEquals(ca.getSerialNumber(), basic.getCertificates()[0].getSerialNumber());
			// The answers come in the order of the requests: good first, then bad.
			SingleResponse good = (SingleResponse) basic.getResponses().get(0);
			SingleResponse bad = (SingleResponse) basic.getResponses().get(1);
			assertEquals(14, good.getCertID().getSerialNumber().intValue());
			assertEquals(CertStatus.theGood, good.getCertStatus().getStatus());
			assertEquals(13, bad.getCertID().getSerialNumber().intValue());
			assertEquals(CertStatus.theRevoked, bad.getCertStatus().getStatus());
			// The reason comes from the index line of bad, which marks it revoked for
			// keyCompromise.
			assertEquals("keyCompromise", bad.getCertStatus().getRevocationReason().toString());

			// a body that is no OCSP request is refused; no body is read with the refusal
			http = post(port, new byte[] {0x30, 0x03, 0x02, 0x01, 0x00});
			// A well-formed SEQUENCE holding one INTEGER is still no OCSP request, so the
			// responder answers 400.
			assertEquals(400, http.getStatusCode());
			assertNull(http.getData());
		}
		finally {
			// Stopping the responder and waiting for it to end also runs when an assert fails.
			responder.destroy();
			responder.waitFor();
		}
	}

	/** openssl signs requests and responses with SHA-256 unless told otherwise. */
	public void testSha256SignaturesOfOpensslVerified()
	throws Exception
	{
		// openssl signs this request with the asker key without a -md option, so verify checks
		// openssl's own default digest.
		Openssl.run("ocsp", "-issuer", "ocsp-ca.pem", "-cert", "ocsp-good.pem", "-signer", "ocsp-asker.pem",
			"-signkey", "ocsp-asker.key", "-reqout", "ocsp-sha256-req.der");
		OCSPRequest request = new OCSPRequest(new DerDecode(Files.readAllBytes(Openssl.file("ocsp-sha256-req.der").toPath())));
		assertTrue(request.verify(cert("asker").getPublicKey()));
		// With -reqin and -respout the responder answers one request from a file, with no port.
		Openssl.run("ocsp", "-index", "ocsp-index.txt", "-rsigner", "ocsp-ca.pem", "-rkey", "ocsp-ca.key", "-CA", "ocsp-ca.pem",
			"-reqin", "ocsp-sha256-req.der", "-respout", "ocsp-sha256-resp.der");
		OCSPResponse response = new OCSPResponse(new DerDecode(Files.readAllBytes(Openssl.file("ocsp-sha256-resp.der").toPath())));
		assertTrue(response.getResponse().verify(cert("ca").getPublicKey()));
	}

	public void testResponderAnsweringOpensslClient()
	throws Exception
	{
		// The 60-second accept timeout makes the test fail, rather than hang, if the openssl
		// client never connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(60000);
		Process client = new ProcessBuilder("openssl", "ocsp", "-issuer", "ocsp-ca.pem", "-cert", "ocsp-good.pem",
			"-cert", "ocsp-bad.pem", "-url", "http://127.0.0.1:" + server.getLocalPort() + "/", "-CAfile", "ocsp-ca.pem")
			.directory(Openssl.dir).redirectErrorStream(true).start();
		try {
			Socket socket = server.accept();
			// This constructor reads and parses the whole request from the accepted socket.
			HTTPRequest http = new HTTPRequest(socket);
			assertEquals(HTTPMessage.theOcspRequest, http.getHeader(HTTPMessage.theContentType));
			OCSPRequest request = new OCSPRequest(new DerDecode(http.getData()));
			assertFalse(request.hasSignature());

			X509CertificateImpl ca = cert("ca");
			BasicOCSPResponse basic = new BasicOCSPResponse();
			// The responder is identified by the CA's name, and the client checks the response
			// with the CA certificate given as -CAfile.
			basic.setResponderId((Name) ca.getSubjectDN());
			basic.setProducedAt(new Date());
			CrlReason reason = new CrlReason();
			// CRL reason code 1 is keyCompromise, which the client prints at the end.
			reason.setEnum(1);
			for (SingleRequest single : request.getRequests()) {
				CertStatus status = new CertStatus();
				// Serial 13 is the certificate named bad in setUp; it is reported revoked with the
				// epoch as its time, and every other serial is reported good.
				if (single.getCertID().getSerialNumber().intValue() == 13)
					status.setRevoked(new Date(0), reason);
				else
					status.setGood();
				SingleResponse answer = new SingleResponse();
				answer.setCertId(single.getCertID());
				answer.setCertStatus(status);
				answer.setThisUpdate(new Date());
				basic.addResponse(answer);
			}
			// Copies whatever nonce the client's request carried into the response.
			basic.setNonce(request.getNonce());
			basic.sign(key("ca"));
			assertEquals("SHA-256/RSA", basic.mySignatureAlgorithm.getOid().getName());
			OCSPResponse response = new OCSPResponse();
			response.setResponseStatus(OCSPResponseStatus.theSuccessful);
			response.setResponse(basic);

			HTTPResponse out = new HTTPResponse();
			out.setSocket(socket);
			out.setStatusCode(200);
			out.setHeader(HTTPMessage.theContentType, HTTPMessage.theOcspResponse);
			out.setData(response.toByteArray());
			// Closing the socket after sending ends the exchange, so the client can finish and
			// exit.
			out.send();
			socket.close();
			String said = new String(client.getInputStream().readAllBytes());
			// Exit status 0 together with the printed lines shows that openssl accepted the
			// signature, the nonce and both statuses.
			assertEquals(said, 0, client.waitFor());
			assertTrue(said, said.contains("Response verify OK"));
			assertTrue(said, said.contains("ocsp-good.pem: good"));
			assertTrue(said, said.contains("ocsp-bad.pem: revoked"));
			assertTrue(said, said.contains("Reason: keyCompromise"));
		}
		finally {
			client.destroy();
			server.close();
		}
	}

	/** A signed request must name its requestor; the signer is found by that name among its certificates. */
	public void testRequestSignatureRules()
	throws Exception
	{
		OCSPRequest request = new OCSPRequest();
		request.addRequest(new SingleRequest(cert("ca"), cert("good")));
		assertFalse(request.isSigned());
		// Signing with no requestor name still encodes, but decoding the result throws
		// AsnException with this message.
		request.sign(key("asker"));
		try {
			new OCSPRequest(new DerDecode(request.toByteArray()));
			fail("signed without requestorName");
		}
		catch (AsnException e) {
			assertEquals("signature requires requestorName", e.getMessage());
		}
		// The requestor name is good's subject while the only certificate is asker's, so the
		// decoded request finds no signer and isSigned is false. verify with the asker key still
		// succeeds because the signature itself is valid.
		request.setRequestorName(new GeneralName(4, (Name) cert("good").getSubjectDN()));
		request.sign(key("asker"));
		request.addCert(cert("asker"));
		OCSPRequest decoded = new OCSPRequest(new DerDecode(request.toByteArray()));
		assertNull(decoded.getSigner());
		assertFalse(decoded.isSigned());
		assertTrue(decoded.verify(cert("asker").getPublicKey()));
		// certificates added before signing stay with the signature
		request = new OCSPRequest();
		request.addRequest(new SingleRequest(cert("ca"), cert("good")));
		request.setRequestorName(new GeneralName(4, (Name) cert("asker").getSubjectDN()));
		request.addCert(cert("asker"));
		request.sign(key("asker"));
		// Here the certificate is added before signing, and the decoded request counts as signed.
		assertTrue(new OCSPRequest(new DerDecode(request.toByteArray())).isSigned());
	}

	/** The HTTP GET form: base64 and URL encoded after the path, read back by the receiving side. */
	public void testGetRequestReceived()
	throws Exception
	{
		OCSPRequest request = new OCSPRequest();
		request.addRequest(new SingleRequest(cert("ca"), cert("good")));
		// The GET is sent before accept is called; the listen backlog of 1 holds the connection
		// until then.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		HTTPRequest get = new HTTPRequest();
		get.setURL(new URL("http://127.0.0.1:" + server.getLocalPort() + "/ocsp/"));
		get.setMethod(HTTPRequest.theGet);
		get.setData(request.toByteArray());
		get.send();
		HTTPRequest received = new HTTPRequest(server.accept());
		server.close();
		get.getSocket().close();
		// The path is "/ocsp" without the trailing slash; the encoded request after the slash is
		// decoded back into getData.
		assertEquals("/ocsp", received.getFile());
		assertTrue(Arrays.equals(request.toByteArray(), received.getData()));
		// a URL without a path sends the request after "/"
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		get = new HTTPRequest();
		get.setURL(new URL("http://127.0.0.1:" + server.getLocalPort()));
		get.setMethod(HTTPRequest.theGet);
		get.setData(request.toByteArray());
		get.send();
		received = new HTTPRequest(server.accept());
		server.close();
		get.getSocket().close();
		assertTrue(Arrays.equals(request.toByteArray(), received.getData()));
	}

	/** Key hash responder ids and CRL ids as openssl encodes them. */
	public void testKeyHashAndCrlIdAsOpensslEncodes()
	throws Exception
	{
		// the key hash covers the key bits only, like openssl's subject key identifier, for a platform key too
		X509Certificate platform = (X509Certificate) CertificateFactory.getInstance("X.509", "SUN")
			.generateCertificate(new ByteArrayInputStream(cert("ca").getEncoded()));
		byte[] ski = platform.getExtensionValue("2.5.29.14");
		byte[] hash = Arrays.copyOfRange(ski, ski.length - 20, ski.length);
		assertTrue(Arrays.equals(hash, new ResponderId(platform.getPublicKey()).getKeyHash()));
		assertTrue(Arrays.equals(hash, new ResponderId(cert("ca").getPublicKey()).getKeyHash()));
		// The generated DER is a SEQUENCE holding an explicit [0] IA5String URL and an explicit
		// [1] INTEGER 5; re-encoding the parsed CrlId must reproduce it exactly.
		Files.writeString(Openssl.file("crlid.cnf").toPath(),
			"asn1=SEQUENCE:crlid\n[crlid]\nurl=EXP:0,IA5STRING:http://ca/crl\nnum=EXP:1,INTEGER:5\n");
		Openssl.run("asn1parse", "-genconf", "crlid.cnf", "-out", "crlid.der");
		byte[] der = Files.readAllBytes(Openssl.file("crlid.der").toPath());
		CrlId crlId = new CrlId(new DerDecode(der));
		assertEquals("http://ca/crl", crlId.getCrlUrl());
		assertEquals(5, crlId.getCrlNum().intValue());
		assertTrue(Arrays.equals(der, crlId.toByteArray()));
	}

	/** Response bodies: by Content-Length, base64 transfer encoding, to the end without a length; errors. */
	public void testResponseMessageParsing()
	throws Exception
	{
		// Content-Length 3 limits the body to "abc", and the trailing "def" is left unread.
		assertEquals("abc", new String(read("HTTP/1.0 200 OK\r\nContent-Length: 3\r\n\r\nabcdef").getData()));
		// Under base64 transfer encoding the length counts the four encoded characters "YWJj",
		// which decode to "abc".
		assertEquals("abc", new String(read("HTTP/1.1 200 OK\r\nTransfer-Encoding: base64\r\n"
			+ "Content-Length: 4\r\n\r\nYWJj").getData()));
		// Without a length, the body runs to the end of the stream.
		assertEquals("abcdef", new String(read("HTTP/1.0 200 OK\r\nX-A: 1\r\n\r\nabcdef").getData()));
		// For status 404 the reason phrase is parsed but getData stays null, although a body is
		// present.
		HTTPResponse notFound = read("HTTP/1.0 404 Not found\r\nContent-Length: 3\r\n\r\nabc");
		assertEquals(404, notFound.getStatusCode());
		assertEquals("Not found", notFound.getReasonPhrase());
		assertNull(notFound.getData());
		// Each of these must fail with IOException: a body shorter than its Content-Length, a
		// protocol other than HTTP, and a status line without a code.
		for (String bad : new String[] {"HTTP/1.0 200 OK\r\nContent-Length: 9\r\n\r\nabc", "FTP 200 OK\r\n\r\n", "HTTP/1.0 OK\r\n\r\n"})
			try {
				read(bad);
				fail(bad);
			}
			catch (IOException e) {
			}
	}

	static HTTPResponse read(String message)
	throws IOException
	{
		HTTPResponse response = new HTTPResponse();
		// ISO-8859-1 maps each character to one byte, so the lengths in the messages count
		// characters.
		response.setInputStream(new ByteArrayInputStream(message.getBytes("ISO-8859-1")));
		response.receive();
		return response;
	}
}
