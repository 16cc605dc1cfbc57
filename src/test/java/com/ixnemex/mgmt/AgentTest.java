/*
 * Starts an agent from a configuration file written into Openssl.dir, with loopback TCP and UDP
 * listeners on free ports to catch what its stream and syslog loggers send. It then reads back the
 * files its file loggers wrote. The Agent instance is shared by all the tests, and tearDown stops
 * its heartbeat and re-initialises it, so no test inherits another's loggers or domain. Further
 * tests build the filter trees, reconnect a stream logger to a listener rebound on the same port,
 * and find a registered MBean by one of its name properties.
 */
package com.ixnemex.mgmt;

import com.ixnemex.Openssl;
import com.ixnemex.mgmt.filter.FilterFactory;
import com.ixnemex.mgmt.log.FileLogger;
import com.ixnemex.mgmt.log.StreamLogger;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import junit.framework.TestCase;

/**
 * L17: the agent as Agent.init(file, args, remaining) starts it from its configuration: loggers to a
 * file with rotation, to a TCP listener, to a UDP syslog listener and to a java: class, each behind
 * its filter, and the ServiceStatus heartbeat.
 */
public class AgentTest extends TestCase
{
	/** Stops the heartbeat and leaves a default agent to the tests that follow. */
	protected void tearDown()
	throws Exception
	{
		Agent.getInstance().setRunningState(0);
		Agent.init(null);
	}

	/** All that the file logger with this prefix wrote, file after file, and the number of files. */
	String logged(String thePrefix, int[] theFiles)
	throws Exception
	{
		String result = "";
		// The count is reset on each call, so one array can serve several calls in a row.
		// listFiles gives no order, so the joined text is only searched, never compared whole.
		theFiles[0] = 0;
		for (File f : Openssl.dir.listFiles())
			if (f.getName().startsWith(thePrefix + "-")) {
				result += new String(Files.readAllBytes(f.toPath()));
				theFiles[0]++;
			}
		return result;
	}

	public void testAgentLogsThroughItsConfiguredLoggers()
	throws Exception
	{
		// Port 0 takes a free port and the backlog of 1 is enough for the one stream logger.
		ServerSocket tcp = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// Both listeners time out after ten seconds, so a logger that never sends fails the test
		// instead of hanging it.
		tcp.setSoTimeout(10000);
		udp.setSoTimeout(10000);
		File config = Openssl.file("agent.cfg");
		// The file logger rotates every second (ISO-8601 PT1S) and keeps only oper records above
		// notice. The stream logger has no filter, the syslog logger keeps class oper, and log.4
		// names a logger class after java:.
		Files.writeString(config.toPath(), "domain=test\nserviceStatus.heartbeatfrequency=1\n"
			+ "log.1.type=file\nlog.1.prefix=" + Openssl.file("warn") + "\nlog.1.period=PT1S\n"
			+ "log.1.filter=class = oper & severity > notice\n"
			+ "log.2.type=stream\nlog.2.host=127.0.0.1\nlog.2.port=" + tcp.getLocalPort() + "\nlog.2.filter=none\n"
			+ "log.3.type=syslog\nlog.3.host=127.0.0.1\nlog.3.port=" + udp.getLocalPort() + "\nlog.3.facility=local3\n"
			+ "log.3.filter=class = oper\n"
			+ "log.4.type=java:" + FileLogger.class.getName() + "\nlog.4.prefix=" + Openssl.file("all") + "\nlog.4.filter=none\n");
		// A one-element array that receives the argument that is not a switch.
		String[] remaining = new String[1];
		// a switch of the command line overrides the file
		Agent.init(config.getPath(), new String[] {"-log.3.facility", "local4", "input"}, remaining);
		assertEquals("input", remaining[0]);
		Broadcaster source = new Broadcaster();
		source.init("test source");
		source.fireNotification("test.warning", new Object[] {"w1"});

		Socket peer = tcp.accept();
		peer.setSoTimeout(10000);
		BufferedReader stream = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		boolean trace = false;
		String line;
		// The unfiltered stream logger sees every record, so a trace line must come before the
		// heartbeat report ends the loop.
		while (!(line = stream.readLine()).contains("ServiceStatusreport: status=1, heartbeatFrequency=1"))
			trace |= line.contains(" trace ");
		assertTrue(trace);
		// Syslog priority is facility times 8 plus severity: 20*8+4 = 164. The file's local3 would
		// give 19*8+4 = 156, so <164> shows the switch won.
		String packet;
		do {
			DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
			udp.receive(p);
			packet = new String(p.getData(), 0, p.getLength());
			assertFalse(packet, packet.contains(" trace "));
		}
		while (!packet.contains("test.warning: w1"));
		// local4 (20) and warning (4)
		assertTrue(packet, packet.startsWith("<164>"));

		// Two and a half seconds cover more than two one-second rotation periods, which the check
		// of at least two files relies on.
		Thread.sleep(2500);
		int[] files = new int[1];
		String warnings = logged("warn", files);
		assertTrue(warnings, warnings.contains("oper    warning test.warning: w1"));
		// The filter severity > notice keeps info and trace out of this file.
		assertFalse(warnings, warnings.contains(" info ") || warnings.contains(" trace "));
		assertTrue("rotated: " + files[0], files[0] >= 2);
		String all = logged("all", files);
		assertTrue(all, all.contains("trace   1       MBean of type Broadcaster added to the MBean server"));
		// The start message of the warn logger reaches the unfiltered logger, so the loggers log
		// each other's set-up.
		assertTrue(all, all.contains("Start logging to " + Openssl.file("warn-").getPath()));
		tcp.close();
		udp.close();
	}

