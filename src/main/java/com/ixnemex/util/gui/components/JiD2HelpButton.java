package com.ixnemex.util.gui.components;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

/* Panel holding a single JiD2Button titled 'Help'. The button is named 'HelpButton'
   and has the mnemonic character 'H' by default. Pressing the button notifies the
   registered JiD2HelpButtonListeners, and changes to the button text are passed on
   as the 'id2HelpText' property.
*/
public class JiD2HelpButton extends javax.swing.JPanel {
	private com.ixnemex.util.gui.components.JiD2Button ivjHelpButton = null;
/**
 * Listeners notified when the help button is pressed.
 */
protected transient JiD2HelpButtonListener fieldJiD2HelpButtonListenerEventMulticaster = null;
/**
 * JiD2HelpButton constructor. Builds the panel with its help button.
 */
public JiD2HelpButton() {
	super();
	// Only this constructor builds and wires the help button; the others leave the panel empty,
	// though the getters and setters still create the button lazily when first called.
	initialize();
}
/**
 * JiD2HelpButton constructor. The help button is not created.
 *
 * @param  manager the layout manager of the panel
 */
public JiD2HelpButton(java.awt.LayoutManager manager)
{
	super(manager);
	return;
}
/**
 * JiD2HelpButton constructor. The help button is not created.
 *
 * @param  manager the layout manager of the panel
 * @param  isDoubleBuffered whether the panel is double buffered
 */
public JiD2HelpButton(java.awt.LayoutManager manager,
		      boolean isDoubleBuffered)
{
	super(manager, isDoubleBuffered);
	return;
}
/**
 * JiD2HelpButton constructor. The help button is not created.
 *
 * @param  isDoubleBuffered whether the panel is double buffered
 */
public JiD2HelpButton(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
	return;
}
/**
 * Registers a listener for help button presses.
 */
public void addJiD2HelpButtonListener(JiD2HelpButtonListener listener) { 
	// The multicaster add call returns the new chain, which must be stored back; the field stays
	// null until the first listener is added.
	fieldJiD2HelpButtonListenerEventMulticaster = JiD2HelpButtonListenerEventMulticaster.add(fieldJiD2HelpButtonListenerEventMulticaster, listener); 
	return;
}
/**
 * connEtoC1:  (HelpButton.propertyChange(java.beans.PropertyChangeEvent) --> JiD2HelpButton.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
 * @param event java.beans.PropertyChangeEvent
 */
private void connEtoC1(PropertyChangeEvent event) {
	try {
		firePropertyChange("id2HelpText", event.getOldValue(), event.getNewValue());
	} catch (Throwable ivjExc) {
		// Failures while forwarding the event are swallowed, because handleException is empty.
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (HelpButton.action.actionPerformed(java.awt.event.ActionEvent) --> JiD2HelpButton.fireHelpActionPerformed(Ljava.util.EventObject;)V)
 * @param event java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent event) {
	try {
		// The new event's source is this panel, not the button, so listeners see the panel that
		// holds the button; the original ActionEvent is dropped.
		fireHelpActionPerformed(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Notifies the registered listeners that the help button was pressed.
 */
protected void fireHelpActionPerformed(EventObject newEvent) {
	// With no listener registered the multicaster field stays null, and pressing the button does
	// nothing.
	if (fieldJiD2HelpButtonListenerEventMulticaster == null) {
		return;
	};
	fieldJiD2HelpButtonListenerEventMulticaster.helpActionPerformed(newEvent);
	return;
}
/**
 * Return the HelpButton property value.
 * @return com.ixnemex.util.gui.components.JiD2Button
 */
private com.ixnemex.util.gui.components.JiD2Button getHelpButton() {
	// The button is built once, on first use, and the same instance is returned on every later
	// call.
	if(ivjHelpButton == null) {
		try {
			ivjHelpButton = new com.ixnemex.util.gui.components.JiD2Button();
			ivjHelpButton.setName("HelpButton");
			ivjHelpButton.setMnemonic('H');
			ivjHelpButton.setText("Help");
		} catch (java.lang.Throwable ivjExc) {
			// If building the button fails, the failure is swallowed and the field may still be
			// null, so callers of this method would then get a NullPointerException.
			handleException(ivjExc);
		}
	}
	return ivjHelpButton;
}
/**
 * Method to get the Id2HelpDefaultButton property value.
 *
 * @return boolean */
public boolean getId2HelpDefaultButton() { 
	return getHelpButton().isDefaultButton(); 
}
/**
 * Method to get the Id2HelpEnabled property value.
 *
 * @return boolean */
public boolean getId2HelpEnabled() { 
	return getHelpButton().isEnabled();
}
/**
 * Method to get the Id2HelpMnemonic property value.
 *
 * @return int */
public int getId2HelpMnemonic() { 
	// Returns the key code held by the button, such as the one set from 'H', not a character.
	return getHelpButton().getMnemonic();
}
/**
 * Method to get the Id2HelpText property value.
 *
 * @return String */
public String getId2HelpText() { 
	return getHelpButton().getText();
}
/**
 * Method to get the Id2HelpVisible property value.
 *
 * @return boolean */
public boolean getId2HelpVisible() { 
	return getHelpButton().isVisible();
}
/**
 * Exceptions raised while building or wiring the component are ignored.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initialize connections.
 */
private void initConnections() throws java.lang.Exception {
	getHelpButton().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// The button reports many bound properties; only "text" is forwarded, and under the
			// panel's own name "id2HelpText", with the same old and new values.
			if (evt.getPropertyName().equals("text")) 
				connEtoC1(evt);
		}
	});
	getHelpButton().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			connEtoC2(evt);
		}
	});
}
/**
 * Initialize the class. This makes the panel and button 
 */
