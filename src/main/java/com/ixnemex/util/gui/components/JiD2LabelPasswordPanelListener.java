/*
 * Declares the four callbacks that the label-password panel fires, each given an EventObject
 * sourced at the panel.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2LabelPasswordPanelListener extends EventListener 
{
	void PasswordFieldActionPerformed(EventObject e);

  void PasswordFieldCaretUpdate(EventObject e);

	void PasswordFieldFocusGained(EventObject e);

	void PasswordFieldFocusLost(EventObject e);


}
