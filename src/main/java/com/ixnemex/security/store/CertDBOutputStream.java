package com.ixnemex.security.store;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <code>OutputStream</code> for writing X509Certificates and X509CRLs in SmartTrust Certificate Database format.
 */
public class CertDBOutputStream extends CertOutputStream {
	/**
	 * Only the first four bytes are written to; the other 28 stay zero, which CertDBInputStream
	 * checks for.
	 */
	protected byte[] myDataHeader = new byte[32];

	public CertDBOutputStream(OutputStream o) {
		super(o);
	}
	public void putNextEntry(CertStoreEntry e) throws IOException {
		// Only certificate types 32 and 41 can be written; CRLs are rejected.
		switch(e.getType()) {
			case 32:
			case 41: {
				byte data[] = e.getData();

				// big-endian data length in the first four header bytes
				int len = (null != data ? data.length : 0);
				for (int c=4; --c>=0; ) {
					myDataHeader[0+c] = (byte)(len&255);
					len>>=8;
				}
				// Writes only the header; the caller writes the entry data next.
				write(myDataHeader);
				break;
			}
			default:
			  throw new CertStoreException("Invalid type");
		}
	}
}
