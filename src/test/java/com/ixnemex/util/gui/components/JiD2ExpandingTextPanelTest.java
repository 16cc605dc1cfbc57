package com.ixnemex.util.gui.components;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import junit.framework.TestCase;

/** P10: a listener of the expanding text panel reads the click count of the click it is told of. */
public class JiD2ExpandingTextPanelTest extends TestCase {

	public void testListenerSeesTheCountOfThisClick() {
		final JiD2ExpandingTextPanel panel = new JiD2ExpandingTextPanel();
		final StringBuilder counts = new StringBuilder();
		panel.addJiD2ExpandingTextPanelListener(new JiD2ExpandingTextPanelListener() {
			public void ExpandActionPerformed(EventObject e) {}
			public void mouseClickedInText(EventObject e) { counts.append(panel.getMouseClickCount()); }
		});
		Component field = null;
		for (Component c : panel.getComponents())
			if (c instanceof JiD2TextField)
				field = c;
		for (int clicks = 1; clicks <= 2; clicks++)
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, clicks, false));
		assertEquals("12", counts.toString());
	}
}
