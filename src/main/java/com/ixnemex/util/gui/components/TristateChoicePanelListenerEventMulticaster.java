/*
 * Chains any number of TristateChoicePanelListener instances into one listener by nesting pairs,
 * on top of AWTEventMulticaster. add and the static remove each return a new chain head, which the
 * caller must store in place of the old one. Calling statusChanged on the head passes the event
 * through the whole tree, the first half of each node before the second.
 */
package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class TristateChoicePanelListenerEventMulticaster extends AWTEventMulticaster implements TristateChoicePanelListener {
        protected TristateChoicePanelListenerEventMulticaster(EventListener a, EventListener b) {
                super(a, b);
        }
        
  /**
   * When one argument is null the other is returned, so the first add on an empty chain stores the
   * plain listener and creates no node.
   */
  public static TristateChoicePanelListener add(TristateChoicePanelListener a, TristateChoicePanelListener b) {
    return (TristateChoicePanelListener) addInternal(a, b);
  }

        protected static EventListener addInternal(EventListener a, EventListener b) {
                if (a == null) return b;
                if (b == null) return a;
                return new TristateChoicePanelListenerEventMulticaster(a, b);
        }
        
        /**
         * Example: in node(node(x,y),z), removing y recurses into node(x,y), which returns x, so
         * the result is a new node(x,z).
         */
        protected EventListener remove(TristateChoicePanelListener oldl) {
                if (oldl == a) return b;
                if (oldl == b) return a;
                // Otherwise removal recurses into both halves through the typed static remove,
                // so any rebuilt inner node is again of this class.
                EventListener a2 = TristateChoicePanelListenerEventMulticaster.remove((TristateChoicePanelListener) a, oldl);
                EventListener b2 = TristateChoicePanelListenerEventMulticaster.remove((TristateChoicePanelListener) b, oldl);
                // If neither half changed, oldl was not in this subtree and the same node is
                // returned, so the caller keeps an identical head.
                if (a2 == a && b2 == b) return this;
                return addInternal(a2, b2);
        }
        
        public static TristateChoicePanelListener remove(TristateChoicePanelListener l, TristateChoicePanelListener oldl) {
                // Removing from an empty chain, or removing the only listener, yields null.
                if (l == oldl || l == null) return null;
                if (l instanceof TristateChoicePanelListenerEventMulticaster) {
                        return (TristateChoicePanelListener) (((TristateChoicePanelListenerEventMulticaster) l).remove(oldl));
                } else {
                        // A lone listener that is not oldl stays as it is.
                        return l;
                }
        }
        /**
         * Calls the first half, then the second; an exception from one listener stops delivery to
         * the listeners after it.
         */
        public void statusChanged(EventObject newEvent) {
                ((TristateChoicePanelListener) a).statusChanged(newEvent);
                ((TristateChoicePanelListener) b).statusChanged(newEvent);
        }
        
}
