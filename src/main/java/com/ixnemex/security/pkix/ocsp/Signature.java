/*
 * Carries a signature algorithm, the signature bits and an optional list of certificates. Decoding
 * reads the algorithm, then the bit string, then the certificates only if the next element has the
 * context tag. Encoding writes them in that order and skips a null certificate list. Certificates
 * supplied as X509Certificate objects are re-parsed from their encoded bytes into
 * X509CertificateImpl before they are stored.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
  Class for 'Signature' syntax objects.

  <pre>
  -- A signature
  Signature ::= SEQUENCE {
     signatureAlgorithm   AlgorithmIdentifier,
     signature            BIT STRING,
     certs            [0] EXPLICIT SEQUENCE OF Certificate OPTIONAL }
  </pre>
 **/


public class Signature
   extends AsnObject
{

   AlgorithmId mySignatureAlgorithm;

   AsnBitString mySignature;

   AsnArray myCerts;    // Optional.

/**
  Create a Signature object
 **/

public
Signature()
{
   super(Asn.theTagSequence);
}

public
Signature(int t)
{
   super(t);
}

protected
Signature(int t,byte[] v)
{
   super(t,v);
}

/**
  Create a Signature object from a DerDecode object
 **/

public
Signature(DerDecode d)
   throws AsnException
{
   this();

   this.decode(d);
}

public void 
addCert(X509Certificate[] c)

{
   // The certificate list is created on first use; each given certificate is converted through its
   // DER encoding and appended in array order.
   if (null == myCerts) {
      myCerts = new AsnArray(
	         X509CertificateImpl.class,0);
   }
   try
   {
     for (int i=0; i<c.length; i++) {
        myCerts.addElement(new X509CertificateImpl(c[i].getEncoded()));
     }
   }
   catch(CertificateEncodingException cee)
   {
     // Encoding or parsing failures become unchecked exceptions, and certificates appended before
     // the failing one stay in the list.
     throw new RuntimeException(cee.toString());
   }
   catch(CertificateException ce)
   {
     throw new RuntimeException(ce.toString());
   }
}

public void
addCert(X509Certificate c)
{
   if(null == myCerts)
   {
      myCerts = new AsnArray(
	        X509CertificateImpl.class,0);
   }

   try
   {
     myCerts.addElement(new X509CertificateImpl(c.getEncoded()));
   }
   catch(CertificateEncodingException cee)
   {
      throw new RuntimeException(cee.toString());
   }
   catch(CertificateException ce)
   {
     throw new RuntimeException(ce.toString());
   }
}

public void
decodeInner(DerDecode d)
   throws AsnException

{
   mySignatureAlgorithm = new AlgorithmId(d);

   mySignature = new AsnBitString(d);

   if (d.isTag(Asn.theConstructedContext))
   {
     // The certificate list is read as an explicitly tagged sequence whose elements are decoded as
     // X509CertificateImpl.
     myCerts = new AsnArray(
	  X509CertificateImpl.class,
	  Asn.theTagSequence);
     myCerts.decodeExplicit(d,Asn.theConstructedContext);
   }
}

public int 
encodeInner(DerEncode e)
   throws AsnException

{
   // The algorithm and the signature must be set before encoding, since both are encoded without
   // null checks.
   int result = 0;

   result += mySignatureAlgorithm.encode(e);
   result += mySignature.encode(e);
   if (null != myCerts)
   {
      result += myCerts.encodeExplicit(e,Asn.theConstructedContext);
   }
    
   return (result);
}

public X509CertificateImpl[] 
getCerts()

{
   if (null == myCerts) {return null;}

   // Each element is cast back to X509CertificateImpl, which holds for lists filled by addCert or
   // by decodeInner, because both use that element class.
   AsnArrayElem[] elems = myCerts.getElements();
   X509CertificateImpl results[] = new X509CertificateImpl[elems.length];
   for (int i=0; i<elems.length; i++) {
     results[i]=(X509CertificateImpl)elems[i];
   }
   return results;
}

public AlgorithmId 
getSignatureAlgorithm()

{
   return(mySignatureAlgorithm);
}

public byte[] 
getSignatureAsBytes()
   throws AsnException

{
   // Returns the bit string's value bytes and throws NullPointerException if no signature was
   // decoded or set.
   return(mySignature.getValue());
}

public void 
setSignature(byte[] b)

{
  mySignature = new AsnBitString(b);
}

public void 
setSignature(AsnBitString s)
   
{
  mySignature = s;
}

public void
setSignatureAlgorithm(AlgorithmId a)

{
  mySignatureAlgorithm = a;
}

public String toString()

{
   String result = "";

   result += "\nsignatureAlgorithm: "+mySignatureAlgorithm;

   result += "\nsignature: "+mySignature;

   result += "\ncerts: "+myCerts;

   return(result);
}

};
// class Signature
