/*
 * Lists certificates from a key store and fetches a certificate with its private key by position.
 * The store is made once in getKeyStore(): the KeyMasterKeyStore class is registered with a named
 * security provider, then loaded once per configured library and once more with no argument.
 * loadCerts must run first, because it fills the alias list that getCertificates,
 * getCertsAsStrings and getCertAndKey read by position. Positions shown to users start at 1.
 */
package com.ixnemex.util.sign;

import com.ixnemex.security.keymgmt.KeyKeeper;
import com.ixnemex.security.keymgmt.KeyMasterKeyStore;
import com.ixnemex.security.keymgmt.SimpleKeyKeeper;
import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.security.x509.KeyUsage;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SignatureUtil
{
	protected List myPkcs11Libs; // String

	/**
	 * Null until loadCerts runs; holds accepted aliases in the store's enumeration order.
	 */
	protected List myCertAliases; // String

    public X509Certificate[] getCertificates()
    {
        try
        {
            // Gives null instead of throwing when the store cannot be built or read.
            X509Certificate[] retval = new X509Certificate[myCertAliases.size()];

            for (int i = 0; i < myCertAliases.size(); i++)
                retval[i] = (X509Certificate) getKeyStore().getCertificate( ( (String) myCertAliases.get(i)));

            return retval;
        }
        catch (KeyStoreException kse)
        {return null;}
    }

    protected KeyStore myKeyStore;

	public SignatureUtil()
	{
	}

	public SignatureUtil(String pkcs11Lib)
	{
		// With no library, myPkcs11Libs stays null and getKeyStore skips the per-library loads.
		if (pkcs11Lib == null)
			return;
		myPkcs11Libs = Arrays.asList(new String[]
									 {
									 pkcs11Lib}
		);
	}

	public KeyKeeper getCertAndKey(int index, String pin) throws KeyStoreException
	{
		if (myCertAliases == null)
			throw new KeyStoreException("need to call loadCerts() first");

		// One-based: index 1 picks the first accepted alias.
		String alias = (String) myCertAliases.get(index - 1);
		SimpleKeyKeeper retVal = new SimpleKeyKeeper();

		try
		{
			retVal.setCertificate( (X509Certificate) getKeyStore().getCertificate(alias));
			retVal.setKey( (PrivateKey) getKeyStore().getKey(alias, pin.toCharArray()));
		}
		catch (Exception e)
		{
			// Any failure, including a wrong cast or bad PIN, becomes a KeyStoreException carrying
			// only the message.
			throw new KeyStoreException(e.getMessage());
		}

		return retVal;
	}

    public String getCertListAsString() throws KeyStoreException
    {
        List certsAsStrings = getCertsAsStrings();

        if (certsAsStrings.size() == 0) return "";

        StringBuffer sb = new StringBuffer();

        for (Iterator i = certsAsStrings.iterator(); i.hasNext(); )
            sb.append( (String) i.next());

        return sb.toString();
    }

	public List getCertsAsStrings() throws KeyStoreException
	{
		if (myCertAliases == null)
			throw new KeyStoreException("need to call loadCerts() first");

		List retVal = new LinkedList();

		String nextLine = "";

		for (int i = 0; i < myCertAliases.size(); i++)
		{
			String alias = (String) myCertAliases.get(i);
			X509Certificate cert = (X509Certificate) getKeyStore().
				getCertificate(alias);

			// print index
			nextLine = String.valueOf(i + 1);
			// Right-aligns the number to width 4, so 7 becomes "   7" before two spaces and the
			// subject.
			while (nextLine.length() < 4)
				nextLine = " " + nextLine;
			nextLine = nextLine + "  ";
			// print subject name
			nextLine += cert.getSubjectDN().getName();
			// The limit covers the whole line, so the six-character prefix leaves the subject at
			// most 64 characters; an 80-character line becomes its first 70 plus "...".
			if (nextLine.length() > 70)
				nextLine = nextLine.substring(0, 70) + "...";

			nextLine += "\n      Key Usage : " +
						 new KeyUsage(cert.getKeyUsage()).toString();

			retVal.add(nextLine + "\n");
		}

		return retVal;
	}

	protected KeyStore getKeyStore() throws KeyStoreException
	{
		if (myKeyStore == null)
		{
			try
			{
				// Without this registration getInstance cannot find the type; if the provider is
				// not installed, the resulting exception is rewrapped below as a
				// KeyStoreException.
				Security.getProvider("iD2").put("KeyStore.myKeyStore",
												 KeyMasterKeyStore.class.getName());
				myKeyStore = KeyStore.getInstance("myKeyStore", "iD2");

				if (myPkcs11Libs != null)
				{
					// Each library path is handed to load() as its password argument, one call per
					// library, before the final load with nulls.
					for (Iterator libIt = myPkcs11Libs.iterator(); libIt.hasNext(); )
						myKeyStore.load(null, ( (String) libIt.next()).toCharArray());
				}
				myKeyStore.load(null, null);
			}
			catch (KeyStoreException ex)
			{
				// Rethrown as is, so the generic catch below does not rewrap it.
				throw ex;
			}
			catch (Exception e)
			{
				throw new KeyStoreException(e.getMessage());
			}
		}
		return myKeyStore;
	}

	public void loadCerts(CertificatePattern pattern) throws KeyStoreException
	{
        boolean debug = System.getProperty("debug") != null;

        // Each call starts a new list, replacing aliases from an earlier call.
        myCertAliases = new LinkedList();

        if (debug) System.out.println("[loading certificates]");

		for (Enumeration aliases = getKeyStore().aliases();
			 aliases.hasMoreElements(); )
		{
            boolean found = false;

			String alias = (String) aliases.nextElement();
			X509Certificate cert = (X509Certificate) getKeyStore().
				getCertificate(alias);

            // A null pattern accepts every certificate.
            if (pattern == null || pattern.match(cert)) {
                      myCertAliases.add(alias);
                      found = true;
            }

            // Begin DEBUG block
            if (debug) System.out.println("[" + (found ? "   " : "not") + " added : " + cert.getSubjectDN().getName() + "]");
            // End DEBUG block
        }

        if (debug) System.out.println("[done]");
    }
}
