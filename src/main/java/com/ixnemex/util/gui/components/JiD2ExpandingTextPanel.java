package com.ixnemex.util.gui.components;

import com.ixnemex.security.util.Base64;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with a read-only text field and an expand button.
 */

public class JiD2ExpandingTextPanel extends JPanel {
	protected static String theExpandButtonString = "R0lGODlhCQAIAJH/AP///wAAAMDAwAAAACH5BAEAAAIALAAAAAAJAAgAQAIOlI8SoXzbkowwwXrdPAUAOw==";
	protected static String theExpandButtonPressedString = "R0lGODlhCQAIAJH/AP///wAAAMDAwAAAACH5BAEAAAIALAAAAAAJAAgAQAIPlI8XIWvuFIuptsnktacAADs=";
	private JButton ivjExpandButton = null;
	private JiD2TextField ivjExpandTextField = null;
	private boolean myPaste = true;
	//  Variable used for creating events
	protected transient JiD2ExpandingTextPanelListener fieldJiD2ExpandingTextPanelListenerEventMulticaster = null;
	private Integer fieldMouseClickCount = new Integer(0);

	/**
	 * This class is the single listener instance for both the button actions and the text field
	 * mouse events. It dispatches by comparing the event source.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == JiD2ExpandingTextPanel.this.getExpandButton())
				connEtoC1(e);
		};

		/**
		 * Both handlers run for every click on the text field. The click count is stored before
		 * listeners are notified, so they see the count of this click.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == JiD2ExpandingTextPanel.this.getExpandTextField())
				connEtoC3(e);
			if (e.getSource() == JiD2ExpandingTextPanel.this.getExpandTextField())
				connEtoC2(e);
		};

		public void mouseEntered(java.awt.event.MouseEvent e) {
		};

		public void mouseExited(java.awt.event.MouseEvent e) {
		};

		public void mousePressed(java.awt.event.MouseEvent e) {
		};

		public void mouseReleased(java.awt.event.MouseEvent e) {
		};
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * JiD2ExpandingTextPanel constructor comment.
	 */
	public JiD2ExpandingTextPanel() {
		super();
		initialize();
	}

	/**
	 * JiD2ExpandingTextPanel constructor comment.
	 * 
	 * @param layout java.awt.LayoutManager
	 */
	public JiD2ExpandingTextPanel(java.awt.LayoutManager layout) {
		// Unlike the no-argument constructor, this one does not call initialize(). The text field
		// and button are only created on first access, and they are never added to the panel or
		// connected.
		super(layout);
	}

	/**
	 * JiD2ExpandingTextPanel constructor comment.
	 * 
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public JiD2ExpandingTextPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * JiD2ExpandingTextPanel constructor comment.
	 * 
	 * @param isDoubleBuffered boolean
	 */
	public JiD2ExpandingTextPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Method to support listener events.
	 * 
	 * @param newListener JiD2ExpandingTextPanelListener
	 */
	public void addJiD2ExpandingTextPanelListener(JiD2ExpandingTextPanelListener newListener) {
		// The multicaster stays null until the first listener is added, so the fire methods must
		// check for null before dispatching.
		fieldJiD2ExpandingTextPanelListenerEventMulticaster = JiD2ExpandingTextPanelListenerEventMulticaster.add(
				fieldJiD2ExpandingTextPanelListenerEventMulticaster, newListener);
		return;
	}

	/**
	 * connEtoC1: (ExpandButton.action.actionPerformed(java.awt.event.ActionEvent) --> JiD2ExpandingTextPanel.fireExpandActionPerformed(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			// Listeners receive a plain EventObject whose source is this panel, not the button's
			// ActionEvent.
			this.fireExpandActionPerformed(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (ExpandTextField.mouse.mouseClicked(java.awt.event.MouseEvent) --> JiD2ExpandingTextPanel.fireMouseClickedInText(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC2(java.awt.event.MouseEvent arg1) {
		try {
			// The MouseEvent is not passed on. Listeners that need the click count read
			// getMouseClickCount() instead.
			this.fireMouseClickedInText(new java.util.EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3: (ExpandTextField.mouse.mouseClicked(java.awt.event.MouseEvent) --> JiD2ExpandingTextPanel.saveMouseClickCount(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC3(java.awt.event.MouseEvent arg1) {
		try {
			this.saveMouseClickCount(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * This is a double click event detected from the text field.
	 * 
	 * @param mouseevent java.awt.event.MouseEvent
	 */
	public void doubleclick(java.awt.event.MouseEvent mouseevent) {
		mouseevent.getSource();
	}

	/**
	 * Notifies the listeners that the expand button was pressed.
	 */
	protected void fireExpandActionPerformed(java.util.EventObject event) {
		if (fieldJiD2ExpandingTextPanelListenerEventMulticaster == null)
			return;
		fieldJiD2ExpandingTextPanelListenerEventMulticaster.ExpandActionPerformed(event);
		return;
	}

	/**
	 * Notifies the listeners that the text field was clicked.
	 */
	protected void fireMouseClickedInText(java.util.EventObject event) {
		if (fieldJiD2ExpandingTextPanelListenerEventMulticaster == null)
			return;
		fieldJiD2ExpandingTextPanelListenerEventMulticaster.mouseClickedInText(event);
		return;
	}

