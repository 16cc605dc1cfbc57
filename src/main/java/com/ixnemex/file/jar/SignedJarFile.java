/*
 * Reads a jar, records which certificates signed each entry, and can add new signatures and write
 * the jar back out. Loading has two calls: readFrom opens the stream and takes the manifest, and
 * verifySignature then reads every entry in one pass. Several tables, filled by verifySignature
 * and addSignature, link entry names to their signers and signers to their entries; a "(none)" key
 * holds entries that have no signer. addSignature puts digests into the manifest, builds a
 * signature file and a PKCS#7 signature under one base name, and writeTo emits each such pair
 * ahead of the content entries.
 */
package com.ixnemex.file.jar;

import com.ixnemex.file.SignedFile;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.types.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class SignedJarFile implements SignedFile {
	protected static String theDefaultDigestAlgorithm = "SHA1";
	/**
	 * Kept open after readFrom, so that verifySignature can later read the entries from it; the
	 * stream can be read only once.
	 */
	protected JarInputStream myJarInputStream;
	protected Manifest myManifest;
	protected Hashtable myContents; // Name --> byte[]
	/**
	 * Base name --> encoded PKCS#7 signature; writeTo pairs each key with the entry of the same
	 * key in mySignatureFiles.
	 */
	protected Hashtable mySignatures;
	/**
	 * Base name --> bytes of the .SF signature file.
	 */
	protected Hashtable mySignatureFiles;
	protected Hashtable mySignatureCertificates; // Name --> HashSet of signer
	// certs
	protected Hashtable myContentsBySigners; // Cert --> HashSet of Names

	static {
		// JDK 17 treats jars signed with SHA-1, the digest these jars are signed with, as
		// unsigned; its jar verifier takes SHA-1 again in this program.
		String aDisabled = Security.getProperty("jdk.jar.disabledAlgorithms");
		if (aDisabled != null)
			Security.setProperty("jdk.jar.disabledAlgorithms",
					aDisabled.replaceAll(",\\s*SHA1 denyAfter [^,]*", ""));
	}

	public SignedJarFile() {
		mySignatureCertificates = new Hashtable();
		mySignatures = new Hashtable();
		mySignatureFiles = new Hashtable();
		myContents = new Hashtable();
		myContentsBySigners = new Hashtable();
	}

	public void addContent(String name, byte[] content) {
		myContents.put(name, content);
	}

	/**
	 * Requires myManifest to exist already, from readFrom or from initManifest; any failure,
	 * including a missing manifest, is rethrown as a SignatureException carrying only the message.
	 */
	public void addSignature(X509Certificate aCertificate, PrivateKey aKey)
			throws SignatureException {
		try {
			// Digests go into the manifest first, so that the manifest bytes hashed for the
			// signature file already include them.
			digestEntries(theDefaultDigestAlgorithm);
			ByteArrayOutputStream aManifestData = new ByteArrayOutputStream();
			myManifest.write(aManifestData);
			SignatureFile aSignatureFile = new SignatureFile(myManifest,
					new ManifestDigester(aManifestData.toByteArray()));
			aSignatureFile.compute();
			mySignatureFiles.put(makeSignatureBaseName((Name)aCertificate.getSubjectDN()),
					aSignatureFile.toByteArray());
			SignedData aDigest = new SignedData(aSignatureFile.toByteArray(),
					true);
			SignedMessage aSignature = new SignedMessage(aDigest);
			aSignature.sign(aCertificate, aKey);
			// Stored under the same base name as the signature file, so writeTo emits matching .SF
			// and .RSA entries.
			mySignatures.put(makeSignatureBaseName((Name)aCertificate.getSubjectDN()),
					aSignature.toByteArray());
			// adjust the tables:
			Enumeration aContentNames = names();
			Set aSet = (Set) myContentsBySigners.get(aCertificate);
			if (aSet == null) {
				aSet = new HashSet();
				myContentsBySigners.put(aCertificate, aSet);
			}
			while (aContentNames.hasMoreElements()) {
				String aName = (String) aContentNames.nextElement();
				Set aCertificateSet;
				if (mySignatureCertificates.get(aName) == null) {
					aCertificateSet = new HashSet();
					mySignatureCertificates.put(aName, aCertificateSet);
				}
				else {
					aCertificateSet = (Set) mySignatureCertificates.get(aName);
				}
				aCertificateSet.add(aCertificate);
				aSet.add(aName);
				Set anUnsignedSet;
				if ((anUnsignedSet = (Set) myContentsBySigners.get("(none)")) != null) {
					anUnsignedSet.remove(aName);
				}
			}
		}
		catch (Exception e) {
			throw new SignatureException(e.getMessage());
		}
	}

	/**
	 * The long form breaks the line and indents before the issuer part and before the fingerprint;
	 * the fingerprint is the hex SHA1 of the DER encoding.
	 */
	protected static String certificateIdentifier(
			X509Certificate aCertificate, boolean aLongFormSW) {
		try {
			return ""
					+ aCertificate.getSubjectDN()
					+ (aLongFormSW ? "\n   " : "")
					+ " ("
					+ aCertificate.getIssuerDN()
					+ ", "
					+ aCertificate.getSerialNumber()
					+ "), "
					+ (aLongFormSW ? "\n    " : "")
					+ ByteArray.bin2hex(MessageDigest.getInstance("SHA1")
							.digest(aCertificate.getEncoded()));
		}
		catch (Exception e) {
			return "(the certificate does not encode)";
		}
	}

	public Enumeration contents() {
		return myContents.elements();
	}

	/**
	 * A null algorithm name falls back to the default; with the default, each entry gets a
	 * "SHA1-Digest" attribute holding the Base64 hash of its bytes.
	 */
	protected void digestEntries(String aDigest) throws IOException,
			NoSuchAlgorithmException {
		if (aDigest == null)
			aDigest = theDefaultDigestAlgorithm;
		Enumeration aContentsEnumeration = myContents.keys();
		while (aContentsEnumeration.hasMoreElements()) {
			String aName = (String) aContentsEnumeration.nextElement();
			byte[] theContentBytes = (byte[]) myContents.get(aName);
			MessageDigest aMessageDigest = MessageDigest.getInstance(aDigest);
			aMessageDigest.update(theContentBytes);
			Attributes anAttributes = myManifest.getAttributes(aName);
			// An entry with no manifest section gets a new, empty one, so that the digest can be
			// stored in it.
			if (anAttributes == null)
				myManifest.getEntries().put(aName,
						anAttributes = new Attributes());
			String aValue = new String(Base64.encode(aMessageDigest.digest()));
			// a section that holds this digest already (jarsigner names it SHA-1-Digest) stays as its signers hashed it
			if (!anAttributes.containsValue(aValue))
				anAttributes.putValue(aDigest + "-Digest", aValue);
		}
	}

	/**
	 * Runs verifySignature first so that the signer tables are filled, ignores any failure from
	 * it, and returns the union of the signers of all entries.
	 */
	public X509Certificate[] getCerts() {
		try {
			verifySignature();
		}
		catch (Exception ignored) {
		}
		Set aSet = new HashSet();
		for (Enumeration certEnum = mySignatureCertificates.elements(); certEnum
				.hasMoreElements();) {
			Set aCertificateSet = (Set) certEnum.nextElement();
			if (aCertificateSet == null)
				continue;
			aSet.addAll(aCertificateSet);
		}
		return (X509Certificate[]) aSet.toArray(new X509Certificate[aSet.size()]);
	}

	public byte[] getContent(String aContentName) {
		return (byte[]) myContents.get(aContentName);
	}

	/**
	 * The lookup uses the certificate as a key, so it finds only certificates equal to those
	 * recorded by verifySignature or addSignature; it returns null when nothing is recorded.
	 */
	public String[] getContentsSignedBy(Certificate aCertificate) {
		Set result = (Set) myContentsBySigners.get(aCertificate);
		if (result == null)
			return null;
		return (String[]) result.toArray(new String[result.size()]);
	}

	public String getFileTypeDescription() {
		return "Jar File";
	}

	public String getFileTypeExtension() {
		return "jar";
	}

	public X509Certificate[] getSignersFor(String aContentName) {
		Set aSet = (Set) mySignatureCertificates.get(aContentName);
		if (aSet == null)
			return null;
		return (X509Certificate[]) aSet.toArray(new X509Certificate[aSet.size()]);
	}

	/**
	 * Returns null until some entry without certificates has been seen.
	 */
	public String[] getUnsignedContents() {
		Set result = (Set) myContentsBySigners.get("(none)");
		if (result == null)
			return null;
		return (String[]) result.toArray(new String[result.size()]);
	}

	protected void initManifest() {
		myManifest = new Manifest();
		myManifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		myManifest.getMainAttributes().putValue("Created-By",
				"SmartTrust signing tool 1.0");
	}

	public static void main(String aParams[]) {
		try {
			SignedJarFile aJar = new SignedJarFile();
			aJar.readFrom(new File(aParams.length > 0 ? aParams[0]
					: "h:\\projekt\\certadm\\trust.store"));
			aJar.verifySignature();
			System.out.println(aJar);
		}
		catch (IOException e) {
		}
		catch (SignatureException e) {
		}
	}

	// Builds an upper-case base name of at most 8 allowed characters from the subject name
	protected String makeSignatureBaseName(Name aSubjectDN) {
		String anHCN = aSubjectDN.getName();
		char[] aChars = new char[8];
		int aCharsPos = 0;
		int anHCNLength = anHCN.length();
		for (int i = 0; aCharsPos < 8
				&& i < anHCNLength; i++) {
			if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-".indexOf(anHCN.charAt(i)) != -1)
				aChars[aCharsPos++] = anHCN.charAt(i);
		}
		if (aCharsPos == 0)
			return "DEFAULT";
		// With fewer than 8 characters, the array is cut down so that unused slots do not end up
		// in the string.
		if (aCharsPos < 8) {
			char[] aNewCharsArray = new char[aCharsPos];
			System.arraycopy(aChars, 0, aNewCharsArray, 0, aCharsPos);
			aChars = aNewCharsArray;
		}
		return new String(aChars).toUpperCase();
	}

	public Enumeration names() {
		return myContents.keys();
	}

	protected byte[] readAll(ZipFile aZipFile, ZipEntry aZipEntry)
			throws IOException {
		// Relies on the entry reporting its uncompressed size and keeps reading until that many
		// bytes are filled.
		int aSize = (int) aZipEntry.getSize();
		byte[] anEntryData = new byte[aSize];
		InputStream aZipInputStream = aZipFile.getInputStream(aZipEntry);
		int anOffset = 0;
		while (anOffset < aSize)
			anOffset = anOffset
					+ aZipInputStream.read(anEntryData, anOffset, aSize
							- anOffset);
		return anEntryData;
	}

	protected byte[] readAll(ZipInputStream aZipInputStream, ZipEntry aZipEntry)
			throws IOException {
		return com.ixnemex.file.ReadAll.fromStream(aZipInputStream);
	}

	public void readFrom(File aFile) throws IOException {
		readFrom(new FileInputStream(aFile));
	}

	public void readFrom(InputStream anInputStream) throws IOException {
		// Passing true makes the stream check entries against the signature files, which is what
		// lets verifySignature obtain their certificates.
		myJarInputStream = new JarInputStream(anInputStream, true);

		Manifest aManifest;
		// The manifest is written out and parsed again, so this object holds its own Manifest,
		// separate from the one the stream returned; a jar without a manifest gets a fresh default
		// one.
		if ((aManifest = myJarInputStream.getManifest()) != null) {
			ByteArrayOutputStream aManifestData = new ByteArrayOutputStream();
			aManifest.write(aManifestData);
			myManifest = new Manifest(new ByteArrayInputStream(aManifestData
					.toByteArray()));
		}
		else {
			this.initManifest();
		}
	}

	public void remove(String aFilename) {
		myContents.remove(aFilename);
		mySignatureCertificates.remove(aFilename);
	}

	/**
	 * Bytes are compared by content, and only the first matching name is removed.
	 */
	public void removeContent(byte[] aContent) {
		Enumeration anEnumeration = myContents.keys();
		while (anEnumeration.hasMoreElements()) {
			String aName = (String) anEnumeration.nextElement();
			if (ByteArray.equals((byte[]) myContents.get(aName), aContent)) {
				myContents.remove(aName);
				mySignatureCertificates.remove(aName);
				break;
			}
		}
	}

	/**
	 * mySignatureFiles stays as it is, but writeTo emits only the keys of mySignatures, so the old
	 * .SF files are not written.
	 */
	public void removeSignatures() {
		mySignatures = new Hashtable();
		mySignatureCertificates = new Hashtable();
	}

	/** Lists the contents, each with the certificates of its signers. */
	public String toString() {
		StringBuffer aList = new StringBuffer();
		for (Enumeration aNames = names(); aNames.hasMoreElements();) {
			String aName = (String) aNames.nextElement();
			aList.append(aName + "\n");
			X509Certificate[] aSigners = getSignersFor(aName);
			for (int i = 0; aSigners != null && i < aSigners.length; i++)
				aList.append("    signed by " + certificateIdentifier(aSigners[i], true) + "\n");
		}
		return aList.toString();
	}

	/**
	 * Reads the whole stream once, and only this fills myContents; after readFrom, names,
	 * getContent and the signer tables stay empty until it runs.
	 */
	public void verifySignature() throws SignatureException {
		JarEntry anEntry = null;
		JarEntry aLastEntry = null;
		Vector someSignatureFiles = new java.util.Vector();
		// Example: SMARTCARDXYZ.SF
		// SMARTCARDXYZ.RSA
		try {
			if (myJarInputStream == null)
				throw new SignatureException("Not initialized jar yet");

			aLastEntry = myJarInputStream.getNextJarEntry();
			while (myJarInputStream.available() > 0) {
				// Entries outside META-INF are content and are stored by name; META-INF entries
				// are looked at only for .SF and .RSA files.
				if (!aLastEntry.getName().startsWith("META-INF")
						&& !aLastEntry.getName().startsWith("/META-INF")) {
					byte[] aContent = com.ixnemex.file.ReadAll
							.fromStream(myJarInputStream);
					myContents.put(aLastEntry.getName(), aContent);
					anEntry = aLastEntry;
				}
				else {
					String aBaseName = aLastEntry.getName().substring(
							aLastEntry.getName().indexOf("F") + 2);
					if (aLastEntry.getName().endsWith(".SF")) {
						aBaseName = aBaseName.substring(0,
								aBaseName.length() - ".SF".length());
						mySignatureFiles.put(aBaseName, readAll(
								myJarInputStream, aLastEntry));
					}
					if (aLastEntry.getName().endsWith(".RSA")) {
						String aName = aBaseName.substring(0, aBaseName
								.length()
								- ".RSA".length());
						mySignatures.put(aName, readAll(myJarInputStream,
								aLastEntry));
					}
				}
				aLastEntry = myJarInputStream.getNextJarEntry();
				// Certificates are taken from the previous content entry only after the stream has
				// moved past it, because a JarEntry reports its certificates only once its data
				// has been read in full.
				if (anEntry != null) {
					Set aCertificateSet = new HashSet();
					Certificate[] certificates = anEntry.getCertificates();
					for (int i = 0; certificates != null && i < certificates.length; i++) {
						try {
							// The name --> signers table gets certificates re-parsed from their
							// encoding, while myContentsBySigners is keyed by the certificate
							// objects the stream returned.
							aCertificateSet
									.add(new X509CertificateImpl(certificates[i]
											.getEncoded()));
							Set aSet = (Set) myContentsBySigners
									.get(certificates[i]);
							if (aSet == null) {
								aSet = new HashSet();
								myContentsBySigners.put(certificates[i], aSet);
							}
							aSet.add(anEntry.getName());
						}
						catch (CertificateException ignored) {
						}
					}
					// An entry with no certificates is listed under "(none)", and the name -->
					// signers table maps it to an empty set.
					if (certificates == null || certificates.length == 0) {
						Set aSet = (Set) myContentsBySigners.get("(none)");
						if (aSet == null) {
							aSet = new HashSet();
							myContentsBySigners.put("(none)", aSet);
						}
						aSet.add(anEntry.getName());
					}
					mySignatureCertificates.put(anEntry.getName(),
							aCertificateSet);
				}
			}
		}
		catch (IOException e) {
			throw new SignatureException("Cannot read from stream: "
					+ e.getMessage());
		}
	}

	public void writeTo(File aFile) throws IOException {
		writeTo(new FileOutputStream(aFile));
	}

	public void writeTo(OutputStream anOutputStream) throws IOException {
		if (myManifest == null)
			initManifest();
		// The JarOutputStream constructor writes the manifest as the first entry, ahead of the
		// signature pairs and contents.
		JarOutputStream aJarOutputStream = new JarOutputStream(anOutputStream,
				myManifest);
		Enumeration anEnumeration = mySignatures.keys();
		while (anEnumeration.hasMoreElements()) {
			SignedMessage aMessage;
			String aSignatureName = (String) anEnumeration.nextElement();
			try {
				// Each stored signature is decoded and encoded again, so bytes that do not parse
				// abort the write with a RuntimeException.
				aMessage = new SignedMessage(new DerDecode(
						(byte[]) mySignatures.get(aSignatureName)));
			}
			catch (AsnException e) {
				throw new RuntimeException(anEnumeration.toString());
			}
			aJarOutputStream.putNextEntry(new ZipEntry("META-INF/"
					+ aSignatureName + ".SF"));
			aJarOutputStream.write((byte[]) mySignatureFiles
					.get(aSignatureName));
			aJarOutputStream.putNextEntry(new ZipEntry("META-INF/"
					+ aSignatureName + ".RSA"));
			try {
				aJarOutputStream.write(aMessage.toByteArray());
			}
			catch (AsnException e) {
			}
		}
		// Content entries follow the signature entries, in the order the table hands out its keys.
		Enumeration anEnumeration2 = myContents.keys();
		while (anEnumeration2.hasMoreElements()) {
			String aName = (String) anEnumeration2.nextElement();
			JarEntry anEntry = new JarEntry(aName);
			byte[] theEntryBytes = (byte[]) myContents.get(aName);
			aJarOutputStream.putNextEntry(anEntry);
			aJarOutputStream.write(theEntryBytes);
			aJarOutputStream.closeEntry();
		}
		aJarOutputStream.finish();
		aJarOutputStream.flush();
		aJarOutputStream.close();
		// Closes the caller's stream as well, so it cannot be used after the write.
		anOutputStream.close();
	}
}
