package com.ixnemex.license;

/**
 * Thrown, if a license item in the license file holds a value that cannot be read, such as a
 * malformed date.
 */
public class LicenseItemSyntaxException extends LicenseException
{
  /**
   * Instantiate a syntax exception.
   * @param aMessage the message to be used when thrown, naming the faulty entry.
   */
  public LicenseItemSyntaxException(String aMessage)
  {
    // The message is passed on unchanged, so it must name the faulty entry itself.
    super(aMessage);
  }
}
