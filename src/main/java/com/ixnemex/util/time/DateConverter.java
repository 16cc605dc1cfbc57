package com.ixnemex.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {

  private static final String[] myDateFormats = {
    "yyyyMMdd HH:mm:ss", "yyyy.MM.dd HH:mm:ss", "yyyyMMdd HH:mm", "yyyy.MM.dd HH:mm", "yyyy.MM.dd", "yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

  /**
   * Patterns are tried strictly in order, and the first that parses wins. parse ignores trailing
   * text, so each pattern with a time stands before its date-only prefix. Returns null when none parse.
   */
  public static Date toDate(String str)
  {
    for (int i = 0; i < myDateFormats.length; i++) {
      try {
        SimpleDateFormat myDateFormat = new SimpleDateFormat(myDateFormats[i]);
        myDateFormat.setLenient(false);
        return myDateFormat.parse(str);
      } catch (ParseException ex) {
        // try the next format
      }
    }
    return null;
  }
}
