/*
 * Tests the flat ConfigFile: ZzzConfigFile's own self test run through its main, an ini file read
 * and written back, the dotted syntax read and written, and the errors for malformed lines and for
 * values that cannot be written. The expected outputs fix the written form: entries outside any
 * section come first, section names are upper-cased, keys are lower-cased and sorted, and each
 * group ends with a blank line.
 */
package com.ixnemex.util.config;

import com.ixnemex.MainOutput;
import com.ixnemex.Openssl;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import junit.framework.TestCase;

/** P13 and L21: flat config files, read and written in the ini and the dotted syntax. */
public class ConfigFileTest extends TestCase
{
	public void testZzzConfigFileFindsNoErrors()
	throws Throwable
	{
		try {
			// MainOutput.of runs the class's main and returns what it printed; only the closing
			// success line is checked.
			assertTrue(MainOutput.of(ZzzConfigFile.class, new String[0])
				.endsWith("...done. No errors detected in class ConfigFile.\n"));
		}
		finally {
			new File("tmp.ini").delete(); // its save test writes there
		}
	}

	public void testIniFileReadAndWritten()
	throws Exception
	{
		File in = Openssl.file("in.ini"), out = Openssl.file("out.ini");
		Files.writeString(in.toPath(), "; settings\ntop=level\n[Server]\n Host = example.org \nurl=http://x/?a=b\n[ tls ]\nenabled=on\n");
		// The ";" line is a comment, and "[ tls ]" gives the section tls once trimmed.
		ConfigFile cfg = ConfigFile.open(in, new IniFileSyntax());
		// names are matched without regard to case; values are trimmed and split at the first =
		assertEquals("example.org", cfg.get("SERVER", "host"));
		assertEquals("http://x/?a=b", cfg.get("server.url"));
		assertTrue(cfg.getBool("tls", "enabled", false));
		assertEquals("level", cfg.get("top"));
		cfg.put("server", "port", 8080);
		cfg.saveAs(out);
		// The comment line is not written back, and the int 8080 put with put is written as plain
		// text.
		assertEquals("top=level\n\n[SERVER]\nhost=example.org\nport=8080\nurl=http://x/?a=b\n\n[TLS]\nenabled=on\n\n",
			Files.readString(out.toPath()));
		// equalsInContents compares the entries, so the written file reads back to the same
		// settings.
		assertTrue(cfg.equalsInContents(ConfigFile.open(out, new IniFileSyntax())));
	}

	public void testDotNotationSplitsAtTheLastDotBeforeTheEquals()
	throws Exception
	{
		ConfigFile cfg = new ConfigFile().readAll(new java.io.ByteArrayInputStream(
			"a.b.c=x.y\nserver.host= example.org\n; comment\n\nport=1\n".getBytes()));
		// "a.b.c" splits at its last dot before the =, giving section a.b and key c; the dots in
		// the value x.y are left alone.
		assertEquals("x.y", cfg.get("a.b", "c"));
		// Unlike the ini syntax, the dotted syntax keeps the blank that follows the =.
		assertEquals(" example.org", cfg.get("server.host"));
		assertEquals(1, cfg.getInt("port", 0));
		assertEquals("port=1\n\na.b.c=x.y\n\nserver.host= example.org\n\n", cfg.asString());
	}

	public void testBadLinesAreRejected()
	throws Exception
	{
		String[] ini = {"x=1\n[open\n", "[a]b]\n", "x=1\njust words\n"};
		String[] line = {"Line 2", "Line 1", "Line 2"};
		for (int i = 0; i < ini.length; i++)
			try {
				new IniFileSyntax().readFrom(new StringReader(ini[i]), new ConfigFile());
				fail(ini[i]);
			}
			catch (ConfigFileParsingException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(line[i]));
			}
		try {
			// A section header is not valid in the dotted syntax.
			new DotNotation().readFrom(new StringReader("[section]\n"), new ConfigFile());
			fail();
		}
		catch (ConfigFileParsingException e) {
		}
		// a value that would break its line is not written
		ConfigFile cfg = new ConfigFile();
		cfg.put("s", "k", "two\nlines");
		try {
			cfg.asString();
			fail();
		}
		catch (ConfigFileFormatError e) {
		}
	}
}
