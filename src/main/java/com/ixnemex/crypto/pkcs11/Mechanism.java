/*
 * Describes one mechanism as an int type code plus an optional initialization vector, and offers
 * public constants for those codes, grouped by algorithm family in rising hex ranges. Callers
 * build a Mechanism from one of the constants, and bytes() gives its parameter bytes. Subclasses
 * such as MechRc2 keep the same two fields but override bytes() and toString() to add their own
 * parameters. No method checks the code against the constants, so any int is accepted.
 */
package com.ixnemex.crypto.pkcs11;

/**
 *
 * The mechanism to use for PKCS 11 operations
 *
 */
public class Mechanism
{
  /**
   * Type code, set only by the constructors and read back by mechanism(); nothing here changes it
   * after construction.
   */
  protected int myMechanism;
  /**
   * Either null, meaning no parameters, or the caller's own array, since the constructor assigns
   * it without copying. Later changes the caller makes to that array therefore show up in bytes()
   * and toString(). MechRc2 reads its first eight bytes, so there it must hold at least eight.
   */
  protected byte[] myIv;

  /**
   * RSA key generation, encryption and signature codes, from 0x00 to 0x0E.
   */
  public static final int theRsaPkcsKeyPairGen = 0x00000000;
  public static final int theRsaPkcs = 0x00000001;
  public static final int theRsa9796 = 0x00000002;
  public static final int theRsaX509 = 0x00000003;
  public static final int theMd2RsaPkcs = 0x00000004;
  public static final int theMd5RsaPkcs = 0x00000005;
  public static final int theSha1RsaPkcs = 0x00000006;
  public static final int theRipemd128RsaPkcs = 0x00000007;
  public static final int theRipemd160RsaPkcs = 0x00000008;
  public static final int theRsaPkcsOaep = 0x00000009;
  public static final int theRsaX9_31KeyPairGen = 0x0000000A;
  public static final int theRsaX9_31 = 0x0000000B;
  public static final int theSha1RsaX9_31 = 0x0000000C;
  public static final int theRsaPkcsPss = 0x0000000D;
  public static final int theSha1RsaPkcsPss = 0x0000000E;

  /**
   * DSA codes occupy 0x10 to 0x12, and the Diffie-Hellman key generation and derivation codes
   * below use 0x20 and 0x30 upward.
   */
  public static final int theDsaKeyPairGen = 0x00000010;
  public static final int theDsa = 0x00000011;
  public static final int theDsaSha1 = 0x00000012;

  public static final int theDhPkcsKeyPairGen = 0x00000020;
  public static final int theDhPkcsDerive = 0x00000021;

  public static final int theX9_42DhKeyPairGen = 0x00000030;
  public static final int theX9_42DhDerive = 0x00000031;
  public static final int theX9_42DhHybridDerive = 0x00000032;
  public static final int theX9_42MqvDerive = 0x00000033;

  /**
   * RC2 codes; MechRc2 pairs these with an effective key bit count in its parameter bytes.
   */
  public static final int theRc2KeyGen = 0x00000100;
  public static final int theRc2Ecb = 0x00000101;
  public static final int theRc2Cbc = 0x00000102;
  public static final int theRc2Mac = 0x00000103;
  public static final int theRc2MacGeneral = 0x00000104;
  public static final int theRc2CbcPad = 0x00000105;

  public static final int theRc4KeyGen = 0x00000110;
  public static final int theRc4 = 0x00000111;
  public static final int theDesKeyGen = 0x00000120;
  public static final int theDesEcb = 0x00000121;
  public static final int theDesCbc = 0x00000122;
  public static final int theDesMac = 0x00000123;
  public static final int theDesMacGeneral = 0x00000124;
  public static final int theDesCbcPad = 0x00000125;

  public static final int theDes2KeyGen = 0x00000130;
  public static final int theDes3KeyGen = 0x00000131;
  public static final int theDes3Ecb = 0x00000132;
  public static final int theDes3Cbc = 0x00000133;
  public static final int theDes3Mac = 0x00000134;
  public static final int theDes3MacGeneral = 0x00000135;
  public static final int theDes3CbcPad = 0x00000136;
  public static final int theCdmfKeyGen = 0x00000140;
  public static final int theCdmfEcb = 0x00000141;
  public static final int theCdmfCbc = 0x00000142;
  public static final int theCdmfMac = 0x00000143;
  public static final int theCdmfMacGeneral = 0x00000144;
  public static final int theCdmfCbcPad = 0x00000145;

  /**
   * Digest codes, each followed by the HMAC variants of the same hash, in steps of 0x10 per hash.
   */
  public static final int theMd2 = 0x00000200;

  public static final int theMd2Hmac = 0x00000201;
  public static final int theMd2HmacGeneral = 0x00000202;

  public static final int theMd5 = 0x00000210;
  public static final int theMd5Hmac = 0x00000211;
  public static final int theMd5HmacGeneral = 0x00000212;

