package com.ixnemex.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

//------------------------------------------------------------------------------ 
/**
 * This class puts up a GUI 
 * which allows the user to emulate
 * the control buttons on the NT administration console.
 * <P>
 * The "Kill" button exits the JVM.
 */
public class GuiServiceSignaller implements ActionListener {
  //----------------------------------------------------------------------------
  protected ServiceSignalReceiver myReceiver;

  protected JButton myButtonStart;
  protected JButton myButtonPause;
  protected JButton myButtonStop;
  protected JButton myButtonKill;

  protected JDialog myDialog;

  //----------------------------------------------------------------------------
  /**
   * Construct and show the dialog.
   * @param Receiver the receiver of the signals. If there is more than one receiver use the other constructor.
   * @param parentName The title of the dialog
   */
  public GuiServiceSignaller(ServiceSignalReceiver Receiver, String parentName) {
    // The receiver is fixed at construction; every button press goes to this one object only.
    myReceiver = Receiver;
    init(parentName);
  } // constructor

  //----------------------------------------------------------------------------
  /**
   * Construct and show the dialog. Signals are sent to the
   * <CODE>ServiceSignalBroadcaster</CODE>.
   * @param parentName The title of the dialog
   */
  public GuiServiceSignaller(String parentName) {
    // With no receiver given, presses go to the broadcaster, which forwards each change to every
    // registered receiver.
    myReceiver = ServiceSignalBroadcaster.getInstance();
    init(parentName);
  } // constructor

  //----------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    // Buttons are told apart by object identity, so they must be kept in these fields; a source
    // matches at most one of the checks below.
    Object source = e.getSource();
    if (source == myButtonStart) {
      sendStart();
    } // start
    if (source == myButtonPause) {
      sendPause();
    } // pause
    if (source == myButtonStop) {
     sendStop();
    } // stop
    if (source == myButtonKill) {
      // Kill ends the JVM at once without sending a stop signal first, so receivers get no chance
      // to wind down.
      System.exit(0);
    } // kill
  }

  //----------------------------------------------------------------------------
  protected void init(String dialogName) {
    // Build:
    myButtonStart = new JButton("Start");
    myButtonPause = new JButton("Pause");
    myButtonStop = new JButton("Stop");
    myButtonKill = new JButton("Kill");
    //
    myButtonStart.addActionListener(this);
    myButtonPause.addActionListener(this);
    myButtonStop.addActionListener(this);
    myButtonKill.addActionListener(this);
    //
    myDialog = new JDialog();
    myDialog.setTitle(dialogName);
    // Add to dialog:
    JPanel panel = new JPanel();
    panel.add(myButtonStart);
    panel.add(myButtonPause);
    panel.add(myButtonStop);
    panel.add(myButtonKill);
    myDialog.getContentPane().add(panel);
    // pack sizes the dialog to fit the four buttons before it is shown.
    myDialog.pack();
    // Open:
    myDialog.show();
  } // method

  //----------------------------------------------------------------------------
  /**
   * Sends the pause signal (2).
   */
  public void sendPause() {
    sendSignal(2);
  }

  //----------------------------------------------------------------------------
  /**
   * Sends the signal to the receiver.
   */
  protected void sendSignal(int signal) {
    // The number is passed through unchanged: 0 is stop, 1 is start and 2 is pause, the same
    // values the broadcaster uses.
    myReceiver.setRunningState(signal);
  }

  //----------------------------------------------------------------------------
  /**
   * Sends the start signal (1).
   */
  public void sendStart() {
    sendSignal(1);
  }

  //----------------------------------------------------------------------------
  /**
   * Sends the stop signal (0).
   */
  public void sendStop() {
    sendSignal(0);
  }


} // class
