/*
 * Models the body of an OCSP response: a version that defaults to v1, a responder identifier, a
 * production time, a list of SingleResponse entries and optional extensions. An instance is filled
 * either by the DerDecode constructor, where decodeInner reads the fields in their sequence order,
 * or by the setters and add methods. encodeInner then writes the same fields in the same order.
 * Optional parts stay null until they are present, and each null one is skipped on encoding.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509ExtensionImpl;

import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
  Class for 'ResponseData' syntax objects.

  <pre>
  -- Local Definitions
  ResponseData ::= SEQUENCE {
       version              [0] EXPLICIT Version DEFAULT v1,
       responderID              ResponderID,
       producedAt               GeneralizedTime,
       responses                SEQUENCE OF SingleResponse,
       responseExtensions   [1] EXPLICIT Extensions OPTIONAL }
  </pre>
 **/


public class ResponseData
   extends AsnObject
{

   /**
    * Null means the version was absent on decoding or was never set; getVersion then reports
    * theV1, and encodeInner writes no version element.
    */
   protected AsnInteger myVersion; // Defined DEFAULT.  If not present should be
                                   // taken to mean v1 (0).
   protected ResponderId myResponderId;
   protected AsnTime myProducedAt;
   /**
    * Created lazily by addResponse or filled by decodeInner, so it is null on a freshly
    * constructed object, and getResponses and responses then return null.
    */
   protected AsnArray myResponses;
   protected X509ExtensionImpl myResponseExtensions; // OPTIONAL

   public final static int theV1 = 0;

/**
  Create a ResponseData object
 **/

public
ResponseData()

{
   super(Asn.theTagSequence);
}

/**
  Create a ResponseData object
 **/

public
ResponseData(int t)

{
   super(t);
}

protected
ResponseData(int t,byte[] v)

{
   super(t,v);
}

/**
  Create a ResponseData object from a DerDecode object
 **/

public
ResponseData(DerDecode d)
   throws AsnException

{
   // Delegates to the no-argument constructor so the object carries the sequence tag before
   // decoding starts.
   this();
   this.decode(d);
}

public void
addExtension(Extension e)

{
   // The extension container is made on first use, so a response without extensions leaves this
   // field null and encodes no extensions element.
   if(null == myResponseExtensions)
   {
     myResponseExtensions = new X509ExtensionImpl();
   }

   try
   {
     myResponseExtensions.addElement(e);
   }
   catch(CertificateException ce)
   {
     // The CertificateException is rethrown unchecked with only its text, so callers of
     // addExtension and setNonce declare no checked exception.
     throw new RuntimeException(ce.toString());
   }
}

public void
addResponse(SingleResponse s)

{
   if(null == myResponses)
   {
      myResponses = new AsnArray(
				 SingleResponse.class,
				 Asn.theTagSequence);
   }

   myResponses.addElement(s);
}

public void
decodeInner(DerDecode d)
   throws AsnException

{
   myVersion = new AsnInteger();
   // The version is read only when the next element has this context tag; otherwise decoding goes
   // straight on to the responder identifier.
   if (d.isTag(Asn.theConstructedContext))
   {
     myVersion.decodeExplicit(d, Asn.theConstructedContext);
   }
   else
   {
     myVersion = null; // absent: DEFAULT v1, not re-encoded
   }

   myResponderId = new ResponderId(d);

   myProducedAt = new AsnTime(d);

   myResponses =
     new AsnArray(d, SingleResponse.class,
                  Asn.theTagSequence);

   // Extensions are optional and checked last; encodeInner uses the same tag value, so a decoded
   // response re-encodes with its extensions.
   if(d.isTag(1342177281))
   {
     myResponseExtensions = new X509ExtensionImpl();
     myResponseExtensions.decodeExplicit(d, 1342177281);
   }
}

public int 
encodeInner(DerEncode e)
   throws AsnException

{
   // Sums the counts returned by each part's encode call; responder identifier, production time
   // and responses must all be set, since they are encoded without null checks.
   int result=0;

   // For example, a decoded response that had no version stays null here and is written without
   // one, while setVersion(0) creates an AsnInteger and makes the value 0 appear explicitly.
   if(null != myVersion)
   {
     result += myVersion.encodeExplicit(e,Asn.theConstructedContext);
   }

   result += myResponderId.encode(e);

   result += myProducedAt.encode(e);

   result += myResponses.encode(e);

   if(null != myResponseExtensions)
   {
     result += myResponseExtensions.encodeExplicit(e,1342177281);
   }

   return(result);
}

public Enumeration extensions()
{
  if(null == myResponseExtensions)
  {
    return(null);
  }
  return(myResponseExtensions.elements());
}

public byte[] getNonce()

{
   if(null == myResponseExtensions)
   {
     return(null);
   }
   // Returns the raw extension value stored under the nonce identifier's string form, or null when
   // extensions exist but hold no nonce.
   byte[] nonceBytes = myResponseExtensions.getExtensionValue(
	                         OCSP.theNonce.getString());

   return(nonceBytes);
}

public Date
getProducedAt()

{
   return(myProducedAt.getTime());
}

public ResponderId
getResponderId()

{
   return(myResponderId);
}

public List
getResponses()

{
     if (null == myResponses) 
       {return null;} 
     else 
       { return Arrays.asList(myResponses.getElements());}
}

public int
getVersion()

{
   return((null == myVersion) ? theV1 : myVersion.getInt().intValue());
}

public Enumeration responses()
{
  if( myResponses == null)
  {
    return(null);
  }
  return(myResponses.elements());
}

public void 
setNonce(byte[] n)

{
  // A null nonce is ignored; each non-null call builds a new nonce Extension and passes it to
  // addExtension.
  if(n == null)
  {
    return;
  }

  Extension e = new Extension(OCSP.theNonce,n);
  addExtension(e);
}

public void 
setProducedAt(Date d)

{
   myProducedAt = new AsnTime(24,d);
}

public void 
setResponderId(byte[] b)

{
   myResponderId=new ResponderId(b);
}

public void 
setResponderId(Name n)

{
   myResponderId = new ResponderId(n); 
}

public void 
setResponderId(PublicKey pk)
 
{
   myResponderId = new ResponderId(pk); 
}

public void 
setVersion(int v)

{
   myVersion=new AsnInteger(v);
}

public String 
toString()

{
   String result = "";

   if (null != myVersion)
   {
      result += "\nversion: "+myVersion;
   }

   result += "\nresponderId: "+myResponderId;

   result += "\nproducedAt: "+myProducedAt;

   result += "\nresponses: "+myResponses;

   if (null != myResponseExtensions)
   {
      result += "\nresponseExtensions: "+myResponseExtensions;
   }

   return(result);
}

};
// class ResponseData
