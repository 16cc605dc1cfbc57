/*
 * Combines DialogExtendedActionBarPanelListener instances into a binary tree built on
 * AWTEventMulticaster, so a component can hold one listener field yet notify many listeners. The
 * static add and remove return the new head, which the caller must store back. Each of the four
 * action callbacks forwards the same event to branch a and then to branch b, so listeners run in
 * the order they were added.
 */
package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public  class DialogExtendedActionBarPanelListenerEventMulticaster extends AWTEventMulticaster implements DialogExtendedActionBarPanelListener {

   protected DialogExtendedActionBarPanelListenerEventMulticaster(EventListener a, EventListener b) {
      super(a, b);
   }
    public void abortActionPerformed(EventObject e) {
        ((DialogExtendedActionBarPanelListener) a).abortActionPerformed(e);
        ((DialogExtendedActionBarPanelListener) b).abortActionPerformed(e);
    }

   /**
    * A null on either side returns the other unchanged, so the first listener added to an empty
    * (null) field is stored as itself, without a wrapper node.
    */
   public static DialogExtendedActionBarPanelListener add(DialogExtendedActionBarPanelListener a, DialogExtendedActionBarPanelListener b) {
      return (DialogExtendedActionBarPanelListener) addInternal(a, b);
   }

   protected static EventListener addInternal(EventListener a, EventListener b) {
      if (a == null) return b;
      if (b == null) return a;
      return new DialogExtendedActionBarPanelListenerEventMulticaster(a, b);
   }
    public void goActionPerformed(EventObject e) {
        ((DialogExtendedActionBarPanelListener) a).goActionPerformed(e);
        ((DialogExtendedActionBarPanelListener) b).goActionPerformed(e);
    }
    public void helpActionPerformed(EventObject e) {
        ((DialogExtendedActionBarPanelListener) a).helpActionPerformed(e);
        ((DialogExtendedActionBarPanelListener) b).helpActionPerformed(e);
    }

   /**
    * A direct child match is dropped by returning its sibling. Otherwise both branches are
    * searched and the node is rebuilt only if one changed, so a listener that is not in the tree
    * leaves this node as it is.
    */
   protected EventListener remove(DialogExtendedActionBarPanelListener oldl) {
      if (oldl == a) return b;
      if (oldl == b) return a;
      EventListener a2 = remove((DialogExtendedActionBarPanelListener) a, oldl);
      EventListener b2 = remove((DialogExtendedActionBarPanelListener) b, oldl);
      if (a2 == a && b2 == b) return this;
      return addInternal(a2, b2);
   }

   /**
    * Returns null when the head is the listener itself or is already null; a plain listener that
    * does not match is returned as is.
    */
   public static DialogExtendedActionBarPanelListener remove(DialogExtendedActionBarPanelListener l, DialogExtendedActionBarPanelListener oldl) {
      if (l == oldl || l == null) return null;
      if (l instanceof DialogExtendedActionBarPanelListenerEventMulticaster) return (DialogExtendedActionBarPanelListener) ((DialogExtendedActionBarPanelListenerEventMulticaster) l).remove(oldl);
      return l;
   }

    public void suspendActionPerformed(EventObject e) {
        ((DialogExtendedActionBarPanelListener) a).suspendActionPerformed(e);
        ((DialogExtendedActionBarPanelListener) b).suspendActionPerformed(e);
    }
}
