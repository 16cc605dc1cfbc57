/*
 * Tests FileSigner end to end by running it as a separate process through run.sh and comparing
 * everything it prints. Each test gets its signing key from the SoftHsm token via SignerToken,
 * with -key 1 picking the one key listed. testConfigFile covers help, listing, a wrong PIN,
 * signing, a write failure, a tampered file and removal. testJar covers signing, a tampered entry
 * and removal, then adds the token's signature beside one made by jarsigner.
 */
package com.ixnemex.file;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.file.jar.SignedJarFile;
import com.ixnemex.security.keymgmt.SignerToken;
import com.ixnemex.util.config.tree.SignedConfigFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import junit.framework.TestCase;

/** P2: FileSigner signs, verifies, views and removes the signatures of config files and jars with the token's key. */
public class FileSignerTest extends TestCase
{
	/**
	 * The distinguished name FileSigner prints for the token's certificate, in its lower-case
	 * form.
	 */
	static final String theSigner = "cn=" + SignerToken.theName + ",o=Keys,c=SE";

	/** Runs FileSigner through the launcher (its main ends with System.exit); the filter picks the token's key. */
	static String run(Class type, String... args)
	throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList("./run.sh", FileSigner.class.getName(), "-type",
			type.getName()));
		command.addAll(Arrays.asList(args));
		// Error output is merged so that error messages reach the returned text the assertions
		// compare.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// Set in the environment because the launched JVM reads the property, not this one.
		builder.environment().put("JAVA_OPTS", "-DSignatureCertFilter=cn=" + SignerToken.theName);
		Process process = builder.start();
		// The output is read to its end before waitFor, and the exit code is ignored: a failure
		// shows only in the printed text.
		String output = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return output;
	}

	public void testConfigFile()
	throws Exception
	{
		SignerToken.slot();
		Class type = SignedConfigFile.class;
		assertTrue(run(type, "-help").startsWith(
			"FileSigner: signs, verifies, views and removes the signatures of a Configuration File (*.conf).\n"));
		// The single key is listed as number 1, which the -key 1 runs below select.
		assertEquals("   1  " + theSigner + "\n      Key Usage : \n\nDone\n", run(type, "-list"));

		File file = Openssl.file("p2.conf");
		String text = "; never signed\nserver.host=example.org\nserver.port=636\n";
		Files.writeString(file.toPath(), text);
		String name = file.getPath();
		// The module's wrong-PIN code passes through to FileSigner's message unchanged.
		assertEquals("Failed to locate/access cert and key #1 : 160 (0xA0) CKR_PIN_INCORRECT, login\n",
			run(type, "-file", name, "-key", "1", "-pin", "9999"));
		assertEquals("Creating signature using " + theSigner + "\nDone.\n",
			run(type, "-file", name, "-key", "1", "-pin", SoftHsm.thePin));
		String signed = Files.readString(file.toPath());
		// The signature block follows the original text unchanged and uses CRLF line ends.
		assertTrue(signed, signed.startsWith(text + "-----BEGIN DIGITAL SIGNATURE-----\r\n"));
		String out = run(type, "-file", name, "-view", "-verify");
		assertTrue(out, out.startsWith("Signature Certificate(s):\n    " + theSigner + "\n")
			&& out.endsWith("\nSignature(s) verified OK\nDone.\n"));

		// the signed file cannot be written: the run stops at the error, with no "Done."
		File blocked = new File(file.getCanonicalPath() + ".new");
		// A folder at the canonical path plus ".new" makes FileSigner's write of the new file
		// fail; the expected message shows it writes there.
		blocked.mkdir();
		assertEquals("Creating signature using " + theSigner + "\nFailed to create the new configuration file: "
			+ blocked.getPath() + " (Is a directory)\n", run(type, "-file", name, "-key", "1", "-pin", SoftHsm.thePin));
		// Removed so the later runs can write the signed file again.
		blocked.delete();

		// One changed digit makes the signed content's digest differ from the MessageDigest
		// attribute.
		Files.writeString(file.toPath(), signed.replace("port=636", "port=637"));
		assertEquals("Failed to read file " + name + ": Signature is malformed : Bad authenticated attribute: MessageDigest\n",
			run(type, "-file", name, "-verify"));

		// The signed text is restored so that -remove gives back exactly the original text.
		Files.writeString(file.toPath(), signed);
		assertEquals("Signature Certificate(s):\n    <no certificate: file not signed>\n\nDone.\n",
			run(type, "-file", name, "-remove", "-view"));
		assertEquals(text, Files.readString(file.toPath()));
	}

	public void testJar()
	throws Exception
	{
		SignerToken.slot();
		Class type = SignedJarFile.class;
		File file = Openssl.file("p2.jar");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
			jar.putNextEntry(new JarEntry("ca.crt"));
			jar.write(Files.readAllBytes(Openssl.file("signer.pem").toPath()));
			jar.putNextEntry(new JarEntry("notes.txt"));
			jar.write("trusted".getBytes());
		}
		String name = file.getPath();
		assertEquals("Creating signature using " + theSigner + "\nDone.\n",
			run(type, "-file", name, "-key", "1", "-pin", SoftHsm.thePin));
		String out = run(type, "-file", name, "-view", "-verify");
		assertTrue(out, out.startsWith("Signature Certificate(s):\n    " + theSigner + "\n")
			&& out.endsWith("\nSignature(s) verified OK\nDone.\n"));

		// one changed byte of an entry
		File tampered = Openssl.file("p2x.jar");
		// Copies every entry, including the META-INF signature files, changing only notes.txt from
		// "trusted" to "Trusted".
		try (ZipFile in = new ZipFile(file); JarOutputStream jar = new JarOutputStream(new FileOutputStream(tampered))) {
			for (ZipEntry entry : java.util.Collections.list(in.entries())) {
				byte[] data = in.getInputStream(entry).readAllBytes();
				if (entry.getName().equals("notes.txt"))
					data = "Trusted".getBytes();
				// A fresh entry, so sizes and CRC are computed for the data written rather than
				// taken from the source jar.
				jar.putNextEntry(new ZipEntry(entry.getName()));
				jar.write(data);
			}
		}
		assertEquals("Failed to read file " + tampered.getPath() + ": SHA1 digest error for notes.txt\n",
			run(type, "-file", tampered.getPath(), "-verify"));

		assertEquals("Signature Certificate(s):\n\nDone.\n", run(type, "-file", name, "-remove", "-view"));
		try (JarFile jar = new JarFile(file)) {
			// Removing drops the signature file but keeps the entries' contents.
			assertNull(jar.getEntry("META-INF/CNSIGNER.SF"));
			assertEquals("trusted", new String(jar.getInputStream(jar.getEntry("notes.txt")).readAllBytes()));
		}

		// -add keeps the signature of jarsigner (SHA-1, the CA's openssl key) beside the token key's
		Openssl.run("pkcs12", "-export", "-in", "signer-ca.pem", "-inkey", "signer-ca.key", "-name", "jsigner", "-out",
			"jsigner.p12", "-passout", "pass:secret");
		Process jarsigner = new ProcessBuilder(System.getProperty("java.home") + "/bin/jarsigner", "-keystore",
			Openssl.file("jsigner.p12").getPath(), "-storepass", "secret", "-digestalg", "SHA-1", "-sigalg", "SHA1withRSA",
			name, "jsigner").redirectErrorStream(true).start();
		assertTrue(new String(jarsigner.getInputStream().readAllBytes()).contains("jar signed."));
		// With -add the jarsigner signature is kept, so the view below lists both signers.
		assertEquals("Creating signature using " + theSigner + "\nDone.\n",
			run(type, "-file", name, "-key", "1", "-pin", SoftHsm.thePin, "-add"));
		out = run(type, "-file", name, "-view", "-verify");
		assertTrue(out, out.contains("\n    cn=Signer CA\n") && out.contains("\n    " + theSigner + "\n")
			&& out.endsWith("\nSignature(s) verified OK\nDone.\n"));
	}
}
