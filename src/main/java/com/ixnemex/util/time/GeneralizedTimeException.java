/*
 * Checked exception for GeneralizedTime input; type 1 means wrong length, type 2 means null or
 * unparsable.
 */
package com.ixnemex.util.time;

public class GeneralizedTimeException extends Exception
{
  private int myType;
  public static final int theLengthError = 1;
  public static final int theParseError = 2;

  public GeneralizedTimeException(String text, int type)
  {
    super(text);
    this.myType = type;
  }
}
