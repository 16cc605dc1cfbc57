package com.ixnemex.security.store;

import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An output stream for zipped-up "certificate stores".
 *
 */
public class CertZipOutputStream extends CertOutputStream {

  protected CRC32           myCrc;
  protected int             myMethod = ZipOutputStream.STORED;
  protected ZipOutputStream myZip;
  protected ZipEntry        myZipEntry;

  /**
   * Create a certificate store output stream.
   *
   * @param out                           the output stream.
   */
  public CertZipOutputStream (OutputStream out) {
    super(new ZipOutputStream(out));
    myZip = (ZipOutputStream) super.out;
    // STORED mode requires size, compressed size and CRC to be set on each entry before
    // putNextEntry.
    myZip.setMethod(myMethod);
  }

  /**
   * Write the header for an entry.  The data has to be written separately.
   *
   * @param entry                         a certificate store entry.
   * @exception IOException               if an I/O error occurs.
   */
  public void putNextEntry (CertStoreEntry entry) throws IOException {
    String alias = entry.getAlias();
    String suffix = null;
    Date   date = null;
    switch (entry.getType()) {
    case 32:
    case 41:
      if (null == alias) {
        alias = ((X509Certificate) entry.getObject()).getSubjectDN().toString();
      }
      suffix = ".crt";
      date = ((X509Certificate) entry.getObject()).getNotBefore();
      break;
    case 33:
      if (null == alias) {
        alias = ((X509CRL) entry.getObject()).getIssuerDN().toString();
      }
      suffix = ".crl";
      date = ((X509CRL) entry.getObject()).getThisUpdate();
      break;
    default:
      throw new CertStoreException("Invalid type");
    }
    // Slashes in a distinguished name would otherwise create directories inside the archive.
    alias = alias.replace('/','-').replace('\\','-');
    byte[] buffer = entry.getData();
    // A suffix is added only to derived names; an explicitly set alias is used as given.
    if (!entry.haveAlias()) {
      alias = alias + suffix;
    }
    myZipEntry = new ZipEntry(alias);
    if (ZipOutputStream.STORED == myMethod) {
      if (null == myCrc) {
        myCrc = new CRC32();
      }
      myCrc.reset();
      // Assumes getData is non-null; the CRC must cover exactly the bytes the caller will write
      // next.
      myCrc.update(buffer);
      myZipEntry.setCrc(myCrc.getValue());
      myZipEntry.setCompressedSize(buffer.length);
      myZipEntry.setSize(buffer.length);
    }
    if (null != date) {
      myZipEntry.setTime(date.getTime());
    }
    myZip.putNextEntry(myZipEntry);
  }

}
