/*
 * Callback contract for the yes and no button actions, each receiving a plain EventObject.
 */
package com.ixnemex.util.gui.components;

import java.util.EventListener;
import java.util.EventObject;

public interface JiD2YesNoRadioButtonPanelListener extends EventListener{
	public void noButton_actionPerformed(EventObject e);
	public void yesButton_actionPerformed(EventObject e);

}
