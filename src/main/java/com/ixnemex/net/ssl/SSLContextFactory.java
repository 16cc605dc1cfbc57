package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.KeyProvider;
import com.ixnemex.security.keymgmt.KeyKeeper;
import com.ixnemex.security.store.CertStore;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.config.tree.ConfigNode;

import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.CipherSuite;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SecurityProvider;
import iaik.security.ssl.TrustDecider;

import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds IAIK SSL client and server contexts from a ConfigNode, using a KeyKeeper, ChainVerifier,
 * TrustDecider or CertStore when the caller supplies one.
 */
public class SSLContextFactory {
	/**
	 * A singleton for global access and methods that don't require
	 * mucking with the object. Set by setInstance, or created with
	 * default values by getInstance.
	 */
	protected static SSLContextFactory myInstance;

	protected ConfigNode myConfig;
	/**
	 * This should really be instantiated from configuration data.
	 */
	protected static SecurityProvider myProvider = new ID2Provider();
	/**
	 * Ditto
	 */
	protected static TrustDeciderFactory myTrustFactory = new TrustDeciderFactory();
	protected ChainVerifier myChainVerifier = null;
	protected TrustDecider myTrustDecider = null;
	protected KeyKeeper myKeyKeeper = null;

	protected CertStore myTrustStore = null;

	protected static SSLClientContext myDefaultClientContext = null;

	/** get the config data of a cipher**/
	final static String theCipher = "cipher";

	/**
	 * Parallel to thePossibleCiphers: name x maps to suite x, so reorder or extend both arrays
	 * together.
	 */
	private static final String[] theCipherTable =
		new String[] {
			"SSL_RSA_WITH_RC4_128_MD5",
			"SSL_RSA_WITH_RC4_128_SHA",
			"SSL_RSA_WITH_DES_CBC_SHA",
			"SSL_RSA_WITH_3DES_EDE_CBC_SHA",
			"SSL_RSA_EXPORT_WITH_RC4_40_MD5",
			"SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5",
			"SSL_RSA_EXPORT_WITH_DES40_CBC_SHA"
	};

	private static final CipherSuite[] thePossibleCiphers =
		{
			CipherSuite.SSL_RSA_WITH_RC4_128_MD5,
			CipherSuite.SSL_RSA_WITH_RC4_128_SHA,
			CipherSuite.SSL_RSA_WITH_DES_CBC_SHA,
			CipherSuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA,
			CipherSuite.SSL_RSA_EXPORT_WITH_RC4_40_MD5,
			CipherSuite.SSL_RSA_EXPORT_WITH_RC2_CBC_40_MD5,
			CipherSuite.SSL_RSA_EXPORT_WITH_DES40_CBC_SHA,
		};

	/**
	 * Used whenever the configuration has no "cipher" node.
	 */
	private static final CipherSuite[] theDefaultCiphers =
		{
			CipherSuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA,
			CipherSuite.SSL_RSA_WITH_RC4_128_SHA,
		};

	/**
	 * only accept certificates signed in RSA for client authentication.
	 * according to the SSL protocol,
	 * a client certificate with DSA signatures can be ignored.
	 **/
	protected static final byte[] mySignerTypes = new byte[] {
		1, // rsa_sign
	};


	/**
	 * Create a context instance configured from cfg.
	 * @param cfg Configuration parameters
	 */
	public SSLContextFactory(ConfigNode cfg) {
		// A null cfg becomes an empty node, so later lookups never have to check myConfig for
		// null.
		myConfig = (cfg != null) ? cfg : new ConfigNode();
	}

	/**
	 * Create a context instance configured from cfg, using a KeyKeeper
	 * for client credentials.
	 * @param cfg Configuration parameters
	 * @param keeper KeyKeeper to use for credentials
	 */
	public SSLContextFactory(ConfigNode cfg, KeyKeeper keeper) {
		this(cfg);
		myKeyKeeper = keeper;
	}

	/**
	 * Use <code>v</code> to verify certificates and use keys stored
	 * in <code>keeper</code> as credentials, if necessary.
	 * @param cfg Configuration parameters
	 * @param keeper KeyKeeper containing client credentials
	 * @param v ChainVerifier to use
	 * @param trust store of trusted certificates
	 */
	public SSLContextFactory(ConfigNode cfg, KeyKeeper keeper, ChainVerifier v,
		CertStore trust) {
		this(cfg, keeper);
		myChainVerifier = v;
		myTrustStore = trust;
	}

