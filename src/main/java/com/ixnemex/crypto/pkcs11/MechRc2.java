package com.ixnemex.crypto.pkcs11;

/**
 * Mechanism whose parameters carry an RC2 effective key length in bits, plus an optional IV.
 */
public class MechRc2 extends Mechanism
{
  protected int myEffectiveBits;

  /**
   * Construct a description of a mechanism
   *
   * @param mechanism
   *   the mechanism type
   * @param effectiveBits
   *   the effective number of bits in the key
   * @param iv
   *   the initialization value, null if none
   */
  public
  MechRc2(
  int mechanism,
  int effectiveBits,
  byte[] iv)
  {
    super(mechanism, iv);
    myEffectiveBits = effectiveBits;
  }

  /**
   * Creates the byte array of parameters from the effective number of
   * bits (big-endian) and optionally an initialization vector.
   *
   * @return the array of bytes
   */
  protected byte[]
  bytes()
  {
    // 4 bytes for the bit count, plus 8 more for the IV when there is one.
    byte[] data = new byte[(null == myIv)? 4 : 8 + 4];
    int i = myEffectiveBits;
    // Writes the bit count big-endian; 128 becomes bytes 0,0,0,128.
    for (int j = 3; j >= 0; --j, i /= 256)
      data[j] = (byte)(i & 255);
    // Copies exactly 8 IV bytes; a shorter IV throws ArrayIndexOutOfBoundsException.
    if (null != myIv)
      for (int j = 0; j < 8; ++j)
        data[4 + j] = myIv[j];
    return data;
  }

  /**
   * Gets a string representation of the Mechanism.
   *
   * @return a string representation of the Mechanism
   */
  public String
  toString()
  {
    return new StringBuffer(super.toString()).append(
      ", effectiveBits: ").append(myEffectiveBits).toString();
  }
}
