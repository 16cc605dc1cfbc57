package com.ixnemex.util.time;

/**
 * A length of time given in user friendly form and counted in seconds: a plain number of
 * seconds such as "3600", or numbers with units such as "90s", "15 min", "1h 30m" or "2 days".
 * The units are s, sec, second, m, min, minute, h, hour, d, day, w and week (a plural s may
 * follow, case is ignored). Anything else, an ISO 8601 duration included, is rejected with an
 * IllegalArgumentException.
 */
public class Period
{
  int mySeconds;

  static final String[][] theUnits = {
    { "s", "sec", "second" },
    { "m", "min", "minute" },
    { "h", "hour" },
    { "d", "day" },
    { "w", "week" } };
  static final int[] theUnitSeconds = { 1, 60, 3600, 86400, 604800 };

  public Period(String text)
  {
    String rest = text.trim().toLowerCase();
    if (rest.length() == 0)
      throw new IllegalArgumentException("Empty period");
    long seconds = 0;
    while (rest.length() > 0)
    {
      int i = 0;
      while ((i < rest.length()) && Character.isDigit(rest.charAt(i)))
        i++;
      // At most nine digits: 999999999 weeks is about 6.0e14 seconds, so no term or sum can
      // overflow a long before the check below.
      if ((i == 0) || (i > 9))
        throw new IllegalArgumentException("Not a period: " + text);
      long number = Long.parseLong(rest.substring(0, i));
      rest = rest.substring(i).trim();
      i = 0;
      // A sign, a dot or any other character ends both scans, so the next round finds no digit and
      // throws; "1.5h" and "-5" are rejected.
      while ((i < rest.length()) && Character.isLetter(rest.charAt(i)))
        i++;
      String unit = rest.substring(0, i);
      rest = rest.substring(i).trim();
      seconds += number * unitSeconds(unit, text);
      if (seconds > Integer.MAX_VALUE)
        throw new IllegalArgumentException("Period too long: " + text);
    }
    mySeconds = (int) seconds;
  }

  /** A missing unit counts as seconds. */
  static int unitSeconds(String unit, String text)
  {
    if (unit.length() == 0)
      return 1;
    for (int i = 0; i < theUnits.length; i++)
      for (int j = 0; j < theUnits[i].length; j++)
        if (unit.equals(theUnits[i][j]) || (j > 0 && unit.equals(theUnits[i][j] + "s")))
          return theUnitSeconds[i];
    throw new IllegalArgumentException("Unknown unit " + unit + " in period: " + text);
  }

  public int asSeconds()
  {
    return mySeconds;
  }
}
