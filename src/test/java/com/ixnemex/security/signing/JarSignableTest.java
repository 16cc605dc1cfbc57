/*
 * Checks what JarSignable reports for a jar that holds one openssl-made certificate and one plain
 * text entry: only the certificate shows, as its subject followed by its issuer and serial. The
 * jar is unsigned, yet it is read through SignedJarFile, whose readFrom and verifySignature run
 * before JarSignable is built.
 */
package com.ixnemex.security.signing;

import com.ixnemex.Openssl;
import com.ixnemex.file.jar.SignedJarFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import junit.framework.TestCase;

/** L14: what SignDialog shows of a trust-store jar to be signed: its certificates, not its other entries. */
public class JarSignableTest extends TestCase
{
	public void testShowsTheJarsCertificates()
	throws Exception
	{
		Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "l14.key", "-out", "l14.der", "-subj",
			"/CN=Jar Signer", "-set_serial", "12", "-outform", "DER");
		byte[] der = Files.readAllBytes(Openssl.file("l14.der").toPath());
		File file = Openssl.file("l14.jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
			jar.putNextEntry(new JarEntry("signer.crt"));
			jar.write(der);
			jar.putNextEntry(new JarEntry("notes.txt"));
			jar.write("not a certificate".getBytes());
		}
		SignedJarFile jar = new SignedJarFile();
		jar.readFrom(file);
		// The jar carries no signature; the test expects this call to return without throwing.
		jar.verifySignature();
		JarSignable signable = new JarSignable(jar);
		// The certificate is self-signed, so subject and issuer match; serial 12 prints as given,
		// and the text entry adds no line.
		assertEquals("cn=Jar Signer (cn=Jar Signer, 12)\n", signable.getToBeSignedAsText());
	}
}
