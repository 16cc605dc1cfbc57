package com.ixnemex.util.time;

import com.ixnemex.MainOutput;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import junit.framework.TestCase;

/** P12: the GeneralizedTime round-trip demo, and the text forms it reads. */
public class GeneralizedTimeTest extends TestCase
{
	public void testMainRoundTrip()
	throws Throwable
	{
		// Cut to whole seconds, because the printed time has none. Otherwise before could exceed
		// the printed time.
		long before = System.currentTimeMillis() / 1000 * 1000;
		String[] lines = MainOutput.of(GeneralizedTime.class, new String[0]).split("\n");
		// main prints four lines. The first and the last must be the same time text.
		assertEquals(4, lines.length);
		assertTrue(lines[0], lines[0].matches("\\d{14}Z"));
		long printed = GeneralizedTime.toDate(lines[0]).getTime();
		assertTrue(before <= printed && printed <= System.currentTimeMillis());
		assertEquals(lines[0], lines[3]);
	}

	/** 13 characters are a UTCTime, 15 a GeneralizedTime; other lengths and bad digits are refused. */
	public void testTextForms()
	throws Exception
	{
		Date date = Date.from(Instant.parse("2049-02-28T12:34:56Z"));
		// Surrounding spaces are trimmed, and the two-digit year 49 is read as 2049.
		assertEquals(date, GeneralizedTime.toDate(" 490228123456Z "));
		assertEquals(date, GeneralizedTime.toDate("20490228123456Z"));
		assertEquals("20490228123456Z", GeneralizedTime.toString(date));
		// Too short, a non-digit, and null all throw GeneralizedTimeException.
		String[] bad = {"4902281234Z", "2049022812345xZ", null};
		for (int i = 0; i < bad.length; i++)
			try {
				GeneralizedTime.toDate(bad[i]);
				fail(bad[i]);
			}
			catch (GeneralizedTimeException e) {
			}
	}

	/** DateConverter, which reads a licence's notBefore/notAfter: a date with a time keeps the time. */
	public void testDateConverterKeepsTheTime()
	{
		LocalDateTime time = LocalDateTime.of(2020, 1, 5, 10, 20, 30);
		// Both forms are read in the system's default zone. A date alone means midnight.
		assertEquals(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()), DateConverter.toDate("2020-01-05 10:20:30"));
		assertEquals(Date.from(time.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()), DateConverter.toDate("2020-01-05"));
	}
}
