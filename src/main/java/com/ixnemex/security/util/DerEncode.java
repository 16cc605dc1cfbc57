/*
 * Writes ASN.1 DER headers and content to an OutputStream and offers static helpers that encode
 * numbers, object identifiers, strings and times into content bytes. encodeTagLen builds an
 * identifier-and-length header in the same tag layout DerDecode produces, and encodeValue,
 * putConstructed and putEncoded send bytes to the current stream. putConstructed writes only a
 * header and raises myLevel; the caller then writes the children and calls endOfConstructed.
 * setDummyOutput swaps in a stream that only counts bytes and returns the previous stream for
 * setOutput to restore.
 */
package com.ixnemex.security.util;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DerEncode
{
  protected byte[] myEncodedTagLen = new byte[16];
  protected OutputStream myOutput;
  protected DummyOutputStream myDummy;
  protected int myLevel;

  public DerEncode (final OutputStream write)
  {
    myOutput = write;
  }

  /**
   * With a null array it only counts bytes. Example 840: 840>>7 = 6 < 128, so two bytes: 72 (0x48)
   * last, then 0x80|6 = 0x86 first.
   */
  protected static int encodeBase128(byte[] value, int index, int length)
  {
    int offset = 1;

    int l = length;
    while (l >= 128)
    {
      l >>= 7;
      offset++;
    }

    if (null != value)
    {
      l = offset -1;
      value[index+l] = (byte) (length & 0x7F);
      while (--l >= 0)
      {
        length >>= 7;
        value[index+l] = (byte) (0x80 | (length & 0x7F));
      }
    }

    return offset;
  }

  /**
   * Minimal big-endian bytes, e.g. 300 gives 0x01 0x2C; a null array only counts.
   */
  protected static int encodeBase256(byte[] value, int index, int length)
  {
    int offset = 1;

    int l = length;
    while (l >= 256)
    {
      l >>= 8;
      offset++;
    }

    if (null != value)
    {
      l = offset;
      while (--l >= 0)
      {
        value[index+l] = (byte) (length & 255);
        length >>= 8;
      }
    }

    return offset;
  }

  /**
   * Minimal two's complement: 128 needs 0x00 0x80 so the sign stays positive, and -129 gives 0xFF
   * 0x7F.
   */
  protected static int encodeInteger(byte[] value, int index, int length)
  {
    int offset = 1;
    int l = length;

    while (l < -128 || 127 < l)
    {
      l >>= 8;
      offset++;
    }

    if (null != value)
    {
      l = offset;
      while (--l >= 0)
      {
        value[index+l] = (byte) (length & 255);
        length >>= 8;
      }
    }

    return offset;
  }

  public static byte[] encodeObjectIdentifier(final String str)
  {
    byte[] value = null;

    // Only a single-digit first arc from 0 to 2 followed by '.' is handled; other input returns
    // null.
    if ('0' <= str.charAt(0) && str.charAt(0) <= '2')
    {
      byte[] temp = new byte[str.length()];
      int count = 0;

      int j = 1;
      int i = 0;
      String substr;
      int index = 0;
      String temp_str = str;
      while (j < temp_str.length() && '.' == temp_str.charAt(j))
      {
        index = j + 1;
        j = temp_str.indexOf('.', index);
        if (j < 0)
          j = temp_str.length();
        substr = temp_str.substring(index, j);
        i = Integer.parseInt(substr);
        // The first parsed arc is combined with the first digit, so "1.2.840" gives 42 and then
        // 840, encoded as 0x2A 0x86 0x48.
        if (0 == count)
          i += (temp_str.charAt(0) - '0') * 40;
        count += encodeBase128(temp, count, i);
      }
      value = new byte[count];
      System.arraycopy(temp, 0, value, 0, count);
    }

    return value;
  }

  public static byte[] encodeString(final int type, final String str)
  {
    byte[] value = null;

    switch (type)
    {
      case 30 : // BMPString
        // Two bytes per char, high byte first, matching DerDecode.decodeString.
        value = new byte[2*str.length()];
        for (int i=0; i<str.length (); ++i)
        {
          int ord = str.charAt (i);
          value[2*i  ] = (byte) (ord / 256);
          value[2*i+1] = (byte) (ord % 256);
        }
      break;
      
      case 28 : // UniversalString
        value = new byte[4*str.length()];
        for (int i=0; i<str.length (); ++i)
        {
          char chr = str.charAt (i);
          value[4*i  ] = 0;
          value[4*i+1] = 0;
          value[4*i+2] = (byte) (chr / 256);
          value[4*i+3] = (byte) (chr % 256);
        }
      break;
      
      case 12 : // UTF8String
        try
        {
          // This routine encodes a String to UTF8
          value = str.getBytes ("UTF-8");
        }
        catch (final IOException e)
        {
        }
      break;
      
      case 18 : // NumericString
      case 19 : // PrintableString
      case 20 : // T61String
      case 22 : // IA5String
      case 26 : // VisibleString
        // Uses the platform default charset.
        value = str.getBytes ();
      break;
      
      default :
        break;
    }
    
    return value;
  }

  protected static int encodeTagLen(final byte[] value, final int type, final int length)
  {
    int offset = 0;
    
    // Tag numbers of 31 or more use the 0x1F escape followed by base-128 bytes; the class bits are
    // moved back from bits 28-30 to the top of the first byte.
    if ((type & 0xFFFFFFF) >= 31)
    {
      value[offset++] = (byte)((type >> 23) & 0xE0 | 0x1F);
      offset += encodeBase128(value, offset, type & 0xFFFFFFF);
    }
    else
      value[offset++] = (byte) ((type >> 23) & 0xE0 | (type & 0x1F));
    
    if (-1 == length)
    { // constructed unknown length
      value[0] |= 0x10000000;
      value[offset++] = (byte) 0x80;
    }
    else if (127 < length)
    {
      int nbytes = encodeBase256(value, offset+1, length);
      value[offset] = (byte) (0x80 | nbytes);
      offset += 1 + nbytes;
    }
    else
      value[offset++] = (byte) length;
    
    return offset;
  }

  public static byte[] encodeTime(final int type, final Date value)
  {
    return encodeTime(type, value, 0);
  }

  public static byte[] encodeTime(final int type, final Date value, int prec)
  {
    DateFormat dateFormat;
    String pattern = "yyyyMMddHHmmss";
    
    // prec keeps the first prec pattern characters, e.g. 12 gives minute precision
    // "yyyyMMddHHmm'Z'"; 0 or 14 and above keep the seconds.
    if (0 < prec && prec < pattern.length ())
      pattern = pattern.substring (0, prec) + "'Z'";
    else
      pattern = "yyyyMMddHHmmss'Z'";
    // UTCTime drops "yy" from the pattern, leaving a two-digit year.
    if (23 == type)
      dateFormat = new SimpleDateFormat (pattern.substring (2), Locale.US);
    else
      dateFormat = new SimpleDateFormat (pattern, Locale.US);
    dateFormat.setTimeZone (TimeZone.getTimeZone ("GMT"));
    return dateFormat.format (value).getBytes ();
  }

  /**
   * Writes the header and, when value is given, its first length bytes; returns the bytes written,
   * which callers add up.
   */
  public int encodeValue (final int type, final int length, final byte[] value) throws AsnException
  {
    int offset = encodeTagLen (myEncodedTagLen, type, length);
    try
    {
      myOutput.write (myEncodedTagLen, 0, offset);
      if (null != value)
      {
        offset += length;
        myOutput.write (value, 0, length);
      }
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    
    return offset;
  }
  
  public int endOfConstructed () throws AsnException
  {
    if (myLevel > 0)
      --myLevel;
    return 0;
  }
  
  /**
   * False while the counting dummy stream is installed.
   */
  public boolean isOutputing ()
  {
    return myDummy != myOutput;
  }
  
  public int level ()
  {
    return myLevel;
  }
  
  public void putByte (final byte value) throws AsnException
  {
    try
    {
      myOutput.write (value);
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
  }
  
  public int putConstructed (final int type, final int length) throws AsnException
  {
    ++myLevel;
    // Only the header is written; the returned size covers the header alone.
    return encodeValue (type, length, null);
  }
  
  public int putEncoded (final byte[] value, final int offset, final int length) throws AsnException
  {
    try
    {
      myOutput.write (value, offset, length);
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    return length;
  }
  
  public OutputStream setDummyOutput ()
  {
    OutputStream write = myOutput;
    
    if (null == myDummy)
      myDummy = new DummyOutputStream ();
    myOutput = myDummy;
    return write;
  }
  
  public void setOutput (final OutputStream write)
  {
    myOutput = write;
  }
  
  /**
   * Builds header and content in memory, with the content length as the header's length.
   */
  public static byte[] toByteArray (final int type, final byte[] content) throws AsnException
  {
    byte[] encodedTagLen = new byte[16];
    
    int lenTagLen = DerEncode.encodeTagLen (encodedTagLen, type, content.length);
    byte[] toByteArray = new byte[lenTagLen + content.length];
    System.arraycopy (encodedTagLen, 0, toByteArray, 0, lenTagLen);
    System.arraycopy (content, 0,toByteArray, lenTagLen, content.length);
    return toByteArray;
  }
}
