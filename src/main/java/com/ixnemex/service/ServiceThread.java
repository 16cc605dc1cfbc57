package com.ixnemex.service;

import com.ixnemex.util.time.AnchoredTimeSpan;

import java.util.Date;

//------------------------------------------------------------------------------------------- 
/**
 * A daemon thread that registers itself with the
 * <CODE>ServiceSignalBroadcaster</CODE> when started.
 * <P>
 * Service signals are forwarded to the target if it is a
 * <CODE>ServiceSignalReceiver</CODE>; otherwise a stop signal
 * interrupts this thread.
 */
public class ServiceThread extends Thread implements ServiceSignalReceiver {
  //-----------------------------------------------------------------------------------------  
  /**
   * When sleeping "real-long" we also keep an eye out for service signals
   * somming toward us. The value of this variable controls how often we poll.
   */
  private static final long thePollPeriod = 1000;

  //-----------------------------------------------------------------------------------------  
  /**
   * Keeps track of the target if instantiated with a target or <CODE>null</CODE> 
   * otherwise.
   */
  private Runnable myTarget;

  //-----------------------------------------------------------------------------------------  
  public ServiceThread() {
    super();
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------
  public ServiceThread(Runnable target) {
    super(target);
    // The target is kept so setRunningState can forward signals; constructors without a target
    // leave it null, so only the stop interrupt applies.
    myTarget = target;
  }
  //-----------------------------------------------------------------------------------------  
  public ServiceThread(Runnable target, String name) {
    super(target, name);
    myTarget = target;
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------  
  public ServiceThread(String name) {
    super(name);
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------  
  public ServiceThread(ThreadGroup group, Runnable target) {
    super(group, target);
    myTarget = target;
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------  
  public ServiceThread(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
    myTarget = target;
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------  
  public ServiceThread(ThreadGroup group, String name) {
    super(group, name);
  } // end ServiceThread

  //-----------------------------------------------------------------------------------------  
  /**
   * Forwards the state to the target if it is a <CODE>ServiceSignalReceiver</CODE>,
   * otherwise interrupts this thread on a stop signal (0).
   */
  public void setRunningState(int newState) {
    // A target that takes signals receives every state, and the thread itself is then never
    // interrupted by a stop.
    if (myTarget != null && myTarget instanceof ServiceSignalReceiver) {
      ((ServiceSignalReceiver)myTarget).setRunningState(newState);
    } // end if
    else {
      if (newState == 0) {
        // The interrupt wakes this thread from sleep or wait with an InterruptedException; start
        // and pause do nothing here.
        this.interrupt();
      } // end if
    } // end else
  } // end setRunningState

  //-----------------------------------------------------------------------------------------  
  /**
   * A replacement for <CODE>Thread.sleep(long)</CODE>. This sleep method
   * is sensitive to stop signals.
   * <p>
   * The way it works is that roughly <i>every one second</i> a check
   * against the current running state will be made to see if we should continue or not.
   * If we should continue then we sleep for another second or the time remaining until the
   * end of the sleep (will never sleep for more than 1 second)
   * 
   * @param millis the length of time to sleep in milliseconds.
   * @see #sleep(Date)
   */
  public static void sleep(long millis) throws InterruptedException {
    // Sleeps up to one poll period skip the state check, so sleep(1000) does not react to a stop.
    if (millis <= thePollPeriod) {
      Thread.sleep(millis);
    } // end if
    else {
      // Longer sleeps become a deadline: sleep(3500) started at t checks the state near t, t+1000,
      // t+2000 and t+3000, and ends near t+3500.
      sleep(new Date(new Date().getTime() + millis));
    } // end else
  } // end sleep
  
  //-----------------------------------------------------------------------------------------  
  /**
   * A replacement for <CODE>Thread.sleep(long)</CODE>. This sleep method
   * is sensitive to stop signals.
   * <p>
   * The way it works is that roughly <i>every one second</i> a check
   * against the current running state will be made to see if we should continue or not.
   * If we should continue then we sleep for another second or the time remaining until the
   * end of the sleep (will never sleep for more than 1 second)
   * 
   * @param Until When the sleep should end. <code>null</code> means <em>sleep-forever</em> until
   *        an interrupt or a stop signal.
   * @see #sleep(long)
   */
  public static void sleep(Date Until) throws InterruptedException {
    // Stop is read from the broadcaster's state, not this thread's, so a stop ends every such
    // sleep in every thread.
    ServiceSignalBroadcaster broadcaster = ServiceSignalBroadcaster.getInstance();
    long sleepFor = thePollPeriod;
    do {
      // On stop the method returns normally without an exception; callers must check the state
      // themselves.
      if (broadcaster.getRunningState() == 0) {
        break;
      } // end if
      else if (Until != null) {
        // Stop the sleep if the time has run out...
        Date curdate = new Date();
        // A deadline already reached or in the past ends the sleep without sleeping.
        if (! curdate.before(Until)) {
          break;
        } // end if
        // The last slice is cut to the time left, e.g. 400 ms left gives a 400 ms sleep; with a
        // null deadline every slice stays 1000 ms.
        sleepFor = Math.min(thePollPeriod, new AnchoredTimeSpan(curdate, Until).toMillis());
      } // end else
      // An interrupt here throws InterruptedException, which ends the sleep and goes to the
      // caller.
      Thread.sleep(sleepFor);

    } // end do
    while (true);  // yes..continue sleeping...
  } // end sleep
  
  //-----------------------------------------------------------------------------------------
  /**
   * Registers with the <CODE>ServiceSignalBroadcaster</CODE> and starts
   * the thread as a daemon.
   */
  public void start() {
    // Registering before the thread runs means a signal sent right after start is not missed; the
    // thread is never deregistered here.
    ServiceSignalBroadcaster.getInstance().registerServiceSignalReciever(this);
    // Its daemon...
    setDaemon(true);
    // setDaemon must come before start, because the thread cannot be switched to daemon once it is
    // running.
    super.start();
  }

} // end class
