/*
 * Gives access to certificates and private keys on a PKCS#11 token through one key store that all
 * instances share, created on first use by the constructor. A caller lists the token's
 * certificates, picks one and calls login with its PIN. On success the certificate and its private
 * key are held until logout or the next login, and isLoggedIn reports whether both are set.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.CompleteCertificateProvider;
import com.ixnemex.security.interfaces.KeyStoreListener;
import com.ixnemex.security.provider.ID2;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

public class DefaultCertificateProvider implements CompleteCertificateProvider
{
	Vector myListeners = new Vector();
	/**
	 * Created once by getKeyStore and shared by every instance; listCertificates reads it
	 * directly, so it must already exist when that method is called.
	 */
	protected static KeyStore ourKeyStore;
	protected PrivateKey myPrivateKey;
	protected X509Certificate myCertificate;


	public DefaultCertificateProvider() {
		getKeyStore();
	}
	
	
	public synchronized void addKeyStoreListener(KeyStoreListener listener)
	{
		if(listener == null)
			return;
		for(java.util.Enumeration elements = myListeners.elements(); elements.hasMoreElements(); )
			if(elements.nextElement() == listener)
				return;
		myListeners.addElement(listener);
	}


	public Vector getAllSessions()
	{
		return null;
	}


	public X509Certificate getCertificate()
	{
		return myCertificate;
	}


	public X509Certificate getDefaultCertificate()
	{
		return null;
	}


	public PrivateKey getKey() {
		return myPrivateKey;
	}


	public static KeyStore getKeyStore() {
		if(ourKeyStore == null)
			try
			{
				// The iD2 provider must be registered before the PKCS11 key store type can be
				// looked up.
				Security.addProvider(new ID2());
				ourKeyStore = KeyStore.getInstance("PKCS11");
				ourKeyStore.load(null, null);
			}
			catch(Exception exception)
			{
				throw new RuntimeException("Failed to create PKCS#11 key store: " + exception.toString());
			}
		return ourKeyStore;
	}


	public boolean isLoggedIn() {
		return getKey() != null && getCertificate() != null;
	}


	public boolean isPinRequired(X509Certificate aCert)
	{
		return true;
	}


	public X509Certificate[] listCertificates()
	{
		try
		{
			Enumeration aliases = ourKeyStore.aliases();
			Vector v = new Vector();
			while(aliases.hasMoreElements())
			{
				String s = (String)aliases.nextElement();
				if(ourKeyStore.isKeyEntry(s))
					v.addElement(ourKeyStore.getCertificate(s));
			}
	
			X509Certificate ac[] = new X509Certificate[v.size()];
			v.copyInto(ac);
			return ac;
		}
		catch(KeyStoreException keystoreexception)
		{
			return null;
		}
	}

	
	/**
	 * Returns 0 on success, 1 for a null certificate or one with no alias in the store, 2 for a
	 * null PIN or a key that cannot be recovered with it, and 3 for other key store or algorithm
	 * errors.
	 */
	public synchronized int login(X509Certificate aCert, String thePin)
	{
		if(aCert == null)
			return 1;
		if(thePin == null)
			return 2;
		// Clearing the previous login first means any failed attempt below leaves nothing logged
		// in.
		logout();
		try
		{
			String s = getKeyStore().getCertificateAlias(aCert);
			if(s == null)
				return 1;
			PrivateKey privatekey = (PrivateKey)getKeyStore().getKey(s, thePin.toCharArray());
			myCertificate = aCert;
			myPrivateKey = privatekey;
		}
		catch(KeyStoreException keystoreexception)
		{
			return 3;
		}
		catch(NoSuchAlgorithmException nosuchalgorithmexception)
		{
			return 3;
		}
		catch(UnrecoverableKeyException unrecoverablekeyexception)
		{
			return 2;
		}
		return 0;
	}


	public void logout()
	{
		myCertificate = null;
		myPrivateKey = null;
	}


	public void removeKeyStoreListener(KeyStoreListener listener)
	{
		if(listener == null)
			return;
		for(java.util.Enumeration elements = myListeners.elements(); elements.hasMoreElements();)
			if(elements.nextElement() == listener)
			{
				myListeners.removeElement(listener);
				return;
			}

	}

}
