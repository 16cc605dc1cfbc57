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
	/**
	 * The initializer reads freshnessProofClass, which is declared below and is still null at that
	 * point, so classForName always runs here.
	 */
	public static final AsnObjectIdentifier theFreshnessProof = new AsnObjectIdentifier("1.3.6.1.4.1.2390.3.5","Identrus Freshness Proof",(Identrus.freshnessProofClass == null ? (Identrus.freshnessProofClass=classForName("com.ixnemex.security.identrus.FreshnessProof")):Identrus.freshnessProofClass));
	
	// registers the oid when the class is initialized
	static { Oid.addOid(theFreshnessProof); }
	
	static Class classForName(String pClassName)
	{
        try { return Class.forName(pClassName); } catch(java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

    static Class freshnessProofClass ;

}
