/*
 * Checked exception for key store, configuration and login failures, with optional message.
 */
package com.ixnemex.security.keymgmt;

public class KeyMasterException extends Exception {
	public KeyMasterException() {
		super();
	}

	public KeyMasterException(String message) {
		super(message);
	}
}
