/*
 * Builds IAIK SSL server sockets through the javax.net ServerSocketFactory interface. Each
 * createServerSocket overload passes its port, backlog and bind address to an iaik
 * SSLServerSocket, together with the one SSLServerContext held by the factory.
 */
package com.ixnemex.net.ssl.jsse;

import iaik.security.ssl.SSLServerContext;

import java.io.IOException;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;

public class SSLServerSocketFactory extends ServerSocketFactory {

	protected SSLServerContext myContext;

	/**
	 * Leaves myContext null until a subclass assigns it, so sockets built before then receive a
	 * null context.
	 */
	protected SSLServerSocketFactory() {
	}

	public SSLServerSocketFactory(SSLServerContext ctx) {
		myContext = ctx;
	}

	public ServerSocket createServerSocket(int port) throws IOException {

		return new iaik.security.ssl.SSLServerSocket(port, myContext);
	}

	public ServerSocket createServerSocket(int port, int backlog) throws IOException {
		return new iaik.security.ssl.SSLServerSocket(port, backlog, myContext);
	}

	public ServerSocket createServerSocket(int port, int backlog, java.net.InetAddress ifAddress) throws IOException {
		return new iaik.security.ssl.SSLServerSocket(port, backlog, ifAddress, myContext);
	}

	/**
	 * The factory's sockets use the server context of the shared SSLContextFactory, as the client
	 * sockets of SSLSocketFactory.getDefault use its client context.
	 */
	public static ServerSocketFactory getDefault() {

		// Any failure to obtain the shared server context is rethrown unchecked, carrying only the
		// text of the original exception.
		try {
			return new SSLServerSocketFactory(com.ixnemex.net.ssl.SSLContextFactory.getInstance().getServerContext());
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}
}
