package com.ixnemex.crypto.pkcs11;

/**
 * String attribute whose value is held as bytes in the inherited myData array.
 */
public class AttributeString extends Attribute
{
  /**
   * Construct a string Attribute whose attribute is empty
   *
   * @param type
   *   the type of the Attribute
   */
  public
  AttributeString(int type)
  {
    super(type);
  }

  /**
   * Construct a string Attribute from a String value
   *
   * @param type
   *   the type of the Attribute
   * @param value
   *   the value of the Attribute
   */
  public
  AttributeString(
  int type,
  String value)
  {
    super(type);
    // Encodes with the platform default charset; a null value throws NullPointerException here.
    myData = value.getBytes();
  }

  /**
   *
   * grab and return the String value of the Attribute's value field
   *
   * @return the String value of the Attribute's value field
   * or null if the Attribute has no value field
   */
  public String
  getString()
  {
    // Decodes with the platform default charset, so it round-trips only on the same platform
    // charset used by the constructor.
    return null == myData? null : new String(myData);
  }

  /**
   * Get a string representation of Attribute
   *
   * @return a string representation of Attribute
   */
  public String
  toString()
  {
    String s = new StringBuffer("Type: ").append(myType).toString();
    // The value part is left out when no value has been set.
    if (null != myData)
      s = new StringBuffer(s).append(", value: ").
        append(new String(myData)).toString();
    return s;
  }
}
