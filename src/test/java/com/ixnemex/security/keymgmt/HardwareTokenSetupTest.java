/*
 * Tests HardwareTokenSetup in two ways: as a command-line program in a separate JVM, whose printed
 * output is matched exactly, and as an object whose key-pair methods are called directly on a
 * softhsm2 token. openssl issues the CA certificate and checks the requests that the program
 * writes.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.security.provider.ID2;

import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/** P1: HardwareTokenSetup administers the keys and certificates of a softhsm2 token. */
public class HardwareTokenSetupTest extends TestCase
{
	/** Runs the program through the launcher, as its users do (its main ends with System.exit). */
	static String run(String... args)
	throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList("./run.sh", HardwareTokenSetup.class.getName()));
		command.addAll(Arrays.asList(args));
		// Error output is merged into the output, so failures such as the wrong PIN at the end
		// show up in the returned text.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return output;
	}

	public void testTokenAdministration()
	throws Exception
	{
		assertTrue(run("-help").startsWith("Usage: HardwareTokenSetup <action>... [options]\n"));
		String slot = "" + SoftHsm.token("p1");
		String req = Openssl.file("p1req.pem").getPath();
		String out = run("-slot", slot, "-pin", SoftHsm.thePin, "-genrsa", "1024", "-id", "0x01",
			"-genreq", "CN=Token User, O=Example, c=se", "-file", req);
		assertTrue(out, out.contains("Generating RSA key pair...\nGenerating PKCS#10 request...\nSaving request to file...\nDone."));
		// openssl checks the request's signature against the public key it contains, which shows
		// that the token's private key signed it.
		Openssl.run("req", "-in", "p1req.pem", "-verify", "-noout");
		// only the value of C= is upper-cased, wherever it stands
		run("-slot", slot, "-pin", SoftHsm.thePin, "-id", "0x01", "-genreq", "CN=Jane Doe, C=se, O=Example, L=Stockholm",
			"-file", Openssl.file("p1req2.pem").getPath());
		// Besides the upper-cased country, the names come out in the reverse of the order given on
		// the command line.
		assertEquals("subject=L = Stockholm, O = Example, C = SE, CN = Jane Doe\n", Openssl.run("req", "-in", "p1req2.pem", "-noout", "-subject"));
		Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "p1ca.key", "-out", "p1ca.pem", "-subj", "/CN=P1 CA");
		Openssl.run("x509", "-req", "-in", "p1req.pem", "-CA", "p1ca.pem", "-CAkey", "p1ca.key", "-set_serial", "5", "-out", "p1.pem");
		// A DES3 secret key under a second id gives the listing a second kind of object.
		run("-slot", slot, "-pin", SoftHsm.thePin, "-genkey", "DES3", "-id", "0x02", "-label", "des");
		out = run("-slot", slot, "-pin", SoftHsm.thePin, "-setcert", Openssl.file("p1.pem").getPath(), "-id", "0x01");
		assertTrue(out, out.endsWith("Storing certificate...\nDone.\n"));

		out = run("-slot", slot, "-pin", SoftHsm.thePin, "-list");
		assertTrue(out, out.contains("  ID : 0x01\n"));
		assertTrue(out, out.contains("     Certificate\n\t Subject DN: cn=Token User,o=Example,c=SE\n\t Issuer  DN: cn=P1 CA\n"));
		assertTrue(out, out.contains("     Public Key\n\t Key length : 1024 bits\n"));
		assertTrue(out, out.contains("     Private Key\n"));
		assertTrue(out, out.contains("  ID : 0x02\n     Secret Key\n\t Key type: DES3\n\t Label: des\n"));

		// Each removal is counted: the secret key of 0x02, then the certificate of 0x01, then the
		// two key objects that remain.
		assertEquals("Destroying 1 objects...\nDone.\n", run("-slot", slot, "-pin", SoftHsm.thePin, "-remove", "-id", "0x02"));
		assertEquals("Destroying 1 objects...\nDone.\n", run("-slot", slot, "-pin", SoftHsm.thePin, "-removecerts", "-id", "0x01"));
		assertEquals("Destroying 2 objects...\nDone.\n", run("-slot", slot, "-pin", SoftHsm.thePin, "-removeall"));
		assertEquals("Error: Failed to open a session: 160 (0xA0) CKR_PIN_INCORRECT, login\n",
			run("-slot", slot, "-pin", "9999", "-list"));
	}

	public void testKeyPairRules()
	throws Exception
	{
		// This test uses a token with its own label, so the objects from testTokenAdministration
		// do not count here.
		int slot = (int) SoftHsm.token("p1rules");
		HardwareTokenSetup setup = new HardwareTokenSetup();
		setup.setSlot(slot);
		setup.setPin(SoftHsm.thePin);
		setup.setId(new byte[] {1});
		try {
			setup.findKeyPairHandles(setup.getSession());
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals("5 (0x5) CKR_GENERAL_ERROR, Found no key pair in slot " + slot, e.getMessage());
		}
		// The false argument stands for no -force, so a second call with the same id must fail.
		setup.generateKeyPair(setup.getSession(), false);
		// an id in use is not taken again without -force
		try {
			setup.generateKeyPair(setup.getSession(), false);
			fail();
		}
		catch (Pkcs11Exception e) {
			assertTrue(e.getMessage().endsWith("Found existing key objects with same ID"));
		}
		// an unknown id finds nothing; without an id the only pair is taken
		setup.setId(new byte[] {2});
		try {
			setup.findKeyPairHandles(setup.getSession());
			fail();
		}
		catch (Pkcs11Exception e) {
			assertTrue(e.getMessage().endsWith("Found no key pair in slot " + slot + " with ID 0x02"));
		}
		setup.setId(null);
		// With no id set, the single pair on the token is returned; pair[0] and pair[1] are read
		// for different attributes below.
		ObjectHandle[] pair = setup.findKeyPairHandles(setup.getSession());
		// made with the defaults: a 2048-bit modulus and the public exponent 65537
		Attribute[] rsa = {new Attribute(288), new Attribute(290)};
		pair[0].getAttributeValue(rsa);
		// 256 bytes times 8 is 2048 bits.
		assertEquals(256, rsa[0].getValue().length);
		// BigInteger(1, ...) reads the bytes as an unsigned big-endian number.
		assertEquals(65537, new java.math.BigInteger(1, rsa[1].getValue()).intValue());
		Attribute[] id = {new Attribute(258)};
		pair[1].getAttributeValue(id);
		assertTrue(Arrays.equals(new byte[] {1}, id[0].getValue()));

		// a certificate of another key is not stored with the pair
		Security.addProvider(new ID2());
		// other.pem gets a fresh key, so its public key cannot match the token's, and
		// storeCertificate throws before anything is stored.
		Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "other.key", "-out", "other.pem", "-subj", "/CN=Other");
		X509Certificate other = Openssl.certificate("other.pem");
		try {
			setup.storeCertificate(setup.getSession(), other, false);
			fail();
		}
		catch (CertificateException e) {
			assertEquals("Certificate public key does not match token public key", e.getMessage());
		}
	}
}
