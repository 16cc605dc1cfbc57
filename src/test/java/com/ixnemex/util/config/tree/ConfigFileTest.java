package com.ixnemex.util.config.tree;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.SignedDataTest;

import java.io.File;
import java.nio.file.Files;
import java.security.SignatureException;

import junit.framework.TestCase;

/** L21: a tree ConfigFile read, signed with a software key, written, and read back and verified. */
public class ConfigFileTest extends TestCase
{
	static final String theText = "; the server\nServer.Host = example.org\nServer.Port=636\nzeta=last\nalpha.beta=x\n";

	/** The file read, signed, written to theName and read back from it. */
	static ConfigFile signedAndWritten(String theName)
	throws Exception
	{
		SignedDataTest.makeSigner();
		File in = Openssl.file("in.conf");
		Files.write(in.toPath(), theText.getBytes());
		ConfigFile file = new ConfigFile(in);
		file.addSignature(SignedDataTest.cert(), SignedDataTest.key());
		file.write(Openssl.file(theName));
		return new ConfigFile(Openssl.file(theName));
	}

	public void testReadSignedWrittenAndVerified()
	throws Exception
	{
		ConfigFile back = signedAndWritten("signed.conf");
		back.verifySignature();
		// keys are found in any case
		assertEquals("example.org", back.get("Server.Host"));
		assertEquals(636, back.getInt("server.PORT", 0));
		assertEquals("x", back.getNode("alpha").get("Beta"));
	}

	public void testChangedOrUnsignedFileRefused()
	throws Exception
	{
		signedAndWritten("changed.conf");
		File changed = Openssl.file("changed.conf");
		Files.write(changed.toPath(), new String(Files.readAllBytes(changed.toPath())).replace("636", "637").getBytes());
		try {
			new ConfigFile(changed).verifySignature();
			fail("changed file verified");
		}
		catch (SignatureException e) {
			assertEquals("Signature is malformed : Bad authenticated attribute: MessageDigest", e.getMessage());
		}
		try {
			new ConfigFile(Openssl.file("in.conf")).verifySignature();
			fail("unsigned file verified");
		}
		catch (SignatureException e) {
			assertEquals("Config file not signed", e.getMessage());
		}
	}
}
