/*
 * Tests SignedJarFile and ManifestDigester against what the JDK writes and verifies. The first
 * test builds a two-entry jar, one entry with a long non-ASCII name, signs it, checks the listing
 * printed by main, and checks that JarInputStream finds the signer on both entries. The second
 * writes a manifest with the JDK and checks that ManifestDigester's digests of the main and entry
 * sections equal SHA-1 over the matching byte ranges, for CRLF and for bare LF line ends.
 */
package com.ixnemex.file.jar;

import com.ixnemex.MainOutput;
import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.SignedDataTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import junit.framework.TestCase;

/** P18: SignedJarFile signs a trust-store jar and lists it; its signature files as the JDK's jar verifier reads them. */
public class SignedJarFileTest extends TestCase
{
	public void testMainListsAJarItSigned()
	throws Throwable
	{
		// Makes the signer's certificate and key, which cert() and key() then return.
		SignedDataTest.makeSigner();
		X509Certificate cert = SignedDataTest.cert();
		// a name long enough to be continued in the manifest, which breaks it inside the "é"
		String[] names = {"ca.crt", "trusted/" + "x".repeat(57) + "é.crt"};
		File plain = Openssl.file("p18plain.jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(plain))) {
			for (String name : names) {
				jar.putNextEntry(new JarEntry(name));
				jar.write(cert.getEncoded());
			}
		}
		SignedJarFile signer = new SignedJarFile();
		signer.readFrom(plain);
		// The jar has no signature yet, so every entry is reported as unsigned.
		signer.verifySignature();
		assertEquals(names.length, signer.getUnsignedContents().length);
		signer.addSignature(cert, SignedDataTest.key());
		File signed = Openssl.file("p18.jar");
		signer.writeTo(signed);

		String out = MainOutput.of(SignedJarFile.class, new String[] {signed.getPath()});
		for (String name : names)
			assertTrue(out, out.contains(name + "\n    signed by o=Ixn,cn=User\n"));
		// the JDK's verifier takes every entry as signed by it
		try (JarInputStream in = new JarInputStream(new FileInputStream(signed))) {
			int signedEntries = 0;
			for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
				// JarInputStream knows an entry's certificates only after its data has been read
				// to the end.
				in.readAllBytes();
				// Files under META-INF are the signature files themselves and carry no signer.
				if (!entry.getName().startsWith("META-INF/"))
					signedEntries += Arrays.asList(entry.getCertificates()).contains(cert) ? 1 : 0;
			}
			assertEquals(2, signedEntries);
		}
	}

	public void testEntrySectionsWithContinuedNames()
	throws Exception
	{
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		// continued twice, and broken inside the "å"
		String name = "dir/" + "y".repeat(61) + "åäö" + "z".repeat(80);
		manifest.getEntries().put(name, new Attributes());
		manifest.getAttributes(name).putValue("SHA1-Digest", "AAAA");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		manifest.write(bytes);
		byte[] data = bytes.toByteArray();
		// The main section ends with a blank line; the only entry section starts right after it.
		int main = "Manifest-Version: 1.0\r\n\r\n".length();
		ManifestDigester digester = new ManifestDigester(data);
		MessageDigest sha1 = MessageDigest.getInstance("SHA1");
		assertTrue(Arrays.equals(sha1.digest(Arrays.copyOfRange(data, main, data.length)), digester.digestEntry(name, "SHA1")));
		assertTrue(Arrays.equals(sha1.digest(Arrays.copyOf(data, main)), digester.digestMainAttributes("SHA1")));
		// A name with no section gives null.
		assertNull(digester.digestEntry("other", "SHA1"));
		// lines may also end in a bare LF
		ByteArrayOutputStream unix = new ByteArrayOutputStream();
		for (byte b : data)
			if (b != '\r')
				unix.write(b);
		byte[] lf = unix.toByteArray();
		// With the two CRs of the main section removed, the entry section starts two bytes
		// earlier.
		assertTrue(Arrays.equals(sha1.digest(Arrays.copyOfRange(lf, main - 2, lf.length)),
			new ManifestDigester(lf).digestEntry(name, "SHA1")));
	}
}
