package com.ixnemex.gui.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

// shows a popup menu where the platform's popup trigger (e.g. a right click) happens
public class PopupListener extends MouseAdapter
{
  /**
   * This is the menu shown on every popup trigger.
   */
  JPopupMenu  myMenu;
  
  public PopupListener (JPopupMenu menu)
  {
    myMenu = menu;
  }
  
  public void mousePressed (MouseEvent e)
  {
    maybeShowPopup(e);
  }
  
  public void mouseReleased (MouseEvent e)
  {
    maybeShowPopup(e);
  }
  
  // The trigger comes on press on some platforms and on release on others, so both are checked.
  protected void maybeShowPopup (MouseEvent e)
  {
    // The menu appears at the mouse position, relative to the component that got the event.
    if (e.isPopupTrigger())
      myMenu.show(e.getComponent(), e.getX(), e.getY());
  }
}
