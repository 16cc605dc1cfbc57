package com.ixnemex.security.keymgmt;

import com.ixnemex.Openssl;
import com.ixnemex.SoftHsm;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.x509.Rfc1779;

import java.nio.file.Files;
import java.security.Security;

/**
 * The signer of the tests of the token's keys: a softhsm2 token holding an RSA key (id 0x01) and
 * its certificate, put there by HardwareTokenSetup; an openssl CA (signer-ca.pem and
 * signer-ca.key in Openssl's folder) issues it with SHA-1. Made once a run.
 */
public class SignerToken
{
	/** The certificate's common name, new each run, so that the pattern "cn=..." finds this key alone. */
	public static final String theName = "Signer" + System.currentTimeMillis();

	/**
	 * Below zero until slot() has run through; it is set only after the certificate is stored, so
	 * a setup that throws is tried again on the next call.
	 */
	private static long theSlot = -1;

	static {
		Security.addProvider(new ID2());
	}

	/** Makes the token on first use and returns its slot. */
	public static synchronized long slot()
	throws Exception
	{
		if (theSlot < 0) {
			long slot = SoftHsm.token("signer");
			HardwareTokenSetup setup = new HardwareTokenSetup();
			setup.setSlot((int) slot);
			setup.setPin(SoftHsm.thePin);
			setup.setId(new byte[] {1});
			setup.generateKeyPair(setup.getSession(), false);
			// The request carries theName, which the issued certificate then bears; openssl makes
			// a fresh CA for it on each setup.
			Files.writeString(Openssl.file("signer.csr").toPath(), setup.generatePkcs10(setup.getSession(),
				Rfc1779.toDn("cn=" + theName + ",o=Keys,c=SE")).toStringInPemFormat());
			Openssl.run("req", "-x509", "-newkey", "rsa:1024", "-nodes", "-keyout", "signer-ca.key", "-out",
				"signer-ca.pem", "-subj", "/CN=Signer CA", "-sha1");
			Openssl.run("x509", "-req", "-in", "signer.csr", "-CA", "signer-ca.pem", "-CAkey", "signer-ca.key",
				"-set_serial", "1", "-sha1", "-days", "30", "-out", "signer.pem");
			setup.storeCertificate(setup.getSession(), Openssl.certificate("signer.pem"), false);
			theSlot = slot;
		}
		return theSlot;
	}
}
