/*
 * Checks that LdapURL splits an ldap URL into base URL, DN, attributes, scope, filter and bind
 * settings. It must format the URL back into one canonical form that parses to itself, fill in
 * defaults for absent parts, and build from separate parts or from a config node. The second test
 * gives malformed URLs, a part set without a password, and a config node with an unknown scope,
 * and expects MalformedURLException for each.
 */
package com.ixnemex.net.ldap;

import com.ixnemex.util.config.tree.ConfigNode;

import java.net.MalformedURLException;
import java.util.Arrays;

import javax.naming.directory.SearchControls;

import junit.framework.TestCase;

/** L16: LdapURL parses its URLs, extensions and config nodes, and formats them back. */
public class LdapURLTest extends TestCase
{
	public void testParseAndFormat()
	throws Exception
	{
		// Commas and equals signs inside the bindname and password values are percent-encoded
		// because bare commas separate extensions. An unknown extension without the ! prefix, such
		// as other=ignored, is accepted, while an unknown one with ! is refused in
		// testMalformedUrls.
		LdapURL url = new LdapURL("ldap://h.example:1389/ou=a%20b,o=test?cn,mail?sub?(cn=alice)"
			+ "?bindname=cn%3Dadmin%2Co%3Dtest,password=s%2Cx,!version=2,timeout=5,binops=yes,other=ignored");
		assertEquals("ldap://h.example:1389/", url.getBaseUrl());
		assertEquals("ou=a b,o=test", url.getBaseDn());
		String[] attributes = url.getAttributesAsArray();
		// Sorting makes the comparison independent of the order in which the array comes back.
		Arrays.sort(attributes);
		assertEquals(Arrays.asList("cn", "mail"), Arrays.asList(attributes));
		assertEquals(SearchControls.SUBTREE_SCOPE, url.getScopeAsInt());
		assertEquals("(cn=alice)", url.getFilter());
		assertEquals("cn=admin,o=test", url.getBindName());
		assertEquals("s,x", url.getPassword());
		assertEquals(2, url.getVersion());
		assertEquals(5, url.getTimeout());
		assertTrue(url.getSupportsBinaryOps());
		assertFalse(url.getSupportsBinarySearch());
		String text = url.toString();
		// The canonical form shows the DN decoded but the filter encoded, turns binops=yes into
		// binops=true, drops other=ignored, and writes every setting, including ones never given
		// such as authmode=simple and retries=3.
		assertEquals("ldap://h.example:1389/ou=a b,o=test?cn,mail?sub?%28cn%3Dalice%29?bindname=cn%3Dadmin%2Co%3Dtest,"
			+ "password=s%2Cx,authmode=simple,version=2,autocompat=true,retries=3,timeout=5,"
			+ "provider=com.sun.jndi.ldap.LdapCtxFactory,binsearch=false,binops=true", text);
		// Round trip: parsing the formatted text and formatting it again must give the same
		// string.
		assertEquals(text, new LdapURL(text).toString());
		// the defaults: the port of the protocol, base scope, all attributes and binary use in v3 only
		url = new LdapURL("ldaps://h");
		assertEquals("ldaps://h:636/", url.getBaseUrl());
		assertEquals(SearchControls.OBJECT_SCOPE, url.getScopeAsInt());
		assertEquals("(objectClass=*)", url.getFilter());
		assertEquals("*", url.getAttributes());
		assertTrue(url.getSupportsBinarySearch());
		url.setVersion(2);
		assertNull(url.getAttributesAsArray());
		assertFalse(url.getSupportsBinaryOps());
		// from its parts, and from a config node over a url
		url = new LdapURL("h", "o=t", null, "cn=u", "p w", true);
		assertEquals("ldaps://h:636/", url.getBaseUrl());
		assertEquals("p w", url.getPassword());
		ConfigNode node = new ConfigNode();
		node.set("url", "ldap://h:1389/o=t");
		node.set("scope", "one");
		node.set("username", "cn=u");
		// The node's username becomes the bind name, and its scope "one" replaces the base scope
		// the URL alone would give.
		url = new LdapURL(node);
		assertEquals(1389, url.getPort());
		assertEquals(SearchControls.ONELEVEL_SCOPE, url.getScopeAsInt());
		assertEquals("cn=u", url.getBindName());
	}

	public void testMalformedUrls()
	throws Exception
	{
		// In order, the refused cases are: a non-ldap scheme, a non-numeric port, an unknown
		// scope, a filter without parentheses, an unknown critical extension, a non-numeric
		// timeout, a non-boolean autocompat, a provider class that cannot be loaded, and one '?'
		// part too many.
		String[] bad = {"http://h/", "ldap://h:x/", "ldap://h/o=t??all", "ldap://h/o=t???cn=x", "ldap://h/o=t????!foo=1",
			"ldap://h/o=t????timeout=abc", "ldap://h/o=t????autocompat=maybe", "ldap://h/o=t????provider=no.Such", "ldap://h/o=t?????"};
		for (int i = 0; i < bad.length; ++i) {
			try {
				new LdapURL(bad[i]);
				fail(bad[i]);
			}
			catch (MalformedURLException ex) {
			}
		}
		try {
			// A bind name without a password is refused when building from parts.
			new LdapURL("h", "o=t", null, "cn=u", null, false);
			fail();
		}
		catch (MalformedURLException ex) {
		}
		ConfigNode node = new ConfigNode();
		node.set("url", "ldap://h/o=t");
		// A config node's scope goes through the same check as a URL's, so "all" is refused here
		// too.
		node.set("scope", "all");
		try {
			new LdapURL(node);
			fail();
		}
		catch (MalformedURLException ex) {
		}
	}
}
