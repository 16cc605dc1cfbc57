package com.ixnemex.security.store;

import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.crypto.pkcs11.SessionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 **	The Pkcs11KeyStore class implements the KeyStoreSpi interface for
 **	accessing the PKCS#11 alias, certificate, and key store.
 **	<p>This keystore ignores the load() arguments and does not
 **	support store().  Using load() is unneeded.
 **	<p>Searching certificate chains is not supported.  You should
 **	be able to find all keys of interest using the other Keystore
 **	methods.
 **/

public
class Pkcs11KeyStore
	extends KeyStoreSpi
	{ 
	/**
	 **	State shared by all keystore instances.
	 **/	
	
	protected static Pkcs11			thePkcs11;
	/**
	 * Slot ids in the order returned by getSlots(false); index i here lines up with theSessions[i]
	 * and theKeys[i].
	 */
	protected static int[]			theSlots;
	/**
	 * One session per slot index, null where a session could not be opened or was dropped as
	 * stale.
	 */
	protected static Session[]		theSessions;
	/**
	 * Key entries per slot index; null means that slot's keys have not been read yet or were
	 * discarded with its session.
	 */
	protected static Pkcs11KeyEntry[][]	theKeys;
	/**
	 * Cached alias list built from theKeys; set to null whenever sessions or keys change so
	 * makeAliases() rebuilds it.
	 */
	protected static Vector			theAliases;
	
	
	/**
	 **	Check the sessions that we have.
	 **	If some session are stale, replace them with new sessions,
	 **	all of the keys from the removed sessions will be removed.
	 **/	
	 
	private static void 
	checkSessions
		()
		{
		// One SessionInfo is reused for every probe, since only the success or failure of get()
		// matters here.
		SessionInfo	sessionInfo = new SessionInfo();
		
		for ( int i = 0; i < theSessions.length; ++i ) {
			if ( null != theSessions[i] ) {
				try {
					// A Pkcs11Exception from this query is what marks the session as stale.
					sessionInfo.get(theSessions[i]);
				}
				catch (Pkcs11Exception e) {
					theSessions[i].finalize();
					theSessions[i] = null;
					if ( null != theKeys[i] ) {
						theKeys[i] = null;
						// Dropping a slot's keys invalidates the alias cache, which otherwise
						// would still list the removed aliases.
						theAliases = null;
					}
				}
			}
			// Also reached when the slot never had a session, so each call retries slots that
			// failed to open before.
			if ( null == theSessions[i] ) {
				try {
					theSessions[i] = new Session(thePkcs11, theSlots[i]);
					theSessions[i].open();
					// A new session leaves theKeys[i] null, so getAllCerts() rereads that slot and
					// the aliases must be rebuilt.
					theAliases = null;
				}
				catch (Pkcs11Exception e) {
					// On failure the slot stays null and is retried on the next check.
					theSessions[i] = null;
				}
			}
		}
	}
	
	/**
	 **	Check the pkcs#11 slots that we have.  If the slot list
	 **	has changed, rebuild the slot list
	 **/

	private static void 
	checkSlots
		()
		{
		int	slots[];
		
		try {
			// A failed query leaves the current slot state untouched.
			slots = thePkcs11.getSlots(false);
		}
		catch (Pkcs11Exception e) {
			return;
		}
		
		// Only a change in count is detected; a same-length list with different ids is not
		// rebuilt.
		if ( slots.length == theSlots.length ) return;

		theAliases = null;
		Session		sessions[] = new Session[slots.length];
		Pkcs11KeyEntry	keys[][] = new Pkcs11KeyEntry[slots.length][];
		
		int	max = slots.length < theSlots.length 
			? slots.length : theSlots.length;
		int	i;
		// Sessions and keys are kept only for the leading run of unchanged slot ids; for old 1,2,3
		// and new 1,4 only slot 1 is kept.
		for ( i = 0; i < max && slots[i] == theSlots[i]; ++i ) {
			sessions[i] = theSessions[i];
			keys[i] = theKeys[i];
		}
		
		// Every old session past the kept prefix is finalized, including ones whose slot id still
		// exists later in the list.
		for ( ; i < theSlots.length; ++i ) {
			if ( null != theSessions[i] ) theSessions[i].finalize();
		}
		
		theSlots = slots;
		theSessions = sessions;
		theKeys = keys;
	}
	
	/**
	 **	The KeyStore method to get the list of all key aliases for
	 **	all tokens and slots in the PKCS#11 device.
	 **/
	 
	public Enumeration	
	engineAliases
		()
		{	
		try {
			getAllCerts();
		}
		catch (IOException e) {
			// Returns null, not an empty enumeration, when the device cannot be initialized or no
			// aliases exist.
			return null;
		}
		
		synchronized ( Pkcs11KeyStore.class ) {
			if ( null == theAliases ) return null;
			return theAliases.elements();
		}
	}

	/**
	 **	The KeyStore method to determine if the keystore contains
	 **	the given alias
	 **/

	public boolean 
	engineContainsAlias
		(
		String		alias
		)
		{
		// Looking up an alias may trigger the first full load from the device.
		return null != getKeyEntry(alias);
		}

	/**
	 **	Removes the entry with the given alias
	 **/

	public void 
	engineDeleteEntry
		(
		String		alias
		)
		throws KeyStoreException
		{
		throw new KeyStoreException("deleteEntry not impl");
		}

	/**
	 **	Returns the X.509 certificate associated with the given
	 **	alias.
	 **/
	 
	public Certificate 
	engineGetCertificate
		(
		String		alias
		)
		{
		// Returns null for an unknown alias or for an entry with no certificate.
		Pkcs11KeyEntry	keyEntry = getKeyEntry(alias);
		if ( null == keyEntry ) return null;
		return keyEntry.getCertificate();
		}

	/**
	 **	Find the alias of the key entry holding the given certificate.
	 **/
	 
	public String 
	engineGetCertificateAlias
		(
		Certificate	certificate
		)
		{
		Pkcs11KeyEntry	keyEntry = getKeyEntry(certificate);
		// Matching uses Certificate.equals, so only a certificate equal to the stored one is
		// found.
		if ( null != keyEntry ) return keyEntry.myAlias;
		return null;
		}

	/**
	 **	We do not really support certificate chains so return an
	 **	array containing only the desired certificate
	 **/
	
	public Certificate[] 
	engineGetCertificateChain
		(
		String		alias
		)
		{
		Certificate	certificate = engineGetCertificate(alias);
		if ( null != certificate ) {
			// The chain always has exactly one element, the entry's own certificate.
			Certificate	result[] = new Certificate[1];
			result[0] = certificate;
			return result;
		}
		return null;
		}

	/**
	 **	Get the specified certificate's creation date.  This will
	 **	be the valid from date.
	 **/
	
	public Date 
	engineGetCreationDate
		(
		String		alias
		)
		{
		Pkcs11KeyEntry	keyEntry = getKeyEntry(alias);
		if ( null == keyEntry ) return null;
		Certificate	certificate = keyEntry.getCertificate();
		if ( null == certificate ) {
			return null;
		}
		else if ( certificate instanceof X509Certificate ) {
			// The certificate's notBefore date stands in for the creation date; non-X.509
			// certificates give null.
			return ((X509Certificate)certificate).getNotBefore();
		}
		return null;
		}

	/**
	 **	Get the private key.  The password is used as the pin
	 **	to log into the token for accessing the private key.
	 **/
	
	public Key 
	engineGetKey
		(
		String		alias,
		char[]		password
		)
		throws NoSuchAlgorithmException, UnrecoverableKeyException
		{
		Pkcs11KeyEntry	keyEntry = getKeyEntry(alias);
		if ( null == keyEntry ) return null;
		// The password becomes the token PIN; a null password throws NullPointerException here.
		keyEntry.login(new String(password));
		PrivateKey	privateKey = keyEntry.getPrivateKey();
		if ( null == privateKey ) {
			// An alias with only a certificate and no private key is reported as unrecoverable,
			// not as null.
			throw new UnrecoverableKeyException("Private key not found");
		}
		return privateKey;
		}

	/**
	 **	Is this a Certificate entry
	 **/
	
	public boolean 
	engineIsCertificateEntry
		(
		String		alias
		)
		{
		// Every entry is treated as a key entry, so this is false even for unknown aliases.
		return false;
		}

	/**
	 **	Is this a certificate and key entry;
	 **/
	
	public boolean 
	engineIsKeyEntry
		(
		String		alias
		)
		{
		if ( null == getKeyEntry(alias) ) return false;
		return true;
		}

	/**
	 **	The KeyStore method to load the keys and certs from a stream.
	 **	We ignore the stream then populate ourselves with the keys
	 **	and certs from PKCS#11 device.
	 **/
	
	public void 
	engineLoad
		(
		InputStream		stream,
		char[]			ignored	// password
		)
		throws IOException, NoSuchAlgorithmException, CertificateException
		{
		if ( null != stream ) {
			// The stream is only reported, never read; the password is not used.
			System.err.println("KeyStore.load() Input stream ignored");
		}
		getAllCerts();
		}

	/**
	 **	We cannot set certificates.  This is a key store not a
	 **	certificate trust database.
	 **/
	 
	public void 
	engineSetCertificateEntry
		(
		String			alias,
		Certificate		keyentry	// ignored
		)
		throws KeyStoreException
		{
		throw new KeyStoreException("setCertificateEntry not impl");
		}

	/**
	 **	We do not support setting keys using encoded forms.
	 **	All keys for this keystore come from the PKCS#11 device.
	 **/
	
	public void 
	engineSetKeyEntry
		(
		String			alias,
		byte[]			key,		// ignored
		Certificate[]		chain		// ignored
		)
		throws KeyStoreException
		{
		throw new KeyStoreException("setKeyEntry not impl");
		}
	
	/**
	 **	We do not support setting keys.  All keys for this 
	 **	keystore come from the PKCS#11 device.
	 **/
	
	public void 
	engineSetKeyEntry
		(
		String			alias,
		Key			key,		// ignored
		char[]			password,	// ignored
		Certificate[]		chain		// ignored
		)
		throws KeyStoreException
		{
		throw new KeyStoreException("setKeyEntry not impl");
		}

	/**
	 **	Get the size (number of keys) that we have.
	 **/
	
	public int 
	engineSize
		()
		{
		// Loads only on first use; later calls return the cached count without checking the
		// sessions again.
		if ( null == theKeys ) {
			try {
				getAllCerts();
			}
			catch (IOException e) {
				return 0;
			}
		}
		// An empty device or missing slot list gives 0.
		synchronized ( Pkcs11KeyStore.class ) {
			if ( null == theAliases ) return 0;
			return theAliases.size();
		}
		}

	/**
	 **	Write out the keystore.  No output stream access is 
	 **	supported since all of our data comes from the PKCS#11
	 **	device.
	 **/
	
	public void 
	engineStore
		(
		OutputStream		stream,
		char[]			password
		)
		throws IOException, NoSuchAlgorithmException, CertificateException
		{
		throw new IOException("store not impl");
		}
	
	/**
	 **	Get All of the certs and keys.  Start by verifying 
	 **	all of our open session is still available and then 
	 **	creating new sessions to take the place of any
	 **	lost sessions.
	 **/
	 
	private static synchronized void 
	getAllCerts
		()
		throws IOException
		{
		// The first call sets up the library and slot list; a failure there is passed on as an
		// IOException.
		if ( null == thePkcs11 || null == theSlots ) {
			try {
				initPkcs11();
			}
			catch (Pkcs11Exception e) {
				throw new IOException(e.toString());
			}
		}
		
		// If getSlots failed, the slot list is retried on the next call.
		if ( null == theSlots ) return;
		// The session and key arrays are sized once from the first slot list; checkSlots() follows
		// later changes of the slot list.
		if ( null == theSessions ) {
			theSessions = new Session[theSlots.length];
			theKeys = new Pkcs11KeyEntry[theSlots.length][];
		}
		checkSlots();
		checkSessions();
		
		for ( int i = 0; i < theSessions.length; ++i ) {
			// Only slots whose keys were cleared or never read are queried again.
			if ( null != theSessions[i] && null == theKeys[i] ) {
				theKeys[i] = Pkcs11KeyEntry.getCertificates(
					theSessions[i]);
			}
		}
		
		// Rebuilds aliases only if something above set theAliases to null.
		makeAliases();
		}

	/**
	 **	Get the key entry given the certificate alias.
	 **/
	
	public static Pkcs11KeyEntry 
	getKeyEntry
		(
		String	alias
		)
		{
		// A null alias matches nothing and never triggers a load.
		if ( null == alias ) {
			return null;
		}
		else if ( null == theKeys ) {
			try {
				getAllCerts();
			}
			catch (IOException e) { return null; }
		}
		// If the load failed quietly, theKeys may still be null.
		synchronized ( Pkcs11KeyStore.class ) {
		if ( null != theKeys ) {
			for ( int i = 0; i < theKeys.length; ++i ) {
				if ( null != theKeys[i] ) {
					for ( int j = 0; j < theKeys[i].length; 
							++j ) 
					{
						// The first match in slot order wins, so a duplicate alias in a later slot
						// is hidden.
						if ( null != theKeys[i][j] 
							&& alias.equals(
							theKeys[i][j].myAlias) ) 
						{
							return theKeys[i][j];
						}
					}
				}
			}
		}
		}
		return null;
		}
	
	/**
	 **	Get the key entry given the certificate.
	 **/
	
	public static Pkcs11KeyEntry 
	getKeyEntry
		(
		Certificate	certificate
		)
		{
		if ( null == certificate ) {
			return null;
		}
		else if ( null == theKeys ) {
			try {
				getAllCerts();
			}
			catch (IOException e) { return null; }
		}
		synchronized ( Pkcs11KeyStore.class ) {
		if ( null != theKeys ) {
			for ( int i = 0; i < theKeys.length; ++i ) {
				if ( null != theKeys[i] ) {
					for ( int j = 0; j < theKeys[i].length; 
							++j ) 
					{
						if ( null != theKeys[i][j] 
							&& certificate.equals(
							theKeys[i][j].getCertificate()) ) 
						{
							return theKeys[i][j];
						}
					}
				}
			}
		}
		}
		return null;
		}
	
	private static void
	initPkcs11
		()
		throws Pkcs11Exception
		{
		// The library is created once; if getSlots throws, theSlots stays null and is retried
		// on the next call.
		if ( null != theSlots ) return;
		
		if ( null == thePkcs11 ) thePkcs11 = new Pkcs11();
		theSlots = thePkcs11.getSlots(false);
		}
		
	/**
	 **	Go through keys to get aliases.
	 **/
	
	private static void 
	makeAliases
		()
		{
		// Does nothing while a cached list exists; callers force a rebuild by setting theAliases
		// to null.
		if ( null != theKeys && null == theAliases ) {
			theAliases = new Vector();
			for ( int i = 0; i < theKeys.length; ++i ) {
				if ( null != theKeys[i] ) {
					for ( int j = 0; j < theKeys[i].length;
							++j ) 
					{
						// Aliases are added in slot and entry order, and duplicates across slots
						// are kept.
						if ( null != theKeys[i][j] ) {
							theAliases.addElement(
							    theKeys[i][j].myAlias);
						}
					}
				}
			}
		}	
		}
	}
