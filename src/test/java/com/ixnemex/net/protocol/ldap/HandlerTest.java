/*
 * Installs the URL handlers and opens an ldap URL against the test slapd. getContent must return
 * an LdapResult of the search, and an unreachable port must raise an IOException with a fixed
 * message prefix.
 */
package com.ixnemex.net.protocol.ldap;

import com.ixnemex.net.ldap.LdapResult;
import com.ixnemex.net.ldap.Slapd;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import junit.framework.TestCase;

/** L15/L16: an ldap: URL, once net/protocol/Handler is installed, searches the directory and returns an LdapResult. */
public class HandlerTest extends TestCase
{
	public void testLdapUrlContentIsTheSearchResult()
	throws Exception
	{
		com.ixnemex.net.protocol.Handler.install();
		// Slapd.start returns the base URL with its suffix, so appending attributes, scope and
		// filter forms a full search URL.
		Object result = new URL(Slapd.start() + "?cn,sn?sub?(cn=zed)").getContent();
		assertEquals(Arrays.asList("Zed"), ((LdapResult) result).getAttributeValues("sn"));
		try {
			new URL("ldap://127.0.0.1:1/o=test").getContent();
			fail();
		}
		catch (IOException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("Failed to ask LDAP question: "));
		}
	}
}
