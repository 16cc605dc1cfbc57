/*
 * Runs LDAP sessions from the shared LdapSessionFactory against the slapd that Slapd starts. setUp
 * forgets what the factory learned about this server, such as a version found by fallback, so each
 * test starts fresh. It also gathers the notification messages of the factory, and session() those
 * of each session, into seen, which tests check after a failure. Sessions are described by LDAP
 * URLs whose extensions set version, compatibility fallback, binary handling, bind name, password
 * and time-out.
 */
package com.ixnemex.net.ldap;

import com.ixnemex.Openssl;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.InterruptedNamingException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.directory.Attributes;

import junit.framework.TestCase;

/** L16: LDAP sessions from LdapSessionFactory against the tests' own slapd. */
public class LdapSessionTest extends TestCase
{
	/** The messages of the notifications of the factory and of the sessions of a test. */
	Vector seen = new Vector();

	protected void setUp()
	throws Exception
	{
		Slapd.start();
		// The learned LDAP version is dropped, so a version-2 session in one test doesn't start
		// from version 3 in another.
		LdapDirectoryProperties.unregisterForUrl(new LdapURL(Slapd.url).getBaseUrl());
		LdapSessionFactory.getInstance().myRep.addNotificationListener((n, h) -> seen.add(n.getMessage()), null, null);
	}

	LdapSession session(String theExtensions)
	throws Exception
	{
		// Four '?' leave the attributes, scope and filter fields of the LDAP URL empty, so the
		// text lands in the extensions field.
		LdapSession session = LdapSessionFactory.getInstance().getSession(new LdapURL(Slapd.url + "????" + theExtensions));
		session.myRep.addNotificationListener((n, h) -> seen.add(n.getMessage()), null, null);
		return session;
	}

	static byte[] certificate()
	throws Exception
	{
		// Makes a self-signed P-256 certificate for CN=carol with an unencrypted key, in DER,
		// inside Openssl.dir, and returns its bytes.
		Openssl.run("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:P-256", "-nodes", "-keyout", "ldap.key",
			"-subj", "/CN=carol", "-outform", "DER", "-out", "ldap.der");
		return Files.readAllBytes(Openssl.file("ldap.der").toPath());
	}

	public void testConnectV3()
	throws Exception
	{
		LdapSession session = session(Slapd.admin);
		assertEquals(3, session.getLdapURL().getVersion());
		assertEquals("test", session.getAttributes("").get("o").get());
		session.close();
	}

	public void testV2FallsBackToV3InCompatibilityModeOnly()
	throws Exception
	{
		// this slapd refuses LDAPv2 binds: the factory retries with v3 and remembers that for the directory
		LdapSession session = session("version=2");
		assertEquals(3, session.getLdapURL().getVersion());
		assertEquals(3, LdapDirectoryProperties.forUrl(session.getLdapURL().getBaseUrl()).getLdapVersion());
		// The first notification is the failed version-2 bind, with the notice that it will retry.
		assertTrue(seen.toString(), seen.get(0).toString().matches("LDAP connection to .* failed with message \"\\[LDAP: error code 2 .*\". Will retry..."));
		// Forgotten again, so the next session does not start from the learned version 3.
		LdapDirectoryProperties.unregisterForUrl(session.getLdapURL().getBaseUrl());
		try {
			// With autocompat=false there is no fallback, so the refused bind surfaces as a
			// CommunicationException.
			session("version=2,autocompat=false");
			fail();
		}
		catch (CommunicationException ex) {
		}
		// a server that can't be reached is not tried with the other version
		seen.clear();
		LdapURL nowhere = new LdapURL("ldap://127.0.0.1:1/o=test????version=2");
		try {
			LdapSessionFactory.getInstance().getSession(nowhere);
			fail();
		}
		catch (CommunicationException ex) {
			// The URL keeps version 2, and there is one notification, so no second attempt was
			// made.
			assertEquals(2, nowhere.getVersion());
			assertEquals(1, seen.size());
		}
	}

	public void testSearch()
	throws Exception
	{
		LdapSession session = session("");
		LdapResult result = session.searchSubtree("ou=people", "(|(cn=alice)(cn=zed))");
		// the first result is taken out before the values are asked for; the values of all entries are merged
		assertNotNull(result.getNextSearchResult());
		// A TreeSet sorts the merged values, so the comparison doesn't depend on the order the
		// entries came in.
		assertEquals("[Smith, Zed]", new TreeSet(result.getAttributeValues("SN")).toString());
		// the search of the URL: its scope, filter and attributes
		session = LdapSessionFactory.getInstance().getSession(new LdapURL(Slapd.url + "?cn,sn?sub?(cn=alice)"));
		result = session.search();
		// Asking with ;binary still finds the plain sn values.
		assertEquals(Arrays.asList("Smith"), result.getAttributeValues("sn;binary"));
		assertEquals(Arrays.asList("Smith"), Collections.list(result.getValues("sn;binary")));
		// An attribute the entry lacks gives an empty list, not null.
		assertTrue(result.getAttributeValues("description").isEmpty());
	}

	public void testReadAttribute()
	throws Exception
	{
		LdapSession session = session("autocompat=false");
		assertEquals("Smith", session.getAttributeValue("cn=alice,ou=people", "sn"));
		// a directory without binary search: a value written as {ASN} and hex is read as its bytes
		session = session("autocompat=false,binsearch=false");
		assertEquals("{ASN}0102ff", session.getAttributeValue("cn=alice,ou=people", "description"));
		// The hex 0102ff becomes the bytes 1, 2 and -1, as 0xff is -1 in a signed byte.
		assertTrue(Arrays.equals(new byte[] {1, 2, -1}, (byte[]) session.getAttributeValue("cn=alice,ou=people", "description", true)));
	}

