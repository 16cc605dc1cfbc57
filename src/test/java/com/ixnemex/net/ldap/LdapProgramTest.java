/*
 * Writes a configuration of numbered ldap.N nodes, each with the server URL, admin bind, version
 * and entry plus one operation. It points the ldap.config property at it, runs ZzzTest's main and
 * checks its captured output. The eight operations add, read, change and remove values of one
 * entry.
 */
package com.ixnemex.net.ldap;

import com.ixnemex.MainOutput;
import com.ixnemex.Openssl;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/** P15: ZzzTest runs the operations of its config file (setting ldap.config) against the directory. */
public class LdapProgramTest extends TestCase
{
	public void testZzzTestRunsItsConfigFile()
	throws Throwable
	{
		String url = Slapd.start();
		LdapSessionTest.certificate();
		String[][] tests = {
			{"operation=add", "attribute=mail", "value=zed@example.com"},
			{"operation=get", "attribute=mail"},
			{"operation=add", "attribute=userCertificate;binary", "value=file:" + Openssl.file("ldap.der")},
			{"operation=get", "attribute=userCertificate", "binary=true"},
			{"operation=modify", "attribute=sn", "value=Zedd"},
			{"operation=remove", "attribute=mail", "value=zed@example.com"},
			{"operation=getattr"},
			{"operation=list", "attribute=sn"},
		};
		// ldap.range.max is 8, and node 9 holds an unknown operation; the test expects exactly
		// eight OK markers.
		StringBuilder conf = new StringBuilder("; P15\nldap.range.max=8\nldap.9.operation=unknown\n");
		for (int i = 0; i < tests.length; ++i) {
			String node = "ldap." + (i + 1) + ".";
			// Only node 7, the getattr operation, binds with LDAP version 2.
			conf.append(node + "url=" + url + "\n" + node + "binddn=cn=admin,o=test\n" + node + "password=secret\n"
				+ node + "version=" + (i == 6 ? 2 : 3) + "\n" + node + "entry=cn=zed,ou=people\n");
			for (int j = 0; j < tests[i].length; ++j)
				conf.append(node + tests[i][j] + "\n");
		}
		File file = Openssl.file("ldap.conf");
		Files.writeString(file.toPath(), conf);
		System.setProperty("ldap.config", file.getPath());
		String out = MainOutput.of(ZzzTest.class, new String[0]);
		// The number of pieces the split gives, less one, is the count of "...OK" markers.
		assertEquals(out, 8, out.split("\\.\\.\\.OK").length - 1);
		assertTrue(out, out.contains("String data returned\nzed@example.com\n"));
		assertTrue(out, out.contains("Binary data returned\n308"));
		assertTrue(out, out.contains("sn: Zedd\n"));
		// The listing shows sn after the change and no mail, since its value was removed.
		assertTrue(out, out.contains("cn=zed: null:null:{sn=sn: Zedd}\n"));
		assertFalse(out, out.contains("mail: "));
	}
}
