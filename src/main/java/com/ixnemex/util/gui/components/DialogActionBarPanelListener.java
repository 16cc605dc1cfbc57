/*
 * Callbacks for the go, abort and help buttons of DialogActionBarPanel, each given an event
 * sourced at that panel.
 */
package com.ixnemex.util.gui.components;

public interface DialogActionBarPanelListener extends java.util.EventListener {

	public void abortActionPerformed(java.util.EventObject newEvent);
	public void goActionPerformed(java.util.EventObject newEvent);
	public void helpActionPerformed(java.util.EventObject newEvent);

}
