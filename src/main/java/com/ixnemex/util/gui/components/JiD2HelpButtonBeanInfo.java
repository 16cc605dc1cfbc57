/*
 * Supplies JavaBeans metadata for JiD2HelpButton so builder tools and the Introspector see a
 * chosen set of properties, methods and one listener event set instead of plain reflection. Each
 * per-item method first resolves the reflective Method by exact signature with getMethod, falls
 * back to findMethod (name plus parameter count), then builds the descriptor, retrying with a
 * simpler constructor if the full one throws. The three array methods gather those per-item
 * results, and getAdditionalBeanInfo hands superclass metadata to the Introspector. Every failure
 * is routed to handleException, whose body is empty, so a failing item comes back as null rather
 * than as an exception. The class keeps no state, so each call builds new descriptor objects.
 */
package com.ixnemex.util.gui.components;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo, so any descriptor kind not overridden here keeps that base class's
 * result.
 */
public class JiD2HelpButtonBeanInfo extends SimpleBeanInfo {

  // Looks a method up by name and parameter count
    public static Method findMethod ( final Class iface, final String methodName, final int numParams ) {
    	// Holds each candidate in turn; only a match is returned, because a loop that finds
    	// nothing falls through to the null at the end.
    	Method method = null;
    	try {
			final Method[] methods = iface.getMethods();
    		// getMethods covers public methods, inherited ones included, in an order Java does not
    		// specify, so with overloads of the same arity the match returned is not fixed.
    		for ( int i = 0; i < methods.length; i++ ) {
    			method = methods[ i ];
    			// Matches on arity only, so findMethod(JiD2HelpButton.class, "setId2HelpText", 1)
    			// accepts any one-argument setId2HelpText whatever its parameter type.
    			if ( method.getParameterTypes().length == numParams && method.getName().equals( methodName ) )
    				return method;
    		}
    	}
    	catch ( Throwable t ) {
    	}
    	// Reached when nothing matches or when the lookup threw (a null iface, for instance);
    	// callers then pass this null on to a descriptor constructor.
    	return null;
    }

  // Bean info of the superclass of the bean
  public BeanInfo[] getAdditionalBeanInfo() {
    BeanInfo superInfo = null;
    Class superClass;
    try {
      // Uses this class's own getBeanDescriptor, so the superclass taken is that of
      // JiD2HelpButton; a null descriptor throws here and is caught below.
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    }
    catch( Throwable t ) {
      // Null tells the Introspector that there is no extra BeanInfo to merge.
      return null;
    }
    try {
      // An IntrospectionException is swallowed and leaves superInfo null, which leads to the null
      // return below.
      superInfo = Introspector.getBeanInfo(superClass);
    }
    catch( IntrospectionException e ) {
    }
    // Wraps the superclass info in a one-element array, the form the BeanInfo contract expects for
    // additional info.
    if ( superInfo != null ) {
      BeanInfo[] infos = new BeanInfo[1];
      infos[0] = superInfo;
      return infos;
    }
    return null;
  }

  public static Class getBeanClass() {
    // Every getMethod and findMethod lookup in this class goes through this class literal.
    return JiD2HelpButton.class;
  }

  public static String getBeanClassName() {
    // The compiler does not check this string, unlike the class literal above, so a rename of the
    // bean class has to be made here by hand.
    return "com.ixnemex.util.gui.components.JiD2HelpButton";
  }

