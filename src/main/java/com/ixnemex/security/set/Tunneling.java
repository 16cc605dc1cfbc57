package com.ixnemex.security.set;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/** Used to explicitly request use of traffic tunneling.
*
* Tunneling ::= SEQUENCE {
*               theTunneling            AsnBoolean OPTIONAL
*               theTunnelAlgID          AsnArray of AsnObjectIdentifier }
*
* theTunneling indicates the tunneling capability. It is set to false when no 
* tunneling algorithms are supported, and omitted otherwise.
*
* theTunnelAlgIDs set of tunnel encryption algorithms that the CA software can 
* support in managing a cardholder's tunneling requests.
*
*/
public class Tunneling extends AsnObject {
   protected AsnBoolean myTunneling;
   protected AsnArray myTunnelAlgIDs;

   public static final boolean theTunnelingDefault = true;   
   
   public Tunneling() { 
      super(Asn.theTagSequence);
   }

   public Tunneling(byte[] raw) throws AsnException {
      super(Asn.theTagSequence);
      decode(new DerDecode(raw));
   }

   public Tunneling(AsnObjectIdentifier[] tunneling) { 
      super(Asn.theTagSequence);
      setTunneling(tunneling);
   }

   public void decodeInner(DerDecode der) throws AsnException {
      // BOOLEAN must be checked first, because the flag is optional and comes before the array.
      if (der.isTag(1)) {
         myTunneling = new AsnBoolean(der);
      }
      myTunnelAlgIDs = new AsnArray(der, 
                                        AsnObjectIdentifier.class, 
                                        Asn.theTagSequence);
   }
   
   public int encodeInner(DerEncode der) throws AsnException {
      int encodeLen = 0;
      if (null != myTunneling) {
         encodeLen += myTunneling.encode(der);
      }
      encodeLen += myTunnelAlgIDs.encode(der);
      return encodeLen;
   }
   
   /**
   * Returns the algorithms IDs that are acceptable for cardholders requests. Null is
   * returned when no algorithms are set or tunneling is not supported.
   */
   public AsnObjectIdentifier[] getTunneling() {
      if (null == myTunnelAlgIDs) {
         return null;
      }
      // A false flag means tunneling is unsupported, and it overrides any algorithm IDs that were
      // decoded.
      if (null != myTunneling && !myTunneling.getBool()) {
         return null;
      }
      AsnObjectIdentifier[] ids = new AsnObjectIdentifier[myTunnelAlgIDs.size()];
      myTunnelAlgIDs.copyInto(ids);
      return ids;
   } 
       
	/**
   Sets the algorithms to be supported.
   @param tunneling  the set of tunnel encryption algorithms that the CA software can 
   support in managing a cardholder's tunneling requests. A null or empty array marks
   tunneling as not supported.
	*/
   public void setTunneling(AsnObjectIdentifier[] tunneling) {
      // A null array is treated like an empty one, so the encoder always has an array, even if it
      // is empty.
      AsnObjectIdentifier[] ids = null == tunneling ? new AsnObjectIdentifier[0] : tunneling;
      // The flag is present only to mark no support. When algorithms are given it is left out, and
      // the DEFAULT true applies.
      myTunneling = 0 == ids.length ? new AsnBoolean(false) : null;
      myTunnelAlgIDs = new AsnArray(ids, Asn.theTagSequence);
   } 
       
   public String toString() {
      String s;
      // Matches getTunneling, where an explicit false hides the algorithm list.
      if (null != myTunneling && !myTunneling.getBool()) {
         s = "not supported";
      } else {
         s = new StringBuffer().append("algorithms=").
                                append(myTunnelAlgIDs).toString();
      }   
      return s;
   } 

}
