package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * The com.ixnemex.util.gui.components.TimeSpanModifierListenerEventMulticaster class is used to efficiently dispatch events to large numbers of listeners.
 */
public class TimeSpanModifierListenerEventMulticaster extends AWTEventMulticaster implements TimeSpanModifierListener {
/**
 * Creates a multicaster chaining listener-a with listener-b.
 * @param a java.util.EventListener
 * @param b java.util.EventListener
 */
protected TimeSpanModifierListenerEventMulticaster(
	EventListener a, 
	EventListener b) {
	// Stores a and b in AWTEventMulticaster's protected fields; timeCaretUpdate casts them back to
	// TimeSpanModifierListener.
	super(a, b);
	}
/**
 * Returns the resulting multicast listener from adding listener-a
 * and listener-b together.
 * If listener-a is null, it returns listener-b;
 *   If listener-b is null, it returns listener-a
 *     If neither are null, then it creates and returns
 *     a new TimeSpanModifierListenerEventMulticaster instance which chains a with b.
 * @param a event listener-a
 * @param b event listener-b
 */
protected static EventListener addInternal(EventListener a, EventListener b) {
	// A null side means nothing to chain, so the other listener is returned unwrapped.
	if (a == null)
		return b;
	if (b == null)
		return a;
	return new TimeSpanModifierListenerEventMulticaster(a, b);
}
/**
 * Removes the old listener from the Multicaster and returns the resulting multicast listener.
 *
 * @param oldl   The listener being removed
 */
protected EventListener remove(TimeSpanModifierListener oldl) {
	// Identity comparison: only the exact added instance is dropped, and the sibling replaces this
	// node.
	if (oldl == a)
		return b;
	if (oldl == b)
		return a;
	// Searches both subtrees, since the listener may be nested inside further multicasters.
	EventListener a2 = remove((TimeSpanModifierListener) a, oldl);
	EventListener b2 = remove((TimeSpanModifierListener) b, oldl);
	// Nothing was removed, so the same node is returned unchanged.
	if (a2 == a && b2 == b) {
		return this; // it's not here
	}
	// Recombining through addInternal lets an emptied side collapse away instead of leaving a null
	// child.
	return addInternal(a2, b2);
}
/**
 * Adds listener-a with listener-b and
 * returns the resulting multicast listener.
 * @param a event listener-a
 * @param b event listener-b
 */
public static TimeSpanModifierListener add(TimeSpanModifierListener a, TimeSpanModifierListener b) {
	// The cast holds because addInternal returns one of the two arguments or a multicaster
	// implementing TimeSpanModifierListener.
	return (TimeSpanModifierListener)addInternal(a, b);
}
/**
 * Removes the old listener from listener-l and
 * returns the resulting multicast listener.
 * @param l     The listener being removed from
 * @param oldl  The listener being removed
 */
public static TimeSpanModifierListener remove(TimeSpanModifierListener l, TimeSpanModifierListener oldl) {
	// Removing the sole listener, or removing from null, yields null, which means no listeners.
	if (l == oldl || l == null) {
		return null;
	}
	// Only a multicaster can hold other listeners; a single different listener is kept.
	if (l instanceof TimeSpanModifierListenerEventMulticaster) {
		return (TimeSpanModifierListener)((TimeSpanModifierListenerEventMulticaster)l).remove(oldl);
	}
	else {
		return l;		// it's not here
	}
}
/**
 * Forwards timeCaretUpdate to both chained listeners.
 * @param event java.util.EventObject
 */
public void timeCaretUpdate(EventObject event) {
	((TimeSpanModifierListener) a).timeCaretUpdate(event);
	((TimeSpanModifierListener) b).timeCaretUpdate(event);
}
}
