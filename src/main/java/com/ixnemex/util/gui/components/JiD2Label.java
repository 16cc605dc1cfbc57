package com.ixnemex.util.gui.components;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A JLabel whose no-argument constructor fixes the name, a zero vertical alignment, empty text and
 * a 15 pixel height; the other constructors skip that setup.
 */
public class JiD2Label extends JLabel 
{
	//{{{  JiD2Label ()
	 //------------------------------------------------------------------------------
	 //  JiD2Label ( )
	 //---------------------------------------------------------------------------
	  /**
	   * Constructor for JiD2Label
	   */
	  public JiD2Label ( )
	  {
		  super ( );
		  // Only this constructor calls initialize, so labels built with text or an icon keep the
		  // JLabel defaults for size, name and alignment.
		  initialize ( );
	  }
	//}}}
	//{{{  public JiD2Label ( String str)
	//------------------------------------------------------------------------------
	//  JiD2Label ( str )
	//------------------------------------------------------------------------------
	/**
	 * Constructor for JiD2Label
	 * @param text The label text
	 */
	public  JiD2Label ( String text )
	{
 		super ( text);
	}
	//}}}
	//{{{  public JiD2Label ( String text, int horizontalAlignment )
	//------------------------------------------------------------------------------
	//  JiD2Label ( st, horizontalAlignment )
	//------------------------------------------------------------------------------
	/**
  * @param text The label's text
  * @param horizontalAlignment The horizontal alignment. 
  *
  */
 public JiD2Label ( String text, int horizontalAlignment )
 {
  super ( text, horizontalAlignment);
 }
//}}}
//{{{  public JiD2Label ( String text, Icon image, int horizontalAlignment )
 //------------------------------------------------------------------------------
 //  JiD2Label (text, image, horizontalAlignment)
 //------------------------------------------------------------------------------
 /**
  * @param text The label's text
  * @param image The label's icon. 
  * @param horizontalAlignment The horizontal alignment. 
  */
 public JiD2Label ( String text, Icon image, int horizontalAlignment )
 {
  super ( text, image, horizontalAlignment);
 }
//}}}
//{{{  public JiD2Label ( Icon image )
 //------------------------------------------------------------------------------
 //  JiD2Label (Icon image )
 //------------------------------------------------------------------------------
 /**
  * @param image The label's icon. 
  */
 public JiD2Label ( Icon image)
 {
  super ( image );
 }
//}}}
//{{{  public JiD2Label ( Icon image, int horizontalAlignment )
 //------------------------------------------------------------------------------
 //  JiD2Label (image, horizontalAlignment)
 //------------------------------------------------------------------------------
 /**
  * @param image The label's icon. 
  * @param horizontalAlignment The horizontal alignment. 
  */
 public JiD2Label ( Icon image, int horizontalAlignment )
 {
  super ( image, horizontalAlignment);
 }
//}}}
//{{{  private void initialize ( )
 //------------------------------------------------------------------------------
 //  initialize ( )
 //------------------------------------------------------------------------------
 private void initialize ( )
 {
	setName("JiD2Label");
  // Zero puts the label's top edge on the alignment line when a vertical layout aligns it.
  setAlignmentY(0);
	setText("");
	// Minimum and maximum heights are both 15, so a layout that honours these limits keeps the
	// label 15 pixels high and at most 300 wide.
	setMaximumSize(new Dimension(300, 15));
	setMinimumSize(new Dimension(0, 15));
 }
//}}}
//{{{  public static void main ( java.lang.String[] args )
 //------------------------------------------------------------------------------
 //  main ( args)
 //------------------------------------------------------------------------------
 /**
  * Starts the application.
  * @param args an array of command-line arguments
  */
 public static void main ( java.lang.String[] args )
 {
	try 
	{
			
		javax.swing.JFrame frame = new javax.swing.JFrame ( );
		JiD2Label aJiD2Label;
		aJiD2Label = new JiD2Label ( );
		frame.setContentPane( aJiD2Label );
		// The label has not been laid out yet, so its size is probably zero and the frame opens at
		// its smallest size.
		frame.setSize(aJiD2Label.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{   
				// Closing the window ends the whole JVM, not just this frame.
				System.exit(0); 
			};
		});
		frame.setVisible(true);
			
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.ixnemex.util.gui.components.JiD2Label");
		// The message goes to standard error but the stack trace to standard output, so they may
		// appear in separate streams.
		exception.printStackTrace(System.out);
	}
 }
//}}}
}
