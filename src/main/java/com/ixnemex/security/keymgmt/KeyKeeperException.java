package com.ixnemex.security.keymgmt;

/**
 * This checked exception reports that a KeyKeeper cannot store a key or certificate, take its
 * configuration or be released.
 */
public class KeyKeeperException extends Exception {
	/**
	 * Only a message is carried; no cause is kept.
	 */
	public KeyKeeperException(String message) {
		super(message);
	}
}
