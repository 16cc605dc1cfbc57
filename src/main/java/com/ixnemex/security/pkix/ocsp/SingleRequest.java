/*
 * Represents one certificate status request: a CertID plus optional extensions. It can be built
 * from a CertID or from issuer and subject certificates, or it can be decoded. One constructor can
 * also copy the subject's AuthorityInfoAccess into a service locator extension. Extensions live in
 * a lazily created container that encodeInner writes after the CertID and that getServiceLocator
 * later searches.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509ExtensionImpl;
import com.ixnemex.security.x509.pkix.AuthorityInfoAccess;
import com.ixnemex.security.x509.pkix.Pkix;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.cert.X509Extension;
import java.util.Enumeration;

/**
  Class for 'SingleRequest' syntax objects.

  <pre>
  -- Local Definitions
  SingleRequest ::= SEQUENCE {
       reqCert                    CertID,
       singleRequestExtensions    [0] EXPLICIT Extensions OPTIONAL }
  </pre>
 **/


public class SingleRequest
  extends AsnObject
  implements AsnArrayElem
{
  protected CertID myCertId;
  protected X509ExtensionImpl myExtensions; // OPTIONAL

public
SingleRequest()

{
  super(Asn.theTagSequence);
}

public
SingleRequest(int t)

{
  super(t);
}

protected
SingleRequest(int t,byte[] v)

{
  super(t,v);
}

public
SingleRequest(CertID c)

{
  this();

  myCertId = c;
}

public
SingleRequest(X509Certificate issuer,
	      X509Certificate subject)
  throws AsnException

{
  this(new CertID(issuer,subject));
}
	      
public
SingleRequest(X509Certificate issuer,
	      X509Certificate subject,
	      boolean useServiceLocator)
  throws AsnException

{
  this(new CertID(issuer,subject));

  // Without the flag the request holds only the CertID, the same as with the two-argument
  // constructor.
  if(useServiceLocator == false)
  {
    return;
  }

  try
  {
    // Looks up the subject's AuthorityInfoAccess extension by its identifier string; when it is
    // absent, no service locator is added.
    byte[] aia = subject.getExtensionValue(Pkix.theAuthorityInfoAccess.getString());
    if(null != aia)
    {
      // The issuer's subject DN is cast to Name, so this path expects that DN object to be a Name;
      // the locator is then serialized to bytes and wrapped as a service locator extension.
      ServiceLocator c = new ServiceLocator((Name)issuer.getSubjectDN(),
						new AuthorityInfoAccess(aia));
      Extension e = new Extension(OCSP.theServiceLocator,c.toByteArray());
      addExtension(e);
    }
  }
  catch(CertificateException ce)
  {
    // Just use the issuerID and serial number, no AuthorityInfoAccess
  }
  return;
}
  
public void
addExtension(Extension e)

throws CertificateException

{
   if(null == myExtensions)
   {
     myExtensions = new X509ExtensionImpl();
   }

   myExtensions.addElement(e);
}

public void
addServiceLocator(ServiceLocator e)

throws AsnException,CertificateException

{
  // A null locator is ignored rather than turned into an extension.
  if(e == null)
  {
    return;
  }

  Extension ext = new Extension(OCSP.theServiceLocator,e.toByteArray());
      
  addExtension(ext);
}

public void
decodeInner(DerDecode d)
  throws AsnException

{
  myCertId = new CertID(d);
  if(d.isTag(Asn.theConstructedContext))
  {
    myExtensions = new X509ExtensionImpl();
    myExtensions.decodeExplicit(d,Asn.theConstructedContext);
  }
}

public int 
encodeInner(DerEncode e)
  throws AsnException

{
  // The CertID must be set before encoding; extensions follow only when at least one was added or
  // decoded.
  int result=0;

  result += myCertId.encode(e);
  if(null != myExtensions)
  {
    result += myExtensions.encodeExplicit(e,Asn.theConstructedContext);
  }

  return(result);
}

public Enumeration
extensions()

{
  return(myExtensions != null
	   ? myExtensions.elements()
	   : null);
}

public CertID
getCertID()

{
  return(myCertId);
}

public X509Extension
getExtensions()

{
  return(myExtensions);
}

public ServiceLocator
getServiceLocator()

{
  if(myExtensions == null)
  {
    return(null);
  }

  byte[] b = myExtensions.getExtensionValue(OCSP.theServiceLocator.getString());
  if(b == null)  
  {
    return(null);
  }

  try
  {
    // Re-parses the stored extension bytes on each call, so every call yields a new object;
    // unparseable bytes give null instead of an exception.
    return(new ServiceLocator(b));
  }
  catch(AsnException e)
  {
    return(null);
  }
}

public String
toString()

{
  String result="";

  result += "\ncertID: "+myCertId.toString();

  if(null != myExtensions)
  {
    result += "\nextensions: "+myExtensions.toString();
  }

  return(result);
}
};
// class SingleRequest
