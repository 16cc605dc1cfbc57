/*
 * Value with no content that prints as NULL.
 */
package com.ixnemex.security.util;

public class AsnNullObject extends AsnObject
  {
  // Constructors
  public AsnNullObject()
    {
    super(5);
    }

  public String toString()
    {
    return "NULL";
    }

  }
