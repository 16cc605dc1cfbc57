package com.ixnemex.net.ssl;

import com.ixnemex.security.keymgmt.KeyKeeper;

import iaik.security.ssl.SSLCertificate;
import iaik.security.ssl.TrustDecider;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Same as ClientTrustDecider but takes the client certificate and key from a KeyKeeper.
 */
public class KeyKeeperClientTrustDecider implements iaik.security.ssl.ClientTrustDecider  {

	protected KeyStore myStore = null;
	protected Vector myCerts = null;
	static final String thePkcs11 = "PKCS11";
	static final String theNonRepudiation = "Non Repudiation";
	TrustDecider myInnerVoice = null;
	KeyKeeper myKeyKeeper;
	
	/**
	 * Creates a new KeyKeeperClientTrustDecider, given an underlying trust decider
	 *
	 * @param keyKeeper supplies the client certificate and private key
	 * @param innerDecider is the trust decider to use when determining if the peer is trusted
	 */
	public KeyKeeperClientTrustDecider (KeyKeeper keyKeeper, TrustDecider innerDecider) {
	
		myKeyKeeper = keyKeeper;
		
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

		// Only RSA requests are answered, and only when the issuer DN matches one of the
		// authorities.
		if (keyTypes.startsWith("RSA")) {  
			for (int i = 0; i < authorities.length; i++) {
				// No null check on the KeyKeeper or its certificate, so a missing one fails with
				// an exception.
				aCert = myKeyKeeper.getCertificate();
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
		return myKeyKeeper.getKey();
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
		// Server trust is decided entirely by the inner decider.
		return myInnerVoice.isTrustedPeer (peerCert);
		
	}

}
