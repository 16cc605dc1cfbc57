package com.ixnemex.security.keymgmt;

import com.ixnemex.util.config.tree.ConfigNode;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Provides access to the components of an entity, e.g. private key, 
 * X509 certificate, chain of certificates, etc.
 * For example, the key may be provided or stored on individual files,
 * or on some removable device, or stored in a database.
 * Multiple key keepers may deliver the same certificate from
 * different locations or media, or may simply provide different
 * access methods to the same certificate.
 * Note: instantiation is a two-step process; method newInstance() is used
 * for instantiating the implementor class, while method setConfig() is used
 * for setting the configuration.
 *
 * @see ConfigNode
 *
 */
  
public interface KeyKeeper 
{

	/**
	 * Delivers the private key.
	 * @return the private key.
	 */
	
	 public PrivateKey getKey();

	/**
	 * Stores the private key; this is valid only if implementor class
	 * is able to store private key data to some place, e.g. file.
	 * @throws KeyKeeperException if key cannot be stored, e.g. because
	 * of some IO error (file not accessible), or because of the
	 * implementor class does not support such functionality.
	 */

	 public void setKey(PrivateKey key) throws KeyKeeperException;

	/**
	 * Delivers the certificate.
	 * @return the certificate.
	 */

	 public X509Certificate getCertificate();

	/**
	 * Stores the certificate; this is valid only if implementor class
	 * is able to store certificate data to some place, e.g. file.
	 * @throws KeyKeeperException if the certificate cannot be stored,
	 * e.g. in case of some IO error (file not accessible), or because
	 * of the implementor class does not support such functionality.
	 */
	 public void setCertificate(X509Certificate cert) 
	 	throws KeyKeeperException;

	/**
	 * Delivers the certificate chain.
	 * @return the certificate chain.
	 */

	 public X509Certificate[] getCertificateChain();

	/**
	 * Initializes the implementor class, e.g. by feeding it with the
	 * appropriate file names.
	 * @throws KeyKeeperException if error setting values,
	 *      e.g. cannot load file.
	 */
     
	 public void setConfig(ConfigNode config)
		throws KeyKeeperException;

	/**
	 * Answers the question of whether this is the active keykeeper.
	 */
	 
	 public boolean isActiveKeyKeeper();

	/**
	 * Asks key keeper to make any necessary "clean up" when
	 * releasing the member objects.
	 */

	 public void release() throws KeyKeeperException;
	/*
	 * Delete any data contained.
	 */

	 public void dispose();

}
