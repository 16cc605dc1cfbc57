/*
 * A string type whose constructors pass one fixed tag to AsnString, which handles storage and
 * decoding.
 */
package com.ixnemex.security.util;

public class AsnBmpString extends AsnString
  {
  // Constructors
  public AsnBmpString()
    {
    super(30);
    }

  public AsnBmpString(DerDecode decode)
                      throws AsnException
    {
    super(30);

    decode(decode);
    }

  public AsnBmpString(String value)
    {
    super(30, value);
    }

  }
