package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

/**
 * A single qualified certificate statement.
 */

 public class QcStatement extends AsnObject {
	 /**
	  * Both fields are null until they are set or decoded, and encodeInner needs myStatementId to
	  * be non-null.
	  */
	 AsnObjectIdentifier myStatementId = null; // OID signaling the statement info
	 AsnObject myStatementInfo = null; // corresponding statement info (or null if undefined)

	 /**
	  * Create an empty qualified certificates statement.
	  */
	 public QcStatement () {
		 // Every type in this package passes the same tag code 0x10000010 for a sequence;
		 // SemanticsInformation tells it apart from tag 6 when decoding.
		 super(0x10000010);
	 }

	 /**
	  * Create a qualified certificates statement with the given OID and statement info.
	  *
	  * @param theStmId the statement id to use.
	  * @param theStmInfo the statement info to use.
	  */
	 public QcStatement (AsnObjectIdentifier theStmId, AsnObject theStmInfo) {
		 super(0x10000010);
		 myStatementId = theStmId;
		 myStatementInfo = theStmInfo;
	 }

	 // Decode the statement.
	 public void decodeInner (DerDecode theDec) throws AsnException {
		 // The raw identifier is replaced by the registered instance from Oid, so getSyntaxClass
		 // reflects the registration made in Pkix.
		 myStatementId = (AsnObjectIdentifier)(new AsnObjectIdentifier(theDec));
		 myStatementId = Oid.getOid(myStatementId);
		 myStatementInfo = null;
		 // A tag of 0 is taken to mean nothing is left in the sequence, and then the info stays
		 // null. Any other tag is decoded as statement info.
		 if (0 != theDec.tag()) {
			 Class syntaxClass = myStatementId.getSyntaxClass();
			 if (null != syntaxClass) {
				 try {
					 // The syntax class needs a public no-argument constructor. A failure here is
					 // reported as AsnException with the OID included in the message.
					 myStatementInfo = (AsnObject)(syntaxClass.newInstance());
				 } catch (Exception e) {
					 throw new AsnException("Invalid QcStatement syntax: "+myStatementId+", "+e.getMessage());
				 }
			 }
			 else {
				 // When an OID has no registered syntax class, the info is kept as an opaque
				 // AsnAny instead of being rejected.
				 myStatementInfo = new AsnAny();
			 }
			 myStatementInfo.decode(theDec);
		 }
	 }

	 // Encode this object
	 public int encodeInner (DerEncode theEnc) throws AsnException {
		 int Nb = 0;
		 Nb += myStatementId.encode(theEnc);
		 // A null info is left out, which gives a sequence holding only the OID.
		 if (null!=myStatementInfo) {
			 Nb += myStatementInfo.encode(theEnc);
		 }
		 return Nb;
	 }

	 /**
	  * Get the statement info.
	  *
	  * @return The (optional) statement info in this statement.
	  */
	 public AsnObject getInfo () {return myStatementInfo;}

	 /**
	  * Get the statement id (OID).
	  *
	  * @return The OID signaling the statement info in this statement.
	  */
	 public AsnObjectIdentifier getOid () {return myStatementId;}

	 /**
	  * Set a statement info to this statement.
	  *
	  * @param theInfo The new statement info.
	  */
	 public void setInfo (AsnObject theInfo) {myStatementInfo = theInfo;}

	 /**
	  * Set an OID, indicating the type of statement info signaled.
	  *
	  * @param theOid The new OID.
	  */
	 public void setOid (AsnObjectIdentifier theOid) {myStatementId = theOid;}

	 /**
	  * Get the string representation of the statement.
	  * @retval theStm as a String.
	  */
	 public String toString () {
		 String theStm = "QC Statement Oid="+myStatementId;
		 if (null!=myStatementInfo) {
			 theStm+=", "+myStatementInfo;
		 }
		 return theStm;
	 }
 }
