package com.ixnemex.util.config.tree;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * An InputStream over the String elements of a Vector.
 * The elements are joined by the delimiter ';'; every escape sign '\'
 * and delimiter inside an element is preceded by an escape sign.
 * @see VectorOutputStream
 */
public class VectorInputStream extends InputStream {

  /**
   * @param aVector The Strings to stream
   * @param anEncoding The character encoding used when converting chars to bytes
   */
  public VectorInputStream(Vector aVector, String anEncoding) {
    myVector = aVector;
    myBuffer = new StringBuffer();
    String aString;
    for (int i = 0; i < myVector.size(); i++) {
      aString = (String) myVector.get(i);
      // Escaping is done only when needed. "a;b\c" becomes "a\;b\\c", and ["x","y;z"] is streamed
      // as "x;y\;z".
      if ((aString.indexOf(theDelimiter) != -1) ||
          (aString.indexOf(theEscapesign) != -1)) {
        // Insert an escape sign before the current char and skip past it
        for (int j = 0; j < aString.length(); j++)
          if (aString.charAt(j) == theEscapesign) {
            aString = aString.substring(0,j)+theEscapesign+aString.substring(j);
            // Skips the inserted escape sign so that the loop step moves past the original
            // character.
            j++;
          } else
            if (aString.charAt(j) == theDelimiter) {
              aString = aString.substring(0,j)+theEscapesign+aString.substring(j);
              j++;
            }
      }// if

      // The delimiter goes only between elements, so an empty Vector yields an empty stream.
      if (i>0) myBuffer.append(theDelimiter);
      myBuffer.append(aString);
    }

    try {
      myStream = new ByteArrayInputStream(myBuffer.toString().getBytes(anEncoding));
    }
    catch (IOException e) {
      // An unknown encoding leaves no stream, and read then reports end of stream at once.
      myStream = null;
    }// catch
  }// VectorInputStream

  public int read() throws IOException {
    if (myStream != null)
      return myStream.read();
    return -1;
  }// read()

  protected ByteArrayInputStream myStream;
  protected StringBuffer myBuffer;
          
  protected Vector myVector;
  public static final char theEscapesign = 92;
  public static final char theDelimiter=';';
  
}// class VectorInputStream
