/*
 * Tests the KeyMaster against the softhsm token that SignerToken prepares. One test runs ZzzTest
 * in its own JVM twice, once with the right PIN and once with a wrong one, and reads its output.
 * The other starts a CA process, sets up a renewing key entry whose certificate is already inside
 * its update margin, and waits for the renewed certificate. It checks that certificate, then
 * checks that Pkcs10RenewalConnection reports a refused request and a non-HTTP URL.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.security.keymgmt.ca.CaStandIn;
import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.security.pattern.CertificatePatternFactory;
import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

import junit.framework.TestCase;

/** P16 and L13: the KeyMaster logs in to the token's key with the PIN of its config, and renews its certificate at a CA. */
public class KeyMasterTest extends TestCase
{
	/**
	 * Matches only the token's certificate, because its common name is new on each run.
	 */
	static final String thePattern = "cn=" + SignerToken.theName;

	/** Runs ZzzTest through the launcher (its main ends with System.exit) with this config and an existing stop file. */
	static String zzzTest(String pin)
	throws Exception
	{
		File conf = Openssl.file("keymaster.conf");
		// Keys carry the servant.keymaster. prefix in this file. The PIN prompt is off, so the
		// child process never waits for console input.
		Files.writeString(conf.toPath(), "servant.keymaster.pin.prompt=false\nservant.keymaster.1.pretext=ssl-client\n"
			+ "servant.keymaster.1.pretext.parameter=localhost:8089\nservant.keymaster.1.certificate=" + thePattern + "\n"
			+ "servant.keymaster.1.pin=" + pin + "\n");
		File stop = Openssl.file("keymaster.stop");
		stop.createNewFile();
		ProcessBuilder builder = new ProcessBuilder("./run.sh", ZzzTest.class.getName()).redirectErrorStream(true);
		builder.environment().put("JAVA_OPTS", "-Dkeymaster.config=" + conf + " -Dkeymaster.stop=" + stop);
		Process process = builder.start();
		String output = new String(process.getInputStream().readAllBytes());
		// The child exits with 0 even with a wrong PIN, so a failure shows only in its output.
		assertEquals(0, process.waitFor());
		return output;
	}

	public void testZzzTestLogsInAndOut()
	throws Exception
	{
		// slot() builds the token once per run, so both tests use the same key and certificate.
		SignerToken.slot();
		String out = zzzTest(SoftHsm.thePin);
		assertFalse(out, out.contains("Exception"));
		out = zzzTest("9999");
		assertTrue(out, out.contains("KeyMasterException: Configuration entry servant.keymaster.1: Failed to access private key\n"));
	}

	public void testRenewalAtTheCa()
	throws Exception
	{
		SignerToken.slot();
		Process ca = new ProcessBuilder("./run.sh", CaStandIn.class.getName(), Openssl.file("signer-ca.pem").getPath(),
			Openssl.file("signer-ca.key").getPath()).start();
		KeyMaster master = KeyMaster.getInstance();
		try {
			// The CA process prints its URL as the first line of output, and readLine blocks until
			// that line is written.
			String url = new BufferedReader(new InputStreamReader(ca.getInputStream())).readLine();
			// the certificate has less than updatemargin left: it is renewed at once
			ConfigNode config = new ConfigNode();
			config.set("pin.prompt", "false");
			config.set("1.pretext", "ssl-client");
			config.set("1.pretext.parameter", "localhost:8090");
			config.set("1.certificate", thePattern);
			config.set("1.pin", SoftHsm.thePin);
			config.set("1.type", "renewing");
			config.set("1.renewing.url", url);
			// P60D is sixty days, while SignerToken issues the certificate for 30 days, so the
			// certificate is inside the margin and renewal starts at login.
			config.set("1.renewing.updatemargin", "P60D");
			master.init(config);
			CertificatePattern pattern = CertificatePatternFactory.getCertificatePattern(thePattern);
			X509Certificate old = master.getCertificate(pattern);
			master.login();
			X509Certificate renewed = old;
			// Polls up to 100 times at 200 ms, about 20 seconds, until the certificate differs
			// from the old one. If time runs out, the checks below fail on the unchanged
			// certificate.
			for (int i = 0; i < 100 && (renewed == null || renewed.equals(old)); i++) {
				Thread.sleep(200);
				renewed = master.getCertificate(pattern);
			}
			renewed.verify(Openssl.certificate("signer-ca.pem").getPublicKey());
			// Renewal keeps the key pair and the subject; only the CA's signature and the validity
			// change.
			assertEquals(old.getPublicKey(), renewed.getPublicKey());
			assertEquals(old.getSubjectDN(), renewed.getSubjectDN());
			// Requires more than 300 days of validity: 300 × 86400000 ms = 25920000000 ms. The L
			// suffix makes the product a long.
			assertTrue(renewed.getNotAfter().getTime() - System.currentTimeMillis() > 300 * 86400000L);
			Pkcs10RenewalKeyKeeper keeper = (Pkcs10RenewalKeyKeeper) master.request(Pretext.forType("ssl-client")
				.getInstance("localhost:8090"));
			assertEquals(renewed, keeper.getCertificate());
			// a renewal that replaced the certificate counts as a success in the renewal loop
			assertTrue(keeper.renewCertificate());

			// the CA's refusal and an URL that is not HTTP
			Openssl.run("req", "-new", "-newkey", "rsa:1024", "-nodes", "-keyout", "l13.key", "-subj", "/CN=L13", "-outform", "DER",
				"-out", "l13.p10");
			byte[] request = Files.readAllBytes(Openssl.file("l13.p10").toPath());
			// Flipping the lowest bit of the last byte corrupts the request's signature, so the CA
			// answers 400.
			request[request.length - 1] ^= 1;
			try {
				new Pkcs10RenewalConnection(new URL(url)).renewCertificate(new Pkcs10(request));
				fail();
			}
			catch (Pkcs10RenewalException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("HTTP response: 400 cannot issue a certificate: "));
			}
			try {
				// The constructor checks the scheme itself, before any request is sent.
				new Pkcs10RenewalConnection(new URL("ftp://127.0.0.1/"));
				fail();
			}
			catch (Pkcs10RenewalException e) {
				assertEquals("Renewal URL is not an HTTP URL : ftp://127.0.0.1/", e.getMessage());
			}
		}
		finally {
			// Logout and destroying the CA process run in finally even when an assertion fails.
			master.logout();
			ca.destroy();
		}
	}
}