private void initialize() 
{
	try 
	{
		setName("JiD2HelpButton");
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    // Size the panel and add the button
		setSize(83, 21);
		// The button's name "HelpButton" is also used as its layout constraint when it is added.
		add(getHelpButton(), getHelpButton().getName());
		// Listeners are attached only after the button has been added, and only by the no-argument
		// constructor, so panels built with the other constructors never forward text changes or
		// presses.
		initConnections();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Main method of JiD2HelpButton.  This merely initializes and sets the component to visible 
 */
public static void main(String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.ixnemex.util.gui.components.JiD2HelpButton aJiD2HelpButton;
		aJiD2HelpButton = new com.ixnemex.util.gui.components.JiD2HelpButton();
		frame.setContentPane(aJiD2HelpButton);
		// The frame takes the panel's initial 83 x 21 size set in initialize.
		frame.setSize(aJiD2HelpButton.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Unregisters a listener for help button presses.
 */
public void removeJiD2HelpButtonListener(JiD2HelpButtonListener listener) { 
	// The result of remove is stored back, so the field may become null again once the last
	// listener is removed.
	fieldJiD2HelpButtonListenerEventMulticaster = JiD2HelpButtonListenerEventMulticaster.remove(fieldJiD2HelpButtonListenerEventMulticaster, listener);
	return;
}
/**
 * Method to set the Id2HelpEnabled property
 *
 * @param  value true to enable the button */
public void setId2HelpEnabled(boolean value) { 
	getHelpButton().setEnabled(value);
}
/**
 * Method to set the Id2HelpMnemonic property value.
 *
 * @param  value the new mnemonic */
public void setId2HelpMnemonic(int value) { 
	getHelpButton().setMnemonic(value);
}
/**
 * Method to set the Id2HelpText property value.
 *
 * @param  value the new Help Text */
public void setId2HelpText(String value) { 
	getHelpButton().setText(value);
}
/**
 * Method to set the Id2HelpVisible property value
 *
 * @param  value (true = visible, false = invisible ) */
public void setId2HelpVisible(boolean value) { 
	getHelpButton().setVisible(value); 
}
}
