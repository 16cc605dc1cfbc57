/*
 * Chains JiD2DateUnitPanelListener instances into an AWTEventMulticaster tree, so
 * JiD2DateUnitPanel keeps one listener field for any number of listeners. The static add and
 * remove return the new head, which the panel stores back into its field. Each callback forwards
 * the event to branch a and then to branch b, reaching listeners in the order they were added.
 */
package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class JiD2DateUnitPanelListenerEventMulticaster extends AWTEventMulticaster implements JiD2DateUnitPanelListener {
    protected JiD2DateUnitPanelListenerEventMulticaster(EventListener a, EventListener b) {
        super(a, b);
    }

    public static JiD2DateUnitPanelListener add(JiD2DateUnitPanelListener a, JiD2DateUnitPanelListener b) {
        return (JiD2DateUnitPanelListener) addInternal(a, b);
    }

    /**
     * A null on either side returns the other, so a single listener is stored without a wrapper
     * node and an empty chain stays null.
     */
    protected static EventListener addInternal(EventListener a, EventListener b) {
        if (a == null)
            return b;
        if (b == null)
            return a;
        return new JiD2DateUnitPanelListenerEventMulticaster(a, b);
    }

    public void DateUnitCaretUpdate(EventObject newEvent) {
        ((JiD2DateUnitPanelListener) a).DateUnitCaretUpdate(newEvent);
        ((JiD2DateUnitPanelListener) b).DateUnitCaretUpdate(newEvent);
    }

    public void DateUnitFieldFocusGained(EventObject newEvent) {
        ((JiD2DateUnitPanelListener) a).DateUnitFieldFocusGained(newEvent);
        ((JiD2DateUnitPanelListener) b).DateUnitFieldFocusGained(newEvent);
    }

    public void DateUnitFieldFocusLost(EventObject newEvent) {
        ((JiD2DateUnitPanelListener) a).DateUnitFieldFocusLost(newEvent);
        ((JiD2DateUnitPanelListener) b).DateUnitFieldFocusLost(newEvent);
    }

    public void DateUnitFocusLost(EventObject newEvent) {
        ((JiD2DateUnitPanelListener) a).DateUnitFocusLost(newEvent);
        ((JiD2DateUnitPanelListener) b).DateUnitFocusLost(newEvent);
    }

    /**
     * A direct child is dropped by returning its sibling. Otherwise both branches are searched and
     * this node is rebuilt only when one changed, so a listener that is not in the tree gives back
     * this node itself.
     */
    protected EventListener remove(JiD2DateUnitPanelListener oldl) {
        if (oldl == a)
            return b;
        if (oldl == b)
            return a;
        EventListener a2 = remove((JiD2DateUnitPanelListener) a, oldl);
        EventListener b2 = remove((JiD2DateUnitPanelListener) b, oldl);
        if (a2 == a && b2 == b)
            return this;
        return addInternal(a2, b2);
    }

    public static JiD2DateUnitPanelListener remove(JiD2DateUnitPanelListener l, JiD2DateUnitPanelListener oldl) {
        if (l == oldl || l == null)
            return null;
        if (l instanceof JiD2DateUnitPanelListenerEventMulticaster)
            return (JiD2DateUnitPanelListener) ((JiD2DateUnitPanelListenerEventMulticaster) l).remove(oldl);
        return l;
    }
}
