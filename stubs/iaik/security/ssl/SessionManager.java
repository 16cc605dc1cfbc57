package iaik.security.ssl;

import javax.net.ssl.SSLSession;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): decides which
 * sessions may be resumed. JSSE keeps the sessions in its own cache; this manager offers those to
 * a new handshake, and a session it does not offer is dropped from JSSE's cache so that the
 * handshake is a full one (see SSLTransport.handshake).
 */
public class SessionManager {

	protected SessionManager() {
	}

	/**
	 * Called after each handshake with its session; JSSE has already cached it.
	 */
	protected void cacheSession(SSLTransport transport, Session session) {
	}

	/**
	 * Returns the session that may be resumed for the key, or null for none.
	 *
	 * @param key a client's peer as "host:port", or a session id (byte[])
	 */
	protected Session getSession(SSLTransport transport, Object key) {
		SSLSession s = transport.find(key);
		return s == null ? null : new Session(s);
	}
}
