/*
 * Holds one of three certificate states, good, revoked or unknown. It reads and writes the state
 * as a choice among three tagged alternatives, and only the revoked alternative carries content,
 * in a RevokedInfo.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.CrlReason;

import java.util.Date;

public class CertStatus extends AsnObject {
 public CertStatus() { super(5); }
 
 public CertStatus(int tag) { super(tag); }
 protected CertStatus(int tag, byte[] der) { super(tag, der); }
 public CertStatus(DerDecode der) throws AsnException { this(); decode(der); }
 
 /**
  * The alternatives are tried in turn. The good and unknown branches consume an empty value, and a
  * tag that matches none of them throws.
  */
 public void decode(DerDecode der) throws AsnException {
  if (der.isTag(Asn.theClassContext)) {
	/* Simple case. */
	der.getValue(Asn.theClassContext);
	myStatus = theGood;
  } else if (der.isTag(1342177281)) {
	myRevoked = new RevokedInfo();
	myRevoked.decodeEx(der, 1342177281);
	myStatus = theRevoked;
  } else if (der.isTag(1073741826)) {
	der.getValue(1073741826);
	myStatus = theUnknown;
  } else {
    /* Illegal CHOICE! */
	throw (new AsnException("Illegal CHOICE."));
  }
 }
 
 public int encode(DerEncode der) throws AsnException {
  int len = 0;
  // Any status other than revoked or unknown, including the default 0, is written as good.
  if (myStatus == theRevoked) {
    len += myRevoked.encodeEx(der, 1342177281);
  } else if (myStatus == theUnknown) {
	len += der.encodeValue(1073741826, 0, null);
  } else {
	len += der.encodeValue(Asn.theClassContext, 0, null);
  }
  return (len);
 }
 
 public CrlReason getRevocationReason() {
  return (myRevoked.getRevocationReason());
 }
 
 public Date getRevocationTime() {
  return (myRevoked.getRevocationTime());
 }
 
 public RevokedInfo getRevokedInfo() {
  return (myRevoked);
 }
 
 public int getStatus() {
  return (myStatus);
 }
 
 /**
  * Leaves any RevokedInfo from an earlier setRevoked in place, so toString still prints it;
  * setUnknown behaves the same way.
  */
 public void setGood() {
  myStatus = theGood;
 }
 
 public void setRevoked(Date time, CrlReason reason) {
  myRevoked = new RevokedInfo();
  myRevoked.setRevocationTime(time);
  myRevoked.setRevocationReason(reason);
  myStatus = theRevoked;
 }
 
 public void setUnknown() {
  myStatus = theUnknown;
 }
 
 public String toString() {
  String aRetvalls = "";
  // theNames is indexed by the status constants, so its order must stay good, revoked, unknown to
  // match 0, 1 and 2.
  aRetvalls += "\nstatus: " + theNames[myStatus];
  if (myRevoked != null) {
    aRetvalls += "\nrevokedInfo: " + myRevoked.toString();
  }
  return (aRetvalls);
 }
 
 /* Statuses */
 public static final int    theGood = 0;
 public static final int theRevoked = 1;
 public static final int theUnknown = 2;

 protected static final String[] theNames = 
 { 
 "good", "revoked", "unknown" 
 };
 
 /**
  * Starts at 0, which is theGood, until decode or a setter changes it.
  */
 protected int        myStatus;
 protected RevokedInfo myRevoked; /* if status == theRevoked */

} /* CertStatus */
