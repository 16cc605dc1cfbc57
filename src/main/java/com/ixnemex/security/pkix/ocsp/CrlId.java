/*
 * Describes a CRL by up to three optional fields, a URL, a number and a time. Each field is
 * wrapped in its own explicit context tag inside a DER sequence.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.math.BigInteger;
import java.util.Date;

public class CrlId extends AsnObject 
                   implements AsnArrayElem
{
	public CrlId()
	{
		super(Asn.theTagSequence);
	}
	
	public CrlId(int tag)
	{
		super(tag);
	}
	public CrlId(DerDecode der) throws AsnException
	{ 
		this(); 
		decode(der); 
	}
	
	public void decodeInner(DerDecode der) throws AsnException 
	{
		// Each optional field is read only if its tag comes next, so absent fields stay null; the
		// checks run in the same order that encodeInner writes them.
		if (der.isTag(Asn.theConstructedContext)) {
		  /* Optional */
		  myCrlUrl = new AsnString(22);
		  myCrlUrl.decodeExplicit(der, Asn.theConstructedContext);
		} 

		if (der.isTag(1342177281)) {
		  myCrlNum = new AsnInteger();
		  myCrlNum.decodeExplicit(der, 1342177281);
		} 

		if (der.isTag(1342177282)) {
		  myCrlTime = new AsnTime(24);
		  myCrlTime.decodeExplicit(der, 1342177282);
		} 
	}
	
	public int encodeInner(DerEncode der) throws AsnException 
	{
	  // Only fields that are set get written, so an empty CrlId adds no content and returns 0;
	  // with just a number set, the length is that of the one explicit element.
	  int len = 0;
	  if (myCrlUrl != null) { 
		len += myCrlUrl.encodeExplicit(der, Asn.theConstructedContext); 
	  }
	  if (myCrlNum != null) { 
		len += myCrlNum.encodeExplicit(der, 1342177281); 
	  }
	  if (myCrlTime != null) { 
		len += myCrlTime.encodeExplicit(der, 1342177282); 
	  }
	  return (len);
	}
	
	/**
	 * These getters return null for any field that was never set or decoded.
	 */
	public BigInteger getCrlNum() { return (myCrlNum == null ? null : myCrlNum.getInt()); }
	public Date getCrlTime() { return (myCrlTime == null ? null : myCrlTime.getTime()); }
	public String getCrlUrl() { return (myCrlUrl == null ? null : myCrlUrl.getString()); }
	/**
	 * Each setter builds a new wrapper and replaces the field, so the value is written on the next
	 * encode.
	 */
	public void setCrlNum(BigInteger num) { myCrlNum = new AsnInteger(num); }
	public void setCrlTime(Date time) { myCrlTime = new AsnTime(24, time); }
	public void setCrlUrl(String url) { myCrlUrl = new AsnString(22, url); }
	
	public String toString() 
	{
	  String aRetvalls = "";
	  // Only present fields appear, each followed by a space, so an empty CrlId prints an empty
	  // string.
	  if (myCrlUrl != null) { aRetvalls += "crlUrl: " + myCrlUrl.toString() + " " ; }
	  if (myCrlNum != null) { aRetvalls += "crlNum: " + myCrlNum.toString() + " " ; }
	  if (myCrlTime != null) { aRetvalls += "crlTime: " + myCrlTime.toString() + " " ; }
	  return (aRetvalls);
	}
	
	protected AsnString myCrlUrl;
	protected AsnInteger myCrlNum;
	protected AsnTime myCrlTime;
	
} /* CrlId */
