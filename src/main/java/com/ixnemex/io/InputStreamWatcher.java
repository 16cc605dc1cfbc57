package com.ixnemex.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

// aim is to create a thread to watch closely a stream to ensure no blocking occur
public class InputStreamWatcher
  extends InputStream
  implements Runnable
{
  protected OutputStream myOutputStream;            // a copy of input to output, for eavesdropping
  protected InputStream myInputStream;
  protected Vector        myReadBytes = new Vector();
  protected int         mySleeptime = 100;     // sleeptime between polls. Default is 100ms == 0.1 sec.
  protected boolean     noMoreData = false;
  
  public InputStreamWatcher (InputStream stream)
  {
    // Without an explicit target, everything read is echoed to standard output.
    this (stream, System.out);
  }
  
  public InputStreamWatcher (InputStream stream, OutputStream eaves)
  {
    myInputStream = stream;
    myOutputStream = eaves;
    
    // create a thread in a daemon mode that watches the input
    Thread thr = new Thread (this);
    thr.setName ("InputWatcher");
    // Daemon mode keeps a blocked watcher thread from holding the JVM open.
    thr.setDaemon (true);
    thr.start();
  }
  
  public int read()
    throws IOException
  {
    // if there is no data at all we return end of stream, do we ?
    if (noMoreData && myReadBytes.size() == 0)
      return -1;
    
    // else wait with growing timeouts (up to 1 sec.) until a byte arrives
    int waitTime = 100;
    
    // Polls with waits growing 200, 300 ms and so on up to 1000 ms, so a missed notify only delays
    // the reader.
    while (myReadBytes.size() == 0)
    {
      synchronized (myReadBytes)
      {
        try { myReadBytes.wait (waitTime = Math.min (waitTime + 100, 1000)); } catch (Exception e) {}
      }
    }
    
    // The end marker -1 is queued too, so it is returned once as end of stream.
    return ((Integer)myReadBytes.remove (0)).intValue();
  }
  
  // the watchdog
  public void run()
  {
    try {
      while (noMoreData == false)
      {
        // wait for data to be available
        int current = myInputStream.read();
        
        // have we run till end of stream ?
        noMoreData = (current < 0);
        
        synchronized (myReadBytes)
        {
          // append it to bytes
          myReadBytes.add (new Integer (current));
          
          // signal the reading thread that we have some bytes readable
          myReadBytes.notify();
        }

        // if there were data
        if (current >= 0)
        {
          // copy it to the eavesdropping output
          myOutputStream.write (current);
          myOutputStream.flush();
        }
      }
    }
    catch (Exception e)
    {
      // a failing stream ends the data, so queue the end marker for the reader
      noMoreData = true;
      synchronized (myReadBytes)
      {
        myReadBytes.add (new Integer (-1));
        myReadBytes.notify();
      }
    }
  }
}
