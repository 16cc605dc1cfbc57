package com.ixnemex.crypto.pkcs11;

/**
 * A PKCS 11 attribute: a type and a byte-array value. The subclasses keep
 * fixed-width values (integers, booleans) or text instead.
 */
public class Attribute
{
  protected int myType;
  /**
   * getValue and setValue share this array with the caller rather than copying it; null means the
   * attribute has no value.
   */
  protected byte[] myData;

  /**
   * Construct an Attribute whose value is empty
   *
   * @param type
   *   the type of the Attribute
   */
  public
  Attribute(int type)
  {
    myType = type;
  }

  /**
   * Construct an Attribute given a byte-array value
   *
   * @param type
   *   the type of the Attribute
   * @param value
   *   the value of the Attribute, or null if none
   */
  public
  Attribute(
  int type,
  byte[] value)
  {
    myType = type;
    myData = value;
  }

  /**
   * @return the type of the Attribute
   */
  public int
  type()
  {
    return myType;
  }

  /**
   * @return the value of the Attribute, or null if none
   */
  public byte[]
  getValue()
  {
    return myData;
  }

  /**
   * Set the value of the Attribute
   *
   * @param value
   *   the byte-array value of the Attribute
   */
  public void
  setValue(byte[] value)
  {
    myData = value;
  }

  /**
   * A byte-array Attribute has no int value.
   *
   * @return 0
   */
  public int
  getInt()
  {
    return 0;
  }

  /**
   * Does nothing. A byte-array Attribute has no int value.
   */
  public void
  setInt(int i)
  {
  }

  /**
   * @return the length of the value, 0 if none
   */
  protected int
  size()
  {
    // Null counts as length 0, so an unset value and an empty array have the same size.
    return null == myData? 0 : myData.length;
  }

  /**
   * Get a string representation of Attribute
   *
   * @return the type and, if set, the value in hex
   */
  public String
  toString()
  {
    // Each byte becomes two lowercase hex digits, high nibble first; the & 15 keeps a negative
    // byte's sign bits out, so (byte) 0xA5 gives "a5".
    StringBuffer s = new StringBuffer("Type: ").append(myType);
    if (null != myData) {
      s.append(", value: ");
      for (int i = 0; i < myData.length; ++i)
        s.append(Character.forDigit((myData[i] >> 4) & 15, 16)).
          append(Character.forDigit(myData[i] & 15, 16));
    }
    return s.toString();
  }
}
