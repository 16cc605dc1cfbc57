/*
 * Chains ActionButtonsPanelListeners into a binary tree of multicasters so that one reference can
 * notify all of them. Each event goes to a and then to b, depth first, which is the order in which
 * the listeners were added.
 */
package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class ActionButtonsPanelListenerEventMulticaster
	extends AWTEventMulticaster
	implements ActionButtonsPanelListener {

protected ActionButtonsPanelListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}
public void abortActionPerformed(java.util.EventObject e) {
	((ActionButtonsPanelListener)a).abortActionPerformed(e);
	((ActionButtonsPanelListener)b).abortActionPerformed(e);
}
public static ActionButtonsPanelListener add(ActionButtonsPanelListener a, ActionButtonsPanelListener b) {
	return (ActionButtonsPanelListener)addInternal(a, b);
}
/**
 * A null on either side returns the other, so a single listener is kept as itself with no wrapper.
 */
protected static EventListener addInternal(EventListener a, EventListener b) {
	if (a == null)	return b;
	if (b == null)	return a;
	return new ActionButtonsPanelListenerEventMulticaster(a, b);
}
public void goActionPerformed(java.util.EventObject e) {
	((ActionButtonsPanelListener)a).goActionPerformed(e);
	((ActionButtonsPanelListener)b).goActionPerformed(e);
}
protected EventListener remove(ActionButtonsPanelListener oldl) {
	// Only the first match is dropped. Removing L from a chain of (L, L) returns L, so a listener
	// added twice must be removed twice.
	if (oldl == a)  return b;
	if (oldl == b)  return a;
	EventListener a2 = remove((ActionButtonsPanelListener)a, oldl);
	EventListener b2 = remove((ActionButtonsPanelListener)b, oldl);
	// Subtrees that did not change return themselves, so identity shows that nothing was removed.
	if (a2 == a && b2 == b) {
		return this;	// it's not here
	}
	return addInternal(a2, b2);
}
public static ActionButtonsPanelListener remove(ActionButtonsPanelListener l, ActionButtonsPanelListener oldl) {
  if (l == oldl || l == null) {
	return null;
  } else if (l instanceof ActionButtonsPanelListenerEventMulticaster) {
	return (ActionButtonsPanelListener)((ActionButtonsPanelListenerEventMulticaster)l).remove(oldl);
  } else {
	  return l;		// it's not here
  }
}
}
