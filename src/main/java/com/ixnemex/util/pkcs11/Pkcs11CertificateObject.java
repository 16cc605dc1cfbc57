package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.cert.CertificateException;

/**
 * A Pkcs11CertificateObject is a container for an x.509 certificate.
 */
public class Pkcs11CertificateObject extends Pkcs11Object {
	
	/**
	 * Cache for toString, filled from the token on first use.
	 */
	X509CertificateImpl
		myCert;
	
	/**
	 * Empty ctor.
	 */
	public Pkcs11CertificateObject () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an existing
	 * certificate.
	 */
	public Pkcs11CertificateObject (ObjectHandle h) {
		super(h);
	}
	
	/**
	 * Gets the x.509 certificate from a PKCS11
	 * CertificateObject as a Certificate.
	 * @return the certificate from the CertificateObject.
	 */
	public X509CertificateImpl getCertificate ()
	{
		// Returns null both when the token read fails and when the bytes do not parse as a
		// certificate.
		try
		{
	      Attribute[] certData = {
			    new Attribute (17)	// CKA_VALUE
			};
			this.myHandle.getAttributeValue (certData);
			return new X509CertificateImpl (certData[0].getValue ());
		}
		catch (Pkcs11Exception e)
		{
			return null;
		}
		catch (CertificateException e)
		{
			return null;
		}
	}
	
	/**
	 * Links this PKCS#11 certificate to a PKCS#11
	 * keypair.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public void linkToKeyPair (Pkcs11KeyPair k)
	{
		k.linkCertificate (this);
	} // linkToKeyPair

	/**
	 * String-ifies a certificate.
	 * @return A string form of the certificate.
	 */
	public String toString ()
	{
		String s = "";
		// A failed read leaves the cache null, so the next toString tries the token again.
		if (this.myCert == null)
		{
			this.myCert = this.getCertificate();
		}
		if (this.myCert != null)
		{
			s += "\n";
			s += this.myCert;
		}
		return s;
	}
}
