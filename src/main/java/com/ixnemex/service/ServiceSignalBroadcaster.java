package com.ixnemex.service;

import com.ixnemex.util.app.TheCommandLine;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

//-----------------------------------------------------------------------------------------  
/**
 * This class is where all other objects will get control signals from: E.g:
 * <UL>
 * <LI>From the NT service control panel, or
 * <LI>From a file using <CODE>ServiceSignalListener</CODE>, or
 * <LI>From some other process that calls the static wrapper method 
 *     <CODE>ServiceSignalBroadcaster.serviceWrapperSetRunningState(int)</CODE>.
 * </UL>
 * <P>
 * The state is stored here BUT is then forwarded
 * (via the <CODE>setRunningState(int)</CODE> call) to all 
 * <CODE>ServiceSignalReceiver</CODE> from the <CODE>registerServiceSignalReciever(ServiceSignalReceiver)</CODE>
 * method call.
 */
public class ServiceSignalBroadcaster implements ServiceSignalReceiver {
  //-----------------------------------------------------------------------------------------  
  /**
   * All the known <CODE>ServiceSignalReceiver</CODE> objects.
   */
  protected Vector myServiceSignalReceivers = new Vector();

  protected ServiceSignalBroadcasterRepresentative myRep;

  //-----------------------------------------------------------------------------------------
  /**
   * The current running state (initially running).
   */
  protected int myState = 1;

  //-----------------------------------------------------------------------------------------
  /**
   * Starts a listener if the command line has a "service" switch.
   */  
  public ServiceSignalBroadcaster() {
    // Set first: building the representative may start the default agent, which registers with
    // getInstance(); without this a second broadcaster, with a second listener, would be made.
    myInstance = this;
    // The representative is built before any listener starts, so it exists when the first signal
    // is handled.
    myRep = new ServiceSignalBroadcasterRepresentative();
    TheCommandLine theCommandLine = TheCommandLine.getInstance();
    // With no command line instance or no "service" switch no file listener starts, and signals
    // then come only from direct calls.
    if (theCommandLine != null && theCommandLine.containsSwitch("service")) {
      setupListener(theCommandLine.get("service"));
    } // end if
  } // end ServiceSignalBroadcaster
  
  //-----------------------------------------------------------------------------------------
  /**
   * Call when the given {@link ServiceSignalReceiver} should <b>no longer</b>
   * receive service signals.
   * <p>
   * If the {@link ServiceSignalReceiver} was not registered then this 
   * method will have <b>no effect</b> (i.e. nothing will happen).
   * 
   * @param Receiver The {@link ServiceSignalReceiver} that is to be deregistered.
   */
  public void deregisterServiceSignalBroadcaster(ServiceSignalReceiver Receiver) {
      // Vector.remove matches by equals; removing a receiver that was never registered changes
      // nothing.
      myServiceSignalReceivers.remove(Receiver);
  } // end deregisterServiceSignalBroadcaster 
  
  //-----------------------------------------------------------------------------------------
  /**
   * Use this to get hold of the single instance of this class.
   */
  public static ServiceSignalBroadcaster getInstance() {
    // The instance is made on first use, and making it may start the listener thread.
    if (myInstance == null) {
      myInstance = new ServiceSignalBroadcaster();
    } // end if
    return myInstance;
  } // end getInstance
  
  //-----------------------------------------------------------------------------------------
  /**
   * Gets the latest running state for this service.
   * @return 0 = stopped, 1 = running, 2 = paused.
   */
  public int getRunningState() {
    return myState;
  } // end getRunningState 
  
  //-----------------------------------------------------------------------------------------
  /**
   * Gets the latest running state for this service as a string.
   */
  public String getRunningStateAsString() {
    String result = null;
    // Any state outside 0 to 2 is shown as "Unknown".
    switch (myState) {
      case 1 : {
        result = "Running";
        break;
      }
      case 2 : {
        result = "Paused";
        break;
      }
      case 0 : {
        result = "Stopped";
        break;
      }
      default  : {
        result = "Unknown";
        break;
      }
    } // end switch
    return result;
  } // end getRunningStateAsString
  
  //-----------------------------------------------------------------------------------------
  /**
   * Singleton.
   */  
  protected static ServiceSignalBroadcaster myInstance;
  
  //-----------------------------------------------------------------------------------------  
  /**
   * Adds to this list of known <CODE>ServiceSignalReceiver</CODE> objects,
   * unless it is already known.
   */
  public void registerServiceSignalReciever(ServiceSignalReceiver aReceiver) {
    // contains matches by equals, so registering the same receiver twice keeps one entry and it
    // gets each signal once.
    if ( ! myServiceSignalReceivers.contains(aReceiver)) {
      myServiceSignalReceivers.addElement(aReceiver);
    } // endif
  }
    
  //-----------------------------------------------------------------------------------------  
  /**
   * Sets the running state for ALL known receivers.
   * <P>
   * It uses the <CODE>ServiceSignalBroadcaster.getInstance().setRunningState(int)</CODE>
   *
   * @param aState 0 = stop, 1 = start, 2 = pause.
   */
  public static void serviceWrapperSetRunningState(int aState) {
      // Static entry point for outside callers that hold no reference to the broadcaster.
      getInstance().setRunningState(aState);
  } // end serviceWrapperSetRunningState
  
  //-----------------------------------------------------------------------------------------
  /**
   * Sets the running state for ALL known receivers.
   * @param State The state to set it to.
   */
  public void setRunningState(int State) {
    // PAUSE signal received when already paused:
    if (myState == 2 &&
        State == 2) {
      // Repeated pause or start signals are dropped, so the notification and the receivers fire
      // only on a real change.
      return;
    } // endif
    // START signal received when already running:
    if (myState == 1 &&
        State == 1) {
      return;
    } // endif
    // Already stopped: any further signal is ignored
    if (myState == 0) {
      // Stop is final: once the state is 0, every later signal, start included, is ignored.
      return;
    } // endif

    // 
    myState = State;

    // Fire notification:
    myRep.fireNotification(
      ServiceSignalBroadcasterRepresentative.theGotSignal,
      new Object[] {getRunningStateAsString()} );

    // Fire signal:
    Enumeration towho = myServiceSignalReceivers.elements();
    while (towho.hasMoreElements()) {
      ServiceSignalReceiver aReceiver = (ServiceSignalReceiver)towho.nextElement();
      // Receivers get the new state in registration order, on the caller's thread, after the
      // notification has fired.
      aReceiver.setRunningState(State);
    } // end while
  } // end setRunningState

  //-----------------------------------------------------------------------------------------  
  /**
   * Sets up a {@link ServiceSignalListener} to listen for commands (such
   * as <b>stop</b>, <b>continue</b>, <b>pause</b>) in a file.
   * <p>
   * The source of these commands is given by the {@link TheCommandLine}
   * parameter <b>"service"</b>.
   */
  protected void setupListener(String sourceURL) {
    // A missing file means no listener; the broadcaster still works for direct calls.
    try {
      // The file is opened once and the listener keeps reading past its end, so lines appended
      // later are picked up.
      new ServiceSignalListener(new FileInputStream(sourceURL)).start();
    } // end try 
    catch (FileNotFoundException exc) {
      // ignore...the listener won't be started
    } // end catch
  } // end setupListener  

} // end class
