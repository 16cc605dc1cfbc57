/*
 * Builds a wider dialog button bar with a fixed-width help button on the west. On the east is a
 * panel holding a save (suspend) button beside an ActionButtonsPanel with go and abort buttons.
 * One inner IvjEventHandler object is registered on the ActionButtonsPanel, on both plain buttons
 * and on the suspend button's property changes, and it dispatches by event source to the connEtoC
 * methods. Those methods re-fire go, abort, help and suspend through a chain of
 * DialogExtendedActionBarPanelListener objects with this panel as source, and the suspend button's
 * text changes are re-published as suspendButtonText. Only the no-argument constructor builds and
 * wires the children.
 */
package com.ixnemex.util.gui.components;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DialogExtendedActionBarPanel extends JPanel {
	private ActionButtonsPanel ivjActionButtonsPanel1 = null;
	private JPanel ivjEastPanel = null;
	private BorderLayout ivjEastPanelBorderLayout = null;
	private JiD2Button ivjHelpButton = null;
	private JiD2Button ivjSuspendButton = null;
	private JPanel ivjHelpButtonPanel = null;
	private JPanel ivjSuspendButtonPanel = null;
/**
 * Head of the listener chain. It is null with no listener, the listener itself with one, and a
 * multicaster tree with more; all four fire methods call through it.
 */
protected transient DialogExtendedActionBarPanelListener fieldDialogExtendedActionBarPanelListenerEventMulticaster = null;
	private JiD2Button fieldAbort = new JiD2Button();
	/**
	 * Single handler shared by every wired source. It already exists when initialize runs, because
	 * field initializers execute before the constructor body.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Creates the panel and builds its child components.
 */
public DialogExtendedActionBarPanel() {
	super();
	// Only this constructor calls initialize. The other constructors leave the panel empty and
	// unwired, although the lazy getters still create children on first access.
	initialize();
}
/**
 * Creates the panel without building its child components.
 * @param layout java.awt.LayoutManager
 */
public DialogExtendedActionBarPanel(LayoutManager layout) {
	super(layout);
}
/**
 * Creates the panel without building its child components.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public DialogExtendedActionBarPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * Creates the panel without building its child components.
 * @param isDoubleBuffered boolean
 */
public DialogExtendedActionBarPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void addDialogExtendedActionBarPanelListener(DialogExtendedActionBarPanelListener newListener) {
	// Replaces the chain head with the result of add. A null listener leaves the chain unchanged,
	// and a listener added twice is notified twice.
	fieldDialogExtendedActionBarPanelListenerEventMulticaster = DialogExtendedActionBarPanelListenerEventMulticaster.add(fieldDialogExtendedActionBarPanelListenerEventMulticaster, newListener);
	return;
}


/**
 * connEtoC1:  (ActionButtonsPanel1.goActionPerformed.goActionPerformed(java.util.EventObject) --> DialogExtendedActionBarPanel.fireGoActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC1(java.util.EventObject arg1) {
	try {
		// The child's event is dropped and a new EventObject sourced at this panel is fired, so
		// listeners see the bar rather than the inner ActionButtonsPanel.
		this.fireGoActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC2:  (ActionButtonsPanel1.abortActionPerformed.abortActionPerformed(java.util.EventObject) --> DialogExtendedActionBarPanel.fireAbortActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC2(java.util.EventObject arg1) {
	try {
		this.fireAbortActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC3:  (HelpButton.action.actionPerformed(java.awt.event.ActionEvent) --> DialogExtendedActionBarPanel.fireHelpActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		// The help button's ActionEvent is replaced by a plain EventObject from this panel, so
		// listeners get the same event type for every button.
		this.fireHelpActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC4:  (SuspendButton.action.actionPerformed(java.awt.event.ActionEvent) --> DialogExtendedActionBarPanel.fireSuspendActionPerformed(Ljava.util.EventObject;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.fireSuspendActionPerformed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC5:  (SuspendButton.text <--> DialogExtendedActionBarPanel.suspendButtonText)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC5(PropertyChangeEvent arg1) {
	try {
		// Re-publishes the suspend button's text property as suspendButtonText. No event is sent
		// when the old and new text are equal and non-null.
		this.firePropertyChange("suspendButtonText", arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


protected void fireAbortActionPerformed(java.util.EventObject event) {
	// Nothing to notify when no listener is registered; the same guard appears in each fire method
	// below.
	if (fieldDialogExtendedActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogExtendedActionBarPanelListenerEventMulticaster.abortActionPerformed(event);
}


protected void fireGoActionPerformed(java.util.EventObject event) {
	if (fieldDialogExtendedActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogExtendedActionBarPanelListenerEventMulticaster.goActionPerformed(event);
}


protected void fireHelpActionPerformed(java.util.EventObject event) {
	if (fieldDialogExtendedActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogExtendedActionBarPanelListenerEventMulticaster.helpActionPerformed(event);
}


protected void fireSuspendActionPerformed(java.util.EventObject event) {
	if (fieldDialogExtendedActionBarPanelListenerEventMulticaster == null) {
		return;
	};
	fieldDialogExtendedActionBarPanelListenerEventMulticaster.suspendActionPerformed(event);
}


public JiD2Button getAbort() {
	// Exposes the abort and go buttons held inside the ActionButtonsPanel so callers can configure
	// them directly.
	return getActionButtonsPanel1().getAbort();
}


/**
 * Return the ActionButtonsPanel1 property value.
 * @return com.ixnemex.util.gui.components.ActionButtonsPanel
 */
private ActionButtonsPanel getActionButtonsPanel1() {
	// Creates and caches the child on the first call, so the layout, the event handler and
	// getAbort and getGo all use one instance.
	if (ivjActionButtonsPanel1 == null) {
		try {
			ivjActionButtonsPanel1 = new com.ixnemex.util.gui.components.ActionButtonsPanel();
			ivjActionButtonsPanel1.setName("ActionButtonsPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActionButtonsPanel1;
}


/**
 * Return the EastPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getEastPanel() {
	if (ivjEastPanel == null) {
		try {
			ivjEastPanel = new javax.swing.JPanel();
			ivjEastPanel.setName("EastPanel");
			ivjEastPanel.setOpaque(false);
			ivjEastPanel.setLayout(getEastPanelBorderLayout());
			ivjEastPanel.setBackground(java.awt.SystemColor.window);
			// The field is already assigned, so getEastPanel() returns this same panel instead of
			// building another. The ActionButtonsPanel sits at the right edge and the suspend
			// panel fills the centre.
			getEastPanel().add(getActionButtonsPanel1(), java.awt.BorderLayout.EAST);
			getEastPanel().add(getSuspendButtonPanel(), java.awt.BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEastPanel;
}


/**
 * Return the EastPanelBorderLayout property value.
 * @return java.awt.BorderLayout
 */
private BorderLayout getEastPanelBorderLayout() {
	// Builds a new BorderLayout with a 10-pixel horizontal gap, which puts 10 pixels between the
	// suspend panel and the ActionButtonsPanel.
	java.awt.BorderLayout ivjEastPanelBorderLayout = null;
	try {
		/* Create part */
		ivjEastPanelBorderLayout = new java.awt.BorderLayout();
		ivjEastPanelBorderLayout.setHgap(10);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjEastPanelBorderLayout;
}


public JiD2Button getGo() {
	return getActionButtonsPanel1().getGo();
}


/**
 * Return the HelpButton property value.
 * @return com.ixnemex.util.gui.components.JiD2Button
 */
public JiD2Button getHelpButton() {
	if (ivjHelpButton == null) {
		try {
			ivjHelpButton = new com.ixnemex.util.gui.components.JiD2Button();
			ivjHelpButton.setName("HelpButton");
			// The mnemonic H and the text Help are set only when the button is first created.
			ivjHelpButton.setMnemonic('H');
			ivjHelpButton.setText("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHelpButton;
}


/**
 * Return the HelpButtonPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getHelpButtonPanel() {
	if (ivjHelpButtonPanel == null) {
		try {
			ivjHelpButtonPanel = new javax.swing.JPanel();
			ivjHelpButtonPanel.setName("HelpButtonPanel");
			// BoxLayout needs the container it lays out, and getHelpButtonPanel() returns the
			// field already assigned here. Equal minimum, preferred and maximum sizes of 80 by 21
			// keep the help area at a fixed width.
			ivjHelpButtonPanel.setLayout(new BoxLayout(getHelpButtonPanel(), BoxLayout.X_AXIS));
			ivjHelpButtonPanel.setMaximumSize(new java.awt.Dimension(80, 21));
			ivjHelpButtonPanel.setPreferredSize(new java.awt.Dimension(80, 21));
			ivjHelpButtonPanel.setMinimumSize(new java.awt.Dimension(80, 21));
			getHelpButtonPanel().add(getHelpButton(), getHelpButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHelpButtonPanel;
}


/**
 * Return the SuspendButton property value.
 * @return com.ixnemex.util.gui.components.JiD2Button
 */
public JiD2Button getSuspendButton() {
	if (ivjSuspendButton == null) {
		try {
			ivjSuspendButton = new com.ixnemex.util.gui.components.JiD2Button();
			ivjSuspendButton.setName("SuspendButton");
			ivjSuspendButton.setToolTipText("Save the request for later and close the window");
			ivjSuspendButton.setMnemonic('S');
			ivjSuspendButton.setText("Save");
			// Insets of 2 at top and bottom and 1 at left and right keep the Save button narrow.
			ivjSuspendButton.setMargin(new java.awt.Insets(2, 1, 2, 1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSuspendButton;
}


/**
 * Return the SuspendButtonPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getSuspendButtonPanel() {
	if (ivjSuspendButtonPanel == null) {
		try {
			ivjSuspendButtonPanel = new javax.swing.JPanel();
			ivjSuspendButtonPanel.setName("SuspendButtonPanel");
			// As with the help panel, the nested getter returns the field just assigned, so the
			// BoxLayout targets this panel.
			ivjSuspendButtonPanel.setLayout(new BoxLayout(getSuspendButtonPanel(), BoxLayout.X_AXIS));
			getSuspendButtonPanel().add(getSuspendButton(), getSuspendButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSuspendButtonPanel;
}


public String getSuspendButtonText() {
	// Read straight from the button, so the value matches what is shown, including text set
	// through getSuspendButton.
	return getSuspendButton().getText();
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
	// The same handler object is registered with four sources. Each of its methods compares the
	// event source with a child before acting, so events from other sources are dropped.
	getActionButtonsPanel1().addActionButtonsPanelListener(ivjEventHandler);
	getHelpButton().addActionListener(ivjEventHandler);
	getSuspendButton().addActionListener(ivjEventHandler);
	getSuspendButton().addPropertyChangeListener(ivjEventHandler);
}


/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("DialogExtendedActionBarPanel");
		setOpaque(false);
		// A preferred and minimum width of 240 and a maximum of 32767 let the bar stretch
		// horizontally, while every size keeps the height at 21. setSize(404, 25) is the size main
		// gives its test frame.
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.SystemColor.window);
		setMaximumSize(new java.awt.Dimension(32767, 21));
		setPreferredSize(new java.awt.Dimension(240, 21));
		setSize(404, 25);
		setMinimumSize(new java.awt.Dimension(240, 21));
		// These getter calls create all children before initConnections runs, so the handler
		// attaches to the displayed instances.
		add(getEastPanel(), java.awt.BorderLayout.EAST);
		add(getHelpButtonPanel(), java.awt.BorderLayout.WEST);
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
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.ixnemex.util.gui.components.DialogExtendedActionBarPanel aDialogExtendedActionBarPanel;
		aDialogExtendedActionBarPanel = new com.ixnemex.util.gui.components.DialogExtendedActionBarPanel();
		frame.setContentPane(aDialogExtendedActionBarPanel);
		frame.setSize(aDialogExtendedActionBarPanel.getSize());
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


public void removeDialogExtendedActionBarPanelListener(DialogExtendedActionBarPanelListener newListener) {
	// Removes one occurrence of the listener. A listener that was never added leaves the chain
	// unchanged.
	fieldDialogExtendedActionBarPanelListenerEventMulticaster = DialogExtendedActionBarPanelListenerEventMulticaster.remove(fieldDialogExtendedActionBarPanelListenerEventMulticaster, newListener);
	return;
}


public void setSuspendButtonText(String value) {
	// If the button fires a text property change, the handler re-publishes it as
	// suspendButtonText.
	getSuspendButton().setText(value);
}

/**
 * Routes child events by source: go and abort from the ActionButtonsPanel, action events from the
 * help and suspend buttons, and text changes of the suspend button. Each check calls the lazy
 * getter, so it compares against the same cached child that was registered.
 */
class IvjEventHandler implements com.ixnemex.util.gui.components.ActionButtonsPanelListener, java.awt.event.ActionListener, java.beans.PropertyChangeListener {
		public void abortActionPerformed(EventObject e) {
			if (e.getSource() == DialogExtendedActionBarPanel.this.getActionButtonsPanel1()) 
				connEtoC2(e);
		};
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogExtendedActionBarPanel.this.getHelpButton()) 
				connEtoC3(e);
			if (e.getSource() == DialogExtendedActionBarPanel.this.getSuspendButton()) 
				connEtoC4(e);
		};
		public void goActionPerformed(java.util.EventObject e) {
			if (e.getSource() == DialogExtendedActionBarPanel.this.getActionButtonsPanel1()) 
				connEtoC1(e);
		};
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Both the source and the property name must match. Other property changes of the
			// suspend button, such as its mnemonic or tooltip, are ignored.
			if (evt.getSource() == DialogExtendedActionBarPanel.this.getSuspendButton() && (evt.getPropertyName().equals("text"))) 
				connEtoC5(evt);
		};
	};
}
