package com.ixnemex.util.config.tree;

import com.ixnemex.Openssl;
import com.ixnemex.security.pkcs7.SignedDataTest;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.security.SignatureException;

import junit.framework.TestCase;

/** L21: a tree ConfigFile read, signed with a software key, written, and read back and verified. */
public class ConfigFileTest extends TestCase
{
	static final String theText = "; the server\nServer.Host = example.org\nServer.Port=636\nzeta=last\nalpha.beta=x\n";

	public void testReadSignedWrittenAndVerified()
	throws Exception
	{
		// Makes the certificate and key used to sign below.
		SignedDataTest.makeSigner();
		File in = Openssl.file("in.conf");
		Files.write(in.toPath(), theText.getBytes());
		ConfigFile file = new ConfigFile(in);
		try {
			// An unsigned file makes verification throw rather than return.
			file.verifySignature();
			fail("unsigned file verified");
		}
		catch (SignatureException e) {
			assertEquals("Config file not signed", e.getMessage());
		}
		file.addSignature(SignedDataTest.cert(), SignedDataTest.key());
		file.write(Openssl.file("signed.conf"));
		// Reading back and verifying checks that the signature written out covers the text that
		// was read.
		ConfigFile back = new ConfigFile(Openssl.file("signed.conf"));
		back.verifySignature();
		// keys are found in any case
		assertEquals("example.org", back.get("Server.Host"));
		assertEquals(636, back.getInt("server.PORT", 0));
		// Keys within a node are found in any case as well.
		assertEquals("x", back.getNode("alpha").get("Beta"));
	}

	public void testClearedAndReadBack()
	throws Exception
	{
		// read case-ignoring, and so after clear()
		ConfigFile file = new ConfigFile(new StringReader("Port=80\n"));
		file.clear();
		file.read(new StringReader("Port=81\n"));
		assertEquals("81", file.get("port"));
		// the ini syntax's own output: a.b.c is written as b\c below the short section [a]
		ConfigFile ini = new ConfigFile();
		ini.setSyntax(new IniFileSyntax());
		ini.addEntry("a.b.c", "v");
		StringWriter text = new StringWriter();
		ini.write(text);
		// After clear() the same object reads the ini text back, so the syntax set above is kept.
		ini.clear();
		ini.read(new StringReader(text.toString()));
		assertEquals("v", ini.get("a.b.c"));
	}
}
