package com.ixnemex.security.store;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * Use to load all certificates and CRLs from a JAR file. The signers of an
 * entry are assigned once the following entry has been read.
 */
public class CertJarInputStream extends CertInputStream {
	JarInputStream myJar;
	CertStoreEntry myPreviousCertStoreEntry;
	JarEntry myPreviousJarEntry;

	public CertJarInputStream(InputStream i) throws java.io.IOException {
		super(i);
		myJar = new JarInputStream(i);
	}
	/**
	 * Reading one more entry before closing makes the JarInputStream verify the last entry;
	 * failures are ignored so the close still happens.
	 */
	public void close() throws java.io.IOException {
		try {
			myJar.getNextEntry();
		} catch (java.io.IOException ioe) {
			// ignored
		}
		super.close();
	}
	/**
	 * Signers are only known once an entry has been read to its end, so they are filled in on the
	 * previous entry when this call runs.
	 */
	public CertStoreEntry getNextEntry() throws java.io.IOException {

		JarEntry e = myJar.getNextJarEntry();
		// update the certificates from the previous entry
		if (null!=myPreviousCertStoreEntry && null!=myPreviousJarEntry) {
			Certificate[] certs = myPreviousJarEntry.getCertificates();
			myPreviousCertStoreEntry.setSigners(certs);
			// a certificate entry that turned out to be signed gets type 32
			if (myPreviousCertStoreEntry.getType()==41 && null != certs && certs.length>0) {
				myPreviousCertStoreEntry.setType(32);
			}
		}

		// skip the META-INF stuff!
		while (null != e && (
			e.getName().startsWith("META-INF/") ||
			e.getName().startsWith("/META-INF/")
		)) {
			e = myJar.getNextJarEntry();
		}
		if (null==e) {
			return null;
		}
		String n = e.getName();

		// Names with other extensions get type 0.
		int type = 0;
		if (n.toLowerCase().endsWith(".crt") || n.toLowerCase().endsWith(".cer")) {
			type = 41;
		}
		if (n.toLowerCase().endsWith(".crl")) {
			type = 33;
		}

		// read in the entry data
		java.io.ByteArrayOutputStream s = new java.io.ByteArrayOutputStream();
		int c;
		while ((c=myJar.read())>=0) s.write(c);
		byte[] data = s.toByteArray();
		int l = data.length;

		CertStoreEntry cse = new CertStoreEntry(type, l);
		cse.setData(data);

		myPreviousCertStoreEntry = cse;
		myPreviousJarEntry = e;

		return cse;
	}
}
