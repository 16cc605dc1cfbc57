package com.ixnemex.security.identrus;

import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.Oid;

/**
 * This class defines:
 * <ul>
 * <li> The object identifier of the extension that carries the FreshnessProof sequence - @see FreshnessProof </li>
 * </ul>
 *
 * @see AsnObjectIdentifier
 * @see Oid
 */
public class Identrus
{
	public static final AsnObjectIdentifier theFreshnessProof = new AsnObjectIdentifier("1.3.6.1.4.1.2390.3.5","Identrus Freshness Proof",FreshnessProof.class);
	
	// registers the oid when the class is initialized
	static { Oid.addOid(theFreshnessProof); }

}
