/*
 * Enumerated value stored as encoded integer bytes alongside a cached int; myHaveInt tells whether
 * the cache matches myValue.
 */
package com.ixnemex.security.util;

public class AsnEnumerated extends AsnObject implements Cloneable
  {
  // Members
  protected boolean myHaveInt;
  protected int myIntValue;

  // Constructors
  public AsnEnumerated()
    {
    super(10);
    }

  public AsnEnumerated(int value)
    {
    super(10);
    setEnum(value);
    }

  public AsnEnumerated(DerDecode decode)
                       throws AsnException
    {
    super(10);

    decode(decode);
    }

  // Public methods
  public int getEnum()
    {
    // Decoding fills only myValue, so the int is parsed on the first read and cached.
    if (!myHaveInt)
      {
      myHaveInt = true;
      myIntValue = (int)DerDecode.decodeInteger(myValue,
                                           0,
                                           myValue.length);
      }

    return myIntValue;
    }

  public void setEnum(int value)
    {
    myHaveInt = true;
    myIntValue = value;

    // The length measured with a null buffer decides whether myValue is reallocated before the
    // bytes are written into it.
    int vlen = DerEncode.encodeInteger(null, 0, value);
    if (null == myValue || myValue.length != vlen)
      myValue = new byte[vlen];
    DerEncode.encodeInteger(myValue, 0, value);
    }

  public String toString()
    {
    return Integer.toString(getEnum());
    }

  }
