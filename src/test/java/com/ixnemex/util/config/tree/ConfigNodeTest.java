/*
 * Checks the config tree in several ways. It runs ZzzConfigNode's self-check and expects its
 * no-errors line. It turns a node with string, int, binary and vector values into text through
 * ConfigNodeInputStream, then writes that text into ConfigNodeOutputStream and expects an equal
 * tree. Separate tests cover cloning a case-ignoring node and ChildNullFilter's case handling.
 */
package com.ixnemex.util.config.tree;

import com.ixnemex.MainOutput;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

import junit.framework.TestCase;

/** P13 and L21: the config tree, written to its line stream and read back. */
public class ConfigNodeTest extends TestCase
{
	public void testZzzConfigNodeFindsNoErrors()
	throws Throwable
	{
		assertTrue(MainOutput.of(ZzzConfigNode.class, new String[0])
			.endsWith("...done. No errors detected in class ConfigNode.\n"));
	}

	public void testTreeWrittenToItsStreamAndReadBack()
	throws Exception
	{
		ConfigNode node = new ConfigNode();
		node.set("server.host", "example.org");
		node.setInt("server.port", 636);
		node.setBytes("server.key", new byte[] {0, 1, 2, (byte) 255});
		node.setVector("list", new Vector(Arrays.asList(new String[] {"x=y", "a;b\\c", ""})));
		InputStream in = new ConfigNodeInputStream(node);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Reads one byte at a time until read() returns -1 at the end of the stream.
		for (int b; (b = in.read()) != -1; )
			text.write(b);
		// binary values go as Base64, vector elements are joined by ; with \ escapes
		String lines = text.toString("UTF-8");
		assertTrue(lines, lines.contains("(null).server.key;binary=AAEC/w==\n"));
		// Traced from the vector: the ; inside "a;b\c" becomes \; and its backslash becomes \\,
		// and the empty last element leaves a trailing ;.
		assertTrue(lines, lines.contains("(null).list;vector=x=y;a\\;b\\\\c;\n"));
		assertTrue(lines, lines.contains("(null).server.port=636\n"));
		ConfigNodeOutputStream out = new ConfigNodeOutputStream();
		out.write(text.toByteArray());
		ConfigNode back = out.getConfigNode();
		assertEquals(node, back);
		assertEquals(636, back.getInt("server.port", 0));
		assertEquals(node.getNode("list").getValueObject(), back.getNode("list").getValueObject());
		assertTrue(Arrays.equals(node.getBytes("server.key"), back.getBytes("server.key")));
	}

	public void testCloneIgnoresCaseToo()
	{
		ConfigNode node = new ConfigNode(null, null, true);
		node.setInt("Sect.Port", 80);
		assertEquals(80, ((ConfigNode) node.clone()).getInt("Sect.Port", 0));
	}

	public void testChildNullFilterIgnoringCase()
	{
		ConfigNode node = new ConfigNode();
		node.set("Server", "a");
		assertTrue(new ChildNullFilter("server", true).test(node));
		// The one-argument filter does not match "Server" against "server", so it compares
		// case-sensitively.
		assertFalse(new ChildNullFilter("server").test(node));
	}
}
