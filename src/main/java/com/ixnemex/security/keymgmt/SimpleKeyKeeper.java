package com.ixnemex.security.keymgmt;

import com.ixnemex.util.config.tree.ConfigNode;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A singleton keeper of keys, used when your application already knows what key to use.  Calls to
 * the <tt>setKey()</tt> and <tt>setCertificate()</tt> methods can be made directly on this
 * object and the correct values returned when the KeyMaster comes looking for keys and certs.
 * <p>
 * The configuration passed to <tt>setConfig()</tt> is ignored.
 * <p>
 **/

public class SimpleKeyKeeper implements KeyKeeper {

	private X509Certificate myCertificate;
	private PrivateKey      myKey;

	public void dispose() {
		myKey = null;
		myCertificate = null;
	}

	/**
	 * Renvoie le certificat final dans la chaine de certificats que nous représentons.
	 * @return le certificat en cours.
	 **/

	public X509Certificate getCertificate() {
		return myCertificate;
	}

	public X509Certificate [] getCertificateChain() {
		// Returns a one-element array even when no certificate is set, giving { null }.
		return new X509Certificate [] { myCertificate };
	}

	/**
	 * Retourne la clé secrète associée à notre chaine de certificats
	 * @return la clé de la chaîne de certificats
	 **/

	public PrivateKey getKey() {
		return myKey;
	}

	public boolean isActiveKeyKeeper() {
		// False tells callers that this keeper runs no thread of its own.
		return false;
	}

	public void release() throws KeyKeeperException {
	}

	public void setCertificate(X509Certificate in_certificate) {
		myCertificate = in_certificate;
	}
	
	public void setConfig(ConfigNode in_config) throws KeyKeeperException {
	}

	public void setKey(PrivateKey in_key) {
		myKey = in_key;
	}

	public String toString() {
		String certificateInfo = (myCertificate == null) ? "null" : myCertificate.getSubjectDN().getName();
		String out_string = "KeyKeeper : cert = ["+certificateInfo+"]";
		return out_string;
	}
	
}
