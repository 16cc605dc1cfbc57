package com.ixnemex.security.store;

import java.io.InputStream;

/**
 * <code>InputStream</code> for reading the smartrust database certificate
 * store format. It reads it entry by entry through the
 * {@link #getNextEntry} call. One entry is one certificate.
 */
public class CertDBInputStream extends CertInputStream {
	/**
	 * True while myDataHeader holds a header not yet handed out, as after the constructor reads
	 * the first one.
	 */
	protected boolean myHaveHeader;
	protected byte[] myDataHeader = new byte[32]; // no array allocation inside the loop...
	protected final static int theDataSizeOffset = 0;
	protected final static int theZeroOffset = theDataSizeOffset + 4;
	/**
	 * Header layout: a 4-byte length, then 28 further bytes, 32 in all; entry data starts at
	 * offset 32.
	 */
	protected final static int theSizeDataHeader = theZeroOffset + 28;

	public CertDBInputStream(InputStream i) throws java.io.IOException {
		super(i);
		myHaveHeader = true; // only read the first
		readFully(myDataHeader);
		// Only the four bytes right after the length are checked to be zero; any other value
		// rejects the stream as not this format.
		for (int j=0; j<4; j++) if (0 != myDataHeader[theZeroOffset+j])
			throw new CertStoreException();

	}
	public CertStoreEntry getNextEntry() throws java.io.IOException {
		if (!myHaveHeader) {
			readFully(myDataHeader);
		}
		myHaveHeader = false;

		int len = 0;
		// Big-endian length: bytes 00 00 01 2C give 300.
		for (int a=0; a<4; a++) {
			len *= 256;
			len += myDataHeader[theDataSizeOffset+a]&0xFF;
		}

		CertStoreEntry e = new CertStoreEntry(theSizeDataHeader, len);
		return e;
	}
}
