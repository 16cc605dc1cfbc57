package com.ixnemex.security.util;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.x509.X509;

import java.util.Hashtable;

/**
 * Class Oid.
 * <P>
 * Table of known object identifiers, looked up by dotted string or by lower-case name.
 */
public class Oid {

  // Class variables

  protected static final Hashtable theOidTable = new Hashtable(200);

  /**
   * These flags are passed as the optional argument of TypeIdentifier. The required value is
   * false, so it simply means not optional.
   */
  private static boolean        optional     = true;

  private static boolean        required     = false;

  /**
   * A null syntax means a parameter is never expected. An empty tlv yields null, and any non-empty
   * tlv throws "No type identified by oid expected".
   */
  private static TypeIdentifier noParam      = new TypeIdentifier(null);

  /**
   * The tag 5 is stored as the entry's tag, and required means newInstance(DerDecode) throws when
   * the parameter tlv is empty.
   */
  private static TypeIdentifier asnNull      = new TypeIdentifier(AsnObject.class, 5, required);

  /**
   * This is the same as asnNull, except that an empty parameter tlv decodes to null instead of
   * throwing. Only theSha1 and theSha256 use it.
   */
  private static TypeIdentifier asnNullOptional = new TypeIdentifier(AsnObject.class, 5, optional);


  public static final AsnObjectIdentifier theSeisCpS10                    = new AsnObjectIdentifier("1.2.752.34.1.1", "SeisCpS10");
  public static final AsnObjectIdentifier theSeisPeCardNumber             = new AsnObjectIdentifier("1.2.752.34.2.1", "SeisPeCardNumber");
  public static final AsnObjectIdentifier theCmsUsagePolicy               = new AsnObjectIdentifier("1.2.752.36.2.2.2", "CmsUsagePolicy");
  public static final AsnObjectIdentifier theTransportCertificateExtension= new AsnObjectIdentifier("1.2.752.36.2.5.26.2", "TransportCertificateExtension");

  // ANSI
  public static final AsnObjectIdentifier theDsa                          = new AsnObjectIdentifier("1.2.840.10040.4.1", "DSA");
  public static final AsnObjectIdentifier theDsaWithSha1                  = new AsnObjectIdentifier("1.2.840.10040.4.3", "SHA-1/DSA", noParam);

  // PKCS #1
  public static final AsnObjectIdentifier theRsaEncryption                = new AsnObjectIdentifier("1.2.840.113549.1.1.1", "RSA", asnNull);
  public static final AsnObjectIdentifier theMd2WithRsaEncryption         = new AsnObjectIdentifier("1.2.840.113549.1.1.2", "MD2/RSA", asnNull);
  public static final AsnObjectIdentifier theMd5WithRsaEncryption         = new AsnObjectIdentifier("1.2.840.113549.1.1.4", "MD5/RSA", asnNull);
  public static final AsnObjectIdentifier theSha1WithRsaEncryption        = new AsnObjectIdentifier("1.2.840.113549.1.1.5", "SHA-1/RSA", asnNull);
  public static final AsnObjectIdentifier theSetOaepRsa                   = new AsnObjectIdentifier("1.2.840.113549.1.1.6", "RSA-OAEP", asnNull);
  public static final AsnObjectIdentifier theSha256WithRsaEncryption      = new AsnObjectIdentifier("1.2.840.113549.1.1.11", "SHA-256/RSA", asnNull);

  // PKCS #5
  public static final AsnObjectIdentifier thePbeWithMd2AndDesCbc          = new AsnObjectIdentifier("1.2.840.113549.1.5.1");
  public static final AsnObjectIdentifier thePbeWithMd5AndDesCbc          = new AsnObjectIdentifier("1.2.840.113549.1.5.3");

  /**
   * This aliases an entry defined in Pkcs9. The static block does not add it, so it is only found
   * if Pkcs9 adds it itself.
   */
  public static final AsnObjectIdentifier theEmailAddress                 = Pkcs9.theEmailAddress;

  // RSA digest algorithms
  public static final AsnObjectIdentifier theMd2                          = new AsnObjectIdentifier("1.2.840.113549.2.2", "MD2", asnNull);
  public static final AsnObjectIdentifier theMd5                          = new AsnObjectIdentifier("1.2.840.113549.2.5", "MD5", asnNull);

