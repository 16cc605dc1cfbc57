package com.ixnemex.license;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.ContentTypeAttribute;
import com.ixnemex.security.pkcs7.MessageDigestAttribute;
import com.ixnemex.security.pkcs7.SignedDataTest;
import com.ixnemex.security.pkcs7.SigningTimeAttribute;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.util.config.tree.ConfigFile;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

/**
 * P6: LicenseTest, the licence manager's demo, started from a folder that holds its licence directory
 * (e:/java/license). No licence can be made here, so the demo stops at the licence check: an unsigned
 * licence is refused, and so is one signed by a key of our own with all the attributes of a licence signer.
 */
public class LicenseCheckTest extends TestCase
{
	/**
	 * Plain properties with no signature block; the second run appends one in PEM.
	 */
	static final String theLicense = "license.id=acme-1\nlicense.description=Acme\nkalle.anka.quantity=7\n";

	/** Runs the demo through the launcher from a folder whose licence directory holds this file. */
	static String run(String theLicenseFile)
	throws Exception
	{
		File folder = Files.createTempDirectory(Openssl.dir.toPath(), "p6").toFile();
		// The path is made under the temporary folder, which is the demo's working directory, so
		// the demo finds its licence directory there.
		File directory = new File(folder, "e:/java/license");
		directory.mkdirs();
		Files.write(new File(directory, "acme.license").toPath(), theLicenseFile.getBytes());
		File output = new File(folder, "output");
		// run.sh starts the demo class, and its stderr goes into the same output file.
		Process demo = new ProcessBuilder(new File("run.sh").getAbsolutePath(), LicenseTest.class.getName())
			.directory(folder).redirectErrorStream(true).redirectOutput(output).start();
		// a demo that got past the check would run on
		if (!demo.waitFor(60, TimeUnit.SECONDS))
			demo.destroy();
		// The output is read even when the demo had to be stopped after 60 seconds.
		return new String(Files.readAllBytes(output.toPath()));
	}

	public void testLicencesThatAreNotTrustedAreRefused()
	throws Exception
	{
		String out = run(theLicense);
		assertTrue(out, out.contains("license notValid Licence file e:/java/license/acme.license is refused, "
			+ "its signature does not hold: no signed data"));
		assertTrue(out, out.contains("java.lang.RuntimeException: no valid license found, no signed data"));

		// Makes the test's own signer certificate and key, which the demo refuses even with all
		// the signer attributes.
		SignedDataTest.makeSigner();
		ConfigFile license = new ConfigFile(new StringReader(theLicense));
		license.addSignature(SignedDataTest.cert(), SignedDataTest.key(),
			new Attribute[] {new ContentTypeAttribute(), new MessageDigestAttribute(), new SigningTimeAttribute(),
				new Attribute(new AsnObjectIdentifier("1.2.752.36.2.6.2"), new AsnPrintableString("acme")),
				new Attribute(new AsnObjectIdentifier("1.2.752.36.2.6.3"), new AsnPrintableString("acme"))});
		// The signature comes after the licence text, in PEM.
		out = run(theLicense + license.getSignatureInPemFormat());
		assertTrue(out, out.contains("license notValid Licence file e:/java/license/acme.license is refused, "
			+ "its signature does not hold: not a properly signed license"));
		assertTrue(out, out.contains("java.lang.RuntimeException: no valid license found, not a properly signed license"));
	}
}
