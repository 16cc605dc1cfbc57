package com.ixnemex.mgmt.log;

import com.ixnemex.util.config.tree.ConfigNode;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

import javax.management.Notification;

/**
 * connects to the log to the output the more generic streams
 * , which include standard err, standard out, or TCP sockets, to
 * which the system will attempt to connect (and maintain the connection)
 * to the specified host and port.
 *
 */
public class StreamLogger extends Logger
{
    public static final String theType = "type";
    public static final String theHost = "host";
    public static final String thePort = "port";

    protected PrintStream myOut;

    protected String myHost;
    protected int myPort = -1;

    /** init by the spec stored in the configuration passed in.
     */
    public StreamLogger(ConfigNode config)
            throws Exception
    {
        super(config);

        String displayName = null;

        if (config.get(theType).equalsIgnoreCase("stderr"))
        {
            myOut = System.err;
            displayName = "stderr";
        }
        else if (config.get(theType).equalsIgnoreCase("stdout"))
        {
            myOut = System.out;
            displayName = "stdout";
        }
        else
        {
            String host = config.get(theHost);
            String port = config.get(thePort);
            // Host and port are only used for socket output; stderr and stdout leave myHost null
            // and myPort -1, which toString shows as "stream(null,-1)".
            myHost = host == null ? "localhost" : host;
            myPort = Integer.parseInt(port == null ? "5151" : port);
            displayName = myHost + ":" + myPort;
        }
            // build the objectname
            //
        myObjectName.addProperties("type=StreamLogger,displayName=Logger on " + displayName);
    }

    public void handleNotification(Notification notification, Object handback)
    {
        String text = formatFullText(notification);
        log(text);
    }

    public synchronized void log(String text)
    {
        try
        {
            // Connects lazily, and again after any failure, so one lost socket does not end
            // logging.
            if (myOut == null)
                myOut = new PrintStream(new Socket(myHost, myPort).getOutputStream(), true);
            myOut.println(text);
            if (myOut.checkError())
                throw new IOException("the stream to " + myHost + ":" + myPort + " failed");
        }
        catch (IOException io)
        {
            // Drops the stream so the next call reconnects; the text that failed is lost. For
            // stderr or stdout, myHost is null, so the stream is kept.
            if (myHost != null)
                myOut = null;
        }
    }

    public String toString()
    {
        return "stream(" + myHost + "," + myPort + ")";
    }
}
