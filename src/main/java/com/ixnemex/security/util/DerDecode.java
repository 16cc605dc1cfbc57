/*
 * Reads DER/BER-encoded ASN.1 from a stream, one element header at a time, and offers static
 * helpers that turn raw content bytes into numbers, object identifier text, strings and dates.
 * decodeValue reads the next identifier and length into myTag and myLength, keeps the raw header
 * bytes, and advances myCount, the number of bytes consumed. getConstructed pushes the end offset
 * of a constructed element onto myStack and endOfConstructed pops it, so myTag becomes 0 once the
 * children are used up. getValue, getEncoded and getByte consume content; getValue and getEncoded
 * then read the next header, so a caller alternates tag checks with these reads.
 */
package com.ixnemex.security.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DerDecode
{
  /**
   * Identifier byte's top three bits shifted left by 23 (constructed becomes 0x10000000) ORed with
   * the tag number; 0 means end of data or end of the current constructed element.
   */
  protected int myTag;
  /**
   * Content length of the current element; -1 marks the indefinite-length form.
   */
  protected int myLength;
  /**
   * Raw identifier and length octets of the current header, kept so getEncoded can return the
   * whole element; myCountTagLen is how many are used.
   */
  protected byte[] myEncodedTagLen = new byte[16];
  protected int myCountTagLen;
  protected int myLevel;
  /**
   * End offset, measured in myCount, of the element open at each nesting level; -1 means
   * indefinite length and slot 0 is the outermost limit.
   */
  protected int[] myStack = new int[32];
  protected InputStream myInput;
  protected int myCount;
  
  public DerDecode ()
  {
    // With no limit at level 0, decodeValue keeps reading headers until the stream ends.
    myStack[0] = Integer.MAX_VALUE;
  }
  
  public DerDecode (final byte[] data) throws AsnException
  {
    this (new ByteArrayInputStream (data, 0, data.length));
  }
  
  public DerDecode (byte[] data, final int offset, final int length) throws AsnException
  {
    this (new ByteArrayInputStream (data, offset, length));
  }
  
  public DerDecode (final int tag, final int length, final InputStream read)
  {
    this ();
    // The content here has no header to read, so the level-0 limit is the content length and the
    // caller can call getValue or getConstructed directly.
    myStack[0] = length;
    myTag = tag;
    myLength = length;
    myInput = read;
  }
  
  public DerDecode (final AsnObject obj)
  {
    this ();
    setInput (obj);
  }
  
  public DerDecode (final InputStream read) throws AsnException
  {
    this ();
    myInput = read;
    // Reads the outermost header at once; only a definite positive length narrows the level-0
    // limit to the end of that element.
    decodeValue ();
    if (myLength > 0)
      myStack[0] = myCount + myLength;
  }
  
  /**
   * Reads big-endian base-128 digits until a byte without the 0x80 continuation bit and returns
   * how many bytes it used; if no such byte appears within length, value[0] is reset to 0.
   */
  protected static int decodeBase128 (final byte[] data, final int offset, final int length, final int[] value)
  {
    int index = -1;
    
    value[0] = 0;
    while (++index < length)
    {
      value[0] = value[0]*128 + (data[offset+index] & 0x7f);
      if (0 == (data[offset+index] & 0x80))
        return index+1;
    }
    value[0] = 0;
    return index;
  }
  
  /**
   * Unsigned big-endian, e.g. {0x01,0x2C} gives 300; four bytes with the top bit set overflow to a
   * negative int, which decodeValue rejects.
   */
  protected static int decodeBase256 (final byte[] data, final int offset, final int length)
  {
    int value = data[offset] & 0xff;
    for (int index=1; index<length; ++index)
      value = value*256 + (data[offset+index] & 0xff);
    return value;
  }
  
  protected static long decodeInteger (final byte[] data, final int offset, final int length)
  {
    // The signed first byte gives two's-complement sign extension: {0xFF,0x00} gives -1*256+0 =
    // -256.
    long value = data[offset];
    for (int index=1; index<length; ++index)
      value = value*256 + (data[offset+index] & 0xff);
    return value;
  }
  
  public static String decodeObjectIdentifier (final byte[] data)
  {
    StringBuffer str = new StringBuffer (40);
    int index = 0;
    int[] value = new int[1];
    
    // The first subidentifier packs two arcs, e.g. 0x2A (42) gives 42/40=1 and 42%40=2, so "1.2";
    // the following 0x86 0x48 gives 6*128+72 = 840, so "1.2.840".
    index += decodeBase128 (data, 0, data.length, value);
    if (value[0] > 119)
    { // 2.1 == 81
      str.append ("2.");
      str.append (value[0]-80);
    }
    else
    {
      str.append (value[0]/40);
      str.append (".");
      str.append (value[0]%40);
    }
    while (index < data.length)
    {
      index += decodeBase128 (data, index, data.length, value);
      str.append (".");
      str.append (value[0]);
    }
    
    return new String (str);
  }
  
  public static String decodeString (final int tag, final byte[] data)
  {
    String str = "";
    
    switch (tag)
    {
      case 30 : // BMPString
        // Two bytes per char, big-endian.
        int count = data.length/2;
        char[] ca = new char[count];
        for (int i=0; i<count; ++i)
          ca[i] = (char) ((data[i*2] & 0xff)*256 + (data[i*2+1] & 0xff));
        str = new String (ca);
      break;
      
      case 3 : // BIT STRING
        // When the second byte is between 0 and 31 the first three bytes are skipped, otherwise
        // only the first.
        if (0 <= data[1] && data[1] < 32)
          str = new String (data, 3, data.length-3);
        else
          str = new String (data, 1, data.length-1);
      break;
      
      case 28 : // UniversalString
        count = data.length/4;
        ca = new char[count];
        for (int i=0; i<count; ++i)
          ca[i] = (char) ((data[i*4+2] & 0xff)*256 + (data[i*4+3] & 0xff));
        str = new String (ca);
      break;
      
      case 12 : // UTF8String
        try
        {
          //This routine decodes a UTF8 to a String
          str = new String (data, "UTF-8");
        }
        catch (IOException e)
        {
          str = "";
        }
      break;
      
      case 18 : // NumericString
      case 19 : // PrintableString
      case 20 : // T61String
      case 22 : // IA5String
      case 26 : // VisibleString
        str = new String (data);
      break;
      
      // Tags not listed give an empty string.
      default :
        break;
    }
    
    return str;
  }
  
  // YYYYMMDDHHMMSS[.mmm]Z or YYMMDDHHMMSSZ
  public static Date decodeTime (final int tag, final byte[] data) throws AsnException
  {
    Date date = null;
    int mil = 0;
    int i = 0;
    // For UTCTime (23) j starts at 1, so the two-digit year lands in value[1] and the century in
    // value[0] stays 19 unless changed below.
    int j = 23 == tag ? 1 : 0;
    int limit = data.length - 1;
    
    if ((limit >= (4-2*j)) && 90 == data[limit])
    { // check time and that terminate with 'Z'
      // Century, year, month, day, hour, minute, second; fields absent from the text keep these
      // defaults.
      int[] value = {19, 0, 1, 1, 0, 0, 0};
      
      // Takes digit pairs while at least two characters remain before the 'Z'.
      while (i < limit-1 && j < value.length)
      {
        if (  data[i]  <'0' || '9' < data[i]
           || data[i+1]<'0' || '9' < data[i+1])
          throw new AsnException ("Time-number");
        value[j++] = 10*(data[i]-48) + data[i+1]-48;
        i += 2;
      }
      if (i < limit)
      { // possible milliseconds
        // Only GeneralizedTime may carry a '.' fraction.
        if (23 == tag || 46 != data[i])
          throw new AsnException ("Time-format");
        // Digits weigh 100, 10 and 1, so ".5Z" gives 500 ms; digits after the third are not read.
        for (mil=0, ++i, j=100; 0 < j && i < limit; ++i, j /= 10)
        {
          if (48 <= data[i] && data[i] <= 57)
            mil += (data[i]-48)*j;
          else
            throw new AsnException ("Millisecond-number");
        }
      }
      
      // Two-digit years below 50 are 20xx: "491231235959Z" gives 2049, while "500101000000Z" stays
      // 1950.
      if (23 == tag && value[1] < 50)
        value[0] = 20;
      Calendar cal = Calendar.getInstance (TimeZone.getTimeZone ("GMT"));
      // Calendar months start at 0, hence the minus one.
      cal.set (value[0]*100+value[1], value[2]-1, value[3],
        value[4], value[5], value[6]);
      cal.set (Calendar.MILLISECOND, mil);
      date = cal.getTime ();
    }
    else
      throw new AsnException ("Time-format");
    
    return date;
  }
  
  protected int decodeValue() throws AsnException
  {
    try
    {
      myTag = 0;
      myLength = 0;
      // A new header is read only inside the current element's bounds or when the bound is not
      // positive (indefinite or empty); otherwise myTag stays 0 to signal its end.
      if (myCount < myStack[myLevel] || 0 >= myStack[myLevel])
      {
        myCountTagLen = 0;
        int b = myInput.read ();
        if (0 > b)
          return 0; // no more data!
        myEncodedTagLen[myCountTagLen++] = (byte) b;
        // Class and constructed bits move to bits 28-30, clear of the tag number kept in the low
        // bits.
        myTag = (b & 0xE0) << 23;
        b &= 0x1F;
        // Tag number 31 means the real number follows in base-128 bytes; the buffer check leaves
        // room for the length octets.
        if (31 == b)
        { // long tags
          b = 0;
          int length;
          do
          {
            length = myInput.read ();
            if (0 > length || myCountTagLen >= myEncodedTagLen.length - 1)
              throw new AsnException ("Tag");
            myEncodedTagLen[myCountTagLen++] = (byte) length;
            b = b*128 + (length & 0x7f);
          }
          while (0 != (length & 0x80));
        }
        myTag |= b;
        
        myLength = myInput.read ();
        if (0 > myLength)
          throw new AsnException ("Length");
        myEncodedTagLen[myCountTagLen++] = (byte) myLength;
        // 0x80 alone is BER indefinite length; other values with the top bit give the count of
        // length bytes that follow, at most four.
        if (0x80 == myLength)
          myLength = -1;     // infinite
        else if (0 != (myLength & 0x80))
        { // long length
          int nbytes = myLength & 0x7F;
          if (nbytes > 4 || myCountTagLen + nbytes > myEncodedTagLen.length)
            throw new AsnException ("Length");
          readFully (myEncodedTagLen, myCountTagLen, nbytes);
          myLength = decodeBase256 (myEncodedTagLen, myCountTagLen, nbytes);
          if (0 > myLength)
            throw new AsnException ("Length");
          myCountTagLen += nbytes;
        }
        
        // Header bytes count toward myCount before the length is checked against the enclosing
        // element's remaining space.
        myCount += myCountTagLen;
        if (myLength > 0 && myStack[myLevel] > 0
            && myLength > myStack[myLevel] - myCount)
          throw new AsnException ("Length");
      }
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    
    return myTag;
  }
  
  public void endOfConstructed () throws AsnException
  {
    // Every child must have been consumed, i.e. decodeValue reported the end, before the level is
    // popped.
    if (0 != myTag)
      throw new AsnException ("endOfConstructed");
    if (myLevel > 0)
    {
      --myLevel;
      // Reads the header following the closed element at the parent level.
      decodeValue ();
    }
  }
  
  public void endOfObject () throws AsnException
  { // primitive object
    try
    {
      // Checks only that no bytes are left in the stream.
      if (0 != myInput.available ())
        throw new AsnException ("Unexpected data at end");
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
  }
  
  public byte getByte () throws AsnException
  {
    // Consumes one content byte without reading the next header; the caller must take exactly
    // myLength bytes this way.
    if (0 == myLength)
      throw new AsnException ("Empty BitString");
    
    int b;
    
    --myLength;
    ++myCount;
    try
    {
      b = myInput.read ();
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    
    return (byte) b;
  }
  
  public void getConstructed (final int value) throws AsnException
  {
    // A value of 0 accepts any constructed tag; otherwise the tag must match exactly.
    if ((0 != value && value != myTag)
    || (0  == value && 0 == (myTag & 0x10000000)))
      throw new AsnException ("Constructed");
    if (myLevel + 1 >= myStack.length)
      throw new AsnException ("Constructed");
    
    ++myLevel;
    // Records where this element ends so decodeValue stops at its last child, then reads the first
    // child's header.
    myStack[myLevel] = -1 == myLength ? -1 : myCount + myLength;
    decodeValue ();
  }
  
  /**
   * Returns the current element with its header, e.g. for re-encoding or hashing, then moves on to
   * the next header.
   */
  public byte[] getEncoded () throws AsnException
  {
    if (0 > myLength)
      throw new AsnException ("Length");
    byte[] value = new byte[myCountTagLen + myLength];
    for (int i=0; i<myCountTagLen; ++i)
      value[i] = myEncodedTagLen[i];
    myCount += myLength;
    try
    {
      readFully (value, myCountTagLen, myLength);
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    decodeValue ();
    return value;
  }
  
  /** Reads exactly length bytes into buffer at offset; the stream ending first is a length error. */
  private void readFully (byte[] buffer, int offset, int length) throws IOException, AsnException
  {
    int got = 0;
    while (got < length)
    {
      int r = myInput.read (buffer, offset + got, length - got);
      if (0 > r)
        throw new AsnException ("Length");
      got += r;
    }
  }

  public byte[] getValue (final int expected) throws AsnException
  {
    // The content is read only when the tag matches; an indefinite length cannot be read as a
    // value.
    if (expected != myTag)
      throw new AsnException ("Tag " + expected + ", expected " + myTag);
    if (0 > myLength)
      throw new AsnException ("Length");
    
    byte[] value = new byte[myLength];
    myCount += myLength;
    try
    {
      readFully (value, 0, myLength);
    }
    catch (final IOException e)
    {
      throw new AsnException (e.getMessage ());
    }
    decodeValue ();
    return value;
  }
  
  public boolean isTag (final int value)
  {
    return value == myTag;
  }
  
  public int length ()
  {
    return myLength;
  }
  
  public int lengthTagLen ()
  {
    return myCountTagLen;
  }
  
  /**
   * Restarts decoding at level 0 on the object's content bytes, treating a null value as empty.
   */
  public void setInput (final AsnObject obj)
  {
    int length = null == obj.myValue ? 0 : obj.myValue.length;
    
    myLevel = 0;
    myStack[0] = length;
    myTag = obj.myTag;
    myLength = length;
    myInput = new ByteArrayInputStream (null == obj.myValue ? new byte[0] : obj.myValue, 0, length);
  }
  
  public int tag ()
  {
    return myTag;
  }
  
  public String toString ()
  {
    // Drops the class and constructed bits so the tag number can index Asn.theStrings; numbers
    // past its end are printed as numbers.
    int value = myTag & 0xFFFFFFF;
    String str = value >= Asn.theStrings.length ? Integer.toString (value) : Asn.theStrings[value];
    
    str = str + " [" + myLength + "]";
    return str;
  }
}
