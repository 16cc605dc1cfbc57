/*
 * Exposes certificates and private keys held on PKCS#11 tokens through the JDK KeyStore interface,
 * which is read-only apart from replacing a stored certificate. Nothing is read until the first
 * lookup. getAllCerts then loads the default library plus any names given to engineLoad, lists the
 * slots of all libraries as one flat index, opens a session per slot and reads each slot's key
 * entries. theSlots, theSessions and theKeys are parallel arrays over that index. theAliases is a
 * cache that any change sets to null so makeAliases rebuilds it, and lookups by alias or
 * certificate scan the entries in slot order.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeBoolean;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.security.store.Pkcs11KeyEntry;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Implement the JDK key management service provider interface 
 * to access keymaster's keys. 
 *
 * This is implemented using the pkcs11 package
 */
public class KeyMasterKeyStore extends java.security.KeyStoreSpi {
    /**
     * Holds the library names from engineLoad, unique and in the order added. thePkcs11Infos holds
     * one Pkcs11Info per library, the default first, and stays null until initPkcs11 runs.
     */
    protected java.util.Vector theLibNames = new java.util.Vector(),
        thePkcs11Infos = null;
    /**
     * Slot ids of all libraries, concatenated in library order; a position in this array is the
     * index used by theSessions and theKeys.
     */
    protected int[] theSlots;
    /**
     * Open session for each slot index, or null when none is open or opening failed; checkSessions
     * replaces dead ones.
     */
    protected com.ixnemex.crypto.pkcs11.Session[] theSessions;
    /**
     * Key entries read from each slot, or null when they still have to be read.
     */
    protected Pkcs11KeyEntry[][] theKeys;
    /**
     * Alias cache built by makeAliases; setting it to null forces a rebuild on the next
     * getAllCerts.
     */
    protected java.util.Vector theAliases;

    /**
     * Probes each open session, replaces any that fail and opens sessions for empty slots. The
     * library iterator is shared across the loop and only moves forward, which works because i
     * only grows.
     */
    private void checkSessions()
    {
        com.ixnemex.crypto.pkcs11.SessionInfo ourSessionInfo = 
            new com.ixnemex.crypto.pkcs11.SessionInfo();
        com.ixnemex.crypto.pkcs11.Pkcs11 pkcs11 = null;
        java.util.Iterator infos = this.thePkcs11Infos.iterator();
        Pkcs11Info pkcs11Info;
        for (int i=0, offset=0; i<this.theSessions.length; i++) {
            if (null != this.theSessions[i]) {
                try {
                    // A failing info query is taken as a dead session: it is finalized and its
                    // slot's entries are dropped so they are read again.
                    ourSessionInfo.get(this.theSessions[i]);
                } catch (Pkcs11Exception ex) {
                    this.theSessions[i].finalize();
                    this.theSessions[i] = null;
                    if (null != this.theKeys[i]) {
                        this.theKeys[i] = null;
                        this.theAliases = null; // force to be remade
                    }
                }
            }
            if (null == this.theSessions[i]) {
                try {
                    // advance to the library that owns slot i
                    while (i>=offset && infos.hasNext()) {
                        pkcs11Info = (Pkcs11Info)infos.next();
                        pkcs11 = pkcs11Info.getPkcs11();
                        // Example: libraries with 2 and 3 slots give offsets 2 then 5, so index 1
                        // stops at the first library and index 3 moves on to the second.
                        offset += pkcs11Info.getSlotLength();
                    }
                    // The session object is stored before open(), so an open that throws is undone
                    // below and the slot is retried on the next call.
                    this.theSessions[i] = new com.ixnemex.crypto.pkcs11.Session(pkcs11, this.theSlots[i]);
                    this.theSessions[i].open();
                    // A newly opened slot may bring new entries, so the alias list is rebuilt.
                    this.theAliases = null; // force to be remade
                } catch (Pkcs11Exception ex) {
                    this.theSessions[i] = null;
                }
            }
        }
    }

