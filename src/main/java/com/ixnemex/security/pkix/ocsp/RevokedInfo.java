/*
 * Holds the revocation details of a certificate: the time it was revoked and an optional reason.
 * decodeInner reads the time and takes the reason only when the next element carries the context
 * tag. encodeInner writes both back in the same order and leaves out a null reason.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.CrlReason;

import java.util.Date;

/**
  Class for 'RevokedInfo' syntax objects.

  <pre>
  -- Local Definitions
  RevokedInfo ::= SEQUENCE {
       revocationTime          GeneralizedTime,
       revocationReason    [0] EXPLICIT CRLReason OPTIONAL }
  </pre>
 **/


public class RevokedInfo
   extends AsnObject
{
   AsnTime myRevocationTime;
   CrlReason myRevocationReason;


public
RevokedInfo()
{
   super(Asn.theTagSequence);
}

public
RevokedInfo(int t)
{
   super(t);
}

protected
RevokedInfo(int t,byte[] v)
{
   super(t,v);
}

public
RevokedInfo(DerDecode d)
   throws AsnException
{
   this();
   this.decode(d);
}

public void
decodeInner(DerDecode d)
   throws AsnException

{
   myRevocationTime = new AsnTime(d);

   if(d.isTag(Asn.theConstructedContext))
   {
      myRevocationReason = new CrlReason();
      myRevocationReason.decodeExplicit(d,Asn.theConstructedContext);
   }
}

public int 
encodeInner(DerEncode e)
   throws AsnException

{
   // The revocation time must be set, by decoding or by setRevocationTime, before encoding,
   // because it is encoded without a null check.
   int result = 0;

   result += myRevocationTime.encode(e);
   if(null != myRevocationReason)
   {
     result += myRevocationReason.encodeExplicit(e,
					    Asn.theConstructedContext);
   }
     
   return(result);
}

public CrlReason
getRevocationReason()

{
   return(myRevocationReason);
}


public Date
getRevocationTime()

{
   return(myRevocationTime.getTime());
}

public void
setRevocationReason(CrlReason r)

{
   myRevocationReason = r;
}

public void
setRevocationTime(Date d)

{
   // Builds a fresh time object on each call instead of reusing the old one, then stores the given
   // date in it.
   myRevocationTime = new AsnTime(24);
   myRevocationTime.setTime(d);
}

public String 
toString()

{
   String result = "";

   result += "\nrevocationTime: "+myRevocationTime.toString();

   if(null != myRevocationReason)
   {
      // A null reason is left out of the text, in the same way encodeInner leaves it out.
      result += "\nrevocationReason: "+myRevocationReason.toString();
   }

   return(result);
}

};
// class RevokedInfo