	/**
	 * Use <code>d</code> to verify certificates and use keys stored
	 * in <code>keeper</code> as credentials, if necessary.
	 * @param cfg Configuration parameters
	 * @param keeper KeyKeeper containing client credentials
	 * @param d TrustDecider to use
	 * @param trust store of trusted certificates
	 */
	public SSLContextFactory(ConfigNode cfg, KeyKeeper keeper, TrustDecider d, CertStore trust) {
		this(cfg, keeper);
		myTrustDecider = d;
		myTrustStore = trust;
	}

	/**
	 * Find the CipherSuite corresponding to <code>s</code>
	 *
	 * @param s String describing the cipher suite that is compatible
	 * with the SSL protocol
	 * @return the equivalent cipher suite.
	 * @throws SSLException if s does not describe a valid cipher suite
	 */
	protected CipherSuite getCipherFromString(String s) throws SSLException {
		// Matching ignores case. x ends at the table length when nothing matched, and a null s
		// never matches, so it throws SSLException.
		int x = 0;
		for (;x < theCipherTable.length; x++) {
			if ( theCipherTable[x].equalsIgnoreCase(s) )
				break;
		}
		if ( x < theCipherTable.length )
			return thePossibleCiphers[x];
		else
			throw new SSLException( "Unrecognized cipher specified: " + s );
	}

	/**
	 * Find the SSL cipher suites indicated by the configuration data
	 * @return retval an array of ciphers
	 */
	CipherSuite[] getCiphers() throws SSLException {
		// Reads cipher.1, cipher.2 and so on, stopping at the first missing key. With cipher.1 and
		// cipher.2 set and cipher.3 absent, two suites are returned. A gap hides later entries,
		// and at most seven are read.
		int x;
		String desc;
		if ( myConfig.getNode(theCipher) == null )
			return theDefaultCiphers;
		else {
			// array is bigger than necessary, but we don't know ahead of time
			// how many ciphers we're going to get.
			CipherSuite[] s = new CipherSuite[theCipherTable.length];
			for (x = 0; x < theCipherTable.length; x++) {
				desc = myConfig.get( new StringBuffer()
					.append(theCipher)
					.append(".")
					.append(Integer.toString(x+1))
					.toString() );
				if ( desc == null )
					break;
				desc = desc.trim();
				s[x] = getCipherFromString(desc);
			}
			// now put the pieces back together
			CipherSuite[] retval = new CipherSuite[x];
			for ( int y = 0; y < x; y++ )
				retval[y] = s[y];
			return retval;
		}
	}

	/**
	 * Create a secure client context, completely configured.
	 * @return SSLClientContext, SSL-encrypted and ready to roll
	 */
	public SSLClientContext getClientContext()
		throws SSLException, InstantiationException {

		SSLClientContext retval = new SSLClientContext();
		// setSecurityProvider is a static setter, so each call installs ID2Provider for the whole
		// IAIK library, not only for this context.
		SecurityProvider.setSecurityProvider(myProvider);


		// Precedence: a supplied ChainVerifier, then a supplied TrustDecider, then the
		// configuration. Keeper credentials are added here only in the verifier branch; in the
		// other branches they reach the decider.
		Object tdForServer = null;
		if ( myChainVerifier != null ) {
			retval.setChainVerifier(myChainVerifier);
			if (myKeyKeeper != null)
				retval.addClientCredentials(
					myKeyKeeper.getCertificateChain(),
					myKeyKeeper.getKey());
		} else if ( myTrustDecider != null )
			tdForServer = myTrustDecider;
		else {
			if ( myKeyKeeper == null ) {
				// With no keeper and no "trust" node, IAIK's default ChainVerifier is used.
				if ( myConfig.getNode("trust") == null )
					retval.setChainVerifier( new ChainVerifier() );
				else
					tdForServer = TrustDeciderFactory.getClientInstance(
						myConfig.getNode("trust"), myConfig.getNode("keys"));
			} else
				tdForServer = TrustDeciderFactory.getClientInstance(
					myConfig.getNode("trust"), myKeyKeeper);
		}

		if ( tdForServer != null )
			retval.setTrustDecider((TrustDecider)tdForServer);

		// Caching defaults to on; setting "cache" to false swaps in BluntSessionManager.
		if ( !myConfig.getBoolean("cache", true) )
			retval.setSessionManager( new BluntSessionManager() );

		retval.setEnabledCipherSuites( getCiphers() );

		return retval;
	}