	public void testUnreadableConfigurationGivesTheDefaultAgent()
	throws Exception
	{
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.err is swapped for a buffer to capture the agent's complaint, and put back in
		// finally so later output is not lost.
		System.setErr(new PrintStream(buffer, true));
		try {
			Agent.init(Openssl.file("missing.cfg").getPath(), new String[0], new String[0]);
		}
		finally {
			System.setErr(err);
		}
		// A file that can't be read leaves the agent with the default domain.
		assertEquals("default", Agent.getInstance().getDomain());
		assertTrue(buffer.toString(), buffer.toString().contains("oper    error   Could not read the agent configuration from "
			+ Openssl.file("missing.cfg").getPath() + ", the default configuration is used: java.io.FileNotFoundException"));
	}

	public void testStatusIsTheServiceStatus()
	throws Exception
	{
		// The configuration is built in memory, so no file is involved; the heartbeat is slow
		// enough not to fire during the test.
		ConfigNode config = new ConfigNode();
		config.set("domain", "status");
		config.set("serviceStatus.heartbeatfrequency", "60");
		Agent.init(config);
		Agent.getInstance().setStatus(3);
		assertEquals(3, Agent.getInstance().getStatus());
	}

	/** The stream logger connects again once its listener has gone. */
	public void testStreamLoggerReconnects()
	throws Exception
	{
		ServerSocket tcp = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// The port is kept so the second listener can take the same one.
		int port = tcp.getLocalPort();
		ConfigNode config = new ConfigNode();
		config.set("type", "stream");
		config.set("host", "127.0.0.1");
		config.set("port", "" + port);
		StreamLogger logger = new StreamLogger(config);
		logger.log("first");
		tcp.setSoTimeout(10000);
		// Accepting and closing at once breaks the logger's connection after "first".
		tcp.accept().close();
		tcp.close();
		tcp = new ServerSocket();
		// Reuse lets the bind succeed while the old connection still holds the port.
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress("127.0.0.1", port));
		tcp.setSoTimeout(5000);
		// Several writes, spaced out, give the logger time to notice the broken connection and
		// connect again. The line read afterwards must be one of these, not "first".
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			logger.log("again " + i);
		}
		String line = new BufferedReader(new InputStreamReader(tcp.accept().getInputStream())).readLine();
		assertTrue(line, line.startsWith("again "));
		tcp.close();
	}

	/** '&' binds tighter than '|' also after a bracketed group behind '&' or '!'. */
	public void testFilterGroupKeepsThePriorities()
	throws Exception
	{
		assertEquals("or( and( class=license , or( severity>warning , type=expire ) ) , class=audit )",
			FilterFactory.getFilter("class=license&(severity>warning|type=expire)|class=audit").toString());
		// a blank filter is the default one
		assertEquals(FilterFactory.getFilter(null).toString(), FilterFactory.getFilter(" ").toString());
		// The '!' applies to the whole bracketed group, and the '&' behind it still binds tighter.
		assertEquals("and( not( or( type=aa , type=bb ) ) , type=cc )", FilterFactory.getFilter("!(type=aa|type=bb)&type=cc").toString());
	}

	public void testMBeansFoundByNameProperty()
	throws Exception
	{
		Object bean = new Object();
		ObjectName name = new ObjectName("dom:type=extracted,name=y");
		// A plain object registered under a name with type=extracted is what the property lookup
		// must return.
		MBeanServer.init().registerMBean(bean, name);
		assertEquals(Arrays.asList(name), MBeanServer.getInstance().extractMBeans(new Vector(Arrays.asList("type=extracted"))));
		// a supervisor's listener goes from the broadcasters; a plain MBean is passed over
		MBeanServer.getInstance().removeNotificationListenerFromAllMBeans((n, h) -> {});
		// The MBean is unregistered so later tests don't find it.
		MBeanServer.getInstance().unregisterMBean(name);
	}
}
