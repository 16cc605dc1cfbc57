/*
 * Provides a dialog button bar with a help button on the west side and an ActionButtonsPanel
 * holding go and abort buttons on the east side, and presents them to callers as one component.
 * The no-argument constructor runs initialize, which lazily creates both children, lays them out
 * and calls initConnections to wire their events. Go, abort and help events from the children are
 * re-fired through a chain of DialogActionBarPanelListener objects with this panel as the event
 * source. Text property changes of the children are re-fired under the same property names, and
 * the Id2 getters and setters forward to the matching child.
 */
package com.ixnemex.util.gui.components;

import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

public class DialogActionBarPanel extends JPanel {
	private ActionButtonsPanel ivjActionButtonPanel1 = null;
/**
 * Head of the listener chain. It is null with no listener, the listener itself with one, and a
 * DialogActionBarPanelListenerEventMulticaster tree with two or more; the fire methods call
 * through it.
 */
protected transient DialogActionBarPanelListener fieldDialogActionBarPanelListenerEventMulticaster = null;
	private JiD2HelpButton ivjHelp = null;
/**
 * Creates the panel and builds its child components.
 */
public DialogActionBarPanel() {
	super();
	// Only this constructor calls initialize. The other constructors leave the panel empty, with
	// no children added and no events wired, although the lazy getters still create a child on
	// first access.
	initialize();
}
/**
 * Creates the panel without building its child components.
 * @param layout java.awt.LayoutManager
 */
public DialogActionBarPanel(LayoutManager layout) {
	super(layout);
}
/**
 * Creates the panel without building its child components.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public DialogActionBarPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * Creates the panel without building its child components.
 * @param isDoubleBuffered boolean
 */
public DialogActionBarPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void addDialogActionBarPanelListener(DialogActionBarPanelListener newListener) {
	// Replaces the chain head with the result of add. A null listener leaves the chain unchanged,
	// and the same listener added twice is notified twice.
	fieldDialogActionBarPanelListenerEventMulticaster = DialogActionBarPanelListenerEventMulticaster.add(fieldDialogActionBarPanelListenerEventMulticaster, newListener);
	return;
}


/**
 * connEtoC1:  (ActionButtonPanel1.id2GoText <--> id2GoText.value)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC1(PropertyChangeEvent arg1) {
	try {
		// Re-publishes the child's id2GoText change under the same name with this panel as source.
		// firePropertyChange sends nothing when the old and new values are equal and non-null.
		this.firePropertyChange("id2GoText", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC2:  (ActionButtonPanel1.id2AbortText <--> id2AbortText.value)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC2(PropertyChangeEvent arg1) {
	try {
		this.firePropertyChange("id2AbortText", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC3:  (ActionButtonPanel1.goActionPerformed.goActionPerformed(java.util.EventObject) --> DialogActionBarPanel.fireGoActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC3(java.util.EventObject arg1) {
	try {
		// The child's event is not passed on. A new EventObject whose source is this panel is
		// built instead, so listeners see the bar rather than the inner ActionButtonsPanel.
		this.fireGoActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC4:  (ActionButtonPanel1.abortActionPerformed.abortActionPerformed(java.util.EventObject) --> DialogActionBarPanel.fireAbortActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC4(java.util.EventObject arg1) {
	try {
		this.fireAbortActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC5:  (Id2HelpButton.id2HelpText <--> id2HelpText.value)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC5(PropertyChangeEvent arg1) {
	try {
		this.firePropertyChange("id2HelpText", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC6:  (Id2HelpButton.helpActionPerformed.helpActionPerformed(java.util.EventObject) --> DialogActionBarPanel.fireHelpActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC6(java.util.EventObject arg1) {
	try {
		this.fireHelpActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


protected void fireAbortActionPerformed(java.util.EventObject event) {
	// With no listener registered there is nothing to notify. Otherwise the chain dispatches to
	// each registered listener in the order the listeners were added.
	if (fieldDialogActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogActionBarPanelListenerEventMulticaster.abortActionPerformed(event);
}


protected void fireGoActionPerformed(java.util.EventObject event) {
	if (fieldDialogActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogActionBarPanelListenerEventMulticaster.goActionPerformed(event);
}


protected void fireHelpActionPerformed(java.util.EventObject event) {
	if (fieldDialogActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogActionBarPanelListenerEventMulticaster.helpActionPerformed(event);
}


/**
 * Return the ActionButtonPanel1 property value.
 * @return com.ixnemex.util.gui.components.ActionButtonsPanel
 */
private ActionButtonsPanel getActionButtonPanel1() {
	// Creates the child on the first call and caches it, so every later call, including the
	// delegating getters and setters, works on the same instance. If the constructor throws,
	// handleException ignores it, the field stays null and null is returned.
	if (ivjActionButtonPanel1 == null) {
		try {
			ivjActionButtonPanel1 = new com.ixnemex.util.gui.components.ActionButtonsPanel();
			ivjActionButtonPanel1.setName("ActionButtonPanel1");
			ivjActionButtonPanel1.setOpaque(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActionButtonPanel1;
}

/**
 * Return the ActionButtonPanel1 property value.
 * @return com.ixnemex.util.gui.components.ActionButtonsPanel
 */
public ActionButtonsPanel getActionButtonPanel1Public() {
	// Gives public access to the same lazily created child, so callers can configure the go and
	// abort buttons beyond the properties forwarded here.
	return this.getActionButtonPanel1();
}
/**
 * Return the Help property value.
 * @return com.ixnemex.util.gui.components.JiD2HelpButton
 */
private JiD2HelpButton getHelp() {
	if (ivjHelp == null) {
		try {
			ivjHelp = new com.ixnemex.util.gui.components.JiD2HelpButton();
			ivjHelp.setName("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHelp;
}


/**
 * Each Id2 getter below forwards to the child that owns the button. Go and abort values come from
 * the ActionButtonsPanel and help values from the help button, and that child is created lazily if
 * needed.
 */
public boolean getId2AbortDefaultButton() {
	return getActionButtonPanel1().getId2AbortDefaultButton();
}


public boolean getId2AbortEnabled() {
	return getActionButtonPanel1().getId2AbortEnabled();
}


public int getId2AbortMnemonic() {
	return getActionButtonPanel1().getId2AbortMnemonic();
}


public String getId2AbortText() {
	return getActionButtonPanel1().getId2AbortText();
}


public boolean getId2AbortVisible() {
	return getActionButtonPanel1().getId2AbortVisible();
}


public boolean getId2GoDefaultButton() {
	return getActionButtonPanel1().getId2GoDefaultButton();
}


public boolean getId2GoEnabled() {
	return getActionButtonPanel1().getId2GoEnabled();
}


public int getId2GoMnemonic() {
	return getActionButtonPanel1().getId2GoMnemonic();
}


public String getId2GoText() {
	return getActionButtonPanel1().getId2GoText();
}


public boolean getId2GoVisible() {
	return getActionButtonPanel1().getId2GoVisible();
}


public boolean getId2HelpDefaultButton() {
	return getHelp().getId2HelpDefaultButton();
}


public boolean getId2HelpEnabled() {
	return getHelp().getId2HelpEnabled();
}


public int getId2HelpMnemonic() {
	return getHelp().getId2HelpMnemonic();
}


public String getId2HelpText() {
	return getHelp().getId2HelpText();
}


public boolean getId2HelpVisible() {
	return getHelp().getId2HelpVisible();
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
	// Two separate property listeners each filter on one property name; events for any other
	// property of the child are ignored.
	getActionButtonPanel1().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("id2GoText")) {
				connEtoC1(evt);
				}
			}
	});
	getActionButtonPanel1().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("id2AbortText")) {
				connEtoC2(evt);
				}
			}
	});
	// Each ActionButtonsPanelListener handles only one of the two events and leaves the other
	// method empty, so go reaches connEtoC3 and abort reaches connEtoC4 independently.
	getActionButtonPanel1().addActionButtonsPanelListener(new com.ixnemex.util.gui.components.ActionButtonsPanelListener() {
	public void abortActionPerformed(java.util.EventObject newEvent) {};
	public void goActionPerformed(java.util.EventObject e) { connEtoC3(e); }
	});
	getActionButtonPanel1().addActionButtonsPanelListener(new com.ixnemex.util.gui.components.ActionButtonsPanelListener() {
	public void abortActionPerformed(java.util.EventObject e) { connEtoC4(e); }
	public void goActionPerformed(java.util.EventObject newEvent) {};
	});
	getHelp().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("id2HelpText")) {
				connEtoC5(evt);
				}
			}
	});
	// A help click is routed to connEtoC6, which re-fires it as helpActionPerformed from this
	// panel.
	getHelp().addJiD2HelpButtonListener(new com.ixnemex.util.gui.components.JiD2HelpButtonListener() {
	public void helpActionPerformed(java.util.EventObject e) { connEtoC6(e); }
	});
}


