package com.ixnemex.security.store;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.DerDecode;

import java.io.InputStream;

public class CertDerInputStream extends CertInputStream {
	public CertDerInputStream(InputStream i) throws java.io.IOException {
		super(i);
		try {
			DerDecode dd = new DerDecode(i);
			// Asn.theTagSequence is the tag value used for a SEQUENCE. Anything else, or a decode error,
			// rejects the stream as not DER.
			if (dd.isTag(Asn.theTagSequence)) {
				// reset needs an underlying stream that supports mark.
				i.reset(); // rewind so the sequence can be read again
				return;
			}
		} catch (com.ixnemex.security.util.AsnException asne) {
		}
		throw new CertStoreException();
	}
	public CertStoreEntry getNextEntry() throws java.io.IOException {
		// The whole stream is a single entry of type 0 with length -1, meaning "read to the end".
		return new CertStoreEntry(0, -1);
	}
}
