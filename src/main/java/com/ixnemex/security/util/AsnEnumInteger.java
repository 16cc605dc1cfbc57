/*
 * Integer value kept both as encoded content bytes and as a cached int, with myHaveInt marking
 * whether the cached int is current.
 */
package com.ixnemex.security.util;

public class AsnEnumInteger extends AsnObject implements Cloneable
  {
  // Members
  protected boolean myHaveInt;
  protected int myIntValue;

  // Constructors
  public AsnEnumInteger()
    {
    super(2);
    }

  public AsnEnumInteger(DerDecode decode)
                      throws AsnException
    {
    super(2);

    decode(decode);
    }

  public AsnEnumInteger(int value)
    {
    super(2);
    setInt(value);
    }

  // Public methods
  public int getInt()
    {
    // After a decode, myHaveInt is still false, so the first call parses myValue and casts it to
    // int; later calls reuse the cache.
    if (!myHaveInt)
      {
      myHaveInt = true;
      myIntValue = (int)DerDecode.decodeInteger(myValue,
                                           0,
                                           myValue.length);
      }

    return myIntValue;
    }

  public void setInt(int value)
    {
    myHaveInt = true;
    myIntValue = value;

    // The call with a null buffer is used for its returned length, which sizes myValue before the
    // second call writes the bytes.
    int vlen = DerEncode.encodeInteger(null, 0, value);
    if (null == myValue || myValue.length != vlen)
      myValue = new byte[vlen];
    DerEncode.encodeInteger(myValue, 0, value);
    }

  public String toString()
    {
    return Integer.toString(getInt());
    }

  }