/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("DialogActionBarPanel");
		setOpaque(false);
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.SystemColor.window);
		// The initial size of 389 by 23 is what main uses to size its test frame. The maximum size
		// lets the bar stretch to any width but keeps it at most 21 pixels high.
		setSize(389, 23);
		setMaximumSize(new java.awt.Dimension(2147483647, 21));
		// These getter calls create the children before initConnections runs, so the listeners
		// attach to the same instances that are displayed.
		add(getActionButtonPanel1(), java.awt.BorderLayout.EAST);
		add(getHelp(), java.awt.BorderLayout.WEST);
		// Any exception from layout or wiring goes to handleException, which ignores it, so the
		// caller receives no signal.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Shows the bar alone in a frame sized to the panel's initial size, and exits the JVM when
		// the window closes.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.ixnemex.util.gui.components.DialogActionBarPanel aDialogActionBarPanel;
		aDialogActionBarPanel = new com.ixnemex.util.gui.components.DialogActionBarPanel();
		frame.setContentPane(aDialogActionBarPanel);
		frame.setSize(aDialogActionBarPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0); }; 
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}


public void removeDialogActionBarPanelListener(DialogActionBarPanelListener newListener) {
	// Removes one occurrence of the listener. Removing a listener that was never added leaves the
	// chain as it was.
	fieldDialogActionBarPanelListenerEventMulticaster = DialogActionBarPanelListenerEventMulticaster.remove(fieldDialogActionBarPanelListenerEventMulticaster, newListener);
	return;
}


