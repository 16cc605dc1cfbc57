package com.ixnemex.security.store;

import java.io.IOException;

/**
 * Thrown when a stream does not hold, or cannot take, an entry of a certificate store's format;
 * CertStore.load then tries the next format.
 */
public class CertStoreException extends IOException {
	/**
	 * As an IOException, it passes through stream code that declares only IOException.
	 */
	public CertStoreException() {
		super();
	}
	public CertStoreException(String s) {
		super(s);
	}
}
