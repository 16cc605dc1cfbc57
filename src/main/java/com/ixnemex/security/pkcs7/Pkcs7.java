package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.TypeIdentifier;

/**
 * Class to hold globals for the PKCS 7 package.
 *
 */

public
class Pkcs7 {

  /**
   * Default digest algorithm
   */
  protected static String thisDefaultDigestAlgorithm = "SHA-1";

  /**
   * Default provider  for the security service
   */
  protected static String thisDefaultProvider = "iD2";



  //  == Type Identifiers

  private static TypeIdentifier octetString =
    new TypeIdentifier(Pkcs7.asnOctetStringClass == null ? (Pkcs7.asnOctetStringClass = classForName("com.ixnemex.security.util.AsnOctetString")): Pkcs7.asnOctetStringClass);

  private static TypeIdentifier rc2CbcParam =
    new TypeIdentifier(Pkcs7.rc2CbcParameterClass == null ? (Pkcs7.rc2CbcParameterClass = classForName("com.ixnemex.security.pkcs7.Rc2CbcParameter")): Pkcs7.rc2CbcParameterClass);

  // == Object identifiers


  /**
   * Data Object Identifier
   */
  public static final AsnObjectIdentifier theData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.1", "Data",
    Pkcs7.asnOctetStringClass == null ? (Pkcs7.asnOctetStringClass = classForName("com.ixnemex.security.util.AsnOctetString")): Pkcs7.asnOctetStringClass
  );


  /**
   * SignedData Object Identifier
   */
  public static final AsnObjectIdentifier theSignedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.2", "SignedData",
    Pkcs7.signedDataClass == null ? (Pkcs7.signedDataClass = classForName("com.ixnemex.security.pkcs7.SignedData")) : Pkcs7.signedDataClass
  );


  /**
   * EnvelopedData Object Identifier
   */
  public static final AsnObjectIdentifier theEnvelopedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.3", "EnvelopedData",
    Pkcs7.envelopedDataClass == null ? (Pkcs7.envelopedDataClass = classForName("com.ixnemex.security.pkcs7.EnvelopedData")) : Pkcs7.envelopedDataClass
  );


  /**
   * SignedEnvelopedData Object Identifier
   */
  public static final AsnObjectIdentifier theSignedEnvelopedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.4", "SignedEnvelopedData"
  );


  /**
   * DigestedData Object Identifier
   */
  public static final AsnObjectIdentifier theDigestedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.5", "DigestedData",
    Pkcs7.digestedDataClass == null ? (Pkcs7.digestedDataClass = classForName("com.ixnemex.security.pkcs7.DigestedData")) : Pkcs7.digestedDataClass
  );


  /**
   * EncryptedData Object Identifier
   */
  public static final AsnObjectIdentifier theEncryptedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.6", "EncryptedData",
    Pkcs7.encryptedDataClass == null ? (Pkcs7.encryptedDataClass = classForName("com.ixnemex.security.pkcs7.EncryptedData")) : Pkcs7.encryptedDataClass
  );

  /**
   * RC2 in CBC mode Object Identifier
   */
  public static final AsnObjectIdentifier theRc2Cbc = new AsnObjectIdentifier(
    "1.2.840.113549.3.2", "Rc2Cbc",
    rc2CbcParam
  );


  /**
   * RC4 Object Identifier
   */
  public static final AsnObjectIdentifier theRc4 = new AsnObjectIdentifier(
    "1.2.840.113549.3.4", "Rc4"
  );


  /**
   * 3-DES in CBC mode Object Identifier
   */
  public static final AsnObjectIdentifier theDesEde3Cbc = new AsnObjectIdentifier(
    "1.2.840.113549.3.7", "DesEde3Cbc", 
    octetString
  );


  /**
   * OIW security algorithm <b>desCBC</b>: DES in CBC mode Object Identifier
   */
  public static final AsnObjectIdentifier theOiwSecDesCbc = new AsnObjectIdentifier(
    "1.3.14.3.2.7", "OiwSecDesCbc", 
    octetString
  );


    static Class asnOctetStringClass;
    static Class rc2CbcParameterClass;
    static Class signedDataClass;
    static Class envelopedDataClass;
    static Class digestedDataClass;
    static Class encryptedDataClass;


  /**
   * Static initializer. Add each Asn object identifier to the table of oids.
   */
  static {
    Oid.addOid(theData);
    Oid.addOid(theSignedData);
    Oid.addOid(theEnvelopedData);
    Oid.addOid(theSignedEnvelopedData);
    Oid.addOid(theDigestedData);
    Oid.addOid(theEncryptedData);
    Oid.addOid(theRc2Cbc);
    Oid.addOid(theRc4);
    Oid.addOid(theDesEde3Cbc);
    Oid.addOid(theOiwSecDesCbc);
  }


  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }




}
