/*
 * Works like CertBag but for an X.509 CRL. setCrl stores the encoded CRL under the X.509 CRL
 * identifier, and getX509Crl rebuilds it only when the identifier matches.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.X509CrlImpl;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;

public class CrlBag extends CommonBag
{

	public CrlBag()
	{
	}

	public CrlBag(DerDecode derdecode)
			throws AsnException
	{
		super(derdecode);
	}

	public CrlBag(X509CRL x509crl)
			throws CRLException
	{
		setCrl(x509crl);
	}

	public X509CRL getX509Crl()
			throws CRLException
	{
		// Null content gives null. Any other CRL type throws CRLException naming the stored
		// identifier.
		if (null == myContent)
			return null;
		if (!isX509Crl())
			throw new CRLException((new StringBuffer()).append("CRL type:").append(myId).toString());
		else
			return new X509CrlImpl(myContent.getValue());
	}

	public boolean isX509Crl()
	{
		return null != myId && myId.equals(Pkcs9.theX509Crl);
	}

	public void setCrl(X509CRL x509crl)
			throws CRLException
	{
		myId = Pkcs9.theX509Crl;
		myContent = new AsnOctetString(x509crl.getEncoded());
	}

	public String toString()
	{
		try
		{
			// When the content is absent or not an X.509 CRL, the generic text of CommonBag is
			// returned.
			if (null != myContent)
				return getX509Crl().toString();
		}
		catch (CRLException crlexception)
		{
		}
		return super.toString();
	}
}
