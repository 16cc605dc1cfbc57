/*
 * Chains listeners into a binary tree of nodes stored in the a and b fields of
 * AWTEventMulticaster, so that one reference can stand for many listeners. add returns the other
 * argument when one is null and allocates a node only when both are present. Each event method
 * calls a before b. remove works recursively and rebuilds only the branches that changed.
 */
package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class JiD2ExpandingTextPanelListenerEventMulticaster extends AWTEventMulticaster implements JiD2ExpandingTextPanelListener {
  protected JiD2ExpandingTextPanelListenerEventMulticaster(EventListener elementOne, EventListener elementTwo)
  {
    super(elementOne, elementTwo);
  }

  public static JiD2ExpandingTextPanelListener add(JiD2ExpandingTextPanelListener elementOne, JiD2ExpandingTextPanelListener elementTwo)
  {
    return (JiD2ExpandingTextPanelListener)addInternal(elementOne, elementTwo);
  }

  protected static EventListener addInternal(EventListener elementOne, EventListener elementTwo) {
    if (elementOne == null) return elementTwo;
    if (elementTwo == null) return elementOne;
    return new JiD2ExpandingTextPanelListenerEventMulticaster(elementOne, elementTwo);
  }

  public void ExpandActionPerformed(EventObject newEvent) {
    ((JiD2ExpandingTextPanelListener)a).ExpandActionPerformed(newEvent);
    ((JiD2ExpandingTextPanelListener)b).ExpandActionPerformed(newEvent);
  }

  public void mouseClickedInText(EventObject newEvent) {
    ((JiD2ExpandingTextPanelListener)a).mouseClickedInText(newEvent);
    ((JiD2ExpandingTextPanelListener)b).mouseClickedInText(newEvent);
  }

  protected EventListener remove(JiD2ExpandingTextPanelListener oldListener)
  {
    // Removing a direct child collapses this node into its sibling; == compares identity, so an
    // equal but distinct listener is left in place.
    if (oldListener == a)  return b;
    if (oldListener == b) return a;
    EventListener a2 = remove((JiD2ExpandingTextPanelListener)a, oldListener);
    EventListener b2 = remove((JiD2ExpandingTextPanelListener)b, oldListener);
    // Returning this when nothing changed leaves the tree untouched if the listener was not found.
    if ((a2 == a) && (b2 == b))
    {
      return this;
    }
    return addInternal(a2, b2);
  }

  public static JiD2ExpandingTextPanelListener remove(JiD2ExpandingTextPanelListener l, JiD2ExpandingTextPanelListener oldl)
  {
    if ((l == oldl) || (l == null))
    {
      return null;
    }
    if ((l instanceof JiD2ExpandingTextPanelListenerEventMulticaster))
    {
      return (JiD2ExpandingTextPanelListener)((JiD2ExpandingTextPanelListenerEventMulticaster)l).remove(oldl);
    }

    return l;
  }
}
