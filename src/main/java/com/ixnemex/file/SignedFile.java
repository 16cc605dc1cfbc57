package com.ixnemex.file;

import java.io.File;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

/**
 * A file type that carries signatures, which FileSigner reads, verifies, views, signs and writes
 * back.
 */
public interface SignedFile {

	/**
	 * Changes made by addSignature or removeSignatures reach the disk only through writeTo.
	 */
	public void readFrom(File aFile) throws IOException;

	public void writeTo(File aFile) throws IOException;

	/** Checks every signature the file carries against its contents. */
	public void verifySignature() throws SignatureException;

	public void addSignature(X509Certificate aCertificate, PrivateKey aKey)
			throws SignatureException;

	/**
	 * Once the signatures are removed, the file is unsigned, so getCerts is documented to return
	 * null.
	 */
	public void removeSignatures();

	/** Returns the signers' certificates, or null when the file is not signed. */
	public X509Certificate[] getCerts();

	/** The usual file name extension, without the dot. */
	public String getFileTypeExtension();

	public String getFileTypeDescription();
}
