/*
 * A DER sequence whose elements are all object identifiers, which it can render as text by joining
 * their names.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnObjectIdentifier;

import java.util.Enumeration;

public class AcceptedResponses extends AsnArray 
{
 /**
  * Create AcceptedResponses object.
  */
 public AcceptedResponses()
 {
	super(AsnObjectIdentifier.class, 
		  Asn.theTagSequence);
 }

 public String toString() 
 {
   /* 
	* Lists the names of the object identifiers, separated by commas.
	*/
	
	if ( myElems == null ) return "";
		
	String aRetvalls = "";
	Enumeration en = myElems.elements();
	while (en.hasMoreElements()) 
	{
			AsnObjectIdentifier oid = (AsnObjectIdentifier) en.nextElement();
			// The separator is added only once some text exists, so names A and B give "A, B" with
			// no leading comma, and an empty list gives an empty string.
			aRetvalls += (aRetvalls.length() > 0 ? ", " : "") + oid.getName();
	} 
	
	return aRetvalls;
 }

} /* AcceptedResponses */
