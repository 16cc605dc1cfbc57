package com.ixnemex.mgmt;

import com.ixnemex.mgmt.supervisor.SupervisorStandIn;
import com.ixnemex.net.ssl.SSLContextFactory;
import com.ixnemex.net.ssl.SSLContextFactoryTest;
import com.ixnemex.net.ssl.jsse.SSLServerSocketFactory;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.ObjectName;

import junit.framework.TestCase;

/**
 * L17: the agent's link to its supervisor, played by the stand-in of stubs/: the agent connects, over
 * a plain socket or over SSL (connector.usesSSL), the supervisor has it invoke MBean methods and gets
 * the return values, adds a listener to the concentrator and gets its notifications.
 */
public class SupervisorLinkTest extends TestCase
{
	protected void tearDown()
	throws Exception
	{
		Agent.getInstance().setRunningState(0);
		Agent.init(null);
	}

	/** Starts an agent with these connector settings and runs the supervisor's side against it. */
	void link(String theDomain, ServerSocket theListener, String theSettings, String theContactedType)
	throws Exception
	{
		SupervisorStandIn supervisor = new SupervisorStandIn(theListener);
		// a concentrator of the agent's own, as in a program that starts it
		BroadcastersConcentrator earlier = BroadcastersConcentrator.getInstance();
		if (earlier != null) {
			earlier.removeAllNotificationListeners();
			MBeanServer.getInstance().unregisterMBean(earlier.getObjectName());
			BroadcastersConcentrator.theInstance = null;
		}
		try {
			File config = File.createTempFile("agent", ".cfg");
			config.deleteOnExit();
			Files.write(config.toPath(), ("domain=" + theDomain + "\nserviceStatus.heartbeatfrequency=1\nsupervisor.connect=true\n"
				+ "supervisor.host=127.0.0.1\nsupervisor.port=" + theListener.getLocalPort() + "\n" + theSettings).getBytes());
			Agent.init(config.getPath(), new String[0], new String[0]);
			supervisor.accept();
			assertEquals(theDomain, supervisor.myDomain);
			ObjectName status = supervisor.find(theDomain, "servicestatus");
			assertEquals(new Integer(ServiceStatus.theRunningService), supervisor.invoke(status, "getStatus", new Object[0], new Class[0]));
			assertTrue(supervisor.invoke(status, "noSuchMethod", new Object[0], new Class[0]) instanceof InvocationTargetException);

			supervisor.addNotificationListener(supervisor.myConcentrator, 7, null, "handback");
			// what the concentrator kept until the supervisor listens comes now
			supervisor.invoke(supervisor.myConcentrator, "setSuperBroadcastersConcentratorListens",
				new Object[] {Boolean.TRUE, null}, new Class[] {boolean.class, String[].class});
			Object[] received;
			boolean early = false;
			do {
				received = supervisor.nextNotification();
				// sent before the link was up
				early |= ((Notification)received[0]).getMessage().equals("MBean of type AgentConnector added to the MBean server");
			}
			while (!((Notification)received[0]).getType().equals(theDomain + ".connector." + theContactedType));
			assertTrue(early);
			assertEquals("handback", received[1]);
			assertEquals(new Integer(7), received[2]);
		}
		finally {
			supervisor.close();
		}
	}

	public void testPlainSocket()
	throws Exception
	{
		link("plain", new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")), "", "supervisorContactedOper");
	}

	public void testSsl()
	throws Exception
	{
		// the supervisor's certificate and key by a CA that the agent trusts through its store
		SSLContextFactoryTest.certificates();
		ConfigNode trust = SSLContextFactoryTest.clientConfig();
		ServerSocket listener = new SSLServerSocketFactory(new SSLContextFactory(trust, SSLContextFactoryTest.serverKeeper())
			.getServerContext()).createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		link("ssl", listener, "connector.usesSSL=true\nconnector.ssl.client.trust=" + trust.get("trust")
			+ "\nconnector.ssl.client.trust.store=" + trust.get("trust.store") + "\n", "supervisorContactedSSLOper");
	}

	/** The agent reads of an invocation only the classes that invocations are made of. */
	public void testOtherClassesRefused()
	throws Exception
	{
		final StringBuilder got = new StringBuilder();
		ConnectorAtAgent connector = new ConnectorAtAgent("refusing", new ConfigNode(), "127.0.0.1", 0) {
			public void fireDataRecieveError(String theMessage) { got.append("error ").append(theMessage).append(';'); }
			public void mBeanInvokeMethod(ObjectName theName, String theMethod, Object[] theArgs, Class[] theClasses,
				Integer theNumber) { got.append("invoked ").append(theMethod).append(';'); }
		};
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
		out.writeObject("MBeanMethodInvokeInfo");
		out.writeObject(new MBeanMethodInvokeInfo(new ObjectName("refusing.agent", "type=ServiceStatus"), "setName",
			new Object[] {new Integer(1)}, new Class[] {int.class}, new Integer(-1)));
		out.writeObject("MBeanMethodInvokeInfo");
		out.writeObject(new MBeanMethodInvokeInfo(new ObjectName("refusing.agent", "type=ServiceStatus"), "setFile",
			new Object[] {new File("x")}, new Class[] {File.class}, new Integer(-1)));
		out.close();
		final java.io.InputStream in = new java.io.ByteArrayInputStream(bytes.toByteArray());
		new InvokeInfoReciever(connector, new java.net.Socket() {
			public java.io.InputStream getInputStream() { return in; }
		}).run();
		assertEquals("invoked setName;error filter status: REJECTED;", got.toString());
	}
}
