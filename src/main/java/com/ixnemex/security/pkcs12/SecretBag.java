package com.ixnemex.security.pkcs12;

import com.ixnemex.security.util.AsnOctetString;

/**
 * Bag holding one secret, tagged by its secret type identifier.
 */
public class SecretBag extends CommonBag
{

	public SecretBag()
	{
	}

	/**
	 * A secret key: the bytes as given, of the secret key type.
	 */
	public SecretBag(AsnOctetString asnoctetstring)
	{
		// The secret type is always the secret key identifier of Pkcs12, whatever the bytes hold.
		super(Pkcs12.theCmSecretKey, asnoctetstring);
	}
}
