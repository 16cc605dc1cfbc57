package com.ixnemex.security.store;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Superclass for streams reading X509Certificate and X509CRL objects.
 * For example see the <code>CertDBInputStream</code> and
 * <code>CertDerInputStream</code> classes.
 * These are <code>InputStream</code>s for reading different formats of
 * certificate storage. It reads it entry by entry through the
 * {@link #getNextEntry} call. One entry is one X509Certificate or X509CRL.
 */

public abstract class CertInputStream extends FilterInputStream {
	public CertInputStream(InputStream i) {
		super(i);
	}
	// get next entry, return null if not available
	public abstract CertStoreEntry getNextEntry() throws java.io.IOException;
	// fill b completely from the underlying stream
	protected void readFully(byte[] b) throws java.io.IOException {
		// Loops because read may return fewer bytes than asked for; running out before b is full
		// throws EOFException.
		int off = 0;

		while (off < b.length) {
			int n = in.read(b, off, b.length-off);
			if (n < 0)
				throw new java.io.EOFException();
			off += n;
		}
	}

}
