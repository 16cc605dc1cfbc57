/*
 * Public key interface that also exposes its elliptic-curve point as bytes.
 */
package com.ixnemex.security.interfaces;

import java.security.PublicKey;

public interface EccPublicKey extends PublicKey
{
	public byte[] getECPoint();
}