  // ECC
  public static final AsnObjectIdentifier theEccPrime192v1                = new AsnObjectIdentifier("1.2.840.10045.3.1.1", "prime192v1");
  public static final AsnObjectIdentifier theEccPrime192v2                = new AsnObjectIdentifier("1.2.840.10045.3.1.2", "prime192v2");
  public static final AsnObjectIdentifier theEccPrime192v3                = new AsnObjectIdentifier("1.2.840.10045.3.1.3", "prime192v3");
  public static final AsnObjectIdentifier theEccPublicKey                 = new AsnObjectIdentifier("1.2.840.10045.2.1", "EccPublicKey");

  // Oddball
  public static final AsnObjectIdentifier theSha1                         = new AsnObjectIdentifier("1.3.14.3.2.26", "SHA-1", asnNullOptional);
  public static final AsnObjectIdentifier theSha256                       = new AsnObjectIdentifier("2.16.840.1.101.3.4.2.1", "SHA-256", asnNullOptional);
  public static final AsnObjectIdentifier theSha1WithRsaSignature         = new AsnObjectIdentifier("1.3.14.3.2.29", "sha1-with-rsa-signature");

  /**
   * These X509 aliases are not added by the static block below. Lookup by name or dotted string
   * works only if X509 registers them.
   */
  public static final AsnObjectIdentifier theCommonName                   = X509.theCommonName;
  public static final AsnObjectIdentifier theSurname                      = X509.theSurname;
  public static final AsnObjectIdentifier theGivenName                    = X509.theGivenName;
  public static final AsnObjectIdentifier theOrganizationName             = X509.theOrganizationName;
  public static final AsnObjectIdentifier theOrganizationalUnitName       = X509.theOrganizationalUnitName;
  public static final AsnObjectIdentifier theSerialNumber                 = X509.theSerialNumber;
  public static final AsnObjectIdentifier theCountryName                  = X509.theCountryName;
  public static final AsnObjectIdentifier theLocalityName                 = X509.theLocalityName;
  public static final AsnObjectIdentifier theStateOrProvinceName          = X509.theStateOrProvinceName;
  public static final AsnObjectIdentifier theStreetAddress                = X509.theStreetAddress;
  public static final AsnObjectIdentifier theTitle                        = X509.theTitle;
  public static final AsnObjectIdentifier theDescription                  = X509.theDescription;

  // X520
  public static final AsnObjectIdentifier thePostalAddress                = X509.thePostalAddress;
  public static final AsnObjectIdentifier thePostalCode                   = X509.thePostalCode;
  public static final AsnObjectIdentifier theTelephoneNumber              = X509.theTelephoneNumber;
  public static final AsnObjectIdentifier theName                         = X509.theName;
  public static final AsnObjectIdentifier theInitials                     = X509.theInitials;

  public static final AsnObjectIdentifier theUniqueIdentifier             = X509.theUniqueIdentifier;
  public static final AsnObjectIdentifier theDnQualifier                  = X509.theDnQualifier;
  public static final AsnObjectIdentifier theDmdName                      = X509.theDmdName;

  // X509 certificate extensions
  public static final AsnObjectIdentifier theAuthorityKeyIdentifier       = X509.theAuthorityKeyIdentifier;
  public static final AsnObjectIdentifier theBasicConstraints             = X509.theBasicConstraints;
  public static final AsnObjectIdentifier theCertificatePolicies          = X509.theCertificatePolicies;
  public static final AsnObjectIdentifier theCrlDistributionPoints        = X509.theCrlDistributionPoints;
  public static final AsnObjectIdentifier theCrlReason                    = X509.theCrlReason;
  public static final AsnObjectIdentifier theIssuerAltName                = X509.theIssuerAltName;
  public static final AsnObjectIdentifier theKeyUsage                     = X509.theKeyUsage;
  public static final AsnObjectIdentifier theNameConstraints              = X509.theNameConstraints;
  public static final AsnObjectIdentifier thePrivateKeyUsagePeriod        = X509.thePrivateKeyUsagePeriod;
  public static final AsnObjectIdentifier theSubjectAltName               = X509.theSubjectAltName;
  public static final AsnObjectIdentifier theSubjectKeyIdentifier         = X509.theSubjectKeyIdentifier;

