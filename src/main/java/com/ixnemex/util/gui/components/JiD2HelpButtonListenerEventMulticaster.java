package com.ixnemex.util.gui.components;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/*
 * Class to support multicasting event listener
 */
public class JiD2HelpButtonListenerEventMulticaster extends AWTEventMulticaster implements JiD2HelpButtonListener
{
	//{{{  static JiD2HelpButtonListener add (JiD2HelpButtonListener a, JiD2HelpButtonListener b)
	 //------------------------------------------------------------------------------
	//  add ( a, b)
	 //------------------------------------------------------------------------------
	 /**
	   * The bias argument a is the primary listener, i.e. the first listener to be
	   * notified of an event.
	   * @param a receives events first.
	   * @param b receives events second.
	   * @return JiD2HelpButtonListener
	   */
	  public static JiD2HelpButtonListener add ( JiD2HelpButtonListener a, JiD2HelpButtonListener b )
	  {
		  // The cast holds because addInternal returns one of its arguments or a new multicaster,
		  // and both implement JiD2HelpButtonListener.
		  return ( JiD2HelpButtonListener ) addInternal ( a, b );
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
		  // Adding to an empty chain yields the new listener itself, so a single listener is never
		  // wrapped.
		  if ( a == null)
	   {
		  	return b;
	  }
		 // Adding null leaves the chain unchanged, so callers may pass null without creating an
		 // empty node.
		 if ( b == null) 
		 {
	    return a; 
	   }
		 // The new node keeps a before b, so each added listener lands at the end and events reach
		 // listeners in the order they were added.
		 return new JiD2HelpButtonListenerEventMulticaster ( a, b );
	 }
	//}}}
	//{{{  JiD2HelpButtonListenerEventMulticaster (EventListener a, EventListener b)
	 //------------------------------------------------------------------------------
	//  JiD2HelpButtonListenerEventMulticaster ( a, b )
	 //------------------------------------------------------------------------------
	 /**
	   * Constructor for JiD2HelpButtonListenerEventMulticaster
	   * @param a The primary listener
	   * @param b The second listener
	   */
	  protected JiD2HelpButtonListenerEventMulticaster ( EventListener a, EventListener b )
	  {
		  // The superclass stores a and b in the fields that helpActionPerformed casts; both must
		  // implement JiD2HelpButtonListener or dispatch fails with a ClassCastException.
		  super ( a, b );
	   }
	//}}}
	//{{{  public void helpActionPerformed (EventObject e)
	 //------------------------------------------------------------------------------
	//  helpActionPerformed (EventObject e)
	 //------------------------------------------------------------------------------
	 public void helpActionPerformed ( EventObject e)
	 {
		 ( ( JiD2HelpButtonListener ) a ).helpActionPerformed ( e);
		 ( ( JiD2HelpButtonListener ) b ).helpActionPerformed ( e);
	  }
	//}}}
	//{{{  static JiD2HelpButtonListener remove (JiD2HelpButtonListener l, JiD2HelpButtonListener oldl)
	 //------------------------------------------------------------------------------
	//  remove ( l, oldl )
	 //------------------------------------------------------------------------------
	 /**
	   * Remove the listener oldl from the listener chain l.
	   * @param l the listener chain.
	   * @param oldl the listener to be removed.
	   * @return JiD2HelpButtonListener
	   */
	  public static JiD2HelpButtonListener remove ( JiD2HelpButtonListener l, JiD2HelpButtonListener oldl)
	  {
		  // Removing the only listener, or removing from an empty chain, leaves no chain at all,
		  // so the result is null.
		  if ( l == oldl || l == null) 
		  {
	    return null; 
	   }
		 // A plain listener that is not oldl is returned unchanged; only a multicaster can hold
		 // oldl further down.
		 if ( l instanceof JiD2HelpButtonListenerEventMulticaster) 
		 {
	    return ( JiD2HelpButtonListener ) ( ( JiD2HelpButtonListenerEventMulticaster ) l ).remove ( oldl);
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
	 protected EventListener remove ( JiD2HelpButtonListener oldl )
	 {
		 // a chain contains at least two partners, a or b
		 // so an oldl can be found in the a, b, or partners thereof
		 if ( oldl == a)  
		 {
	    // Matching is by identity, so only the first matching side is dropped; a listener added
	    // twice needs two removals.
	    return b; 
	   }
		 if ( oldl == b)  
		 {
	    return a; 
	  }
		 // recurse down partners
		 EventListener a2 = remove ( ( JiD2HelpButtonListener ) a, oldl );
		 // remove recurses into nested multicasters and returns the same object when oldl
		 // is absent.
		 EventListener b2 = remove ( ( JiD2HelpButtonListener ) b, oldl );
		 // An unchanged subtree means oldl was not found, so the existing node is kept rather than
		 // rebuilt.
		 if ( a2 == a && b2 == b )
		 {
			 return this; // it wasn't on the partners
		 }
		 // Rebuilding through addInternal collapses a side that became null, so no node is left
		 // with an empty partner.
		 return addInternal (a2, b2);
	 }
}

// End of JiD2HelpButtonListenerEventMulticaster.java
