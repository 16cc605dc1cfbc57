package com.ixnemex.security.store;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream for "certificate stores"
 *
 */
public class CertStoreInputStream extends CertInputStream {

  protected byte[]  myDataHeader;

  /**
   * Create a certificate store input stream.
   *
   * @param  in                           the input stream containing the
   *                                      previously exported certificates.
   * @exception IOException               if an I/O error occurs.
   */
  public CertStoreInputStream (InputStream in) throws IOException {
    super(in);
    // Reads the whole fixed header; only the four bytes at the magic offset are checked, the first
    // four are ignored.
    byte[] header = new byte[theSizeFileHeader];
    readFully(header);
    for (int i=0; i<theMagic.length; i++) {
      if (theMagic[i] != header[theMagicOffset+i]) {
        throw new CertStoreException();
      }
    }
    myDataHeader = new byte[theSizeDataHeader];
  }

  /**
   * Get the next entry from the stream.
   *
   * @exception IOException               if an I/O error occurs.
   */
  public CertStoreEntry getNextEntry () throws IOException {
    String alias = null;
    // Alias records are absorbed here and attached to the next non-alias entry, so each call
    // returns one real entry.
    while (true) {
      readFully(myDataHeader);
      int type = myDataHeader[theTypeOffset] & 0xFF;
      int length = 0;
      // 4-byte little-endian length
      for (int i=4; --i>=0; ) {
        // Bytes are taken from the highest offset down, so the result is little-endian; a top byte
        // of 0x80 or more makes the int negative and is rejected below.
        length = 256 * length + (myDataHeader[theDataSizeOffset+i] & 0xFF);
      }
      if (length < 0) {
        throw new CertStoreException("Invalid length");
      }
      if (theAliasType == type) {
        byte[] data = readData(length);
        alias = new String(data);
      } else {
        // Only the header is read; the caller must read exactly length bytes of data before asking
        // for the next entry.
        CertStoreEntry entry = new CertStoreEntry(type,length);
        if (null != alias) {
          entry.setAlias(alias);
        }
        return entry;
      }
    }
  }

  private byte[] readData (int length) throws IOException {
    // Reads in chunks of at most 4096 bytes so a large declared length does not allocate its full
    // size before data actually arrives.
    byte[] chunk = new byte[Math.min(length, 4096)];
    ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
    int remaining = length;
    while (remaining > 0) {
      int n = read(chunk, 0, Math.min(remaining, chunk.length));
      if (n < 0) {
        throw new EOFException();
      }
      buf.write(chunk, 0, n);
      remaining -= n;
    }
    return buf.toByteArray();
  }

  // File and data header
  protected static final int    theMagicOffset = 4;
  protected static final int    theSizeFileHeader = theMagicOffset + 4;
  protected static final byte[] theMagic = {
    'C', 'E', 'R', 'T'
  };
  protected static final int    theTypeOffset = 0;
  protected static final int    theDataSizeOffset = 8;
  protected static final int    theSizeDataHeader = theDataSizeOffset + 4;
  protected static final int    theAliasType = 0x2a;

};
