package com.ixnemex.util.gui.components;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

/**
 * Text field whose Enter key is unbound from the keymap, which can block pasting and shows a
 * greyed background while disabled.
 */
public class JiD2TextField
	extends JTextField {
	public JiD2TextField() {
		super();
		// Only the no-argument constructor sets the name and initial size.
		initialize();
	}
	public JiD2TextField(int columns) {
		super(columns);
	}
	public JiD2TextField(String text) {
		super(text);
	}
	public JiD2TextField(String text, int columns) {
		super(text, columns);
	}
	public JiD2TextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	}
    // Removes the Enter key binding from the shared text field keymap.
    static {
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// getKeymap returns the keymap shared by text fields, so this unbinds Enter for every such
		// field, not just this instance.
		new JiD2TextField().getKeymap().removeKeyStrokeBinding(key);
    }
	private void handleException(Throwable e) {}
	private void initialize() {
		try {
			setName("JiD2TextField");
			setSize(32767, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			JiD2TextField aJiD2TextField;
			aJiD2TextField = new JiD2TextField();
			frame.setContentPane(aJiD2TextField);
			frame.setSize(aJiD2TextField.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.ixnemex.util.gui.components.JiD2TextField");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Paste from clipboard into the text area.
	 */
	public void paste() {
		// When paste is turned off, clipboard pastes are quietly ignored.
		if (myPaste) {
			super.paste();
		}
	}
	/**
	 * Overrides the JTextField.setEnabled() to have the color of the
	 text-field to be intuitively disabled.
	 */
	public void setEnabled(boolean newValue) {
		// The colour is saved only while the field is enabled, so the grey disabled colour is
		// never stored as the one to restore.
		if (this.isEnabled()) {
			myBackgroundWhenEnabled = this.getBackground();
		}
		if (newValue) {
			// If the field was never enabled, the saved colour is null here.
			this.setBackground(myBackgroundWhenEnabled);
		} else {
			this.setBackground(java.awt.SystemColor.control);
		}
		super.setEnabled(newValue);
	}
	/**
	 * Set to be able to paste.
	 */
	public void setPaste(boolean newPaste) {
		myPaste = newPaste;
	}
	protected Color myBackgroundWhenEnabled;
	protected boolean myPaste = true; // always able to paste by default
}
