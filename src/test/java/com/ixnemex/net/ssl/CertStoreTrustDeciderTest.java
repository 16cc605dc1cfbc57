/*
 * Builds a chain with openssl: the test CA, an intermediate CA under it, and a leaf the
 * intermediate signs. CertStoreTrustDecider is then checked against stores holding one certificate
 * each. The peer is trusted when an issuer in its chain is in the store, or when the peer itself
 * is; it is refused for a lone leaf, a self-signed certificate, or a store file that does not
 * exist.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.Openssl;

import iaik.security.ssl.SSLCertificate;

import java.security.cert.X509Certificate;

import junit.framework.TestCase;

/** The chain walk that decides whether a peer is trusted, over stores set as the trust settings set them. */
public class CertStoreTrustDeciderTest extends TestCase
{
	public void testChainWalk()
	throws Exception
	{
		SSLContextFactoryTest.certificates();
		// an intermediate CA under the test CA, and a certificate it issued
		Openssl.run("req", "-newkey", "rsa:2048", "-nodes", "-subj", "/CN=Test sub", "-keyout", "sub.key", "-out", "sub.csr");
		// The v3_ca extensions make the intermediate a CA that can issue the leaf.
		Openssl.run("x509", "-req", "-in", "sub.csr", "-CA", "ca.pem", "-CAkey", "ca.key", "-sha1", "-days", "2",
			"-set_serial", "7", "-extfile", "/usr/lib/ssl/openssl.cnf", "-extensions", "v3_ca", "-out", "sub.pem");
		// The server's request is signed by the intermediate to form the leaf.
		SSLContextFactoryTest.sign("server.csr", "sub", "leaf.pem");
		// A DER copy of the server certificate, so that it can serve as a store as ca.der does.
		Openssl.run("x509", "-in", "server.pem", "-outform", "DER", "-out", "server.der");
		X509Certificate leaf = Openssl.certificate("leaf.pem");
		X509Certificate sub = Openssl.certificate("sub.pem");

		CertStoreTrustDecider d = new CertStoreTrustDecider();
		d.setStore(Openssl.file("ca.der").getPath());
		assertTrue("issuer found through the chain", d.isTrustedPeer(new SSLCertificate(new X509Certificate[] {leaf, sub})));
		// Without the intermediate in the chain, the leaf's issuer is found neither in the chain
		// nor in the store.
		assertFalse("issuer in neither", d.isTrustedPeer(new SSLCertificate(new X509Certificate[] {leaf})));
		assertFalse("self-signed", d.isTrustedPeer(chain("other.pem")));
		d.setStore(Openssl.file("server.der").getPath());
		assertTrue("the peer itself in the store", d.isTrustedPeer(chain("server.pem")));
		// absent.der is never written, so the decider has no store to look in.
		d.setStore(Openssl.file("absent.der").getPath());
		assertFalse("no store", d.isTrustedPeer(chain("server.pem")));
	}

	static SSLCertificate chain(String name)
	throws Exception
	{
		return new SSLCertificate(new X509Certificate[] {Openssl.certificate(name)});
	}
}
