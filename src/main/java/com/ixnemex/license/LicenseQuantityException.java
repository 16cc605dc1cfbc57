package com.ixnemex.license;

/**
 * Thrown, if attempts are made to reserve more quantities for a license than allowed. 
 */
public class LicenseQuantityException extends LicenseException
{
  /**
   * Instantiate a quantity exception.
   */
  public LicenseQuantityException()
  {}
  
  /**
   * Instantiate a quantity exception.
   * @param aMessage the message to be used when thrown.
   */
  public LicenseQuantityException(String aMessage)
  {
    // Raised by reserveQuantity and LicenseItemImpl.reserveQuantity when the reserved total would
    // exceed the item's quantity.
    super(aMessage);
  }
}
