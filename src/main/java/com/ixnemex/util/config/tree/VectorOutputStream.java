package com.ixnemex.util.config.tree;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Collects the written bytes and splits them into a Vector of Strings.
 * Every unescaped delimiter ';' ends an element; an escape sign '\'
 * before an escape sign or a delimiter is removed.
 * @see VectorInputStream
 */
public class VectorOutputStream extends OutputStream
{

  public VectorOutputStream(String anEncoding) {
    super();
    myEncoding = anEncoding;
    myVector = new Vector(1,1);
  }// VectorOutputStream


  public Vector getVector() throws UnsupportedEncodingException {
    // The whole buffer is decoded at once, so a multi-byte character split across writes is still
    // decoded correctly.
    myBuffer = new StringBuffer(myStream.toString(myEncoding));

    int aStart=0;
    for(int i=0; i<myBuffer.length(); i++) {
      if (myBuffer.charAt(i) == VectorInputStream.theEscapesign) {
        // After the escape sign is deleted, the loop step skips the escaped character, so "\;"
        // stays in the element as ";".
        if ((myBuffer.charAt(i+1) == VectorInputStream.theEscapesign) ||
            (myBuffer.charAt(i+1) == VectorInputStream.theDelimiter))
         myBuffer.deleteCharAt(i);
      } else if (myBuffer.charAt(i) == VectorInputStream.theDelimiter) {
        myVector.add(myBuffer.substring(aStart,i));
        aStart = i+1;
      }
      // Adds the last element at the final character: "x;" gives ["x",""]. An empty buffer gives
      // no element.
      if (i == myBuffer.length()-1) myVector.add(myBuffer.substring(aStart,i+1));
    }
    return myVector;
  }// getVector()

  // Inherited functions follow

  /**
   * Buffers the byte until getVector() is called
   */
  public void write(int b) throws IOException {
    // Bytes are only collected here; splitting waits for getVector.
    myStream.write(b);
  }// write()

  protected ByteArrayOutputStream myStream = new ByteArrayOutputStream();
  int myLength, myOffset;
  protected StringBuffer myBuffer;
  protected String myEncoding;
  protected Vector myVector;

}// class VectorOutputStream
