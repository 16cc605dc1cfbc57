package com.ixnemex.security.store;

import com.ixnemex.security.util.HexConv;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * <code>OutputStream</code> for storing X509Certificates in a Java Jar file.
 */

public class CertJarOutputStream extends CertOutputStream {
	protected JarOutputStream myJar;
	protected boolean myFirstEntry = true;

	public CertJarOutputStream(OutputStream o) throws IOException {
		super(o);
		Manifest m = new Manifest();
		m.getMainAttributes().putValue("Jar-CertStore-Version","1.0");
		m.getMainAttributes().putValue("Created-By","SmartTrust CertJarOutputStream 1.0");
		myJar = new JarOutputStream(o, m);
	}
	public void close() throws IOException {
		myJar.finish();
		myJar.flush();
		myJar.close();
		super.close();
	}
	/**
	 * Types 32 and 41 become .crt and 33 becomes .crl; anything else is still stored, as .unknown.
	 */
	public void putNextEntry(CertStoreEntry e) throws IOException {
		// close previous entry if any
		if (myFirstEntry)
			myFirstEntry = false;
		else
			myJar.closeEntry();
		// the file name will be a SHA1 hash of its contents, id est. 'xxxxxx[].crt

		byte data[] = e.getData();
		String hash = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// A null data array throws NullPointerException here; entries must carry their data.
			byte[] x = md.digest(data);
			hash = HexConv.toHexString(x);
		} catch (NoSuchAlgorithmException nee) {
			/* fall back to the array's hash code as the name */
			hash = String.valueOf(data.hashCode());
			// The name is padded to an even length to match the shape of hex output.
			if (hash.length()%2==1) hash = "0"+hash;
		}

		String name = null;
		switch(e.getType()) {
			case 32:
			case 41:
				name = hash+".crt";
				break;
			case 33:
				name = hash+".crl";
				break;
			default:
				name = hash+".unknown";
				break;
		}

		// The same content gives the same name, so writing a duplicate makes the JAR reject that
		// entry.
		ZipEntry ze = new ZipEntry(name);
		myJar.putNextEntry(ze);
	}
	public void write(byte[] b, int off, int len) throws IOException {
		myJar.write(b,off,len);
	}
	public void write(int b) throws IOException {
		myJar.write(b);
	}
}
