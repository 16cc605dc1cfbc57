/*
 * Presents an LDAP search as URL content. connect() asks the shared session factory for a session
 * matching the parsed LdapURL, getContent() returns the result of that session's search, and
 * disconnect() closes the session and drops it. Each NamingException is rethrown as an IOException
 * that carries its message.
 */
package com.ixnemex.net.protocol.ldap;

import com.ixnemex.net.ldap.LdapSession;
import com.ixnemex.net.ldap.LdapSessionFactory;
import com.ixnemex.net.ldap.LdapURL;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.naming.NamingException;

public class DummyLdapURLConnection
    extends URLConnection 
{
    protected LdapURL myLdapUrl;
    protected LdapSession mySession;

    public DummyLdapURLConnection (URL url,
				   LdapURL ldapUrl)
    {
	super(url);
	myLdapUrl = ldapUrl;
    }

    public void connect()
	throws IOException
    {
	try {
	    mySession = LdapSessionFactory.getInstance().getSession(myLdapUrl);
	} catch (NamingException exc) {
	    throw new IOException(new StringBuffer()
				  .append("Failed to ask LDAP question: ")
				  .append(exc.getMessage())
				  .toString());
	}
    }

    public void disconnect()
	throws IOException
    {
	try {
	    if (mySession != null) {
		mySession.close();
	    }
	    mySession = null;
	} catch (NamingException exc) {
	    throw new IOException(new StringBuffer()
				  .append("Failed to shut down the LDAP connection: ")
				  .append(exc.getMessage())
				  .toString());
	}
    }

    public Object getContent()
	throws IOException
    {
	// A null session means connect() has not yet run or disconnect() has dropped the session, so
	// getContent() opens a fresh one before searching.
	if (mySession == null) {
	    connect();
	}
	try {
	    return mySession.search();
	} catch (NamingException exc) {
	    throw new IOException(new StringBuffer()
				  .append("Unable to perform LDAP search: ")
				  .append(exc.getMessage())
				  .toString());
	}
    }
}
