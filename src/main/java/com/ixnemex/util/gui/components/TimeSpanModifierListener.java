package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The com.ixnemex.util.gui.components.TimeSpanModifierListener interface is an EventListener
 */
public interface TimeSpanModifierListener extends EventListener {
	/**
	 * Receives the EventObject passed in by the source; the multicaster below calls it on every
	 * chained listener in a-then-b order.
	 */
	public void timeCaretUpdate(EventObject e);
}
