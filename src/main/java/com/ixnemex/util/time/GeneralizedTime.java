/*
 * Wraps a Date and converts it to and from ASN.1 time text through DerDecode and DerEncode, using
 * tag 23 (UTCTime) or 24 (GeneralizedTime). Parsing picks the tag from the trimmed length. Output
 * always uses tag 24. addTimeSpan shifts the held date in place and returns the same object, so
 * calls can be chained. The static helpers build a temporary instance for a single conversion.
 */
package com.ixnemex.util.time;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GeneralizedTime
{
  protected Date myDate;

  public GeneralizedTime()
  {
    this.myDate = new Date();
  }

  public GeneralizedTime(long time)
  {
    this(new Date(time));
  }

  public GeneralizedTime(String time)
    throws GeneralizedTimeException
  {
    if (null == time) {
      throw new GeneralizedTimeException("input string = null", 2);
    }

    time = time.trim();
    try {
      // 13 characters fits the UTCTime form with a two-digit year. 15 characters fits the
      // four-digit-year GeneralizedTime form. Any other length is a length error.
      if (time.length() == 13)
        this.myDate = DerDecode.decodeTime(23, time.getBytes());
      else if (time.length() == 15)
        this.myDate = DerDecode.decodeTime(24, time.getBytes());
      else {
        throw new GeneralizedTimeException(time, 1);
      }
    }
    catch (AsnException e)
    {
      throw new GeneralizedTimeException(time, 2);
    }
  }

  public GeneralizedTime(Date date)
  {
    this.myDate = date;
  }

  /**
   * Adds the largest field first and skips zero fields. This is the reverse of
   * AnchoredTimeSpan.addToDate, so month-end results can differ between the two.
   */
  public GeneralizedTime addTimeSpan(TimeSpan span)
  {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    cal.setTime(this.myDate);
    if (0 != span.getYears())
      cal.add(Calendar.YEAR, span.getYears());
    if (0 != span.getMonths())
      cal.add(Calendar.MONTH, span.getMonths());
    if (0 != span.getWeeks())
      cal.add(Calendar.WEEK_OF_YEAR, span.getWeeks());
    if (0 != span.getDays())
      cal.add(Calendar.DAY_OF_YEAR, span.getDays());
    if (0 != span.getHours())
      cal.add(Calendar.HOUR_OF_DAY, span.getHours());
    if (0 != span.getMinutes())
      cal.add(Calendar.MINUTE, span.getMinutes());
    if (0 != span.getSeconds()) {
      cal.add(Calendar.SECOND, span.getSeconds());
    }
    this.myDate = cal.getTime();
    return this;
  }

  public GeneralizedTime addYears(int years)
  {
    TimeSpan ts = new TimeSpan(years, 0, 0, 0);
    addTimeSpan(ts);
    return this;
  }

  public static Date getCurrentAsDate()
  {
    return new GeneralizedTime().getDate();
  }

  public static String getCurrentAsString()
  {
    return new GeneralizedTime().getString();
  }

  public Date getDate()
  {
    return this.myDate;
  }

  public String getString()
  {
    // Turns the encoded bytes into text with the platform default charset.
    return new String(DerEncode.encodeTime(24, this.myDate));
  }

  public static void main(String[] args)
  {
    try
    {
      Date date1 = getCurrentAsDate();

      String temp = toString(date1);
      System.out.println(temp);
      Date date2 = toDate(temp);
      System.out.println(date1 + "-" + date2);
      if ((date1.before(date2)) || (date2.before(date1)))
        System.out.println("OK");
      else
        System.out.println("FAIL");
      temp = toString(date2);
      System.out.println(temp);
    } catch (Exception e) {
      System.out.println(e.toString());
    }
  }

  public static Date toDate(String str)
    throws GeneralizedTimeException
  {
    // Throws GeneralizedTimeException for null, wrong-length or unparsable input.
    return new GeneralizedTime(str).getDate();
  }

  public String toString()
  {
    return getString();
  }

  public static String toString(long time)
  {
    return new GeneralizedTime(time).getString();
  }

  public static String toString(Date date)
  {
    return new GeneralizedTime(date).getString();
  }
}
