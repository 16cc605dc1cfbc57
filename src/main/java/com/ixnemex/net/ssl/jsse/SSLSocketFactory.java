/*
 * Produces IAIK SSL client sockets through the javax.net SocketFactory interface, handing each
 * createSocket overload's endpoints and the factory's SSLClientContext to an iaik SSLSocket. Both
 * public constructors run init. init loads a static default client context from the shared
 * SSLContextFactory once and uses it whenever no context was supplied.
 */
package com.ixnemex.net.ssl.jsse;

import iaik.security.ssl.SSLClientContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class SSLSocketFactory extends SocketFactory {

	protected SSLClientContext myContext;

	/**
	 * Shared by all instances and written only while still null, so the first successful init
	 * fixes it for the life of the class.
	 */
	protected static SSLClientContext myDefaultContext = null;

	public SSLSocketFactory() throws com.ixnemex.net.ssl.SSLException, java.lang.InstantiationException {
		init();
	}

	public SSLSocketFactory(SSLClientContext ctx) {
		myContext = ctx;
		init();
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {

		return new iaik.security.ssl.SSLSocket(host, port, myContext);
	}

	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException {

		return new iaik.security.ssl.SSLSocket(host, port, clientHost, clientPort, myContext);
	}

	public Socket createSocket(InetAddress host, int port) throws IOException {

		return new iaik.security.ssl.SSLSocket(host, port, myContext);
	}

	public Socket createSocket(InetAddress host, int port, InetAddress clientHost, int clientPort) throws IOException {

		return new iaik.security.ssl.SSLSocket(host, port, clientHost, clientPort, myContext);
	}

	/**
	 * Before any init has succeeded this passes null. The constructor's init then loads the
	 * default and, because myContext is still null, copies it in.
	 */
	public static SocketFactory getDefault() {

		return new SSLSocketFactory(myDefaultContext);
	}

	/**
	 * The static default is filled before the instance field so that a null or missing context
	 * falls back to it. A failing lookup is swallowed and leaves both fields as they were.
	 */
	protected void init() {

		try {
			if (myDefaultContext == null){
				myDefaultContext = com.ixnemex.net.ssl.SSLContextFactory.getInstance().getClientContext();
			}
			if (myContext == null) {
				myContext = myDefaultContext;
			}

		}
		catch (Exception e) {
		}

	}
}
