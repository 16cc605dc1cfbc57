package com.ixnemex.io;

import java.io.IOException;
import java.io.InputStream;

// This is mainly used to read subgroups of elements from an encoded input stream.
// This class fills a hole in the Java language, because it is not possible to clone an InputStream. The returned instance MUST be an InputStream
public class EnumeratedInputStream
  extends InputStream
  implements Cloneable
{
  InputStream    myInnerStream;
  int            myLength;
  int            myPosition = 0;
  
  public EnumeratedInputStream (InputStream inner, int length)
  {
    myInnerStream = inner;
    myLength = length;
  }
  
  public Object clone ()
  {
    EnumeratedInputStream copy = new EnumeratedInputStream (myInnerStream, myLength);
    // The copy shares the inner stream, so reading either one advances both.
    copy.myPosition = myPosition;
    
    return copy;
  }
  
  public int read()
    throws IOException
  {
    if (myLength >= 0 && myPosition >= myLength)
      return -1;
    
    // Counts even a read that hits the inner end of stream.
    myPosition++;
    return myInnerStream.read();
  }
}
