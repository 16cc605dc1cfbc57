/*
 * Checked I/O exception used to report SSL setup failures, such as an unrecognized cipher name.
 */
package com.ixnemex.net.ssl;

import java.io.IOException;

public class SSLException extends IOException {
	public SSLException() {
		super();
	}
	public SSLException(String s) {
		super(s);
	}
}
