/*
 * Stand-in: a plain replacement for the supervisor, the server that commands the management
 * agents of other machines (com.ixnemex.mgmt.ConnectorAtAgent connects to it), which is not part
 * of this project. It accepts one agent, reads what the agent sends on connecting (its domain, the
 * name of its broadcasters concentrator and the names of its MBeans), asks it to invoke MBean
 * methods, addNotificationListener among them, and receives the return values and the
 * notifications. Nothing more of a supervisor is here.
 */
package com.ixnemex.mgmt.supervisor;

import com.ixnemex.mgmt.Agent;
import com.ixnemex.mgmt.MBeanMethodInvokeInfo;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.ObjectName;
import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocketFactory;

public class SupervisorStandIn
{
	protected ServerSocket myServerSocket;
	protected Socket mySocket;
	protected ObjectOutputStream myOut;
	protected ObjectInputStream myIn;
	protected int myNextReturnValueNumber;
	/** Notifications that arrived while a return value was awaited, oldest first. */
	protected Vector myNotifications = new Vector();

	/** What the agent sent on connecting. */
	public String myDomain;
	public ObjectName myConcentrator;
	public Vector myMBeans = new Vector();

	public SupervisorStandIn(ServerSocket theServerSocket)
	{
		myServerSocket = theServerSocket;
	}

	/** Accepts one agent and reads its domain, its concentrator's name and its MBeans' names. */
	public void accept() throws IOException, ClassNotFoundException
	{
		mySocket = myServerSocket.accept();
		// The agent opens its input first and writes only once it has read this stream's header.
		myOut = new ObjectOutputStream(mySocket.getOutputStream());
		myOut.flush();
		myIn = new ObjectInputStream(mySocket.getInputStream());
		myDomain = (String)myIn.readObject();
		myConcentrator = (ObjectName)myIn.readObject();
		int count = ((Integer)myIn.readObject()).intValue();
		for (int i = 0; i < count; i++)
			myMBeans.addElement(myIn.readObject());
	}

	/** The name of the agent's first MBean with this domain and type, or null. */
	public ObjectName find(String theDomain, String theType)
	{
		for (int i = 0; i < myMBeans.size(); i++)
			if (((ObjectName)myMBeans.elementAt(i)).getDomain().equals(theDomain)
				&& ((ObjectName)myMBeans.elementAt(i)).containsKeyValuePair("type", theType))
				return (ObjectName)myMBeans.elementAt(i);
		return null;
	}

	/** Asks the agent to invoke a method of one of its MBeans, and returns what it returned. */
	public synchronized Object invoke(ObjectName theMBean, String theMethod, Object[] theArgs, Class[] theClasses)
		throws Exception
	{
		Integer number = new Integer(myNextReturnValueNumber++);
		myOut.writeObject("MBeanMethodInvokeInfo");
		myOut.writeObject(new MBeanMethodInvokeInfo(theMBean, theMethod, theArgs, theClasses, number));
		myOut.flush();
		while (true)
		{
			Object[] message = read();
			if (message[0].equals("returnValue") && number.equals(message[1]))
				return message[2];
		}
	}

	/** Registers a listener, known to the agent by its number, with one of the agent's MBeans. */
	public void addNotificationListener(ObjectName theMBean, int theListener, NotificationFilter theFilter, Object theHandback)
		throws Exception
	{
		invoke(theMBean, "addNotificationListener", new Object[] {new Integer(theListener), theFilter, theHandback},
			new Class[] {Integer.class, NotificationFilter.class, Object.class});
	}

	/** The next notification from the agent: {notification, handback, listener number}. */
	public synchronized Object[] nextNotification() throws Exception
	{
		while (myNotifications.isEmpty())
			read();
		return (Object[])myNotifications.remove(0);
	}

	// reads one message of the agent: a notification is kept, a return value is returned
	protected Object[] read() throws Exception
	{
		String tag = (String)myIn.readObject();
		if (tag.equals("notification"))
		{
			myNotifications.addElement(new Object[] {myIn.readObject(), myIn.readObject(), myIn.readObject()});
			return new Object[] {tag};
		}
		Integer number = (Integer)myIn.readObject();
		return new Object[] {tag, number, myIn.readObject()};
	}

	public void close() throws IOException
	{
		if (mySocket != null)
			mySocket.close();
		myServerSocket.close();
	}

	/**
	 * SupervisorStandIn port [agent-config [agent switches]]: waits on 127.0.0.1:port for an agent
	 * (with SSL when javax.net.ssl.keyStore is set), after starting one in this program from the
	 * config file if given, then prints what the agent sent, the MBean server's version that it asks
	 * for, and the notifications of the agent's concentrator until the agent goes.
	 */
	public static void main(String[] args) throws Exception
	{
		ServerSocketFactory factory = System.getProperty("javax.net.ssl.keyStore") == null ?
			ServerSocketFactory.getDefault() : SSLServerSocketFactory.getDefault();
		SupervisorStandIn supervisor = new SupervisorStandIn(
			factory.createServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getByName("127.0.0.1")));
		if (args.length > 1)
		{
			String[] switches = new String[args.length - 2];
			System.arraycopy(args, 2, switches, 0, switches.length);
			Agent.init(args[1], switches, new String[switches.length]);
		}
		supervisor.accept();
		System.out.println("agent domain: " + supervisor.myDomain);
		System.out.println("concentrator: " + supervisor.myConcentrator);
		for (int i = 0; i < supervisor.myMBeans.size(); i++)
			System.out.println("MBean: " + supervisor.myMBeans.elementAt(i));
		System.out.println("getMBeanServerVersion returned: " + supervisor.invoke(
			supervisor.find("JMImplementation", "MBeanServerDelegate"), "getMBeanServerVersion", new Object[0], new Class[0]));
		supervisor.addNotificationListener(supervisor.myConcentrator, 1, null, null);
		// Hands over what the concentrator kept while no supervisor listened.
		supervisor.invoke(supervisor.myConcentrator, "setSuperBroadcastersConcentratorListens",
			new Object[] {Boolean.TRUE, null}, new Class[] {boolean.class, String[].class});
		try
		{
			while (true)
				System.out.println("notification: " + ((Notification)supervisor.nextNotification()[0]).getMessage());
		}
		catch (EOFException e)
		{
			System.out.println("the agent went");
		}
		System.exit(0);
	}
}
