package com.ixnemex.security.util;

/**
 * An AsnException object is thrown by methods of the library ASN package. 
 *
 */

public class AsnException extends Exception
  {
  /**
   * Thrown for ASN.1 encoding and decoding failures in this package.
   */
  public AsnException()
    {
    super();
    }

  public AsnException(String msg)
    {
    super(msg);
    }

  }
