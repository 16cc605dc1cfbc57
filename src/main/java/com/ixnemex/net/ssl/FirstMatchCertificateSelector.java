/*
 * Picks the first certificate from a provider whose subject matches a text pattern and,
 * optionally, a key-usage mask. It unlocks that certificate with a fixed or prompted PIN and
 * registers the provider in the shared KeyRing under the pattern.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.CertificateProvider;
import com.ixnemex.security.interfaces.CertificateSelector;
import com.ixnemex.security.interfaces.KeyProvider;
import com.ixnemex.security.interfaces.PinProvider;
import com.ixnemex.util.types.BooleanArray;

import java.security.cert.X509Certificate;

public class FirstMatchCertificateSelector implements CertificateSelector
{

	String myPattern = "";
	boolean myKeyUsageMask[];
	String myPin;
	PinProvider myPinProvider;
	static final int theTries = 3;


	public FirstMatchCertificateSelector(String pattern, PinProvider pinProvider)
	{
		myPattern = pattern;
		myPinProvider = pinProvider;
	}


	public FirstMatchCertificateSelector(String pattern, PinProvider pinProvider, boolean keyUsage[])
	{
		myPattern = pattern;
		myKeyUsageMask = keyUsage;
		myPinProvider = pinProvider;
	}


	public FirstMatchCertificateSelector(String pattern, String pin)
	{
		myPattern = pattern;
		myPin = pin;
	}


	public FirstMatchCertificateSelector(String pattern, String pin, boolean keyUsage[])
	{
		myPattern = pattern;
		myKeyUsageMask = keyUsage;
		myPin = pin;
	}


	public boolean perform(CertificateProvider provider)
	{
		if(myPattern == null)
			return false;
		X509Certificate certs[] = provider.listCertificates();
		for(int i = 0; i < certs.length; i++)
		{
			// This is a plain substring test on the subject DN text, so an empty pattern matches
			// every certificate.
			if(certs[i].getSubjectDN().toString().indexOf(myPattern) == -1)
				continue;
			// A certificate without a key-usage extension passes; otherwise it needs at least one
			// usage bit in common with the mask.
			if(myKeyUsageMask != null && certs[i].getKeyUsage() != null && BooleanArray.intersection(myKeyUsageMask, certs[i].getKeyUsage()).bitCount() <= 0)
				continue;
			boolean loggedIn;
			if(myPin != null)
			{
				loggedIn = provider.login(certs[i], myPin) == 0;
			} else
			{
				myPin = myPinProvider.getPin(certs[i], theTries);
				if(myPin == null)
					return false;
				loggedIn = true;
			}
			if(loggedIn)
			{
				KeyRing.getInstance().addKey(myPattern, (KeyProvider)provider);
			}
			// Only the first matching certificate is tried, and its outcome ends the search.
			return loggedIn;
		}
		return false;
	}
}
