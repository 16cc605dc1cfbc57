/*
 * String type whose constructors only fix its tag; AsnString handles the value and decoding.
 */
package com.ixnemex.security.util;

public class AsnIa5String extends AsnString
  {
  // Constructors
  public AsnIa5String()
    {
    super(22);
    }

  public AsnIa5String(DerDecode decode)
                      throws AsnException
    {
    super(22);

    decode(decode);
    }

  public AsnIa5String(String value)
    {
    super(22, value);
    }

  }
