package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * The com.ixnemex.util.gui.components.NumberRangePanelListenerEventMulticaster class is used to efficiently dispatch events to large numbers of listeners.
 */
public class NumberRangePanelListenerEventMulticaster extends AWTEventMulticaster implements NumberRangePanelListener {
/** 
 * Creates a multicaster chaining listener-a with listener-b.
 * @param a java.util.EventListener
 * @param b java.util.EventListener
 */
protected NumberRangePanelListenerEventMulticaster(
	EventListener a, 
	EventListener b) {
	// Stores a and b in AWTEventMulticaster's protected fields, which the forwarding methods cast
	// back to NumberRangePanelListener when an event is dispatched.
	super(a, b);
	}
/**
 * Returns the resulting multicast listener from adding listener-a
 * and listener-b together.
 * If listener-a is null, it returns listener-b;
 *   If listener-b is null, it returns listener-a
 *     If neither are null, then it creates and returns
 *     a new NumberRangePanelListenerEventMulticaster instance which chains a with b.
 * @param a event listener-a
 * @param b event listener-b
 */
protected static EventListener addInternal(EventListener a, EventListener b) {
	// A null side means nothing to chain, so the other listener is returned as is and no
	// multicaster node is created for a single listener.
	if (a == null)
		return b;
	if (b == null)
		return a;
	// Chaining builds a binary tree: adding to an existing multicaster nests it as a, so each add
	// adds one node.
	return new NumberRangePanelListenerEventMulticaster(a, b);
}
/**
 * Adds listener-a with listener-b and
 * returns the resulting multicast listener.
 * @param a event listener-a
 * @param b event listener-b
 */
public static NumberRangePanelListener add(NumberRangePanelListener a, NumberRangePanelListener b) {
	// The cast holds because the result is either one of the two NumberRangePanelListener
	// arguments or a multicaster that implements the interface.
	return (NumberRangePanelListener)addInternal(a, b);
}
/** 
 * Forwards expand_actionPerformed to both chained listeners.
 * @param param1 java.util.EventObject
 */
public void expand_actionPerformed(EventObject param1) {
	((NumberRangePanelListener) a).expand_actionPerformed(param1);
	((NumberRangePanelListener) b).expand_actionPerformed(param1);
}
/** 
 * Forwards from_caretUpdate to both chained listeners.
 * @param param1 java.util.EventObject
 */
public void from_caretUpdate(EventObject param1) {
	((NumberRangePanelListener) a).from_caretUpdate(param1);
	((NumberRangePanelListener) b).from_caretUpdate(param1);
}
/**
 * Removes the old listener from the Multicaster and returns the resulting multicast listener.
 *
 * @param oldl   The listener being removed
 */
protected EventListener remove(NumberRangePanelListener oldl) {
	// Identity comparison, not equals: only the exact instance that was added is dropped, and if
	// it is a direct child the other child replaces this whole node.
	if (oldl == a)
		return b;
	if (oldl == b)
		return a;
	// Otherwise the listener may sit deeper in the tree, so both subtrees are searched;
	// the static remove recurses into nested multicasters.
	EventListener a2 = remove((NumberRangePanelListener) a, oldl);
	EventListener b2 = remove((NumberRangePanelListener) b, oldl);
	// When neither subtree changed, this node is reused rather than rebuilt.
	if (a2 == a && b2 == b) {
		return this; // it's not here
	}
	// Rebuilding through addInternal collapses a side that became null, so no node is left with a
	// null child.
	return addInternal(a2, b2);
}
/**
 * Removes the old listener from listener-l and
 * returns the resulting multicast listener.
 * @return com.ixnemex.util.gui.components.NumberRangePanelListener
 * @param l com.ixnemex.util.gui.components.NumberRangePanelListener
 * @param oldl com.ixnemex.util.gui.components.NumberRangePanelListener
 */
public static NumberRangePanelListener remove(NumberRangePanelListener l, NumberRangePanelListener oldl) {
	// Removing the only listener, or removing from an empty chain, leaves no listener at all,
	// which callers store as null.
	if (l == oldl || l == null) {
		return null;
	}
	// A plain listener that is not oldl cannot contain it, so only a multicaster needs to be
	// searched.
	if (l instanceof NumberRangePanelListenerEventMulticaster) {
		return (NumberRangePanelListener)((NumberRangePanelListenerEventMulticaster)l).remove(oldl);
	}
	else {
		return l;		// it's not here
	}
}
/** 
 * Forwards to_caretUpdate to both chained listeners.
 * @param param1 java.util.EventObject
 */
public void to_caretUpdate(EventObject param1) {
	((NumberRangePanelListener) a).to_caretUpdate(param1);
	((NumberRangePanelListener) b).to_caretUpdate(param1);
}
}
