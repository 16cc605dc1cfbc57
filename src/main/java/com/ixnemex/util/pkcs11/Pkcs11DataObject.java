package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.ObjectHandle;

/**
 * A Pkcs11DataObject is a container for some binary data
 * that the user stored.
 */
public class Pkcs11DataObject extends Pkcs11Object {
	
	/**
	 * Empty ctor.
	 */
	public Pkcs11DataObject () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an existing
	 * Data Object.
	 */
	public Pkcs11DataObject (ObjectHandle h) {
		super(h);
	}
	
	/**
	 * Linking a data object to a PKCS#11 keypair is not implemented.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public void linkToKeyPair (Pkcs11KeyPair k)
	{
		// Data objects cannot join a keypair; callers of linkObject get a RuntimeException here.
		throw new RuntimeException ("NYI");
	} // linkToKeyPair

}
