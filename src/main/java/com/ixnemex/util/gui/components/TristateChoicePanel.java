package com.ixnemex.util.gui.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The com.ixnemex.util.gui.components.TristateChoicePanel class is a panel that gives the user three choices, which can have their text set and be enabled or not.
 * 
 * There are three choices, one of which is selectable, the status of which is indicated by the selectedIndex property.
 */
public class TristateChoicePanel extends JPanel {
	private JPanel ivjButtonPanel = null;
	private JiD2Label ivjchoiceLabel = null;
	private JRadioButton ivjFirstChoice = null;
	private JRadioButton ivjSecondChoice = null;
	private JRadioButton ivjThirdChoice = null;
	private ButtonGroup ivjChoicesButtonGroup = null;
 /**
  * Null means no listeners; otherwise a single listener or the root of a multicaster tree.
  * Transient, so listeners are not serialized with the panel.
  */
 protected transient TristateChoicePanelListener fieldTristateChoicePanelListenerEventMulticaster = null;
	/**
	 * 0, 1 and 2 stand for first, second and third choice; it starts at 0, matching FirstChoice
	 * being created selected.
	 */
	private int fieldSelectedIndex = 0;
	private boolean fieldEnabled = true;

/**
 * TristateChoicePanel constructor comment.
 */
public TristateChoicePanel() {
	super();
	// Only this no-argument constructor builds the child components; the other constructors leave
	// the panel empty until a child getter is called.
	initialize();
}
/**
 * TristateChoicePanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public TristateChoicePanel(LayoutManager layout) {
	super(layout);
}
/**
 * TristateChoicePanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TristateChoicePanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * TristateChoicePanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public TristateChoicePanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Adds a TristateChoicePanelListener to the listener multicaster.
 * @param listener com.ixnemex.util.gui.components.TristateChoicePanelListener
 */
public void addTristateChoicePanelListener(TristateChoicePanelListener listener) {
	fieldTristateChoicePanelListenerEventMulticaster = TristateChoicePanelListenerEventMulticaster.add(fieldTristateChoicePanelListenerEventMulticaster, listener);
}
/**
 * This method determines which JRadioButton is selected and sets the
 * selectedIndex accordingly.
 *
 */
public void computeSelected() {
	// Defaults to 0 when no button reports selected, so the index always stays within 0 to 2.
	int newSelected = 0;
	if (getFirstChoice().isSelected()) {
		newSelected = 0;
	} else
	if (getSecondChoice().isSelected()) {
		newSelected = 1;
	} else
	if (getThirdChoice().isSelected()) {
		newSelected = 2;
	}
	setSelectedIndex(newSelected);
}
/**
 * Reacts to an action on the first choice.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		// Every choice fires the same event; fireStatusChanged itself works out which button is
		// now selected.
		fireStatusChanged(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Reacts to an action on the second choice.
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.fireStatusChanged(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Reacts to an action on the third choice.
 */
private void connEtoC3(ActionEvent arg1) {
	try {
		this.fireStatusChanged(new EventObject(this));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Propagates a text change of the first choice as firstChoiceText.
 */
private void connEtoC4(PropertyChangeEvent arg1) {
	try {
		firePropertyChange("firstChoiceText", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Propagates a text change of the second choice as secondChoiceText.
 */
private void connEtoC5(PropertyChangeEvent arg1) {
	try {
		firePropertyChange("secondChoiceText", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Propagates a text change of the third choice as thirdChoiceText.
 */
private void connEtoC6(PropertyChangeEvent arg1) {
	try {
		firePropertyChange("thirdChoiceText", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Propagates a text change of the label as choiceLabelText.
 */
private void connEtoC7(PropertyChangeEvent arg1) {
	try {
		firePropertyChange("choiceLabelText", arg1.getOldValue(), arg1.getNewValue());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
		}
}
/**
 * Recomputes the selection and notifies listeners if it changed.
 * @param param1 java.util.EventObject
 */
protected void fireStatusChanged(EventObject param1) {
	// Captures the index before recomputing so a click on the already selected button sends no
	// statusChanged.
	int oldIndex = getSelectedIndex();
	// computeSelected goes through setSelectedIndex, which fires a selectedIndex property change
	// before the listeners below are notified.
	computeSelected();
	if (oldIndex == getSelectedIndex()) {
		return;
	}

	// guard
	if (fieldTristateChoicePanelListenerEventMulticaster == null) {
		return;
	}
	fieldTristateChoicePanelListenerEventMulticaster.statusChanged(param1);
}
/**
 * Return the ButtonPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getButtonPanel() {
	if (ivjButtonPanel == null) {
		try {
			ivjButtonPanel = new javax.swing.JPanel();
			ivjButtonPanel.setName("ButtonPanel");
			ivjButtonPanel.setOpaque(false);
			ivjButtonPanel.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);

			// The recursive getButtonPanel() call returns the panel assigned just above, because
			// the field is no longer null at this point.
			ivjButtonPanel.setLayout(new BoxLayout(getButtonPanel(), BoxLayout.X_AXIS));
			// Buttons are added left to right in index order 0, 1, 2 along the X axis.
			getButtonPanel().add(getFirstChoice(),getFirstChoice().getName());
			getButtonPanel().add(getSecondChoice(),getSecondChoice().getName());
			getButtonPanel().add(getThirdChoice(),getThirdChoice().getName());

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonPanel;
}
/**
 * Return the choiceLabel property value.
 * @return com.ixnemex.util.gui.components.JiD2Label
 */
private JiD2Label getchoiceLabel() {
	// Errors during construction are passed to handleException, which ignores them, so this getter
	// can return a partly set up label.
	if (ivjchoiceLabel == null) {
		try {
			ivjchoiceLabel = new JiD2Label();
			ivjchoiceLabel.setName("choiceLabel");
			ivjchoiceLabel.setText("choiceLabel");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchoiceLabel;
}
/**
 * Return the Text property value of the choiceLabel JiD2Label.
 * @return java.lang.String
 */
public String getChoiceLabelText() {
	return getchoiceLabel().getText();
}
/**
 * Return the ChoicesButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getChoicesButtonGroup() {
	if (ivjChoicesButtonGroup == null) {
		try {
			ivjChoicesButtonGroup = new javax.swing.ButtonGroup();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjChoicesButtonGroup;
}
/**
 * Return the Enabled property value.
 * @return boolean
 */
public boolean getEnabled() {
	return fieldEnabled;
}
/**
 * Return the FirstChoice property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getFirstChoice() {
	if (ivjFirstChoice == null) {
		try {
			ivjFirstChoice = new javax.swing.JRadioButton();
			ivjFirstChoice.setName("FirstChoice");
			// Selected at creation so the initial visible state agrees with fieldSelectedIndex 0.
			ivjFirstChoice.setSelected(true);
			ivjFirstChoice.setText("First");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFirstChoice;
}
/**
 * Return the Text property value of the FirstChoice JRadioButton.
 * @return java.lang.String
 */
public String getFirstChoiceText() {
	return getFirstChoice().getText();
}
/**
 * Return the SecondChoice property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getSecondChoice() {
	if (ivjSecondChoice == null) {
		try {
			ivjSecondChoice = new javax.swing.JRadioButton();
			ivjSecondChoice.setName("SecondChoice");
			ivjSecondChoice.setText("Second");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSecondChoice;
}
/**
 * Return the Text property value of the SecondChoice JRadioButton.
 * @return java.lang.String
 */
public String getSecondChoiceText() {
	return getSecondChoice().getText();
}
/**
 * Return the SelectedIndex property value, an int describing which
 * choice is selected.
 * @return int
 */
public int getSelectedIndex() {
	return fieldSelectedIndex;
}
/**
 * Return the ThirdChoice property value.
 * @return javax.swing.JRadioButton
 */
private JRadioButton getThirdChoice() {
	if (ivjThirdChoice == null) {
		try {
			ivjThirdChoice = new javax.swing.JRadioButton();
			ivjThirdChoice.setName("ThirdChoice");
			ivjThirdChoice.setText("Third");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjThirdChoice;
}
/**
 * Return the Text property value of the ThirdChoice JRadioButton.
 * @return java.lang.String
 */
public String getThirdChoiceText() {
	return getThirdChoice().getText();
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// add all radio buttons to the ButtonGroup
	getChoicesButtonGroup().add(getFirstChoice());
	// The ButtonGroup makes the three buttons mutually exclusive, so at most one reports
	// isSelected.
	getChoicesButtonGroup().add(getSecondChoice());
	getChoicesButtonGroup().add(getThirdChoice());
	getFirstChoice().addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC1(e);
		};
	});
	getSecondChoice().addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC2(e);
		};
	});
	getThirdChoice().addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC3(e);
		};
	});
	// Only "text" changes are forwarded, renamed as firstChoiceText so outside listeners can tell
	// the three buttons apart.
	getFirstChoice().addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName().equals("text"))
			{
				connEtoC4(e);
			}
		};
	});
	getSecondChoice().addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName().equals("text"))
			{
				connEtoC5(e);
			}
		};
	});
	getThirdChoice().addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName().equals("text"))
			{
				connEtoC6(e);
			}
		};
	});
	getchoiceLabel().addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (e.getPropertyName().equals("text"))
			{
				connEtoC7(e);
			}
		};
	});
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("TristateChoicePanel");
		setLayout(new BorderLayout());
		setBackground(SystemColor.control);
		setSize(362, 28);
		// Height is capped at 18 while width may grow without limit, so vertical layouts do not
		// stretch the panel.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 18));
		setMinimumSize(new Dimension(178, 18));
		// The label goes on the left in BorderLayout and the button row takes the remaining width.
		add(getchoiceLabel(), "West");
		add(getButtonPanel(), "Center");
		// Wiring happens last, after every child exists, so the property listeners are not
		// triggered by the initial texts set in the getters.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the panel in a standalone frame.
 */
