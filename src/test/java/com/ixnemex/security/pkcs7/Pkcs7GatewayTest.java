package com.ixnemex.security.pkcs7;

import com.ixnemex.MainOutput;
import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.security.provider.PrivateKeyImplTest;
import com.ixnemex.util.pkcs11.Pkcs11KeyPair;
import com.ixnemex.util.pkcs11.Pkcs11KeyPairTest;

import junit.framework.TestCase;

/** P4: Pkcs7Gateway's main signs its data with the token's key into a PKCS#7 file. */
public class Pkcs7GatewayTest extends TestCase
{
	public void testMainWritesSignedDataOfTheTokenKey()
	throws Throwable
	{
		Pkcs11KeyPair pair = Pkcs11KeyPairTest.pair("p4");
		pair.addCertificate(PrivateKeyImplTest.selfSigned(pair));
		// Read while the session is still open; doFinalize below ends it.
		int slot = pair.getPrivateKeyObject().getHandle().getSession().getSlotId();
		// ends the logged-in sessions, as the program logs in itself
		new Pkcs11().doFinalize();

		// softhsm2 lists a free slot beside the token: -name picks the token by its slot description
		String file = Openssl.file("p4.p7").getPath();
		String out = MainOutput.of(Pkcs7Gateway.class,
			new String[] {"-name", "0x" + Integer.toHexString(slot), "-pin", SoftHsm.thePin, file});
		assertTrue(out, out.startsWith(file + ", bytes "));
		// -noverify skips the chain check, as the certificate is self-signed.
		Openssl.run("cms", "-verify", "-noverify", "-inform", "DER", "-in", "p4.p7", "-out", "p4.txt");
		// The fixed text the main signs.
		assertEquals("Test data to be signed", new String(java.nio.file.Files.readAllBytes(Openssl.file("p4.txt").toPath())));
	}
}
