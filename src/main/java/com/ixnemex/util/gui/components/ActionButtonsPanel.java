package com.ixnemex.util.gui.components;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

/* Panel holding the two JiD2Buttons of a dialog: 'OK' (go, mnemonic 'O') and 'Cancel'
   (abort, mnemonic 'C'). Pressing a button notifies the registered
   ActionButtonsPanelListeners, and changes to the button texts are passed on as the
   'id2GoText' and 'id2AbortText' properties.
*/
public class ActionButtonsPanel extends javax.swing.JPanel {
	/**
	 * Created lazily; always read the buttons through getGo and getAbort, never through these
	 * fields.
	 */
	private JiD2Button ivjGoButton = null;
	private JiD2Button ivjAbortButton = null;
/**
 * Listeners notified when the go or abort button is pressed.
 */
protected transient ActionButtonsPanelListener fieldActionButtonsPanelListenerEventMulticaster = null;
/**
 * ActionButtonsPanel constructor. Builds the panel with its two buttons.
 */
public ActionButtonsPanel() {
	super();
	initialize();
}
/**
 * Registers a listener for go and abort button presses.
 */
public void addActionButtonsPanelListener(ActionButtonsPanelListener newListener) {
	// add returns a new head and leaves the old one unchanged, so the result must be stored back
	// in the field.
	fieldActionButtonsPanelListenerEventMulticaster = ActionButtonsPanelListenerEventMulticaster.add(fieldActionButtonsPanelListenerEventMulticaster, newListener);
	return;
}
/**
 * connEtoC1:  (GoButton.text <--> ActionButtonsPanel.id2GoText)
 * @param event java.beans.PropertyChangeEvent
 */
private void connEtoC1(PropertyChangeEvent event) {
	try {
		// A text change on the button is re-fired as this panel's property, with the same old and
		// new values.
		firePropertyChange("id2GoText", event.getOldValue(), event.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (AbortButton.text <--> ActionButtonsPanel.id2AbortText)
 * @param event java.beans.PropertyChangeEvent
 */
private void connEtoC2(PropertyChangeEvent event) {
	try {
		firePropertyChange("id2AbortText", event.getOldValue(), event.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (GoButton.action.actionPerformed(java.awt.event.ActionEvent) --> ActionButtonsPanel.fireGoActionPerformed(Ljava.util.EventObject;)V)
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent event) {
	try {
		// The new event's source is this panel, not the button.
		fireGoActionPerformed(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (AbortButton.action.actionPerformed(java.awt.event.ActionEvent) --> ActionButtonsPanel.fireAbortActionPerformed(Ljava.util.EventObject;)V)
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC4(ActionEvent event) {
	try {
		// The listeners get this panel as the event source, as for the go button.
		fireAbortActionPerformed(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Notifies the registered listeners that the abort button was pressed.
 */
protected void fireAbortActionPerformed(EventObject newEvent) {
	// A null field means no listener is registered.
	if (fieldActionButtonsPanelListenerEventMulticaster == null) {
		return;
	};
	fieldActionButtonsPanelListenerEventMulticaster.abortActionPerformed(newEvent);
}
/**
 * Notifies the registered listeners that the go button was pressed.
 */
protected void fireGoActionPerformed(EventObject newEvent) {
	if (fieldActionButtonsPanelListenerEventMulticaster == null) {
		return;
	};
	fieldActionButtonsPanelListenerEventMulticaster.goActionPerformed(newEvent);
}
/**
 * Return the AbortButton property value.
 * @return com.ixnemex.util.gui.components.JiD2Button
 */
public JiD2Button getAbort() {
	if (ivjAbortButton == null) {
		try {
			// A failure here is swallowed, and the getter then returns null.
			ivjAbortButton = new com.ixnemex.util.gui.components.JiD2Button();
			// The component name also serves as its layout constraint in initialize.
			ivjAbortButton.setName("AbortButton");
			ivjAbortButton.setMnemonic('C');
			ivjAbortButton.setText("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAbortButton;
}
/**
 * Return the GoButton property value.
 * @return com.ixnemex.util.gui.components.JiD2Button
 */
public JiD2Button getGo() {
	if (ivjGoButton == null) {
		try {
			ivjGoButton = new com.ixnemex.util.gui.components.JiD2Button();
			ivjGoButton.setName("GoButton");
			ivjGoButton.setMnemonic('O');
			ivjGoButton.setText("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGoButton;
}
public boolean getId2AbortDefaultButton() {
	// Every getter and setter goes through getAbort or getGo, so it creates the button on first
	// use.
	return getAbort().isDefaultButton();
}
public boolean getId2AbortEnabled() {
	return getAbort().isEnabled();
}
public int getId2AbortMnemonic() {
	return getAbort().getMnemonic();
}
public String getId2AbortText() {
	return getAbort().getText();
}
public boolean getId2AbortVisible() {
	return getAbort().isVisible();
}
public boolean getId2GoDefaultButton() {
	return getGo().isDefaultButton();
}
public boolean getId2GoEnabled() {
	return getGo().isEnabled();
}
public int getId2GoMnemonic() {
	return getGo().getMnemonic();
}
public String getId2GoText() {
	return getGo().getText();
}
public boolean getId2GoVisible() {
	return getGo().isVisible();
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	getGo().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Only "text" is forwarded; other button property changes do not reach panel
			// listeners.
			if (evt.getPropertyName().equals("text")) 
				connEtoC1(evt);
		}
	});
	getAbort().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("text")) 
				connEtoC2(evt);
		}
	});
	// Action listeners are attached only once, because initConnections runs only from initialize.
	getGo().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			connEtoC3(evt);
		}
	});
	getAbort().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			connEtoC4(evt);
		}
	});
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("ActionButtonsPanel");
		// Transparent so that the parent's background shows between the buttons.
		setOpaque(false);
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
		// This starting size is also what main uses for the frame.
		setSize(145, 21);
		// Go on the left, abort on the right, 5 pixels apart.
		add(getGo(), getGo().getName());
		add(javax.swing.Box.createHorizontalStrut(5));
		add(getAbort(), getAbort().getName());
		// Connections are made after the buttons exist and are added, so no early event is lost.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		// Any failure while building is swallowed, leaving the panel partly built.
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.ixnemex.util.gui.components.ActionButtonsPanel anActionButtonsPanel;
		anActionButtonsPanel = new com.ixnemex.util.gui.components.ActionButtonsPanel();
		frame.setContentPane(anActionButtonsPanel);
		frame.setSize(anActionButtonsPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0); }; 
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Unregisters a listener for go and abort button presses.
 */
public void removeActionButtonsPanelListener(ActionButtonsPanelListener newListener) {
	// Removal matches by reference; a listener that is not registered leaves the field unchanged.
	fieldActionButtonsPanelListenerEventMulticaster = ActionButtonsPanelListenerEventMulticaster.remove(fieldActionButtonsPanelListenerEventMulticaster, newListener);
	return;
}
public void setId2AbortEnabled(boolean isEnabled) {
	getAbort().setEnabled(isEnabled);
}
public void setId2AbortMnemonic(int code) {
	// The code is a key code, as the button's setMnemonic expects.
	getAbort().setMnemonic(code);
}
public void setId2AbortText(String text) {
	getAbort().setText(text);
}
public void setId2AbortVisible(boolean isVisible) {
	getAbort().setVisible(isVisible);
}
public void setId2GoEnabled(boolean isEnabled) {
	getGo().setEnabled(isEnabled);
}
public void setId2GoMnemonic(int code) {
	getGo().setMnemonic(code);
}
public void setId2GoText(String text) {
	getGo().setText(text);
}
public void setId2GoVisible(boolean isVisible) {
	getGo().setVisible(isVisible);
}
}
