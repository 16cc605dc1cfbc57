package com.ixnemex.util.time;

import java.text.ParseException;
import java.time.Instant;
import java.util.Calendar;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

/** L25: ISO 8601 durations, on their own and anchored to a date as the licence and log code use them. */
public class TimeSpanTest extends TestCase
{
	public void testDurationsAnchoredToDates()
	throws ParseException
	{
		assertEquals("P1Y2M3W4DT5H6M7S", new TimeSpan("P1Y2M3W4DT5H6M7S").toIso8601());
		// Blanks and lower case are accepted; the output is upper case and keeps the negative days
		// as given instead of netting them against the month.
		assertEquals("P1M-30D", new TimeSpan(" p1m-30d ").toIso8601());
		assertEquals("PT0S", new TimeSpan("P0D").toIso8601());
		// days first, then the month: 31 January plus one month ends on the last day of February
		AnchoredTimeSpan start = new AnchoredTimeSpan("20240131T000000Z/P1M");
		assertEquals(Instant.parse("2024-02-29T00:00:00Z").toEpochMilli(), start.getEnd().getTime());
		AnchoredTimeSpan end = new AnchoredTimeSpan("PT90M/20240101T003000+0100");
		// 00:30 at +01:00 is 23:30Z on 31 December, and 90 minutes before that is 22:00Z.
		assertEquals(Instant.parse("2023-12-31T22:00:00Z").toEpochMilli(), end.getStart().getTime());
		// the commercial (week-based) form derives a length in weeks, which anchored again ends where it did
		AnchoredTimeSpan weeks = new AnchoredTimeSpan("20210301T000000Z/20210315T000000Z");
		weeks.setCommercialDateFormat();
		// 1 to 15 March 2021 is 14 days, written as two weeks.
		assertEquals("P2W", weeks.getLength().toIso8601());
		assertEquals(weeks.getEnd(), new AnchoredTimeSpan(weeks.getStart(), weeks.getLength()).getEnd());
		// 31 December 2024, a Tuesday, lies in week 1 of 2025
		AnchoredTimeSpan newYear = new AnchoredTimeSpan(new GregorianCalendar(2024, Calendar.DECEMBER, 31, 12, 0).getTime(), new TimeSpan("P1D"));
		newYear.setCommercialDateFormat();
		assertTrue(newYear.asStartSpan(), newYear.asStartSpan().startsWith("2025W012T120000"));
	}

	public void testMalformedDurationsAreRejected()
	{
		// Covers missing parts, units out of order or on the wrong side of T, a second T, a
		// doubled sign and a count too large.
		String[] bad = {"P", "1D", "PT", "P1", "PD", "P1D2Y", "PT1D", "P1H", "P1DT2HT3M", "P--1D", "P99999999999D"};
		for (int i = 0; i < bad.length; i++)
			try {
				new TimeSpan(bad[i]);
				fail(bad[i]);
			}
			catch (ParseException e) {
			}
	}
}