  // Bean descriptor
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor  = null;
    try {
      // Creates a descriptor with the bean class only and no customizer class.
      beanDescriptor = new BeanDescriptor (JiD2HelpButton.class);
    }
    catch( Throwable t ) {
    }
    // Null here only if the constructor threw; getAdditionalBeanInfo then gives up on superclass
    // info.
    return beanDescriptor;
  }

  // Event set array 
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      // The array holds exactly one entry, and that entry may be null if building the event set
      // failed.
      return new EventSetDescriptor[] {
        jiD2HelpButtonEventSetDescriptor(),
      };
    }
    catch( Throwable t ) {
      // A null array makes the Introspector fall back to its own reflective analysis of events.
      handleException(t);
      return null;
    }
  }

  // getId2HelpDefaultButton() Method Descriptor
  public MethodDescriptor getId2HelpDefaultButtonMethodDescriptor () {	
    // Starts as null and stays null if both descriptor constructors fail, because the outer catch
    // only discards the error.
    MethodDescriptor  getId2HelpDefaultButtonMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = new Class[0];
        // An empty Class array selects the no-argument overload exactly; a NoSuchMethodException
        // sends control to the arity-based fallback.
        method = getBeanClass ().getMethod ("getId2HelpDefaultButton", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        // The fallback may return null, in which case the constructors below are expected to throw
        // and the outer catch returns null.
        method = findMethod (getBeanClass (), "getId2HelpDefaultButton", 0);
      }
      try {
    	// Zero parameters, so the parameter-descriptor array is empty and matches the getter's
    	// arity.
    	ParameterDescriptor parameterDescriptors [] = { };
        getId2HelpDefaultButtonMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        // The single-argument constructor is the retry for when the one with parameter descriptors
        // throws; if it throws too, the outer catch takes it.
        getId2HelpDefaultButtonMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      // Any error from the retry lands here, and the method returns null.
      handleException(t);
    }
    return getId2HelpDefaultButtonMethodDescriptor;  
  }

  // getId2HelpEnabled() Method Descriptor
  public MethodDescriptor getId2HelpEnabledMethodDescriptor () {	
    // Same three-stage pattern as the other getter descriptors: exact lookup, arity fallback, then
    // the constructor with parameters and a retry without them.
    MethodDescriptor  getId2HelpEnabledMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = new Class[0];
        // Resolves the zero-argument getter; any overload with parameters is ignored.
        method = getBeanClass ().getMethod ("getId2HelpEnabled", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        method = findMethod (getBeanClass (), "getId2HelpEnabled", 0);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { };
        getId2HelpEnabledMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        getId2HelpEnabledMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return getId2HelpEnabledMethodDescriptor;  
  }

  // getId2HelpMnemonic() Method Descriptor
  public MethodDescriptor getId2HelpMnemonicMethodDescriptor () {	
    // The result stays null unless one of the two constructor attempts succeeds.
    MethodDescriptor  getId2HelpMnemonicMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = new Class[0];
        // A failed exact lookup falls back to findMethod with arity 0.
        method = getBeanClass ().getMethod ("getId2HelpMnemonic", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        method = findMethod (getBeanClass (), "getId2HelpMnemonic", 0);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { };
        getId2HelpMnemonicMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        getId2HelpMnemonicMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return getId2HelpMnemonicMethodDescriptor;  
  }

  // getId2HelpText() Method Descriptor
  public MethodDescriptor getId2HelpTextMethodDescriptor () {	
    // Follows the same lookup and fallback flow as the other getter descriptors above.
    MethodDescriptor  getId2HelpTextMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = new Class[0];
        // Exact no-argument lookup; only that overload is described here.
        method = getBeanClass ().getMethod ("getId2HelpText", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        method = findMethod (getBeanClass (), "getId2HelpText", 0);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { };
        getId2HelpTextMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        getId2HelpTextMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return getId2HelpTextMethodDescriptor;  
  }

  // getId2HelpVisible() Method Descriptor
  public MethodDescriptor getId2HelpVisibleMethodDescriptor () {	
    // Null on total failure, which leaves a null slot in the array built by getMethodDescriptors.
    MethodDescriptor  getId2HelpVisibleMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = new Class[0];
        // Resolves the zero-argument visibility getter before building its descriptor.
        method = getBeanClass ().getMethod ("getId2HelpVisible", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        method = findMethod (getBeanClass (), "getId2HelpVisible", 0);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { };
        getId2HelpVisibleMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        getId2HelpVisibleMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return getId2HelpVisibleMethodDescriptor;  
  }

  // Method array 
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Ten entries in a fixed order: five getters, main, then four setters; a null from any
      // builder stays in the array as a null slot, and the listener's helpActionPerformed is not
      // among them.
      return new MethodDescriptor [] {
        getId2HelpDefaultButtonMethodDescriptor(),
        getId2HelpEnabledMethodDescriptor(),
        getId2HelpMnemonicMethodDescriptor(),
        getId2HelpTextMethodDescriptor(),
        getId2HelpVisibleMethodDescriptor(),
        main_javalangString__MethodDescriptor(),
        setId2HelpEnabled_booleanMethodDescriptor(),
        setId2HelpMnemonic_intMethodDescriptor(),
        setId2HelpText_javalangStringMethodDescriptor(),
        setId2HelpVisible_booleanMethodDescriptor(),
      };
    }
    catch( Throwable t ) {
      // Only an error thrown while the array is built gets here; the null return makes the
      // Introspector discover methods itself.
      handleException(t);
      return null;
    }
  }

  // Property array 
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Five properties; id2HelpDefaultButton is built with no setter, while the other four get a
      // getter and a setter.
      return new PropertyDescriptor[] {
        id2HelpDefaultButtonPropertyDescriptor(),
        id2HelpEnabledPropertyDescriptor(),
        id2HelpMnemonicPropertyDescriptor(),
        id2HelpTextPropertyDescriptor(),
        id2HelpVisiblePropertyDescriptor(),
      };
    }
    catch( Throwable t) {
      // As with methods and events, a null array hands property discovery back to the
      // Introspector.
      handleException(t);
      return null;
    }
  }

  /**
   * The body is empty, so every exception passed here is dropped, and callers depend only on their
   * fallback values.
   */
  private void handleException(final Throwable t) {
  }

  // void helpActionPerformed(java.util.EventObject) Method Descriptor
  public MethodDescriptor helpActionPerformed_javaawteventActionEventMethodEventDescriptor () {	
    // Describes the single operation of the listener event set; jiD2HelpButtonEventSetDescriptor
    // uses it, and getMethodDescriptors does not.
    MethodDescriptor  helpActionPerformedMethodDescriptor = null;	

    try {
      Method hActionMethod = null;
      try {
        Class[] argClasses = { java.util.EventObject.class };
        // Looked up on the listener interface, not on the bean class, and with an EventObject
        // parameter to match the declared listener method.
        hActionMethod = JiD2HelpButtonListener.class.getMethod ("helpActionPerformed", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
        // The fallback matches any one-argument helpActionPerformed on the listener interface.
        hActionMethod = findMethod (JiD2HelpButtonListener.class, "helpActionPerformed", 1);
      }
      try {
    	  // One parameter descriptor for the single event argument: programmatic name arg1, shown
    	  // to tools as newEvent.
    	  ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	  parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	  parameterDescriptors[ 0 ].setDisplayName ( "newEvent" ); 
          helpActionPerformedMethodDescriptor = new MethodDescriptor (hActionMethod, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        helpActionPerformedMethodDescriptor = new MethodDescriptor ( hActionMethod );  
      }
      // Runs only when one of the constructors above succeeded; if the retry also threw, control
      // has already jumped to the outer catch.
      helpActionPerformedMethodDescriptor.setDisplayName("helpActionPerformed(java.awt.event.ActionEvent)");
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return helpActionPerformedMethodDescriptor;  
  }

  // Property id2HelpDefaultButton property descriptor
  public PropertyDescriptor id2HelpDefaultButtonPropertyDescriptor () {
    // Read-only property: the getter is resolved but no setter is looked up.
    PropertyDescriptor  id2HelpDefaultButtonPropertyDescriptor = null;

    try {
      try {
        Method getter = null;
        try {
          Class[] args = new Class[0];
          getter = getBeanClass ().getMethod ("getId2HelpDefaultButton", args);
        }
        catch( Throwable t) {
          handleException(t);
          getter = findMethod (getBeanClass (), "getId2HelpDefaultButton", 0);
        }
        // A null setter marks the property as read-only.
        id2HelpDefaultButtonPropertyDescriptor = new PropertyDescriptor ( "id2HelpDefaultButton", getter, null );
      }
      catch( Throwable t ) {
        handleException(t);
        // The fallback constructor finds the accessors by naming convention on the bean class; if
        // it throws as well, the outer catch leaves the result null.
        id2HelpDefaultButtonPropertyDescriptor = new PropertyDescriptor ( "id2HelpDefaultButton", getBeanClass() );
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return id2HelpDefaultButtonPropertyDescriptor;
  }

  // Property id2HelpEnabled property descriptor
  public PropertyDescriptor id2HelpEnabledPropertyDescriptor () {
    // A read-write property: the getter and the boolean setter are resolved separately, each with
    // its own arity fallback.
    PropertyDescriptor  id2HelpEnabledPropertyDescriptor = null;

    try {
      try {
        Method getter = null;
        try {
          Class[] args = new Class[0];
          getter = getBeanClass ().getMethod ("getId2HelpEnabled", args);
        }
        catch( Throwable t) {
          handleException(t);
          getter = findMethod (getBeanClass (), "getId2HelpEnabled", 0);
        }
        // The setter lookup runs independently, so a missing setter does not undo a getter that
        // was already found.
        Method setter = null;
        try {
          Class[] args = { boolean.class };
          setter = getBeanClass ().getMethod ("setId2HelpEnabled", args);
        }
        catch( Throwable t ) {
          handleException(t);
          setter = findMethod (getBeanClass (), "setId2HelpEnabled", 1);
        }
        // If the getter and setter types do not agree, this constructor throws and the name-based
        // constructor below is tried.
        id2HelpEnabledPropertyDescriptor = new PropertyDescriptor ( "id2HelpEnabled", getter, setter );
      }
      catch( Throwable t ) {
        handleException(t);
        // Retry that derives the getter and setter from the property name on the bean class.
        id2HelpEnabledPropertyDescriptor = new PropertyDescriptor ( "id2HelpEnabled", getBeanClass() );
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return id2HelpEnabledPropertyDescriptor;
  }

  // Property id2HelpMnemonic property descriptor
  public PropertyDescriptor id2HelpMnemonicPropertyDescriptor () {
    // Same read-write pattern, with an int-typed setter.
    PropertyDescriptor  id2HelpMnemonicPropertyDescriptor = null;

    try {
      try {
        Method getter = null;
        try {
          Class[] args = new Class[0];
          getter = getBeanClass ().getMethod ("getId2HelpMnemonic", args);
        }
        catch( Throwable t) {
          handleException(t);
          getter = findMethod (getBeanClass (), "getId2HelpMnemonic", 0);
        }
        Method setter = null;
        try {
          // Requires the setter to take a primitive int exactly; an Integer overload would only be
          // reached through the arity fallback.
          Class[] args = { int.class };
          setter = getBeanClass ().getMethod ("setId2HelpMnemonic", args);
        }
        catch( Throwable t ) {
          handleException(t);
          setter = findMethod (getBeanClass (), "setId2HelpMnemonic", 1);
        }
        id2HelpMnemonicPropertyDescriptor = new PropertyDescriptor ( "id2HelpMnemonic", getter, setter );
      }
      catch( Throwable t ) {
        handleException(t);
        id2HelpMnemonicPropertyDescriptor = new PropertyDescriptor ( "id2HelpMnemonic", getBeanClass() );
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return id2HelpMnemonicPropertyDescriptor;
  }

  // Property id2HelpText property descriptor
  public PropertyDescriptor id2HelpTextPropertyDescriptor () {
    // The only property marked bound; apart from that it follows the same read-write pattern.
    PropertyDescriptor  id2HelpTextPropertyDescriptor = null;

    try {
      try {
        Method getter = null;
        try {
          Class[] args = new Class[0];
          getter = getBeanClass ().getMethod ("getId2HelpText", args);
        }
        catch( Throwable t) {
          handleException(t);
          getter = findMethod (getBeanClass (), "getId2HelpText", 0);
        }
        Method setter = null;
        try {
          // The setter must take exactly a String; other one-argument overloads are reached only
          // through findMethod.
          Class[] args = { String.class };
          setter = getBeanClass ().getMethod ("setId2HelpText", args);
        }
        catch( Throwable t ) {
          handleException(t);
          setter = findMethod (getBeanClass (), "setId2HelpText", 1);
        }
        id2HelpTextPropertyDescriptor = new PropertyDescriptor ( "id2HelpText", getter, setter );
      }
      catch( Throwable t ) {
        handleException(t);
        id2HelpTextPropertyDescriptor = new PropertyDescriptor ( "id2HelpText", getBeanClass() );
      }

      // Property is bound
      id2HelpTextPropertyDescriptor.setBound(true);
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return id2HelpTextPropertyDescriptor;
  }

  // Property id2HelpVisible property descriptor
  public PropertyDescriptor id2HelpVisiblePropertyDescriptor () {
    // Same read-write pattern as id2HelpEnabled, again with a boolean setter.
    PropertyDescriptor  id2HelpVisiblePropertyDescriptor = null;

    try {
      try {
        Method getter = null;
        try {
          Class[] args = new Class[0];
          getter = getBeanClass ().getMethod ("getId2HelpVisible", args);
        }
        catch( Throwable t) {
          handleException(t);
          getter = findMethod (getBeanClass (), "getId2HelpVisible", 0);
        }
        Method setter = null;
        try {
          // The primitive boolean must match exactly; a Boolean wrapper overload would not match
          // here.
          Class[] args = { boolean.class };
          setter = getBeanClass ().getMethod ("setId2HelpVisible", args);
        }
        catch( Throwable t ) {
          handleException(t);
          setter = findMethod (getBeanClass (), "setId2HelpVisible", 1);
        }
        id2HelpVisiblePropertyDescriptor = new PropertyDescriptor ( "id2HelpVisible", getter, setter );
      }
      catch( Throwable t ) {
        handleException(t);
        // If this throws as well, the outer catch returns null and getPropertyDescriptors gets a
        // null slot.
        id2HelpVisiblePropertyDescriptor = new PropertyDescriptor ( "id2HelpVisible", getBeanClass() );
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return id2HelpVisiblePropertyDescriptor;
  }

  // jiD2HelpButton event set
  public EventSetDescriptor jiD2HelpButtonEventSetDescriptor () {
    // Stays null if both the method-based and the name-based constructors fail.
    EventSetDescriptor eventSetDescriptor = null;
    try {

      try {
        // Built first so that the event set carries the display metadata from
        // helpActionPerformed_javaawteventActionEventMethodEventDescriptor; a null from it sits in
        // this one-element array.
        MethodDescriptor[] operations = { helpActionPerformed_javaawteventActionEventMethodEventDescriptor() };

        Method addListener = null;
        try {
          Class[] args = { JiD2HelpButtonListener.class };
          // The add and remove methods must take the listener interface type exactly; otherwise
          // the one-argument fallback is used.
          addListener = getBeanClass ().getMethod ("addJiD2HelpButtonListener", args);
        }
        catch( Throwable t ) {
          handleException(t);
          addListener = findMethod (getBeanClass (), "addJiD2HelpButtonListener", 1);
        }
        Method removeListener = null;
        try {
          Class[] args = { JiD2HelpButtonListener.class };
          removeListener = getBeanClass ().getMethod ("removeJiD2HelpButtonListener", args);
        }
        catch( Throwable t ) {
          handleException(t);
          removeListener = findMethod (getBeanClass (), "removeJiD2HelpButtonListener", 1);
        }
        // Ties the event set name, the listener type, its one operation and the add/remove methods
        // into one descriptor.
        eventSetDescriptor = new EventSetDescriptor ( "jiD2HelpButton", JiD2HelpButtonListener.class, operations, addListener, removeListener );

      }
      catch( Throwable t ) {
        handleException(t);
        String[] operationNames = { "helpActionPerformed" };  
        // Name-based retry: the listener method and the add/remove methods are resolved by the
        // library from these strings, and the metadata built earlier is lost.
        eventSetDescriptor = new EventSetDescriptor ( getBeanClass(), "jiD2HelpButton", JiD2HelpButtonListener.class, operationNames, "addJiD2HelpButtonListener", "removeJiD2HelpButtonListener" ); 
      }
    }
    catch( Throwable t ) {
      // Reached only when the retry constructor also throws; the null result becomes the lone
      // element of getEventSetDescriptors.
      handleException(t);
    }
    return eventSetDescriptor;
  }

  // main(java.lang.String[]) Method Descriptor
  public MethodDescriptor main_javalangString__MethodDescriptor () {	
    // Exposes the bean class's main(String[]) to tools as a method descriptor.
    MethodDescriptor  mainMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        // String[].class selects the standard entry-point signature exactly.
        Class[] argClasses = { String[].class } ;
        method = getBeanClass ().getMethod ("main", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
    	method = findMethod (getBeanClass (), "main", 1);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	parameterDescriptors[ 0 ].setDisplayName ( "args" ); 
        // The parameter is named arg1 and shown to tools as args.
        mainMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        mainMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return mainMethodDescriptor;  
  }

  // setId2HelpEnabled(boolean) Method Descriptor
  public MethodDescriptor setId2HelpEnabled_booleanMethodDescriptor () {	
    // Setter descriptor in the same pattern; its one parameter is both named and displayed as
    // arg1.
    MethodDescriptor  setId2HelpEnabledMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = { boolean.class } ;
        method = getBeanClass ().getMethod ("setId2HelpEnabled", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
    	method = findMethod (getBeanClass (), "setId2HelpEnabled", 1);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	// Display name equals the programmatic name, so tools show arg1.
    	parameterDescriptors[ 0 ].setDisplayName ( "arg1" ); 
        setId2HelpEnabledMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        setId2HelpEnabledMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return setId2HelpEnabledMethodDescriptor;  
  }

  // setId2HelpMnemonic(int) Method Descriptor
  public MethodDescriptor setId2HelpMnemonic_intMethodDescriptor () {	
    // Same setter pattern as the other setters, for the int mnemonic.
    MethodDescriptor  setId2HelpMnemonicMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        // The exact lookup needs primitive int; the fallback accepts any one-argument overload.
        Class[] argClasses = { int.class } ;
        method = getBeanClass ().getMethod ("setId2HelpMnemonic", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
    	method = findMethod (getBeanClass (), "setId2HelpMnemonic", 1);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	parameterDescriptors[ 0 ].setDisplayName ( "arg1" ); 
        setId2HelpMnemonicMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        setId2HelpMnemonicMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return setId2HelpMnemonicMethodDescriptor;  
  }

  // setId2HelpText(java.lang.String) Method Descriptor
  public MethodDescriptor setId2HelpText_javalangStringMethodDescriptor () {	
    // Same setter pattern, for the String text value.
    MethodDescriptor  setId2HelpTextMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        // Matches the setter resolved in id2HelpTextPropertyDescriptor, so both descriptors refer
        // to the same method.
        Class[] argClasses = { String.class } ;
        method = getBeanClass ().getMethod ("setId2HelpText", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
    	method = findMethod (getBeanClass (), "setId2HelpText", 1);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	parameterDescriptors[ 0 ].setDisplayName ( "arg1" ); 
        setId2HelpTextMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        setId2HelpTextMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    return setId2HelpTextMethodDescriptor;  
  }

  // setId2HelpVisible(boolean) Method Descriptor
  public MethodDescriptor setId2HelpVisible_booleanMethodDescriptor () {	
    // Last setter descriptor; it follows the same lookup and retry flow as the three before it.
    MethodDescriptor  setId2HelpVisibleMethodDescriptor = null;	

    try {
      Method method = null;
      try {
        Class[] argClasses = { boolean.class } ;
        // The boolean signature must match the one used by id2HelpVisiblePropertyDescriptor.
        method = getBeanClass ().getMethod ("setId2HelpVisible", argClasses);
      }
      catch( Throwable t ) {
        handleException(t);
    	method = findMethod (getBeanClass (), "setId2HelpVisible", 1);
      }
      try {
    	ParameterDescriptor parameterDescriptors [] = { new ParameterDescriptor () };  
    	parameterDescriptors[ 0 ].setName ( "arg1" ); 
    	parameterDescriptors[ 0 ].setDisplayName ( "arg1" ); 
        setId2HelpVisibleMethodDescriptor = new MethodDescriptor (method, parameterDescriptors );
      }
      catch( Throwable t ) {
        handleException(t);
        setId2HelpVisibleMethodDescriptor = new MethodDescriptor (method );  
      }
    }
    catch( Throwable t ) {
      handleException(t);
    }
    // Null only when every lookup and constructor attempt failed.
    return setId2HelpVisibleMethodDescriptor;  
  }

}
