package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/*
 * Class to support multicasting event listener
 */
public class JiD2LabelPasswordPanelListenerEventMulticaster extends AWTEventMulticaster implements JiD2LabelPasswordPanelListener
{
	//{{{  public static JiD2LabelPasswordPanelListener add (JiD2LabelPasswordPanelListener a, JiD2LabelPasswordPanelListener b)
	 //------------------------------------------------------------------------------
	 //  add ( a, b)
	 //------------------------------------------------------------------------------
	 /**
	   * The bias argument a is the primary listener, i.e. the first listener to be
	   * notified of an event.
	   * @param a receives events first.
	   * @param b receives events second.
	   * @return JiD2LabelPasswordPanelListener
	   */
	  public static JiD2LabelPasswordPanelListener add ( JiD2LabelPasswordPanelListener a, JiD2LabelPasswordPanelListener b )
	  {
		  // The cast holds because addInternal returns one of its arguments or a new multicaster
		  // of this type.
		  return ( JiD2LabelPasswordPanelListener ) addInternal ( a, b );
	   }
	//}}}
	//{{{  protected static EventListener addInternal (EventListener a, EventListener b)
	 //------------------------------------------------------------------------------
	//  addInternal ( a, b )
	 //------------------------------------------------------------------------------
	 /**
	   * Handle the building of the chain of listeners and their partners.
	   * @return EventListener
	   */
	  protected static EventListener addInternal ( EventListener a, EventListener b )
	  {
		  // An empty chain plus a listener is just that listener; no node is built for a single
		  // entry.
		  if ( a == null)
	   {
		  	return b;
	  }
		 if ( b == null) 
		 {
	    return a; 
	   }
		 // a is notified before b, so listeners are called in the order they were added.
		 return new JiD2LabelPasswordPanelListenerEventMulticaster ( a, b );
	 }
	//}}}
	//{{{  JiD2LabelPasswordPanelListenerEventMulticaster (EventListener a, EventListener b)
	 //------------------------------------------------------------------------------
	//  JiD2LabelPasswordPanelListenerEventMulticaster ( a, b )
	 //------------------------------------------------------------------------------
	 /**
	   * Constructor for JiD2LabelPasswordPanelListenerEventMulticaster
	   * @param a The primary listener
	   * @param b The second listener
	   */
	  protected JiD2LabelPasswordPanelListenerEventMulticaster ( EventListener a, EventListener b )
	  {
		  // Both partners must implement JiD2LabelPasswordPanelListener, or the dispatch methods
		  // fail on their casts.
		  super ( a, b );
	   }
	//}}}
	//{{{  public void PasswordFieldActionPerformed (EventObject e)
	 //------------------------------------------------------------------------------
	//  PasswordFieldActionPerformed (EventObject e)
	 //------------------------------------------------------------------------------
	 public void PasswordFieldActionPerformed ( EventObject e)
	 {
		 ( ( JiD2LabelPasswordPanelListener ) a ).PasswordFieldActionPerformed ( e);
		 ( ( JiD2LabelPasswordPanelListener ) b ).PasswordFieldActionPerformed ( e);
	  }
	//}}}
	//{{{  public void PasswordFieldCaretUpdate (EventObject e)
    //------------------------------------------------------------------------------
//  PasswordFieldCaretUpdate (EventObject e )
    //------------------------------------------------------------------------------
    public void PasswordFieldCaretUpdate ( EventObject e)
    {
        ( ( JiD2LabelPasswordPanelListener ) a ).PasswordFieldCaretUpdate ( e);
        ( ( JiD2LabelPasswordPanelListener ) b ).PasswordFieldCaretUpdate ( e);
     }
  //}}}
  	//{{{  public void PasswordFieldFocusGained (EventObject e)
	 //------------------------------------------------------------------------------
	//  PasswordFieldFocusGained (EventObject e)
	 //------------------------------------------------------------------------------
	 public void PasswordFieldFocusGained ( EventObject e)
	 {
		 ( ( JiD2LabelPasswordPanelListener ) a ).PasswordFieldFocusGained ( e);
		 ( ( JiD2LabelPasswordPanelListener ) b ).PasswordFieldFocusGained ( e);
	  }
	//}}}
	//{{{  public void PasswordFieldFocusLost (EventObject e)
	 //------------------------------------------------------------------------------
	//  PasswordFieldFocusLost (EventObject e )
	 //------------------------------------------------------------------------------
	 public void PasswordFieldFocusLost ( EventObject e)
	 {
		 ( ( JiD2LabelPasswordPanelListener ) a ).PasswordFieldFocusLost ( e);
		 ( ( JiD2LabelPasswordPanelListener ) b ).PasswordFieldFocusLost ( e);
	 }
	//}}}
	//{{{  static JiD2LabelPasswordPanelListener remove (JiD2LabelPasswordPanelListener l, JiD2LabelPasswordPanelListener oldl)
	 //------------------------------------------------------------------------------
	//  remove ( l, oldl )
	 //------------------------------------------------------------------------------
	 /**
	   * Remove the listener oldl from the listener chain l.
	   * @param l the listener chain.
	   * @param oldl the listener to be removed.
	   * @return JiD2LabelPasswordPanelListener
	   */
	  public static JiD2LabelPasswordPanelListener remove ( JiD2LabelPasswordPanelListener l, JiD2LabelPasswordPanelListener oldl)
	  {
		  // Removing the last listener, or removing from an empty chain, gives null, which the
		  // fire methods treat as no listeners.
		  if ( l == oldl || l == null) 
		  {
	    return null; 
	   }
		 // A single listener that is not oldl cannot contain it, so it is returned unchanged.
		 if ( l instanceof JiD2LabelPasswordPanelListenerEventMulticaster) 
		 {
	    return ( JiD2LabelPasswordPanelListener ) ( ( JiD2LabelPasswordPanelListenerEventMulticaster ) l ).remove ( oldl);
	  }
		 return l; 
	 }
	//}}}
	 //------------------------------------------------------------------------------
	//  remove ( oldl)
	 //------------------------------------------------------------------------------
	 /**
	   * Remove a listener from this multicaster and return the
	   * resulting multicast listener.
	   * @param oldl For the listener be removed.
	   * @return EventListener
	   */
	 protected EventListener remove ( JiD2LabelPasswordPanelListener oldl )
	 {
		 // a chain contains at least two partners, a or b
		 // so an oldl can be found in the a, b, or partners thereof
		 if ( oldl == a)  
		 {
	    // Matching is by identity; only one occurrence is removed per call.
	    return b; 
	   }
		 if ( oldl == b)  
		 {
	    return a; 
	  }
		 // recurse down partners
		 EventListener a2 = remove ( ( JiD2LabelPasswordPanelListener ) a, oldl );
		 // remove returns the same object when oldl is not under that side.
		 EventListener b2 = remove ( ( JiD2LabelPasswordPanelListener ) b, oldl );
		 if ( a2 == a && b2 == b )
		 {
			 // Reusing this node when nothing changed avoids rebuilding an identical chain.
			 return this; // it wasn't on the partners
		 }
		 // addInternal drops a side that became null, so the chain never holds an empty partner.
		 return addInternal (a2, b2);
	 }
}

// End of JiD2LabelPasswordPanelListenerEventMulticaster.java