  /**
   * Add the locally defined OIDs to the OID table.
   */
  static {
    // Each call stores the OID under its dotted string and under its lower-case name. A later OID
    // with the same string or name replaces the earlier table entry.
    addOid(Oid.theSeisCpS10);
    addOid(Oid.theSeisPeCardNumber);
    addOid(Oid.theCmsUsagePolicy);
    addOid(Oid.theTransportCertificateExtension);
    addOid(Oid.theDsa);
    addOid(Oid.theDsaWithSha1);
    addOid(Oid.theRsaEncryption);
    addOid(Oid.theMd2WithRsaEncryption);
    addOid(Oid.theMd5WithRsaEncryption);
    addOid(Oid.theSha1WithRsaEncryption);
    addOid(Oid.theSha256WithRsaEncryption);
    addOid(Oid.theSetOaepRsa);
    // The two PBE entries have no name, so addOid sets their name to the dotted string. They are
    // then found only by that string.
    addOid(Oid.thePbeWithMd2AndDesCbc);
    addOid(Oid.thePbeWithMd5AndDesCbc);
    addOid(Oid.theMd2);
    addOid(Oid.theMd5);
    addOid(Oid.theSha1);
    addOid(Oid.theSha256);
    addOid(Oid.theSha1WithRsaSignature);
    addOid(Oid.theEccPrime192v1);
    addOid(Oid.theEccPrime192v2);
    addOid(Oid.theEccPrime192v3);
    addOid(Oid.theEccPublicKey);
  } // static:

  /** 
   * Add this OID to the OID table by its dotted string and, if it has one, by its lower-case
   * name. An OID without a name takes its dotted string as name.
   * 
   * @param oid The AsnObjectIdentifier to add to the OID table
   */
  public static void addOid(AsnObjectIdentifier oid) {
    ((Hashtable)theOidTable).put(oid.myString, oid);
    // The name key is lower-cased, while the dotted string key is stored as given. getOid(String)
    // lower-cases its argument, and digits and dots are unchanged by that.
    if (null != oid.myName)
      ((Hashtable)theOidTable).put(oid.myName.toLowerCase(), oid);
    else
      oid.myName = oid.myString;
  }

  /** 
   * Add this OID under the given name.
   * 
   * @param oid The AsnObjectIdentifier to add to the OID table
   * @param name OID's name
   */
  public static void addOidName(AsnObjectIdentifier oid, String name) {
    // For an unnamed OID, this name becomes its name and is registered by the addOid call below.
    // For a named OID, the extra name is stored as an alias and the original name stays.
    if (null == oid.myName)
      oid.myName = name;
    else
      ((Hashtable)theOidTable).put(name.toLowerCase(), oid);
    // This re-puts the dotted string and the primary name. Calling it twice for the same OID is
    // harmless, because it overwrites with the same value.
    addOid(oid);
  }

  /** 
   * Find the table entry for an OID.
   * 
   * @param oid The AsnObjectIdentifier used to look up the OID table
   * @return The table entry, or the given OID if it is not in the table
   */
  public static AsnObjectIdentifier getOid(AsnObjectIdentifier oid) {
    // The table is keyed by the dotted string, so an equal OID built elsewhere maps to the
    // registered instance, along with its name and parameter type.
    AsnObjectIdentifier ident = (AsnObjectIdentifier)theOidTable.get(oid.getString());
    if (null != ident)
      return ident;
    return oid;
  }

  /** 
   * Find the table entry for an OID name or dotted string.
   * 
   * @param name The name string used to look up the OID table, case insensitive
   * @return The table entry, or null if not found
   */
  public static AsnObjectIdentifier getOid(String name) {
    // This throws NullPointerException on a null name. Lookup by name is case insensitive, for
    // example "sha-1/rsa" finds theSha1WithRsaEncryption.
    return (AsnObjectIdentifier)theOidTable.get(name.toLowerCase());
  }

  /** 
   * Is this OID in the OID table?
   * 
   * @param oid The AsnObjectIdentifier to verify
   * @return True if oid table has oid defined, false if not
   */
  public static boolean knownOid(AsnObjectIdentifier oid) {
    return (null != theOidTable.get(oid.getString()));
  }
}
