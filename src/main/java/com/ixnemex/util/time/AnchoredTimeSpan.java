/*
 * Holds a time interval as any two of a beginning, an end and a length, in the ISO 8601 style
 * "start/end", "length/end" or "start/length". A missing third part is derived when asked for:
 * getEnd adds the length to the beginning, getStart subtracts it from the end, and getLength takes
 * calendar field differences in GMT. Dates are written by date2string with the instance's chosen
 * format plus a zone suffix. string2date reads dates in the plain format with a "Z" or a ±hhmm
 * offset. Both formats are static and shared by every instance.
 */
package com.ixnemex.util.time;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class AnchoredTimeSpan
{
  Date myBeginning;
  Date myEnd;
  TimeSpan myLength;
  static DateFormatSymbols dfs = new DateFormatSymbols();
  static final SimpleDateFormat theNonCommercialDateFormat;
  static final SimpleDateFormat theCommercialFormat;
  /**
   * Compared by identity in isCommercialDateFormat, so it must hold one of the two shared
   * instances.
   */
  SimpleDateFormat myDateFormat = theNonCommercialDateFormat;

  static {
    // SimpleDateFormat's "E" uses these short weekday names, indexed by the Calendar day constants
    // with Sunday = 1. So Monday prints as "1" and Sunday as "7".
    dfs.setShortWeekdays(new String[] { 
      "", 
      "7", 
      "1", 
      "2", 
      "3", 
      "4", 
      "5", 
      "6" });

    theNonCommercialDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", dfs);
    // Prints a four-digit week-based year, 'W', a two-digit week, the weekday digit from dfs, then
    // 'T' and the time.
    theCommercialFormat = new SimpleDateFormat("YYYY'W'wwE'T'HHmmss", dfs);
  }

  public AnchoredTimeSpan(TimeSpan length, Date end)
  {
    this.myLength = length;
    this.myEnd = end;
  }

  public AnchoredTimeSpan(String text)
    throws ParseException
  {
    text = text.trim();
    StringTokenizer tokenizer = new StringTokenizer(text, "/");
    // Fewer than two tokens makes nextToken throw NoSuchElementException rather than
    // ParseException.
    String first = tokenizer.nextToken();
    String second = tokenizer.nextToken();

    if (tokenizer.hasMoreTokens())
    {
      throw new ParseException("More than one / in AnchoredTimeSpan.", 0);
    }if ((first.charAt(0) == 'P') || (first.charAt(0) == 'p'))
    {
      this.myLength = new TimeSpan(first);
      this.myEnd = string2date(second);
    }
    else if ((second.charAt(0) == 'P') || (second.charAt(0) == 'p'))
    {
      this.myLength = new TimeSpan(second);
      this.myBeginning = string2date(first);
    }
    else
    {
      this.myBeginning = string2date(first);
      this.myEnd = string2date(second);
    }
  }

  public AnchoredTimeSpan(Date beginning, TimeSpan length)
  {
    this.myBeginning = beginning;
    this.myLength = length;
  }

  public AnchoredTimeSpan(Date beginning, Date end)
  {
    this.myBeginning = beginning;
    this.myEnd = end;
  }

  /**
   * The Calendar fields are added smallest first in GMT. Order matters: from day 30 of a
   * 31-day month, one day and then one month ends on the last day of a following 28-day month,
   * while months first would spill past it.
   */
  protected static Date addToDate(TimeSpan span, Date date) {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calendar.setTime(date);
    calendar.add(Calendar.SECOND, span.getSeconds());
    calendar.add(Calendar.MINUTE, span.getMinutes());
    calendar.add(Calendar.HOUR_OF_DAY, span.getHours());
    calendar.add(Calendar.DAY_OF_YEAR, span.getDays());
    calendar.add(Calendar.WEEK_OF_YEAR, span.getWeeks());
    calendar.add(Calendar.MONTH, span.getMonths());
    calendar.add(Calendar.YEAR, span.getYears());
    return calendar.getTime();
  }

  public String asSpanEnd()
  {
    return getLength().toIso8601() + "/" + date2string(getEnd());
  }

  public String asStartEnd() {
    return date2string(getStart()) + "/" + date2string(getEnd());
  }

  public String asStartSpan() {
    return date2string(getStart()) + "/" + getLength().toIso8601();
  }

  public String date2string(Date date) {
    // getTimezoneOffset gives minutes west of UTC. For UTC+05:30 it is -330, so i = 5 and j = 30,
    // which produces "+0530". A zero offset gives "Z".
    int i = -date.getTimezoneOffset() / 60;
    int j = Math.abs(date.getTimezoneOffset() % 60);
    DecimalFormat twoDigits = new DecimalFormat("00");
    // The format uses the JVM's default zone, so the suffix describes the same zone as the digits
    // before it.
    return this.myDateFormat.format(date) + ((i + j == 0) ? 
      "Z" : new StringBuffer().append(i < 0 ? "-" : "+").append(twoDigits.format(Math.abs(i))).append(twoDigits.format(j)).toString());
  }

  /**
   * Subtracts each calendar field on its own, so parts may be negative. From day 31 of one month
   * to day 1 of the next gives 1 month and -30 days.
   */
  protected static TimeSpan differenceMonths(Date from, Date to)
  {
    Calendar fromCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    fromCalendar.setTime(from);
    Calendar toCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    toCalendar.setTime(to);

    TimeSpan span = new TimeSpan();
    span.setYears(toCalendar.get(Calendar.YEAR) - fromCalendar.get(Calendar.YEAR));
    span.setMonths(toCalendar.get(Calendar.MONTH) - fromCalendar.get(Calendar.MONTH));
    span.setDays(toCalendar.get(Calendar.DAY_OF_MONTH) - fromCalendar.get(Calendar.DAY_OF_MONTH));
    span.setHours(toCalendar.get(Calendar.HOUR_OF_DAY) - fromCalendar.get(Calendar.HOUR_OF_DAY));
    span.setMinutes(toCalendar.get(Calendar.MINUTE) - fromCalendar.get(Calendar.MINUTE));
    span.setSeconds(toCalendar.get(Calendar.SECOND) - fromCalendar.get(Calendar.SECOND));
    return span;
  }

  /**
   * Uses week of year and day of week differences in GMT, and any component may be
   * negative.
   */
  protected static TimeSpan differenceWeeks(Date from, Date to)
  {
    Calendar fromCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    fromCalendar.setTime(from);
    Calendar toCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    toCalendar.setTime(to);

    TimeSpan span = new TimeSpan();
    span.setYears(toCalendar.get(Calendar.YEAR) - fromCalendar.get(Calendar.YEAR));
    span.setWeeks(toCalendar.get(Calendar.WEEK_OF_YEAR) - fromCalendar.get(Calendar.WEEK_OF_YEAR));
    span.setDays(toCalendar.get(Calendar.DAY_OF_WEEK) - fromCalendar.get(Calendar.DAY_OF_WEEK));
    span.setHours(toCalendar.get(Calendar.HOUR_OF_DAY) - fromCalendar.get(Calendar.HOUR_OF_DAY));
    span.setMinutes(toCalendar.get(Calendar.MINUTE) - fromCalendar.get(Calendar.MINUTE));
    span.setSeconds(toCalendar.get(Calendar.SECOND) - fromCalendar.get(Calendar.SECOND));
    return span;
  }

  public Date getEnd()
  {
    if (this.myEnd != null) {
      return this.myEnd;
    }
    return addToDate(this.myLength, this.myBeginning);
  }

  /**
   * A stored length wins. Otherwise the difference is taken week-based or month-based, to match
   * the date format in use.
   */
  public TimeSpan getLength()
  {
    if (this.myLength != null) {
      return this.myLength;
    }
    if (isCommercialDateFormat())
      return differenceWeeks(this.myBeginning, this.myEnd);
    return differenceMonths(this.myBeginning, this.myEnd);
  }

  public Date getStart()
  {
    if (this.myBeginning != null) {
      return this.myBeginning;
    }
    return subtractFromDate(this.myLength, this.myEnd);
  }

  public boolean isCommercialDateFormat()
  {
    return this.myDateFormat == theCommercialFormat;
  }

  public void setCommercialDateFormat()
  {
    setCommercialDateFormat(true);
  }

  public void setCommercialDateFormat(boolean commercial) {
    if (commercial)
      this.myDateFormat = theCommercialFormat;
    else
      this.myDateFormat = theNonCommercialDateFormat;
  }

  protected static Date string2date(String text)
    throws ParseException
  {
    Date date;
    long offset;
    try
    {
      // Tries a trailing literal "Z" first. MessageFormat.parse throws when it does not match,
      // which switches to the offset pattern.
      date = (Date)new MessageFormat("{0,date," + theNonCommercialDateFormat.toPattern() + "}Z").parse(text)[0];
      offset = 0L;
    }
    catch (ParseException e)
    {
      // Not UTC: read the numeric +hhmm / -hhmm offset.
      Object[] parsed = new MessageFormat("{0,date," + theNonCommercialDateFormat.toPattern() + "}{1,number,+0000;-0000}").parse(text);
      date = (Date)parsed[0];
      // The offset digits read as an integer, so +0530 becomes 530.
      offset = ((Long)parsed[1]).intValue();
    }
    // Splits hhmm into hours and minutes: 530 gives (5 * 60 + 30) * 60000 ms.
    long offsetMillis = (offset / 100L * 60L + offset % 100L) * 60L * 1000L;
    Calendar.getInstance();
    // The date field was parsed as local time. Subtracting getTimezoneOffset turns it into the
    // same wall-clock time in UTC, and subtracting the written offset then gives the true instant.
    return new Date(date.getTime() - offsetMillis - date.getTimezoneOffset() * 60 * 1000);
  }

  /**
   * Undoes the span in the same order as addToDate, smallest field first, with each amount
   * negated.
   */
  protected static Date subtractFromDate(TimeSpan span, Date date)
  {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calendar.setTime(date);
    calendar.add(Calendar.SECOND, -span.getSeconds());
    calendar.add(Calendar.MINUTE, -span.getMinutes());
    calendar.add(Calendar.HOUR_OF_DAY, -span.getHours());
    calendar.add(Calendar.DAY_OF_YEAR, -span.getDays());
    calendar.add(Calendar.WEEK_OF_YEAR, -span.getWeeks());
    calendar.add(Calendar.MONTH, -span.getMonths());
    calendar.add(Calendar.YEAR, -span.getYears());
    return calendar.getTime();
  }

  public long toMillis()
  {
    // Uses the derived start and end, so the result is negative when the end lies before the
    // start.
    return getEnd().getTime() - getStart().getTime();
  }

  /**
   * Writes the parts that were stored, so the text keeps the form the instance was built with. The
   * as* methods force a form by deriving the missing part.
   */
  public String toString()
  {
    if (this.myLength == null) {
      return date2string(this.myBeginning) + "/" + date2string(this.myEnd);
    }
    if (this.myBeginning != null)
      return date2string(this.myBeginning) + "/" + this.myLength.toIso8601();
    if (this.myEnd != null)
    {
      return this.myLength.toIso8601() + "/" + date2string(this.myEnd);
    }

    // Reached only when a length is stored and both dates are null.
    return date2string(this.myBeginning) + "/" + date2string(this.myEnd);
  }
}
