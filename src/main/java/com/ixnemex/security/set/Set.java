package com.ixnemex.security.set;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
* Object identifiers of the Set specification, registered with Oid.
*/
public class Set {
   /**
    * The content type used in the HashedRootKey digest. It has no name or class, so it is never
    * decoded into an object.
    */
   public static final AsnObjectIdentifier theRootKeyThumb = new AsnObjectIdentifier("2.23.42.3.0.0");
   /**
    * Each entry links an identifier to the class that decodes its value. The caches prevent a
    * second Class.forName call for the same class.
    */
   public static final AsnObjectIdentifier theHashedRootKey = new AsnObjectIdentifier("2.23.42.7.0", "HashedRootKey", Set.hashedRootKeyClass == null ? Set.hashedRootKeyClass = loadClass("com.ixnemex.security.set.HashedRootKey") : Set.hashedRootKeyClass);
   public static final AsnObjectIdentifier theCertificateType = new AsnObjectIdentifier("2.23.42.7.1", "CertificateType", Set.certificateTypeClass == null ? Set.certificateTypeClass = loadClass("com.ixnemex.security.set.CertificateType") : Set.certificateTypeClass);
   public static final AsnObjectIdentifier theMerchantData = new AsnObjectIdentifier("2.23.42.7.2", "MerchantData", Set.merchantDataClass == null ? Set.merchantDataClass = loadClass("com.ixnemex.security.set.MerchantData") : Set.merchantDataClass);
   /**
    * The CardCertRequired value is a plain AsnBoolean, so no special Set class exists for it.
    */
   public static final AsnObjectIdentifier theCardCertRequired = new AsnObjectIdentifier("2.23.42.7.3", "CardCertRequired", Set.booleanClass == null ? Set.booleanClass = loadClass("com.ixnemex.security.util.AsnBoolean") : Set.booleanClass);
   public static final AsnObjectIdentifier theTunneling = new AsnObjectIdentifier("2.23.42.7.4", "Tunneling", Set.tunnelingClass == null ? Set.tunnelingClass = loadClass("com.ixnemex.security.set.Tunneling") : Set.tunnelingClass);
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

   /**
    * Throws an error rather than a checked exception, because a failure happens during static
    * initialization.
    */
   private static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch(java.lang.ClassNotFoundException e) {
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   }

   private static Class hashedRootKeyClass;
   private static Class certificateTypeClass;
   private static Class merchantDataClass;
   private static Class booleanClass;
   private static Class tunnelingClass;
}
