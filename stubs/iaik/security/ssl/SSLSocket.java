package iaik.security.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Small stand-in for the iaik SSL library over the JDK's JSSE (javax.net.ssl): a java.net socket
 * whose streams run over SSL. It holds a JSSE socket layered over a plain one; a client socket
 * shakes hands as it is made and fails there if the server is not trusted, a socket that an
 * SSLServerSocket accepted shakes hands when its streams are first asked for.
 */
public class SSLSocket extends Socket {
	private final SSLTransport myTransport;

	public SSLSocket(String host, int port, SSLClientContext context) throws IOException, UnknownHostException {
		this(check(context), new Socket(host, port), host, port);
	}

	public SSLSocket(String host, int port, InetAddress clientHost, int clientPort, SSLClientContext context)
		throws IOException, UnknownHostException {
		this(check(context), new Socket(host, port, clientHost, clientPort), host, port);
	}

	public SSLSocket(InetAddress host, int port, SSLClientContext context) throws IOException {
		this(check(context), new Socket(host, port), host.getHostName(), port);
	}

	public SSLSocket(InetAddress host, int port, InetAddress clientHost, int clientPort, SSLClientContext context)
		throws IOException {
		this(check(context), new Socket(host, port, clientHost, clientPort), host.getHostName(), port);
	}

	/** A client socket over the connected plain socket, which is closed if the handshake fails. */
	private SSLSocket(SSLContext context, Socket plain, String host, int port) throws IOException {
		javax.net.ssl.SSLSocket s;
		try {
			s = (javax.net.ssl.SSLSocket)context.getJsseContext().getSocketFactory().createSocket(plain, host, port, true);
		} catch (IOException e) {
			plain.close();
			throw e;
		}
		myTransport = new SSLTransport(context, s, host + ":" + port);
		try {
			myTransport.handshake();
		} catch (IOException e) {
			s.close();
			throw e;
		}
	}

	/** The server side of an accepted plain socket. */
	SSLSocket(SSLServerContext context, Socket plain) throws IOException {
		myTransport = new SSLTransport(context,
			(javax.net.ssl.SSLSocket)context.getJsseContext().getSocketFactory().createSocket(plain, null, true), null);
	}

	static SSLContext check(SSLContext context) throws SocketException {
		if (context == null)
			throw new SocketException("No SSL context");
		return context;
	}

	public InputStream getInputStream() throws IOException {
		myTransport.handshake();
		return myTransport.mySocket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		myTransport.handshake();
		return myTransport.mySocket.getOutputStream();
	}

	public synchronized void close() throws IOException {
		myTransport.mySocket.close();
	}

	public boolean isConnected() {
		return myTransport.mySocket.isConnected();
	}

	public boolean isClosed() {
		return myTransport.mySocket.isClosed();
	}

	public InetAddress getInetAddress() {
		return myTransport.mySocket.getInetAddress();
	}

	public int getPort() {
		return myTransport.mySocket.getPort();
	}

	public synchronized void setSoTimeout(int timeout) throws SocketException {
		myTransport.mySocket.setSoTimeout(timeout);
	}

	public synchronized int getSoTimeout() throws SocketException {
		return myTransport.mySocket.getSoTimeout();
	}

	public String toString() {
		return "SSLSocket[" + myTransport.mySocket + "]";
	}
}
