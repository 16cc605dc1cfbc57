/*
 * String type that passes one fixed tag to AsnString and otherwise relies on it entirely.
 */
package com.ixnemex.security.util;

public class AsnNumericString extends AsnString
  {
  // Constructors
  public AsnNumericString()
    {
    super(18);
    }

  public AsnNumericString(DerDecode decode)
                          throws AsnException
    {
    super(18);

    decode(decode);
    }

  public AsnNumericString(String value)
    {
    super(18, value);
    }

  }
