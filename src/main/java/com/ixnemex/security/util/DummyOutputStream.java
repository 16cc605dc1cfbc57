/*
 * Discards every byte written and only adds it to myCount, which gives the size of output written
 * to it.
 */
package com.ixnemex.security.util;

import java.io.OutputStream;

class DummyOutputStream extends OutputStream
{
  protected int myCount;
  
  public DummyOutputStream ()
  {
  }
  
  public void write (final byte[] b)
  {
    myCount += b.length;
  }
  
  public void write (final byte[] b, final int off, final int len)
  {
    myCount += len;
  }

  public void write (final int b)
  {
    ++myCount;
  }
}
