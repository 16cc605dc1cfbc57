package com.ixnemex.service;

import com.ixnemex.service.nt.NTServiceSignalReceiver;
import com.ixnemex.util.app.TheCommandLine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.stream.Collectors;

import junit.framework.TestCase;

/** L18: service threads and the run, pause and stop signals of the -service file and of the NT entry points. */
public class ServiceSignalTest extends TestCase
{
	/**
	 * A program as the -service switch serves it, which the test starts in a JVM of its own (the command
	 * line and the signals are the program's): the target of its service thread prints each state it gets.
	 */
	public static void main(String[] args)
	throws Exception
	{
		// Handed over first, so the -service switch is in place before the service thread starts.
		TheCommandLine.setArgs(args);
		ServiceThread thread = new ServiceThread(new ServiceRunnable() {
			public void setRunningState(int theState) {
				System.out.println("state " + theState);
				// super must still be called: it keeps the state that run's loop reads.
				super.setRunningState(theState);
			}

			public void run() {
				// Only state 0 ends the loop. The 50 ms sleep keeps it from spinning.
				while (myRunningState != 0) {
					goToSleep();
					try {
						Thread.sleep(50);
					}
					catch (InterruptedException e) {
					}
				}
			}
		});
		thread.start();
		// The test writes no signals until it has read this line.
		System.out.println("running");
		thread.join();
		System.out.println("stopped");
	}

	public void testSignalsFromTheServiceFile()
	throws Exception
	{
		File signals = File.createTempFile("service", ".txt");
		signals.deleteOnExit();
		// with the modules and the class path of this JVM
		String modules = ModuleLayer.boot().modules().stream().map(Module::getName).collect(Collectors.joining(","));
		// The same modules and class path as this JVM, with this test class as the main class.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--limit-modules", modules,
			"-cp", System.getProperty("java.class.path"), getClass().getName(), "-service", signals.getPath())
			.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(program.getInputStream()));
		while (!out.readLine().equals("running"))
			;
		// Appended, so the file already exists when the program starts watching it.
		try (FileWriter writer = new FileWriter(signals, true)) {
			// bogus must be logged and ignored, without stopping the program.
			writer.write("pause\ncontinue\nbogus\nstop\n");
		}
		String output = "";
		for (String line; (line = out.readLine()) != null; )
			output += line + "\n";
		assertEquals(0, program.waitFor());
		// States: 2 is Paused, 1 is Running, 0 is Stopped.
		assertTrue(output, output.matches("(?s).*New state is Paused[^\n]*\nstate 2\n.*New state is Running[^\n]*\nstate 1\n"
			+ "[^\n]*Got erronous state change command bogus. Ignored[^\n]*\n[^\n]*New state is Stopped[^\n]*\nstate 0\nstopped\n"));
	}

	public void testNtEntryPointsAndTheRulesOfTheSignals()
	throws Exception
	{
		// Kept, and restored in finally, so that later tests see the program's broadcaster.
		ServiceSignalBroadcaster program = ServiceSignalBroadcaster.getInstance();
		// a state of this test's own
		ServiceSignalBroadcaster.myInstance = new ServiceSignalBroadcaster();
		try {
			final Vector states = new Vector();
			ServiceSignalBroadcaster.getInstance().registerServiceSignalReciever(new ServiceSignalReceiver() {
				public void setRunningState(int theState) {
					states.add(new Integer(theState));
				}
			});
			// A plain Runnable has no running state, so stop can reach it only as an interrupt.
			ServiceThread plain = new ServiceThread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(60000);
					}
					catch (InterruptedException e) {
						states.add("interrupted");
					}
				}
			});
			plain.start();
			NTServiceSignalReceiver.pauseService();
			// a repeated signal is dropped, and stop is final
			NTServiceSignalReceiver.pauseService();
			NTServiceSignalReceiver.continueService();
			NTServiceSignalReceiver.stopService();
			NTServiceSignalReceiver.continueService();
			// Bounded, so a thread that is never stopped fails the assertion instead of hanging
			// the test.
			plain.join(5000);
			// The second pause and the continue after stop add nothing.
			assertEquals("[2, 1, 0, interrupted]", states.toString());
			assertEquals("Stopped", ServiceSignalBroadcaster.getInstance().getRunningStateAsString());
		}
		finally {
			ServiceSignalBroadcaster.myInstance = program;
		}
	}
}
