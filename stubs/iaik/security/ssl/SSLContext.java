package iaik.security.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl), written from this
 * project's calls; SSLClientContext and SSLServerContext share this base. JSSE does the handshake
 * and the encryption. Trust and keys are decided by this context through the X509TrustManager and
 * X509KeyManager it gives JSSE: the trust decider, when one is set, decides whether the peer is
 * trusted, else the chain verifier does; the certificate and key sent come from the context's
 * credentials (and, on a client, from its ClientTrustDecider). With a key on a token the
 * handshake is signed through the security provider, and a context that may send one speaks
 * TLS 1.2 at most (see TokenKey).
 * <p>
 * Cipher suites: the suites this project names are all disabled in JDK 17. Each enabled
 * CipherSuite is mapped to its JSSE name, and a socket gets those of them that JSSE supports;
 * where JSSE supports none of those asked for, the socket keeps JSSE's default suites.
 */
public abstract class SSLContext {
	TrustDecider myTrustDecider;
	ChainVerifier myChainVerifier = new ChainVerifier();
	SessionManager mySessionManager = new SessionManager();
	CipherSuite[] myCipherSuites;
	private javax.net.ssl.SSLContext myJsseContext;

	public void setChainVerifier(ChainVerifier verifier) {
		myChainVerifier = verifier;
	}

	public void setTrustDecider(TrustDecider decider) {
		myTrustDecider = decider;
	}

	public void setSessionManager(SessionManager manager) {
		mySessionManager = manager;
	}

	public void setEnabledCipherSuites(CipherSuite[] suites) {
		myCipherSuites = suites;
	}

	/**
	 * Returns the JSSE context, made on first use, whose managers ask this context.
	 */
	synchronized javax.net.ssl.SSLContext getJsseContext() throws IOException {
		if (myJsseContext == null) {
			try {
				javax.net.ssl.SSLContext c = javax.net.ssl.SSLContext.getInstance("TLS");
				c.init(new KeyManager[] {new Keys()}, new TrustManager[] {new Trust()},
					SecurityProvider.getSecurityProvider().getSecureRandom());
				myJsseContext = c;
			} catch (GeneralSecurityException e) {
				throw new SSLException(e);
			}
		}
		return myJsseContext;
	}

	/**
	 * Sets up a new JSSE socket before its handshake: the protocols and cipher suites as the class
	 * comment says.
	 */
	void configure(SSLSocket socket) {
		if (hasTokenKey())
			socket.setEnabledProtocols(new String[] {"TLSv1.2"});
		if (myCipherSuites == null)
			return;
		List supported = Arrays.asList(socket.getSupportedCipherSuites());
		Vector names = new Vector();
		for (int i = 0; i < myCipherSuites.length; i++) {
			String name = myCipherSuites[i].myJsseName;
			if (name != null && supported.contains(name))
				names.addElement(name);
		}
		if (!names.isEmpty())
			socket.setEnabledCipherSuites((String[])names.toArray(new String[names.size()]));
	}

	/**
	 * Whether the peer that sent the chain is trusted. The chain is handed on as the security
	 * provider builds its certificates.
	 */
	boolean isTrusted(X509Certificate[] jsseChain, SSLTransport transport) throws CertificateException {
		X509Certificate[] chain = new X509Certificate[jsseChain.length];
		for (int i = 0; i < chain.length; i++)
			chain[i] = SecurityProvider.getSecurityProvider().getX509Certificate(jsseChain[i].getEncoded());
		return myTrustDecider != null
			? myTrustDecider.isTrustedPeer(new SSLCertificate(chain))
			: myChainVerifier.verifyChain(chain, transport);
	}

	/**
	 * Whether this side may send a key that only the security provider can sign with.
	 */
	abstract boolean hasTokenKey();

	/**
	 * Chooses this side's certificate and key for one of the JSSE key types, hands them to the
	 * transport and returns their alias, or null if there are none.
	 */
	abstract String choose(String[] keyTypes, Principal[] issuers, SSLTransport transport);

	/**
	 * Returns the issuers whose names a server sends with its certificate request.
	 */
	X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	/**
	 * Returns the JSSE key type of a certificate type of the SSL protocol, or null.
	 */
	static String keyType(byte certType) {
		switch (certType) {
			case 1: return "RSA";	// rsa_sign
			case 2: return "DSA";	// dss_sign
			case 64: return "EC";	// ecdsa_sign
			default: return null;
		}
	}

	/** The trust manager JSSE is given: the context decides. */
	class Trust extends X509ExtendedTrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
			check(chain);
		}
		public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
			check(chain);
		}
		public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
			check(chain);
		}
		public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
			check(chain);
		}
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			check(chain);
		}
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			check(chain);
		}
		public X509Certificate[] getAcceptedIssuers() {
			return SSLContext.this.getAcceptedIssuers();
		}
		private void check(X509Certificate[] chain) throws CertificateException {
			if (chain == null || chain.length == 0 || !isTrusted(chain, SSLTransport.current()))
				throw new CertificateException("Peer not trusted");
		}
	}

	/** The key manager JSSE is given: the context chooses, the current transport holds the choice. */
	class Keys extends X509ExtendedKeyManager {
		public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
			SSLTransport t = SSLTransport.current();
			return t == null ? null : choose(keyTypes, issuers, t);
		}
		public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
			return chooseClientAlias(new String[] {keyType}, issuers, socket);
		}
		public String[] getClientAliases(String keyType, Principal[] issuers) {
			return null;
		}
		public String[] getServerAliases(String keyType, Principal[] issuers) {
			return null;
		}
		public X509Certificate[] getCertificateChain(String alias) {
			SSLTransport t = SSLTransport.current();
			return t == null ? null : t.myChain;
		}
		public PrivateKey getPrivateKey(String alias) {
			SSLTransport t = SSLTransport.current();
			return t == null ? null : TokenKey.wrap(t.myKey, t.myChain);
		}
	}
}