public static void main(String[] args) {
	try {
		JFrame frame = new JFrame();
		TristateChoicePanel aTristateChoicePanel;
		aTristateChoicePanel = new TristateChoicePanel();
		frame.setContentPane(aTristateChoicePanel);
		frame.setSize(aTristateChoicePanel.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the demo frame ends the whole JVM.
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
 * Removes a TristateChoicePanelListener from the listener multicaster.
 * @param listener com.ixnemex.util.gui.components.TristateChoicePanelListener
 */
public void removeTristateChoicePanelListener(TristateChoicePanelListener listener) {
	fieldTristateChoicePanelListenerEventMulticaster = TristateChoicePanelListenerEventMulticaster.remove(fieldTristateChoicePanelListenerEventMulticaster, listener);
}
/**
 * Set the Text property value of the choiceLabel JiD2Label.
 * @param newChoiceLabelText java.lang.String
 */
public void setChoiceLabelText(String newChoiceLabelText) {
	getchoiceLabel().setText(newChoiceLabelText);
}
/**
 * Set the Enabled property value.
 * @param newEnabled boolean
 */
public void setEnabled(boolean newEnabled) {
	// fieldEnabled is kept separately from Component's own enabled state; only the child buttons
	// and the label are switched here.
	boolean oldValue = this.fieldEnabled;
	this.fieldEnabled = newEnabled;
	getFirstChoice().setEnabled(newEnabled);
	getSecondChoice().setEnabled(newEnabled);
	getThirdChoice().setEnabled(newEnabled);
	getchoiceLabel().setEnabled(newEnabled);
	// firePropertyChange sends nothing when old and new values are equal, so repeated calls with
	// the same value notify no one.
	firePropertyChange("enabled", new Boolean(oldValue), new Boolean(newEnabled));
}
/**
 * Set the Text property value of the FirstChoice JRadioButton.
 * @param newFirstChoiceText java.lang.String
 */
public void setFirstChoiceText(String newFirstChoiceText) {
	getFirstChoice().setText(newFirstChoiceText);
}
/**
 * Set the Text property value of the SecondChoice JRadioButton.
 * @param newSecondChoiceText java.lang.String
 */
public void setSecondChoiceText(String newSecondChoiceText) {
	getSecondChoice().setText(newSecondChoiceText);
}
/**
 * Set the SelectedIndex property value.
 * @param newSelectedIndex int
 */
public void setSelectedIndex(int newSelectedIndex) {
	int oldValue = this.fieldSelectedIndex;
	// The field stores the value exactly as given, but any value other than 1 or 2 selects the
	// first button, so for example 5 shows the first choice while getSelectedIndex returns 5.
	this.fieldSelectedIndex = newSelectedIndex;
	switch (newSelectedIndex) {
		case 1:
			// Every button is set explicitly, so the visible state is right even before the
			// ButtonGroup is in place.
			getFirstChoice().setSelected(false);
			getSecondChoice().setSelected(true);
			getThirdChoice().setSelected(false);
			break;
		case 2:
			getFirstChoice().setSelected(false);
			getSecondChoice().setSelected(false);
			getThirdChoice().setSelected(true);
			break;
		default:
			getFirstChoice().setSelected(true);
			getSecondChoice().setSelected(false);
			getThirdChoice().setSelected(false);
	}
	// Fires on every real change, including those made from fireStatusChanged, before
	// statusChanged listeners are told.
	firePropertyChange("selectedIndex", new Integer(oldValue), new Integer(newSelectedIndex));
}
/**
 * Set the Text property value of the ThirdChoice JRadioButton.
 * @param newThirdChoiceText java.lang.String
 */
public void setThirdChoiceText(String newThirdChoiceText) {
	getThirdChoice().setText(newThirdChoiceText);
}
}
