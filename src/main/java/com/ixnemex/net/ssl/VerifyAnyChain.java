package com.ixnemex.net.ssl;

import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.SSLTransport;

import java.security.cert.X509Certificate;

/**
 * A trivial ChainVerifier that trusts anyone, even certificates
 * with unknown authorities.
 */
public class VerifyAnyChain
	extends ChainVerifier
{
	public VerifyAnyChain() {
	}

	protected VerifyAnyChain(int i) {
		super(i);
	}

	/**
	 * Accepts any non-empty chain without checking signatures, validity or issuers, and ignores
	 * the transport. A null or empty chain is rejected.
	 */
	public boolean verifyChain(X509Certificate[] x, SSLTransport t)
	{
		return (x != null && x.length > 0);
	}
}
