package iaik.security.ssl;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): verifies the
 * peer's certificate chain when the context has no trust decider. This one hands the chain on to
 * the JDK's default PKIX trust manager, so the peer is trusted when its chain leads to one of the
 * JDK's trusted roots.
 */
public class ChainVerifier {
	/** The most certificates a chain may have, 0 for any number. */
	protected int myMaxChainLength;

	public ChainVerifier() {
	}

	protected ChainVerifier(int maxChainLength) {
		myMaxChainLength = maxChainLength;
	}

	/**
	 * @param chain the peer's certificate chain, its own certificate first
	 * @param transport the connection, null if not known
	 * @return whether the peer is trusted
	 */
	public boolean verifyChain(X509Certificate[] chain, SSLTransport transport) {
		if (chain == null || chain.length == 0 || (myMaxChainLength > 0 && chain.length > myMaxChainLength))
			return false;
		try {
			TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			f.init((KeyStore)null);
			X509TrustManager tm = (X509TrustManager)f.getTrustManagers()[0];
			if (transport != null && !transport.mySocket.getUseClientMode())
				tm.checkClientTrusted(chain, chain[0].getPublicKey().getAlgorithm());
			else
				tm.checkServerTrusted(chain, "UNKNOWN");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
