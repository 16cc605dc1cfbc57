package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.ObjectHandle;

/**
 * A Pkcs11KeyObject is a container for one key of a key pair.
 */
public abstract class Pkcs11KeyObject extends Pkcs11Object {
	
	/**
	 * Empty ctor.
	 */
	public Pkcs11KeyObject () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an
	 * existing key.
	 */
	public Pkcs11KeyObject (ObjectHandle h) {
		// Sets the handle directly instead of passing it to the super constructor; the effect is
		// the same.
		super();
		this.myHandle = h;
	}
	
	/**
	 * Links this PKCS#11 key to a PKCS#11
	 * keypair.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public abstract void linkToKeyPair (Pkcs11KeyPair k);

}
