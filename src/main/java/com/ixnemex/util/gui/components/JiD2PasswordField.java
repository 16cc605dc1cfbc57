package com.ixnemex.util.gui.components;

import java.awt.SystemColor;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

//-------------------------------------------------------------------------
//  CLASS:  JiD2PasswordField 
//-------------------------------------------------------------------------
/**
 * An JiD2PasswordField component.  
 *
 */
public class JiD2PasswordField extends JPasswordField 
{
	//{{{  public  JiD2PasswordField ( )
	 //------------------------------------------------------------------------------
	//  JiD2PasswordField ( )
	 //------------------------------------------------------------------------------
	 public  JiD2PasswordField ( )
   {
		super ( );
	    // Only the no-argument constructor applies the name, colours and size limits in
	    // initialize.
	    initialize ( );
	  }
	//}}}
	//{{{  public JiD2PasswordField ( int columns)
	 //------------------------------------------------------------------------------
	//  JiD2PasswordField ( columns)
	 //------------------------------------------------------------------------------
	 public  JiD2PasswordField (  int columns )
	  {
		super ( columns );
	  }
	//}}}

	//{{{  public JiD2PasswordField ( String text)
	//------------------------------------------------------------------------------
	// JiD2PasswordField ( String text)
	//------------------------------------------------------------------------------
	public  JiD2PasswordField (  String text )
	{
		super ( text );
	}
	//}}}
	//{{{  public JiD2PasswordField ( String text, int columns )
	//------------------------------------------------------------------------------
	// JiD2PasswordField ( text, columns )
	//------------------------------------------------------------------------------
	public  JiD2PasswordField ( String text, int columns )
  {
		super ( text, columns );
	}
	//}}}
	 //{{{  public JiD2PasswordField ( Document doc, String text, int columns )
   //------------------------------------------------------------------------------
  //  JiD2PasswordField ( doc, text, columns )
   //------------------------------------------------------------------------------
   public  JiD2PasswordField ( Document doc, String text, int columns )
   {
    super (  doc, text, columns );
   }
  //}}}
//{{{  private void initialize ( )
  //------------------------------------------------------------------------------
  //  initialize ( )
  //------------------------------------------------------------------------------
  private void initialize ( )
  {
    setName ( "JiD2PasswordField" );
    // Matches the enabled colour set by setEnabled, so a new field looks the same as one
    // re-enabled later.
    setBackground ( SystemColor.window );
    setMinimumSize ( new java.awt.Dimension ( 0, 20 ) );
    // 32767 is the largest short value; used as the preferred and maximum width, it lets a box
    // layout give the field all free width while the height stays at 20.
    setPreferredSize ( new java.awt.Dimension ( 32767, 20 ) );
    setMaximumSize ( new java.awt.Dimension ( 32767, 20 ) );
   }
//}}}
//{{{  public static void main ( java.lang.String[] args )
  //------------------------------------------------------------------------------
  //  main (java.lang.String[] args )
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
    JiD2PasswordField aJiD2PasswordField;
    aJiD2PasswordField = new JiD2PasswordField ( );
    frame.setContentPane( aJiD2PasswordField );
    frame.setSize( aJiD2PasswordField.getSize ( ) );
    frame.addWindowListener ( new java.awt.event.WindowAdapter ( ) 
    {
     public void windowClosing ( java.awt.event.WindowEvent e ) 
     {   
      System.exit(0); 
     };
    });
    frame.setVisible(true);
   
   } catch ( Throwable exception ) 
   {
    System.err.println ( "Exception occurred in main() of com.ixnemex.util.gui.components.JiD2PasswordField" );
    exception.printStackTrace(System.out);
   }
  }
//}}}
//{{{ public void setEnabled ( boolean flag )
  /**
   * Sets the background depending on whether or not the
   * component is enabled.
   *
  */
  public void setEnabled ( boolean flag)
  {
    // The background is set before the enabled state changes, so the field repaints with the
    // matching colour.
    if ( !flag )
      setBackground ( SystemColor.control );
    else
      setBackground ( SystemColor.window );
    super.setEnabled ( flag );
  }
  //}}}
}
