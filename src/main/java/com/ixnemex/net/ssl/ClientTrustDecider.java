package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.KeyProvider;

import iaik.security.ssl.SSLCertificate;
import iaik.security.ssl.TrustDecider;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Supplies the client certificate from a KeyProvider and delegates server trust to another
 * decider.
 */
public class ClientTrustDecider implements iaik.security.ssl.ClientTrustDecider  {

	protected KeyStore myStore = null;
	protected Vector myCerts = null;
	static final String thePkcs11 = "PKCS11";
	static final String theNonRepudiation = "Non Repudiation";
	TrustDecider myInnerVoice = null;
	KeyProvider myKeyProvider;
	
	/**
	 * Creates a new ClientTrustDecider, given an underlying trust decider
	 *
	 * @param keyProvider supplies the client certificate and private key
	 * @param innerDecider is the trust decider to use when determining if the peer is trusted
	 */
	public ClientTrustDecider (KeyProvider keyProvider, TrustDecider innerDecider) {
	
		myKeyProvider = keyProvider;
		
		myInnerVoice = innerDecider;
	}
	
	
	/**
	 * Gets a certificate and corresponding certificate chain
	 *
	 * @param authorities is a array of the principals accepted as certificate issuers by the peer
	 * @param keyTypes is a array of key types accepted by the peer
	 *
	 * @return a certificate chain with the specified issuers, if supported, otherwise null
	 */
	public SSLCertificate getCertificate(byte[] type, 
						java.security.Principal[] authorities, 
						String keyTypes) {

		SSLCertificate result = null;
		X509Certificate aCert = null;
		Vector collected = new Vector();

		if (myKeyProvider == null) {
			return null;
		}
		
		// Only RSA key types are answered; any other request gets no certificate.
		if (keyTypes.startsWith("RSA")) {  
			// An empty authorities list yields null, so a server sending no issuer names never
			// gets a certificate.
			for (int i = 0; i < authorities.length; i++) {
				aCert = myKeyProvider.getCertificate();
				// Only the issuer DN is compared, so the single provider certificate is sent alone
				// without its chain.
				if(authorities[i].equals(aCert.getIssuerDN())) {
					result = new SSLCertificate(new X509Certificate[] {aCert});
					return result;
				}
			}
		} 
		
		return null;
	}

	/**
	 * Gets the private key that corresponds to the certificate that 
	 * is supplied via getCertificate.
	 *
	 * @return the private key
	 */
	public PrivateKey getPrivateKey() {
		// Unlike getCertificate, this does not check for a null provider and fails with an
		// exception when none is set.
		return myKeyProvider.getKey();
	}

	/**
	 * Called by the client if the server sent its certificate.
	 * The implementation of this method must decide if the peer is 
	 * trusted or not.
	 *
	 * @param peerCert the peer certificate
	 * @return true if and only if the peer is trusted and the SSL connection is allowed
	 */
	public boolean isTrustedPeer (SSLCertificate peerCert) {
		// Fails with an exception if no inner decider was supplied.
		return myInnerVoice.isTrustedPeer (peerCert);
		
	}

}
