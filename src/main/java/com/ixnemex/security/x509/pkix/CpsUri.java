package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.DerDecode;

/** A CPS can be distributed
 * by simply giving a URI to the CPS
 */
 
public class CpsUri extends AsnIa5String
{
	
	
	/**
	 * A CPS pointer is just an IA5String; all encoding is inherited.
	 */
	public CpsUri()
	{
		super();
	}
	
	public CpsUri(DerDecode aBuffer) throws AsnException
	{
		super(aBuffer);
	}
	
	public CpsUri(String str)	{
		super(str);
	}
}
