package iaik.security.ssl;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): decides whether the
 * peer whose certificate chain arrived in the handshake is trusted. The context asks it from the
 * JSSE trust manager it builds; false refuses the connection.
 */
public interface TrustDecider {
	public boolean isTrustedPeer(SSLCertificate peerCert);
}
