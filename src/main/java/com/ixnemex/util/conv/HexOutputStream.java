package com.ixnemex.util.conv;

/** A Hexadecimal encoder OutputStream filter. No line breaks, no header, no footer...*/

public class HexOutputStream extends java.io.FilterOutputStream
{
  protected int myOffset;
  protected byte[] myBuffer;

  public HexOutputStream(java.io.OutputStream theOutStream)
  {
    super(theOutStream);
    myOffset = 0;
    myBuffer = new byte[2];
  }

  public void write(int theByte)
  throws java.io.IOException
  {
    // The one-byte input shares myBuffer with the two-character output written over it.
    myBuffer[0] = (byte)theByte;
    int count = HexConv.encode(myBuffer, 0, 1, myBuffer, 0);
    out.write(myBuffer, 0, count);
  }
}