	/**
	 * Get the singleton instance. Configured with default values.
	 */
	public static SSLContextFactory getInstance() {
		// Created lazily with an empty configuration unless setInstance has supplied one.
		if ( null == myInstance )
			myInstance = new SSLContextFactory(null);
		return myInstance;
	}

	/**
	 * Get a list of the CAs installed locally.
	 */
	protected Principal[] getIssuers() {
		// Requires myTrustStore to be set, and every entry must be an X509CertificateImpl for the
		// cast below.
		Enumeration e = myTrustStore.certificates();
		Vector v = new Vector();
		X509CertificateImpl c;
		while ( e.hasMoreElements() ) {
			c = (X509CertificateImpl)e.nextElement();
			try {

				// Certificates without extensions or basic constraints throw NullPointerException
				// here and are skipped. Only CA certificates are listed.
				if ( c.getExtensions().getBasicConstraints().isCa() )
					v.addElement(c.getSubjectDN());
			} catch ( NullPointerException npe ) {
			}
		}
		v.trimToSize();
		Principal[] retval = new Principal[v.size()];
		v.copyInto(retval);
		return retval;
	}

	/**
	 * Create a secure server context, completely configured.
	 * @return SSLServerContext, SSL-encrypted and ready to roll
	 */
	public SSLServerContext getServerContext()
		throws InstantiationException, SSLException {

		SSLServerContext retval = new SSLServerContext();
		SecurityProvider.setSecurityProvider(myProvider);

		// Same precedence as the client side. When neither is supplied, the "trust" node must
		// exist, because getServerInstance fails on null.
		if ( myChainVerifier != null )
			retval.setChainVerifier(myChainVerifier);
		else if ( myTrustDecider == null )
			retval.setTrustDecider(TrustDeciderFactory.getServerInstance(myConfig.getNode("trust")));
		else
			retval.setTrustDecider(myTrustDecider);

		retval.setEnabledCipherSuites( getCiphers() );

		try {
			if ( myKeyKeeper == null ) {
				// Without a keeper, the key named by "keys" comes from KeyRing and only its single
				// certificate is sent, not a chain.
				KeyProvider kp = KeyRing.getInstance().getKey(myConfig.get("keys"));
				retval.setRSACertificate(
					new java.security.cert.X509Certificate[]{kp.getCertificate()},
					kp.getKey());
			} else {
				retval.setRSACertificate(
					(X509Certificate[])myKeyKeeper.getCertificateChain(),
					myKeyKeeper.getKey());
			}
		} catch ( CertificateException ce ) {
			throw new InstantiationException(
				new StringBuffer()
					.append( "Failed to create server context: " )
					.append( ce.toString() )
					.toString() );
		}


		// Client authentication needs a store, either supplied or loaded from "trust.store". A
		// loaded store is kept in myTrustStore for later calls, and any load failure becomes an
		// InstantiationException.
		if ( myConfig.getBoolean("clientauth", false) ) {
			if ( myTrustStore == null )
				if ( myConfig.getNode("trust.store") == null )
					throw new InstantiationException(
						"Client authentication requires a trust store.");
			try {
				if ( myTrustStore == null )
					myTrustStore =
						CertStoreTrustDecider.getStore(myConfig.get("trust.store"));

				/*
				let the client present one of the certs in the trust store, and
				make sure it is signed for RSA.
				*/
				retval.setRequireClientCertificate(mySignerTypes, getIssuers());
			} catch ( Exception e ) {
				throw new InstantiationException(
					new StringBuffer()
						.append( "Failed to create server context: " )
						.append( e.toString() )
						.toString() );
			}
		}

		if ( !myConfig.getBoolean("cache", true) )
			retval.setSessionManager( new BluntSessionManager() );

		return retval;
	}

	/**
	 * Sets the singleton instance. Thread safety is the responsibility of
	 * the caller.
	 */
	public static void setInstance(SSLContextFactory vsf) {
		myInstance = vsf;
	}

    /**
     * Set whether built sessions should be cached.
     */
    public void setSessionCache(boolean t) {
        // Changes the shared configuration, so it affects only contexts built after this call.
        myConfig.setBoolean("cache", t);
    }
}
