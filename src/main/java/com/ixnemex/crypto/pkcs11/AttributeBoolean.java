package com.ixnemex.crypto.pkcs11;

/**
 * Boolean attribute stored as an int: 1 for true, 0 for false, so getInt() still works on it.
 */
public class AttributeBoolean extends AttributeInteger
{
   /**
   * Construct a boolean Attribute whose type is type and value is false/0
   *
   * @param type
   *    the type of the Attribute
   */
  public
  AttributeBoolean(int type)
  {
    super(type);
  }


  /**
   * Construct a boolean Attribute given a type and boolean value
   *
   * @param type
   *   the type of the Attribute
   * @param value
   *   the boolean value of the Attribute
   */
  public
  AttributeBoolean(
  int type,
  boolean value)
  {
    super(type, value? 1 : 0);
  }

  /**
   * Get the boolean value of the Attribute
   *
   * @return the boolean value of the Attribute
   */
  public boolean
  getBool()
  {
    // Any nonzero value reads as true, including values set through setInt().
    return 0 != myData;
  }

  /**
   * Set the boolean value for the Attribute
   *
   * @param value
   *   the boolean value of the Attribute
   */
  public void
  setBool(boolean value)
  {
    myData = value ? 1 : 0;
  }

  /**
   * @return -1, the size marker for a boolean Attribute
   */
  protected int
  size()
  {
    // A negative size marks a fixed-width value held in myData rather than a byte array; -1
    // distinguishes boolean from integer (-4).
    return -1;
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
      append(", value: ").append(getBool()? "true" : "false").
      toString();
  }
}
