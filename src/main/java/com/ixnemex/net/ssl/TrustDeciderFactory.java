package com.ixnemex.net.ssl;

import com.ixnemex.security.keymgmt.KeyKeeper;
import com.ixnemex.util.config.tree.ConfigNode;

import iaik.security.ssl.TrustDecider;

import java.util.Enumeration;

/**
 * Create a server or client trust decider from configuration information.
 * The created trust decider will be used by an SSL protocol manager, which
 * will pass it information about the certificate chain it has received, and
 * expects a boolean verdict in return.
 *
 * Configuration nodes should appear as follows:
 * Simple use: <keys>myname</keys>, where <code>myname</code> names a 
 * set of (one or more) keys to be used for authentication to the peer.
 *
 * Specifying a trust decider requires a providing a class, significant
 * bits, and any other instance specific bits as children of the
 * `trust' node:
 * <trust>
 *  <class>com.ixnemex.net.ssl.CertStoreTrustDecider</class>
 *  <store></store>
 * </trust>
 *
 * This very simple trust decider is bundled, but you may use any
 * class that meets iaik's criteria for a trust decider.
 */
public class TrustDeciderFactory {
	/**
	 * Create a client trust decider that trusts any peer and presents
	 * no client credentials.
	 * @return retval A configured TrustDecider
	 */
	public static iaik.security.ssl.ClientTrustDecider getClientInstance()
		throws InstantiationException {
		TrustDecider td = new TrustAll();
		return new ClientTrustDecider(null, td);
	}

	/**
	 * Create a client trust decider from configuration, arrange to
	 * present client credentials from the keeper.
	 * @param cfg ConfigNode describing the TrustDecider
	 * @param keeper keyring containing keys used for client authentication
	 * @return retval A configured TrustDecider
	 */
	public static iaik.security.ssl.ClientTrustDecider getClientInstance(ConfigNode cfg, KeyKeeper keeper)
		throws InstantiationException {
		TrustDecider td;
		try {
			if (cfg != null) {
				td = (TrustDecider)Class.forName(cfg.getValue()).newInstance();
				setParameters(td, cfg);
			} else
				throw new InstantiationException("no trust configuration");

			if ( keeper != null ) {
				return new KeyKeeperClientTrustDecider(keeper, td);
			} else
				return new ClientTrustDecider(null, td);

		} catch ( Exception e ) {
			throw new InstantiationException(e.toString());
		}
	}

	/**
	 * Create a client trust decider from configuration, using keys from
	 * the ring when client authentication is requested.
	 * @param cfg ConfigNode describing the TrustDecider
	 * @param clientKeys ConfigNode describing keys used for client authentication
	 * @return retval A configured TrustDecider
	 */
	public static iaik.security.ssl.ClientTrustDecider getClientInstance(ConfigNode cfg, ConfigNode clientKeys)
		throws InstantiationException {
		TrustDecider td;
		try {
			if (cfg != null) {
				td = (TrustDecider)Class.forName(cfg.getValue()).newInstance();
				setParameters(td, cfg);
			} else
				throw new InstantiationException("no trust configuration");
			if ( clientKeys == null || clientKeys.getValue() == null )
				return new ClientTrustDecider(null, td);
			else
				return new ClientTrustDecider(
					KeyRing.getInstance().getKey(clientKeys.getValue()),
					td);

		} catch ( Exception e ) {
			throw new InstantiationException(e.toString());
		}
	}

	/**
	 * Create a trust decider from configuration
	 * @param cfg ConfigNode describing the TrustDecider
	 * @return retval A configured TrustDecider
	 */
	public static iaik.security.ssl.ServerTrustDecider getServerInstance(ConfigNode cfg)
		throws InstantiationException {
		TrustDecider retval;
		try {
			retval = (TrustDecider)Class.forName(cfg.getValue()).newInstance();
			setParameters(retval, cfg);
			return new ServerTrustDecider(retval);

		} catch ( Exception e ) {
			throw new InstantiationException(e.toString());
		}
	}

	/**
	 * Set parameters from configuration nodes into an object
	 * @param o Object to configure
	 * @param n ConfigurationNode containing parameters
	 */
	protected static void setParameters(Object o, ConfigNode n)
		throws ParameterException {

		String p, val, methodName;

		Enumeration e = n.children();
		if ( null == e )
			return;

		ConfigNode cn;
		// methods know their parameters, and we must gather
		// all of the parameters from our config data
		while ( e.hasMoreElements() ) {
			cn = (ConfigNode)e.nextElement();
			p = cn.getKey();
			val = cn.getValue();
			methodName = new StringBuffer()
					.append("set")
					.append(Character.toUpperCase(p.charAt(0)))
					.append(p.substring(1))
					.toString();
			try {
				o.getClass().
					getMethod( methodName, new Class[]{
						String.class} ).
					invoke( o, new Object[]{val} );
			} catch ( Exception exc ) {
				throw new ParameterException(
					new StringBuffer()
						.append("Could not set ")
						.append(p)
						.append(" to ")
						.append(val)
						.append(" for ")
						.append(o.getClass().getName())
						.append(":")
						.append(exc.toString())
						.toString());
			}
		}
	}
}
