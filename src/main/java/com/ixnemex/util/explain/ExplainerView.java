package com.ixnemex.util.explain;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Allows an exception to be viewed with an option to view
 * detail.
 * <p>Runs standalone for demonstration. 
 * <p>Translates carriage returns into spaces and appends a prompt
 * to view details.
 */

class ExplainerView {

	Component myParent;

	/**
	 * Showing the dialog happens in the constructor, which blocks until the modal dialog closes.
	 */
	public ExplainerView(Component parent, Explainer explainer, String title) {
		myParent = parent;
		show(explainer, title);
	}

	/**
	 * Demonstration entry point: the two cases show a cause with a message and a cause without
	 * one.
	 */
	public static void main(String args[]) {
		//	Set look and feel
		try {
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			throw new Error(e.toString());
		}

		//	test 1
		try {
			//	generate exception
			throw new RuntimeException("Low level reason for failure");
		} catch (Exception exc) {
			new Explanation(exc, "High level reason for failure").show("Demo");
		}

		//	test 2
		try {
			//	generate exception
			throw new RuntimeException();
		} catch (Exception exc) {
			new Explanation(exc, "High level reason for failure").show("Demo");
		}

		System.exit(0); //	stop
	}

	/**
	 * Shows the message in a modal dialog and, if confirmed,
	 * the stack trace.
	 */
	public void show(Explainer exc, String title) {

		// Carriage returns become spaces so that text with CRLF line ends displays cleanly in the
		// dialog.
		String text = exc.getMessage().replace('\r', ' ');
		String message = text + "\n\nView details?";
		JOptionPane optionPane =
			new JOptionPane(message, JOptionPane.ERROR_MESSAGE,	// messageType
		JOptionPane.OK_CANCEL_OPTION); // optionType
		optionPane.setBackground(SystemColor.control);
		JDialog dialog = optionPane.createDialog(myParent, title);
		dialog.setBackground(SystemColor.control);
		dialog.setModal(true);
		dialog.show();

		Object okCancel = optionPane.getValue();
		// The value is null when the dialog is closed without pressing a button.
		if (okCancel != null) {
			// Zero is OK_OPTION, so the stack is shown only after OK.
			if (((Integer) okCancel).intValue() == 0) {
				showStack(exc, title);
			}
		}
	}

	public void showStack(Explainer exc, String title) {
		String text = exc.getStackTrace();
		JTextArea area = new JTextArea();
		area.setText(text);
		area.setEditable(false);
		area.setMargin(new Insets(5, 5, 5, 50));
		JScrollPane scrollPane = new JScrollPane(area);
		// Width 0 lets the dialog size decide the width; only the height of 300 is preferred.
		scrollPane.setPreferredSize(new Dimension(0, 300));
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		JOptionPane optionPane =
			new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE);
		JDialog dialog = optionPane.createDialog(myParent, title);
		dialog.setBackground(SystemColor.control);
		optionPane.setBackground(SystemColor.control);
		area.setBackground(optionPane.getBackground());
		dialog.setSize(600, 400);
		dialog.show();

	}

}
