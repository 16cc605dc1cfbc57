package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventObject;

/**
 * Immutable chain node holding two listeners; each add or remove returns a new chain rather than
 * changing one.
 */
public class JiD2SpinButtonsListenerEventMulticaster
        extends AWTEventMulticaster
        implements JiD2SpinButtonsListener {
    /**
     * Creates an event multicaster instance which chains listener-a
     * with listener-b. Input parameters <code>a</code> and <code>b</code>
     * should not be <code>null</code>, though implementations may vary in
     * choosing whether or not to throw <code>NullPointerException</code>
     * in that case.
     */
    protected JiD2SpinButtonsListenerEventMulticaster(java.util.EventListener a, java.util.EventListener b) {
        super(a, b);
    }
    public static JiD2SpinButtonsListener add(JiD2SpinButtonsListener a, JiD2SpinButtonsListener b) {
        // Null on either side returns the other listener unchanged, so an empty chain is simply
        // null.
        return (JiD2SpinButtonsListener)addInternal(a, b);
    }
    /**
     * Returns the resulting multicast listener from adding listener-a 
     * and listener-b together.  
     * If listener-a is null, it returns listener-b;  
     * If listener-b is null, it returns listener-a
     * If neither are null, then it creates and returns
     * a new AWTEventMulticaster instance which chains a with b.
     * @param a event listener
     * @param b event listener
     */
    protected static java.util.EventListener addInternal(java.util.EventListener a, java.util.EventListener b) {
        if (a == null)
            return b;
        if (b == null)
            return a;
        else return new com.ixnemex.util.gui.components.JiD2SpinButtonsListenerEventMulticaster(a, b);
    }
    /**
     * a always runs before b, so listeners are called in the order they were added.
     */
    public void iD2DownActionPerformed(EventObject e) {
        ((JiD2SpinButtonsListener)a).iD2DownActionPerformed(e);
        ((JiD2SpinButtonsListener)b).iD2DownActionPerformed(e);
    }
    public void iD2DownButtonActionPerformed(EventObject e) {
        ((JiD2SpinButtonsListener)a).iD2DownButtonActionPerformed(e);
        ((JiD2SpinButtonsListener)b).iD2DownButtonActionPerformed(e);
    }
    public void iD2UpActionPerformed(EventObject e) {
        ((JiD2SpinButtonsListener)a).iD2UpActionPerformed(e);
        ((JiD2SpinButtonsListener)b).iD2UpActionPerformed(e);
    }
    public void iD2UpButtonActionPerformed(EventObject e) {
        ((JiD2SpinButtonsListener)a).iD2UpButtonActionPerformed(e);
        ((JiD2SpinButtonsListener)b).iD2UpButtonActionPerformed(e);
    }
    /**
     * Rebuilds only the branch that held oldl. If nothing changed, it returns this, so the
     * caller's reference stays the same.
     */
    protected java.util.EventListener remove(JiD2SpinButtonsListener oldl) {
        if (oldl == a)
            return  b;
        if (oldl == b)
            return  a;
        java.util.EventListener a2 = JiD2SpinButtonsListenerEventMulticaster.remove((JiD2SpinButtonsListener)a, oldl);
        java.util.EventListener b2 = JiD2SpinButtonsListenerEventMulticaster.remove((JiD2SpinButtonsListener)b, oldl);
        if (a2 == a && b2 == b) {
            return this;	// it's not here
        }
        return addInternal(a2, b2);
    }
    /**
     * Returns the resulting multicast listener from removing the
     * old listener from listener-l <B>if</B> l is a chained 
     * instance of AWTEVentMutlicaster.
     * A new AWTEventMulticaster instance is <i>NOT</i> created.
     * @param l listener-list
     * @param oldl listener being removed
     */
    public static JiD2SpinButtonsListener remove(JiD2SpinButtonsListener l, JiD2SpinButtonsListener oldl) {
        // Removing the only listener, or removing from an empty chain, gives null.
        if (l == oldl || l == null) {
            return null;
        }
        if (l instanceof JiD2SpinButtonsListenerEventMulticaster) {
            return (JiD2SpinButtonsListener)((com.ixnemex.util.gui.components.JiD2SpinButtonsListenerEventMulticaster)l).remove(oldl);
        }
        // A single listener other than oldl stays as it is.
        return l; // it's not here
    }
}
