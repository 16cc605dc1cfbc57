package com.ixnemex.net.ssl;

import com.ixnemex.security.store.CertStore;

import iaik.security.ssl.SSLCertificate;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.X509Certificate;

/** 
 *  Implementation of the ServerTrustDecider interface backed by a CertStore.
 */
public class CertStoreTrustDecider implements iaik.security.ssl.ServerTrustDecider
{
	/**
	 * Stays null when the no-argument constructor is used until loadRootStore or setStore runs;
	 * verifyCertificateChain dereferences it.
	 */
	protected CertStore myCertStore;


	public CertStoreTrustDecider()
	{
	}


	/**
	 * Construct a TrustDecider that uses the supplied store to
	 * verify peer certificates. 
	 * 
	 * @param store is a CertStore to be used to evalute peer certificates 
	 */
	public CertStoreTrustDecider (CertStore store) {
		myCertStore = store;
	}


	/**
	 * Constructc a TrustDecider using the certificates in the store in the specified file.
	 * 
	 * @param fileName is a store file name.
	 */
	public CertStoreTrustDecider (String fileName) throws SSLException {
		loadRootStore(fileName);
	}
	

	/**
	 * Helper method to load a CertStore object. Returns CertStore.
	 * 
	 * This method is implicitly called by the store setter method if a store file is provided. 
	 * 
	 * @param storeFileName name of the store file to load, "root.store" if null.
	 * 
	 */

	public static CertStore getStore (String storeFileName) throws java.io.IOException, java.security.cert.CertificateException,
																   java.security.NoSuchAlgorithmException {

		// A fresh store is built on every call; nothing is shared between callers.
		CertStore store = new CertStore();
		FileInputStream storeStream = null;

		try {
			if (storeFileName == null) {
				storeFileName = "root.store";
			}
			// A missing file is not an error here: the stream stays null and the store is loaded
			// empty.
			storeStream = new java.io.FileInputStream(new File(storeFileName));
		}
		catch (java.io.FileNotFoundException e) {
			// a missing file loads the store without a stream
		}

		// Loading with a null stream gives an empty store, so every peer check then fails unless
		// the chain itself is found some other way.
		store.load(storeStream, null);
		
		// The stream is closed only after a successful load; if load throws, the stream is left
		// open.
		if (storeStream != null) try { storeStream.close(); } catch (java.io.IOException e ) {};
		
		return store;
		
	}


	public boolean isTrustedPeer (SSLCertificate peerCert) {
 
		boolean trusted = false;
		java.security.cert.X509Certificate[] chain = null;
		
		if (peerCert==null) {
			return false;
		}
		// A null or empty chain is passed on and makes verifyCertificateChain fail with an
		// exception rather than return false.
		chain = peerCert.getCertificateChain();
		
		//verify if peer certificate has a trust chain leading to a CA 
		trusted = verifyCertificateChain(chain);
		
		return trusted;
	}


	public void loadRootStore (String storeFileName) throws SSLException {	
		try {
			myCertStore = getStore(storeFileName);
		}
		catch (Exception e) {
			// Every failure, including a bad file format, is reported as one SSLException carrying
			// the original message.
			throw new SSLException("Unable to load trust store: " + e.toString());
		}
	}



    public void setClientauth(String doClientAuth)
	{
    }
	
	
	/**
	 *
	 * Provide identification of trusted peer authorities 
	 *
	 * @param storeFileName is a String reference pointing to a CertStore with trusted CAs. 
	 */
	public void setStore (String storeFileName) throws ParameterException {
		try {
			loadRootStore (storeFileName);
		} catch (SSLException e) {
			// Rewraps the load failure so callers setting configuration see a ParameterException.
			throw new ParameterException(e.toString());
		}
	}


	/**
	 * Use the root store as trust anchor to verify the certificate chain  
	 * provided by the peer during initial handshake.
	 *  
	 * A chain of certificates can be reduced to a single peer certificate 
	 * signed by a CA at the end of the chain. All certificates in between the    
	 * CA and the peer are used to generate the end-to-end signature of the  
	 * peer's certificate signed by the CA. 
	 * 
	 * @param chain is a chain of certificates leading from the peer certificate
	 *				to a CA certificate that is trusted
	 * 
	 *			  
	 * @return true if the peer certificate or one of its issuers in the chain
	 *				is issued by a certificate in the root store
	 */

	protected boolean verifyCertificateChain(X509Certificate[] chain) {
		
		int length = chain.length;
		X509Certificate thisCert = null;
		X509Certificate nextCert = null;
		// The peer's own certificates go into a scratch store so their issuers can be looked up
		// the same way as in the root store.
		CertStore tempStore = new CertStore();
		
		try {
			tempStore.load(null, null);
			for (int i = 0; i < length; i++) {
				// Entries are named "Cert 0", "Cert 1" and so on; the names only need to be unique
				// within this call.
				tempStore.setCertificateEntry("Cert "+i, chain[i]);
			}
		}
		catch (java.security.cert.CertificateException e ) {
			return false;
		}
		catch (Exception e) {
			return false;
		}

		thisCert = chain[0];
		nextCert = thisCert;		
		
		// check if the peer certificate itself is found in the trusted cert store
		if (thisCert != null && myCertStore.contains(thisCert)) {
			return true;
		}

		// *** Follow the peer chain up towards the peer CA and check if an issuer ***
		// *** of the current certificate is included in the store ***************** 
		while(true) {
	
			try {			
				if (thisCert == null) {
					return false;
				}
				
				// check the local store for a provider/CA of the current certificate 
				if (myCertStore.getIssuerVerifyCertificate(thisCert) != null) {
					return true;
				}

				// check the peer chain for a provider/CA of the current certificate
				nextCert = thisCert;
				// Steps one level up the chain; a self-signed certificate returns itself, which
				// the equality test below treats as the end; no issuer in the chain gives null,
				// which ends the walk at the top of the loop.
				thisCert = tempStore.getIssuerVerifyCertificate(thisCert);
				if (nextCert.equals(thisCert)) {
					return false;
				}
			}
			catch (java.security.cert.CertificateExpiredException e ) {
				// Expired, not-yet-valid or badly signed certificates anywhere on the walk reject
				// the peer.
				return false;
			}
			catch (java.security.cert.CertificateNotYetValidException e) {
				return false;
			}
			catch (java.security.SignatureException e) {
				return false;
			}
										
		}

	}	
}
