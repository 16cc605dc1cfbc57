/*
 * Declares four callbacks that JiD2DateUnitPanel fires through its listener chain to report caret
 * updates and focus changes of its number field.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2DateUnitPanelListener extends EventListener {
    public void DateUnitCaretUpdate(EventObject newEvent);
    public void DateUnitFieldFocusGained(EventObject newEvent);
    public void DateUnitFieldFocusLost(EventObject newEvent);
    public void DateUnitFocusLost(EventObject newEvent);
}
