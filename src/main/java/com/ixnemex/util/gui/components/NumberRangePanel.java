/*
 * Builds a one-row Swing panel with a "From:" number field, a "To:" number field and a small icon
 * button, and relays their events to registered NumberRangePanelListener objects. Each child
 * component is created lazily by its private getter the first time it is asked for, so initialize
 * only has to add the two top-level sub-panels and the rest of the tree is pulled in through
 * nested getter calls. initConnections then hooks caret listeners onto both fields and an action
 * listener onto the button, and each hook goes through a connEtoC method to a fire method and on
 * to the multicaster field. Enabling and disabling is applied to the children one by one.
 */
package com.ixnemex.util.gui.components;

import com.ixnemex.security.util.Base64;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;

public class NumberRangePanel extends JPanel {
	/**
	 * Holds whatever the multicaster's add and remove calls return, so one reference stands for
	 * every registered listener; it stays null until the first listener is added. It is transient,
	 * so it is not serialized with the panel.
	 */
	protected transient NumberRangePanelListener fieldNumberRangePanelListenerEventMulticaster = null;
	/**
	 * Base64 text that getExpandButton decodes into the bytes of the normal and pressed images of
	 * the expand button.
	 */
	protected static String theInfoButtonString = "R0lGODlhCQALAKL/AP///yJBdQCe2gBgjAAAAMDAwAAAAAAAACH5BAEAAAUALAAAAAAJAAsAQAMVWLpcEzAwMV5z8FZ5e6Gc12yaJSoJADs=";
	protected static String theInfoButtonPressedString = "R0lGODlhCQALAKL/AP///yJBdQCe2gBgjAAAAMDAwAAAAAAAACH5BAEAAAUALAAAAAAJAAsAQAMUWLq8M6FJJqB8cWoN86pWg4lBGSUAOw==";
	private JiD2TextField ivjFromField = null;
	private JiD2Label ivjFromLabel = null;
	private JPanel ivjFromPanel = null;
	private JiD2TextField ivjToField = null;
	private JiD2Label ivjToLabel = null;
	private JPanel ivjToPanel = null;
	private JButton ivjExpandButton = null;
	private JPanel ivjExpandingButtonPanel = null;
	private JiD2Label ivjindLabel = null;
	private JPanel ivjFromToPanel = null;
/**
 * NumberRangePanel constructor comment.
 */
public NumberRangePanel() {
	// Only this constructor calls initialize, so only panels made through it get their fields,
	// labels, button and event wiring.
	super();
	initialize();
}
/**
 * NumberRangePanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public NumberRangePanel(LayoutManager layout) {
	// The panel is left empty here: no child components are added and no listeners are hooked up
	// until a getter or initialize is called.
	super(layout);
}
/**
 * NumberRangePanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public NumberRangePanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * NumberRangePanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public NumberRangePanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Adds a NumberRangePanelListener.
 */
public void addNumberRangePanelListener(NumberRangePanelListener listener) {
	// Reassigning the field is required, because add returns a new combined listener rather than
	// changing the existing one.
	fieldNumberRangePanelListenerEventMulticaster = 
     NumberRangePanelListenerEventMulticaster.add(fieldNumberRangePanelListenerEventMulticaster, listener);
}
/**
 * Forwards a caret update of the from field to the listeners.
 */
private void connEtoC1(CaretEvent arg1) {
	try {
   		// The caret event itself is dropped; listeners get a plain EventObject whose source is
   		// this panel, and they learn which field moved from which listener method is called.
   		fireFrom_caretUpdate(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards a caret update of the to field to the listeners.
 */
private void connEtoC2(CaretEvent arg1) {
	try {
    		fireTo_caretUpdate(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards a press of the expand button to the listeners.
 */
private void connEtoC3(ActionEvent arg1) {
	try {
  		// Any exception thrown by a listener is caught here and passed to handleException, so it
  		// does not reach the Swing event dispatcher.
  		fireExpand_actionPerformed(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * fireExpand_actionPerformed method comment.
 */
protected void fireExpand_actionPerformed(EventObject newEvent) {
	// With no listener registered the field is still null, so the event is dropped instead of
	// being dispatched.
	if (fieldNumberRangePanelListenerEventMulticaster == null) {
		return;
	};
	fieldNumberRangePanelListenerEventMulticaster.expand_actionPerformed(newEvent);
}
/**
 * fireFrom_caretUpdate method comment.
 */
protected void fireFrom_caretUpdate(EventObject newEvent) {
	if (fieldNumberRangePanelListenerEventMulticaster == null) {
		return;
	};
	fieldNumberRangePanelListenerEventMulticaster.from_caretUpdate(newEvent);
}
/**
 * fireTo_caretUpdate method comment.
 */
protected void fireTo_caretUpdate(EventObject newEvent) {
	if (fieldNumberRangePanelListenerEventMulticaster == null) {
		return;
	};
	fieldNumberRangePanelListenerEventMulticaster.to_caretUpdate(newEvent);
}
/**
 * Returns whether the expand button is visible.
 */
public boolean get_expandButtonVisible() {
	// Calling this before the button exists creates it through getExpandButton, so it always
	// answers for the real button.
	return 	getExpandButton().isVisible();
}
/**
 * Return the ExpandButton property value.
 * @return JButton
 */
private JButton getExpandButton() {
	// Lazy creation: the first call builds and configures the button, and later calls return the
	// same instance. If a step throws, the partly configured button is still kept and returned.
	if (ivjExpandButton == null) {
		try {
			ivjExpandButton = new JButton();
			ivjExpandButton.setName("ExpandButton");
			ivjExpandButton.setText("");
			// Minimum, preferred and maximum size are all 17 by 17 with zero margins, so the
			// BoxLayout in the button panel keeps the button at a fixed square size.
			ivjExpandButton.setMaximumSize(new java.awt.Dimension(17, 17));
			ivjExpandButton.setVisible(true);
			ivjExpandButton.setPreferredSize(new java.awt.Dimension(17, 17));
			ivjExpandButton.setFont(new java.awt.Font("dialog", 1, 10));
			ivjExpandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjExpandButton.setMinimumSize(new java.awt.Dimension(17, 17));
			// The string's bytes are Base64-decoded and the result is handed to ImageIcon as image
			// data.
			ivjExpandButton.setIcon(new ImageIcon(Base64.decode(theInfoButtonString.getBytes())));
			ivjExpandButton.setPressedIcon(new ImageIcon(Base64.decode(theInfoButtonPressedString.getBytes())));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExpandButton;
}
/**
 * Return the ExpandingButtonPanel property value.
 * @return JPanel
 */
private JPanel getExpandingButtonPanel() {
	if (ivjExpandingButtonPanel == null) {
		try {
			ivjExpandingButtonPanel = new JPanel();
			ivjExpandingButtonPanel.setName("ExpandingButtonPanel");
			ivjExpandingButtonPanel.setOpaque(false);
			ivjExpandingButtonPanel.setAlignmentX(0.0F);
			// The field is assigned before this line, so the nested getExpandingButtonPanel calls
			// return the same panel instead of recursing.
			ivjExpandingButtonPanel.setLayout(new BoxLayout(getExpandingButtonPanel(), BoxLayout.X_AXIS));
			// Children are added in order, so the empty 10-pixel-wide label sits to the left of
			// the button along the X axis.
			getExpandingButtonPanel().add(getindLabel(),getindLabel().getName());
			getExpandingButtonPanel().add(getExpandButton(),getExpandButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExpandingButtonPanel;
}
/**
 * Return the FromField property value.
 * @return JiD2TextField
 */
public JiD2TextField getFromField() {
	if (ivjFromField == null) {
		try {
			JiD2NumberDocument doc = new JiD2NumberDocument();
			// A fresh document with a digit limit of 18 is made for each field, so the From and To
			// fields never share a document.
			doc.setDigitLimit(18);
			ivjFromField = new com.ixnemex.util.gui.components.JiD2TextField();
			ivjFromField.setName("FromField");
			ivjFromField.setAlignmentY(0.0F);
			ivjFromField.setBackground(java.awt.SystemColor.window);
			// The field is given its own document here, so any text typed in it is handled by that
			// document.
			ivjFromField.setDocument(doc);
			ivjFromField.setAlignmentX(0.0F);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromField;
}
/**
 * Return the FromLabel property value.
 * @return JiD2Label
 */
private JiD2Label getFromLabel() {
	if (ivjFromLabel == null) {
		try {
			ivjFromLabel = new JiD2Label();
			ivjFromLabel.setName("FromLabel");
			ivjFromLabel.setText("From:");
			ivjFromLabel.setMaximumSize(new java.awt.Dimension(40, 15));
			ivjFromLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjFromLabel.setPreferredSize(new java.awt.Dimension(40, 15));
			ivjFromLabel.setMinimumSize(new java.awt.Dimension(40, 15));
			ivjFromLabel.setHorizontalAlignment(SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromLabel;
}
/**
 * Return the FromPanel property value.
 * @return JPanel
 */
private JPanel getFromPanel() {
	if (ivjFromPanel == null) {
		try {
			ivjFromPanel = new JPanel();
			ivjFromPanel.setName("FromPanel");
			ivjFromPanel.setOpaque(false);
			ivjFromPanel.setAlignmentX(0.0F);
			ivjFromPanel.setLayout(new BoxLayout(getFromPanel(), BoxLayout.X_AXIS));
			getFromPanel().add(getFromLabel(),getFromLabel().getName());
			getFromPanel().add(getFromField(),getFromField().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromPanel;
}
/**
 * Return the FromToPanel property value.
 * @return JPanel
 */
private JPanel getFromToPanel() {
	if (ivjFromToPanel == null) {
		try {
			ivjFromToPanel = new JPanel();
			ivjFromToPanel.setName("FromToPanel");
			ivjFromToPanel.setOpaque(false);
			ivjFromToPanel.setAlignmentX(0.0F);
			// This panel lays the From and To sub-panels side by side; asking for it builds both
			// sub-panels, their labels and their fields.
			ivjFromToPanel.setLayout(new BoxLayout(getFromToPanel(), BoxLayout.X_AXIS));
			getFromToPanel().add(getFromPanel(),getFromPanel().getName());
			getFromToPanel().add(getToPanel(),getToPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromToPanel;
}
/**
 * Return the indLabel property value.
 * @return JiD2Label
 */
private JiD2Label getindLabel() {
	if (ivjindLabel == null) {
		try {
			ivjindLabel = new JiD2Label();
			ivjindLabel.setName("indLabel");
			ivjindLabel.setText("");
			ivjindLabel.setMaximumSize(new java.awt.Dimension(10, 15));
			ivjindLabel.setPreferredSize(new java.awt.Dimension(10, 15));
			ivjindLabel.setMinimumSize(new java.awt.Dimension(10, 15));
			ivjindLabel.setHorizontalAlignment(SwingConstants.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjindLabel;
}
/**
 * Return the ToField property value.
 * @return JiD2TextField
 */
public JiD2TextField getToField() {
	if (ivjToField == null) {
		try {
			JiD2NumberDocument doc = new JiD2NumberDocument();
			doc.setDigitLimit(18);
			ivjToField = new com.ixnemex.util.gui.components.JiD2TextField();
			ivjToField.setName("ToField");
			ivjToField.setAlignmentY(0.0F);
			ivjToField.setBackground(java.awt.SystemColor.window);
			ivjToField.setDocument(doc);
			ivjToField.setAlignmentX(0.0F);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToField;
}
/**
 * Return the ToLabel property value.
 * @return JiD2Label
 */
private JiD2Label getToLabel() {
	if (ivjToLabel == null) {
		try {
			ivjToLabel = new JiD2Label();
			ivjToLabel.setName("ToLabel");
			ivjToLabel.setText("To:");
			ivjToLabel.setMaximumSize(new java.awt.Dimension(30, 15));
			// Its size is fixed at 30 by 15, against 40 by 15 for the From label.
			ivjToLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjToLabel.setPreferredSize(new java.awt.Dimension(30, 15));
			ivjToLabel.setAlignmentX(0.0F);
			ivjToLabel.setMinimumSize(new java.awt.Dimension(30, 15));
			ivjToLabel.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToLabel;
}
/**
 * Return the ToPanel property value.
 * @return JPanel
 */
private JPanel getToPanel() {
	if (ivjToPanel == null) {
		try {
			ivjToPanel = new JPanel();
			ivjToPanel.setName("ToPanel");
			ivjToPanel.setOpaque(false);
			ivjToPanel.setAlignmentX(0.0F);
			ivjToPanel.setLayout(new BoxLayout(getToPanel(), BoxLayout.X_AXIS));
			getToPanel().add(getToLabel(),getToLabel().getName());
			getToPanel().add(getToField(),getToField().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToPanel;
}
/**
 * Exceptions raised while building or wiring the GUI are ignored.
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// The getters are called again here but return the instances already built and laid out by
	// initialize, so the listeners attach to the components that are on screen.
	getFromField().addCaretListener((javax.swing.event.CaretListener)(new javax.swing.event.CaretListener() {
		public void caretUpdate(CaretEvent arg1) {
			connEtoC1(arg1);
		};
	}));
	getToField().addCaretListener((javax.swing.event.CaretListener)(new javax.swing.event.CaretListener() {
		public void caretUpdate(CaretEvent arg1) {
			connEtoC2(arg1);
		};
	}));
	getExpandButton().addActionListener((java.awt.event.ActionListener)(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent arg1) {
			connEtoC3(arg1);
		};
	}));
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("NumberRangePanel");
		setOpaque(true);
		setLayout(new BorderLayout());
		setAlignmentY(0.0F);
		// The maximum width is Integer.MAX_VALUE and the height is capped at 19, so a surrounding
		// layout can stretch the panel sideways without making it taller.
		setMaximumSize(new java.awt.Dimension(2147483647, 19));
		setAlignmentX(0.0F);
		// This 452 by 22 size is what main reads back to size its frame.
		setSize(452, 22);
		add(getFromToPanel(), BorderLayout.CENTER);
		add(getExpandingButtonPanel(), BorderLayout.EAST);
		// The wiring comes after the add calls, but the getters would build any missing component
		// either way. If it throws, the error goes to handleException and the panel stays visible
		// with only the listeners hooked up before the failure.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * isEnabled method comment.
 */
public boolean isEnabled() {
	// The result follows the From field only; setEnabled changes every child together, so through
	// this class the From field stands for the whole panel.
	return 	getFromField().isEnabled();
}
/**
 * Shows the panel in a frame.
 */
public  static void main(String[] args) {
	try
	{
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.ixnemex.util.gui.components.NumberRangePanel temp = new com.ixnemex.util.gui.components.NumberRangePanel();
		frame.setContentPane(temp);
		// The frame takes the panel's own size, which initialize set to 452 by 22.
		frame.setSize(temp.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter()
		{
		    public void windowClosing(java.awt.event.WindowEvent e) 
			{
		        // Closing the window ends the whole JVM, since this demo frame is the only window
		        // it opens.
		        System.exit(0);
		    };
		});
		frame.setVisible(true);
	}
	catch (Throwable e) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		e.printStackTrace(System.out);
	}
}
/**
 * Removes a NumberRangePanelListener.
 */
public void removeNumberRangePanelListener(NumberRangePanelListener listener) {
	// As with adding, the field takes the returned combination, which may be a different object or
	// null once the last listener is gone.
	fieldNumberRangePanelListenerEventMulticaster = 
     NumberRangePanelListenerEventMulticaster.remove(fieldNumberRangePanelListenerEventMulticaster, listener);
}
/**
 * Shows or hides the expand button.
 */
public void set_expandButtonVisible(boolean newVisible) {
	// Hiding the button leaves the 10-pixel label in the east panel, so some space remains on the
	// right.
	getExpandButton().setVisible(newVisible);
}
/**
 * setEnabled method comment.
 */
public void setEnabled(boolean newEnabled) {
	// super.setEnabled is not called, so the panel's own enabled flag is left alone and isEnabled
	// reports the From field instead.
	getFromField().setEnabled(newEnabled);
	getToField().setEnabled(newEnabled);
	getFromLabel().setEnabled(newEnabled);
	getToLabel().setEnabled(newEnabled);
	getExpandButton().setEnabled(newEnabled);
	// The backgrounds switch between the system window colour and the control colour, so a
	// disabled field looks like the surrounding control area.
	if(newEnabled)
	{
		getFromField().setBackground(java.awt.SystemColor.window);
		getToField().setBackground(java.awt.SystemColor.window);
	}
	else
	{
		getFromField().setBackground(java.awt.SystemColor.control);
		getToField().setBackground(java.awt.SystemColor.control);
	}

}
}
