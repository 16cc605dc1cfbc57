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
    new TypeIdentifier(com.ixnemex.security.util.AsnOctetString.class);

  /**
   * Static fields initialize in text order, so this must stay above theRc2Cbc. Moved below, it
   * would still be null when that identifier is built.
   */
  private static TypeIdentifier rc2CbcParam =
    new TypeIdentifier(Rc2CbcParameter.class);

  // == Object identifiers


  /**
   * Data Object Identifier
   */
  public static final AsnObjectIdentifier theData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.1", "Data",
    com.ixnemex.security.util.AsnOctetString.class
  );


  /**
   * SignedData Object Identifier
   */
  public static final AsnObjectIdentifier theSignedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.2", "SignedData",
    SignedData.class
  );


  /**
   * EnvelopedData Object Identifier
   */
  public static final AsnObjectIdentifier theEnvelopedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.3", "EnvelopedData",
    EnvelopedData.class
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
    DigestedData.class
  );


  /**
   * EncryptedData Object Identifier
   */
  public static final AsnObjectIdentifier theEncryptedData = new AsnObjectIdentifier(
    "1.2.840.113549.1.7.6", "EncryptedData",
    EncryptedData.class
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


  /**
   * Static initializer. Add each Asn object identifier to the table of oids.
   */
  static {
    // Registers each identifier in the Oid table when this class is initialized. Oid.getOid can
    // resolve them only after that.
    Oid.addOid(theData);
    Oid.addOid(theSignedData);
    Oid.addOid(theEnvelopedData);
    // SignedEnvelopedData and Rc4 are registered without an associated class or type.
    Oid.addOid(theSignedEnvelopedData);
    Oid.addOid(theDigestedData);
    Oid.addOid(theEncryptedData);
    Oid.addOid(theRc2Cbc);
    Oid.addOid(theRc4);
    Oid.addOid(theDesEde3Cbc);
    Oid.addOid(theOiwSecDesCbc);
  }




}