  public static final int theSha1 = 0x00000220;
  public static final int theSha1Hmac = 0x00000221;
  public static final int theSha1HmacGeneral = 0x00000222;

  public static final int theRipemd128 = 0x00000230;
  public static final int theRipemd128Hmac = 0x00000231;
  public static final int theRipemd128HmacGeneral = 0x00000232;
  public static final int theRipemd160 = 0x00000240;
  public static final int theRipemd160Hmac = 0x00000241;
  public static final int theRipemd160HmacGeneral = 0x00000242;

  public static final int theCastKeyGen = 0x00000300;
  public static final int theCastEcb = 0x00000301;
  public static final int theCastCbc = 0x00000302;
  public static final int theCastMac = 0x00000303;
  public static final int theCastMacGeneral = 0x00000304;
  public static final int theCastCbcPad = 0x00000305;
  public static final int theCast3KeyGen = 0x00000310;
  public static final int theCast3Ecb = 0x00000311;
  public static final int theCast3Cbc = 0x00000312;
  public static final int theCast3Mac = 0x00000313;
  public static final int theCast3MacGeneral = 0x00000314;
  public static final int theCast3CbcPad = 0x00000315;
  public static final int theCast5KeyGen = 0x00000320;
  public static final int theCast5Ecb = 0x00000321;
  public static final int theCast5Cbc = 0x00000322;
  public static final int theCast5Mac = 0x00000323;
  public static final int theCast5MacGeneral = 0x00000324;
  public static final int theCast5CbcPad = 0x00000325;

  public static final int theRc5KeyGen = 0x00000330;
  public static final int theRc5Ecb = 0x00000331;
  public static final int theRc5Cbc = 0x00000332;
  public static final int theRc5Mac = 0x00000333;
  public static final int theRc5MacGeneral = 0x00000334;
  public static final int theRc5CbcPad = 0x00000335;

  public static final int theIdeaKeyGen = 0x00000340;
  public static final int theIdeaEcb = 0x00000341;
  public static final int theIdeaCbc = 0x00000342;
  public static final int theIdeaMac = 0x00000343;
  public static final int theIdeaMacGeneral = 0x00000344;
  public static final int theIdeaCbcPad = 0x00000345;
  public static final int theGenericSecretKeyGen = 0x00000350;
  public static final int theConcatenateBaseAndKey = 0x00000360;
  public static final int theConcatenateBaseAndData = 0x00000362;
  public static final int theConcatenateDataAndBase = 0x00000363;
  public static final int theXorBaseAndData = 0x00000364;
  public static final int theExtractKeyFromKey = 0x00000365;

  /**
   * SSL 3 and TLS key generation and derivation codes, followed by MACs and hash-based key
   * derivation.
   */
  public static final int theSsl3PreMasterKeyGen = 0x00000370;
  public static final int theSsl3MasterKeyDerive = 0x00000371;
  public static final int theSsl3KeyAndMacDerive = 0x00000372;

  public static final int theSsl3MasterKeyDeriveDh = 0x00000373;
  public static final int theTlsPreMasterKeyGen = 0x00000374;
  public static final int theTlsMasterKeyDerive = 0x00000375;
  public static final int theTlsKeyAndMacDerive = 0x00000376;
  public static final int theTlsMasterKeyDeriveDh = 0x00000377;

  public static final int theSsl3Md5Mac = 0x00000380;
  public static final int theSsl3Sha1Mac = 0x00000381;
  public static final int theMd5KeyDerivation = 0x00000390;
  public static final int theMd2KeyDerivation = 0x00000391;
  public static final int theSha1KeyDerivation = 0x00000392;

  /**
   * Password-based encryption codes, plus the PKCS 5 key derivation code at 0x3B0.
   */
  public static final int thePbeMd2DesCbc = 0x000003A0;
  public static final int thePbeMd5DesCbc = 0x000003A1;
  public static final int thePbeMd5CastCbc = 0x000003A2;
  public static final int thePbeMd5Cast3Cbc = 0x000003A3;
  public static final int thePbeMd5Cast5Cbc = 0x000003A4;
  public static final int thePbeSha1Cast5Cbc = 0x000003A5;
  public static final int thePbeSha1Rc4_128 = 0x000003A6;
  public static final int thePbeSha1Rc4_40 = 0x000003A7;
  public static final int thePbeSha1Des3EdeCbc = 0x000003A8;
  public static final int thePbeSha1Des2EdeCbc = 0x000003A9;
  public static final int thePbeSha1Rc2_128Cbc = 0x000003AA;
  public static final int thePbeSha1Rc2_40Cbc = 0x000003AB;
  public static final int thePkcs5Pbkd2 = 0x000003B0;

  public static final int thePbaSha1WithSha1Hmac = 0x000003C0;

  public static final int theKeyWrapLynks = 0x00000400;
  public static final int theKeyWrapSetOaep = 0x00000401;

