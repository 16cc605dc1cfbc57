package com.ixnemex.util.gui.components;

/**
 * Receives the two button actions fired by ActionButtonsPanel. Every event's source is the panel
 * itself.
 */
public interface ActionButtonsPanelListener extends java.util.EventListener {

	/**
	 * Abort action.
	 */
	public void abortActionPerformed(java.util.EventObject newEvent);
	/**
	 * Go action.
	 */
	public void goActionPerformed(java.util.EventObject newEvent);

}
