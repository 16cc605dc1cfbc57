package com.ixnemex.crypto.pkcs11;

import java.io.UnsupportedEncodingException;

/**
 * General info about PKCS 11
 */
public class Info
{
  /**
   * The interface to the C PKCS 11 types
   */
  private Pkcs11 myPkcs11;
  /* The pkcs11 version times 100 */
  protected int myVersion;
  /* The manufacturer id of the PKCS library */
  protected String myManufacturerId;
  /* The bit map of flags for the PKCS library */
  protected int myFlags;
  /* A string that describes the PKCS library */
  protected String myLibraryDescription;
  /* The PKCS library version times 100 */
  protected int myLibraryVersion;

  /**
   * Construct some information about the PKCS 11 capabilities
   *
   * @param  pkcs11
   *   the pkcs11 interface to query
   */
  public
  Info(
  Pkcs11 pkcs11)
  {
    myPkcs11 = pkcs11;
  }

  /**
   * @return the flags for the PKCS library
   */
  public int
  flags()
  {
    return myFlags;
  }

  /**
   * For each information item in class Info,
   * call the getInfo() function on the PKCS 11 interface
   * to initialize the value.
   *
   * @throws Pkcs11Exception if getInfo() of the interface returns an error
   */
  public void
  get()
      throws Pkcs11Exception
  {
    // version (2) + manufacturer id (32) + description (32) + library version (2)
    byte[] bytes = new byte[68];
    int[] flag = new int[1];
    int rc = myPkcs11.getInfo(bytes, bytes.length,
      flag, flag.length);
    if (0 != rc)
      throw new Pkcs11Exception(rc, "getInfo");
    int offset = 0;
    // Major and minor bytes are combined as major*100+minor, so version 2.11 becomes 211. Bytes
    // are signed, so values above 127 come out negative.
    myVersion = bytes[offset] * 100 + bytes[offset + 1];
    offset += 2;
    myManufacturerId = stringInfo(bytes, offset, 32);
    offset += 32;
    myLibraryDescription = stringInfo(bytes, offset, 32);
    offset += 32;
    myLibraryVersion = bytes[offset] * 100 + bytes[offset + 1];
    // Flags come back in a separate int array, not in the byte buffer.
    myFlags = flag[0];
  }

  /**
   * @return the description of the PKCS 11 library as a String
   */
  public String
  libraryDescription()
  {
    return myLibraryDescription;
  }

  /**
   * @return the version of the PKCS 11 library times 100
   */
  public int
  libraryVersion()
  {
    return myLibraryVersion;
  }

  /**
   * @return the manufacturer id of the PKCS 11 library as a String
   */
  public String
  manufacturerId()
  {
    return myManufacturerId;
  }

  /**
   * Reformat bytes as a String,
   * stopping at the first null character and eliminating trailing spaces
   *
   * @param bytes
   *   an array of bytes that hold the string
   * @param offset
   *   the offset of the string
   * @param maxLength
   *   the length of the bytes for the String
   * @return a String of the bytes in UTF8
   */
  protected static String
  stringInfo(
  byte[] bytes,
  int offset,
  int maxLength)
  {
    int length = 0;
    // The length is capped at maxLength, so a field with no terminating null still stays inside
    // its 32 bytes.
    for (; length < maxLength && '\000' != bytes[offset + length];
      ++length)
      ;
    // Fixed-width text is padded with spaces; "abc" followed by 29 spaces becomes "abc".
    for (; length > 0 && ' ' == bytes[offset + length - 1];
      --length)
      ;
    try {
      return new String(bytes, offset, length, "UTF8");
    } catch (UnsupportedEncodingException e) {
      // UTF8 is always supported by the Java platform, so this branch is not expected to run.
      throw new RuntimeException(
          new StringBuffer("Info.stringInfo(): ").
          append(e.toString()).toString());
    }
  }

  /**
   * @return a String representation of the Info
   */
  public String
  toString ()
  {
    return new StringBuffer("Version: ").
      append((float)myVersion / 100.0).
      append("\nManufacturerID: ").append(myManufacturerId).
      append("\nFlags: ").append(myFlags).
      append("\nLibraryDescription: ").
      append(myLibraryDescription).
      append("\nLibraryVersion: ").
      append((float)myLibraryVersion / 100.0).
      append("\n").toString();
  }

  /**
   * @return the version of the PKCS 11 interface times 100
   */
  public int
  version ()
  {
    return myVersion;
  }
}
