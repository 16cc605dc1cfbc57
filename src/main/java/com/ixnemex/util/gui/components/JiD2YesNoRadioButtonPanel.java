/*
 * Builds a one-row Swing yes/no chooser: a title label on the left, a Yes and a No radio button in
 * a single ButtonGroup in the centre, and a transparent spacer panel on the right. Only the
 * no-argument constructor runs initialize, which lays out the children and then calls
 * initConnections to wire the listeners. Button clicks become yesButton_actionPerformed or
 * noButton_actionPerformed calls on the listener chain held in the multicaster field. Title text
 * changes are re-fired as the panel's own "RBTitleText" property change.
 */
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JiD2YesNoRadioButtonPanel extends JPanel {
	
	private BorderLayout ivjJiD2YesNoRadioButtonPanelBorderLayout = null;
	
	private JRadioButton ivjNoButton = null;
	
	private JPanel ivjRBPanel = null;
	
	private BorderLayout ivjRBPanelBorderLayout = null;
	
	private JLabel ivjRBTitle = null;
	
	private JRadioButton ivjYesButton = null;
	
	private ButtonGroup ivjButtonGroup = null;
	
	/**
	 * Holds null while no listener is registered, so both fire methods must test for null before
	 * dispatching.
	 */
	protected transient JiD2YesNoRadioButtonPanelListener 
		fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster = null;
	
	private JPanel ivjPP1 = null;
	private JPanel myStrutBetweenButtons = null;
	
	public JiD2YesNoRadioButtonPanel() {
		super();
		initialize();
	}
	
	/**
	 * Unlike the no-argument constructor, this one does not call initialize, so the panel starts
	 * with no label, no buttons and no listener wiring.
	 */
	public JiD2YesNoRadioButtonPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	public JiD2YesNoRadioButtonPanel(LayoutManager layout) {
		super(layout);
	}
	
	public JiD2YesNoRadioButtonPanel(LayoutManager layout, 
									 boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * The static add returns the combined listener chain, and that result replaces the field, so
	 * repeated calls accumulate listeners.
	 */
	public void addJiD2YesNoRadioButtonPanelListener(JiD2YesNoRadioButtonPanelListener listener) {
		fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster =
			JiD2YesNoRadioButtonPanelListenerEventMulticaster.add(
				fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster,
				listener);
	}
	
	/**
	 * Re-fires the label's "text" change from this panel under the name "RBTitleText", so property
	 * listeners on the panel learn of title changes. The Swing base class skips the event when the
	 * old and new values are equal and non-null.
	 */
	private void connEtoC1(PropertyChangeEvent arg1) {
		try {
			this.firePropertyChange("RBTitleText", arg1.getOldValue(), arg1.getNewValue());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * The ActionEvent is ignored and listeners get a fresh EventObject whose source is this panel,
	 * not the Yes button.
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.fireYesButton_actionPerformed(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.fireNoButton_actionPerformed(new EventObject(this));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	protected void fireNoButton_actionPerformed(EventObject newEvent) {
		if(fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster == null) {
			return;
		}
		fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster.noButton_actionPerformed(newEvent);
	}
	
	protected void fireYesButton_actionPerformed(EventObject newEvent) {
		if(fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster == null) {
			return;
		}
		fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster.yesButton_actionPerformed(newEvent);
	}
	
	private ButtonGroup getButtonGroup() {
		if(ivjButtonGroup == null) {
			try {
				ivjButtonGroup = new ButtonGroup();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroup;
	}
	
	public boolean getEnabled() {
		return getYesButton().isEnabled();
	}
	
	/**
	 * Declares a local variable that hides the field of the same name, so each call returns a new
	 * layout and leaves the field null.
	 */
	private BorderLayout getJiD2YesNoRadioButtonPanelBorderLayout() {
		BorderLayout ivjJiD2YesNoRadioButtonPanelBorderLayout = null;
		try {
			ivjJiD2YesNoRadioButtonPanelBorderLayout = new BorderLayout();
			ivjJiD2YesNoRadioButtonPanelBorderLayout.setHgap(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJiD2YesNoRadioButtonPanelBorderLayout;
	}
	
	public JRadioButton getNoButton() {
		if(ivjNoButton == null) {
			try {
				ivjNoButton = new javax.swing.JRadioButton();
				ivjNoButton.setName("NoButton");
				ivjNoButton.setText("No");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNoButton;
	}
	
	/**
	 * Right-hand filler that caps its height at 10 and is not opaque, so it takes up space without
	 * drawing over the background.
	 */
	private JPanel getPP1() {
		if(ivjPP1 == null) {
			try {
				ivjPP1 = new JPanel();
				ivjPP1.setName("PP1");
				ivjPP1.setPreferredSize(new Dimension(150,150));
				ivjPP1.setOpaque(false);
				ivjPP1.setMaximumSize(new Dimension(1000,10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPP1;
	}
	
	//This method allows a client to specify the true size
	//of the box between two buttons. i.e. Specify that only
	//200 pixels seperate the Yes button from the No button.
	public void createDistanceBetweenButtons(int newSpaceBetween) {
		getRBPanel();
		Dimension yesDim = getYesButton().getPreferredSize();
		Dimension dim = new Dimension(yesDim.width + newSpaceBetween, yesDim.height);
		myStrutBetweenButtons.setMaximumSize(dim);
		myStrutBetweenButtons.setMinimumSize(dim);
		myStrutBetweenButtons.setPreferredSize(dim);
	}	//end of method
	
	/**
	 * ivjRBPanel is assigned before the nested getRBPanel() calls below run, so those calls return
	 * the panel under construction instead of recursing again.
	 */
	private JPanel getRBPanel() {
		if(ivjRBPanel == null) {
			try {
				ivjRBPanel = new JPanel();
				ivjRBPanel.setName("RBPanel");
				ivjRBPanel.setPreferredSize(new Dimension(530,25));
				ivjRBPanel.setOpaque(false);
				
				ivjRBPanel.setLayout(
					new BoxLayout(
						ivjRBPanel,
						BoxLayout.X_AXIS));
				
				//Adds the strut between the Yes and No buttons
				myStrutBetweenButtons = new JPanel();
				
				myStrutBetweenButtons.setLayout(
					new BoxLayout(
						myStrutBetweenButtons,
						BoxLayout.X_AXIS));	
				
				myStrutBetweenButtons.add(getYesButton());
				myStrutBetweenButtons.add(Box.createHorizontalGlue());						
					
				//Constrains the distance between Yes n No buttons
				Dimension buttonDims = new Dimension(80, 21);
				myStrutBetweenButtons.setMaximumSize(buttonDims);
				myStrutBetweenButtons.setMinimumSize(buttonDims);
				myStrutBetweenButtons.setPreferredSize(buttonDims);
								
				getRBPanel().add(myStrutBetweenButtons);
				
				getRBPanel().add(getNoButton());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBPanel;
	}
	
	private BorderLayout getRBPanelBorderLayout() {
		BorderLayout ivjRBPanelBorderLayout = null;
		try {
			ivjRBPanelBorderLayout = new BorderLayout();
			ivjRBPanelBorderLayout.setHgap(20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjRBPanelBorderLayout;
	}
	
	private JLabel getRBTitle() {
		if(ivjRBTitle == null) {
			try {
				ivjRBTitle = new javax.swing.JLabel();
				ivjRBTitle.setName("RBTitle");
				ivjRBTitle.setText("<Default Label>");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBTitle;
	}
	
	public String getRBTitleText() {
		return getRBTitle().getText();
	}
	
	public JRadioButton getYesButton() {
		if(ivjYesButton == null) {
			try {
				ivjYesButton = new javax.swing.JRadioButton();
				ivjYesButton.setName("YesButton");
				ivjYesButton.setText("Yes");
				// Yes starts selected, so when initConnections adds it to the ButtonGroup it
				// becomes the group's initial choice.
				ivjYesButton.setSelected(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjYesButton;
	}
	
	public boolean getYesButtonSelected() {
		return getYesButton().isSelected();
	}
	
	/**
	 * Prints the stack trace to standard output and returns, so callers continue with whatever
	 * value they had, which may be null.
	 */
	private void handleException(Throwable ivjExc) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		ivjExc.printStackTrace(System.out);
	}
	
	private void initConnections() throws java.lang.Exception {
		// Both buttons must join the same group so that selecting one clears the other.
		getButtonGroup().add(getYesButton());
		getButtonGroup().add(getNoButton());
		getRBTitle().addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				// Only changes to the label's "text" property are forwarded, and other label
				// properties are ignored.
				if(evt.getPropertyName().equals("text")) {
					connEtoC1(evt);
				}
			}
		});
		getYesButton().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connEtoC2(evt);
			}
		});
		getNoButton().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connEtoC3(evt);
			}
		});
	}
	
	private void initialize() {
		try {
			this.setName("JiD2YesNoRadioButtonPanel");
			this.setOpaque(true);
			this.setLayout(getJiD2YesNoRadioButtonPanelBorderLayout());
			this.setBackground(java.awt.SystemColor.control);
			this.setMaximumSize(new java.awt.Dimension(32767, 18));
			this.setPreferredSize(new java.awt.Dimension(330, 21));
			// main sizes its frame from this 434 by 27 value through getSize.
			this.setSize(434, 27);
			this.setMinimumSize(new java.awt.Dimension(330, 21));
			this.add(getRBTitle(), java.awt.BorderLayout.WEST);
			this.add(getRBPanel(), java.awt.BorderLayout.CENTER);
			this.add(getPP1(), java.awt.BorderLayout.EAST);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Reports the Yes button's state rather than the panel's own enabled flag, matching
	 * setEnabled, which changes only the two buttons.
	 */
	public boolean isEnabled() {
		return this.getYesButton().isEnabled();
	}
	
	public boolean isYesSelected() {
		return getYesButton().isSelected();
	}
	
	public static void main(String[] args) {
		try {
			JFrame aJFrame;
			aJFrame = new JFrame();
			
			JiD2YesNoRadioButtonPanel aJiD2YesNoRadioButtonPanel;
			aJiD2YesNoRadioButtonPanel = new JiD2YesNoRadioButtonPanel();
			
			aJFrame.setContentPane(aJiD2YesNoRadioButtonPanel);
			// getSize returns the 434 by 27 size set in initialize, since the panel has not been
			// laid out yet.
			aJFrame.setSize(aJiD2YesNoRadioButtonPanel.getSize());
			
			aJFrame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aJFrame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	public void removeJiD2YesNoRadioButtonPanelListener(JiD2YesNoRadioButtonPanelListener aBJiD2YesNoRadioButtonPanelListener) {
		fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster =
			JiD2YesNoRadioButtonPanelListenerEventMulticaster.
				remove(
					fieldJiD2YesNoRadioButtonPanelListenerEventMulticaster,
					aBJiD2YesNoRadioButtonPanelListener);
	}
	
	/**
	 * Replaces only the stored reference. Buttons already added stay registered in the previous
	 * group.
	 */
	private void setButtonGroup(ButtonGroup newButtonGroup) {
		if(ivjButtonGroup != newButtonGroup) {
			try {
				ivjButtonGroup = newButtonGroup;
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}
	
	/**
	 * Does not call the superclass method, so the panel's own enabled state stays unchanged and
	 * only the two buttons are affected.
	 */
	public void setEnabled(boolean newValue) {
		this.getYesButton().setEnabled(newValue);
		this.getNoButton().setEnabled(newValue);
	}
	
	public void setRBTitleText(java.lang.String newValue) {
		getRBTitle().setText(newValue);
	}
	
	/**
	 * Both calls are needed because ButtonGroup ignores a request to deselect its current button.
	 * Passing false leaves Yes selected until No.setSelected(true) takes the selection. Passing
	 * true selects Yes, which clears No, and the later setSelected(false) on No has no effect.
	 */
	public void setYesButtonSelected(boolean newValue) {
		getYesButton().setSelected(newValue);
		getNoButton().setSelected(!newValue);   // opposit of Yes button selected
	}
}
