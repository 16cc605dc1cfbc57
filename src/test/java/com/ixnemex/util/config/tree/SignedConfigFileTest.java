/*
 * Writes a file whose signature block does not parse, then checks that reading it succeeds with no
 * certificates and that only verifySignature refuses it, with a message of its own rather than the
 * unsigned one.
 */
package com.ixnemex.util.config.tree;

import com.ixnemex.Openssl;

import java.io.File;
import java.nio.file.Files;
import java.security.SignatureException;

import junit.framework.TestCase;

/** L21 [Keys]: a file whose signature does not parse is refused, not taken as unsigned. */
public class SignedConfigFileTest extends TestCase
{
	public void testSignatureThatDoesNotParseIsRefused()
	throws Exception
	{
		File file = Openssl.file("unparsed.conf");
		Files.writeString(file.toPath(), "a.b=c\n-----BEGIN DIGITAL SIGNATURE-----\nAAAA\n-----END DIGITAL SIGNATURE-----\n");
		SignedConfigFile conf = new SignedConfigFile();
		// readFrom does not throw here; the fault shows up only at verification.
		conf.readFrom(file);
		assertNull(conf.getCerts());
		try {
			conf.verifySignature();
			fail();
		}
		catch (SignatureException e) {
			assertEquals("Config file has non-parsing signature", e.getMessage());
		}
	}
}
