package com.ixnemex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

/** Runs a program's main with System.out captured, for the tests of the programs that print. */
public class MainOutput
{
	public static String of(Class program, String[] args)
	throws Throwable
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			// The cast passes args as the single String[] parameter instead of spreading it as
			// varargs; the receiver is null as main is static.
			program.getMethod("main", String[].class).invoke(null, (Object) args);
		}
		catch (InvocationTargetException e) {
			// Rethrows what main threw, not the reflection wrapper.
			throw e.getCause();
		}
		finally {
			System.setOut(out);
		}
		return buf.toString();
	}
}
