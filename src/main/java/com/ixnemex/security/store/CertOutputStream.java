package com.ixnemex.security.store;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Abstract class for <code>OutputStreams</code> that would like to store
 * certificates or CRLs.
 * Subclasses only have to implement the method {@link #putNextEntry}.
 * <P>
 *
 * The {@link #putNextEntry} call does most of the work and basically works
 * like creating a ZipEntry and calling ZipOutputStream.putNextEntry.
 * </P>
 * <P>
 * Then <code>write</code> is called with the entry data.
 * 
 * </P>
 */

public abstract class CertOutputStream extends FilterOutputStream {
	public CertOutputStream(OutputStream o) {
		super(o);
	}
	/**
	 * Starts a new entry; the caller then writes its data with write.
	 */
	public abstract void putNextEntry(CertStoreEntry e) throws IOException;
}
