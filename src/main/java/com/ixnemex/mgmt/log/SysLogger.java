package com.ixnemex.mgmt.log;

import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.ConfigNodeWithDefault;
import com.ixnemex.util.log.syslog.Syslog;

import java.net.SocketException;

import javax.management.Notification;
import javax.management.NotificationListener;

/** an ID2 logger implementation for output to a syslog-compliant server or daemon.
 */
public class SysLogger extends Logger implements NotificationListener
{
        //-------------------------------------------
        // config entries
        //-------------------------------------------

    protected Syslog mySyslog;

    protected String myHost;
    protected int myPort;
    protected int myFacility;

    protected static final String theHost             = "host";
    protected static final String thePort             = "port";
    protected static final String theFacility         = "facility";

    protected static ConfigNode theDefaultConfig = new ConfigNode();
    
    static
    {
        theDefaultConfig.set(theHost, "localhost");
        theDefaultConfig.setInt(thePort, 754);
        theDefaultConfig.set(theFacility, "local7");
    }

    public String toString()
    {
        return "syslog(" + myHost + "," + myPort + "," + myFacility + ")";
    }

    public SysLogger(ConfigNode config)
      throws Exception
    {
        super(config);

        ConfigNode configuration = new ConfigNodeWithDefault(config, theDefaultConfig);

            // extract configuration data
        myHost      = configuration.get(theHost);
        // Reads the raw config, not the defaulted view, with 754 as its own fallback.
        myPort      = config.getInt(thePort, 754);

            // the facility string is extracted as a string, then we must hunt for
            // its value in the known facilities
            //
        myFacility = -1;
        String facility = configuration.get(theFacility);
        try
        {
            // A facility can be given as a number or as a name, matched without case; its index in
            // Syslog.theFacilityNames is the code used.
            myFacility = Integer.parseInt(facility);
        }
        catch (NumberFormatException nfe)
        {
            for (int index = 0; index < Syslog.theFacilityNames.length; index++)
            {
                if (Syslog.theFacilityNames[index].equalsIgnoreCase(facility))
                {
                    myFacility = index;
                    break;
                }
            }
        }
        // Stays -1 only when the value is neither a number nor a known name. A number is accepted
        // as it is, including a negative one other than -1.
        if (myFacility < 0)
        {
            throw new IllegalArgumentException("Unknown syslog facility: " +
                                                configuration.getFullKey() + "=" + facility);
        }

        // init the object name.
        //
        myObjectName.addProperties("type=sysLogger, host=" + myHost + ",displayName=syslog to " + myHost);

            // attempt to open the connection (just to make sure
            // this isnt going to be an unhandled program exit),
            // but ignore it if we cant
            //
        try { getSyslog(); }
        catch (SocketException se)
        {
            CriticalLogger.log("Syslogger failed to create socket. " + se.getMessage());
        }
    }

    protected Syslog getSyslog()
       throws SocketException
    {
            // create assuring a guarantee of non-null mySyslog.
            // if it cant be created, the SocketException is passed on
            //
        if (mySyslog == null)
        {
            // The thread that first creates the connection gives its name to the Syslog object,
            // and that name is kept for all later messages.
            mySyslog = new Syslog(myHost, myPort, Thread.currentThread().getName(), 0);
        }

        return mySyslog;
    }

        // acept the message to be logged.
        //
    public void handleNotification(Notification notification, Object handback)
    {
        log(notification);
    }

        // logs the notification
        //
    public void log(Notification notification)
    {
        // Oper severities 5 to 1 map to priorities 2 to 6, and other values stay at 6; the trace
        // class always uses 7.
        int severity = 6;

        if (notification instanceof ID2Notification)
        {
            int check = ((ID2Notification) notification).getSeverity();

                // map the notification severity onto a syslog priority
                //
            if (((ID2Notification) notification).getNotificationClass().equals("oper"))
            {
                if (check == 5) severity = 2;
                if (check == 4) severity = 3;
                if (check == 3) severity = 4;
                if (check == 2) severity = 5;
                if (check == 1) severity = 6;
            }

            if (((ID2Notification) notification).getNotificationClass().equals("trace"))
            {
                severity = 7;
            }
        }

        try
        {
            getSyslog().syslog(myFacility, severity, formatFullText(notification));
        }
        catch (Exception e)
        {
            // When syslog cannot be reached, the fields are written to stderr instead. The class
            // and severity strings run into the message with no separator between them.
            System.err.print(notification.getTimeStamp().toString() + "   ");
            if (notification instanceof ID2Notification)
            {
                System.err.print(((ID2Notification) notification).getNotificationClass() + "   ");
                System.err.print(((ID2Notification) notification).getSeverityAsString());
            }
            System.err.println(notification.getMessage());
        }
    }

    /**
     * Setting host or port after the connection exists has no effect until mySyslog is rebuilt.
     */
    public void setHost(String host)
    {
        myHost = host;
    }

    public void setPort(int port)
    {
        myPort = port;
    }
}
