package iaik.security.ssl;

import javax.net.ssl.SSLSession;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): an SSL session,
 * which is a JSSE session underneath.
 */
public class Session {
	final SSLSession mySession;

	Session(SSLSession session) {
		mySession = session;
	}

	public byte[] getId() {
		return mySession.getId();
	}
}
