package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class BasicOCSPResponse extends AsnObject 
{
 public BasicOCSPResponse() 
 {
  super(Asn.theTagSequence);
 }

 public BasicOCSPResponse(DerDecode der) throws AsnException 
 { 
	this(); 
	/* Save the original to be signature verified */
	myOriginalTbs = der.getEncoded();
	decode(new DerDecode(myOriginalTbs)); 
 }
 
 public void addCertificate(X509Certificate theCert)
	    throws CertificateException, CertificateEncodingException
 {
		if ( myCerts == null)
			 myCerts = new AsnArray(X509CertificateImpl.class, 0);
		
		myCerts.addElement(new X509CertificateImpl(theCert.getEncoded()));
 }


 public void addExtension(Extension theExt)
 {
		ensureTbs();
		((ResponseData)myTbs).addExtension(theExt);
 }


 public void addResponse(SingleResponse theResp)
 {
        ensureTbs();
		((ResponseData)myTbs).addResponse(theResp);
 }
 
 
 public void decodeInner(DerDecode der) throws AsnException 
 {
  /* Decoding sets the data content. */
  myTbs = decodeTbs(der);
  mySignatureAlgorithm = new AlgorithmId(der);
  mySignature = new AsnBitString(der);
  if (der.isTag(Asn.theConstructedContext)) {
	myCerts = new AsnArray(X509CertificateImpl.class, 0);
	myCerts.decodeExplicit(der, Asn.theConstructedContext);
  }
 }
 
 public AsnObject decodeTbs(DerDecode der) throws AsnException 
 {
  /* Used from decodeInner() to deserialize the response data */
  return (new ResponseData(der));
 }
 
 public int encodeInner(DerEncode der) throws AsnException 
 {
  int len = 0;
  if (myTbs == null) {
	throw new AsnException("No to-be-signed!");
  }
  len += myTbs.encode(der) + mySignatureAlgorithm.encode(der) + mySignature.encode(der);
  if (myCerts != null) {
	len += myCerts.encodeExplicit(der, Asn.theConstructedContext);
  }
  return (len);
 }

 /* Drops the saved original encoding and creates the response data if missing. */
 protected void ensureTbs()
 {
	myOriginalTbs = null;
	if ( myTbs == null )
		myTbs = new ResponseData();
 }

 public Enumeration extensions() 
 {
	return (((ResponseData)myTbs).extensions());
 }

 public X509Certificate[] getCertificates()
 {
	if ( myCerts == null )
		return( new X509Certificate[0] );
	return( (X509Certificate[])myCerts.getElements() );
 }


 public byte[] getNonce()
 {
	return( ((ResponseData)myTbs).getNonce() );
 }

 public Date getProducedAt()
 {
	return( ((ResponseData)myTbs).getProducedAt());
 }
 
 public ResponderId getResponderId()
 {
	return( ((ResponseData)myTbs).getResponderId());
 }


 /**
  * Get the list of SingleResponses.
  */
 public List getResponses() 
 {
    return (((ResponseData)myTbs).getResponses() );
 }

 
 public int getVersion()
 {
	return( ((ResponseData)myTbs).getVersion());
 }

 /** 
  * Iterates through the response's SingleResponses.
  * 
  * @return Enumeration
  * 	Enumeration of the {@link SingleResponse} elements. 
  */
 public Enumeration responses() 
 {
	return (((ResponseData)myTbs).responses());
 }
 


/**
 * Replaces the certificates of the response. Certificates
 * are copied, this means that caller might remove/update the original
 * certificates without affecting this object.
 */
 public void setCertificateChain(X509Certificate[] certs)
    throws CertificateException, CertificateEncodingException
 {
		/* Re-create */
		myCerts = new AsnArray(X509CertificateImpl.class, 0);
		for (int ix = 0; ix < certs.length; ix++)
			myCerts.addElement(new X509CertificateImpl(certs[ix].getEncoded()));
 }

/**
 * Set the nonce for this response.
 */
 public void setNonce(byte[] nonce)
 {
	ensureTbs();
	((ResponseData)myTbs).setNonce(nonce);
 }

 public void setProducedAt(Date producedAt)
 {
	ensureTbs();
	((ResponseData)myTbs).setProducedAt(producedAt);
 }

 public void setResponderId(byte[] hashedKey)
 {
 	ensureTbs();
	((ResponseData)myTbs).setResponderId(hashedKey);
 }

 public void setResponderId(Name name)
 {
 	ensureTbs();
	((ResponseData)myTbs).setResponderId(name);
 }

 /**
  * Sets the "responderId" field from the given public key.
  */
 public void setResponderId(PublicKey key)
 {
    ensureTbs();
	((ResponseData)myTbs).setResponderId(key);
 }

 /* Sets the TBS data content and drops the saved original encoding. */
 public void setTbs(AsnAny tbs) throws AsnException
 {
	myOriginalTbs = null;
  	myTbs = tbs;
 }

 /**
  * Sets the internal resources for signing.
  */
 protected void setupSignature(PrivateKey key)
	 throws NoSuchAlgorithmException, 
			NoSuchProviderException, 
			InvalidKeyException
 {
	mySigner = java.security.Signature.getInstance(theSignatureAlgorithm, 
									 theProvider);
	mySigner.initSign(key);
 }

 /**
  * Sets the internal resources for verify.
  */
 protected void setupVerify(PublicKey key)
	 throws NoSuchAlgorithmException, 
			NoSuchProviderException, 
			InvalidKeyException
 {
	// verified with the algorithm that the signature names; verify calls this only with a signature
	mySigner = java.security.Signature.getInstance(mySignatureAlgorithm.getOid().getName(), theProvider);
	mySigner.initVerify(key);
 }
 
 public void setVersion(int ver)
 {
	ensureTbs();
	((ResponseData)myTbs).setVersion(ver);
 }

 public void sign(PrivateKey key)
     throws AsnException, 
			NoSuchAlgorithmException, 
			NoSuchProviderException, 
			InvalidKeyException, 
			SignatureException
 {
	ensureTbs();
	if ( mySigner == null )
	     setupSignature(key);
		 
	byte[] data = myTbs.toByteArray();
	mySigner.update(data);
	byte[] sign = mySigner.sign();
	mySignature = new AsnBitString(sign);
	mySignatureAlgorithm = new AlgorithmId();
	mySignatureAlgorithm.setOid(Oid.getOid(BasicOCSPResponse.theSignatureAlgorithm));
 } 
 
 public byte[] toByteArray() throws AsnException 
 {
	/* Have we saved the original? */
	return (myOriginalTbs != null ? myOriginalTbs : super.toByteArray());
 }
 
 public String toString() 
 {
   String aRetvalls = "";
   aRetvalls += "\ntbsResponse: " + myTbs;
   aRetvalls += "\nsignatureAlgorithm: " + mySignatureAlgorithm;
   aRetvalls += "\nsignature: " + mySignature;
   aRetvalls += "\ncerts: " + myCerts;
   return (aRetvalls);
 }
 
 public boolean verify(PublicKey key) 
     throws AsnException,
			InvalidKeyException, 
			SignatureException, 
			NoSuchProviderException, 
			NoSuchAlgorithmException
 {
  if (mySignature == null) {
	return (false);
  }

  setupVerify(key);

  byte[] data = myTbs.toByteArray();
  if (myOriginalTbs != null) {
	/* the signed part is the first element of the saved original */
	DerDecode original = new DerDecode(myOriginalTbs);
	original.getConstructed(Asn.theTagSequence);
	data = original.getEncoded();
  }
  mySigner.update(data);
  return (mySigner.verify(mySignature.getValue()));
 } 

 AsnObject myTbs;
 AlgorithmId mySignatureAlgorithm;
 AsnArray myCerts;
 AsnBitString mySignature;
 
 /* To-be-verified value once decoded */
 protected byte[] myOriginalTbs = null;

 protected static final String theSignatureAlgorithm = "SHA-256/RSA";
 protected static final String theProvider = "iD2";
 
 /* Signature engine used for signing and verifying. */
 java.security.Signature mySigner;
} /* BasicOCSPResponse */
