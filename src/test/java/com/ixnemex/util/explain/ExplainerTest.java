package com.ixnemex.util.explain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import junit.framework.TestCase;

/** P9: the texts that ExplainerView shows: the message, and the details behind "View details?". */
public class ExplainerTest extends TestCase
{
	public void testMessageAndDetailsAreWhole()
	{
		// The first argument is the low-level cause, the second the high-level text.
		Explanation exc = new Explanation(new RuntimeException("Low level reason for failure"), "High level reason for failure");
		assertEquals("High level reason for failure", exc.getExplainer().getMessage());
		String details = exc.getExplainer().getStackTrace();
		// The details are Explanation, Origin and Stack blocks. Each entry is tab-indented, with a
		// blank line between blocks.
		assertTrue(details, details.startsWith("Explanation:\n\tHigh level reason for failure\n\n"
			+ "Origin:\n\tLow level reason for failure\n\nStack:\n\tjava.lang.RuntimeException: Low level reason for failure\n"));
		// The details end at the last stack frame's closing parenthesis, with no trailing newline.
		assertTrue(details, details.endsWith(")"));
	}

	public void testNestedExplanationsBareAndRemoteOrigins()
	{
		// an explained cause adds its messages after this one's, and its origin is shared
		IOException io = new IOException();
		RuntimeExplanation outer = new RuntimeExplanation(new Explanation(io, "Could not read the file"), "Could not start");
		// Messages are joined by newlines, outermost first.
		assertEquals("Could not start\nCould not read the file", outer.getMessage());
		// The origin is the innermost exception, not the explanation that wraps it.
		assertSame(io, outer.getExplainer().getOrigin());
		// no message anywhere, and an origin without one: no Origin block
		Explainer bare = new Explainer(io);
		// With no message anywhere, getMessage gives an empty string, while the details show
		// --none available--.
		assertEquals("", bare.getMessage());
		assertTrue(bare.getStackTrace().startsWith("Explanation:\n\t--none available--\n\nStack:\n\tjava.io.IOException\n"));
		// a remote failure shows the stack of what failed at the other end
		String details = new Explainer(new RemoteException("call failed", new IOException("disk full"))).getStackTrace();
		// The RemoteException is left out, and its cause's stack is shown instead.
		assertTrue(details, details.contains("\tjava.io.IOException: disk full\n\tat "));
		assertFalse(details, details.contains("java.rmi.RemoteException"));
	}

	/** Sent on (serialized, read back, serialized again), an explanation keeps its origin's stack, and so does the sender. */
	public void testRelayedExplanationKeepsTheOriginStack()
	throws Exception
	{
		Explanation received = (Explanation) relay(new Explanation(new IOException("disk full"), "Could not save"));
		String details = received.getExplainer().getStackTrace();
		assertTrue(details, details.contains("\tjava.io.IOException: disk full\n\tat com.ixnemex.util.explain.ExplainerTest."));
		// Relaying again gives the same details, so the stack is never replaced by the place where
		// it was read back.
		assertEquals(details, ((Explanation) relay(received)).getExplainer().getStackTrace());
		// Serializing leaves the sender's details unchanged as well.
		assertEquals(details, received.getExplainer().getStackTrace());
	}

	private static Object relay(Object sent)
	throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(sent);
		// Writes and reads back in memory, as a remote call would.
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
