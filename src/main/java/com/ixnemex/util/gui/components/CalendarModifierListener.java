package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The com.ixnemex.util.gui.components.CalendarModifierListener interface is an EventListener
 */
public interface CalendarModifierListener extends EventListener {
	/**
	 * Receives the EventObject passed in by the source; the multicaster calls it on every chained
	 * listener in a-then-b order.
	 */
	public void timeCaretUpdate(EventObject e);
}
