package com.ixnemex.security.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * A <b>KeyStoreSpi</b> implementation which can read and write certificate
 * stores.  The various Java applications and applets can then set up their
 * own jdk_home/lib/security/java.security files to include something like
 * this:
 * <pre>
 *   keystore.type=com.ixnemex.security.store.CertStoreKeyStore
 * </pre>
 *
 */
public class CertStoreKeyStore extends KeyStoreSpi {

  protected CertStore certs;

  /**
   * Create an empty key store
   */
  public CertStoreKeyStore () {
    certs = new CertStore();
  }

  /**
   * List the aliases of the keys (now certificates) in the store.
   */
  public Enumeration engineAliases () {
    // The store only holds certificates and CRLs, so every alias refers to one of those.
    return certs.aliases();
  }

  /**
   * See if this store contains the indicated alias.
   */
  public boolean engineContainsAlias (String alias) {
    return certs.containsAlias(alias);
  }

  /**
   * Delete an entry from the store.
   */
  public void engineDeleteEntry (String alias) throws KeyStoreException {
    certs.deleteEntry(alias);
  }

  /**
   * Get the indicated certificate.
   */
  public Certificate engineGetCertificate (String alias) {
    return certs.getCertificate(alias);
  }

  /**
   * Get the alias of the indicated certificate.
   */
  public String engineGetCertificateAlias (Certificate cert) {
    return certs.getCertificateAlias(cert);
  }

  /**
   * Get the indicated certificate chain.
   */
  public Certificate[] engineGetCertificateChain (String alias) {
    return certs.getCertificateChain(alias);
  }

  /**
   * Get the indicated creation date.
   */
  public Date engineGetCreationDate (String alias) {
    return certs.getCreationDate(alias);
  }

  /**
   * Returns null, since we can only hold public keys.
   */
  public Key engineGetKey (String alias, char[] password)
                              throws NoSuchAlgorithmException,
                                     UnrecoverableKeyException {
    // Always null regardless of alias or password, because no private keys are held.
    return null;
  }

  /**
   * See if the indicated alias is a certificate entry.
   */
  public boolean engineIsCertificateEntry (String alias) {
    return certs.isCertificateEntry(alias);
  }

  /**
   * Returns false, since we can only hold public keys.
   */
  public boolean engineIsKeyEntry (String alias) {
    // Always false; callers should use engineIsCertificateEntry to tell entries apart.
    return false;
  }

  /**
   * Load a certificate store from a stream.
   */
  public void engineLoad (InputStream stream, char[] password)
                              throws IOException,
                                     NoSuchAlgorithmException,
                                     CertificateException {
    // The password is passed on to the store unchanged; what it does with it is up to that class.
    certs.load(stream, password);
  }

  /**
   * Add a certificate to the current store.
   */
  public void engineSetCertificateEntry (String alias, Certificate cert)
                        throws KeyStoreException {
    certs.setCertificateEntry(alias, cert);
  }

  /**
   * Always throws an exception, since we can only hold public keys.
   */
  public void engineSetKeyEntry (String alias, byte[] key, Certificate[] chain)
                                    throws KeyStoreException {
    // Both forms of setKeyEntry refuse any key, so keys can never enter this store.
    throw new KeyStoreException("setKeyEntry not impl");
  }

  /**
   * Always throws an exception, since we can only hold public keys.
   */
  public void engineSetKeyEntry (String alias, Key key, char[] password, Certificate[] chain)
                                    throws KeyStoreException {
    throw new KeyStoreException("setKeyEntry not impl");
  }

  /**
   * Returns the number of entries in the store.
   */
  public int engineSize () {
    return certs.size();
  }

  /**
   * Save a certificate store to a stream.
   */
  public void engineStore (OutputStream stream, char[] password)
                              throws IOException,
                                     NoSuchAlgorithmException,
                                     CertificateException {
    // Writes in the same format that engineLoad reads.
    certs.store(stream, password);
  }

};
