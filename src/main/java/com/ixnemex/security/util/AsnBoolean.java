/*
 * Boolean value held in a single content byte: setBool writes 0xFF for true and 0 for false.
 * Reading treats any nonzero byte as true.
 */
package com.ixnemex.security.util;

public class AsnBoolean extends AsnObject implements Cloneable
  {
  // Constructors
  public AsnBoolean()
    {
    super(1);
    }

  public AsnBoolean(DerDecode decode)
                      throws AsnException
    {
    super(1);

    decode(decode);
    }

  public AsnBoolean(boolean value)
    {
    super(1);
    setBool(value);
    }

  // Public methods
  public boolean getBool()
    {
    return 0 != myValue[0];
    }

  public void setBool(boolean value)
    {
    myValue = new byte[1];
    myValue[0] = (byte)(value ? 0xFF : 0);
    }

  public String toString()
    {
    return 0 != myValue[0] ? "true" : "false";
    }


  }
