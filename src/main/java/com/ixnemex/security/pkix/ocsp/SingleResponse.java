/*
 * Holds the status of one certificate within a response: its CertID, a CertStatus, the thisUpdate
 * time, and an optional nextUpdate time and extensions. decodeInner reads the required fields in
 * order and then checks for each optional field by its tag, nextUpdate before extensions.
 * encodeInner writes them back in that same order and skips null optional fields.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.X509ExtensionImpl;

import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
  Class for 'SingleResponse' syntax objects.

  <pre>
  -- Local Definitions
  SingleResponse ::= SEQUENCE {
       certID                       CertID,
       certStatus                   CertStatus,
       thisUpdate                   GeneralizedTime,
       nextUpdate           [0]     EXPLICIT GeneralizedTime OPTIONAL,
       singleExtensions     [1]     EXPLICIT Extensions OPTIONAL }
  </pre>
 **/


public class SingleResponse
   extends AsnObject
   implements AsnArrayElem
{
   CertID myCertID;

   CertStatus myCertStatus;

   AsnTime myThisUpdate;
   /**
    * Null when the response gives no nextUpdate; getNextUpdate then returns null.
    */
   AsnTime myNextUpdate;
   X509ExtensionImpl mySingleExtensions;


/**
  Create an empty SingleResponse object
 **/

public
SingleResponse()

{
   super(Asn.theTagSequence);
}

/**
  Create a SingleResponse object
 **/

public
SingleResponse(int t)

{
   super(t);
}

/**
  Create a SingleResponse object
 **/

protected
SingleResponse(int t,byte[] v)

{
   super(t,v);
}

/**
  Create a SingleResponse object from a DerDecode object
 **/

public
SingleResponse(DerDecode d)
   throws AsnException
{
   this();

   this.decode(d);
}

public void 
addExtension(Extension e) 
   throws CertificateException

{
   // The extension container is created with the first added extension; unlike
   // ResponseData.addExtension, a CertificateException from adding reaches the caller.
   if(mySingleExtensions == null)
   {
      mySingleExtensions = new X509ExtensionImpl();
   }

   mySingleExtensions.addElement(e);
}

public void
decodeInner(DerDecode d)
   throws AsnException

{
   myCertID = new CertID(d);

   myCertStatus = new CertStatus(d);

   myThisUpdate = new AsnTime(d);

   // Both optional fields are checked in schema order, so an entry that has extensions but no
   // nextUpdate skips straight to the second check.
   if(d.isTag(Asn.theConstructedContext))
   {
      myNextUpdate = new AsnTime(24);
      myNextUpdate.decodeExplicit(d,Asn.theConstructedContext);
   }
   // encodeInner uses the same tag value, so decoded extensions are written back under it.
   if(d.isTag(1342177281))
   {
      mySingleExtensions = new X509ExtensionImpl();
      mySingleExtensions.decodeExplicit(d,1342177281);
   }
}

public int 
encodeInner(DerEncode e)
   throws AsnException

{
   // CertID, status and thisUpdate are encoded without null checks and must be set first.
   int result=0;

   result += myCertID.encode(e);

   result += myCertStatus.encode(e);

   result += myThisUpdate.encode(e);

   if(myNextUpdate != null)
   {
      result += myNextUpdate.encodeExplicit(e,Asn.theConstructedContext);
   }

   if(mySingleExtensions != null)
   {
      result +=
        mySingleExtensions.encodeExplicit(e,1342177281);
   }

   return(result);
}

public Enumeration 
extensions()

{
   if (mySingleExtensions == null)
   {
      return null;
   }
   else
   {
      return mySingleExtensions.elements();
   }
}

public CertID 
getCertID()

{
   return(myCertID);
}

public CertStatus 
getCertStatus()

{
   return(myCertStatus);
}

public Date 
getNextUpdate()

{
   return(null == myNextUpdate ? null : myNextUpdate.getTime());
}

public Date 
getThisUpdate()

{
   return(myThisUpdate.getTime());
}

public void
setCertId(CertID c)

{
  myCertID = c;
}

public void
setCertStatus(CertStatus s)

{
  myCertStatus = s;
}

public void 
setNextUpdate(Date d)

{
  // A null date clears nextUpdate, so the next encoding leaves it out.
  myNextUpdate = null == d ? null : new AsnTime(24,d);
}

public void 
setThisUpdate(Date d)

{
  myThisUpdate = new AsnTime(24,d);
}

public String 
toString()

{
   String result = "";

   // Unlike encodeInner, toString accepts unset required fields and prints an empty value for
   // them.
   result += "\ncertID: "+ (myCertID!=null ? myCertID.toString() : "");
   result += "\ncertStatus: "+ (myCertStatus!=null 
                                        ? myCertStatus.toString() : "") ;
   result += "\nthisUpdate: "+(myThisUpdate!=null 
                                        ? myThisUpdate.toString() : "");

   if(myNextUpdate != null)
   {
      result += "\nnextUpdate: "+myNextUpdate.toString();
   }
   if(mySingleExtensions != null)
   {
      result += "\nsingleExtensions: "+mySingleExtensions.toString();
   }
   return(result);
}

};
// class SingleResponse
