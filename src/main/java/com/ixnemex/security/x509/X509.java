/*
 * Defines object identifiers as public constants and enters them into Oid when the class is
 * initialized. Each constant pairs a dotted identifier string with a readable name. The
 * certificate-extension and qualified-statement constants, and PostalAddress, also carry a class.
 * The fields are static finals built in declaration order, and the static block after them passes
 * them to Oid's add methods. Registration therefore happens as a side effect of the first use of
 * X509, such as reading one of its constants. Oid lookups that depend on these entries need X509
 * to be initialized first.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.TypeIdentifier;

/**
 * Has only static members, so it is used through its constants and the class initialization they
 * trigger.
 */
public class X509
{
  /**
   * The 2.5.4 attribute-type constants carry only the dotted string and a name. Apart from the one
   * noted below, each name string is the field name without its leading "the".
   */
  public static final AsnObjectIdentifier theCommonName
      = new AsnObjectIdentifier("2.5.4.3", "CommonName");
  public static final AsnObjectIdentifier theSurname
      = new AsnObjectIdentifier("2.5.4.4", "Surname");
  public static final AsnObjectIdentifier theSerialNumber
      = new AsnObjectIdentifier("2.5.4.5", "SerialNumber");
  public static final AsnObjectIdentifier theCountryName
      = new AsnObjectIdentifier("2.5.4.6", "CountryName");
  public static final AsnObjectIdentifier theLocalityName
      = new AsnObjectIdentifier("2.5.4.7", "LocalityName");
  public static final AsnObjectIdentifier theStateOrProvinceName
      = new AsnObjectIdentifier("2.5.4.8", "StateOrProvinceName");
  public static final AsnObjectIdentifier theStreetAddress
      = new AsnObjectIdentifier("2.5.4.9", "StreetAddress");
  public static final AsnObjectIdentifier theOrganizationName
      = new AsnObjectIdentifier("2.5.4.10", "OrganizationName");
  /**
   * The name string here is OrganizationalUnit, without the Name suffix the field carries, so a
   * search for the name string will not match the field name.
   */
  public static final AsnObjectIdentifier theOrganizationalUnitName
      = new AsnObjectIdentifier("2.5.4.11", "OrganizationalUnit");
  public static final AsnObjectIdentifier theTitle
      = new AsnObjectIdentifier("2.5.4.12", "Title");
  public static final AsnObjectIdentifier theDescription
      = new AsnObjectIdentifier("2.5.4.13", "Description");
  /**
   * This is the only attribute-type constant given a third argument, and that argument is wrapped
   * in a TypeIdentifier. The extension constants below pass a bare class instead.
   */
  public static final AsnObjectIdentifier thePostalAddress
      = new AsnObjectIdentifier("2.5.4.16", "PostalAddress",
                                new TypeIdentifier(PostalAddress.class));
  public static final AsnObjectIdentifier thePostalCode
      = new AsnObjectIdentifier("2.5.4.17", "PostalCode");
  public static final AsnObjectIdentifier thePostOfficeBox
      = new AsnObjectIdentifier("2.5.4.18", "PostOfficeBox");
  public static final AsnObjectIdentifier theTelephoneNumber
      = new AsnObjectIdentifier("2.5.4.20", "TelephoneNumber");
  public static final AsnObjectIdentifier theName
      = new AsnObjectIdentifier("2.5.4.41", "Name");
  public static final AsnObjectIdentifier theGivenName
      = new AsnObjectIdentifier("2.5.4.42", "GivenName");
  public static final AsnObjectIdentifier theInitials
      = new AsnObjectIdentifier("2.5.4.43", "Initials");
  public static final AsnObjectIdentifier theGenerationQualifier
      = new AsnObjectIdentifier("2.5.4.44", "GenerationQualifier");
  public static final AsnObjectIdentifier theUniqueIdentifier
      = new AsnObjectIdentifier("2.5.4.45", "UniqueIdentifier");
  public static final AsnObjectIdentifier theDnQualifier
      = new AsnObjectIdentifier("2.5.4.46", "DnQualifier");
  public static final AsnObjectIdentifier theDmdName
      = new AsnObjectIdentifier("2.5.4.54", "DmdName");
  public static final AsnObjectIdentifier thePseudonym
      = new AsnObjectIdentifier("2.5.4.65", "Pseudonym");
  /**
   * From here on, each 2.5.29 constant binds a bare class as its third argument. One class can
   * serve several identifiers: SubjectAltName, IssuerAltName and CertificateIssuer all bind
   * GeneralNames.
   */
  public static final AsnObjectIdentifier theSubjectDirectoryAttributes
        = new AsnObjectIdentifier("2.5.29.9", "SubjectDirectoryAttributes",
                                  SubjectDirectoryAttributes.class);
  public static final AsnObjectIdentifier theSubjectKeyIdentifier
        = new AsnObjectIdentifier("2.5.29.14", "SubjectKeyIdentifier",
                                  SubjectKeyIdentifier.class);
  public static final AsnObjectIdentifier theKeyUsage
        = new AsnObjectIdentifier("2.5.29.15", "KeyUsage", KeyUsage.class);
  public static final AsnObjectIdentifier thePrivateKeyUsagePeriod
        = new AsnObjectIdentifier("2.5.29.16", "PrivateKeyUsagePeriod",
                                  PrivateKeyUsagePeriod.class);
  public static final AsnObjectIdentifier theSubjectAltName
      = new AsnObjectIdentifier("2.5.29.17", "SubjectAltName",
                                GeneralNames.class);
  public static final AsnObjectIdentifier theIssuerAltName
      = new AsnObjectIdentifier("2.5.29.18", "IssuerAltName",
                                GeneralNames.class);
  public static final AsnObjectIdentifier theBasicConstraints
      = new AsnObjectIdentifier("2.5.29.19", "BasicConstraints",
                                BasicConstraints.class);
  /**
   * CrlNumber, DeltaCrlIndicator and EtsiQcRetentionPeriod bind the generic AsnInteger rather than
   * a class of their own, and InvalidityDate binds AsnTime.
   */
  public static final AsnObjectIdentifier theCrlNumber
      = new AsnObjectIdentifier("2.5.29.20", "CrlNumber", AsnInteger.class);
  public static final AsnObjectIdentifier theCrlReason
      = new AsnObjectIdentifier("2.5.29.21", "CrlReason", CrlReason.class);
  /**
   * The field is theInstructionCode, but its name string is HoldInstructionCode, so a search for
   * one will not find the other.
   */
  public static final AsnObjectIdentifier theInstructionCode
      = new AsnObjectIdentifier("2.5.29.23", "HoldInstructionCode",
                                HoldInstruction.class);
  public static final AsnObjectIdentifier theInvalidityDate
      = new AsnObjectIdentifier("2.5.29.24", "InvalidityDate",
                                AsnTime.class);
  public static final AsnObjectIdentifier theDeltaCrlIndicator
      = new AsnObjectIdentifier("2.5.29.27", "DeltaCrlIndicator",
                                AsnInteger.class);
  public static final AsnObjectIdentifier theIssuingDistributionPoint
      = new AsnObjectIdentifier("2.5.29.28", "IssuingDistributionPoint",
                                IssuingDistributionPoint.class);
  public static final AsnObjectIdentifier theCertificateIssuer
      = new AsnObjectIdentifier("2.5.29.29", "CertificateIssuer",
                                GeneralNames.class);
  public static final AsnObjectIdentifier theNameConstraints
      = new AsnObjectIdentifier("2.5.29.30", "NameConstraints",
                                NameConstraints.class);
  public static final AsnObjectIdentifier theCrlDistributionPoints
      = new AsnObjectIdentifier("2.5.29.31", "CrlDistributionPoints",
                                CrlDistributionPoints.class);
  public static final AsnObjectIdentifier theCertificatePolicies
      = new AsnObjectIdentifier("2.5.29.32", "CertificatePolicies",
                                CertificatePolicies.class);
  public static final AsnObjectIdentifier thePolicyMappings
      = new AsnObjectIdentifier("2.5.29.33", "PolicyMappings",
                                PolicyMappings.class);
  public static final AsnObjectIdentifier theAuthorityKeyIdentifier
      = new AsnObjectIdentifier("2.5.29.35", "AuthorityKeyIdentifier",
                              AuthorityKeyIdentifier.class);
  public static final AsnObjectIdentifier thePolicyConstraints
      = new AsnObjectIdentifier("2.5.29.36", "PolicyConstraints",
                                PolicyConstraints.class);
  public static final AsnObjectIdentifier theExtendedKeyUsage
      = new AsnObjectIdentifier("2.5.29.37", "ExtendedKeyUsage",
                                ExtKeyUsage.class);
  public static final AsnObjectIdentifier theDeltaCrlDistributionPoints
      = new AsnObjectIdentifier("2.5.29.46", "DeltaCrlDistributionPoints",
                                DeltaCrlDistributionPoints.class);
  public static final AsnObjectIdentifier theInhibitAnyPolicy
      = new AsnObjectIdentifier("2.5.29.54", "InhibitAnyPolicy",
                                InhibitAnyPolicy.class);

