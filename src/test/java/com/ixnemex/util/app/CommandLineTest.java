package com.ixnemex.util.app;

import com.ixnemex.MainOutput;

import junit.framework.TestCase;

/** P8: CommandLine's main prints the switches and arguments it parsed. */
public class CommandLineTest extends TestCase
{
	public void testMainPrintsSwitchesAndArguments()
	throws Throwable
	{
		// a switch alone, one with a value, one with an empty value; from the first argument on,
		// every word is an argument
		String out = MainOutput.of(CommandLine.class, new String[] {"-v", "-out", "f.txt", "-e", "", "in", "-x"});
		// The echoed line ends each word with a space, so the empty value shows as two spaces. A
		// switch without a value gets "true".
		assertEquals("CommandLine \"-v -out f.txt -e  in -x \"\n"
			+ "Parameter: v, value: true\n"
			+ "Parameter: out, value: f.txt\n"
			+ "Parameter: e, value: \n"
			+ "Argument: in\n"
			+ "Argument: -x\n", out);
	}

	public void testLineKeepsQuotedWordsWhole()
	throws Exception
	{
		// A tab separates words like a space, and -v takes the word after it as its value.
		CommandLine cl = new CommandLine("-in \"my  file.txt\"\t-v x  y");
		assertEquals("my  file.txt", cl.get("in"));
		assertEquals("x", cl.get("v"));
		assertEquals("[y]", cl.getArguments().toString());
		// a quoted word that begins with a blank, or is empty, is a word too
		cl = new CommandLine("-name \" x\" arg");
		assertEquals(" x", cl.get("name"));
		assertEquals("[arg]", cl.getArguments().toString());
		cl = new CommandLine("-name \"\" -v arg");
		assertEquals("", cl.get("name"));
		assertEquals("arg", cl.get("v"));
		// an empty word after a value, or first, is an argument
		cl = new CommandLine("-out f.txt \"\" in");
		assertEquals("f.txt", cl.get("out"));
		assertEquals("[, in]", cl.getArguments().toString());
		assertEquals("[, in]", new CommandLine("\"\" in").getArguments().toString());
	}

	public void testUnknownSwitchIsRejected()
	throws Exception
	{
		String[] args = {"-a", "1", "-b"};
		try {
			// Only "a" is allowed, so -b is the offending switch.
			new CommandLine(args, "a");
			fail();
		}
		catch (SwitchUnknownException e) {
			assertEquals("b", e.getOffending());
		}
		// the second group of the loose form is allowed too
		assertTrue(new CommandLine(args, "a", "b").containsSwitch("b"));
	}
}
