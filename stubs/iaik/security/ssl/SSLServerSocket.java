package iaik.security.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): a java.net server
 * socket whose accepted sockets are SSL server sockets of its context (see SSLSocket).
 */
public class SSLServerSocket extends ServerSocket {
	private final SSLServerContext myContext;

	public SSLServerSocket(int port, SSLServerContext context) throws IOException {
		super(port);
		myContext = context;
	}

	public SSLServerSocket(int port, int backlog, SSLServerContext context) throws IOException {
		super(port, backlog);
		myContext = context;
	}

	public SSLServerSocket(int port, int backlog, InetAddress bindAddress, SSLServerContext context) throws IOException {
		super(port, backlog, bindAddress);
		myContext = context;
	}

	public Socket accept() throws IOException {
		SSLServerContext context = (SSLServerContext)SSLSocket.check(myContext);
		Socket plain = super.accept();
		try {
			return new SSLSocket(context, plain);
		} catch (IOException e) {
			plain.close();
			throw e;
		}
	}
}
