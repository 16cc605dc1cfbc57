/*
 * Declares the listener callback that the bean's help event set uses.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2HelpButtonListener extends EventListener {

  void helpActionPerformed( EventObject e );
  
}