/**
 * Each setter below forwards the value unchanged to the child that owns the button, creating that
 * child lazily if needed.
 */
public void setId2AbortEnabled(boolean isEnabled) {
	getActionButtonPanel1().setId2AbortEnabled(isEnabled);
}


public void setId2AbortMnemonic(int code) {
	getActionButtonPanel1().setId2AbortMnemonic(code);
}


public void setId2AbortText(String text) {
	getActionButtonPanel1().setId2AbortText(text);
}


public void setId2AbortVisible(boolean isVisible) {
	getActionButtonPanel1().setId2AbortVisible(isVisible);
}


public void setId2GoEnabled(boolean isEnabled) {
	getActionButtonPanel1().setId2GoEnabled(isEnabled);
}


public void setId2GoMnemonic(int code) {
	getActionButtonPanel1().setId2GoMnemonic(code);
}


public void setId2GoText(String text) {
	getActionButtonPanel1().setId2GoText(text);
}


public void setId2GoVisible(boolean isVisible) {
	getActionButtonPanel1().setId2GoVisible(isVisible);
}


public void setId2HelpEnabled(boolean isEnabled) {
	getHelp().setId2HelpEnabled(isEnabled);
}


public void setId2HelpMnemonic(int code) {
	getHelp().setId2HelpMnemonic(code);
}


public void setId2HelpText(String text) {
	getHelp().setId2HelpText(text);
}


public void setId2HelpVisible(boolean isVisible) {
	getHelp().setId2HelpVisible(isVisible);
}
}
