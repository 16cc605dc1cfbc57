/*
 * Opens ldap URLs by parsing their external form into an LdapURL and wrapping both in a
 * DummyLdapURLConnection; nothing connects until it is used.
 */
package com.ixnemex.net.protocol.ldap;

import com.ixnemex.net.ldap.LdapURL;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler
    extends URLStreamHandler
{
    protected URLConnection openConnection (URL u)
	throws IOException
    {
	LdapURL ldapUrl = new LdapURL(u.toExternalForm());
	return new DummyLdapURLConnection(u, ldapUrl);
    }
}
