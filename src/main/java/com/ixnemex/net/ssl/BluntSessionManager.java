/*
 * Turns off SSL session reuse: cacheSession keeps nothing and getSession always returns null, so
 * every handshake starts a new session.
 */
package com.ixnemex.net.ssl;

import iaik.security.ssl.SSLTransport;
import iaik.security.ssl.Session;
import iaik.security.ssl.SessionManager;

/**
 * Session manager that never caches or resumes sessions.
 */
public class BluntSessionManager extends SessionManager
{

	protected BluntSessionManager()
	{
	}

	protected void cacheSession(SSLTransport sslTransport, Session session)
	{
	}

	protected Session getSession(SSLTransport sslTransport, Object object)
	{
		return null;
	}
}
