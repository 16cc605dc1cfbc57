/*
 * Callbacks registered through the panel's add/remove methods; each of the three receives a plain
 * EventObject.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface NumberRangePanelListener extends EventListener {
   void from_caretUpdate(EventObject newEvent);
   void to_caretUpdate(EventObject newEvent);
   void expand_actionPerformed(EventObject newEvent);
} // NumberRangePanelListener
