/*
 * Adds this package to the java.protocol.handler.pkgs system property so that java.net.URL looks
 * for protocol handlers as classes named <package>.<protocol>.Handler, such as the https and ldap
 * handlers below.
 */
package com.ixnemex.net.protocol;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Properties;

public class Handler
    extends URLStreamHandler
{
    protected final static String theProtocolPath = "com.ixnemex.net.protocol";

    public static void install()
    {
	Properties props = System.getProperties();
	String pkgName = "java.protocol.handler.pkgs";
	String prefix = props.getProperty(pkgName);
	if (prefix == null) {
	    prefix = theProtocolPath;
	} else if (prefix.indexOf(theProtocolPath) < 0) {
	    prefix += "|" + theProtocolPath;
	}
	props.put(pkgName, prefix);
	System.setProperties(props);
    }
    
    protected URLConnection openConnection (URL u)
	throws IOException
    {
	return null;
    }
}