  /**
   * These constants sit under 0.4.0.1862.1, outside the 2.5 arcs. EtsiQcCompliance carries no
   * class, while EtsiQcLimitValue binds MonetaryValue and EtsiQcRetentionPeriod binds AsnInteger.
   */
  public static final AsnObjectIdentifier theEtsiQcCompliance
      = new AsnObjectIdentifier("0.4.0.1862.1.1", "EtsiQcCompliance");
  public static final AsnObjectIdentifier theEtsiQcLimitValue
      = new AsnObjectIdentifier("0.4.0.1862.1.2", "EtsiQcLimitValue",
                                MonetaryValue.class);
  public static final AsnObjectIdentifier theEtsiQcRetentionPeriod
    = new AsnObjectIdentifier("0.4.0.1862.1.3", "EtsiQcRetentionPeriod",
                              AsnInteger.class);


  ///////////////////////////////////////////////////////////////////////////
  // static initializer
  ///////////////////////////////////////////////////////////////////////////

  static
  {
    // Static initializers run in textual order, so each field passed here was built by the
    // declarations above. The block runs once, the first time X509 is initialized in its class
    // loader, and later reads of the constants do not register them again.
    Oid.addOid(theCommonName);
    Oid.addOid(theSurname);
    Oid.addOid(theSerialNumber);
    Oid.addOid(theCountryName);
    Oid.addOid(theLocalityName);
    Oid.addOid(theStateOrProvinceName);
    Oid.addOid(theStreetAddress);
    // The two organization constants go through addOidName rather than addOid, with a British
    // spelling as the extra argument. The constants themselves keep the American spelling as their
    // own name.
    Oid.addOidName(theOrganizationName, "OrganisationName");
    Oid.addOidName(theOrganizationalUnitName, "OrganisationalUnit");
    Oid.addOid(theTitle);
    Oid.addOid(theDescription);
    Oid.addOid(thePostalAddress);
    Oid.addOid(thePostalCode);
    Oid.addOid(theTelephoneNumber);
    Oid.addOid(theName);
    Oid.addOid(theGivenName);
    Oid.addOid(theInitials);
    Oid.addOid(theGenerationQualifier);
    Oid.addOid(theUniqueIdentifier);
    Oid.addOid(theDnQualifier);
    Oid.addOid(theDmdName);
    Oid.addOid(thePseudonym);
    Oid.addOid(theSubjectDirectoryAttributes);
    Oid.addOid(theSubjectKeyIdentifier);
    Oid.addOid(theKeyUsage);
    Oid.addOid(thePrivateKeyUsagePeriod);
    Oid.addOid(theSubjectAltName);
    Oid.addOid(theIssuerAltName);
    Oid.addOid(theBasicConstraints);
    Oid.addOid(theCrlNumber);
    Oid.addOid(theCrlReason);
    Oid.addOid(theInstructionCode);
    Oid.addOid(theInvalidityDate);
    Oid.addOid(theDeltaCrlIndicator);
    Oid.addOid(theIssuingDistributionPoint);
    Oid.addOid(theCertificateIssuer);
    Oid.addOid(theNameConstraints);
    Oid.addOid(theCrlDistributionPoints);
    Oid.addOid(theDeltaCrlDistributionPoints);
    Oid.addOid(theCertificatePolicies);
    Oid.addOid(thePolicyMappings);
    Oid.addOid(theAuthorityKeyIdentifier);
    Oid.addOid(thePolicyConstraints);
    Oid.addOid(theExtendedKeyUsage);
    Oid.addOid(theInhibitAnyPolicy);

    // Deleting a line in this block leaves the constant usable as a field, but this class no
    // longer enters it into Oid.
    Oid.addOid(theEtsiQcCompliance);
    Oid.addOid(theEtsiQcLimitValue);
    Oid.addOid(theEtsiQcRetentionPeriod);
  }

}
