package com.ixnemex.service;

//------------------------------------------------------------------------------------------- 
/**
 * Implemented by every object that takes service signals, either directly or from the
 * <CODE>ServiceSignalBroadcaster</CODE> it registered with.
 */
public interface ServiceSignalReceiver {
  //-----------------------------------------------------------------------------------------  
  /**
   * Receives a new running state.
   * @param newState 0 = stop, 1 = start (running), 2 = pause.
   */
  public void setRunningState(int newState);

} // end interface
