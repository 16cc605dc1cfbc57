/*
 * Listener type of the panel's tristateChoicePanel event set, with a single statusChanged
 * callback.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface TristateChoicePanelListener extends EventListener {
  void statusChanged(EventObject newEvent);
}
