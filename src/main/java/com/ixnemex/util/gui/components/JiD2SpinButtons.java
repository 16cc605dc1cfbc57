/*
 * A vertical pair of small arrow buttons on a transparent panel. A click on either button becomes
 * an EventObject whose source is the panel, delivered to registered JiD2SpinButtonsListener
 * instances through a multicaster chain. The getters build the buttons lazily, with icons decoded
 * from the embedded Base64 strings. Only the no-argument constructor runs initialize(), which lays
 * out the buttons and wires their action listeners. The enabled state is kept in fieldEnabled and
 * pushed to both buttons.
 */
package com.ixnemex.util.gui.components;

import com.ixnemex.security.util.Base64;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Composite intended as the Up and Down arrow buttons for a spinbox
 *
 */
public class JiD2SpinButtons extends javax.swing.JPanel {
    // up and down arrows
    private static String theUpButtonString = "R0lGODlhDAAFAJH/AP///wAAAMDAw" +
            "AAAACH5BAEAAAIALAAAAAAMAAUAQAIJlI+pK8GfgkwFADs=";
    private static String theDownButtonString = "R0lGODlhDAAFAJH/AP///wAAAMDAw" +
            "AAAACH5BAEAAAIALAAAAAAMAAUAQAIJlI+pK8EW4mMFADs=";
    private static String theDownButtonPressedString = "R0lGODlhDAAFAJH/AP//" +
            "/wAAAMDAwAAAACH5BAEAAAIALAAAAAAMAAUAQAIJlI+pK+EMU0gFADs=";
    private static String theUpButtonPressedString = "R0lGODlhDAAFAJH/AP///" +
            "wAAAMDAwAAAACH5BAEAAAIALAAAAAAMAAUAQAIJlI9pweoPUUgFADs=";

    private BoxLayout ivjJiD2SpinButtonsBoxLayout = null;
	private JButton ivjUpButton = null;
	private JButton ivjDownButton = null;

	/**
	 * Head of the listener chain: null with no listeners, the listener itself with one, and a
	 * multicaster node with two or more. It is transient, so listeners are not serialized with the
	 * panel.
	 */
	protected transient JiD2SpinButtonsListener fieldJiD2SpinButtonsListenerEventMulticaster = null;

