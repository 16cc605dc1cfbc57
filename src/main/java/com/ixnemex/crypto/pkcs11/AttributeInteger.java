package com.ixnemex.crypto.pkcs11;

/**
 * Integer attribute whose value lives in myData; the byte-array value field is not used.
 */
public class AttributeInteger extends Attribute
{
  protected int myData;

  /**
   * Construct an integer Attribute whose value is 0
   *
   * @param type
   *   the type of the Attribute
   */
  public
  AttributeInteger(int type)
  {
    super(type);
  }

  /**
   * Construct an integer Attribute given an integer value
   *
   * @param type
   *   the type of the Attribute
   * @param value
   *   the int value of our Attribute
   */
  public
  AttributeInteger(
  int type,
  int value)
  {
    super(type);
    myData = value;
  }

  /**
   * @return the integer value of our Attribute
   */
  public int
  getInt()
  {
    return myData;
  }

  /**
   * Does nothing. The integer Attribute doesn't have an attribute field.
   *
   * @return null
   */
  public byte[]
  getValue()
  {
    // Always null, so byte-array readers see no value for integer attributes.
    return null;
  }

  /**
   * Set the int Attribute from an int
   *
   * @param i
   *   the int value for the Attribute
   */
  public void
  setInt(int i)
  {
    myData = i;
  }

  /**
   * Does nothing.
   * The integer Attribute doesn't have an attribute field.
   */
  public void setValue(byte[] a)
  {
  }

  /**
   * @return -4, indicates Attribute is an int
   */
  protected int
  size()
  {
    // A negative size tells callers the value is an int held in myData; getAttributeValue() treats
    // any non-positive size as zero bytes.
    return -4;
  }

  /**
   * Get a string representation of Attribute
   *
   * @return a string representation of Attribute
   */
  public String
  toString()
  {
    return new StringBuffer("Type: ").append(myType).
      append(", value: ").append(myData).toString();
  }
}
