/*
 * A JUnit suite that checks LoggerFactory against several stream logger configurations, each case
 * holding its own config and the toString text it expects. suite() builds the one static
 * notification every case logs, so it has to run before any runTest. When a case has a port, setUp
 * opens a server socket and a thread that accepts one connection. runTest then logs the
 * notification and prints the line the socket received, and tearDown closes the server socket.
 */
package com.ixnemex.mgmt.log;

import com.ixnemex.mgmt.ID2Notification;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import javax.management.ObjectName;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class ModuleTest
    extends TestCase
{
    protected ConfigNode myConfig = null;
    protected String myComparison = null;

    protected int myPort = -1;
    protected BufferedReader myBufferedReader;
    protected ServerSocket myServerSocket;

    protected static ID2Notification myNotification;

    protected static int myTestCaseNum = 0;

    public ModuleTest(ConfigNode config, String comparison)
    {
        // The static counter names the cases "Test case #1", "#2" and so on, and suite() resets it
        // to zero.
        super("Test case #" + ++myTestCaseNum);
        // The config is cloned because suite() keeps calling set on the same node after each case
        // is added.
        myConfig = (ConfigNode) config.clone();
        myComparison = comparison;
    }

    public ModuleTest(ConfigNode config, String comparison, int port)
    {
        this(config, comparison);
        myPort = port;
    }

    public void runTest()
        throws Throwable
    {
        Throwable thrown = null;
        Logger logger = null;
        // The stderr and stdout cases expect "stream(null,-1)" because StreamLogger ignores host
        // and port for those types.
        assertEquals(myComparison, (logger = LoggerFactory.getLogger(myConfig)).toString());

        logger.handleNotification(myNotification, null);

        if (myBufferedReader != null)
        {
            try
            {
                // The logger connects only when it first logs, so this pause gives its line time
                // to reach the accepted socket before readLine.
                Thread.sleep(500);
            }
            catch (InterruptedException ie)
            {
            }
            System.out.println(myBufferedReader.readLine());
        }
    }

        /** Just creates the socket if needed, and spins off its listener
         */
    protected void setUp()
      throws Exception
    {
            // if there's no socket needed, return.
            //
        if (myPort <= 0) return;

        // The port must match the logger's port, or handleNotification finds no listener.
        myServerSocket = new ServerSocket(myPort);
        new Thread("SocketAcceptor")
        {
            public void run()
            {
                Socket socket;
                try
                {
                    socket = myServerSocket.accept();
                    myBufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                }
                catch (Exception e)
                {
                    System.out.println("Error in socket acceptor : " + e);
                }
            }
        }
        .start();
    }

    public static Test suite()
        throws Exception
    {
        TestSuite result = new TestSuite();
        myTestCaseNum = 0;

        myNotification = new ID2Notification(result, "class", 1234, "test.sample", "a={0},b={1}", new ObjectName("type=Test,displayName=SOURCE,key1=KEY1,key2=KEY2"));
        myNotification.setUserData(new Object[] {"1", "2", "3"});
        myNotification.setTimeStamp(new Date());

        ConfigNode config = new ConfigNode();
        config.set("type", "stderr");
        config.set("host", "localhost");
        config.set("port", "5152");
        result.addTest(new ModuleTest(config, "stream(null,-1)"));

        config.set("type", "stdout");
        result.addTest(new ModuleTest(config, "stream(null,-1)"));

        config = new ConfigNode();
        config.set("type", "stream");
        // This fresh node has no host or port, so StreamLogger falls back to localhost and 5151,
        // which matches the server.
        result.addTest(new ModuleTest(config, "stream(localhost,5151)", 5151));

        String host = "localhost";
        try
        {
            // If the lookup throws, the host stays "localhost".
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) { }
        config.set("host", host);
        config.set("port", "9098");
        result.addTest(new ModuleTest(config, "stream(" + host + ",9098)", 9098));


        return result;
    }

    protected void tearDown()
      throws Exception
    {
        // Closing the server socket frees the port for the next case; cases with no port leave it
        // null.
        if (myServerSocket != null)
            myServerSocket.close();
    }


}