	public void testAddReplaceAndDeleteValues()
	throws Exception
	{
		LdapSession session = session(Slapd.admin);
		String alice = "cn=alice,ou=people";
		session.addAttributeValue(alice, "mail", "alice@example.com");
		session.addAttributeValue(alice, "mail", "a@example.com");
		assertEquals(2, session.getAttributes(alice).get("mail").size());
		session.replaceAttribute(alice, "mail", "smith@example.com");
		assertEquals("smith@example.com", session.getAttributeValue(alice, "mail"));
		session.deleteAttributeValue(alice, "mail", "smith@example.com");
		// Deleting the last value removes the attribute, so get returns null.
		assertNull(session.getAttributes(alice).get("mail"));
		// userCertificate goes and comes back as binary
		byte[] der = certificate();
		session.addAttributeValue(alice, "userCertificate;binary", der);
		assertTrue(Arrays.equals(der, (byte[]) session.getAttributeValue(alice, "userCertificate", true)));
		// without binary search it comes under the name with ;binary all the same
		assertTrue(Arrays.equals(der, (byte[]) session("autocompat=false,binsearch=false").getAttributeValue(alice, "userCertificate", true)));
		session.deleteAttributeValue(alice, "userCertificate;binary", der);
		assertNull(session.getAttributeValue(alice, "userCertificate", true));
	}

	public void testCreateEntryFromText()
	throws Exception
	{
		LdapSession session = session(Slapd.admin);
		byte[] der = certificate();
		// The first line lists the object classes separated by ';'; the mail lines between
		// multivaluestart and multivalueend become one attribute with two values, and the
		// certificate is base64.
		String text = "top;inetOrgPerson\ncn=carol\nsn=Jones\nmultivaluestart=\nmail=c@example.com\nmail=carol@example.com\n"
			+ "multivalueend=\nuserCertificate;binary=" + Base64.getEncoder().encodeToString(der);
		session.createObject(session.getAttributesFromString(text), "cn=carol,ou=people");
		Attributes back = session.getAttributes("cn=carol,ou=people");
		assertEquals(2, back.get("objectClass").size());
		assertEquals(2, back.get("mail").size());
		assertTrue(Arrays.equals(der, (byte[]) back.get("userCertificate;binary").get()));
		// a directory without binary operations gets the value under the plain name
		Attributes plain = session("binops=false,autocompat=false").getAttributesFromString(text);
		// The attribute names come back in lower case, and without binary operations ;binary is
		// dropped.
		assertNull(plain.get("usercertificate;binary"));
		assertTrue(Arrays.equals(der, (byte[]) plain.get("usercertificate").get()));
	}

	public void testWrongPasswordAndUnknownEntry()
	throws Exception
	{
		try {
			// The bind name is percent-encoded in the URL: %3D is '=' and %2C is ',', giving
			// cn=admin,o=test.
			session("bindname=cn%3Dadmin%2Co%3Dtest,password=wrong");
			fail();
		}
		catch (AuthenticationException ex) {
			assertEquals(1, seen.size());
			assertTrue(seen.toString(), seen.get(0).toString().endsWith(" : check bindname and password"));
		}
		try {
			// "admin" is not a distinguished name, so the session is refused before a
			// wrong-password message.
			session("bindname=admin,password=secret");
			fail();
		}
		catch (InvalidNameException ex) {
		}
		LdapSession session = session("");
		// Reading an unknown entry gives null and a notification, while the search below throws.
		assertNull(session.getAttributeValue("cn=nobody,ou=nowhere", "sn"));
		assertTrue(seen.toString(), seen.lastElement().toString().startsWith("Unable to retrieve data for path \"ou=nowhere\", attribute filter \"sn\""));
		try {
			session.search("ou=nowhere", "(cn=*)");
			fail();
		}
		catch (NameNotFoundException ex) {
			assertTrue(seen.toString(), seen.lastElement().toString().startsWith("Unable to retrieve data for path \"ou=nowhere,o=test\", search filter \"(cn=*)\""));
		}
	}

	public void testClientTimeOut()
	throws Exception
	{
		LdapSession session = session("timeout=1");
		try {
			session.getAttributes("cn=nobody");
			fail();
		}
		catch (NameNotFoundException ex) {
		}
		// the watchdog of a failed call is cancelled: it doesn't interrupt this thread later
		Thread.sleep(1500);
		// Thread.interrupted also clears the flag, so a stray interrupt can't reach later tests.
		assertFalse(Thread.interrupted());
		// a server that never answers: the call is interrupted after the time-out
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// The silent socket accepts the connection in its backlog but never answers, so only
			// the one-second time-out ends the call.
			session = LdapSessionFactory.getInstance().getSession(new LdapURL("ldap://127.0.0.1:" + silent.getLocalPort() + "/o=test????timeout=1"));
			session.getAttributes("cn=alice,ou=people");
			fail();
		}
		catch (InterruptedNamingException ex) {
		}
	}

	public void testReconnectsAfterTheServerRestarted()
	throws Exception
	{
		LdapSession session = session("");
		LdapSession listing = session("");
		// The restart breaks both open connections; each session must connect again on its next
		// call and report the retry.
		Slapd.restart();
		assertEquals("Smith", session.getAttributes("cn=alice,ou=people").get("sn").get());
		assertEquals("Smith", listing.getAttributeValue("cn=alice,ou=people", "sn"));
		assertTrue(seen.toString(), seen.toString().contains("Unable to talk to LDAP server, will retry."));
	}
}
