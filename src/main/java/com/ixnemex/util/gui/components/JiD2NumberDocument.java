package com.ixnemex.util.gui.components;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain document that accepts only digits, up to digitLimit characters in total.
 */
public class JiD2NumberDocument extends PlainDocument 
{
  /**
   * Two digits unless set otherwise; there is no check on the value, so zero or less blocks all
   * input.
   */
  protected int digitLimit = 2;

  public JiD2NumberDocument ( )
  {
    super ( );
  }

  public JiD2NumberDocument ( int digitLimit)
  {
    super ( );
    this.setDigitLimit ( digitLimit);
  }

  protected JiD2NumberDocument ( AbstractDocument.Content content )
  {
    super ( content);
  }

  public int getDigitLimit ( )
  {
    return digitLimit;
  }

  /**
     * Inserts only the digits of the given string, and only as many of
     * them as still fit below the digit limit.
     * @param str The string to insert; non-digit characters are dropped.
     * @param a The attributes for the inserted content.
     *
   * @param offs The starting offset >= 0.
     * @exception BadLocationException  the given insert position is not a valid 
     *   position within the document 
   * @see Document#insertString
     */
  public void insertString ( int offs, String str, AttributeSet a )throws BadLocationException
  {
    // A null str throws a NullPointerException here.
    char chars[] = str.toCharArray ( );
    char aNumericContent[] = new char[chars.length];
    int k = 0;
    
    // Non-digits are dropped: "1a2" becomes "12" with k equal to 2.
    for ( int ich = 0; ich < aNumericContent.length; ich++)
      if ( Character.isDigit ( chars[ich] ) )
        aNumericContent[k++] = chars[ich];
    // Once the limit is reached, inserts are ignored without any error.
    if ( this.getLength ( ) < digitLimit)
    {
      // Extra digits are cut off: with a limit of 2, a length of 1 and input "567", only "5" is
      // inserted.
      k = Math.min ( k, digitLimit - this.getLength ( ) );
      super.insertString ( offs, new String ( aNumericContent, 0, k ) , a );
    }
  }

  /**
   * A lower limit does not shorten existing text; it only blocks further inserts.
   */
  public void setDigitLimit ( int digitLimit )
  {
    this.digitLimit = digitLimit;
  }
}
