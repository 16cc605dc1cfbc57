package iaik.security.ssl;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): one SSL
 * connection, a JSSE socket run with the key and trust managers of its context. While it
 * shakes hands, the managers find it as the current transport of the thread.
 */
public class SSLTransport {
	private static final ThreadLocal theCurrent = new ThreadLocal();

	final SSLContext myContext;
	final SSLSocket mySocket;
	/** The client's peer as "host:port", null on a server. */
	final String myPeer;
	/** This side's certificate chain and key, as the context chose them for the handshake. */
	X509Certificate[] myChain;
	PrivateKey myKey;
	private boolean isShaken;

	SSLTransport(SSLContext context, SSLSocket socket, String peer) {
		myContext = context;
		mySocket = socket;
		myPeer = peer;
		context.configure(socket);
	}

	static SSLTransport current() {
		return (SSLTransport)theCurrent.get();
	}

	/**
	 * Runs the handshake once. A session that the session manager does not offer for resumption
	 * is dropped from JSSE's cache: before a client's handshake for its peer, and after any
	 * handshake for the new session.
	 */
	synchronized void handshake() throws IOException {
		if (isShaken)
			return;
		SessionManager manager = myContext.mySessionManager;
		if (myPeer != null && manager.getSession(this, myPeer) == null)
			for (SSLSession s; (s = find(myPeer)) != null; )
				s.invalidate();
		theCurrent.set(this);
		try {
			mySocket.startHandshake();
		} finally {
			theCurrent.remove();
		}
		isShaken = true;
		Session session = new Session(mySocket.getSession());
		manager.cacheSession(this, session);
		if (manager.getSession(this, session.getId()) == null)
			session.mySession.invalidate();
	}

	/**
	 * Returns the valid session in JSSE's cache of this side that the key names, a client's peer
	 * as "host:port" or a session id (byte[]), or null.
	 */
	SSLSession find(Object key) {
		SSLSessionContext cache;
		try {
			cache = mySocket.getUseClientMode()
				? myContext.getJsseContext().getClientSessionContext()
				: myContext.getJsseContext().getServerSessionContext();
		} catch (IOException e) {
			return null;
		}
		for (Enumeration ids = cache.getIds(); ids.hasMoreElements(); ) {
			SSLSession s = cache.getSession((byte[])ids.nextElement());
			if (s != null && s.isValid() && (key instanceof byte[]
				? Arrays.equals((byte[])key, s.getId())
				: key.equals(s.getPeerHost() + ":" + s.getPeerPort())))
				return s;
		}
		return null;
	}

	/**
	 * Takes the chain and key this side sends and returns the alias the key manager gives JSSE.
	 */
	String choose(X509Certificate[] chain, PrivateKey key) {
		myChain = chain;
		myKey = key;
		return "chosen";
	}
}
