package iaik.security.ssl;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): the trust decider
 * of a server, asked about the certificate chain a client sends.
 */
public interface ServerTrustDecider extends TrustDecider {
}
