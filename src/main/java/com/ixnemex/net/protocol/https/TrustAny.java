/*
 * Answers the IAIK client trust decider's queries with fixed values; when asked for a client
 * certificate or private key it supplies none.
 */
package com.ixnemex.net.protocol.https;

import iaik.security.ssl.ClientTrustDecider;
import iaik.security.ssl.SSLCertificate;

import java.security.Principal;
import java.security.PrivateKey;

public class TrustAny
    implements ClientTrustDecider
{
    public SSLCertificate getCertificate(byte[] b,
					 Principal[] p,
					 String s) {
	return null;
    }

    public PrivateKey getPrivateKey() {
	return null;
    }

    public boolean isTrustedPeer(SSLCertificate cert) {
	return true;
    }
}