	// the enablement of the whole spinbuttons.
	private boolean fieldEnabled = true;

public JiD2SpinButtons() {
	super();
	initialize();
}
/**
 * Skips initialize(), so the panel starts without the buttons and no clicks are forwarded; the
 * getters still create the buttons on demand.
 */
public JiD2SpinButtons(LayoutManager layout) {
	super(layout);
}
public JiD2SpinButtons(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public JiD2SpinButtons(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Adds the specified JiD2SpinButtons listener to receive JiD2SpinButtons events from this component.
 * @param newListener com.ixnemex.util.gui.components.JiD2SpinButtonsListener
 */
public void addJiD2SpinButtonsListener(JiD2SpinButtonsListener newListener) {
	// Starting from null, the first add returns newListener itself. Later adds wrap the current
	// chain and the new listener in a multicaster node, and adding null leaves the chain
	// unchanged.
	fieldJiD2SpinButtonsListenerEventMulticaster = com.ixnemex.util.gui.components.JiD2SpinButtonsListenerEventMulticaster.add(fieldJiD2SpinButtonsListenerEventMulticaster, newListener);
	return;
}
/**
 * connEtoC1:  (UpButton.action.actionPerformed(java.awt.event.ActionEvent) --> JiD2SpinButtons.fireID2UpButtonActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		// The button's ActionEvent is dropped and a fresh EventObject is sent with this panel as
		// its source. Listeners tell the buttons apart by which method is called, not by the
		// source.
		this.fireID2UpButtonActionPerformed(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (DownButton.action.actionPerformed(java.awt.event.ActionEvent) --> JiD2SpinButtons.fireID2DownButtonActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.fireID2DownButtonActionPerformed(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
protected void fireID2DownActionPerformed(EventObject fe) {
	// Each fire method returns early on an empty chain. Otherwise one call reaches every listener
	// through the multicaster, which calls its first link before its second, in the order they
	// were added.
	if (fieldJiD2SpinButtonsListenerEventMulticaster == null) {
		return;
	}
	fieldJiD2SpinButtonsListenerEventMulticaster.iD2DownActionPerformed(fe);
}
protected void fireID2DownButtonActionPerformed(EventObject fe) {
	if (fieldJiD2SpinButtonsListenerEventMulticaster == null) {
		return;
	}
	fieldJiD2SpinButtonsListenerEventMulticaster.iD2DownButtonActionPerformed(fe);
}
protected void fireID2UpActionPerformed(EventObject fe) {
	if (fieldJiD2SpinButtonsListenerEventMulticaster == null) {
		return;
	}
	fieldJiD2SpinButtonsListenerEventMulticaster.iD2UpActionPerformed(fe);
}
protected void fireID2UpButtonActionPerformed(EventObject fe) {
	if (fieldJiD2SpinButtonsListenerEventMulticaster == null) {
		return;
	}
	fieldJiD2SpinButtonsListenerEventMulticaster.iD2UpButtonActionPerformed(fe);
}
/**
 * Return the DownButton property value.
 * @return javax.swing.JButton
 */
private JButton getDownButton() {
	if (ivjDownButton == null) {
		try {
			// Created once and cached. The field is assigned before configuration, so if a later
			// step throws, the swallowed error leaves a partly configured but non-null button that
			// is still returned.
			ivjDownButton = new JButton();
			ivjDownButton.setName("DownButton");
			ivjDownButton.setOpaque(true);
			ivjDownButton.setRolloverIcon(null);
			ivjDownButton.setText("");
			ivjDownButton.setBackground(java.awt.SystemColor.control);
			// Minimum, preferred and maximum sizes are all 16 by 9, with zero margin, which pins
			// the button to that size under BoxLayout.
			ivjDownButton.setMaximumSize(new java.awt.Dimension(16, 9));
			ivjDownButton.setIcon(null);
			ivjDownButton.setPreferredSize(new java.awt.Dimension(16, 9));
			ivjDownButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjDownButton.setMinimumSize(new java.awt.Dimension(16, 9));
			// Clicks do not pull keyboard focus away from the component that holds it.
			ivjDownButton.setRequestFocusEnabled(false);
            // The embedded Base64 text is decoded into image bytes for ImageIcon; the pressed icon
            // replaces the normal one while the button is held down.
            ivjDownButton.setIcon(new ImageIcon(Base64.decode(theDownButtonString.getBytes() ) ) );
            ivjDownButton.setPressedIcon(new ImageIcon(Base64.decode(theDownButtonPressedString.getBytes() ) ) );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDownButton;
}
public boolean getEnabled() {
	return fieldEnabled;
}
public boolean getID2DownButtonEnabled() {
	// Reads the button's own state, which setID2DownButtonEnabled can set apart from fieldEnabled;
	// the call creates the button first if needed.
	return getDownButton().isEnabled();
}
public boolean getID2UpButtonEnabled() {
	return getUpButton().isEnabled();
}
/**
 * Return the JiD2SpinButtonsBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private BoxLayout getJiD2SpinButtonsBoxLayout() {
	BoxLayout ivjJiD2SpinButtonsBoxLayout = null;
	try {
		// Y_AXIS stacks children top to bottom in the order they are added.
		ivjJiD2SpinButtonsBoxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJiD2SpinButtonsBoxLayout;
}
/**
 * Return the UpButton property value.
 * @return javax.swing.JButton
 */
private JButton getUpButton() {
	if (ivjUpButton == null) {
		try {
			ivjUpButton = new JButton();
			ivjUpButton.setName("UpButton");
			ivjUpButton.setOpaque(true);
			ivjUpButton.setText("");
			ivjUpButton.setBackground(java.awt.SystemColor.control);
			ivjUpButton.setMaximumSize(new java.awt.Dimension(16, 9));
			ivjUpButton.setIcon(null);
			ivjUpButton.setPreferredSize(new java.awt.Dimension(16, 9));
			ivjUpButton.setPressedIcon(null);
			ivjUpButton.setMinimumSize(new java.awt.Dimension(16, 9));
			ivjUpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjUpButton.setRequestFocusEnabled(false);
            ivjUpButton.setIcon(new ImageIcon(Base64.decode(theUpButtonString.getBytes() ) ) );
            ivjUpButton.setPressedIcon(new ImageIcon(Base64.decode(theUpButtonPressedString.getBytes() ) ) );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUpButton;
}
/**
 * Exceptions are silently ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * initConnections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// The anonymous listeners forward to connEtoC1 or connEtoC2, mapping the up button to
	// iD2UpButtonActionPerformed and the down button to iD2DownButtonActionPerformed.
	getUpButton().addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC1(e);
		}
	});
	getDownButton().addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC2(e);
		}
	});
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("JiD2SpinButtons");
		setOpaque(false);
		setLayout(getJiD2SpinButtonsBoxLayout());
		setSize(15, 25);
		// Up is added first, so under the vertical BoxLayout it sits above down; BoxLayout ignores
		// the name strings passed as constraints.
		add(getUpButton(), getUpButton().getName());
		add(getDownButton(), getDownButton().getName());
		// Wired last, after both buttons exist; if any earlier step throws, the swallowed error
		// means no listeners are attached.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		JiD2SpinButtons aJiD2SpinButtons;
		aJiD2SpinButtons = new JiD2SpinButtons();
		frame.setContentPane(aJiD2SpinButtons);
		// The 15 by 25 size set in initialize() becomes the demo frame's size; closing the window
		// exits the JVM.
		frame.setSize(aJiD2SpinButtons.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
		
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Removes the specified JiD2SpinButtons listener so that it no longer receives JiD2SpinButtons events from this component.
 * @param newListener com.ixnemex.util.gui.components.JiD2SpinButtonsListener
 */
public void removeJiD2SpinButtonsListener(JiD2SpinButtonsListener newListener) {
	fieldJiD2SpinButtonsListenerEventMulticaster = com.ixnemex.util.gui.components.JiD2SpinButtonsListenerEventMulticaster.remove(fieldJiD2SpinButtonsListenerEventMulticaster, newListener);
	return;
}
public void setEnabled(boolean enabled) {
	// Updates both buttons and fieldEnabled but not the panel's own Component enabled flag, so
	// getEnabled, not isEnabled, reflects this call.
	boolean oldValue = fieldEnabled;
	fieldEnabled = enabled;
	
	this.getUpButton().setEnabled(enabled);
	this.getDownButton().setEnabled(enabled);
	
	// Listeners receive the 'enabled' property change only when the value actually changes,
	// because firePropertyChange drops equal old and new values.
	firePropertyChange("enabled", new Boolean(oldValue), new Boolean(enabled));
}
public void setID2DownButtonEnabled(boolean b) {
	// Changes this one button only; fieldEnabled keeps its value and no property change is fired.
	getDownButton().setEnabled(b);
}
public void setID2UpButtonEnabled(boolean b) {
	getUpButton().setEnabled(b);
}
/**
 * Prints a message to standard output.
 * @param newEvent java.awt.event.ActionEvent
 */
public void upButton_ActionPerformed(java.awt.event.ActionEvent newEvent) {
	System.out.println("upButton is pressed!!");
}
}
