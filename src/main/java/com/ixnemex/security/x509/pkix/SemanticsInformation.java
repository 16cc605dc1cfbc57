package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.GeneralNames;

/**
 * Semantics information of a qualified certificate statement.
 */

 public class SemanticsInformation extends AsnObject {
	 AsnObjectIdentifier mySemanticsOid = null;
	 GeneralNames myNameRas = null;

	 /**
	  * Create an empty semantics statement info object.
	  */
	 public SemanticsInformation () {
		 super(0x10000010);
	 }

	 /**
	  * Create a semantics statement info object.
	  *
	  * @param theOid The semantic statement OID identifying this statement.
	  * @param theGns The general names identifying the states, countries or regional organizations
	  *               this statement applies to.
	  */
	 public SemanticsInformation (AsnObjectIdentifier theOid, GeneralNames theGns) {
		 super(0x10000010);
		 mySemanticsOid = theOid;
		 myNameRas = theGns;
	 }

	 // Decode this semantics info
	 public void decodeInner (DerDecode theDec) throws AsnException {
		 // Tag 6 is the OID tag. Both parts are optional, so either one may be missing from a
		 // decoded object.
		 if (theDec.isTag(6)) {
			 mySemanticsOid = new AsnObjectIdentifier(theDec);
			 mySemanticsOid = Oid.getOid(mySemanticsOid);
		 }
		 // The tag of the names sequence is tested separately, so an encoding that holds only
		 // names still decodes.
		 if (theDec.isTag(0x10000010)) {
			 myNameRas = new GeneralNames(theDec);
		 }
	 }

	 // Encode this semantics info
	 public int encodeInner (DerEncode theEnc) throws AsnException {
		 int Nb = 0;
		 // Only the fields that are present are encoded. When both are null the sequence is empty
		 // and encodeInner returns 0.
		 if (null!=mySemanticsOid) {Nb += mySemanticsOid.encode(theEnc);}
		 if (null!=myNameRas) {Nb += myNameRas.encode(theEnc);}
		 return Nb;
	 }

	 /**
	  * Get the general names in this object.
	  *
	  * @return The general names in this object (or null if no name ras are present in this object).
	  */
	 public GeneralNames getNameRas () {return myNameRas;}

	 /**
	  * Get the semantic OID.
	  *
	  * @return The semantic OID in this semantic statement info (or null if none is present).
	  */
	 public AsnObjectIdentifier getOid () {return mySemanticsOid;}

	 /**
	  * Set the general names signaled in this semantic statement info.
	  *
	  * @param theGns The general names to identify the appurtenance of this semantic statement to states, countries or regional organizations.
	  */
	 public void setNameRas (GeneralNames theGns) {myNameRas = theGns;}

	 /**
	  * Set the OID of the semantic statement info.
	  *
	  * @param theOid The semantic statement OID corresponding to this statement.
	  */
	 public void setOid (AsnObjectIdentifier theOid) {mySemanticsOid = theOid;}

	 /**
	  * Get the string representation of the semantic statement info.
	  *
	  * @retval theStm as a String.
	  */
	 public String toString () {
		 String theStm = "";
		 // When there is no OID but names are present, the string starts with ", ".
		 if (null!=mySemanticsOid) {theStm+="Semantic id="+mySemanticsOid;}
		 if (null!=myNameRas) {theStm+=", Name RAs="+myNameRas;}
		 return theStm;
	 }
 }
