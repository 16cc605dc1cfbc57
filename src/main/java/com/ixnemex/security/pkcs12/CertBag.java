/*
 * Stores an X.509 certificate as its encoded bytes in an octet string, under the X.509 certificate
 * identifier, using the id and content fields of CommonBag. getX509Cert rebuilds a certificate
 * from those bytes only when the identifier matches.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertBag extends CommonBag
{

	public CertBag()
	{
	}

	public CertBag(DerDecode derdecode)
			throws AsnException
	{
		super(derdecode);
	}

	public CertBag(X509Certificate x509certificate)
			throws CertificateEncodingException
	{
		setCertificate(x509certificate);
	}

	public X509Certificate getX509Cert()
			throws CertificateException
	{
		// An empty bag gives null. A bag of another certificate type throws, with the stored
		// identifier in the message.
		if (null == myContent)
			return null;
		if (!isX509Cert())
			throw new CertificateException((new StringBuffer()).append("Certificate type:").append(myId).toString());
		else
			return new X509CertificateImpl(myContent.getValue());
	}

	public boolean isX509Cert()
	{
		return null != myId && myId.equals(Pkcs9.theX509Certificate);
	}

	public void setCertificate(X509Certificate x509certificate)
			throws CertificateEncodingException
	{
		myId = Pkcs9.theX509Certificate;
		myContent = new AsnOctetString(x509certificate.getEncoded());
	}

	public String toString()
	{
		try
		{
			// When the content is absent or is not an X.509 certificate, the generic
			// identifier-and-content text of CommonBag is used instead.
			if (null != myContent)
				return getX509Cert().toString();
		}
		catch (CertificateException certificateexception)
		{
		}
		return super.toString();
	}
}
