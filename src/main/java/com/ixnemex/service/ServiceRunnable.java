package com.ixnemex.service;

//------------------------------------------------------------------------------------------- 
/**
 * Implements all the methods from the <CODE>ServiceSignalReceiver</CODE>
 * interface except for the <CODE>void run()</CODE> method
 * which must be overriden by the subclass.
 * <P>
 * This version initializes the internal variable <CODE>myRunningState</CODE> to be 
 * equal to the state at construction time. 
 * <P>
 * While the running state is paused, <CODE>goToSleep()</CODE> sends
 * the calling thread to sleep; it is awakened when the running state changes.
 *
 */
public abstract class ServiceRunnable implements ServiceSignalReceiver, Runnable {
  //-----------------------------------------------------------------------------------------  
  /**
   * Always set the value of this variable using the method
   * <CODE>setRunningState(int)</CODE> so that waiting threads are notified.
   */
  protected int myRunningState = -1;

  //-----------------------------------------------------------------------------------------  
  /**
   * Sets the internal value of the running state to the state
   * of the program (as recalled via the 
   * <CODE>ServiceSignalBroadcaster.getInstance().getRunningState()</CODE>
   * method.
   */
  public ServiceRunnable() {
    // Copying the broadcaster's current state means a runnable made while the program is paused
    // starts out paused; the -1 default is always overwritten here.
    myRunningState = ServiceSignalBroadcaster.getInstance().getRunningState();
  } 
  
  //-----------------------------------------------------------------------------------------  
  /**
   * Returns the value of this variable.
   */
  public int getRunningState() {
    return myRunningState;
  }

  //-----------------------------------------------------------------------------------------  
  /**
   * Sends the current <CODE>Thread</CODE> to sleep (wait) while
   * the running state is paused (2).
   */
  protected void goToSleep() {
    // wait needs this object's monitor, which is the same one setRunningState notifies on.
    synchronized (this) {
      // The state is tested again after every wake-up, so a spurious wake-up leaves the thread
      // waiting while the state is still 2.
      while (myRunningState == 2) {
        try { 
          // An interrupt is swallowed and the loop tests the state again, so only a state other
          // than 2 ends the wait.
          this.wait(); 
        }
        catch (InterruptedException exc) {
        }
      }
    }
  } // goToSleep
  
  //-----------------------------------------------------------------------------------------
  /**
   * Call <CODE>goToSleep()</CODE> to <B>wait</B> whenever <CODE>myRunningState</CODE>
   * is paused.
   */
  abstract public void run();
  
  //-----------------------------------------------------------------------------------------  
  public void setRunningState(int newState) {
    myRunningState = newState;
    synchronized (this) {
      // notify wakes a single waiting thread; any other thread waiting on this object stays asleep
      // until the next change.
      this.notify();
    }
  }
  
} // end class
