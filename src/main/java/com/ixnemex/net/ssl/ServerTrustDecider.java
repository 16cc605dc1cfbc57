/*
 * Wraps a plain TrustDecider so it can serve where the library's ServerTrustDecider interface is
 * required, passing each isTrustedPeer verdict through unchanged.
 */
package com.ixnemex.net.ssl;

import iaik.security.ssl.SSLCertificate;
import iaik.security.ssl.TrustDecider;

public class ServerTrustDecider
	implements iaik.security.ssl.ServerTrustDecider
{
	TrustDecider myInnerVoice;

	public ServerTrustDecider(TrustDecider inner) {
		myInnerVoice = inner;
	}

	public boolean isTrustedPeer(SSLCertificate cert) {
		return myInnerVoice.isTrustedPeer(cert);
	}
}
