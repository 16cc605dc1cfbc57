package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * A class which implements efficient and thread-safe multi-cast event dispatching for the JiD2YesNoRadioButtonPanelListener  event.
 * 
 * @see java.util.EventObject
 */
public class JiD2YesNoRadioButtonPanelListenerEventMulticaster
	extends AWTEventMulticaster
	implements JiD2YesNoRadioButtonPanelListener
{
/**
 * Constructs an JiD2YesNoRadioButtonPanelListenerEventMulticaster object with a particular set of listeners.
 * @param a, java.util.EventListener    The first listener to add.
 * @param b, java.util.EventListener    The second listener to add.
 */
protected JiD2YesNoRadioButtonPanelListenerEventMulticaster(EventListener a,
                                                          EventListener b) {
    super(a, b);

}
/**
 * Adds JiD2YesNoRadioButtonPanelListener-listener-a with JiD2YesNoRadioButtonPanelListener-listener-b and
 * returns the resulting multicast listener.
 * @param a, JiD2YesNoRadioButtonPanelListener    listener-a
 * @param b, JiD2YesNoRadioButtonPanelListener    listener-b
 */
public static com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener add(
	JiD2YesNoRadioButtonPanelListener a, 
	JiD2YesNoRadioButtonPanelListener b) {
	// The cast holds because addInternal returns a, b or a new multicaster, and all of these
	// implement the listener interface.
	return (JiD2YesNoRadioButtonPanelListener)addInternal(a, b);
}
/**
 * Returns the resulting multicast listener from adding listener-a and listener-b together.
 * @param a, java.util.EventListener            The first listener to add.
 * @param b, java.util.EventListener            The second listener to add.
 */
protected static java.util.EventListener addInternal(EventListener a,
                                           EventListener b) {

    // A null side means nothing to combine, so the other listener is returned unwrapped; adding to
    // an empty chain yields the listener itself.
    if (a == null)  return b;
    if (b == null)  return a;

    // Both sides are set, so a new node is built; each add nests the existing chain as a and the
    // new listener as b.
    return new JiD2YesNoRadioButtonPanelListenerEventMulticaster(a, b);

}
/**
 *  Handles the ActionPerformed event by invoking the ActionPerformed methods on listener-a and listener-b.
 * 
 *  @param e The event which will be handed off to listener-a and listener-b
 */
public void noButton_actionPerformed(EventObject e) {
	((JiD2YesNoRadioButtonPanelListener)a).noButton_actionPerformed(e);
	((JiD2YesNoRadioButtonPanelListener)b).noButton_actionPerformed(e);
}
/**
 * Removes the old JiD2YesNoRadioButtonPanelListener listener from this multicaster and returns
 * the resulting multicast listener.
 * @param oldl                          The old listener
 */
protected EventListener remove(JiD2YesNoRadioButtonPanelListener oldl) {
    // When the listener to drop is a direct child, the sibling alone stands in for this node,
    // which flattens the chain.
    if (oldl == a)  return b;
    if (oldl == b)  return a;

    // Otherwise the listener may sit deeper, so each side is searched in turn.
    EventListener a2 = remove((JiD2YesNoRadioButtonPanelListener)a, oldl);
    EventListener b2 = remove((JiD2YesNoRadioButtonPanelListener)b, oldl);
    // Reference equality of both sides means neither subtree changed, so this node is kept rather
    // than rebuilt.
    if (a2 == a && b2 == b) {
        return this;        // it's not here
    }
    // Rejoining through addInternal collapses a node whose side has become null.
    return addInternal(a2, b2);
}
/**
 * Removes the JiD2YesNoRadioButtonPanelListener-listener-a from the JiD2YesNoRadioButtonPanelListener-listener-l and
 * returns the resulting multicast listener.
 * @param l                          The listener being removed from.
 * @param oldl                       The listener being removed.
 */
public static com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener remove(
	JiD2YesNoRadioButtonPanelListener l, 
	JiD2YesNoRadioButtonPanelListener oldl) {
	// Removing the sole listener, or removing from an empty chain, leaves no listeners.
	if (l == oldl || l == null) {
		return null;
	} else if (l instanceof JiD2YesNoRadioButtonPanelListenerEventMulticaster) {
		return (JiD2YesNoRadioButtonPanelListener)((JiD2YesNoRadioButtonPanelListenerEventMulticaster)l).remove(oldl);
	} else {
		// A single listener that is not the one being removed stays as it is.
		return l; // it's not here
	}
}
/**
 *  Handles the ActionPerformed event by invoking the ActionPerformed methods on listener-a and listener-b.
 * 
 *  @param e The event which will be handed off to listener-a and listener-b
 */
public void yesButton_actionPerformed(EventObject e) {
	((JiD2YesNoRadioButtonPanelListener)a).yesButton_actionPerformed(e);
	((JiD2YesNoRadioButtonPanelListener)b).yesButton_actionPerformed(e);
}
}
