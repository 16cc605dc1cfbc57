package com.ixnemex.security.store;

import java.util.Enumeration;

/**
 * An implementation of the <b>Enumeration</b> interface used to enumerate
 * the objects of a "certificate store".
 *
 */
public class CertStoreEnumerator implements Enumeration {

  protected CertStoreEntry  myEntry;
  protected CertStoreEntry  myLast;

  protected CertStoreEnumerator (CertStoreEntry last) {
    // The list handle is the last entry, so its next pointer is the first; a one-element ring
    // yields exactly that element once.
    myEntry = last.myNext;
    myLast = last;
  }

  public boolean hasMoreElements () {
    return null != myEntry;
  }

  public Object nextElement () {
    Object obj = myEntry.getObject();
    // Stops after returning the last entry instead of looping round the ring.
    myEntry = (myEntry == myLast) ? null : myEntry.myNext;
    return obj;
  }

};
