package com.ixnemex.net.ssl;

import iaik.security.ssl.SSLCertificate;
import iaik.security.ssl.TrustDecider;

/**
 * A trivial TrustDecider that trusts anyone, even certificates
 * with unknown authorities.
 */
public class TrustAll
	implements TrustDecider
{
	/**
	 * Returns true for every argument, including null, without inspecting it.
	 */
	public boolean isTrustedPeer(SSLCertificate cert) {
		return true;
	}
}
