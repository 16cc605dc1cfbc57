package com.ixnemex.net.ssl.jsse;

import iaik.security.ssl.SSLServerContext;

import java.io.IOException;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;

/**
 * Server socket factory that builds iaik SSL server sockets, all sharing the one SSLServerContext
 * given at construction.
 */
public class SSLServerSocketFactory extends ServerSocketFactory {

	protected SSLServerContext myContext;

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
	 * Uses the protected no-argument constructor, so the returned factory has a null context and
	 * every socket it creates is given null.
	 */
	public static ServerSocketFactory getDefault() {

		return new SSLServerSocketFactory();
	}
}
