package iaik.security.ssl;

import java.io.IOException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): the context of
 * client connections (see SSLContext). When the server asks for a certificate, a
 * ClientTrustDecider set as trust decider chooses it first, then the client credentials added
 * here are taken, the first whose key fits and whose chain names an issuer the server accepts.
 */
public class SSLClientContext extends SSLContext {
	/** Each element is an Object[] {X509Certificate[] chain, PrivateKey key}. */
	private final Vector myCredentials = new Vector();

	public SSLClientContext() {
	}

	public void addClientCredentials(X509Certificate[] chain, PrivateKey key) {
		myCredentials.addElement(new Object[] {chain, key});
	}

	/** A ClientTrustDecider may hand a token key when the server asks, so it counts as one. */
	boolean hasTokenKey() {
		if (myTrustDecider instanceof ClientTrustDecider)
			return true;
		for (int i = 0; i < myCredentials.size(); i++)
			if (TokenKey.isTokenKey((PrivateKey)((Object[])myCredentials.elementAt(i))[1]))
				return true;
		return false;
	}

	String choose(String[] keyTypes, Principal[] issuers, SSLTransport transport) {
		for (int i = 0; i < keyTypes.length; i++) {
			if (myTrustDecider instanceof ClientTrustDecider) {
				ClientTrustDecider d = (ClientTrustDecider)myTrustDecider;
				SSLCertificate c = d.getCertificate(certTypes(keyTypes[i]), authorities(issuers), keyTypes[i]);
				if (c != null)
					return transport.choose(c.getCertificateChain(), d.getPrivateKey());
			}
			for (int j = 0; j < myCredentials.size(); j++) {
				X509Certificate[] chain = (X509Certificate[])((Object[])myCredentials.elementAt(j))[0];
				PrivateKey key = (PrivateKey)((Object[])myCredentials.elementAt(j))[1];
				if (keyTypes[i].equals(key.getAlgorithm()) && isIssuedBy(chain, issuers))
					return transport.choose(chain, key);
			}
		}
		return null;
	}

	/** The certificate types of the SSL protocol for a JSSE key type. */
	private static byte[] certTypes(String keyType) {
		byte[] types = {1, 2, 64};
		for (int i = 0; i < types.length; i++)
			if (keyType.equals(keyType(types[i])))
				return new byte[] {types[i]};
		return new byte[0];
	}

	/** The accepted issuers as the security provider decodes them. */
	private static Principal[] authorities(Principal[] issuers) {
		Principal[] names = new Principal[issuers == null ? 0 : issuers.length];
		for (int i = 0; i < names.length; i++) {
			try {
				names[i] = SecurityProvider.getSecurityProvider().getPrincipal(((X500Principal)issuers[i]).getEncoded());
			} catch (IOException e) {
				names[i] = issuers[i];
			}
		}
		return names;
	}

	/** Whether a certificate of the chain is issued by one of the issuers; any will do if none are named. */
	private static boolean isIssuedBy(X509Certificate[] chain, Principal[] issuers) {
		if (issuers == null || issuers.length == 0)
			return true;
		for (int i = 0; i < chain.length; i++)
			if (Arrays.asList(issuers).contains(chain[i].getIssuerX500Principal()))
				return true;
		return false;
	}
}
