/*
 * Exercises the file logger against real temporary files and the syslog logger against a local UDP
 * socket. FileLogger's prefix, period and ourLastRenewal are static and shared by every
 * FileLogger, so each file test sets them before logging and puts the period or renewal back
 * afterwards. Each syslog test binds a DatagramSocket to a free loopback port, points a logger at
 * it and reads one packet to check its priority and text.
 */
package com.ixnemex.util.log;

import com.ixnemex.Openssl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

/** L19: the util/log loggers: files by severity that are renewed after their period, and syslog over UDP. */
public class LoggersTest extends TestCase
{
	public void testFileLoggerWritesBySeverityAndRenews()
	throws Exception
	{
		// A fresh folder under Openssl.dir means its listing holds only the files this test
		// writes.
		File dir = Files.createTempDirectory(Openssl.dir.toPath(), "logs").toFile();
		FileLogger.setPrefix(new File(dir, "servant").getPath());
		// With a period of 0, the 1100 ms sleep passes a renewal, so the second transaction goes
		// to a new file.
		FileLogger.setPeriod(0);
		FileLogger logger = new FileLogger("Servant");
		logger.log(Logger.theInfo, "first transaction");
		logger.log(Logger.theError, "first error");
		Thread.sleep(1100);
		logger.log(Logger.theInfo, "second transaction");
		// Put back to a day, because the period is static and the other tests share it.
		FileLogger.setPeriod(86400);
		String[] names = dir.list();
		// Sorted, the names put the error log at index 0, the first info log at 1 and the renewed
		// info log at 3, as the reads below expect.
		Arrays.sort(names);
		assertEquals(4, names.length);
		String log = new String(Files.readAllBytes(new File(dir, names[1]).toPath()));
		assertTrue(log, log.matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\S+\tservant\tInfo\tfirst transaction\n"));
		String err = new String(Files.readAllBytes(new File(dir, names[0]).toPath()));
		// The error log holds the logger's start notice, the error, and the closing notice written
		// at the renewal.
		assertTrue(err, err.contains("\tservant\tNotice\tFileLogger: Starting new logs.\n")
			&& err.contains("\tservant\tError\tfirst error\n") && err.endsWith("\tservant\tNotice\tFileLogger: Closing logs.\n"));
		assertTrue(new String(Files.readAllBytes(new File(dir, names[3]).toPath())).contains("\tInfo\tsecond transaction\n"));
		try {
			logger.setThreshold("Loud");
			fail("unknown threshold taken");
		}
		catch (ParameterException expected) {
			assertEquals("Illegal value for file logger threshold Loud", expected.getMessage());
		}
	}

	/** A prefix whose folder is a file logs to standard error; the next renewal leaves standard error open. */
	public void testFileLoggerFallbackKeepsStandardErrorOpen()
	throws Exception
	{
		PrintStream stdErr = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			FileLogger.setPrefix(new File(Files.createTempFile(Openssl.dir.toPath(), "notadir", "").toFile(), "servant").getPath());
			// A null ourLastRenewal makes the next log renew, so the second reset forces a renewal
			// while standard error is the current output.
			FileLogger.ourLastRenewal = null;
			FileLogger logger = new FileLogger("Servant");
			logger.log(Logger.theInfo, "first");
			FileLogger.ourLastRenewal = null;
			logger.log(Logger.theInfo, "second");
		}
		finally {
			// Restores the real standard error and clears the renewal, so later tests start from
			// new logs.
			System.setErr(stdErr);
			FileLogger.ourLastRenewal = null;
		}
		// A line logged after that renewal still reaches the captured stream, which shows the
		// renewal left it open.
		assertTrue(captured.toString(), captured.toString().contains("\tservant\tInfo\tsecond"));
	}

	public void testSyslogLoggerSendsToTheSyslogPort()
	throws Exception
	{
		DatagramSocket daemon = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		// The timeout makes receive fail after 10 seconds instead of hanging when nothing is sent.
		daemon.setSoTimeout(10000);
		SyslogLogger logger = new SyslogLogger();
		logger.setHost("127.0.0.1");
		logger.setPort(daemon.getLocalPort());
		logger.setLogname("Servant");
		logger.setFacility("local3");
		logger.log(Logger.theError, "disk full");
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		daemon.receive(packet);
		// local3 (19) and error (3): 19 * 8 + 3
		String text = new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1");
		// The logname "Servant" arrives as "servant"; the header holds the month name, a day
		// padded with a space, and the time.
		assertTrue(text, text.matches("<155>[A-Z][a-z][a-z] [ 1-3]\\d \\d\\d:\\d\\d:\\d\\d servant: disk full\n"));
		daemon.close();
		try {
			// An unknown facility name is refused with IllegalArgumentException; the catch checks
			// only the type.
			logger.setFacility("local9");
			fail("unknown facility taken");
		}
		catch (IllegalArgumentException expected) {
		}
	}

	/** A named logger made its Syslog at once; the host, port and a Loggable's severity are still taken. */
	public void testNamedSyslogLoggerLogsALoggable()
	throws Exception
	{
		DatagramSocket daemon = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		daemon.setSoTimeout(10000);
		SyslogLogger logger = new SyslogLogger("app");
		logger.setHost("127.0.0.1");
		logger.setPort(daemon.getLocalPort());
		// The Loggable carries its own severity, info, which sets the priority instead of a
		// separate argument.
		Loggable loggable = new Loggable(Logger.theInfo);
		loggable.setMessage("started");
		logger.log(loggable);
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		daemon.receive(packet);
		daemon.close();
		// local7 (23) and info (6): 23 * 8 + 6
		String text = new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1");
		assertTrue(text, text.startsWith("<190>") && text.endsWith(" app: started\n"));
	}
}
