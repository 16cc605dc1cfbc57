/*
 * Declares the object identifiers this package works with and adds each one to the shared Oid
 * registry in a static block, so they are registered once, when Set is first initialized.
 */
package com.ixnemex.security.set;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
* Object identifiers of the Set specification, registered with Oid.
*/
public class Set {
   /**
    * Serves as the content type of HashedRootKey thumbprints; touching it from there is enough to
    * run the registration below.
    */
   public static final AsnObjectIdentifier theRootKeyThumb = new AsnObjectIdentifier("2.23.42.3.0.0");
   /**
    * Each entry links an identifier to the class that decodes its value.
    */
   public static final AsnObjectIdentifier theHashedRootKey = new AsnObjectIdentifier("2.23.42.7.0", "HashedRootKey", HashedRootKey.class);
   public static final AsnObjectIdentifier theCertificateType = new AsnObjectIdentifier("2.23.42.7.1", "CertificateType", CertificateType.class);
   public static final AsnObjectIdentifier theMerchantData = new AsnObjectIdentifier("2.23.42.7.2", "MerchantData", MerchantData.class);
   /**
    * Values here decode as a plain AsnBoolean.
    */
   public static final AsnObjectIdentifier theCardCertRequired = new AsnObjectIdentifier("2.23.42.7.3", "CardCertRequired", com.ixnemex.security.util.AsnBoolean.class);
   public static final AsnObjectIdentifier theTunneling = new AsnObjectIdentifier("2.23.42.7.4", "Tunneling", Tunneling.class);
   /**
    * This entry and the next carry only a name, with no class to decode their value.
    */
   public static final AsnObjectIdentifier theSetExtensions = new AsnObjectIdentifier("2.23.42.7.5", "SetExtensions");
   public static final AsnObjectIdentifier theSetQualifier = new AsnObjectIdentifier("2.23.42.7.6", "SetQualifier");

   static {
      Oid.addOid(theRootKeyThumb);
      Oid.addOid(theHashedRootKey);
      Oid.addOid(theCertificateType);
      Oid.addOid(theMerchantData);
      Oid.addOid(theCardCertRequired);
      Oid.addOid(theTunneling);
      Oid.addOid(theSetExtensions);
      Oid.addOid(theSetQualifier);
   }
}