	/**
	 * Returns the expand button, creating it on first use.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getExpandButton() {
		// Creation is lazy and the result is cached, so every call returns the same button. If
		// creation throws, the field may be left partly configured.
		if (ivjExpandButton == null) {
			try {
				ivjExpandButton = new javax.swing.JButton();
				ivjExpandButton.setName("ExpandButton");
				ivjExpandButton.setText("");
				// Fixing the minimum, preferred and maximum size at 17x17 keeps BoxLayout from
				// stretching the button. A zero margin leaves the full area for the icon.
				ivjExpandButton.setMaximumSize(new java.awt.Dimension(17, 17));
				ivjExpandButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjExpandButton.setActionCommand("ExpandButton");
				ivjExpandButton.setPreferredSize(new java.awt.Dimension(17, 17));
				ivjExpandButton.setFont(new java.awt.Font("sansserif", 1, 12));
				ivjExpandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjExpandButton.setMinimumSize(new java.awt.Dimension(17, 17));
				// The icons are decoded from the Base64 strings above. Any failure here is
				// swallowed by handleException, which leaves the button without an icon but still
				// returned.
				ivjExpandButton.setIcon(new ImageIcon(Base64.decode(theExpandButtonString.getBytes())));
				ivjExpandButton.setPressedIcon(new ImageIcon(Base64.decode(theExpandButtonPressedString.getBytes())));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExpandButton;
	}

	/**
	 * Returns the expand button.
	 * 
	 * @return javax.swing.JButton
	 */
	public javax.swing.JButton getExpandButtonPublic() {
		return getExpandButton();
	}

	/**
	 * Returns the text field, creating it on first use.
	 * 
	 * @return JiD2TextField
	 */
	private JiD2TextField getExpandTextField() {
		if (ivjExpandTextField == null) {
			try {
				ivjExpandTextField = new JiD2TextField();
				ivjExpandTextField.setName("ExpandTextField");
				// Removing the border and making the field read-only lets the field sit inside the
				// panel's combo-box border, so the user cannot type into it.
				ivjExpandTextField.setBorder(null);
				ivjExpandTextField.setAlignmentY(0.5F);
				ivjExpandTextField.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExpandTextField;
	}

	public boolean getId2ExpandEnabled() {
		return getExpandButton().isEnabled();
	}

	public String getId2ExpandTextFieldText() {
		return getExpandTextField().getText();
	}

	/**
	 * Method to retrieve the property value.
	 * 
	 * @return java.lang.Integer (i.e. int) value
	 */
	public Integer getMouseClickCount() {
		return fieldMouseClickCount;
	}

	/**
	 * Exceptions are ignored.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// This must run after both components exist. The handler compares event sources against
		// these same cached instances.
		getExpandButton().addActionListener(ivjEventHandler);
		getExpandTextField().addMouseListener(ivjEventHandler);
	}

	/**
	 * Initializes the panel.
	 */

	private void initialize() {
		try {
			this.setName("JiD2ExpandingTextPanel");
			// use the border of a JComboBox
			this.setBorder((new javax.swing.JComboBox<>()).getBorder());
			this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			// A width of 10000 lets the BoxLayout parent stretch the panel horizontally, while the
			// height stays at 21 because minimum, preferred and maximum heights all agree.
			this.setMaximumSize(new java.awt.Dimension(10000, 21));
			this.setPreferredSize(new java.awt.Dimension(10000, 21));
			// The size set here is only an initial value; the layout manager uses the minimum,
			// preferred and maximum sizes, and main() sizes its frame from this value.
			this.setSize(141, 18);
			this.setMinimumSize(new java.awt.Dimension(0, 21));
			this.add(getExpandTextField(), getExpandTextField().getName());
			this.add(getExpandButton(), getExpandButton().getName());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Starts the application.
	 * 
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			JiD2ExpandingTextPanel aJiD2ExpandingTextPanel;
			aJiD2ExpandingTextPanel = new JiD2ExpandingTextPanel();
			frame.setContentPane(aJiD2ExpandingTextPanel);
			frame.setSize(aJiD2ExpandingTextPanel.getSize());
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
	 * Method to support listener events.
	 * 
	 * @param newListener JiD2ExpandingTextPanelListener
	 */
	public void removeJiD2ExpandingTextPanelListener(JiD2ExpandingTextPanelListener newListener) {
		// Removing the last listener can set the multicaster back to null, which the fire methods
		// handle.
		fieldJiD2ExpandingTextPanelListenerEventMulticaster = JiD2ExpandingTextPanelListenerEventMulticaster.remove(
				fieldJiD2ExpandingTextPanelListenerEventMulticaster, newListener);
		return;
	}

	public void saveMouseClickCount(java.awt.event.MouseEvent me) {
		// A property change is fired only when the old and new counts differ. Two single clicks in
		// a row both have count 1 and produce no second notification.
		setMouseClickCount(new Integer(me.getClickCount()));
	}

	public void setEnabled(boolean enabled) {
		// The text field is updated first, then the panel itself. The expand button's state is
		// left alone and is controlled separately through setId2ExpandEnabled.
		getExpandTextField().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public void setId2ExpandEnabled(boolean newValue) {
		getExpandButton().setEnabled(newValue);
	}

	public void setId2ExpandTextFieldText(String newValue) {
		getExpandTextField().setText(newValue);
	}

	/**
	 * Sets the property value.
	 * 
	 * @param newValue java.lang.Integer (i.e. int) value
	 * 
	 */
	public void setMouseClickCount(Integer newValue) {
		Integer oldValue = fieldMouseClickCount;
		fieldMouseClickCount = newValue;
		// The old value is captured before assignment so that property-change listeners receive
		// the correct before and after pair.
		firePropertyChange("mouseClickCount", oldValue, newValue);
		return;
	}

	public void setPaste(boolean newPaste) {
		// This delegates to the text field; the local myPaste flag is not updated.
		getExpandTextField().setPaste(newPaste);
	}
}
