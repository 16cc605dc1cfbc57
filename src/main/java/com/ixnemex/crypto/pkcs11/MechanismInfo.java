package com.ixnemex.crypto.pkcs11;

/**
 * Information about the PKCS11 mechanism
 */
public class MechanismInfo
{
  private Pkcs11 myPkcs11;
  protected int myMinKeySize;
  protected int myMaxKeySize;
  protected int myFlags;

  /**
   * Capability flag bits; test one with (flags() & theSign) != 0.
   */
  public static final int theHw = 0x00000001;
  public static final int theEncrypt = 0x00000100;
  public static final int theDecrypt = 0x00000200;
  public static final int theDigest = 0x00000400;
  public static final int theSign = 0x00000800;
  public static final int theSignRecover = 0x00001000;
  public static final int theVerify = 0x00002000;
  public static final int theVerifyRecover = 0x00004000;
  public static final int theGenerate = 0x00008000;
  public static final int theGenerateKeyPair = 0x00010000;
  public static final int theWrap = 0x00020000;
  public static final int theUnwrap = 0x00040000;
  public static final int theDerive = 0x00080000;
  public static final int theEcF_P = 0x00100000;
  public static final int theEcF_2M = 0x00200000;
  public static final int theEcEcParameters = 0x00400000;
  public static final int theEcNamedCurve = 0x00800000;
  public static final int theEcUncompress = 0x01000000;
  public static final int theEcCompress = 0x02000000;
  /**
   * Does not fit in a positive int, so this flag is negative as a Java int.
   */
  public static final int theExtension = 0x80000000;

  /**
   * Construct a bucket to hold a collection of information about a mechanism
   * @param pkcs11
   *   the pkcs11 interface we will use
   */
  public
  MechanismInfo(
  Pkcs11 pkcs11)
  {
    myPkcs11 = pkcs11;
  }

  /**
   * @return the flags telling the capabilities of the mechanism
   */
  public int
  flags()
  {
    return myFlags;
  }

  /**
   * Get information about the mechanism,
   * and initialize the bucket with the information.
   *
   * @param slotId
   *  the id of the pkcs11 slot
   * @param mechanism
   *   the id of the mechanism
   * @throws Pkcs11Exception
   *   if Pkcs11.getMechanismInfo() to get all the information
   *   returns an error
   */
  public void
  get (
  int slotId,
  int mechanism)
      throws Pkcs11Exception
  {
    // min key size, max key size, flags
    int[] data = new int[3];
    // Passes no byte buffer; the three values come back in the int array in the order min key
    // size, max key size, flags.
    int rc = myPkcs11.getMechanismInfo(slotId, mechanism, null,
      0, data, data.length);
    if (0 != rc)
      throw new Pkcs11Exception(rc, "getMechanismInfo");
    myMinKeySize = data[0];
    myMaxKeySize = data[1];
    myFlags = data[2];
  }

  /**
   * @return the maximum key size the mechanism will work with.
   */
  public int
  maxKeySize()
  {
    return myMaxKeySize;
  }

  /**
   * @return the minimum key size the mechanism will work with.
   */
  public int
  minKeySize()
  {
    return myMinKeySize;
  }

  /**
   * @return this MechanismInfo as a String
   */
  public String
  toString()
  {
    return new StringBuffer("MinKeySize: ").append(myMinKeySize).
      append("\nMaxKeySize: ").append(myMaxKeySize).
      append("\nFlags: ").append(myFlags).append("\n").
      toString();
  }
}
