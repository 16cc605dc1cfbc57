/*
 * Checks MessageFormat on named arguments looked up in a Hashtable, on default formats chosen by
 * each argument's class, on typed number formats and a nested choice, and on errors in formatting
 * and parsing. Each test builds a pattern, formats or parses with it, and compares the exact
 * string or map that results.
 */
package com.ixnemex.text.format;

import java.text.ParseException;
import java.util.Hashtable;
import java.util.TreeSet;

import junit.framework.TestCase;

/** L25: messages with named arguments, as FileSigner and HardwareTokenSetup format them. */
public class MessageFormatTest extends TestCase
{
	public void testNamedArgumentsAndQuotes()
	{
		Hashtable args = new Hashtable();
		args.put("FILEEXT", ".cfg");
		args.put("FILEDESC", "config");
		assertEquals("Signs config files (.cfg); {FILEEXT} isn't an argument",
			new MessageFormat("Signs {FILEDESC} files ({FILEEXT}); '{'FILEEXT'}' isn''t an argument").format(args));
	}

	public void testDefaultFormatFollowsTheArgumentClass()
	{
		TreeSet set = new TreeSet();
		set.add("b");
		set.add("a");
		// The expected text shows each class's default: an Integer with no grouping, a byte array
		// as upper-case hex, each array element and each set element followed by a blank (null as
		// "(null)", the TreeSet in sorted order), and the exception as "file not found (f)".
		Object[] args = {new Integer(1234567), new byte[] {1, (byte) 0xab}, new Object[] {"x", null}, set,
			new java.io.FileNotFoundException("f")};
		assertEquals("1234567|01AB|x (null) |a b |file not found (f)",
			MessageFormat.format("{0}|{1}|{2}|{3}|{4}", args));
	}

	public void testTypedFormatsAndNestedChoice()
	{
		// 0 picks "no files", 1 picks "one file", and any value above 1 takes the nested integer
		// format, so 5 gives "5 files".
		String files = "{0,choice,0#no files|1#one file|1<{0,number,integer} files}";
		assertEquals("no files", MessageFormat.format(files, new Object[] {new Integer(0)}));
		assertEquals("5 files", MessageFormat.format(files, new Object[] {new Integer(5)}));
		// The integer format rounds 2.7 to 3, the percent format turns 0.256 into 26%, and the
		// pattern 0.0 rounds 0.256 to 0.3.
		assertEquals("3 26% 0.3", MessageFormat.format("{0,number,integer} {1,number,percent} {1,number,0.0}",
			new Object[] {new Double(2.7), new Double(0.256)}));
	}

	public void testArgumentNamesAndErrors()
	throws ParseException
	{
		Hashtable args = new Hashtable();
		args.put("Name", "Bob");
		// With false as the second argument, {NAME} finds the key "Name"; the one-argument form
		// fails on the same pattern (the first bad entry), and on the unknown format type foo.
		assertEquals("Hi Bob", new MessageFormat("Hi {NAME}", false).format(args));
		String[] bad = {"Hi {NAME}", "{Name,foo}"};
		for (int i = 0; i < bad.length; i++)
			try {
				new MessageFormat(bad[i]).format(args);
				fail(bad[i]);
			}
			catch (IllegalArgumentException e) {
			}
		MessageFormat mf = new MessageFormat("user={user}, port={port,number,integer}.");
		// parse gives a map from argument names to values; the TreeMap only sorts it so that
		// toString is stable.
		assertEquals("{port=8080, user=bob}", new java.util.TreeMap(mf.parse("user=bob, port=8080.")).toString());
		try {
			// Text that does not match the literal "user=" throws ParseException.
			mf.parse("usr=bob");
			fail();
		}
		catch (ParseException e) {
		}
	}
}
