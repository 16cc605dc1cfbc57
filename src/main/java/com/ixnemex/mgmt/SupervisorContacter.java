package com.ixnemex.mgmt;

import com.ixnemex.net.ssl.KeyCollector;
import com.ixnemex.net.ssl.KeyRing;
import com.ixnemex.net.ssl.SSLContextFactory;
import com.ixnemex.net.ssl.jsse.SSLSocketFactory;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.ConfigNodeWithDefault;

import iaik.security.ssl.SSLClientContext;

import java.io.IOException;
import java.net.Socket;
import java.security.Security;

/**
 * Thread that connects to the Supervisor and hands over the established connection
 * to the ConnectorAtAgent.
 *
 */
public class SupervisorContacter implements Runnable {

	/**
	 * Holds the target that gets the socket and all progress and failure events.
	 */
	protected ConnectorAtAgent	myConnector ;
	protected String			mySupervisorHost ;
	protected int				mySupervisorPort ;
	protected ConfigNode		myConfiguration ;


	/**
	 * Create a SupervisorContacter.
	 * 
	 *
	 * @param	conn			the connector to hand the connection to
	 * @param	host			the Supervisor's host
	 * @param	port			the Supervisor's port
	 * @param	configuration	the configuration, may be null
	 */
	public SupervisorContacter(ConnectorAtAgent conn, String host, int port, ConfigNode configuration) {
		super() ;
		this.myConnector = conn ;
		this.mySupervisorHost = host ;
		this.mySupervisorPort = port ;
		this.myConfiguration = configuration ; 
	}


	/**
	 * Try to connect Supervisor, tell Connector about error until it succeeds, then
	 * set new socket and quit.	 
	 */
	public void run() {
		boolean connected = false ;
		// SSL is used only when a configuration is given and connector.usesSSL is true; otherwise
		// plain sockets are used.
		if (null != myConfiguration && myConfiguration.getBoolean("connector.usesSSL", false)) {
			try {
				// Prepare for SSL session. Initialize the security provider first
				Security.addProvider(new ID2());
			} catch (Exception e) {
				// A failure to add the provider is reported but does not stop the attempt, so
				// connecting goes on.
				myConnector.fireFailedToAddSecurityProvider(e.toString());
			}
			
			ConfigNode agentNode = myConfiguration.getNode("connector.ssl.client");
			ConfigNode defaultNode = myConfiguration.getNode("connector.ssl.default");
			// Settings under connector.ssl.client win, and connector.ssl.default fills the gaps.
			ConfigNodeWithDefault cnwd = new ConfigNodeWithDefault(agentNode, defaultNode);
		
			if ( cnwd.getNode("keys") != null ) {
				KeyCollector.addKey(cnwd.getNode("keys"));
			}
		
			KeyRing.getInstance();
			SSLContextFactory sslcf = new SSLContextFactory(cnwd);
			while ( ! connected ) {
				try {
					
					// The context is built anew on each try, so failures while building it are
					// retried in the loop as well.
					SSLClientContext ctx = sslcf.getClientContext();
	
					SSLSocketFactory factory = new SSLSocketFactory(ctx);
					Socket socket = factory.createSocket(mySupervisorHost, mySupervisorPort);
					
					// The flag is set before the handover, so an exception thrown by
					// supervisorContacted is still reported and followed by a sleep, but the loop
					// then ends.
					connected = true;
					// ... and terminate thread.
					myConnector.supervisorContacted(socket) ;
				} catch (Exception ioe) {
					// Cannot do much about this, signal it, sleep and try again.
					myConnector.fireFailedToContactSupervisorSSL(ioe.toString()) ;
					// Retries every 10 seconds with no limit; the thread ends only once a socket
					// is handed over.
					try { Thread.sleep(10000) ; } catch (InterruptedException ie) {}
				}
			}
			myConnector.fireSupervisorContactedSSL() ;

		} else {
			while ( ! connected ) {
				try {
					Socket socket = new Socket(mySupervisorHost, mySupervisorPort) ;
					connected = true ;
		
					// ... and terminate thread.
					myConnector.supervisorContacted(socket) ;
				} catch (IOException ioe) {
					// Cannot do much about this, signal it, sleep and try again.
					myConnector.fireFailedToContactSupervisor(ioe.getMessage()) ;
					// Same 10-second retry with no limit as the SSL path.
					try { Thread.sleep(10000) ; } catch (InterruptedException ie) {}
				}
			}
			
			// Sent only after the socket has been handed over.
			myConnector.fireSupervisorContacted() ;
		}
	}
}
