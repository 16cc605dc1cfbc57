package com.ixnemex.service.tomcat;

import com.ixnemex.service.nt.NTServiceSignalReceiver;

//-----------------------------------------------------------------------------------------  
public class TomcatStarter extends NTServiceSignalReceiver implements Runnable {
  //-----------------------------------------------------------------------------------------  
  protected static String [] myArgs = null;
  
  //-----------------------------------------------------------------------------------------  
  public void run() {
    System.out.println("TomcatStarter.run: Tomcat.main() call removed!!" +
        "cannot find external reference Tomcat and no one seems to use it..");
  }

  //-----------------------------------------------------------------------------------------  
  /**
   * Stores the arguments and starts a thread running this class.
   * Returns <code>0</code> if it was possible to start the thread
   * and <code>-1</code> otherwise.
   */
  public static int start(String [] args) {
    // The arguments are stored statically, so a later call replaces them for every instance.
    TomcatStarter.myArgs = args;
    try {
      (new Thread(new TomcatStarter())).start();
      // 0 only means the thread was started; run itself just prints a message.
      return 0;
    } // end try
    catch (Exception exc) {
      exc.printStackTrace();
    } // end catch
    // -1 follows any exception from making or starting the thread, after its stack trace is
    // printed.
    return -1;
  } // end start
} // end class
