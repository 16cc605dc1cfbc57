/*
 * Listener contract for the panel's two events, each of which delivers an EventObject to the
 * implementor.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2ExpandingTextPanelListener extends EventListener{
 public abstract void ExpandActionPerformed( EventObject newEvent);
  public abstract void mouseClickedInText( EventObject newEvent);
}
