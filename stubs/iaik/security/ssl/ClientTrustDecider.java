package iaik.security.ssl;

import java.security.Principal;
import java.security.PrivateKey;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): the trust decider
 * of a client, which also supplies the client certificate when the server asks for one. The
 * client context asks it from the JSSE key manager it builds.
 */
public interface ClientTrustDecider extends TrustDecider {
	/**
	 * @param certTypes the certificate types asked for (1 rsa_sign, 2 dss_sign, 64 ecdsa_sign)
	 * @param authorities the issuers the server accepts, as the security provider decodes them
	 * @param keyType the JSSE key type, e.g. "RSA"
	 * @return the certificate chain to send, or null for none
	 */
	public SSLCertificate getCertificate(byte[] certTypes, Principal[] authorities, String keyType);

	/** The private key of the certificate that getCertificate returned. */
	public PrivateKey getPrivateKey();
}
