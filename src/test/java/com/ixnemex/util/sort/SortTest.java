/*
 * Runs ZzzSort's main without arguments and expects exactly the report of diagnostics that found
 * no errors.
 */
package com.ixnemex.util.sort;

import com.ixnemex.MainOutput;

import junit.framework.TestCase;

/** P13: the Sort self-test. */
public class SortTest extends TestCase
{
	public void testZzzSortFindsNoErrors()
	throws Throwable
	{
		assertEquals("Performing Sort diagnostics...\n...done  No errors detected in class Sort.\n",
			MainOutput.of(ZzzSort.class, new String[0]));
	}
}
