package com.ixnemex.net.ldap;

/**
* Timeout thread to use with operations that do not, by design, support a
* timeout facility (such as JNDI's Ldap calls).
*/
public class WatchDog extends Thread {
  protected Thread myThreadToNotice;
  protected long myTimeoutMillis;
  /**
   * Set before notify so run() sees the cancellation after waking; not volatile, visibility relies
   * on the monitor.
   */
  protected boolean myTimeoutCancelled = false;
    // cancelled thread has nothing to do with interrupted thread

  public WatchDog(Thread pThreadToNotice, long pTimeoutSeconds) {
    super("Watch dog for '" + pThreadToNotice.getName() + "'");

    myThreadToNotice = pThreadToNotice;
    myTimeoutMillis = pTimeoutSeconds * 1000L;
    // Starting from the constructor means run() may begin before a subclass constructor has
    // finished.
    start();
  }

  /**
  * Cancels the timeout, so the watched thread is not interrupted
  */
  public void cancelTimeOut () {
    myTimeoutCancelled = true;

    synchronized (this) { // make sure any pending wait() is notified
      notify();
    }
  }

  public void interrupt () {
    cancelTimeOut();
    super.interrupt();
  }

  public void run () {
    synchronized (this) {
      try {
        // The wait can also end early through a spurious wakeup, which then interrupts the watched
        // thread before the full timeout.
        wait(myTimeoutMillis); // counting starts now
      } catch (Exception e) {} // wait interrupted
    }

    if (!myTimeoutCancelled) {
      try {
        myThreadToNotice.interrupt(); // stop waiting
      } catch (Exception ee) {}
    }
  }

  public void start () {
    // A timeout of zero or less never starts the thread, so nothing is interrupted.
    if (myTimeoutMillis <= 0) { /* don't bother */ return; }
    setDaemon(true);
    // A second start() is silently ignored instead of throwing.
    try { super.start(); } catch (IllegalThreadStateException ignored ) {}
  }
}
