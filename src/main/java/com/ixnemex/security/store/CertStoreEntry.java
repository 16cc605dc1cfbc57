package com.ixnemex.security.store;

import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.x509.KeyUsage;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509ExtensionImpl;

import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

/**
 * An entry (certificate, CRL or other record) in a "certificate store".
 * Types: 32 trusted certificate, 41 untrusted certificate, 33 CRL.
 */
public class CertStoreEntry {

  protected int     myType;
  protected int     myLength;
  protected byte[]  myData;
  protected CertStoreEntry myNext;

  protected boolean myHaveAlias;
  protected String  myAlias;
  protected Object  myObj;
  protected Certificate[] mySigners;

  public CertStoreEntry () {
  }

  public CertStoreEntry (int type, byte[] data) {
    myType = type;
    myData = data;
    // A null array gives length 0 rather than failing; the entry then holds no data.
    myLength = (null != data) ? data.length : 0;
  }

  public CertStoreEntry (int type, int length) {
    myType = type;
    myLength = length;
  }

  /**
   * A certificate built this way is always stored as trusted (type 32); call setUntrusted to
   * change that.
   */
  public CertStoreEntry (X509Certificate cert) throws CertificateException {
    myType = 32;
    myObj = cert;
    myData = cert.getEncoded();
    myLength = myData.length;
  }

  public CertStoreEntry (X509CRL crl) throws CRLException {
    myType = 33;
    myObj = crl;
    myData = crl.getEncoded();
    myLength = myData.length;
  }

  /**
   * Add this entry to a circular linked list.  The first time you can pass
   * "null" for the parameter.  On subsequent calls the parameter should be
   * an existing member of the list.
   */
  public void addToList (CertStoreEntry list) {
    // A null list starts a one-element ring whose next pointer is itself.
    if (null == list) {
      myNext = this;
    } else {
      // Splices this entry in directly after the given member, so the ring stays closed.
      myNext = list.myNext;
      list.myNext = this;
    }
  }

  /**
   * Get the name or alias for this entry.  If not set it gets created from
   * the certificate -- it will be null if we're not a trusted or untrusted
   * certificate or have no deserialized object.
   */
  public String getAlias () {
    if (null == myAlias) {
      myAlias = makeAlias();
    }
    return myAlias;
  }

  /**
   * Get the data (the serialized certificate or key)
   */
  public byte[] getData () {
    return myData;
  }

  /**
   * Get the length of the data
   */
  public int getLength () {
    return myLength;
  }

  /**
   * Get the next pointer for a list
   */
  public CertStoreEntry getNext () {
    return myNext;
  }

  /**
   * Get the deserialized object
   */
  public Object getObject () {
    return myObj;
  }

  /**
   * Get the signers (certificates) who signed this object.  It may be null,
   * since the signers are not evaluated automatically.
   */
  public Certificate[] getSigners () {
    return mySigners;
  }

  /**
   * Get the type
   */
  public int getType () {
    return myType;
  }

  /**
   * Does this object have an explicitly set alias?
   */
  public boolean haveAlias () {
    return myHaveAlias;
  }

  /**
   * Is this a trusted certificate or an untrusted certificate?
   */
  public boolean isCert () {
    return myType == 32 || myType == 41;
  }

  /**
   * Is this a certificate revocations list?
   */
  public boolean isCrl () {
    return myType == 33;
  }

  /**
   * Is this a trusted certificate?
   */
  public boolean isTrusted () {
    return myType == 32;
  }

  /**
   * Make an alias from the entry itself.
   */
  protected String makeAlias () {
    // Only trusted and untrusted certificates get a derived alias; extension details are added
    // only when the object is an X509CertificateImpl.
    if (null != myObj && (32 == myType || 41 == myType)) {
      if (!(myObj instanceof X509CertificateImpl)) {
        return ((X509Certificate) myObj).getSubjectDN().toString();
      }
      X509CertificateImpl cert = (X509CertificateImpl) myObj;
      String name = cert.getSubjectDN().toString();
      X509ExtensionImpl ext = cert.getExtensions();
      if (null != ext) {
        String  exts = "";
        KeyUsage ku = ext.getKeyUsage();
        if (null != ku) {
          if (ku.getBit(1))
            exts = exts + " NonRepudiation";
          if (ku.getBit(5))
            exts = exts + " Cert";
          if (ku.getBit(6))
            exts = exts + " CRL";
        }
        AsnOctetString ski = ext.getSubjectKeyIdentifier();
        if (null != ski) {
          exts = exts + " " + ski.toString();
        }
        if (0 != exts.length()) {
          // Each part was added with a leading space, so substring(1) drops the first one, e.g. "
          // Cert CRL" becomes "Cert CRL".
          name = name + " (" + exts.substring(1) + ")";
        }
      }
      return name;
    }
    return null;
  }

  /**
   * Remove this entry from a circular linked list.  This method returns a
   * reference the head of the resulting list, which may be null if it
   * contains no elements.
   */
  public CertStoreEntry removeFromList (CertStoreEntry list) {
    // Only element of the ring: removing it leaves an empty list.
    if (this == list && this == myNext)
      list = null;
    else {
      CertStoreEntry e;
      // Walks to the predecessor of this entry; if the walk returns to the start, this entry is
      // not in the ring and the list is returned unchanged.
      for (e = list; this != e.myNext; ) {
        e = e.myNext;
        if (e == list) {
          /* We should not get here.
           */
          return list;
        }
      }
      e.myNext = myNext;
      // When the head itself is removed, its predecessor becomes the new head so the caller still
      // holds a member of the ring.
      if (this == list) {
        list = e;
      }
    }
    return list;
  }

  /**
   * Set the alias
   */
  public void setAlias (String alias) {
    myAlias = alias;
    // A null alias clears the explicit flag, so getAlias will fall back to a derived name.
    myHaveAlias = (null != alias);
  }

  /**
   * Set the data (the serialized certificate or key)
   */
  public void setData (byte[] data) {
    myData = data;
    myLength = (null != data) ? data.length : 0;
  }

  /**
   * Set the length of the data.  NOTE: This method does not allocate memory
   * for the data.
   */
  public void setLength (int length) {
    myLength = length;
  }

  /**
   * Set the deserialized object
   */
  public void setObject (Object obj) {
    myObj = obj;
  }

  /**
   * Set the signers (certificates) who signed this object.
   */
  public void setSigners (Certificate[] signers) {
    mySigners = signers;
  }
  /**
   * Set the type
   */
  public void setType (int type) {
    myType = type;
  }

  /**
   * Change the type from trusted to untrusted, obviously.
   */
  public void setUntrusted () {
    if (myType == 32)
      myType = 41;
  }

  /**
   * Get the alias and type of this object.
   */
  public String toString () {
    return getType() + ", " + getAlias();
  }

};
