package com.ixnemex.security.store;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.AuthorityKeyIdentifier;
import com.ixnemex.security.x509.BasicConstraints;
import com.ixnemex.security.x509.GeneralName;
import com.ixnemex.security.x509.GeneralNames;
import com.ixnemex.security.x509.KeyUsage;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509CrlImpl;
import com.ixnemex.security.x509.X509ExtensionImpl;
import com.ixnemex.util.types.ConcatenatingEnumerator;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A store of X.509 certificates and CRL's.
 */
public class CertStore {
  /**
   ************************************************************************
   * Table mapping alias strings to cert store entries.
   ************************************************************************
   */
  protected final Hashtable myAliasEntryTable = new Hashtable(50);

  /**
   ************************************************************************
   * Table mapping principal to cert store entries of certificates.
   ************************************************************************
   */
  protected final Hashtable myNameEntryCertTable = new Hashtable(50);

  /**
   ************************************************************************
   * Table mapping principal to cert store entries of CRL's.
   ************************************************************************
   */
  protected final Hashtable myNameEntryCrlTable = new Hashtable(50);

  /**
   ************************************************************************
   * Table mapping certificates to cert store entries.
   ************************************************************************
   */
  protected final Hashtable myCertEntryTable = new Hashtable(50);

  /**
   ************************************************************************
   * Table mapping CRL's to cert store entries.
   ************************************************************************
   */
  protected final Hashtable myCrlEntryTable = new Hashtable(50);

  /**
   ************************************************************************
   * Signature of a store.
   ************************************************************************
   */
  protected CertStoreEntry mySignature;

  /**
   ************************************************************************
   * An count of the number of entries which failed checking during I/O
   * operations.
   ************************************************************************
   */
  protected int myFailedEntries;

  /**
   ************************************************************************
   * Maintains an entry count for entries of a type we don't understand.
   ************************************************************************
   */
  protected int myUnknownTypeEntries;

  /**
   ************************************************************************
   * Indicates an entry type is unknown.
   ************************************************************************
   */
  protected static final int theUnknownType = 0;

  /**
   ************************************************************************
   * Indicates an entry is of an unknown length.
   ************************************************************************
   */
  protected static final int theUnknownLength = -1;

  /**
   ************************************************************************
   * Indicates an entry contains a trusted certificate.
   ************************************************************************
   */
  protected static final int theCertType = 32;

  /**
   ************************************************************************
   * Indicates an entry contains a CRL.
   ************************************************************************
   */
  protected static final int theCrlType = 33;

  /**
   ************************************************************************
   * Indicates an entry contains an untrusted certificate.
   ************************************************************************
   */
  protected static final int theUntrustedCertType = 41;

