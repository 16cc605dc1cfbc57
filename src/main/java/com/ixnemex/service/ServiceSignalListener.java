package com.ixnemex.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

//-----------------------------------------------------------------------------------------  
/**
 * Call this class to create a listener:
 * When a program is called as an "NT service" it may respond to 
 * certain command "signals" in a text stream (e.g. a file).
 * The commands are in the <CODE>theAvailableCommands</CODE>.<br>
 * The corresponding signal will be broadcasted to ALL known 
 * <CODE>ServiceSignalReceiver</CODE> objects. 
 * <P>
 * The <B>actual</B> broadcasting of the signal is done by
 * the <CODE>ServiceSignalBroadcaster</CODE> class.
 */
public class ServiceSignalListener extends Thread {
  //-----------------------------------------------------------------------------------------  
  /**
   * The representative for this listener.
   */
  protected ServiceSignalListenerRepresentative myRep;

  //-----------------------------------------------------------------------------------------  
  /**
   * The streams over which we listen for orders.
   */
  protected InputStream myInputStream;
  
  //-----------------------------------------------------------------------------------------  
  /**
   * A list of all known signals that can go over the stream in plain text.
   * The index of a command is the running state it sets:
   * <UL>
   * <LI> stop = 0
   * <LI> continue = 1
   * <LI> pause = 2
   * </UL>
   */
  protected static List theAvailableCommands = 
    Arrays.asList(new String[] {"stop", "continue", "pause"});
  
  //-----------------------------------------------------------------------------------------  
  /**
   * Construct the listener as a daemon thread. Call <CODE>start()</CODE> to launch it.
   * Each line read is one command; empty lines are ignored.
   *
   * @param inputStream The place to listen to. OK if this is a forever stream, e.g. a file.
   */
  public ServiceSignalListener(InputStream inputStream) {
    super("Service Signal Listener");
    // As a daemon this thread does not keep the JVM alive once the other threads have finished.
    setDaemon(true);
    myInputStream = inputStream;
    myRep = new ServiceSignalListenerRepresentative();
  }
  
  //-----------------------------------------------------------------------------------------
  public void run() {
    while (true) {
      try {
        // A one second pause comes before each line is read.
        sleep(1000l); // let's not poll every Xms
      }
      catch (Exception exc) { }

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        int curinput  = -1;       
        long sleepTime = 0l;
        while (true) {
          curinput = myInputStream.read();
          // A negative read means end of stream; instead of ending, the loop waits and reads
          // again, so it returns only once a full line has arrived.
          if (curinput < 0) {
            // End of stream: wait for more input
            try {
              sleepTime = Math.min(sleepTime + 100l , 2000l);
              sleep(sleepTime);
            }
            catch (InterruptedException exc) {
            }
          } // end if
          else {
            sleepTime = 0l;
            // The newline ends a command and is not kept; a carriage return before it is later
            // removed by trim.
            if (curinput == (int)('\n')) {
              break;
            } // end if
            if (curinput >= 0) {
              baos.write(curinput);
            }
          } // end else
        } // end while
      }
      catch (IOException exc) {
        // Some IOExceptions carry no message, so the exception's text is reported instead.
        String msg = exc.getMessage();
        if (msg == null || msg.length() == 0) {
          msg = exc.toString();
        }
        myRep.fireNotification(
                               ServiceSignalListenerRepresentative.theFailedToRead,
                               new Object[] {msg});
      }
      //
      String tmpStr = new String(baos.toByteArray());
      // 
      String Command;
      // After a read failure the bytes gathered so far are still parsed as a command.
      if (tmpStr != null &&
          (Command = tmpStr.trim()).length() > 0) {
        // broadcast replies:
        int replyCode = theAvailableCommands.indexOf(Command.toLowerCase());
        // The list index is the state: "pause" gives 2. Matching ignores case, and the word for 1
        // is "continue", not "start".
        if (replyCode >= 0) {
          ServiceSignalBroadcaster.getInstance().setRunningState(replyCode);
        } // end if
        else {
          // Unknown words are reported and otherwise ignored.
          myRep.fireNotification(
            ServiceSignalListenerRepresentative.theGotErronousCommand,
            new Object[] {Command});
        }
      }
    } // end while
  } // end loop
} // end class
