/*
 * Supplies JavaBeans introspection metadata for JiD2YesNoRadioButtonPanel: a bean descriptor, four
 * property descriptors, one listener event set and six method descriptors. Each descriptor factory
 * first asks the bean class or the listener interface for the exact public method through
 * getMethod with its parameter types. On any failure it falls back to findMethod, which matches
 * only name and parameter count. If building the full descriptor fails, the factory tries a
 * simpler constructor, and an outer catch makes it return null instead of throwing. The three
 * array getters gather these factory results, and getAdditionalBeanInfo adds the superclass's
 * introspected info.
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

public class JiD2YesNoRadioButtonPanelBeanInfo extends SimpleBeanInfo {

	/**
	 * Gets the bean's <code>BeanDescriptor</code>.
	 *
	 * @return BeanDescriptor describing this bean, or null if it
	 * could not be created.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Stays null if the BeanDescriptor constructor throws; getAdditionalBeanInfo depends on
		// this, because dereferencing the null result there is caught and turned into a null
		// return.
		BeanDescriptor bdescriptor = null;
		try {
			bdescriptor = new BeanDescriptor(com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanel.class);
		}
		catch (Throwable t) {
		}
		return bdescriptor;
	}

	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 *
	 * @return An array of PropertyDescriptors describing the editable
	 * properties supported by this bean.  May return null if the
	 * information should be obtained by automatic analysis.
	 * <p>
	 * If a property is indexed, then its entry in the result array will
	 * belong to the IndexedPropertyDescriptor subclass of PropertyDescriptor.
	 * A client of getPropertyDescriptors can use "instanceof" to check
	 * if a given PropertyDescriptor is an IndexedPropertyDescriptor.
	 * Note that a <code>PropertyEditor</code> may be found via the 
	 * <code>PropertyEditorManager</code> if it is not explicitly 
	 * set here.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The factories catch their own failures and return null, so a failed factory adds a
			// null element instead of aborting the array; the catch below is reached only by a
			// throw escaping the initializer itself.
			PropertyDescriptor[] properties = {
				noButtonPropertyDescriptor(),
				RBTitleTextPropertyDescriptor(),
				yesButtonPropertyDescriptor(),
				yesButtonSelectedPropertyDescriptor()
			};
			return properties;
		}
		catch (Throwable t) {
			handleException (t);
			return null;
		}
	}

	/**
	 * Gets the bean's <code>EventSetDescriptor</code>s.
	 *
	 * @return  An array of EventSetDescriptors describing the kinds of 
	 * events fired by this bean.  May return null if the information
	 * should be obtained by automatic analysis.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// The single event set takes its listener methods from the two EventObject-based
			// descriptors built inside jiD2YesNoRadioButtonPanelEventSetDescriptor.
			EventSetDescriptor[] eventSets = {
				jiD2YesNoRadioButtonPanelEventSetDescriptor()
			};
			return eventSets;
		}
		catch (Throwable t) {
			handleException (t);
			return null;
		}
	}

	/**
	 * Gets the bean's <code>MethodDescriptor</code>s.
	 *
	 * @return  An array of MethodDescriptors describing the methods 
	 * implemented by this bean.  May return null if the information
	 * should be obtained by automatic analysis.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Six entries, including the static main entry point, which builder tools then list as
			// an invokable method of the bean.
			MethodDescriptor[] methods = {
				getEnabledMethodDescriptor(),
				getRBTitleTextMethodDescriptor(),
				isYesSelectedMethodDescriptor(),
				main_javalangString__MethodDescriptor(),
				setEnabled_booleanMethodDescriptor(),
				setRBTitleText_javalangStringMethodDescriptor()
			};
			return methods;
		}
		catch (Throwable t) {
			handleException (t);
			return null;
		}
	}

	/**
	 * Returns additional bean information objects.
	 * This method is used to provide more bean information objects in
	 * addition to the standard ones derived automatically by analyzing
	 * the bean.
	 *
	 * @return  An array holding the superclass BeanInfo, or null.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass;
		BeanInfo superInfo = null;

		// getBeanDescriptor may return null, so this dereference can throw; the catch returns null
		// before any introspection of a superclass is attempted.
		try {
			// Determine the Superclass of our Bean
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable t) {
			return null;
		}

		// On IntrospectionException superInfo keeps its null, so the method returns null instead
		// of an empty array; on success the result is a one-element array.
		try {
			// If we can find an introspector, use it.
			superInfo = Introspector.getBeanInfo(superClass);
		}
		catch (IntrospectionException ex) {
		}

		if (superInfo != null) {
			BeanInfo[] result = new BeanInfo[1];
			result[0] = superInfo;
			return result;
		}
		return null;
	}

	/**
	 * Scans the public methods of beanClass, including inherited ones, and returns the first whose
	 * parameter count and name both match; parameter types are ignored. With two overloads of the
	 * same arity, the choice follows the order of Class.getMethods, which is unspecified. For
	 * example, findMethod(cls, "setEnabled", 1) returns whichever public one-argument setEnabled
	 * comes first. Returns null when there is no match, or when getMethods throws, as it does for
	 * a null beanClass.
	 */
	public static Method findMethod (Class beanClass , String name, int count) {
		Method[] methods;
		int mds;

		// Retrieve public methods
		try {
			methods = beanClass.getMethods ( );
		}
		catch (Throwable t) {
			methods = null;
		}

		if (methods != null) {

			// pick the method by parameter count and name
			for (mds = 0; mds < methods.length; mds++) {
				// The count is tested before the name, so only methods of the requested arity have
				// their names compared.
				if ((methods[mds].getParameterTypes ( ).length == count)) {
					if (methods[mds].getName ( ).equals (name)) {
						return methods[mds];
					}
				}
			}
		}
		return null;
	}

	/**
	 * Every factory resolves methods against this class literal, so the bean class is named in one
	 * place.
	 */
	public static Class getBeanClass () {
		return com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanel.class;
	}

	/**
	 * A plain string constant that is not derived from getBeanClass; it must be edited by hand to
	 * match if the bean class is renamed or moved.
	 */
	public static String getBeanClassName () {
		return "com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanel";
	}


	// Lookup failures are ignored; the callers fall back to other lookups
	private void handleException (Throwable t) {
	}


	/* ********************** J A V A - B E A N   I N T E R F A C E ***********************
   |*** All definitions to support java bean
	/****************************************************************************************/


	public MethodDescriptor main_javalangString__MethodDescriptor() {
		// Describes the bean's static main(String[]). The one parameter is named "arg1" and
		// displayed as "args". If the descriptor with parameters cannot be built, the plain one is
		// used, and anything escaping both attempts leaves null.
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_main_java_lang_String_;
			
			try {   
				 Class argsm_main_java_lang_String_[] = { java.lang.String[].class };
				 meth_main_java_lang_String_ = getBeanClass ( ).getMethod ("main",argsm_main_java_lang_String_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_main_java_lang_String_ = findMethod(getBeanClass ( ),"main",1);
			}
			try {   
				// A MethodDescriptor with parameter descriptors expects one entry for each
				// parameter of the method, here a single one.
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("args");
				mdescriptor = new MethodDescriptor (meth_main_java_lang_String_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_main_java_lang_String_);
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * yesButton is read-only: the write method passed is null, so tools can show it but not set
	 * it. If the three-argument constructor throws, the fallback PropertyDescriptor(name, class)
	 * looks up getYesButton and setYesButton by naming convention and throws
	 * IntrospectionException when the setter is absent; that lands in the outer catch and the
	 * result is null.
	 */
	public PropertyDescriptor yesButtonPropertyDescriptor() {
		PropertyDescriptor pdescriptor = null; 
		try {
			try {
				Method readMethod__yesButton;
			
				try {   
					 Class readArgm__yesButton[] = {  };
					 readMethod__yesButton = getBeanClass ( ).getMethod ("getYesButton", readArgm__yesButton );
				}
				catch (Throwable t) {
					handleException (t);
					readMethod__yesButton = findMethod(getBeanClass ( ),"getYesButton",0);
				}
				pdescriptor = new PropertyDescriptor ("yesButton", readMethod__yesButton,null);
			}     
			catch (Throwable t) {
				handleException (t);
				pdescriptor = new PropertyDescriptor ("yesButton", getBeanClass ( ) );
			}
			// Applied to whichever descriptor was built. The preferred flag goes through setValue
			// as a named attribute, so it is seen only by code that calls getValue("preferred").
			pdescriptor.setBound ( true );
			pdescriptor.setValue ( "preferred", new Boolean (true));
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return pdescriptor;
	}


	/**
	 * Like yesButton it is read-only, but it is neither marked bound nor given the preferred
	 * attribute.
	 */
	public PropertyDescriptor noButtonPropertyDescriptor() {
		PropertyDescriptor pdescriptor = null; 
		try {
			try {
				Method readMethod__noButton;
			
				try {   
					 Class readArgm__noButton[] = {  };
					 readMethod__noButton = getBeanClass ( ).getMethod ("getNoButton", readArgm__noButton );
				}
				catch (Throwable t) {
					handleException (t);
					readMethod__noButton = findMethod(getBeanClass ( ),"getNoButton",0);
				}
				pdescriptor = new PropertyDescriptor ("noButton", readMethod__noButton,null);
			}     
			catch (Throwable t) {
				handleException (t);
				pdescriptor = new PropertyDescriptor ("noButton", getBeanClass ( ) );
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return pdescriptor;
	}


	/**
	 * A read/write property: the getter takes no arguments and the setter takes a String. Both are
	 * looked up separately, so a failed getter lookup does not prevent the setter lookup.
	 */
	public PropertyDescriptor RBTitleTextPropertyDescriptor() {
		PropertyDescriptor pdescriptor = null; 
		try {
			try {
				Method readMethod__RBTitleText,writeMethod__RBTitleText;
			
				try {   
					 Class readArgm__RBTitleText[] = {  };
					 readMethod__RBTitleText = getBeanClass ( ).getMethod ("getRBTitleText", readArgm__RBTitleText );
				}
				catch (Throwable t) {
					handleException (t);
					readMethod__RBTitleText = findMethod(getBeanClass ( ),"getRBTitleText",0);
				}
				// The exact lookup requires a String parameter; the findMethod fallback accepts
				// any public one-argument setRBTitleText.
				try {   
					 Class writeArgmr__RBTitleText[] = { java.lang.String.class };
					 writeMethod__RBTitleText = getBeanClass ( ).getMethod ("setRBTitleText",writeArgmr__RBTitleText );
				}
				catch (Throwable t) {
					handleException (t);
					writeMethod__RBTitleText = findMethod(getBeanClass ( ),"setRBTitleText",1);
				}
				pdescriptor = new PropertyDescriptor ("RBTitleText", readMethod__RBTitleText, writeMethod__RBTitleText);
			}     
			catch (Throwable t) {
				handleException (t);
				pdescriptor = new PropertyDescriptor ("RBTitleText", getBeanClass ( ) );
			}
			// Marked bound, so tools expect the bean to fire a property change when RBTitleText is
			// set.
			pdescriptor.setBound ( true );
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return pdescriptor;
	}


	/**
	 * The boolean property uses a get-prefixed getter, getYesButtonSelected, rather than an
	 * is-prefix. The setter is looked up with primitive boolean (Boolean.TYPE), so a setter taking
	 * the Boolean wrapper would fail the exact lookup and could only be found by the count-based
	 * fallback.
	 */
	public PropertyDescriptor yesButtonSelectedPropertyDescriptor() {
		PropertyDescriptor pdescriptor = null; 
		try {
			try {
				Method readMethod__yesButtonSelected,writeMethod__yesButtonSelected;
			
				try {   
					 Class readArgm__yesButtonSelected[] = {  };
					 readMethod__yesButtonSelected = getBeanClass ( ).getMethod ("getYesButtonSelected", readArgm__yesButtonSelected );
				}
				catch (Throwable t) {
					handleException (t);
					readMethod__yesButtonSelected = findMethod(getBeanClass ( ),"getYesButtonSelected",0);
				}
				try {   
					 Class writeArgmr__yesButtonSelected[] = { Boolean.TYPE };
					 writeMethod__yesButtonSelected = getBeanClass ( ).getMethod ("setYesButtonSelected",writeArgmr__yesButtonSelected );
				}
				catch (Throwable t) {
					handleException (t);
					writeMethod__yesButtonSelected = findMethod(getBeanClass ( ),"setYesButtonSelected",1);
				}
				pdescriptor = new PropertyDescriptor ("yesButtonSelected", readMethod__yesButtonSelected, writeMethod__yesButtonSelected);
			}     
			catch (Throwable t) {
				handleException (t);
				pdescriptor = new PropertyDescriptor ("yesButtonSelected", getBeanClass ( ) );
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return pdescriptor;
	}


	/**
	 * Describes the zero-argument isYesSelected, passing an empty parameter array to match its
	 * arity, then adds a short description and the preferred attribute.
	 */
	public MethodDescriptor isYesSelectedMethodDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_isYesSelected;
			
			try {   
				 Class argsm_isYesSelected[] = { };
				 meth_isYesSelected = getBeanClass ( ).getMethod ("isYesSelected",argsm_isYesSelected  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_isYesSelected = findMethod(getBeanClass ( ),"isYesSelected",0);
			}
			try {   
				ParameterDescriptor pds[] = {  };
				mdescriptor = new MethodDescriptor (meth_isYesSelected,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_isYesSelected);
			}
			mdescriptor.setShortDescription ( "returns true if yes is selected" );
			mdescriptor.setValue ( "preferred", new Boolean (true));
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Resolves noButton_actionPerformed on the listener interface with its declared EventObject
	 * parameter. The fixed display name replaces the default one that tools would derive from the
	 * method.
	 */
	public MethodDescriptor noButton_actionPerformed_javaawteventActionEventMethodEventDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_noButton_actionPerformed_java_awt_event_ActionEvent_;
			
			try {   
				 Class argsm_noButton_actionPerformed_java_awt_event_ActionEvent_[] = { java.util.EventObject.class };
				 meth_noButton_actionPerformed_java_awt_event_ActionEvent_ = JiD2YesNoRadioButtonPanelListener.class.getMethod ("noButton_actionPerformed",argsm_noButton_actionPerformed_java_awt_event_ActionEvent_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_noButton_actionPerformed_java_awt_event_ActionEvent_ = findMethod(JiD2YesNoRadioButtonPanelListener.class,"noButton_actionPerformed",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("newEvent");
				mdescriptor = new MethodDescriptor (meth_noButton_actionPerformed_java_awt_event_ActionEvent_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_noButton_actionPerformed_java_awt_event_ActionEvent_);
			}
			mdescriptor.setDisplayName ( "noButton_actionPerformed(java.awt.event.ActionEvent)" );
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Builds the event set named "jiD2YesNoRadioButtonPanel". Its listener method descriptors are
	 * built first, yes then no, and the add and remove methods are then looked up on the bean with
	 * the listener interface as their one parameter.
	 */
	public EventSetDescriptor jiD2YesNoRadioButtonPanelEventSetDescriptor() {
		EventSetDescriptor eventdescriptor = null; 
		try {
			try {
				Method addListenerMethod , removeListenerMethod;
				MethodDescriptor[] methodDescriptor = new MethodDescriptor[] { 
	 jiD2YesNoRadioButtonPanelyesButton_actionPerformed_javautilEventObjectMethodEventDescriptor(), 
	 jiD2YesNoRadioButtonPanelnoButton_actionPerformed_javautilEventObjectMethodEventDescriptor(), 
				 } ;
				try {   
					Class addListenerArgs[] = { com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener.class };
					addListenerMethod = getBeanClass ( ).getMethod ("addJiD2YesNoRadioButtonPanelListener", addListenerArgs );
				}
				catch (Throwable t) {
					handleException (t);
					addListenerMethod = findMethod(getBeanClass ( ),"addJiD2YesNoRadioButtonPanelListener", 1);
				}
				try {   
					Class removeListenerArgs[] = { com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener.class };
					removeListenerMethod = getBeanClass ( ).getMethod ("removeJiD2YesNoRadioButtonPanelListener", removeListenerArgs );
				}
				catch (Throwable t) {
					handleException (t);
					removeListenerMethod = findMethod(getBeanClass ( ),"removeJiD2YesNoRadioButtonPanelListener", 1);
				}
				eventdescriptor = new EventSetDescriptor("jiD2YesNoRadioButtonPanel", com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener.class, methodDescriptor, addListenerMethod , removeListenerMethod );
			}     
			catch (Throwable t) {
				handleException (t);
				// Fallback path: this EventSetDescriptor constructor resolves the two listener
				// methods on the listener type, and the add and remove methods on the bean class,
				// by name. It throws IntrospectionException if any is missing, which the outer
				// catch turns into a null result.
				String listenerMethodName[] = { "noButton_actionPerformed", "yesButton_actionPerformed", };
				eventdescriptor = new EventSetDescriptor ( getBeanClass ( ), "jiD2YesNoRadioButtonPanel", com.ixnemex.util.gui.components.JiD2YesNoRadioButtonPanelListener.class, listenerMethodName ,"addJiD2YesNoRadioButtonPanelListener" ,"removeJiD2YesNoRadioButtonPanelListener");
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return eventdescriptor;
	}


	/**
	 * One of the two listener-method descriptors placed in the event set. Its single parameter is
	 * displayed as "newEvent".
	 */
	public MethodDescriptor jiD2YesNoRadioButtonPanelnoButton_actionPerformed_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_noButton_actionPerformed_java_util_EventObject_;
			
			try {   
				 Class argsm_noButton_actionPerformed_java_util_EventObject_[] = { java.util.EventObject.class };
				 meth_noButton_actionPerformed_java_util_EventObject_ = JiD2YesNoRadioButtonPanelListener.class.getMethod ("noButton_actionPerformed",argsm_noButton_actionPerformed_java_util_EventObject_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_noButton_actionPerformed_java_util_EventObject_ = findMethod(JiD2YesNoRadioButtonPanelListener.class,"noButton_actionPerformed",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("newEvent");
				mdescriptor = new MethodDescriptor (meth_noButton_actionPerformed_java_util_EventObject_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_noButton_actionPerformed_java_util_EventObject_);
			}
			mdescriptor.setDisplayName ( "noButton_actionPerformed(java.awt.event.ActionEvent)" );
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * The yes counterpart of the no descriptor above; together they fill the event set's
	 * listener-method array.
	 */
	public MethodDescriptor jiD2YesNoRadioButtonPanelyesButton_actionPerformed_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_yesButton_actionPerformed_java_util_EventObject_;
			
			try {   
				 Class argsm_yesButton_actionPerformed_java_util_EventObject_[] = { java.util.EventObject.class };
				 meth_yesButton_actionPerformed_java_util_EventObject_ = JiD2YesNoRadioButtonPanelListener.class.getMethod ("yesButton_actionPerformed",argsm_yesButton_actionPerformed_java_util_EventObject_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_yesButton_actionPerformed_java_util_EventObject_ = findMethod(JiD2YesNoRadioButtonPanelListener.class,"yesButton_actionPerformed",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("newEvent");
				mdescriptor = new MethodDescriptor (meth_yesButton_actionPerformed_java_util_EventObject_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_yesButton_actionPerformed_java_util_EventObject_);
			}
			mdescriptor.setDisplayName ( "yesButton_actionPerformed(java.awt.event.ActionEvent)" );
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Describes the String setter for RBTitleText as a plain method. Its parameter is both named
	 * and displayed as "arg1".
	 */
	public MethodDescriptor setRBTitleText_javalangStringMethodDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_setRBTitleText_java_lang_String_;
			
			try {   
				 Class argsm_setRBTitleText_java_lang_String_[] = { java.lang.String.class };
				 meth_setRBTitleText_java_lang_String_ = getBeanClass ( ).getMethod ("setRBTitleText",argsm_setRBTitleText_java_lang_String_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_setRBTitleText_java_lang_String_ = findMethod(getBeanClass ( ),"setRBTitleText",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("arg1");
				mdescriptor = new MethodDescriptor (meth_setRBTitleText_java_lang_String_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_setRBTitleText_java_lang_String_);
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Resolves the same listener method as the EventObject-based yes descriptor, with the same
	 * parameter and display names.
	 */
	public MethodDescriptor yesButton_actionPerformed_javaawteventActionEventMethodEventDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_yesButton_actionPerformed_java_awt_event_ActionEvent_;
			
			try {   
				 Class argsm_yesButton_actionPerformed_java_awt_event_ActionEvent_[] = { java.util.EventObject.class };
				 meth_yesButton_actionPerformed_java_awt_event_ActionEvent_ = JiD2YesNoRadioButtonPanelListener.class.getMethod ("yesButton_actionPerformed",argsm_yesButton_actionPerformed_java_awt_event_ActionEvent_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_yesButton_actionPerformed_java_awt_event_ActionEvent_ = findMethod(JiD2YesNoRadioButtonPanelListener.class,"yesButton_actionPerformed",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("newEvent");
				mdescriptor = new MethodDescriptor (meth_yesButton_actionPerformed_java_awt_event_ActionEvent_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_yesButton_actionPerformed_java_awt_event_ActionEvent_);
			}
			mdescriptor.setDisplayName ( "yesButton_actionPerformed(java.awt.event.ActionEvent)" );
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Describes the zero-argument getRBTitleText. If both the exact lookup and the fallback find
	 * nothing, building the descriptor throws and the outer catch returns null.
	 */
	public MethodDescriptor getRBTitleTextMethodDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_getRBTitleText;
			
			try {   
				 Class argsm_getRBTitleText[] = { };
				 meth_getRBTitleText = getBeanClass ( ).getMethod ("getRBTitleText",argsm_getRBTitleText  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_getRBTitleText = findMethod(getBeanClass ( ),"getRBTitleText",0);
			}
			try {   
				ParameterDescriptor pds[] = {  };
				mdescriptor = new MethodDescriptor (meth_getRBTitleText,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_getRBTitleText);
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * The exact lookup needs primitive boolean. The fallback takes any public one-argument
	 * setEnabled, inherited ones included. The parameter's display name is "setEnabled".
	 */
	public MethodDescriptor setEnabled_booleanMethodDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_setEnabled_boolean_;
			
			try {   
				 Class argsm_setEnabled_boolean_[] = { Boolean.TYPE };
				 meth_setEnabled_boolean_ = getBeanClass ( ).getMethod ("setEnabled",argsm_setEnabled_boolean_  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_setEnabled_boolean_ = findMethod(getBeanClass ( ),"setEnabled",1);
			}
			try {   
				ParameterDescriptor pds[] = { new  ParameterDescriptor ( ) };
				pds[0].setName ("arg1");
				pds[0].setDisplayName ("setEnabled");
				mdescriptor = new MethodDescriptor (meth_setEnabled_boolean_,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_setEnabled_boolean_);
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}


	/**
	 * Looks up a zero-argument getEnabled by exact signature and then by name alone. It is
	 * described with an empty parameter array, like the other getters.
	 */
	public MethodDescriptor getEnabledMethodDescriptor() {
		MethodDescriptor mdescriptor = null; 
		try {
			Method meth_getEnabled;
			
			try {   
				 Class argsm_getEnabled[] = { };
				 meth_getEnabled = getBeanClass ( ).getMethod ("getEnabled",argsm_getEnabled  );
			}
			catch (Throwable t) {
				handleException (t);
				meth_getEnabled = findMethod(getBeanClass ( ),"getEnabled",0);
			}
			try {   
				ParameterDescriptor pds[] = {  };
				mdescriptor = new MethodDescriptor (meth_getEnabled,pds);
			}
			catch (Throwable t) {
				handleException (t);
				mdescriptor = new MethodDescriptor (meth_getEnabled);
			}
		}     
		catch (Throwable t) {
			handleException (t);
		}
		return mdescriptor;
	}

}