  /**
   ************************************************************************
   * Indicates an entry contains the signature of the KeyStore.
   ************************************************************************
   */
  protected static final int theSignatureType = 99;

/**
  ************************************************************************
  * Adds a certificate. Since the data was generated internally, it should
  * have an object field.
  *
  * @param entry the entry to add.
  ************************************************************************
  */
  private void addCertificate(CertStoreEntry entry) {
    X509Certificate cert = ((X509Certificate) entry.getObject());

    /*
     * Delete certificate(s) of same alias first.
     */
    if (null != myAliasEntryTable.get(entry.getAlias())) {
      try {
        deleteEntry(entry.getAlias());
      }
      catch (KeyStoreException ex) {
      }
    }

    myAliasEntryTable.put(entry.getAlias(), entry);
    myCertEntryTable.put(cert, entry);
    addToTable(myNameEntryCertTable, cert.getSubjectDN(), entry);
  }

/**
  ************************************************************************
  * Adds a certificate.
  *
  * @param certificate a Certificate object representing the certificate.
  * @param trusted a boolean indicating whether it is to be trusted or not.
  ************************************************************************
  */
  public void addCertificate(X509Certificate certificate, boolean trusted) {
    try {
      CertStoreEntry entry = new CertStoreEntry(certificate);

      if (!trusted) {
        entry.setType(theUntrustedCertType);
      }

      addCertificate(entry);
    }
    catch (CertificateException ex) {
    }
  }

/**
  ************************************************************************
  * Adds a CRL. Since the data was generated internally, it should have an
  * object field.
  *
  * @param entry the entry.
  ************************************************************************
  */
  private void addCrl(CertStoreEntry entry) {
    X509CRL crl = (X509CRL) entry.getObject();

    myCrlEntryTable.put(crl, entry);
    addToTable(myNameEntryCrlTable, crl.getIssuerDN(), entry);
  }

/**
  ************************************************************************
  * Adds a CRL.
  *
  * @param crl an X509CRL object.
  ************************************************************************
  */
  public void addCrl(X509CRL crl) {
    try {
      CertStoreEntry entry = new CertStoreEntry(crl);

      addCrl(entry);
    }
    catch (CRLException ex) {
    }
  }

/**
  ************************************************************************
  * Adds a cert store entry to a table.
  *
  * @param hashtable the table to add to.
  * @param key the key in the table for this entry.
  * @param entry the entry.
  ************************************************************************
  */
  private void addToTable(Hashtable hashtable, Object key, CertStoreEntry entry) {
    // Hashtable.put returns the previous head for this key, or null. The new entry becomes the
    // head, and addToList links it with the old list. Iteration starts at head.getNext() and ends
    // once head itself has been visited, so the newest entry is always visited last.
    CertStoreEntry head = (CertStoreEntry) hashtable.put(key, entry);

    entry.addToList(head);
  }

/**
  ************************************************************************
  * Returns an enumeration of the Strings representing the alias names of
  * the store.
  *
  * @return enumeration of the Strings.
  ************************************************************************
  */
  public Enumeration aliases() {
    return myAliasEntryTable.keys();
  }

/**
  ************************************************************************
  * Returns an enumeration of the certificates in the store.
  *
  * @return an enumeration of X509Certificate objects.
  ************************************************************************
  */
  public Enumeration certificates() {
    return myCertEntryTable.keys();
  }

/**
  ************************************************************************
  * Returns true if the certificate is in this store's trusted Certificates.
  *
  * @param certificate the trusted certificate to look for.
  *
  * @return true if this store has this trusted certificate.
  ************************************************************************
  */
  public boolean contains(X509Certificate certificate) {
    return myCertEntryTable.containsKey(certificate);
  }

/**
  ************************************************************************
  * Checks for the existance of the specified CRL in this store.
  *
  * @param crl the CRL to look for.
  * @return true if this store has this CRL.
  ************************************************************************
  */
  public boolean contains(X509CRL crl) {
    return myCrlEntryTable.containsKey(crl);
  }

/**
  ************************************************************************
  * Checks whether the given alias exists in this KeyStore.
  *
  * @param alias the alias name.
  *
  * @return true if the alias exists, false otherwise.
  ************************************************************************
  */
  public boolean containsAlias(String alias) {
    return myAliasEntryTable.containsKey(alias);
  }

/**
  ************************************************************************
  * Returns an enumeration of the CRLs in the store.
  *
  * @return an enumeration of X509CRL objects.
  ************************************************************************
  */
  public Enumeration crls() {
    return myCrlEntryTable.keys();
  }

/**
  ************************************************************************
  * Removes all CRL's issued by the subject of the supplied certificate.
  *
  * @param certificate the issuing certificate.
  ************************************************************************
  */
public void deleteCrls(X509Certificate certificate) {
  CertStoreEntry head = (CertStoreEntry) myNameEntryCrlTable.get(certificate.getSubjectDN());

  if (null == head) {
    return;
  }

  // The walk over the circular list starts after the head and stops once the head has been
  // handled, so every CRL under this name is visited exactly once. It stops only when the head is
  // reached, so a ring that does not lead back to the head would never end.
  for (CertStoreEntry entry = head.getNext(); null != entry; entry = (entry == head ? null : entry.myNext)) {
     myCrlEntryTable.remove(entry.getObject());
  }

  // The name key is removed only after the walk, because the walk needs the head that the table
  // returns.
  myNameEntryCrlTable.remove(certificate.getSubjectDN());
}

/**
  ************************************************************************
  * Deletes the entry identified by the given alias from this cert store.
  *
  * @param alias the alias name.
  *
  * @exception KeyStoreException if entry cannot be removed.
  ************************************************************************
  */
  public void deleteEntry(String alias) throws KeyStoreException {
    X509Certificate cert = getCertificate(alias);

    if (null == cert) {
      throw new KeyStoreException("Not found: " + alias);
    }

    /*
     * Also remove certificate revocation lists for this certificate.
     */
    deleteCrls(cert);

    myAliasEntryTable.remove(alias   );
    myCertEntryTable .remove(cert    );

    /*
     * Remove entry from the list whose head is obtained from the name entry
     * table.
     */
    CertStoreEntry head = ((CertStoreEntry) myNameEntryCertTable.
                           get(cert.getSubjectDN()));

    // The same circular walk is used here to find the one entry holding this certificate; the loop
    // ends at the first match.
    for (CertStoreEntry entry = head.getNext(); null != entry; entry = (entry == head ? null : entry.myNext)) {
      if (cert.equals(entry.getObject())) {
        CertStoreEntry newHead = entry.removeFromList(head);

        // A null return from removeFromList means the list is now empty, so the name key has to
        // go. Otherwise the table has to point at the new head, but only when the removed entry
        // was the head. Leaving a removed head in the table would keep returning it from
        // getCertificates and getIssuer.
        if (null == newHead) {
          myNameEntryCertTable.remove(cert.getSubjectDN());
        }
        else {
          if (head == entry) {
            myNameEntryCertTable.put(cert.getSubjectDN(), newHead);
          }
        }

        break;
      }
    }
  }

/**
  ************************************************************************
  * Returns an enumeration of the entries in the store.
  *
  * @return an enumeration of the CertStoreEntry objects.
  ************************************************************************
  */
  public Enumeration entries() {
    return new ConcatenatingEnumerator(new Enumeration[] {
             myCertEntryTable.elements(),
             myCrlEntryTable.elements()
           });
  }

/**
  ************************************************************************
  * Returns a trusted certificate or null if not found or not a trusted
  * certificate.
  *
  * @param alias the alias name.
  *
  * @return the certificate.
  ************************************************************************
  */
  public X509Certificate getCertificate(String alias) {
    CertStoreEntry entry = (CertStoreEntry) myAliasEntryTable.get(alias);

    if (null != entry) {
      return (X509Certificate) entry.getObject();
    }

    return null;
  }

/**
  ************************************************************************
  * Returns the name of the entry having the supplied certificate.
  *
  * @param cert the certificate to look for.
  *
  * @return the alias or null if no entry has this certificate.
  ************************************************************************
  */
  public String getCertificateAlias(Certificate cert) {
    CertStoreEntry entry = (CertStoreEntry) myCertEntryTable.get(cert);

    if (null != entry) {
      return entry.getAlias();
    }

    return null;
  }

/**
  ************************************************************************
  * Gets the certificate chain for the specified alias.
  *
  * @param alias the alias.
  *
  * @return The certificate chain.
  ************************************************************************
  */
  public Certificate[] getCertificateChain(String alias) {
    // Always returns null; callers get no chain from this store.
    System.err.println("## CertStore.getCertificateChain Not implemented");

    return null;
  }

/**
  ************************************************************************
  * Returns an enumeration of certificates with the specified principal (a
  * Name).
  *
  * @param principal the principal of the certificates.
  *
  * @return an enumeration of X509CertificateImpl objects.
  ************************************************************************
  */
  public Enumeration getCertificates(Principal principal) {
    // Returns null rather than an empty enumeration when no certificate has this name. The loops
    // in getIssuers check for null for this reason.
    CertStoreEntry head = (CertStoreEntry) myNameEntryCertTable.get(principal);

    if (null != head) {
      return new CertStoreEnumerator(head);
    }

    return null;
  }

/**
  ************************************************************************
  * Returns the creation date of the entry identified by the given alias.
  *
  * @param alias the alias name.
  *
  * @return the creation date.
  ************************************************************************
  */
  public Date getCreationDate(String alias) {
    System.err.println("## CertStore.getCreationDate Not implemented");

    return null;
  }

/**
  ************************************************************************
  * Returns the enumeration of CRLs for the supplied certificate.
  *
  * @param certificate the certificate to check against.
  *
  * @return an enumeration of the CRLs for the issuer of this certificate.
  ************************************************************************
  */
  public Enumeration getCrls(X509Certificate certificate) {
    // The key is the certificate's subject name, which is where addCrl files CRLs by their issuer
    // name.
    CertStoreEntry head = (CertStoreEntry) myNameEntryCrlTable.get(certificate.getSubjectDN());

    if (null != head) {
      return new CertStoreEnumerator(head);
    }

    return null;
  }

/**
  ************************************************************************
  * Gets the number of entries which failed checking during the most recent
  * I/O operation.
  ************************************************************************
  */
  public int getFailedEntries() {
    return myFailedEntries;
  }

/**
  ************************************************************************
  * Finds a CA certificate for the given issuer name. A certificate whose
  * subject key identifier matches is preferred; otherwise the last suitable
  * candidate is returned.
  ************************************************************************
  */
private X509CertificateImpl getIssuer(Name requestIssuer, AuthorityKeyIdentifier authorityKeyIdentifier, int base) {
  CertStoreEntry head = (CertStoreEntry) myNameEntryCertTable.get(requestIssuer);

  if (null == head) {
    return null;
  }

  AsnOctetString soughtKeyIdentifier = null;

  if (null != authorityKeyIdentifier) {
    soughtKeyIdentifier = authorityKeyIdentifier.getKeyIdentifier();
  }

  X509CertificateImpl compromiseCertificate = null;

  // The last candidate that passes the checks wins as the fallback, because each later one
  // overwrites compromiseCertificate. An exact subject key identifier match returns at once.
  for (CertStoreEntry entry = head.myNext; null != entry; entry = (entry == head ? null : entry.myNext)) {
    X509CertificateImpl workingCertificate = (X509CertificateImpl) entry.getObject();

    X509ExtensionImpl x509Extension = workingCertificate.getExtensions();
    // A certificate without extensions cannot be checked for CA status, key usage or key
    // identifier. It is taken only as a first fallback, and only when no key identifier is being
    // sought. Any later candidate that passes the checks replaces it.
    if (null == x509Extension) {
      if ((null == compromiseCertificate) && (null == soughtKeyIdentifier)) {
        compromiseCertificate = workingCertificate;
      }
      continue;
    }

    /*
     * 4.2.1.9 Basic Constraints.
     */
    BasicConstraints basicConstraints = x509Extension.getBasicConstraints();
    // If Basic Constraints is absent, the certificate is allowed. Only an explicit non-CA value
    // rules it out.
    if ((null != basicConstraints) && (!basicConstraints.isCa())) {
      continue;
    }

    KeyUsage keyUsage = x509Extension.getKeyUsage();
    // base is the KeyUsage bit the issuer must have: 5 for certificates and 6 for CRLs. If
    // KeyUsage is absent, any use is allowed.
    if ((null != keyUsage) && (!keyUsage.getBit(base))) {
      continue;
    }

    /*
     * 4.2.1.1 Authority Key Identifier.
     */
    if (null != soughtKeyIdentifier) {
      AsnOctetString working = x509Extension.getSubjectKeyIdentifier();

      if ((null != working) && (soughtKeyIdentifier.equals(working))) {
        return workingCertificate;
      }
    }

    // This is reached when no key identifier is sought, or when it did not match. A candidate
    // whose subject key identifier differs is still kept as the fallback.
    compromiseCertificate = workingCertificate;
  }

  return compromiseCertificate;
}

public X509Certificate getIssuerCertificate(X509Certificate certificate) {
  // The cast requires the argument to be an X509CertificateImpl; any other X509Certificate throws
  // ClassCastException.
  X509ExtensionImpl etx  = ((X509CertificateImpl) certificate).getExtensions();
  AuthorityKeyIdentifier authorityKeyIdentifier = null;

  if (null != etx) {
    authorityKeyIdentifier = etx.getAuthorityKeyIdentifier();
  }

  // Key usage bit 5: keyCertSign.
  return getIssuer((Name) certificate.getIssuerDN(), authorityKeyIdentifier, 5);
}

public X509Certificate getIssuerCertificate(X509CRL crl) {
  // The cast requires the argument to be an X509CrlImpl, and the issuer name to be a Name.
  X509ExtensionImpl etx  = ((X509CrlImpl) crl).getExtensions();
  AuthorityKeyIdentifier authorityKeyIdentifier = null;

  if (null != etx) {
    authorityKeyIdentifier = etx.getAuthorityKeyIdentifier();
  }

  // Key usage bit 6: cRLSign.
  return getIssuer((Name) crl.getIssuerDN(), authorityKeyIdentifier, 6);
}

/**
 * Returns the aliases of stored certificates that may have issued subject, or an empty Vector when
 * none apply. It never returns null.
 */
public Vector getIssuers(X509CertificateImpl subject) {
  Vector                  issuers;

  issuers = new Vector();

  X509ExtensionImpl etx = subject.getExtensions();
  AuthorityKeyIdentifier authorityKeyIdentifier = null;

  if (etx != null)
  {
    authorityKeyIdentifier = etx.getAuthorityKeyIdentifier();
  }

  /*
   * Without an authority key identifier, all certificates of the issuer
   * name are candidates.
   */
  if (authorityKeyIdentifier == null)
  {
    // A self-issued certificate with no authority key identifier yields no issuers, so a root does
    // not list itself.
    if (subject.getIssuerDN().equals(subject.getSubjectDN()))
    {
      return( issuers );
    }

    CertStoreEntry head = (CertStoreEntry) myNameEntryCertTable.get(subject.getIssuerDN());

    if (null == head)
    {
      return( issuers );
    }

    for (CertStoreEntry entry = head.myNext; null != entry; entry = (entry == head ? null : entry.myNext))
    {
      // Without a key identifier, every certificate under the issuer name is listed, whatever its
      // CA status or key usage.
      issuers.addElement(entry.getAlias());
    }

    return( issuers );
  }

  AsnOctetString keyIdentifier = authorityKeyIdentifier.getKeyIdentifier();

  if (keyIdentifier == null)
  {
    GeneralNames gns         =  authorityKeyIdentifier.getCertIssuer();
    Name         issuer      = null;

    // Only the first directoryName among the authority cert issuer names is used.
    for (int i=0; i<gns.size(); i++ )
    {
      GeneralName    gn   = (GeneralName)gns.elementAt(i);

      // Type 4: directoryName.
      if ( gn.getType() == 4 )
      {
        issuer = (Name)gn.getValueObject();

        break;
      }
    }

    // This must point at the certificate's own issuer certificate: its subject must equal the
    // named issuer, and its serial number must match.
    BigInteger    serialNumber = authorityKeyIdentifier.getCertSerialNumber().getInt();

    if (issuer == null || serialNumber == null)
    {
      return( issuers );
    }

    Enumeration certEnum = getCertificates((Principal)subject.getIssuerDN());

    while(certEnum != null && certEnum.hasMoreElements())
    {
      X509CertificateImpl cert = (X509CertificateImpl)certEnum.nextElement();
      Name  derailedName = (Name) cert.getSubjectDN();
      BigInteger azeriSerialNumber = cert.getSerialNumber();

      if (issuer.equals(derailedName) && serialNumber.equals(azeriSerialNumber))
      {
        String alias = getCertificateAlias(cert);

	issuers.addElement(alias);
      }
    }

    return( issuers );
  }

  // etx is non-null here because an authority key identifier was found in it. When the authority
  // key identifier equals the certificate's own subject key identifier, the certificate is treated
  // as self-signed and no issuers are returned.
  if (keyIdentifier.equals(etx.getSubjectKeyIdentifier()))
  {
    issuers.removeAllElements();

    return( issuers );
  }

  Enumeration certs = getCertificates((Principal)subject.getIssuerDN());

  while(certs != null && certs.hasMoreElements())
  {
    X509CertificateImpl cert = (X509CertificateImpl)certs.nextElement();
    X509ExtensionImpl x509ext  = cert.getExtensions();

    // Certificates without extensions or without a subject key identifier cannot match a key
    // identifier, so they are skipped.
    if (x509ext == null)
    {
      continue;
    }

    AsnOctetString subjectKeyIdentifier = x509ext.getSubjectKeyIdentifier();

    if( subjectKeyIdentifier == null )
    {
      continue;
    }

    if( keyIdentifier.equals(subjectKeyIdentifier) )
    {
      issuers.addElement(getCertificateAlias(cert));
    }
  }

  return( issuers );
}

public X509Certificate getIssuerVerifyCertificate(X509Certificate certificate) throws CertificateExpiredException, CertificateNotYetValidException, SignatureException {
  // Validity is checked first, so an expired or not-yet-valid certificate throws before any issuer
  // lookup.
  certificate.checkValidity();

  X509Certificate issuer = getIssuerCertificate(certificate);

  // A null return means no issuer was found, and no signature was checked. Callers must not read
  // null as verified.
  if (null == issuer) {
    return null;
  }

  try {
    certificate.verify(issuer.getPublicKey());
  }
  catch (Exception ex) {
    throw new SignatureException(ex.getMessage());
  }

  return issuer;
}

public X509Certificate getIssuerVerifyCrl(X509CRL crl) throws SignatureException {
  X509Certificate issuer = getIssuerCertificate(crl);

  if (null == issuer) {
    return null;
  }

  try {
    crl.verify(issuer.getPublicKey());
  }
  catch (Exception ex) {
    throw new SignatureException(ex.getMessage());
  }

  return issuer;
}

/**
  ************************************************************************
  * Gets the number of entries of a type we don't understand that were
  * encountered during the most recent I/O operation.
  ************************************************************************
  */
  public int getUnknownTypeEntries() {
    return myUnknownTypeEntries;
  }

/**
  ************************************************************************
  * Returns where the cert with the given alias is a certificate.
  *
  * @param alias the alias name.
  *
  * @return true if the alias exists and is a certificate, false otherwise.
  ************************************************************************
  */
  public boolean isCertificateEntry(String alias) {
    return ((null != getCertificate(alias)) ? true : false);
  }

/**
  ************************************************************************
  * Returns false since this store doesn't handle keys.
  *
  * @param alias the alias name.
  *
  * @return always false.
  ************************************************************************
  */
  public boolean isKeyEntry(String alias) {
    return false;
  }

/**
  ************************************************************************
  * Checks whether a signature is present.
  *
  * @return True if a signature was read in from disk.
  ************************************************************************
  */
  public boolean isSigned() {
    // True only when a signature entry was read by load0; nothing in this class sets it otherwise.
    return (mySignature != null);
  }

/**
 ************************************************************************
 * Queries the trusted status of an entry.
 *
 * @param alias the alias name.
 *
 * @return true if the entry exists and is trusted, false otherwise.
 ************************************************************************
 */
  public boolean isTrusted(String alias) {
    CertStoreEntry entry = (CertStoreEntry) myAliasEntryTable.get(alias);

    // Only theCertType counts as trusted. Untrusted certificates, CRLs and missing aliases all
    // return false.
    if ((null != entry) && (entry.getType() == theCertType)) {
      return true;
    }

    return false;
  }

/**
  ************************************************************************
  * Loads a stream into this store, trying each supported stream format in
  * turn.
  *
  * @param stream the input stream.
  * @param password the password to use when verifying key integrety.
  * @exception IOException if an I/O error occurs.
  ************************************************************************
  */
  public void load(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
    if (null == stream) {
      return;
    }

    /*
     * If we're already given a wrapped stream, just use it. Otherwise, check
     * the contents of the stream to determine what format it is in.
     */
    if (stream instanceof CertInputStream) {
      load0((CertInputStream) stream, password);

      return;
    }

    /*
     * Use a BufferedInputStream to support mark & retry of input stream.
     */
    stream = new BufferedInputStream(stream, 100);

    stream.mark(100);

    // The order matters: the first reader that does not throw CertStoreException takes the stream.
    // If every format fails, the method returns normally with nothing loaded. getFailedEntries
    // then still shows the counts from the last attempt.
    try {

      try {
        load0(new CertStoreInputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

      stream.reset();

      try {
        load0(new CertDBInputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

      stream.reset();

      try {
        load0(new CertPkcs7InputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

      stream.reset();

      try {
        load0(new CertDerInputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

      stream.reset();

      try {
        load0(new CertJarInputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

      stream.reset();

      try {
        load0(new CertZipInputStream(stream), password);

        return;
      }
      catch (CertStoreException ex) {
      }

    }
    catch (IOException ex) {
      // The stream is closed only on IOException. On success, load0 closes it through the wrapper.
      stream.close();

      throw ex;
    }
  }

/**
  ************************************************************************
  * Loads a stream into this store - a support method.
  *
  * @param in the input stream.
  * @param password the password to use when verifying key integrety.
  ************************************************************************
  */
  protected void load0(CertInputStream in, char[] password) throws IOException {
    // The counters describe only the current call. Each format tried by load resets them.
    myFailedEntries      = 0;
    myUnknownTypeEntries = 0;

    while (true) {
      CertStoreEntry entry = null;
      byte data[]          = null;

      try {
        entry = in.getNextEntry();

        /*
         * Catch a null as well as exception to simplify code.
         */
        if (null == entry) {
          break;
        }

        data = entry.getData();

        /*
         * Enough has been read for length calculation. Calculate if necessary.
         * Otherwise read in the certificate.
         */
        int length = entry.getLength();

        if (null == data) {
          // A positive length means the reader knows the size. A short read counts as one failure
          // and stops the load, and the entries added so far stay in the store.
          if (length > 0) {
            data = new byte[length];

            int numberRead = in.read(data, 0, length);

            if (data.length != numberRead) {
              myFailedEntries++;

              break;
            }
          }
          else {
            DerDecode derDecode = null;

            // With an unknown length, one DER element is decoded from the stream. A zero-length
            // element leaves data null, which ends the load. Bad DER counts as a failure and also
            // stops it.
            if (theUnknownLength == length) {
              try {
                derDecode = new DerDecode(in);

                if (0 != derDecode.length()) {
                  data = derDecode.getEncoded();
                }
              }
              catch (AsnException ex) { // Covers invalid DER formatting.
                myFailedEntries++;

                break;
              }
            }
          }
        }

        // A null result is treated like end of input. This covers a length of zero, or any
        // negative length other than theUnknownLength, with no data.
        if (null == data) {
          break;
        }

        entry.setData(data);
      }
      catch (EOFException ex) {
        break;
      }

      /*
       * Process entry based on type. First we assume the type as set by the
       * input stream, if any. If it is unknown, we resort to interrogating
       * the data.
       */
      switch (entry.getType()) {
        // Types with no case here are dropped without being counted.
        default:
          break;

        case theCertType:
        case theUntrustedCertType:

          try {
            // Readers may already have parsed the object; the bytes are parsed only when they have
            // not.
            if (null == entry.getObject()) {
              entry.setObject(new X509CertificateImpl(data));
            }

            addCertificate(entry);
          }
          catch (CertificateException ex) {
            myFailedEntries++;
          }

          break;

        case theCrlType:

          try {
            if (null == entry.getObject()) {
              entry.setObject(new X509CrlImpl(data));
            }

            addCrl(entry);
          }
          catch (CRLException ex) {
            myFailedEntries++;
          }

          break;

        case theSignatureType:
          mySignature = entry;

          break;

        // An entry of unknown type is parsed as a certificate first, then as a CRL. If neither
        // works, it is counted as unknown rather than failed.
        case theUnknownType:

          try {
            entry.setObject(new X509CertificateImpl(data));

            entry.setType(theCertType);
            addCertificate(entry);
          }
          catch (CertificateException ex) {
            try {
              entry.setObject(new X509CrlImpl(data));

              entry.setType(theCrlType);
              addCrl(entry);
            }
            catch (CRLException ex2) {
              myUnknownTypeEntries++;
            }
          }
      }
    }

    // This close is skipped if an IOException other than EOFException escapes the loop.
    in.close();
  }

/**
  ************************************************************************
  * Loads the contents of a file into this store.
  *
  * @param filename the name of the input file.
  * @param password the password to use when verifying key integrety.
  ************************************************************************
  */
  public void loadFile(String filename, char[] password) throws IOException {
    try {
      // Security exceptions are wrapped in IOException so callers handle a single exception type.
      // The file stream is closed through load.
      FileInputStream in = new FileInputStream(filename);

      load(in, password);
    }
    catch (GeneralSecurityException ex) {
      throw new IOException(ex.getMessage());
    }
  }

/**
  ************************************************************************
  * Assigns the given trusted certificate to the given alias.
  *
  * @param alias the alias name to use.
  * @param certificate the certificate to be associated with the alias.
  *
  * @exception KeyStoreException if entry cannot be set.
  ************************************************************************
  */
  public void setCertificateEntry(String alias, Certificate certificate) throws KeyStoreException {
    try {
      CertStoreEntry entry = new CertStoreEntry((X509Certificate) certificate);

      // A null or empty alias keeps whatever alias the entry was given when it was built. An
      // existing entry with the same alias is replaced.
      if ((null != alias) && (0 != alias.length())) {
        entry.setAlias(alias);
      }

      addCertificate(entry);
    }
    catch (CertificateException ex) {
      throw new KeyStoreException(ex.getMessage());
    }
  }

/**
  ************************************************************************
  * Assigns the given CRL to the store.
  *
  * @param crl the CRL to be associated.
  *
  * @exception KeyStoreException if entry cannot be set.
  ************************************************************************
  */
  public void setCrlEntry(X509CRL crl) throws KeyStoreException {
    try {
      CertStoreEntry entry = new CertStoreEntry(crl);

      addCrl(entry);
    }
    catch (CRLException ex) {
      throw new KeyStoreException(ex.getMessage());
    }
  }

  /**
   ************************************************************************
   * Marks a certificate in this store as trusted.
   *
   * @param alias the alias name.
   ************************************************************************
   */
  public void setTrusted(String alias) {
    setTrusted(alias, true);
  }

  /**
   ************************************************************************
   * Sets the trusted status of an entry.
   *
   * @param alias the alias name.
   * @param isTrusted A boolean indicating trusted status.
   ************************************************************************
   */
  public void setTrusted(String alias, boolean isTrusted) {
    CertStoreEntry entry = (CertStoreEntry) myAliasEntryTable.get(alias);

    if (null != entry) {
      // This only changes the type of an existing entry; an unknown alias is ignored.
      entry.setType(isTrusted ? theCertType : theUntrustedCertType);
    }
  }

  /**
   ************************************************************************
   * Marks a certificate in this store as untrusted.
   *
   * @param alias the alias name.
   ************************************************************************
   */
  public void setUnTrusted(String alias) {
    setTrusted(alias, false);
  }

/**
  ************************************************************************
  * Signs the store. Does nothing here.
  *
  * @param algorithm the signing algorithm to use.
  * @param key the key to use.
  *
  * @exception NoSuchAlgorithmException if bad algorithm.
  * @exception InvalidKeyException if a bad key was supplied.
  * @exception SignatureException if a signature operation failed.
  ************************************************************************
  */
  protected void signStore(String algorithm, PrivateKey key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
    return;
  }

/**
  ************************************************************************
  * Constructs a signature of the store. Assumes that a SHA-1/RSA signature
  * is desired.
  *
  * @param key the key to use.
  *
  * @exception NoSuchAlgorithmException if bad algorithm.
  * @exception InvalidKeyException if a bad key was supplied.
  * @exception SignatureException if a signature operation failed.
  ************************************************************************
  */
  private void signStore(PrivateKey key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
    signStore("SHA-1/RSA", key);
  }

/**
  ************************************************************************
  * Returns the number of entries in this store.
  *
  * @return number of entries in this store.
  ************************************************************************
  */
  public int size() {
    // Only certificates are counted; CRLs and the signature are not.
    return myCertEntryTable.size();
  }

/**
  ************************************************************************
  * Writes this store to an output stream.
  *
  * @param stream the output stream.
  * @param password the password (not used).
  * @exception IOException if an error occurs.
  ************************************************************************
  */
  public void store(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException  {
    // An existing CertOutputStream is used as it is. Any other stream is written in the store's
    // own format.
    CertOutputStream wrappedStream = ((stream instanceof CertOutputStream) ? (CertOutputStream) stream : new CertStoreOutputStream(stream));

    store0(wrappedStream, password);
  }

/**
  ************************************************************************
  * Writes this store to an output stream - support method.
  *
  * @param stream the output stream.
  * @param password the password (not used).
  * @exception IOException if an error occurs.
  ************************************************************************
  */
  protected void store0(CertOutputStream stream, char[] password) throws IOException {
    myFailedEntries      = 0;
    myUnknownTypeEntries = 0;

    /*
     * Output all certificates first.
     */
    for (Enumeration i = myAliasEntryTable.elements(); i.hasMoreElements();) {
      CertStoreEntry entry = (CertStoreEntry) i.nextElement();

      try {
        stream.putNextEntry(entry);

        // Entries with a length of zero are written as a header with no data.
        if (0 != entry.getLength()) {
          stream.write(entry.getData());
        }
      }
      catch (CertStoreException ex) {
        myUnknownTypeEntries++;
      }
    }

    /*
     * Output all CRL's.
     */
    CertStoreEntry  crlEntry = new CertStoreEntry(theCrlType, 0);
    Enumeration     crlEnum  = myCrlEntryTable.keys();

    while (crlEnum.hasMoreElements()) {
      X509CRL crl = (X509CRL) crlEnum.nextElement();
      byte[]  data;

      try {
        data = crl.getEncoded();

        crlEntry.setData(data);
        crlEntry.setObject(crl);

        stream.putNextEntry(crlEntry);
        stream.write(data);
      }
      catch (CRLException ex) {
        myFailedEntries++;
      }
      catch (CertStoreException ex) {
        myUnknownTypeEntries++;
      }
    }

    /*
     * Append the signature.
     */
    if (mySignature != null) {
      // The signature entry is written last, with no data written after it.
      stream.putNextEntry(mySignature);
    }

    // Closing here also closes the stream the caller passed in.
    stream.close();
  }

/**
  ************************************************************************
  * Writes the contents of this keystore to a file.
  *
  * @param filename the name of the output file.
  * @param password the password to use for integrety protection.
  ************************************************************************
  */
  public void storeFile(String filename, char[] password) throws IOException {
    // The file is created, or truncated, before the format is chosen and before anything is
    // written.
    FileOutputStream output = new FileOutputStream(filename);
    String           lower  = filename.toLowerCase();

    /*
     * Determine what type of output stream to use from the file extension.
     */
    CertOutputStream outputStream = null;

    // The output format is chosen from the file extension, case-insensitively. Any other extension
    // gets the store's own format.
    if (lower.endsWith(".cer") || lower.endsWith(".crl") || lower.endsWith(".crt") || lower.endsWith(".der")) {
      outputStream = new CertDerOutputStream(output);
    }
    else if (lower.endsWith(".db")) {
      outputStream = new CertDBOutputStream(output);
    }
    else if (lower.endsWith(".p7c") || lower.endsWith(".p7s") || lower.endsWith(".p7m")) {
      outputStream = new CertPkcs7OutputStream(output);
    }
    else if (lower.endsWith(".zip")) {
      outputStream = new CertZipOutputStream(output);
    }
    else {
      outputStream = new CertStoreOutputStream(output);
    }

    store0(outputStream, password);
  }

/**
  ************************************************************************
  * Verifies the integrety of a store using the supplied key. Always
  * returns false here.
  *
  * @param algorithm the algorithm to use.
  * @param key the public key to use.
  *
  * @return boolean indicating result.
  * @exception NoSuchAlgorithmException if bad algorithm.
  * @exception InvalidKeyException if a bad key was supplied.
  * @exception SignatureException if a signature operation failed.
  ************************************************************************
  */
  protected boolean verifyStore(String algorithm, PublicKey key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
    return false;
  }

/**
  ************************************************************************
  * Verifies the integrety of a store using the supplied key. Assumes that
  * a SHA-1/RSA signature is used.
  *
  * @param key the public key to use.
  *
  * @return boolean indicating result.
  * @exception NoSuchAlgorithmException if bad algorithm.
  * @exception InvalidKeyException if a bad key was supplied.
  * @exception SignatureException if a signature operation failed.
  ************************************************************************
  */
  private boolean verifyStore(PublicKey key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
    return verifyStore("SHA-1/RSA", key);
  }

}
