package com.ixnemex.security.set;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/** Information about a merchant's name, address, and country.
* 
* MerNames ::= SEQUENCE {
*                theLanguage [0]        IMPLICIT string OPTIONAL,
*                theName [1]            EXPLICIT string, 
*                theCity [2]            EXPLICIT string,
*                theStateProvince [3]   EXPLICIT string OPTIONAL,
*                thePostalCode [4]      EXPLICIT string OPTIONAL,
*                theCountryName [5]     EXPLICIT string }
*
* theLanguage indicates which language the remainder of the fields are in.
*
* theName is the merchant's name.
*
* theCity is the city that the merchant is located in.
*
* theStateProvince is the state or province where the merchant is located.
* 
* thePostalCode is the postal code of the merchant's address.
* 
* theCountryName is the country of the merchant.
*
*/
public class MerNames extends AsnObject {
   protected AsnString myLanguage;
   protected SetString myName;
   protected SetString myCity;
   protected SetString myStateProvince;
   protected SetString myPostalCode;
   protected SetString myCountryName;

   public static final int theLanguage = 0;
   public static final int theName = 1;
   public static final int theCity = 2;
   public static final int theStateProvince = 3;
   public static final int thePostalCode = 4;
   public static final int theCountryName = 5;

   public MerNames() { 
      super(Asn.theTagSequence);
   }

   public MerNames(DerDecode der) throws AsnException { 
      super(Asn.theTagSequence);
      decode(der);
   }

   /**
   * Sets only the required fields.
   *
   * @param name the merchant's name.
   * @param city the city that the merchant is located in.
   * @param countryName the country in which the merchant is located.
   */
   public MerNames(String name, String city, String countryName) {
      super(Asn.theTagSequence);
      myName = new SetString(26, name);
      myCity = new SetString(26, city);
      myCountryName = new SetString(26, countryName);
   }
   
   /**
    * Fields must be read in schema order, because each optional field is detected only by peeking
    * at the next tag. Moving a required decode ahead of an optional check would leave that
    * optional field unread.
    */
   public void decodeInner(DerDecode der) throws AsnException {
      // Language is IMPLICIT, so its context tag replaces the string tag. The other fields are
      // EXPLICIT and are wrapped in a constructed context tag.
      if (der.isTag(Asn.theClassContext)) {
         myLanguage = new AsnString(26);
         myLanguage.decodeEx(der, Asn.theClassContext);
      } 
      myName = new SetString();
      myName.decodeExplicit(der, 1342177281);
      myCity = new SetString();
      myCity.decodeExplicit(der, 1342177282);
      if (der.isTag(1342177283)) {
         myStateProvince = new SetString();
         myStateProvince.decodeExplicit(der, 1342177283);
      }
      if (der.isTag(1342177284)) {
         myPostalCode = new SetString();
         myPostalCode.decodeExplicit(der, 1342177284);
      }
      myCountryName = new SetString();
      myCountryName.decodeExplicit(der, 1342177285);
   }
    
   /**
    * The write order must match decodeInner. Optional fields are written only when set, and the
    * required ones must already be set or this throws.
    */
   public int encodeInner(DerEncode der) throws AsnException {
      int encodeLen = 0;
      if (null != myLanguage) {
         encodeLen += myLanguage.encodeEx(der, Asn.theClassContext);
      }
      encodeLen += myName.encodeExplicit(der, 1342177281);
      encodeLen += myCity.encodeExplicit(der, 1342177282);
      if (null != myStateProvince) {
         encodeLen += myStateProvince.encodeExplicit(der, 1342177283);
      }
      if (null != myPostalCode) {
         encodeLen += myPostalCode.encodeExplicit(der, 1342177284);
      }
      encodeLen += myCountryName.encodeExplicit(der, 1342177285);
      return encodeLen;
   }

   /**
   * Returns the given fields values as a string. The tags for the fields are listed above.
   *
   * @param index the tag of the field whose value is to be returned
   * @return the fields value. Null is returned for not supplied optional fields and tags out of range.
   */
   public String getField(int index) {
      switch (index) {
         case theLanguage:
            return null == myLanguage? null : myLanguage.getString();
         case theName:
            // Name, city and country are required, so these cases assume the object was decoded or
            // built with the three-argument constructor.
            return myName.getString();
         case theCity:
            return myCity.getString();
         case theStateProvince:
            return null == myStateProvince? null : myStateProvince.getString();
         case thePostalCode:
            return null == myPostalCode ? null : myPostalCode.getString();
         case theCountryName:
            return myCountryName.getString();
         default:
            return null;
      }
   }

   /**
   * @return an array of String representing all the MerNames' fields. The tags for the 
   * fields are listed above. Null is returned for not supplied optional fields.
   */
   public String[] getFields() {
      // A missing name is taken to mean the object is still empty, and then no array is built at
      // all.
      if (null == myName) {
         return null;
      }
      // Slot i holds the field whose constant is i, so callers can index the result with theName
      // and the others.
      String fields[] = { null, null, null, null, null, null };
      if (null != myLanguage) {
         fields[theLanguage] = myLanguage.getString();
      }
      fields[theName] = myName.getString();
      fields[theCity] = myCity.getString();
      if (null != myStateProvince) {
         fields[theStateProvince] = myStateProvince.getString();
      }
      if (null != myPostalCode) {
         fields[thePostalCode] = myPostalCode.getString();
      }
      fields[theCountryName] = myCountryName.getString();
      return fields;
   }

   /**
    * A null argument leaves that field as it was, so this call can add optional fields but cannot
    * clear them.
    */
   public void setOptionalFields(String language, String stateProvince, String postalCode) {
      if (null != language) {
         myLanguage = new AsnString(26, language);
      }
      if (null != stateProvince) {
         myStateProvince = new SetString(26, stateProvince);
      }
      if (null != postalCode) {
         myPostalCode = new SetString(26, postalCode);
      }
   }

   /**
    * The fields are appended in encoding order, and the optional ones only appear when set.
    */
   public String toString() {
      if (null == myName) {
         return "";
      }
      StringBuffer buf = new StringBuffer(100);
      if (null != myLanguage) {
        buf.append("Language="); 
        buf.append(myLanguage);
        buf.append(", ");
      }
      buf.append("Name="); 
      buf.append(myName);
      buf.append(", City=");
      buf.append(myCity);
      if (null != myStateProvince) {
         buf.append(", StateProvince=");
         buf.append(myStateProvince);
      }
      if (null != myPostalCode) {
         buf.append(", PostalCode=");
         buf.append(myPostalCode);
      }
      buf.append(", Country=");
      buf.append(myCountryName);
      return new String(buf);
   } 

}
