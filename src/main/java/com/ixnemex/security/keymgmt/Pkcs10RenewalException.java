package com.ixnemex.security.keymgmt;

/**
 * This checked exception reports that a PKCS#10 renewal request could not be sent to the CA or
 * its answer could not be read.
 */
public class Pkcs10RenewalException extends Exception {
	/**
	 * Only a message is carried, with no underlying cause.
	 */
	public Pkcs10RenewalException(String message) {
		super(message);
	}
}
