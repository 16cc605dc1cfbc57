package com.ixnemex.util.time;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A length of time in calendar units, read and written as an ISO 8601 duration such as
 * "P1Y2M3W4DT5H6M7S". The units are kept apart (a month is not a fixed number of days), so the
 * real length depends on the date it is anchored to; see {@link AnchoredTimeSpan}. Any unit may
 * be negative, written with a minus sign before its number, e.g. "P1M-30D". Serializable, as it
 * travels in notifications.
 */
public class TimeSpan implements Serializable
{
  int myYears;
  int myMonths;
  int myWeeks;
  int myDays;
  int myHours;
  int myMinutes;
  int mySeconds;

  /** The date designators in the order they must appear, before and after the T. */
  static final String theDateDesignators = "YMWD";
  static final String theTimeDesignators = "HMS";

  /**
   * All units zero, written as "PT0S".
   */
  public TimeSpan()
  {
  }

  public TimeSpan(int years, int months, int weeks, int days)
  {
    this(years, months, weeks, days, 0, 0, 0);
  }

  public TimeSpan(int years, int months, int weeks, int days, int hours, int minutes, int seconds)
  {
    this.myYears = years;
    this.myMonths = months;
    this.myWeeks = weeks;
    this.myDays = days;
    this.myHours = hours;
    this.myMinutes = minutes;
    this.mySeconds = seconds;
  }

  /**
   * Reads an ISO 8601 duration: P, then numbers with the designators Y, M, W, D and, after a T,
   * H, M, S, each at most once and in that order. Letters may be lower case.
   */
  public TimeSpan(String text)
    throws ParseException
  {
    String iso = text.trim().toUpperCase();
    // Rejects "P" alone and a trailing T, as in "PT" or "P1DT", so every designator read below has
    // a number before it.
    if (!iso.startsWith("P") || (iso.length() < 2) || iso.endsWith("T"))
      throw new ParseException("Not an ISO 8601 duration: " + text, 0);
    boolean inTime = false;
    String designators = theDateDesignators;
    int next = 0; // index in designators of the first one still allowed
    int i = 1;
    while (i < iso.length())
    {
      if (iso.charAt(i) == 'T')
      {
        if (inTime)
          throw new ParseException("Second T in duration: " + text, i);
        inTime = true;
        designators = theTimeDesignators;
        // After the T the order starts again at H, so an M there means minutes; which + 4 below
        // maps H, M, S to 4, 5, 6.
        next = 0;
        i++;
        continue;
      }
      int start = i;
      // A minus sign is allowed only right before the digits.
      if (iso.charAt(i) == '-')
        i++;
      while ((i < iso.length()) && Character.isDigit(iso.charAt(i)))
        i++;
      // Fails on no number, on a number with no designator after it, and on a lone "-".
      if ((i == start) || (i == iso.length()) || !Character.isDigit(iso.charAt(i - 1)))
        throw new ParseException("Number and unit expected in duration: " + text, start);
      // An unknown letter gives -1, and a repeated or earlier designator gives less than next, so
      // "P1D1D" and "P1D1Y" both fail here.
      int which = designators.indexOf(iso.charAt(i));
      if (which < next)
        throw new ParseException("Unit out of place in duration: " + text, i);
      int value;
      try
      {
        // parseInt takes the leading minus; a value outside the int range becomes a
        // ParseException. Units not given stay zero.
        value = Integer.parseInt(iso.substring(start, i));
      }
      catch (NumberFormatException e)
      {
        throw new ParseException("Number too large in duration: " + text, start);
      }
      set(inTime ? which + 4 : which, value);
      next = which + 1;
      i++;
    }
  }

  /** Sets the unit at index (0 years ... 6 seconds). */
  void set(int index, int value)
  {
    switch (index)
    {
      case 0: myYears = value; break;
      case 1: myMonths = value; break;
      case 2: myWeeks = value; break;
      case 3: myDays = value; break;
      case 4: myHours = value; break;
      case 5: myMinutes = value; break;
      // The parser passes only 0 to 6; any other index sets the seconds too.
      default: mySeconds = value; break;
    }
  }

  public int getYears()
  {
    return this.myYears;
  }

  public int getMonths()
  {
    return this.myMonths;
  }

  public int getWeeks()
  {
    return this.myWeeks;
  }

  public int getDays()
  {
    return this.myDays;
  }

  public int getHours()
  {
    return this.myHours;
  }

  public int getMinutes()
  {
    return this.myMinutes;
  }

  public int getSeconds()
  {
    return this.mySeconds;
  }

  public void setYears(int years)
  {
    this.myYears = years;
  }

  public void setMonths(int months)
  {
    this.myMonths = months;
  }

  public void setWeeks(int weeks)
  {
    this.myWeeks = weeks;
  }

  public void setDays(int days)
  {
    this.myDays = days;
  }

  public void setHours(int hours)
  {
    this.myHours = hours;
  }

  public void setMinutes(int minutes)
  {
    this.myMinutes = minutes;
  }

  public void setSeconds(int seconds)
  {
    this.mySeconds = seconds;
  }

  /**
   * Takes the other span away unit by unit, e.g. P1M minus P7D gives P1M-7D.
   */
  public void subtract(TimeSpan span)
  {
    this.myYears -= span.myYears;
    this.myMonths -= span.myMonths;
    this.myWeeks -= span.myWeeks;
    this.myDays -= span.myDays;
    this.myHours -= span.myHours;
    this.myMinutes -= span.myMinutes;
    this.mySeconds -= span.mySeconds;
  }

  /**
   * Writes the units that are not zero, e.g. "P1DT2H"; an all-zero span gives "PT0S".
   */
  public String toIso8601()
  {
    // Zero units are left out and a negative one keeps its minus, e.g. "-7D", which the
    // constructor reads back.
    StringBuffer date = new StringBuffer("P");
    append(date, this.myYears, 'Y');
    append(date, this.myMonths, 'M');
    append(date, this.myWeeks, 'W');
    append(date, this.myDays, 'D');
    StringBuffer time = new StringBuffer("T");
    append(time, this.myHours, 'H');
    append(time, this.myMinutes, 'M');
    append(time, this.mySeconds, 'S');
    // The T goes in only with a time unit after it, as the parser rejects a trailing T.
    if (time.length() > 1)
      date.append(time);
    else if (date.length() == 1)
      date.append("T0S");
    return date.toString();
  }

  static void append(StringBuffer buffer, int value, char designator)
  {
    if (value != 0)
      buffer.append(value).append(designator);
  }

  public String toString()
  {
    return toIso8601();
  }
}
