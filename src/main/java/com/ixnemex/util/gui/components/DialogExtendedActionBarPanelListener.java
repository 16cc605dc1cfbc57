/*
 * Callbacks for the go, abort, help and suspend buttons of DialogExtendedActionBarPanel, each
 * given an event whose source is that panel.
 */
package com.ixnemex.util.gui.components;

public interface DialogExtendedActionBarPanelListener extends java.util.EventListener {

	public void abortActionPerformed(java.util.EventObject newEvent);
	public void goActionPerformed(java.util.EventObject newEvent);
	public void helpActionPerformed(java.util.EventObject newEvent);
	public void suspendActionPerformed(java.util.EventObject newEvent);

}