    /**
     * Compares a fresh slot listing with theSlots by length only. When the lengths differ,
     * sessions and entries are carried over for the leading run of identical slot ids, and the old
     * sessions from the first mismatch on are finalized. Example: old slots [1,2,3] and new [1,5]
     * keep index 0 and finalize the sessions at old indexes 1 and 2.
     */
    private void checkSlots()
        throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
        int[] nslots = this.getSlots(false);
        if (nslots.length == this.theSlots.length) {
            return;
        }
        this.theAliases = null; // force to be remade
        com.ixnemex.crypto.pkcs11.Session[] nsessions = 
            new com.ixnemex.crypto.pkcs11.Session[nslots.length];
        Pkcs11KeyEntry[][] nkeys = 
            new Pkcs11KeyEntry[nslots.length][];
        int i = 0;
        int limit = nslots.length < this.theSlots.length 
            ? nslots.length : this.theSlots.length;
        for (i=0; i<limit; i++) {
            if (nslots[i] == this.theSlots[i]) {
                nsessions[i] = this.theSessions[i];
                nkeys[i] = this.theKeys[i];
            } else {
                break;
            }
        }
        // toss any sessions that are remaing
        for (; i<this.theSlots.length; i++) {
            if (null != this.theSessions[i]) {
                this.theSessions[i].finalize();
            }
        }
        this.theSessions = nsessions;
        this.theKeys = nkeys;
    }

    /**
     * Returns an enumeration of aliases of keys.
     */
    public java.util.Enumeration engineAliases()
    {
        // Loads or refreshes entries first, since the alias cache exists only after getAllCerts.
        this.getAllCerts();
        // The field is read once so the null check and the returned enumeration use the same
        // vector; null comes back when no library or slot could be read.
        java.util.Vector aliases = this.theAliases;
        if (null == aliases) {
            return null;
        }
        return aliases.elements();
    }

    /**
     * Returns true if an alias exists.
     */
    public boolean engineContainsAlias(String alias)
    {
        // Goes through getKeyEntry, which triggers the first load if nothing has been read yet.
        return (null != this.getKeyEntry(alias)); 
    }

    /**
     * Delete key and certificate associated with an alias.
     */
    public void engineDeleteEntry(String alias)
        throws java.security.KeyStoreException
    {
        throw new java.security.KeyStoreException("deleteEntry not impl");
    }

    /**
     * Returns certificate associated with an alias.
     */
    public Certificate engineGetCertificate(String alias)
    {
        Pkcs11KeyEntry kEntry = this.getKeyEntry(alias);
        if (null == kEntry) {
            return null;
        }
        return kEntry.getCertificate();
    }

    /**
     * Returns alias associated with a certificate.
     */
    public String engineGetCertificateAlias(Certificate targetCert)
    {
        // Matches each entry's certificate in slot order and returns the first hit.
        Pkcs11KeyEntry kEntry = this.getKeyEntry(targetCert);
        if (null != kEntry) {
            return kEntry.getAlias();
        }
        return null;
    }

    /**
     * Returns chain of certificates associated with an alias.
     */
    public Certificate[] engineGetCertificateChain(String alias)
    {
        Certificate target = this.engineGetCertificate(alias);
        if (target == null) {
            return null;
        }
        // The chain is always just the entry's own certificate; an X509Certificate array is used
        // for X.509 so callers can cast the whole array.
        if (target instanceof X509Certificate) {
            return new X509Certificate[] { (X509Certificate)target };
        } else {
            return new Certificate[] { target };
        }
    }

    /**
     * Returns key creation date.
     */
    public Date engineGetCreationDate(String alias)
    {
        Pkcs11KeyEntry kEntry = this.getKeyEntry(alias);
        if (null == kEntry) {
            return null;
        }
        // The certificate's notBefore serves as the creation date; entries without an X.509
        // certificate give null.
        Certificate cert = kEntry.getCertificate();
        if (null != cert && cert instanceof X509Certificate) {
            X509Certificate x509Cert = (X509Certificate)cert;
            return x509Cert.getNotBefore();
        }
        return null;
    }

    /**
     * Returns key associated with an alias.
     */
    public Key engineGetKey( String alias, char[] pw)
        throws java.security.NoSuchAlgorithmException,
            java.security.UnrecoverableKeyException
    {
        Pkcs11KeyEntry kEntry = this.getKeyEntry(alias);
        if (null == kEntry) {
            return null;
        }
        // The password is used only when the entry is not yet logged in; an unknown alias gives
        // null rather than an exception.
        if (!kEntry.isLoggedIn()) {
            kEntry.login(new String(pw));
        }
        PrivateKey potential = kEntry.getPrivateKey();
        if (null == potential) {
            throw new java.security.UnrecoverableKeyException("Private key not found");
        }
        // Set only once a private key was actually found.
        kEntry.setHasLogin(true);
        return potential;
    }

    /**
     * Returns true if certificate was created using setCertificateEntry().
     */
    public boolean engineIsCertificateEntry(String alias)
    {
        /* we are not using Pkcs11KeyEntrys for certificates, so just 
         * return false
         */
        return false;
    }

    /**
     * Returns true if key was created using setKeyEntry().
     */
    public boolean engineIsKeyEntry(String alias)
    {
        // Every stored entry counts as a key entry, since engineIsCertificateEntry always reports
        // false.
        if (null == this.getKeyEntry(alias)) {
            return false;
        }
        return true;
    }

    /**
     * Load keystore.
     * A non-null password is taken as the name of an additional PKCS#11 library.
     */
    public void engineLoad( java.io.InputStream stream,
                            char[] password)
        throws java.io.IOException,
           NoSuchAlgorithmException,
           CertificateException
    {
        // Only a null stream is accepted; entries come from the tokens, not from a stream.
        if (null != stream) {
            throw new java.io.IOException("load() from stream not implemented");
        }
        // A password names an extra PKCS#11 library and returns without loading. Names must be
        // added before the first load or lookup, because initPkcs11 reads theLibNames only once.
        if (null != password) {
            String libName = new String(password);
            if (!this.theLibNames.contains(libName)) {
                this.theLibNames.add(libName);
            }
            return;
        }
        try {
            // With a null password the libraries are initialised and their slots listed; sessions
            // and entries are still read lazily.
            this.initPkcs11();
        } catch (Pkcs11Exception ex) {
            throw new java.io.IOException(
                "load(): "+ex.getMessage());
        }
    }

    /**
     * store a certificate
     * not impl
     */
    public void engineSetCertificateEntry( String alias,
                                           Certificate cert)
        throws java.security.KeyStoreException
    {
        throw new java.security.KeyStoreException("setCertificateEntry not impl");
    }

    /**
     * Store a raw key
     * not impl
     */
    public void engineSetKeyEntry( String alias,
                                   byte[] key,
                                   Certificate[] chain)
        throws java.security.KeyStoreException
    {
        throw new java.security.KeyStoreException("setKeyEntry not impl");
    }

    /**
     * Store a key object (if possible)
     */
    public void engineSetKeyEntry( String alias,
                                   Key key,
                                   char[] password,
                                   Certificate[] chain)
        throws java.security.KeyStoreException
    {
        // Only replaces the certificate of an existing alias: the key must be null and the chain
        // must hold exactly one certificate.
        if (null != key) {
            throw new java.security.KeyStoreException("setKeyEntry cannot handle private keys (yet...)");
        }
        if (null == chain || chain.length != 1) {
            throw new java.security.KeyStoreException("setKeyEntry can only handle the case of ONE certificate");
        }
        Certificate newCert = chain[0];
        // The current certificate is fetched first because its DER encoding is what finds the
        // token object to replace.
        Certificate oldCert = this.engineGetCertificate(alias);
        Pkcs11KeyEntry kEntry = this.getKeyEntry(alias);
        if (null == kEntry) {
            throw new java.security.KeyStoreException("setKeyEntry could not map alias to certificate");
        }
        try {
            // Holding the entry's session lock keeps other users of that session out while the
            // token objects change.
            synchronized (kEntry.getSession()) {
                // The write goes through a separate read-write session built from the entry's
                // session.
                com.ixnemex.crypto.pkcs11.Session session = new com.ixnemex.crypto.pkcs11.Session(kEntry.getSession());
                session.openRw();
                if (null != password) {
                    try {
                        session.loginUser(new String(password));
                    } catch (Pkcs11Exception lex) {
                        // PKCS#11 shares login state among a token's sessions, so an
                        // already-logged-in user is not an error.
                        if (lex.getCode() != com.ixnemex.crypto.pkcs11.Pkcs11.CKR_USER_ALREADY_LOGGED_IN) {
                            throw lex;
                        }
                    }
                }
                // Searches token certificate objects whose value equals the old certificate's
                // encoding.
                session.findObjectsInit(new Attribute[]{ 
                        new AttributeInteger(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_CLASS, com.ixnemex.crypto.pkcs11.Pkcs11.CKO_CERTIFICATE), 
                        new AttributeBoolean(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_TOKEN, true), 
                        new Attribute(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_VALUE, oldCert.getEncoded())});
                com.ixnemex.crypto.pkcs11.ObjectHandle[] oldCertObj = session.findObjects();
                // Zero or several matches abort before anything is changed; the catch below
                // rewraps this exception.
                if (oldCertObj.length != 1) {
                    throw new java.security.KeyStoreException("setKeyEntry : unexpected number of objects ("+oldCertObj.length+") found");
                }
                Attribute[] tmpAttrib = { new Attribute(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_ID) };
                // Reads the old certificate's CKA_ID so the new one keeps it, since PKCS#11 pairs
                // certificates with keys through that id.
                oldCertObj[0].getAttributeValue(tmpAttrib);
                // replace the old certificate, keeping its id
                Attribute newCertTemplate[] = {
                    new AttributeInteger(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_CLASS, com.ixnemex.crypto.pkcs11.Pkcs11.CKO_CERTIFICATE),
                    new AttributeBoolean(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_TOKEN, true),
                    new AttributeInteger(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_CERTIFICATE_TYPE, com.ixnemex.crypto.pkcs11.Pkcs11.CKC_X_509),
                    new Attribute(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_ID, tmpAttrib[0].getValue()),
                    // CKA_SUBJECT, which a certificate object must have when it is created
                    new Attribute(257, ((X509Certificate)newCert).getSubjectX500Principal().getEncoded()),
                    new Attribute(com.ixnemex.crypto.pkcs11.Pkcs11.CKA_VALUE, newCert.getEncoded())
                };
                // Creating before destroying means a failed create leaves the old certificate in
                // place.
                new com.ixnemex.crypto.pkcs11.ObjectHandle(session).create(newCertTemplate);
                oldCertObj[0].destroy();
                session.close();
                session.finalize();
                // Clearing these slots makes checkSessions reopen them, which also resets
                // theAliases so the new certificate's alias is picked up.
                for (int i=0; i<this.theSessions.length; i++) {
                    if (null != this.theSessions[i] && this.theSessions[i].equals(kEntry.getSession())) {
                        // force to be remade upon next reference, with its certificates
                        this.theSessions[i] = null;
                        this.theKeys[i] = null;
                    }
                }
            }
            // Refreshes each library's recorded slot count before reloading, as checkSessions
            // relies on those counts to pick the library for a slot.
            this.getSlots(false);
            this.getAllCerts();
            return;
        } catch (Exception ex) {
            // Any failure ends here as a KeyStoreException carrying the underlying message,
            // including the match count check and a non-X.509 new certificate failing the cast.
            throw new java.security.KeyStoreException("setKeyEntry: error occurred in underlying software : "+ex.getMessage());
        }
    }

    /**
     * return the number of entries
     */
    public int engineSize()
    {
        // Loads only on first use; later calls report the cached alias count, and 0 when that
        // cache is null.
        if (null == this.theKeys) {
            this.getAllCerts();
        }
        java.util.Vector aliases = this.theAliases;
        if (null == aliases) {
            return 0;
        }
        return aliases.size();
    }

    /**
     * store (not impl)
     */
    public void engineStore(java.io.OutputStream stream, char[] password)
        throws java.io.IOException,
           NoSuchAlgorithmException,
           CertificateException
    {
        throw new java.io.IOException("store not impl");
    }    

    /**
     * Brings the cache up to date under the instance lock. It initialises the libraries once,
     * allocates the per-slot arrays, repairs sessions, reads entries for slots lacking them, then
     * rebuilds the aliases if needed.
     */
    private synchronized void getAllCerts()
    {
         if (null == this.thePkcs11Infos) {
             try {
                 // Initialisation failures are swallowed; theSlots then stays null and the method
                 // returns with nothing loaded.
                 this.initPkcs11();
             } catch (Pkcs11Exception ex) {
             }
         }
         if (null == this.theSlots) {
             return;
         }
         if (null == this.theSessions) {
             // The arrays are sized from theSlots once, on the first successful call.
             this.theSessions = new com.ixnemex.crypto.pkcs11.Session[this.theSlots.length];
             this.theKeys = new Pkcs11KeyEntry[this.theSlots.length][];
         }
         this.checkSessions();
         for (int i=0; i<this.theSessions.length; i++) {
             // Only slots with an open session and no entries are read, so a slot whose entries
             // were dropped is reread here.
             if (null != this.theSessions[i] && null == this.theKeys[i]) {
                 // we don't have the certs on this one, grab them
                 this.theKeys[i] = Pkcs11KeyEntry.getCertificates(this.theSessions[i]);
             }
         }
         this.makeAliases();
     }

    /**
     * look up the key entry for an alias in our certificates
     */
    public Pkcs11KeyEntry getKeyEntry(String query)
    {
        if (null == query) {
            return null;
        }
        // Loads only when nothing has been read; later lookups use the cached entries without
        // checking sessions.
        if (null == this.theKeys) {
            this.getAllCerts();
        }
        // The local copy keeps the scanned array fixed even if theKeys is replaced meanwhile; if
        // an alias occurs in several slots, the first slot wins.
        Pkcs11KeyEntry[][] keys = this.theKeys;
        if (null != keys) {
            for (int i=0; i<keys.length; i++) {
                if (null != keys[i]) {
                    for (int j=0; j<keys[i].length; j++) {
                        if (null != keys[i][j]
                            && query.equals(keys[i][j].getAlias())) {
                            return keys[i][j];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * return the first key entry whose certificate matches
     */
    public Pkcs11KeyEntry getKeyEntry(Certificate query)
    {
        if (null == query) {
            return null;
        }
        if (null == this.theKeys) {
            this.getAllCerts();
        }
        Pkcs11KeyEntry[][] keys = this.theKeys;
        if (null != keys) {
            for (int i=0; i<keys.length; i++) {
                if (null != keys[i]) {
                    for (int j=0; j<keys[i].length; j++) {
                        // Certificate.equals compares encoded forms, so a separately parsed copy
                        // of the same certificate still matches.
                        if (null != keys[i][j]
                            && query.equals(keys[i][j].getCertificate())) {
                            return keys[i][j];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lists the slots of every library in thePkcs11Infos order and records each library's count on
     * its Pkcs11Info for checkSessions. Example: slots [0,1] and [0,1,2] give [0,1,0,1,2]; ids can
     * repeat across libraries, which is why slots are tracked by position.
     */
    private int[] getSlots(boolean tokenPresent)
        throws Pkcs11Exception
    {
        int totalSlots = 0;
        java.util.Vector allSlots = new java.util.Vector();
        for (java.util.Enumeration e = this.thePkcs11Infos.elements(); e.hasMoreElements(); ) {
            Pkcs11Info info = (Pkcs11Info)e.nextElement();
            int[] slots = info.getPkcs11().getSlots(tokenPresent);
            info.setSlotLength(slots.length);
            totalSlots += slots.length;
            allSlots.add(slots);
        }
        // With a single library its array is returned directly instead of concatenated.
        if (allSlots.size() == 1) {
            return (int[])allSlots.get(0);
        }
        int[] returnValue = new int[totalSlots];
        for (int i=0, offset=0; i<allSlots.size(); i++) {
            int[] slots = (int[])allSlots.get(i);
            System.arraycopy(slots, 0, returnValue, offset, slots.length);
            offset += slots.length;
        }
        return returnValue;
    }

    /**
     * Runs once: the default library comes first, then each named library in the order added, and
     * then the flat slot list is taken.
     */
    private void initPkcs11()
        throws Pkcs11Exception
    {
        if (null != this.thePkcs11Infos) {
            return;
        }
        this.thePkcs11Infos = new java.util.Vector();
        // -1 marks the slot count as unset until getSlots below fills it in.
        this.thePkcs11Infos.addElement(new Pkcs11Info(new com.ixnemex.crypto.pkcs11.Pkcs11(), -1));
        for (java.util.Enumeration e = this.theLibNames.elements(); e.hasMoreElements(); ) {
            this.thePkcs11Infos.addElement(new Pkcs11Info(new com.ixnemex.crypto.pkcs11.Pkcs11((String)e.nextElement()), -1));
        }
        this.theSlots = getSlots(false);
    }

    /**
     * Rebuilds the alias list only after it was reset, in slot order, skipping missing slots and
     * entries; an alias found in two slots appears twice.
     */
    private void makeAliases()
    {
        if (null == this.theKeys) {
            return;
        }
        if (null != this.theAliases) {
            return;
        }
        this.theAliases = new java.util.Vector();
        for (int i=0; i<this.theKeys.length; i++) {
            if (null == this.theKeys[i]) {
                continue;
            }
            for (int j=0; j<this.theKeys[i].length; j++) {
                if (null == this.theKeys[i][j]) {
                    continue;
                }
                this.theAliases.addElement(this.theKeys[i][j].getAlias());
            }
        }
    }

}
