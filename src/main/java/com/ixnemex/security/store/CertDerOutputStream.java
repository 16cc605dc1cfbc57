/*
 * Checks that an entry's type is 0x20, 0x21 or 0x29 and writes no header. Data written afterwards
 * goes straight to the wrapped stream.
 */
package com.ixnemex.security.store;

import java.io.IOException;
import java.io.OutputStream;

public class CertDerOutputStream extends CertOutputStream {
	public CertDerOutputStream(OutputStream o) {
		super(o);
	}
	public void putNextEntry(CertStoreEntry e) throws IOException {
		switch(e.getType()) {
			case 0x20: // certificate
			case 0x21: // crl
			case 0x29: // certificate w. automatic type check
				break;
			default:
				throw new CertStoreException("Invalid type");
		}
	}
}
