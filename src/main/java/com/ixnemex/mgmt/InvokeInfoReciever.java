/*
 * Receives MBean method invocation requests from a socket on its own thread and passes each to the
 * agent-side connector. The peer sends a String tag, followed by an invocation object when the tag
 * is "MBeanMethodInvokeInfo"; other tags are skipped. run loops until shutDown clears the flag or
 * a read fails, and any failure is reported to the connector.
 */
package com.ixnemex.mgmt;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;

public class InvokeInfoReciever implements Runnable {

	protected ConnectorAtAgent myConnectorAtAgent;
	protected ObjectInputStream myIn;
	protected Socket myListeningSocket;
	protected boolean myKeepRunning;
	
	public InvokeInfoReciever(ConnectorAtAgent theConnectorAtAgent, Socket theListeningSocket) {
		
		myConnectorAtAgent = theConnectorAtAgent;
		myListeningSocket = theListeningSocket;
		myKeepRunning = true;
		
	}
	
	public void run() {
		
		try {
			synchronized(myListeningSocket) {
				// Constructing the stream blocks until the sender's stream header arrives.
				myIn = new ObjectInputStream(myListeningSocket.getInputStream());
				// only the classes that an invocation is made of: names, plain values and the toolkit's own
				myIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
						"java.lang.*;java.util.*;javax.management.*;com.ixnemex.**;!*"));
			}
		    while (myKeepRunning) {
		    	String aTag = (String)myIn.readObject();
		    	// Rechecked after each blocking read so a request arriving after shutDown is not
		    	// dispatched.
		    	if (!myKeepRunning) { return; }
		    	
		    	if (aTag.equals("MBeanMethodInvokeInfo")) {
		    		MBeanMethodInvokeInfo MBeanMethodInvokeInfo = (MBeanMethodInvokeInfo)myIn.readObject();
		    		if (!myKeepRunning) { return; }
		    	  myConnectorAtAgent.mBeanInvokeMethod(MBeanMethodInvokeInfo.getMBean(), 
		    			MBeanMethodInvokeInfo.getMethod(), MBeanMethodInvokeInfo.getArgs(),
		    			MBeanMethodInvokeInfo.getArgsClasses(), MBeanMethodInvokeInfo.getReturnValueNumber());
		    	}
		    } 
		} 
	  catch(IOException e) {
				// Closing the stream in shutDown also ends up here, so a shutdown is reported as a
				// receive error too.
				myConnectorAtAgent.fireDataRecieveError(e.getMessage());
			} 
	  catch(ClassNotFoundException e) {
				myConnectorAtAgent.fireDataRecieveError(e.toString());
		}
	}
	
	public void shutDown() throws IOException {
		myKeepRunning = false;
		myIn.close();
	}

}
