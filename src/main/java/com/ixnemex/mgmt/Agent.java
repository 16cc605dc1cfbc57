package com.ixnemex.mgmt;

import com.ixnemex.mgmt.filter.FilterFactory;
import com.ixnemex.mgmt.log.CriticalLogger;
import com.ixnemex.mgmt.log.Logger;
import com.ixnemex.mgmt.log.LoggerFactory;
import com.ixnemex.service.ServiceSignalBroadcaster;
import com.ixnemex.service.ServiceSignalReceiver;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.NumberedNodeComparator;
import com.ixnemex.util.config.tree.NumberedNodeFilter;
import com.ixnemex.util.types.FilteringEnumerator;
import com.ixnemex.util.types.SortingEnumerator;

import java.util.Enumeration;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.NoSuchBroadcasterException;
import javax.management.NotificationFilter;

/**
	This class is intended to be the central singleton access point
	for this node and its agents.  It is instantiated and inited with 
	its configuration in init().
*/

public class Agent implements ServiceSignalReceiver
      {
      /**
       * Assigned by every constructor, so the most recently built Agent is the one getInstance
       * returns.
       */
      protected static Agent theInstance;
      protected String myDomain;
      protected MBeanServer myMBeanServer;
      protected BroadcastersConcentrator myBroadcastersConcentrator;
      protected ConnectorAtAgent myConnectorAtAgent;
      protected Vector myLoggers;
      protected ServiceStatus myServiceStatus;

      protected static final String theDomain = "domain";
      protected static final String theDefaultAgent = "default-agent";
      protected static final String theLog = "log";
      protected static final String theServiceStatus = "serviceStatus";
      protected static final String theFilterDefinitions = "filterdef";
      protected static final String theLoggerDefinitions = "loggerdef";
/**
	Constructor.  Registers this as the singleton instance.
*/
	public Agent()
		{
		// Set before the rest of construction, so code that runs during construction can already
		// reach this instance through getInstance().
		theInstance=this;
		myLoggers=new Vector();
		}
/**
	Constructor.  A Logger configuration ConfigNode will be looked for.  domain is used to find management parameters.
*/
	public Agent(ConfigNode property_theInstance) throws NoSuchBroadcasterException
		{
		this();
        myDomain = property_theInstance.get(theDomain);
        myMBeanServer = MBeanServer.init();

        // this Creates myBroadcasterConcentrator, this is in case there isnt any other broadcastersConcentrator connected to this agent.
        boolean connectToSupervisor = property_theInstance.getBoolean("connectToSupervisor", false) || property_theInstance.getBoolean("supervisor.connect", false);
        myBroadcastersConcentrator = BroadcastersConcentrator.getInstance();
        if(null==myBroadcastersConcentrator)
            myBroadcastersConcentrator = new BroadcastersConcentrator(myDomain, connectToSupervisor);
        // A reused concentrator may still hold listeners from an earlier Agent. Clearing them
        // keeps loggers from being registered twice.
        myBroadcastersConcentrator.removeAllNotificationListeners();

        // This instantiates the configured loggers.  They are added as notification listeners in myBroadcasterConcentrator
        ConfigNode logNode = property_theInstance.getNode(theLog);
        // Without a log node, no loggers are created.
        if(logNode != null)
			instantiateLoggers(logNode);

		myConnectorAtAgent = ConnectorAtAgent.init(myDomain, property_theInstance);

		ConfigNode serviceStatus = property_theInstance.getNode(theServiceStatus);
		if(null!=serviceStatus)
		    myServiceStatus = new ServiceStatus(myDomain, serviceStatus);
			
		// Registered last, so service signals only reach a fully built agent.
		ServiceSignalBroadcaster.getInstance().registerServiceSignalReciever(this);

		}
	
      public void callBeforeShutdown()
            {
    		if(null!=myServiceStatus)
		        myServiceStatus.callBeforeShutdown();
		    }
			
	  public Enumeration enumerateLoggersConfigurations(ConfigNode theMap)
			{
			Enumeration e = theMap.children();
			FilteringEnumerator fe = new FilteringEnumerator(e, new NumberedNodeFilter());
			// Only numbered children are returned, in ascending number order.
			return new SortingEnumerator(fe, new NumberedNodeComparator());
			}
	
	public String getDomain(){return myDomain;}
	/**
		returns the singleton instance of Agent which can be used by other classes for inspection of filters etc.
	*/
	public static Agent getInstance(){return theInstance;}

	public ServiceStatus getServiceStatus()    { return myServiceStatus; }
	public int getStatus()                  { if(null!=myServiceStatus) return myServiceStatus.getStatus(); return -1; }
    /**
		creates an Agent from the given configuration, or from a default
		configuration if node is null
	*/
	public static void init(ConfigNode node) throws NoSuchBroadcasterException
		{
		// The default setup uses domain "default" and one stderr logger with filter "none", and is
		// flagged as the default agent.
		if(node == null )
			{
			// set up some default configuration
			node = new ConfigNode();
			node.setCaseIgnore();

			node.set(theDomain, "default");
			node.set("log.1.type", "stderr");
			node.set("log.1.filter", "none");
			node.setBoolean(theDefaultAgent, true);
			}

		Agent a = new Agent(node);
		}
	
/**
	Reads the agent configuration, calls init(ConfigNode) with it and then creates a ConfigurationReader for the broadcasters concentrator.
*/
	public static void init(String configFileName, String[] args, String[] remainingArgs) throws NoSuchBroadcasterException
		{
		ConfigNode configuration = ConfigurationReader.getAgentConfiguration(configFileName, args,remainingArgs);
		init(configuration);
		
		// This relies on theInstance, which init(configuration) has just set.
		ConfigurationReader configurationReader = new ConfigurationReader(theInstance.myBroadcastersConcentrator, configFileName, args, remainingArgs);
		}
		
      public void setRunningState(int runningState)
            { 
    		// Running state 0 is treated as shutdown.
    		if(runningState == 0)
     		    callBeforeShutdown();
		    }
			
	public void setStatus(int status)	
		{
		if(null!=myServiceStatus)
		    myServiceStatus.setStatus(status);
			}

    
/**
	Reads the loggerNode ConfigNodes from the ConfigNode (sorted) and instantiates them with the factory classes and adds them as listeners in myBroadcastersConcentrator.  Configurations of the loggers are treated here.  The actual loggers are constructed by the LoggerFactory.
*/
	protected void instantiateLoggers(ConfigNode config)
		{
		// Both factories are set up before any logger node is read, because getLogger and
		// getFilter use them.
		LoggerFactory.init(config.getNode(theLoggerDefinitions));
		FilterFactory.init(config.getNode(theFilterDefinitions));
		// Loggers are created in ascending number order, for example log.1 before log.2.
		Enumeration loggerNodes = new SortingEnumerator(new FilteringEnumerator(config.children(), new NumberedNodeFilter()),new NumberedNodeComparator());
		ConfigNode loggerNode;
		Logger nextLogger;
		while(loggerNodes.hasMoreElements())
			{
			loggerNode = (ConfigNode)loggerNodes.nextElement();
			// A logger that fails is reported and skipped, and the remaining loggers still load.
			try{
				nextLogger = LoggerFactory.getLogger(loggerNode);
				myLoggers.addElement(nextLogger);
				NotificationFilter filter = FilterFactory.getFilter(loggerNode.get("filter"));
				myBroadcastersConcentrator.addNotificationListener(nextLogger, filter, null);
				}
			catch(Exception e)
				{
				String errorMessage = e.getMessage();
				// Some exceptions carry no message, so toString is used in its place.
				errorMessage = (errorMessage==null) ? e.toString() : errorMessage;
				CriticalLogger.log(errorMessage);
				}
			}
		}
	}
