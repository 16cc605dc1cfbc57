/*
 * Callbacks for spin-button events, each taking an EventObject;
 * JiD2SpinButtonsListenerEventMulticaster chains several implementations into one.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2SpinButtonsListener
	extends EventListener {
		public void iD2DownActionPerformed(EventObject e);
		public void iD2DownButtonActionPerformed(EventObject e);
		public void iD2UpActionPerformed(EventObject e);
		public void iD2UpButtonActionPerformed(EventObject e);
}
