package com.ixnemex.util.conv;

/** A Hexadecimal InputStream decoder.  */
public class HexInputStream extends java.io.FilterInputStream
{
  /**
   * Collects two significant hex characters per decoded byte.
   */
  protected int myOffset;
  protected byte[] myBuffer;

  public HexInputStream(java.io.InputStream theInStream)
  {
    super(theInStream);
    myOffset = 0;
    myBuffer = new byte[2];
  }

  public int available()
  throws java.io.IOException
  {
    return in.available() > 0 ? 1 : 0;
  }

  public int read()
  throws java.io.IOException
  {
    int ch = 0;
    while ((myOffset < 2) 
             && (-1 != (ch = in.read()))) {
      // Skips blanks and line breaks, so whitespace may appear between or inside byte pairs.
      if (ch > ' ') // skip blanks and line breaks
        myBuffer[myOffset++] = (byte)ch;
    }
    // A character left over when the input ends is dropped.
    if (-1 == ch)
      return -1;
    HexConv.decode(myBuffer, 0, myOffset, myBuffer, 0);
    myOffset = 0;
    // Masking keeps 0x80..0xFF from turning into negative values or -1.
    return ((int)myBuffer[0]) & 0xff; // conv. to integer
  }

  public int read(byte[] theBuffer, 
                  int theOffset, 
                  int theLength)
  throws java.io.IOException
  {
    if (theLength == 0)
      return 0;

    int count = 0;
    int ch = -1;
    if (-1 == (ch = read()))
      return -1;

    theBuffer[theOffset] = (byte)ch;
    count = 1;

    // Failures after the first byte still return the count copied so far.
    try { // make sure that exceptions inside the loop return the count so far
      while (count < theLength) {
        if (-1 == (ch = read()))
          return count;

        theBuffer[theOffset + count] = (byte)ch;
        ++count;
      }
    }
    catch (java.io.IOException ex) { // return what was read so far
    }

    return count;
  }
}
