/*
 * Holds a process-wide table of key providers, reached through getInstance. Keys are either
 * certificates or pattern strings in the same Hashtable, and adding under an equal key replaces
 * the earlier provider.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.KeyProvider;

import java.security.cert.X509Certificate;
import java.util.Hashtable;

public class KeyRing
{

	protected static KeyRing mySelf;
	protected Hashtable myTable;

	static
	{
		mySelf = new KeyRing();
	}


	public KeyRing()
	{
		myTable = new Hashtable();
	}


	public void addKey(KeyProvider provider)
	{
		myTable.put(provider.getCertificate(), provider);
	}


	public void addKey(String pattern, KeyProvider provider)
	{
		myTable.put(pattern, provider);
	}


	public static KeyRing getInstance()
	{
		return mySelf;
	}


	public KeyProvider getKey(String subjectname)
	{
		return (KeyProvider)myTable.get(subjectname);
	}


	public KeyProvider getKey(X509Certificate c)
	{
		return (KeyProvider)myTable.get(c);
	}
}
