package com.ixnemex.security.store;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An input stream for zipped-up certificate stores.
 *
 */
public class CertZipInputStream extends CertInputStream {

  protected ZipInputStream  myZip;
  protected ZipEntry        myZipEntry;

  /**
   * Create a ZIP certificate stream.
   *
   * @param in                            the input stream containing the
   *                                      zipped certificates.
   */
  public CertZipInputStream (InputStream in) {
    super(new ZipInputStream(in));
    myZip = (ZipInputStream) super.in;
  }

  /**
   * Get the next entry from the stream.
   *
   * @exception IOException               if an I/O error occurs.
   */
  public CertStoreEntry getNextEntry () throws IOException {
    myZipEntry = myZip.getNextEntry();
    if (null == myZipEntry) {
      return null;
    }
    // getSize returns -1 when the ZIP header does not record the size, and that value is kept as
    // the length.
    int length = (int) myZipEntry.getSize();
    // Type 0 is used because the ZIP form has no type field; the entry name becomes its alias.
    CertStoreEntry entry = new CertStoreEntry(0,length);
    entry.setAlias(myZipEntry.getName());
    return entry;
  }

};
