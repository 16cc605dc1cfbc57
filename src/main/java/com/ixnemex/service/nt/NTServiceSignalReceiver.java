/*
 * Static entry points that map continue, pause and stop requests to running states 1, 2 and 0 on
 * the shared ServiceSignalBroadcaster, each returning 0.
 */
package com.ixnemex.service.nt;

import com.ixnemex.service.ServiceSignalBroadcaster;

//-----------------------------------------------------------------------------------------  
public class NTServiceSignalReceiver {

  //-----------------------------------------------------------------------------------------  
  public static int continueService() {
    ServiceSignalBroadcaster.getInstance().setRunningState(1);
    return 0;
  }

  //-----------------------------------------------------------------------------------------  
  public static int pauseService() {
    // A pause while already paused is dropped by the broadcaster without notifying receivers.
    ServiceSignalBroadcaster.getInstance().setRunningState(2);
    return 0;
  }

  //-----------------------------------------------------------------------------------------  
  /**
   * Stops the application.
   */
  public static int stopService() {
    // Once state 0 is set, the broadcaster ignores every later signal, so continueService cannot
    // resume afterwards.
    ServiceSignalBroadcaster.getInstance().setRunningState(0);
    return 0;
  }
} // end class
