/*
 * Holds a bit string as content bytes plus a count of unused trailing bits in the last byte, with
 * bit 0 as the most significant bit of the first byte. Bits can be set from booleans or from names
 * matched against a name table. They can be read back as booleans, as set indices or as names.
 * getBitValues caches its boolean array in myBitValues, which setBitValues also fills directly.
 */
package com.ixnemex.security.util;

import java.io.Serializable;

/**
 * AsnBitString is an encapsulation of the
 * ASN.1 BIT STRING type.
 */

public class AsnBitString extends AsnObject
           implements Cloneable, Serializable
  {
  // Members
  protected int myUnusedBits;
  /**
   * Cache of bit values; once it is filled, getBitValues returns it without rereading myValue.
   */
  protected boolean myBitValues[];
  protected String myNames[];

  // Constructors
  public AsnBitString()
    {
    super(3);
    }

  public AsnBitString(byte[] bits)
    {
    super(3, bits);
    }

  public AsnBitString(String[] names)
    {
    super(3);

    myNames = names;
    }

  public AsnBitString(boolean[] bits)
    {
    super(3);

    setBitValues(bits);
    }

  public AsnBitString(DerDecode decode)
                      throws AsnException
    {
    super(3);

    decode(decode);
    }

  // Public methods

  public void decode( DerDecode in )
      throws AsnException
    {
    // The first content octet is the unused-bit count, and the remaining octets are the bit data.
    myUnusedBits = in.getByte();
    myValue      = in.getValue( myTag );
    }

  public int encode(DerEncode encode)
    throws AsnException
    {
    // The length given to encodeValue counts the unused-bit octet along with the data, and the
    // returned total adds both to what encodeValue reports.
    myLength = encode.encodeValue(myTag, 1 + myValue.length, null);
    encode.putByte((byte)myUnusedBits);
    encode.putEncoded(myValue, 0, myValue.length);
    myLength += 1 + myValue.length;

    return myLength;
    }

  public boolean getBit(int index)
    {
    if (null == myValue)
      return false;

    // Example: index 10 reads byte 1 with mask 1 << 5, which is 0x20. Indices at or past the used
    // bit count return false.
    if (index < myValue.length * 8 - myUnusedBits)
      return 0 != (myValue[index / 8] & (1 << (7 - (index % 8))));

    return false;
    }

  public String getBitName(int index)
    {
    return null != myNames && index >= 0 && index < myNames.length
         ? myNames[index]
         : null;
    }

  public boolean[] getBitValues()
    {
    if (null == myValue)
      return null;

    if (null == myBitValues)
      {
      int bits = myValue.length * 8 - myUnusedBits;
      myBitValues = new boolean[bits];

      for (int i = 0, j = 128; i < bits; i++, j /= 2)
        {
        if (0 != (myValue[i / 8] & j))
          myBitValues[i] = true;

        // Resetting to 256 lets the loop's halving restart at 128 for the next byte. Example:
        // {0xA0} with 5 unused bits gives true, false, true.
        if (1 == j)
          j = 256;
        }
      }

    return myBitValues;
    }

  public String[] getNamedBits()
    {
    boolean bits[] = getBitValues();
    if (null == bits)
      return new String[0];

    int count = 0;
    for (int i = 0;
         i < bits.length;
         i++)
      if (bits[i])
        count++;

    String values[] = new String[count];
    count = 0;
    for (int i = 0;
         i < bits.length;
         i++)
      if (bits[i])
        {
        // An unnamed set bit falls back to its decimal index, so names {"a"} with bits 0 and 2 set
        // give {"a", "2"}.
        if (null != myNames
         && i < myNames.length
         && null != myNames[i])
          values[count] = myNames[i];
        else
          values[count] = Integer.toString(i);
        count++;
        }

    return values;
    }

  public int[] getSetBits()
    {
    boolean bits[] = getBitValues();
    if (null == bits)
      return new int[0];

    int count = 0;
    for (int i = 0; i < bits.length; i++)
      if (bits[i])
        count++;

    int values[] = new int[count];
    count = 0;
    for (int i = 0; i < bits.length; i++)
      if (bits[i])
        values[count++] = i;

    return values;
    }

  public int getUnusedBits ()
    {
     return myUnusedBits;
    }

  public void setBitNames(String names[])
    {
    myNames = names;
    }

  public void setBitValues(boolean bits[])
    {
    myBitValues = bits;
    int highest = null != bits ? bits.length : 0;

    while (highest > 0 && !bits[highest - 1])
      highest--;

    // Trailing false bits are dropped first. Example: highest 9 gives (8 - 9) & 7 = 7 unused bits
    // and (9 + 7) / 8 = 2 bytes, while highest 0 gives an empty value. myBitValues keeps the
    // caller's untrimmed array.
    myUnusedBits = 8 - highest & 7;
    myValue = new byte[(highest + 7) / 8];

    for (int i = 0, j = 128; i < highest; i++, j /= 2)
      {
      if (bits[i])
        myValue[i / 8] += j;

      if (1 == j)
        j = 256;
      }
    }

  public void setNamedBits(String bits[])
    {
    // Does nothing when no name table has been set.
    if (null != myNames)
      setNamedBits(myNames, bits);
    }

  public void setNamedBits(String bitNames[], String bits[])
    {
    boolean bitValues[] = null;
    // Walking the names from the highest index down lets the first match size the array to that
    // index plus one. Example: names {"a","b","c"} and bits {"C"} give boolean[3] with index 2
    // set. No match at all yields an empty value.
    for (int i = bitNames.length; --i >= 0; )
      for (int j = 0; j < bits.length; j++)
        if (bits[j].equalsIgnoreCase(bitNames[i]))
          {
          if (null == bitValues)
            bitValues = new boolean[i + 1];
          bitValues[i] = true;
          }

    setBitValues(bitValues);
    }

  public void setUnusedBits ( int bits )
    {
     myUnusedBits = bits;
    }

  public byte[] toByteArray() throws AsnException
      {
      byte out[] = new byte[myValue.length + 1];
      out[0] = (byte)myUnusedBits;
      System.arraycopy(myValue, 0, out, 1, myValue.length);

      return DerEncode.toByteArray(myTag, out);
      }

  public String toNames(String names[])
    {
    if (null == myValue)
      return "";

    StringBuffer buf = new StringBuffer();
    for (int i = 0,
             n = myValue.length * 8 - myUnusedBits;
         i < n;
         i++)
      if (getBit(i))
        {
        if (0 != buf.length())
          buf.append(",");
        // names must be non-null; output is joined by commas without spaces.
        if (i < names.length && null != names[i])
          buf.append(names[i]);
        else
          buf.append(i);
        }

    return new String(buf);
    }

  public String toString()
    {
    return null != myNames
         ? toNames(myNames)
         : super.toString();
    }

  }
