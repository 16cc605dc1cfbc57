package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * User message displayed to the subscriber of a certificate.
 */

 public class UserNotice extends AsnObject {
   protected NoticeReference myNoticeRef;
   protected DisplayText myExplicitText;

   /**
    * Create an empty user notice.
    */
   public UserNotice () {super(0x10000010);}

   /**
    * Create a user notice by decoding its encoding.
    *
    * @param theDec The encoded user notice.
    *
    * @exception AsnException decoding exception.
    */
   public UserNotice (DerDecode theDec) throws AsnException {
     super(0x10000010);
     decode(theDec);
   }

   /**
    * Create a user notice with an explicit text and a notice reference.
    * IF this function is called, make sure the syntaxes of the strings
    * involved in the display text are acceptable.
    *
    * @param theRef The user notice reference.
    * @param theText The explicit text part of this user notice.
    */
   public UserNotice (NoticeReference theRef, String theText) {
     super(0x10000010);
     myNoticeRef = theRef;
     // A null text leaves the explicit text unset, and it is then left out of the encoding.
     if (null != theText) {myExplicitText = new DisplayText(theText);}
   }

   //Decode this user notice.
   public void decodeInner (DerDecode theDec) throws AsnException {
     // The notice reference is the only part decoded from a sequence tag. A display text is never
     // a sequence, so the two parts can be told apart by tag.
     if (theDec.isTag(0x10000010)) {
       myNoticeRef = new NoticeReference(theDec);
     }
     // A tag of 0 is taken to mean the sequence has ended. Any other tag is decoded as the
     // explicit text.
     if (0 != theDec.tag()) {
       myExplicitText = new DisplayText(theDec);
     }
   }

   // Encode this user notice.
   public int encodeInner (DerEncode theEnc) throws AsnException  {
     int Nb = 0;
     // Both parts are optional. A notice with neither part encodes as an empty sequence and
     // returns 0.
     if (null!=myNoticeRef) {Nb += myNoticeRef.encode(theEnc);}
     if (null!=myExplicitText) {Nb += myExplicitText.encode(theEnc);}
     return Nb;
   }

   /**
    * Get the explicit text of this user notice.
    *
    * @return The explicit text of this user notice. If none was present, null is returned.
    */
   public String getExplicitText () {return (null!=myExplicitText) ? myExplicitText.getString() : null;}

   /**
    * Get the notice reference object in this user notice.
    *
    * @return The notice reference (or null if none was).
    */
   public NoticeReference getNoticeReference () {return myNoticeRef;}

   /**
    * Add an explicit text to this user notice.
    * IF this function is called, make sure the syntax
    * of theText is acceptable.
    *
    * @param theText The explicit text to add to this user notice.
    */
   public void setExplicitText (String theText) {
     // Passing null clears the explicit text instead of storing an empty DisplayText.
     myExplicitText = (null!=theText) ? new DisplayText(theText) : null;
   }

   /**
    * Add a notice reference to this user notice.
    *
    * @param theNoticeRef The notice reference to add to this user notice.
    */
   public void setNoticeReference (NoticeReference theNoticeRef) {myNoticeRef = theNoticeRef;}

   /**
    * Get the string representation of this user notice.
    *
    * @retval theStm The string representation of this user notice.
    */
   public String toString () {
     // Missing parts appear as "null" in this string.
     return "NoticeRef="+myNoticeRef+", ExplicitText="+myExplicitText;
   }
 }
