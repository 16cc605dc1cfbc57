/*
 * Builds a fixed 120 by 34 panel that stacks a label above a JiD2PasswordField and republishes the
 * children's activity as the panel's own events. The no-argument constructor runs initialize,
 * which sets a vertical box layout, adds both children (each created on demand by its getter) and
 * only then wires listeners onto them in initConnections. Focus, action and caret events from the
 * field become fresh EventObjects sourced at the panel, dispatched through a listener chain held
 * in one multicaster field. Label text and field focus-accelerator changes are re-fired as panel
 * property changes, and the getters and setters delegate straight to the children.
 */
package com.ixnemex.util.gui.components;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class JiD2LabelPasswordPanel extends JPanel 
{

	private BoxLayout ivjJiD2LabelPasswordPanelBoxLayout = null;
	private JLabel ivjJLabel1 = null;
	private JiD2PasswordField ivjPasswordField = null;

	// the multicaster for firing JiD2LabelPasswordPanelListener events
	protected transient JiD2LabelPasswordPanelListener fieldJiD2LabelPasswordPanelListenerEventMulticaster = null;

//{{{  public JiD2LabelPasswordPanel ( LayoutManager layout, boolean isDoubleBuffered )
//------------------------------------------------------------------------------
// JiD2LabelPasswordPanel (layout, isDoubleBuffered)
//------------------------------------------------------------------------------
public JiD2LabelPasswordPanel ( LayoutManager layout, boolean isDoubleBuffered )
{
	// Skips initialize, so a panel built this way has no children and forwards no events; the
	// getters still create the children on demand, but nothing adds them to the panel.
	super( layout, isDoubleBuffered);
}
//}}}
//{{{  public JiD2LabelPasswordPanel ( LayoutManager layout )
//------------------------------------------------------------------------------
//  JiD2LabelPasswordPanel (layout)
//------------------------------------------------------------------------------
public JiD2LabelPasswordPanel ( LayoutManager layout )
{
	// Like the constructor above, this skips initialize.
	super( layout );
}
//}}}
//{{{  public JiD2LabelPasswordPanel ( boolean isDoubleBuffered )
 //------------------------------------------------------------------------------
 // JiD2LabelPasswordPanel (isDoubleBuffered)
 //------------------------------------------------------------------------------
 public JiD2LabelPasswordPanel ( boolean isDoubleBuffered )
 {
	// Also skips initialize, leaving the panel empty and unwired.
	super( isDoubleBuffered);
 }
//}}}
//{{{  public  JiD2LabelPasswordPanel ( )
 //------------------------------------------------------------------------------
 //  JiD2LabelPasswordPanel ( )
 //------------------------------------------------------------------------------
 /**
  * Creates JiD2LabelPasswordPanel
 */
 public  JiD2LabelPasswordPanel ( )
 {
  super ( );
  // initialize is the only place that sets the layout and size, adds the children and wires their
  // events.
  initialize ( );
 }
 //{{{  public void addJiD2LabelPasswordPanelListener ( JiD2LabelPasswordPanelListener newListener )
 	/**
   * Add a JiD2LabelPasswordPanelListener to the listener list.
   *
   * @param newListener The JiD2LabelPasswordPanelListener to be added
   */
	public void addJiD2LabelPasswordPanelListener ( JiD2LabelPasswordPanelListener newListener )
	{
		// add returns newListener itself when the chain is empty, and otherwise wraps the current
		// chain and newListener in a new multicaster, so earlier listeners are notified first; a
		// null newListener leaves the chain as it was, and adding the same listener twice makes it
		// receive each event twice.
		fieldJiD2LabelPasswordPanelListenerEventMulticaster = JiD2LabelPasswordPanelListenerEventMulticaster.add ( fieldJiD2LabelPasswordPanelListenerEventMulticaster, newListener );
	}
 //}}}
//{{{  private void connEtoC1 ( PropertyChangeEvent arg1 )
 //------------------------------------------------------------------------------
 //  connEtoC1 ( )
 //------------------------------------------------------------------------------
 private void connEtoC1 ( java.beans.PropertyChangeEvent arg1 )
 {
 	try 
 	{
  	// Re-fires the label's text change under the panel property name id2PasswordLabelText, keeping
  	// the old and new values from the label's own event.
  	firePropertyChange ( "id2PasswordLabelText", arg1.getOldValue ( ), arg1.getNewValue ( ) );
 	} catch ( java.lang.Throwable ivjExc ) {
	  handleException ( ivjExc );
	 }
 }
//}}}
//{{{  final void connEtoC2 ( FocusEvent e )
//------------------------------------------------------------------------------
//  connEtoC2 ( )
//------------------------------------------------------------------------------
/**
 * @param e FocusEvent
 */
 final void connEtoC2 ( java.awt.event.FocusEvent e )
 {
  try 
  {
	  // Only the panel is passed as the source; the FocusEvent itself, including the opposite
	  // component, is not handed on.
	  firePasswordFieldFocusGained ( new EventObject ( this ) );
	 } catch ( java.lang.Throwable ivjExc ) {
		 handleException ( ivjExc );
		}
 }
//}}}
//{{{  private void connEtoC3 ( ActionEvent e )
 //------------------------------------------------------------------------------
 //  connEtoC3 ( e )
 //------------------------------------------------------------------------------
 private void connEtoC3 ( ActionEvent e )
 {
 	try 
 	{
  	// The field fires an action event when Enter is pressed in it; listeners again get only an
  	// EventObject sourced at the panel.
  	firePasswordFieldActionPerformed ( new EventObject ( this ) );
 	} catch ( java.lang.Throwable ivjExc ) {
	  handleException ( ivjExc );
	 }
 }
//}}}
//{{{  final void connEtoC4 ( FocusEvent e )
//------------------------------------------------------------------------------
//  connEtoC4 (e )
//------------------------------------------------------------------------------
/**
 * @param e FocusEvent
 */
 final void connEtoC4 ( java.awt.event.FocusEvent e )
 {
  try 
  {
	  // Mirrors connEtoC2 for focus loss, with the same fresh EventObject.
	  firePasswordFieldFocusLost ( new EventObject ( this ) );
	 } catch ( java.lang.Throwable ivjExc ) {
	  handleException ( ivjExc );
	 }
 }
//}}}
//{{{  private void connEtoC5 ( CaretEvent e )
//------------------------------------------------------------------------------
//  connEtoC5 ( )
//------------------------------------------------------------------------------
 private void connEtoC5 ( CaretEvent e )
 {
  try 
  {
	  // Runs on every caret move in the field, including those caused by typing, so listeners may
	  // be called once per keystroke.
	  firePasswordFieldCaretUpdate ( new EventObject ( this ) );
	 } catch ( java.lang.Throwable ivjExc ) {
	  handleException ( ivjExc );
	 }
 }
//}}}
//{{{  private void connEtoC6 ( PropertyChangeEvent evt )
//------------------------------------------------------------------------------
//  connEtoC6 ( evt )
//------------------------------------------------------------------------------
 private void connEtoC6 ( java.beans.PropertyChangeEvent arg1 )
 {
  try 
  {
	  // Re-fires the field's focusAccelerator change as the panel property
	  // id2PasswordFieldFocusAccelerator.
	  firePropertyChange ( "id2PasswordFieldFocusAccelerator", arg1.getOldValue ( ), arg1.getNewValue ( ) );
	 } catch ( java.lang.Throwable ivjExc ) {
	  handleException ( ivjExc );
	 }
 }
//}}}
//{{{  protected void firePasswordFieldActionPerformed ( EventObject e )
//------------------------------------------------------------------------------
//  firePasswordFieldActionPerformed ( )
//------------------------------------------------------------------------------
 protected void firePasswordFieldActionPerformed ( EventObject e )
 {
  // The field is null until the first listener is added and again after the last is removed, and
  // being transient it is also null after deserialization; in each case firing does nothing.
  if ( fieldJiD2LabelPasswordPanelListenerEventMulticaster == null ) 
  {
	  return; 
	 };
  // Calls a single listener directly or, through the multicaster, each listener in the order it
  // was added.
  fieldJiD2LabelPasswordPanelListenerEventMulticaster.PasswordFieldActionPerformed ( e);
 }
//}}}
//{{{  protected void firePasswordFieldCaretUpdate ( EventObject e )
//------------------------------------------------------------------------------
//  firePasswordFieldCaretUpdate ( )
//------------------------------------------------------------------------------
 protected void firePasswordFieldCaretUpdate ( EventObject e )
 {
  if ( fieldJiD2LabelPasswordPanelListenerEventMulticaster == null ) 
  {
	  return; 
	 };
  // Same null guard as the other fire methods.
  fieldJiD2LabelPasswordPanelListenerEventMulticaster.PasswordFieldCaretUpdate ( e);
 }
//}}}
//{{{  protected void firePasswordFieldFocusGained ( EventObject e )
//------------------------------------------------------------------------------
//  firePasswordFieldFocusGained ( )
//------------------------------------------------------------------------------
 protected void firePasswordFieldFocusGained ( EventObject e )
 {
  if ( fieldJiD2LabelPasswordPanelListenerEventMulticaster == null ) 
  {
	  return; 
	 };
  fieldJiD2LabelPasswordPanelListenerEventMulticaster.PasswordFieldFocusGained ( e);
 }
//}}}
//{{{  protected void firePasswordFieldFocusLost ( EventObject e )
//------------------------------------------------------------------------------
//  firePasswordFieldFocusLost ( )
//------------------------------------------------------------------------------
 protected void firePasswordFieldFocusLost ( EventObject e )
 {
  if ( fieldJiD2LabelPasswordPanelListenerEventMulticaster == null ) 
  {
	  return; 
	 };
  fieldJiD2LabelPasswordPanelListenerEventMulticaster.PasswordFieldFocusLost ( e);
 }
//}}}
//{{{  public boolean getId2PasswordFieldEditable ( )
//------------------------------------------------------------------------------
//  getId2PasswordFieldEditable ( )
//------------------------------------------------------------------------------
 public boolean getId2PasswordFieldEditable ( )
 {
  // Reads from the field created on demand, so it works even on a panel built without initialize.
  return getPasswordField ( ).isEditable ( );
 }
//}}}
//{{{  public char getId2PasswordFieldFocusAccelerator ( )
//------------------------------------------------------------------------------
//  getId2PasswordFieldFocusAccelerator ( )
//------------------------------------------------------------------------------
 public char getId2PasswordFieldFocusAccelerator ( )
 {
  return getPasswordField ( ).getFocusAccelerator ( );
 }
//}}}
//{{{  public String getId2PasswordLabelText ()
//------------------------------------------------------------------------------
//  getId2PasswordLabelText ( )
//------------------------------------------------------------------------------
 public String getId2PasswordLabelText ( )
 {
  return getJLabel1 ( ).getText ( );
 }
//}}}
//{{{  public String getId2PasswordTextFieldText ( )
//------------------------------------------------------------------------------
//  getId2PasswordTextFieldText ( )
//------------------------------------------------------------------------------
 public String getId2PasswordTextFieldText ( )
 {
  // Converts the char array from getPassword into a String; an empty field gives an empty string.
  return new String ( getPasswordField ( ).getPassword ( ));
 }
//}}}
//{{{  private BoxLayout getJiD2LabelPasswordPanelBoxLayout ( )
//------------------------------------------------------------------------------
//  getJiD2LabelPasswordPanelBoxLayout ( )
//------------------------------------------------------------------------------
/**
 * Return the JiD2LabelPasswordPanelBoxLayout property value.
 *
 *
 */
 private BoxLayout getJiD2LabelPasswordPanelBoxLayout ( )
 {
  BoxLayout ivjJiD2LabelPasswordPanelBoxLayout = null;
  try 
  {
		// Y_AXIS stacks children top to bottom in the order they are added, which puts the label
		// above the field; the layout is bound to this panel and a new one is built on each call.
		ivjJiD2LabelPasswordPanelBoxLayout = new javax.swing.BoxLayout ( this, javax.swing.BoxLayout.Y_AXIS );
	 } catch ( java.lang.Throwable ivjExc ) {
		handleException ( ivjExc );
	 }
	 return ivjJiD2LabelPasswordPanelBoxLayout;
 }
//}}}
//{{{  private JLabel getJLabel1 ( )
//------------------------------------------------------------------------------
//  getJLabel1 ( )
//------------------------------------------------------------------------------
/**
 * Return the JLabel1 property value.
 *
 *
 */
 private JLabel getJLabel1 ( )
 {
  // The label is created once; later calls return the same instance, so the listener attached in
  // initConnections stays on the label that is shown.
  if ( ivjJLabel1 == null ) 
  {
   try 
   {
		ivjJLabel1 = new JLabel ( );
		ivjJLabel1.setName ( "JLabel1" );
		// This default is set before initConnections adds the property listener, so it fires no
		// id2PasswordLabelText change.
		ivjJLabel1.setText ( "PIN Code" );
	 } catch ( java.lang.Throwable ivjExc ) {
		handleException ( ivjExc );
	 }
 }
 
 return ivjJLabel1;
 }
//}}}
//{{{  private JiD2PasswordField getPasswordField ( )
//------------------------------------------------------------------------------
//  getPasswordField ( )
//------------------------------------------------------------------------------
/**
 * Return the PasswordField property value.
 *
 *
 */
 private JiD2PasswordField getPasswordField ( )
 {
  // Created once on first use, like the label, so every getter and setter acts on the same field.
  if ( ivjPasswordField == null ) 
  {
   try 
   {
		ivjPasswordField = new JiD2PasswordField ( );
		// Replaces the name that the field's own constructor gave it; initialize passes this name
		// as the add constraint.
		ivjPasswordField.setName ( "PasswordField" );
		ivjPasswordField.setAlignmentX ( JComponent.LEFT_ALIGNMENT );
	 } catch ( java.lang.Throwable ivjExc ) {
		handleException ( ivjExc );
	 }
 }
 
 return ivjPasswordField;
 }
//}}}
//{{{  private void handleException ( java.lang.Throwable exception )
//------------------------------------------------------------------------------
//  handleException ( exception )
//------------------------------------------------------------------------------
/**
 * Thrown errors are ignored.
 *
 */
 private void handleException ( java.lang.Throwable exception )
 {
 }
//}}}
//{{{ private void initConnections() throws java.lang.Exception 
//------------------------------------------------------------------------------
	//  initConnections ( )
	//------------------------------------------------------------------------------
	/**
	 * Connects the events of the label and the password field to this panel.
	 *
	 */
	private void initConnections ( ) throws java.lang.Exception 
	{
		// The label reports changes to many properties; only "text" is forwarded.
		getJLabel1 ( ).addPropertyChangeListener ( new PropertyChangeListener ( )
		{
			public void propertyChange ( PropertyChangeEvent evt )
			{
				if ( evt.getPropertyName ( ).equals ( "text" ) )
					connEtoC1 ( evt );
			}
		});
		// Focus gain and focus loss are wired through two separate FocusAdapter instances, each
		// overriding only its own method.
		getPasswordField ( ).addFocusListener ( new FocusAdapter ( )
		{
			public void focusGained ( FocusEvent e )
			{
				connEtoC2 ( e );
			}
		});
		getPasswordField ( ).addActionListener ( new ActionListener ( )
		{
			public void actionPerformed ( ActionEvent e )
			{
				connEtoC3 ( e );
			}
		});
		getPasswordField ( ).addFocusListener ( new FocusAdapter ( )
		{
			public void focusLost ( FocusEvent e )
			{
				connEtoC4 ( e );
			}
		});
		// Caret updates come from the field's caret listener list, not its focus or action
		// listeners.
		getPasswordField ( ).addCaretListener ( new CaretListener ( )
		{
			public void caretUpdate ( CaretEvent e )
			{
				connEtoC5 ( e );
			}
		});
		// setFocusAccelerator on a text component fires a "focusAccelerator" property change,
		// which this filter picks out.
		getPasswordField ( ).addPropertyChangeListener ( new PropertyChangeListener ( )
		{
			public void propertyChange ( PropertyChangeEvent evt )
			{
				if ( evt.getPropertyName ( ).equals ( "focusAccelerator" ) )
					connEtoC6 ( evt );
			}
		});
	}
	//}}}
	 //------------------------------------------------------------------------------
	//  initialize ( )
	 //---------------------------------------------------------------------------
	private void initialize ( )
	{
		try 
		{
			setName ( "JiD2LabelPasswordPanel" );
			setLayout ( getJiD2LabelPasswordPanelBoxLayout ( ) );
			// Minimum, preferred and maximum are all 120 by 34, so layouts that honor these sizes
			// keep the panel at exactly that size.
			setMaximumSize ( new java.awt.Dimension ( 120, 34 ) );
			setPreferredSize ( new java.awt.Dimension ( 120, 34 ) );
			setAlignmentX ( JComponent.LEFT_ALIGNMENT );
			// setSize gives the initial bounds that main reads to size its frame.
			setSize ( 120, 34 );
			setMinimumSize ( new java.awt.Dimension ( 120, 34 ) );
			// Adding the label first places it on top in the vertical box.
			add ( getJLabel1 ( ), getJLabel1 ( ).getName ( ) );
			add ( getPasswordField ( ), getPasswordField ( ).getName ( ) );
			// Listeners are wired last, after both children exist and are added; if any step above
			// throws, the empty handler skips the rest of this block, including the wiring.
			initConnections ( );
		} catch ( java.lang.Throwable ivjExc ) {
			handleException ( ivjExc );
		}
	}
 
 public static void main ( java.lang.String[] args )
 {
	try 
	{
		javax.swing.JFrame frame = new javax.swing.JFrame ( );
		JiD2LabelPasswordPanel aJiD2LabelPasswordPanel;
		aJiD2LabelPasswordPanel = new JiD2LabelPasswordPanel ( );
		frame.setContentPane( aJiD2LabelPasswordPanel );
		// The frame takes the panel's 120 by 34 size set in initialize.
		frame.setSize( aJiD2LabelPasswordPanel.getSize ( ) );
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { 
			System.exit(0); };
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
 }
  //}}}
  //{{{  public void removeJiD2LabelPasswordPanelListener ( JiD2LabelPasswordPanelListener currentListener )
 	/**
   * Remove a JiD2LabelPasswordPanelListener from the listener list.
   *
   * @param currentListener The JiD2LabelPasswordPanelListener to be removed
   */
	public void removeJiD2LabelPasswordPanelListener ( JiD2LabelPasswordPanelListener currentListener )
	{
		// remove yields null when the chain is exactly currentListener, returns the chain
		// unchanged when the listener is not in it, and otherwise rebuilds the chain without it.
		fieldJiD2LabelPasswordPanelListenerEventMulticaster = JiD2LabelPasswordPanelListenerEventMulticaster.remove ( fieldJiD2LabelPasswordPanelListenerEventMulticaster, currentListener);
	}
	//}}}
	/*
  * Sets the state of the label and the passsword field.
  *
  * @param enabled true/false Sets the item to enabled/disabled.
  */
 public void setEnabled ( boolean enabled)
 {
  // Only the two children are switched; super.setEnabled is not called, so the panel's own
  // isEnabled value stays as it was.
  getJLabel1 ( ).setEnabled ( enabled);
  // The field's setEnabled also swaps its background between the control and window system colors.
  getPasswordField ( ).setEnabled ( enabled );
 }
 //}}}
	//{{{  public void setId2PasswordFieldEditable ( boolean val)
 //------------------------------------------------------------------------------
 //  setId2PasswordFieldEditable ( val)
 //------------------------------------------------------------------------------
 public void setId2PasswordFieldEditable ( boolean val )
 {
  // Delegates to the field; a non-editable field still shows its text.
  getPasswordField ( ).setEditable ( val);
 }
//}}}
//{{{  public void setId2PasswordFieldFocusAccelerator ( char cha)
 //------------------------------------------------------------------------------
 //  setId2PasswordFieldFocusAccelerator ( cha)
 //------------------------------------------------------------------------------
 public void setId2PasswordFieldFocusAccelerator ( char cha )
 {
  // Setting a new accelerator fires the field's focusAccelerator change, which connEtoC6 re-fires
  // on the panel.
  getPasswordField ( ).setFocusAccelerator ( cha);
 }
//}}}
//{{{  public void setId2PasswordLabelText ( java.lang.String str)
 //------------------------------------------------------------------------------
 //  setId2PasswordLabelText ( str)
 //------------------------------------------------------------------------------
 public void setId2PasswordLabelText ( java.lang.String str )
 {
  // Setting new text fires the label's text change, which connEtoC1 re-fires as
  // id2PasswordLabelText.
  getJLabel1 ( ).setText ( str);
 }
//}}}
//{{{  public void setId2PasswordTextFieldText ( java.lang.String str)
 //------------------------------------------------------------------------------
 //  setId2PasswordTextFieldText ( str)
 //------------------------------------------------------------------------------
 public void setId2PasswordTextFieldText ( java.lang.String str )
 {
  // Replaces the whole content of the field's document.
  getPasswordField ( ).setText ( str);
 }
//}}}
}
