/*
 * Arbitrary-size integer whose content bytes are BigInteger's two's-complement big-endian form.
 * The BigInteger is parsed from myValue on the first getInt call and then cached.
 */
package com.ixnemex.security.util;

import java.math.BigInteger;

public class AsnInteger extends AsnObject implements Cloneable
  {
  // Members
  protected BigInteger myIntValue;

  // Constructors
  public AsnInteger()
    {
    super(2);
    }

  public AsnInteger(int value)
    {
    super(2);
    setInt(value);
    }

  public AsnInteger(DerDecode decode)
                      throws AsnException
    {
    super(2);

    decode(decode);
    }

  public AsnInteger(BigInteger value)
    {
    super(2);
    setInt(value);
    }

  // Public methods
  public BigInteger getInt()
    {
    if (null == myIntValue)
      {
      try
        {
        myIntValue = new BigInteger(myValue);
        }
      catch (NumberFormatException e)
        {
        // BigInteger rejects a zero-length array with NumberFormatException, so empty content
        // reads as zero.
        myIntValue = BigInteger.valueOf((long)0);
        }
      }

    return myIntValue;
    }

  public void setInt(int value)
    {
    setInt(BigInteger.valueOf((long)value));
    }

  public void setInt(BigInteger value)
    {
    myIntValue = value;

    // Example: 128 gives {0x00, 0x80}, where the leading zero keeps the value positive.
    myValue = value.toByteArray();
    }

  public String toString()
    {
    return getInt().toString();
    }

  public String toString(int radix)
    {
    return getInt().toString(radix);
    }

  }
