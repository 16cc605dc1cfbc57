package com.ixnemex.file.jar;

import com.ixnemex.security.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * A jar's signature file (META-INF/*.SF): the digests of its manifest, of the manifest's main
 * section and of the section of each entry, which the signature block then signs.
 */
public class SignatureFile {
	/**
	 * This name goes both to MessageDigest and into the attribute names, e.g.
	 * "SHA1-Digest-Manifest".
	 */
	protected static String theDigestAlgorithm = "SHA1";
	protected Manifest myManifest;
	protected ManifestDigester myDigester;
	protected Manifest mySignatureFile;

	/** aDigester holds the bytes of aManifest as they are written into the jar. */
	public SignatureFile(Manifest aManifest, ManifestDigester aDigester) {
		// The digests come from the digester's raw bytes, which the signature must match.
		// myManifest only supplies the entry names.
		myManifest = aManifest;
		myDigester = aDigester;
	}

	public void compute() throws NoSuchAlgorithmException {
		mySignatureFile = new Manifest();
		Attributes aMain = mySignatureFile.getMainAttributes();
		aMain.putValue("Signature-Version", "1.0");
		aMain.putValue(theDigestAlgorithm + "-Digest-Manifest",
				encode(myDigester.digest(theDigestAlgorithm)));
		aMain.putValue(theDigestAlgorithm + "-Digest-Manifest-Main-Attributes",
				encode(myDigester.digestMainAttributes(theDigestAlgorithm)));
		for (Iterator aNames = myManifest.getEntries().keySet().iterator(); aNames.hasNext();) {
			String aName = (String) aNames.next();
			byte[] aDigest = myDigester.digestEntry(aName, theDigestAlgorithm);
			// An entry whose section the digester did not find gets no entry in the signature
			// file.
			if (aDigest != null) {
				Attributes anAttributes = new Attributes();
				anAttributes.putValue(theDigestAlgorithm + "-Digest", encode(aDigest));
				mySignatureFile.getEntries().put(aName, anAttributes);
			}
		}
	}

	protected static String encode(byte[] aDigest) {
		return new String(Base64.encode(aDigest));
	}

	/**
	 * compute must run first; until then mySignatureFile is null.
	 */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		mySignatureFile.write(aBytes);
		return aBytes.toByteArray();
	}
}
