package com.ixnemex.mgmt;

import com.ixnemex.util.config.tree.ConfigNode;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Broadcasts a status report on start, on every status change, and once per heartbeat period until
 * shutdown.
 */
public class ServiceStatus extends Broadcaster implements Runnable {


	// Status of the service that we represent
  	protected int				myStatusValue ;
	 
	// Frequency in which we are to send status reports, i.e. how often the service
	// should get a chance to claim status by signalling.
	protected int				myHeartbeatFrequency ;
	
	// Heartbeat-timeout in which the service must report (signal)
	protected int				myTimeoutTime ;
	
	// The HeartBeat thread is running?
	protected boolean			myServiceStatusThreadActive ;


	/**
	 * Value used by service to report its status.
	 */
	public final static int theRunningService = 1 ;
 
	/**
	 * Value used by service to report its status.
	 */
	public final static int theNotStartedService = 2 ;
  
	/**
	 * Value used by service to report its status.
	 */
	public final static int thePartlyFunctionalService = 3 ;
 
	/**
	 * Value used by service to report its status.
	 */
	public final static int theOutOfOrderService = 4 ;
 
	/**
	 * Value used by service to report its status.
	 */
	public final static int theNotRespondingService = 5 ;
 
	/**
	 * Notification type used to send a serviceStatus report notification.
	 */
	public final static String theServiceStatusReport = "agent.servicestatus" ;
  
	protected final static String theHeartBeatFreq		= "heartbeatfrequency" ;
	protected final static String theTimeoutInterval	= "timeout" ;


	/**
	 * Empty constructor.
	 */
	public ServiceStatus() {
	}


	/**
	 * Create the status-service.
	 */
	public ServiceStatus(String agentDisplayName, ConfigNode agentConfig)
									throws MalformedObjectNameException {

		// Construct our ServiceStatus object
	    myHeartbeatFrequency 	= agentConfig.getInt(theHeartBeatFreq, 30) ;
    	// Both values are read in seconds; defaults are 30 and 60 seconds.
    	myTimeoutTime			= agentConfig.getInt(theTimeoutInterval, 60) ;
    	myStatusValue			= theRunningService ;
    	// The flag must be set before the thread starts, or run() would skip its loop after the
    	// first report.
    	myServiceStatusThreadActive = true ;
    
    	// Init this object.
    	init(new ObjectName(agentDisplayName + ":" +
    										 "type=servicestatus, displayName=ServiceStatus@" + agentDisplayName)) ;   

		// Register our status-report-notification.
		myNotificationTable.put(theServiceStatusReport,
			new ID2Notification(this,
								"oper",
								1,
								theServiceStatusReport,
								"ServiceStatusreport: status={0}, heartbeatFrequency={1}, timeoutTime={2}",
								myObjectName)) ;
    
    	// ... and start the thread.
    	new Thread(this,"ServiceStatus").start() ;
	}

    public void callBeforeShutdown () {
    
		// Set status indicating that we are about to die, and stop the thread.
	    setStatus(theNotStartedService) ;
	    // The loop only checks this flag after it wakes, so one more heartbeat report can still go
	    // out after shutdown.
	    myServiceStatusThreadActive = false ;
	    // setStatus already sent a report, so this sends a second, identical one.
	    sendStatusReport() ;
    }
    

    /**
     * Read our status.
     *
     * @return one of the static values from this class.
     */
  	public int getStatus() {
  		return myStatusValue ;
  	}


  	/**
  	 * Sends one report at once, then one every myHeartbeatFrequency seconds; with 30 the thread
  	 * sleeps 30000 ms between reports.
  	 */
  	public void run() {
  
  		// Ok now signal status-report according to a heartbeat-frequency.
  		sendStatusReport() ;
		while ( myServiceStatusThreadActive ) {
			// An interrupt only shortens the current sleep; it does not end the loop.
			try { Thread.sleep(1000 * myHeartbeatFrequency) ; } catch (InterruptedException ie) {}
			sendStatusReport() ;
		}  
  	}


  	/**
  	 * The arguments fill {0}, {1} and {2} of the registered message, as status, frequency and
  	 * timeout.
  	 */
  	public void sendStatusReport() {

		// Send notification
		fireNotification(	theServiceStatusReport,
							new Object [] { new Integer(myStatusValue), new Integer(myHeartbeatFrequency), new Integer(myTimeoutTime)}) ;
								
  	}
  

  	public void setStatus(int value) {
  	
  		myStatusValue = value ;
  	
  		// Send a report.
  		sendStatusReport() ;
  	}

}
