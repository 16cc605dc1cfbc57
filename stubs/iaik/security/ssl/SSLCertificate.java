package iaik.security.ssl;

import java.security.cert.X509Certificate;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): a certificate
 * chain as sent in the handshake, the peer's own certificate first.
 */
public class SSLCertificate {
	private final X509Certificate[] myChain;

	public SSLCertificate(X509Certificate[] chain) {
		myChain = chain;
	}

	public X509Certificate[] getCertificateChain() {
		return myChain;
	}
}
