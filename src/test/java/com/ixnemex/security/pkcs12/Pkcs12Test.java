/*
 * Runs the Pkcs12 command-line program against openssl in both directions. openssl writes PKCS#12
 * files with several legacy encryption and MAC settings, and the program must decode each into one
 * file per bag; the program writes a file from a certificate, a key and a CRL, and openssl must
 * unpack it to the same bytes. Each test first calls SignedDataTest.makeSigner and then names the
 * user and CA files: bare for openssl, by full path for the program. The last test checks the
 * iteration count that Pkcs12Crypto gives a parameterless algorithm.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.MainOutput;
import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.SignedDataTest;

import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

/** P3: the Pkcs12 program decodes openssl's legacy files and encodes files that openssl reads. */
public class Pkcs12Test extends TestCase
{
	/**
	 * The program takes full paths, while the openssl commands name the same files bare.
	 */
	static String path(String theName)
	{
		return Openssl.file(theName).getPath();
	}

	/**
	 * Compares the two files byte for byte, so an output matches only if its encoding is identical
	 * to the file openssl wrote.
	 */
	static boolean same(String theName, String theOther)
	throws Exception
	{
		return Arrays.equals(Files.readAllBytes(Openssl.file(theName).toPath()), Files.readAllBytes(Openssl.file(theOther).toPath()));
	}

	public void testDecodesOpensslLegacyFile()
	throws Throwable
	{
		SignedDataTest.makeSigner();
		// certificates under RC2-40, the key under 3DES
		Openssl.run("pkcs12", "-export", "-legacy", "-in", "user.pem", "-inkey", "user.key", "-certfile", "ca.pem",
			"-name", "user key", "-passout", "pass:secret", "-out", "legacy.p12");
		// With "-out bag" the asserts below expect output files named bag-1.cer and bag-3.key,
		// which are the prefix, a dash, the object number and an extension.
		String out = MainOutput.of(Pkcs12.class, new String[] {path("legacy.p12"), "secret", "-out", path("bag")});
		// Only the '#' that starts the local key id is matched, not its value.
		assertTrue(out, out.startsWith("\nObj-1: CertBag: FriendlyName=user key,\n LocalKeyId=#"));
		// The second certificate bag holds the CA from -certfile, which got no -name, so null is
		// printed where the attributes would go.
		assertTrue(out, out.contains("\nObj-2: CertBag: null\n"));
		assertTrue(out, out.contains("\nObj-3: KeyBag: FriendlyName=user key,\n"));
		assertTrue(same("bag-1.cer", "user.der"));
		assertTrue(same("bag-3.key", "user.p8"));
	}

	/** keys and certificates under two-key triple DES; a MAC over MD5 */
	public void testDecodesTwoKeyDesAndMd5MacFiles()
	throws Throwable
	{
		SignedDataTest.makeSigner();
		Openssl.run("pkcs12", "-export", "-legacy", "-certpbe", "PBE-SHA1-2DES", "-keypbe", "PBE-SHA1-2DES", "-in", "user.pem",
			"-inkey", "user.key", "-passout", "pass:secret", "-out", "des2.p12");
		Openssl.run("pkcs12", "-export", "-legacy", "-macalg", "md5", "-in", "user.pem", "-inkey", "user.key",
			"-passout", "pass:secret", "-out", "md5.p12");
		// Without -certfile each file holds one certificate and one key, so the key is object 2
		// here.
		for (String name : new String[] {"des2", "md5"}) {
			String out = MainOutput.of(Pkcs12.class, new String[] {path(name + ".p12"), "secret", "-out", path(name)});
			assertTrue(out, out.contains("\nObj-2: KeyBag: "));
			assertTrue(name, same(name + "-1.cer", "user.der"));
			assertTrue(name, same(name + "-2.key", "user.p8"));
		}
	}

	public void testEncodesFileThatOpensslReads()
	throws Throwable
	{
		SignedDataTest.makeSigner();
		// A minimal ca configuration for "openssl ca -gencrl": the empty index.txt lists no
		// revoked certificates, and crlnumber supplies the CRL's starting number.
		Files.write(Openssl.file("ca.cnf").toPath(), "[ca]\ndefault_ca=x\n[x]\ndatabase=index.txt\ncrlnumber=crlnumber\ndefault_md=sha1\ndefault_crl_days=30\n".getBytes());
		Files.write(Openssl.file("index.txt").toPath(), new byte[0]);
		Files.write(Openssl.file("crlnumber").toPath(), "01\n".getBytes());
		Openssl.run("ca", "-config", "ca.cnf", "-gencrl", "-keyfile", "ca.key", "-cert", "ca.pem", "-out", "ca.crl");
		Openssl.run("crl", "-in", "ca.crl", "-outform", "DER", "-out", "ca.crl.der");

		// -des3 selects the encryption; each of the three input files is reported as "Added" in
		// the order given.
		String out = MainOutput.of(Pkcs12.class, new String[] {path("made.p12"), "pw", "-des3",
			path("user.der"), path("user.p8"), path("ca.crl.der")});
		assertEquals("Added: " + path("user.der") + "\nAdded: " + path("user.p8") + "\nAdded: " + path("ca.crl.der") + "\n", out);
		// openssl takes the certificate and the key with the password (it knows no CRL bag)
		Openssl.run("pkcs12", "-in", "made.p12", "-passin", "pass:pw", "-nodes", "-out", "made.pem");
		// With -nodes, openssl writes the key and the certificate into one PEM file; pkcs8 and
		// x509 each take their part out as DER for the byte comparison.
		Openssl.run("pkcs8", "-topk8", "-nocrypt", "-in", "made.pem", "-outform", "DER", "-out", "made.p8");
		Openssl.run("x509", "-in", "made.pem", "-outform", "DER", "-out", "made.der");
		assertTrue(same("made.p8", "user.p8"));
		assertTrue(same("made.der", "user.der"));

		// Decoding the written file again shows the CRL bag as object 2, which gives made-2.crl.
		MainOutput.of(Pkcs12.class, new String[] {path("made.p12"), "pw", "-out", path("made")});
		assertTrue(same("made-2.crl", "ca.crl.der"));
	}

	public void testWrongPasswordGivesOwnMessage()
	throws Throwable
	{
		SignedDataTest.makeSigner();
		Openssl.run("pkcs12", "-export", "-legacy", "-in", "user.pem", "-inkey", "user.key", "-passout", "pass:secret",
			"-out", "pw.p12");
		// The program prints a wrong password as a single "Exception" line carrying the
		// SignatureException's own message.
		assertEquals("Exception java.security.SignatureException: Bad password\n",
			MainOutput.of(Pkcs12.class, new String[] {path("pw.p12"), "wrong"}));
	}

	/** An algorithm given without parameters gets a salt and a count of iterations to encrypt with. */
	public void testEncryptionWithoutParametersIterates()
	throws Exception
	{
		// The algorithm id holds only the OID; getEncryptCipher fills in its parameter in place,
		// and the assert reads 2048 iterations back from it.
		com.ixnemex.security.x509.AlgorithmId alg = new com.ixnemex.security.x509.AlgorithmId(Pkcs12.thePbeWithSha1And3KeyTripleDesCbc);
		Pkcs12Crypto.getEncryptCipher(alg, "secret");
		assertEquals(2048, ((PbeParameter) alg.getParameter()).getIterations());
	}
}
