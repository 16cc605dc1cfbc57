/*
 * Stand-in: a plain replacement for the certificate authority that the PKCS#10 renewal of the
 * KeyMaster posts its requests to (com.ixnemex.security.keymgmt.Pkcs10RenewalConnection), a
 * server that is not part of this project. It listens on 127.0.0.1, takes a POSTed DER PKCS#10
 * request, checks its signature, issues a certificate for the request's subject and public key,
 * signed with its own CA key, and answers with a DER PKCS#7 SignedData that holds the new
 * certificate and its own. Nothing more of a CA is here: no policy, no registration, no store.
 *
 *   CaStandIn <CA certificate file> <CA private key file (PKCS#8, PEM or DER)> [port]
 *
 * prints the URL it listens on, then serves until it is stopped.
 */
package com.ixnemex.security.keymgmt.ca;

import com.ixnemex.file.ReadAll;
import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.pkcs7.Certificates;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.pkix.ocsp.http.HTTPMessage;
import com.ixnemex.security.pkix.ocsp.http.HTTPRequest;
import com.ixnemex.security.pkix.ocsp.http.HTTPResponse;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Validity;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Date;

public class CaStandIn
{
	protected X509Certificate myCaCertificate;
	protected PrivateKey myCaKey;
	protected ServerSocket myServer;
	protected long mySerial = System.currentTimeMillis();

	public CaStandIn(X509Certificate caCertificate, PrivateKey caKey, int port)
	throws Exception
	{
		myCaCertificate = caCertificate;
		myCaKey = caKey;
		myServer = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
	}

	public String getUrl()
	{
		return "http://127.0.0.1:" + myServer.getLocalPort() + "/";
	}

	/** Answers one connection after the other. */
	public void serve()
	throws Exception
	{
		while (true) {
			try (Socket socket = myServer.accept()) {
				answer(socket);
			}
			catch (Exception e) {
				System.err.println("CaStandIn: " + e);
			}
		}
	}

	protected void answer(Socket socket)
	throws Exception
	{
		HTTPRequest request = new HTTPRequest(socket);
		HTTPResponse response = new HTTPResponse();
		response.setSocket(socket);
		try {
			response.setData(issue(new Pkcs10(request.getData())));
			response.setStatusCode(200);
			response.setHeader(HTTPMessage.theContentType, "application/pkcs7-mime");
		}
		catch (Exception e) {
			response.setData(("cannot issue a certificate: " + e.getMessage()).getBytes());
			response.setStatusCode(400);
			response.setHeader(HTTPMessage.theContentType, "text/plain");
		}
		response.send();
	}

	/** Issues a certificate for the request, a year long, and returns it in a PKCS#7 SignedData. */
	protected byte[] issue(Pkcs10 request)
	throws Exception
	{
		request.verify();
		X509CertificateImpl certificate = new X509CertificateImpl();
		certificate.setVersion(new AsnEnumInteger(2));
		certificate.setSerialNumber(new AsnInteger(BigInteger.valueOf(mySerial++)));
		certificate.setIssuer((Name) new X509CertificateImpl(myCaCertificate.getEncoded()).getSubjectDN());
		certificate.setSubject(request.getSubject());
		certificate.setPublicKeyInfo(request.getPublicKeyInfo());
		Date now = new Date();
		certificate.setValidity(new Validity(now, new Date(now.getTime() + 365L * 86400000L)));
		certificate.sign(myCaKey);
		Certificates certificates = new Certificates();
		certificates.addCertificate(certificate);
		certificates.addCertificate(myCaCertificate);
		SignedData signedData = new SignedData(null, false);
		signedData.setCertificates(certificates);
		return new SignedMessage(signedData).toByteArray();
	}

	public static void main(String[] args)
	throws Exception
	{
		Security.addProvider(new ID2());
		X509Certificate caCertificate = (X509Certificate) CertificateFactory.getInstance("X.509")
			.generateCertificate(new FileInputStream(args[0]));
		byte[] key = ReadAll.fromFile(args[1]);
		String pem = new String(key, "ISO-8859-1");
		if (pem.contains("-----BEGIN"))
			key = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
		PrivateKey caKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
		CaStandIn ca = new CaStandIn(caCertificate, caKey, args.length > 2 ? Integer.parseInt(args[2]) : 0);
		System.out.println(ca.getUrl());
		ca.serve();
	}
}
