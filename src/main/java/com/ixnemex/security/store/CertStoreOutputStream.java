package com.ixnemex.security.store;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream for "certificate stores".
 *
 */
public class CertStoreOutputStream extends CertOutputStream {

  protected byte[]  myDataHeader;

  /**
   * Create a certificate store output stream.
   *
   * @param out                           the output stream.
   * @exception IOException               if an I/O error occurs.
   */
  public CertStoreOutputStream (OutputStream out) throws IOException {
    super(out);
    myDataHeader = new byte[CertStoreInputStream.theSizeDataHeader];
    // four zero bytes precede the magic in the file header
    write(myDataHeader, 0, 4);
    write(CertStoreInputStream.theMagic);
  }

  /**
   * Write the header for an entry of the given type and length, followed
   * by the data if it isn't null.
   *
   * @param type                          the type of the data.
   * @param length                        how many bytes.
   * @param data                          a buffer for the data, or null.
   */
  protected void putNextEntry (int type, int length, byte[] data)
                  throws IOException {
    // The type is cut to one byte; the reader masks it with 0xFF, so types above 255 do not
    // round-trip.
    myDataHeader[CertStoreInputStream.theTypeOffset] = (byte) type;
    // 4-byte little-endian length
    for (int i=0, len=length;  i<4; i++) {
      // Lowest byte first, matching the reader: a length of 300 is written as 0x2C, 0x01, 0, 0.
      myDataHeader[CertStoreInputStream.theDataSizeOffset+i] = (byte) (len & 0xFF);
      len >>= 8;
    }
    write(myDataHeader);
    if (null != data) {
      write(data);
    }
  }

  /**
   * Write the header for an entry, preceded by an alias record if the
   * entry has an alias.  The data has to be written separately.
   *
   * @param entry                         a certificate store entry.
   * @exception IOException               if an I/O error occurs.
   */
  public void putNextEntry (CertStoreEntry entry) throws IOException {
    // Only an explicitly set alias is written, so derived aliases are recomputed on reading.
    if (entry.haveAlias()) {
      byte[] alias = entry.getAlias().getBytes();
      putNextEntry(CertStoreInputStream.theAliasType, alias.length, alias);
    }
    // The data itself is not written; the caller writes exactly getLength bytes after this.
    putNextEntry(entry.getType(), entry.getLength(), null);
  }

};
