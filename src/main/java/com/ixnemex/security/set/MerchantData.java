package com.ixnemex.security.set;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/** Acquirer-related merchant data such as the identity of the acquirer (BIN),
* the identity of the merchant (merID), and several merchant attributes.
*
* MerchantData ::= SEQUENCE {
*                	   theMerID                  SetString,
*                	   theMerAcquirerBIN         AsnString,
*                	   theMerNames               AsnArray of MerNames,
*                	   theMerCountry             AsnEnumInteger,
*                	   theMerAuthFlag            AsnBoolean DEFAULT TRUE }
*
* theMerID is the merchant's unique identifier. 
*
* theMerAcquirerBIN is the Bankcard Identification Number (BIN) used to 
* represent an unique acquiring institution.
*
* theMerNames holds the names and addresses of the merchant.
*
* theMerCountry is an integer which indicates the merchant's country.
*
* theMerAuthFlag indicates the merchant's authority to use the Payment 
* Authorization method. It is only encoded when false.
*
*/
public class MerchantData extends AsnObject {
   protected SetString myMerID;
   protected AsnString myMerAcquirerBIN;
   protected AsnArray myMerNameSeq;
   protected AsnEnumInteger myMerCountry;
   protected AsnBoolean myMerAuthFlag;

   protected static final boolean theMerAuthFlagDefault = true;
   
   public MerchantData() { 
      super(Asn.theTagSequence);
   }

   public MerchantData(byte[] raw) throws AsnException {
      super(Asn.theTagSequence);
      decode(new DerDecode(raw));
   }

   /**
   * Creates a MerchantData object with the authorization flag set to true.
   */
   public MerchantData(String merID, String acquirerBIN, MerNames[] names, int country) {
      this(merID, acquirerBIN, names, country, true);
   }

   /**
   Creates a new MerchantData object.

   @param merID the merchant's unique identifier. 
   @param acquirerBIN the Bankcard Identification Number (BIN) used to represent an unique acquiring institution.
   @param names the merchant's names.
   @param country an integer which indicates the merchant's country. 
   @param authFlag indicates the merchant's authority to use the Payment Authorization method.
   */
   public MerchantData(String merID, String acquirerBIN, MerNames[] names, int country, boolean authFlag) { 
      super(Asn.theTagSequence);
      myMerID = new SetString(26, merID);
      myMerAcquirerBIN = new AsnString(18, acquirerBIN);
      myMerNameSeq = new AsnArray(names, Asn.theTagSequence);
      myMerCountry = new AsnEnumInteger(country);
      myMerAuthFlag = new AsnBoolean(authFlag);
   }

   /**
    * Reads the four required fields in schema order. The trailing boolean is read only if the next
    * tag is BOOLEAN, since it is optional with a default.
    */
   public void decodeInner(DerDecode der) throws AsnException {
      myMerID = new SetString(der);
      myMerAcquirerBIN = new AsnString(der);
      // Every element of the sequence is decoded as MerNames.
      myMerNameSeq = new AsnArray(der,
                                 MerNames.class, 
                                 Asn.theTagSequence);
      myMerCountry = new AsnEnumInteger(der);
      if (der.isTag(1)) {
         myMerAuthFlag = new AsnBoolean(der);
      } 
   }
    
   public int encodeInner(DerEncode der) throws AsnException {
      int encodeLen = myMerID.encode(der);
      encodeLen += myMerAcquirerBIN.encode(der);
      encodeLen += myMerNameSeq.encode(der);
      encodeLen += myMerCountry.encode(der);
      // Leaves out a true flag because true is the DEFAULT, and DER omits default values. A
      // decoded explicit true would also not be re-encoded.
      if (null != myMerAuthFlag && !myMerAuthFlag.getBool()) {
          encodeLen += myMerAuthFlag.encode(der);
      }
      return encodeLen;
   }
   
   public String getMerAcquirerBIN() {
      return myMerAcquirerBIN.getString();
   }
   
   public boolean getMerAuthFlag() {
      // A missing flag means the default value true.
      return null != myMerAuthFlag ? myMerAuthFlag.getBool() : theMerAuthFlagDefault;
   }

   public int getMerCountry() {
      return myMerCountry.getInt();
   }
   
   public String getMerID() {
      return myMerID.getString();
   }
   
   /**
    * Gives a fresh array, so resizing it has no effect on this object.
    */
   public MerNames[] getMerNames() {
      if (null == myMerNameSeq) {
         return null;
      }
      MerNames[] names = new MerNames[myMerNameSeq.size()];
      myMerNameSeq.copyInto(names);
      return names;
   } 
       
   public String toString() {
      return new StringBuffer().append("id=").
                                append(myMerID).
                                append(", BIN=").
                                append(myMerAcquirerBIN).
                                append(", name=").
                                append(myMerNameSeq).
                                append(", Country="). 
                                append(myMerCountry).
                                append(", authFlag=").
                                append(null != myMerAuthFlag ? myMerAuthFlag.toString() : "true").toString();
   } 

}
