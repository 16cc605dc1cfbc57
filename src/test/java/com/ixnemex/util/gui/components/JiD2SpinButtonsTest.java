/*
 * Checks, without a screen, that removing the first of four registered listeners leaves the other
 * three still called when the up-button event is fired.
 */
package com.ixnemex.util.gui.components;

import java.util.EventObject;

import junit.framework.TestCase;

/** P10: the spin buttons' listener chain, after a listener deep in it is removed (no screen needed). */
public class JiD2SpinButtonsTest extends TestCase {

	public void testListenersLeftAfterARemovalAreCalled() {
		final StringBuilder calls = new StringBuilder();
		JiD2SpinButtons buttons = new JiD2SpinButtons();
		JiD2SpinButtonsListener[] listeners = new JiD2SpinButtonsListener[4];
		for (int i = 0; i < listeners.length; i++) {
			final int n = i;
			listeners[i] = new JiD2SpinButtonsListener() {
				public void iD2DownActionPerformed(EventObject e) {}
				public void iD2DownButtonActionPerformed(EventObject e) {}
				public void iD2UpActionPerformed(EventObject e) {}
				public void iD2UpButtonActionPerformed(EventObject e) { calls.append(n); }
			};
			buttons.addJiD2SpinButtonsListener(listeners[i]);
		}
		buttons.removeJiD2SpinButtonsListener(listeners[0]);
		// Each listener appends its own index, and only on up-button events, so "123" means
		// listener 0 is gone and the rest ran in the order they were added.
		buttons.fireID2UpButtonActionPerformed(new EventObject(buttons));
		assertEquals("123", calls.toString());
	}
}