  /**
   * Skipjack, KEA, Baton and Juniper codes live in the 0x1000 range, together with the elliptic
   * curve codes.
   */
  public static final int theSkipjackKeyGen = 0x00001000;
  public static final int theSkipjackEcb64 = 0x00001001;
  public static final int theSkipjackCbc64 = 0x00001002;
  public static final int theSkipjackOfb64 = 0x00001003;
  public static final int theSkipjackCfb64 = 0x00001004;
  public static final int theSkipjackCfb32 = 0x00001005;
  public static final int theSkipjackCfb16 = 0x00001006;
  public static final int theSkipjackCfb8 = 0x00001007;
  public static final int theSkipjackWrap = 0x00001008;
  public static final int theSkipjackPrivateWrap = 0x00001009;
  public static final int theSkipjackRelayX = 0x0000100A;
  public static final int theKeaKeyPairGen = 0x00001010;
  public static final int theKeaKeyDerive = 0x00001011;
  public static final int theFortezzaTimestamp = 0x00001020;
  public static final int theBatonKeyGen = 0x00001030;
  public static final int theBatonEcb128 = 0x00001031;
  public static final int theBatonEcb96 = 0x00001032;
  public static final int theBatonCbc128 = 0x00001033;
  public static final int theBatonCounter = 0x00001034;
  public static final int theBatonShuffle = 0x00001035;
  public static final int theBatonWrap = 0x00001036;

  public static final int theEcKeyPairGen = 0x00001040;
  public static final int theEcdsa = 0x00001041;
  public static final int theEcdsaSha1 = 0x00001042;
  public static final int theEcDh1Derive = 0x00001050;
  public static final int theEcDh1CofactorDerive = 0x00001051;
  public static final int theEcMqvDerive = 0x00001052;

  public static final int theJuniperKeyGen = 0x00001060;
  public static final int theJuniperEcb128 = 0x00001061;
  public static final int theJuniperCbc128 = 0x00001062;
  public static final int theJuniperCounter = 0x00001063;
  public static final int theJuniperShuffle = 0x00001064;
  public static final int theJuniperWrap = 0x00001065;

  public static final int theFastHash = 0x00001070;

  /**
   * AES codes follow the same KeyGen, Ecb, Cbc, Mac, MacGeneral, CbcPad order as the DES and CAST
   * groups above.
   */
  public static final int theAesKeyGen = 0x00001080;
  public static final int theAesEcb = 0x00001081;
  public static final int theAesCbc = 0x00001082;
  public static final int theAesMac = 0x00001083;
  public static final int theAesMacGeneral = 0x00001084;
  public static final int theAesCbcPad = 0x00001085;
  /**
   * Parameter generation codes for DSA and the two Diffie-Hellman forms, in the 0x2000 range.
   */
  public static final int theDsaParameterGen = 0x00002000;
  public static final int theDhPkcsParameterGen = 0x00002001;
  public static final int theX9_42DhParameterGen = 0x00002002;

  /**
   * 0x80000000 only sets the top bit, so as a Java int it equals Integer.MIN_VALUE and is
   * negative; a signed comparison puts it below every other code here.
   */
  public static final int theVendorDefined = 0x80000000;


  /**
   * Construct a description of a mechanism
   *
   * @param mechanism
   *   the mechanism type
   */
  public
  Mechanism(int mechanism)
  {
    // myIv stays null with this constructor, so bytes() returns null and toString() returns an
    // empty string.
    myMechanism = mechanism;
  }

  /**
   * Construct a description of a mechanism
   *
   * @param mechanism
   *   the mechanism type
   * @param iv
   *   the initialization vector for the mechanism, or null if none
   */
  public
  Mechanism(int mechanism, byte[] iv)
  {
    // No check is made on either argument; a null iv gives the same state as the one-argument
    // constructor.
    myMechanism = mechanism;
    // The reference is kept, not a copy; see myIv.
    myIv = iv;
  }

  /**
   * Creates the byte array of parameters from the initialization vector.
   *
   * @return the initialization vector
   */
  protected byte[]
  bytes()
  {
    // Returns the stored array itself, or null when there is no IV, so a caller that writes into
    // the result also changes this Mechanism. MechRc2 overrides this to build a new array, 4 bytes
    // without an IV or 12 with one.
    return myIv;
  }

  /**
   * Get the mechanism type as an int
   *
   * @return the mechanism type
   */
  public int
  mechanism()
  {
    // Returns the code exactly as given to the constructor, including values not among the
    // constants.
    return myMechanism;
  }

  /**
   * Get an ascii representation of the mechanism's initialization vector
   *
   * @return the initialization vector part in ascii text, empty if none
   */
  public String
  toString()
  {
    // Arrays do not override Object.toString(), so this appends the array's type tag and identity
    // hash rather than its bytes. The leading comma lets MechRc2 append directly: with an IV it
    // yields ", " plus that tag, then ", effectiveBits: 128"; without one it yields only ",
    // effectiveBits: 128".
    return null == myIv? "" :
      new StringBuffer(", ").append(myIv.toString()).toString();
  }
}
