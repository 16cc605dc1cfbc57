/*
 * Describes the NumberRangePanel component to JavaBeans introspection: four properties, seven
 * methods and one event set. The three public array getters build their arrays by calling one
 * builder method per entry. Each builder first resolves its reflective Method by exact signature
 * through getMethod and, if that throws, by name and parameter count through findMethod. Every
 * failure goes to handleException and is swallowed, so a builder falls back to a simpler
 * descriptor constructor or returns null rather than throwing. No fields are kept, so every call
 * builds fresh descriptors against getBeanClass.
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
import java.util.EventObject;

public class NumberRangePanelBeanInfo extends SimpleBeanInfo {

	public NumberRangePanelBeanInfo()
	{

		super();
	}

	/**
	 * Builds the bound read/write property _expandButtonVisible from get_expandButtonVisible() and
	 * set_expandButtonVisible(boolean); a lookup that fails both ways leaves its Method null.
	 */
	public PropertyDescriptor _expandButtonVisiblePropertyDescriptor() {

		PropertyDescriptor theProperty = null;
		try {
			try {
				Method getter1 = null;
				try {

					Class arglist1[] = {};
					getter1 = getBeanClass().getMethod( "get_expandButtonVisible", arglist1 );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					getter1 = findMethod( getBeanClass(), "get_expandButtonVisible", 0 );
				}
				Method setter1 = null;
				try {

					Class arglist1[] = { boolean.class };
					setter1 = getBeanClass().getMethod( "set_expandButtonVisible", arglist1 );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					setter1 = findMethod( getBeanClass(), "set_expandButtonVisible", 1 );
				}
				theProperty = new PropertyDescriptor( "_expandButtonVisible", getter1, setter1 );


			}
			catch ( Throwable exc ) {
				handleException( exc );
				// Fallback constructor: it derives the getter and setter names from the property
				// name itself and throws if it cannot find both.
				theProperty = new PropertyDescriptor( "_expandButtonVisible", getBeanClass() );
			}
			// If both constructors threw, theProperty is still null, so this line throws
			// NullPointerException; the outer catch swallows it and the method returns null.
			theProperty.setBound( true );
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theProperty;
	}

	/**
	 * Describes addNumberRangePanelListener(NumberRangePanelListener), with its single parameter
	 * exposed as arg1 and displayed as newListener.
	 */
	public MethodDescriptor addNumberRangePanelListener_comid2techutilguicomponentsNumberRangePanelListenerMethodDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { NumberRangePanelListener.class };
				theMethodsAccessor1 = getBeanClass().getMethod( "addNumberRangePanelListener", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "addNumberRangePanelListener", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "newListener" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				// Used only when building the parameter array failed; the descriptor then carries
				// no parameter names.
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * @return	the enabled bean property descriptor.
	 */
	public PropertyDescriptor enabledPropertyDescriptor() {

		// Unlike the other properties, this one also carries a short description and a named
		// "preferred" attribute set to true.
		PropertyDescriptor theProperty = null;
		try {
			try {
				Method getter = null;
				try {
					Class arglist[] = {};
					getter = getBeanClass().getMethod( "isEnabled", arglist );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					getter = findMethod( getBeanClass(), "isEnabled", 0 );
				}
				Method setter = null;
				try {
					Class arglist[] = { boolean.class};
					setter = getBeanClass().getMethod( "setEnabled", arglist );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					//Something pretty bad  happened, already got the getter but couldnt get the setter
					setter = findMethod( getBeanClass(), "setEnabled", 1 );
				}
				// Either accessor may be null here if both of its lookups failed; whether this
				// constructor then throws decides between this descriptor and the fallback below.
				theProperty = new PropertyDescriptor( "enabled", getter, setter );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				//Something pretty bad  happened, couldnt get the getter or the setter
				theProperty = new PropertyDescriptor( "enabled", getBeanClass() );
			}
			theProperty.setBound( true );
			theProperty.setShortDescription( "Disable or enable the component" );
			theProperty.setValue( "preferred", new Boolean( true ) );
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theProperty;
	}

	/**
	 * Scans every public method, inherited ones included, and returns the first whose name matches
	 * and whose parameter count equals pMethodCount. Overloads with the same count are not told
	 * apart: a lookup of main with count 1 returns whichever one-argument public main comes first
	 * in the array from getMethods. Returns null when nothing matches or reflection throws.
	 */
	public static Method findMethod( Class pClass, String pMethodName, int pMethodCount ) {

		Method theMethod = null;
		try {
			Method[] theMethods = pClass.getMethods();
			for ( int i = 0; i < theMethods.length; i++ ) {
				if ( (theMethods[i].getParameterTypes().length == pMethodCount)
					&& theMethods[i].getName().equals( pMethodName ) ) {
					return theMethods[i];
				}
			}
		}
		catch ( Throwable exc ) {
			// error just return null
		}
		return theMethod;
	}

	/**
	 * @return	the fromField bean property descriptor.
	 */
	public PropertyDescriptor fromFieldPropertyDescriptor() {

		PropertyDescriptor theProperty = null;
		try {
			try {
				Method getter1 = null;
				try {

					Class arglist1[] = {};
					getter1 = getBeanClass().getMethod( "getFromField", arglist1 );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					getter1 = findMethod( getBeanClass(), "getFromField", 0 );
				}
				// Read-only property: no setter is looked up, so the descriptor gets a null write
				// method.
				theProperty = new PropertyDescriptor( "fromField", getter1, null );


			}
			catch ( Throwable exc ) {
				handleException( exc );
				// This fallback also needs a setFromField method by naming convention. If the bean
				// has none it throws, theProperty stays null, setBound then throws, and the method
				// returns null.
				theProperty = new PropertyDescriptor( "fromField", getBeanClass() );
			}
			theProperty.setBound( true );
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theProperty;
	}

	/**
	 * Describes the no-argument get_expandButtonVisible; the empty ParameterDescriptor array
	 * matches its zero parameters.
	 */
	public MethodDescriptor get_expandButtonVisibleMethodDescriptor() {

		MethodDescriptor theMethod = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = {};
				theMethodsAccessor1 = getBeanClass().getMethod( "get_expandButtonVisible", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "get_expandButtonVisible", 0 );
			}
			try {
				ParameterDescriptor[] args = {};
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * This method specifies if there is any BeanInfo object of
	 * my superclass associate with this bean.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {

		BeanInfo theSuperBeanInfo = null;
		Class superclass;
		try {
			// If getBeanDescriptor returned null, this dereference throws and the method returns
			// null, the same result as having no superclass info.
			superclass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch ( Throwable exc ) {
			/*Return null if the superclass could not be determined */
			return null;
		}

		try {
			// IntrospectionException is the only checked failure here; any other exception
			// propagates to the caller.
			theSuperBeanInfo = Introspector.getBeanInfo( superclass );
		}
		catch ( IntrospectionException exc ) {
			/* Seems totally plausible that there is no BeanInfo for the superclass */
			theSuperBeanInfo = null;
		}
		// The result is either a one-element array or null, never an empty array.
		if ( theSuperBeanInfo != null ) {
			BeanInfo[] theAdditionalBeanInfo = new BeanInfo[1];
			theAdditionalBeanInfo[0] = theSuperBeanInfo;
			return theAdditionalBeanInfo;
		}
		return null;
	}

	/**
	 * This method return the BeanClass associated with this
	 * BeanInfo
	 */
	public static Class getBeanClass() {

		return NumberRangePanel.class;
	}

	/**
	 * This method return the BeanClass Name associated with this
	 * BeanInfo
	 */
	public static String getBeanClassName() {

		// Kept as a literal; it must name the same class that getBeanClass returns.
		return "com.ixnemex.util.gui.components.NumberRangePanel";
	}

	/**
	 *  This method gets the bean's <code>BeanDescriptor</code>s.
	 *
	 * @return
	 *		BeanDescriptor describing the editable
	 * properties of this bean.  May return null if the
	 * information should be obtained by automatic analysis.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor theBeanDescriptor = null;
		try {
			// Uses the constructor without a customizer class, so no customizer is declared.
			theBeanDescriptor = new BeanDescriptor( com.ixnemex.util.gui.components.NumberRangePanel.class );
		}
		catch ( Throwable exc ) {
			/* do nothing just return a null */
		}
		return theBeanDescriptor;
	}

	/**
	 * @return	the event descriptors for this bean
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {

		// A null returned by the builder still yields a one-element array holding null; only an
		// exception thrown here yields a null array.
		try {
			EventSetDescriptor[] theES =
		    {
		    numberRangePanelEventSetDescriptor(), 
		    };
			return theES;
		}
		catch ( Throwable exc ) {
			handleException( exc );
			return null;
		}
	}

	public MethodDescriptor getFromFieldMethodDescriptor() {

		MethodDescriptor theMethod = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = {};
				theMethodsAccessor1 = getBeanClass().getMethod( "getFromField", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "getFromField", 0 );
			}
			try {
				ParameterDescriptor[] args = {};
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * @return	the method descriptors for the bean.
	 */
	public MethodDescriptor[] getMethodDescriptors() {

		try {
			// Each entry comes from its own builder and can be null individually; the array always
			// has seven slots unless an exception escapes, which gives null instead.
			MethodDescriptor[] methods =
		    {
			/* Method-1 */ addNumberRangePanelListener_comid2techutilguicomponentsNumberRangePanelListenerMethodDescriptor(),
			/* Method-2 */ get_expandButtonVisibleMethodDescriptor(),
			/* Method-3 */ getFromFieldMethodDescriptor(),
			/* Method-4 */ getToFieldMethodDescriptor(),
			/* Method-5 */ main_javalangString__MethodDescriptor(),
			/* Method-6 */ removeNumberRangePanelListener_comid2techutilguicomponentsNumberRangePanelListenerMethodDescriptor(),
			/* Method-7 */ set_expandButtonVisible_booleanMethodDescriptor(), 
		};

			return methods;
		}
		catch ( Throwable exc ) {
			handleException( exc );
			return null;
		}
	}

	/**
	 * @return	the properties descriptors for the bean.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
			// Order here is the order in which introspection receives the properties; each slot
			// may be null if its builder failed.
			PropertyDescriptor[] theProperties =
		    {
			/* Property-1 */ _expandButtonVisiblePropertyDescriptor(),
			/* Property-2 */ enabledPropertyDescriptor(),
			/* Property-3 */ fromFieldPropertyDescriptor(),
			/* Property-4 */ toFieldPropertyDescriptor(), 
		};
			return theProperties;
		}
		catch ( Throwable exc ) {
			handleException( exc );
			return null;
		}
	}

	/**
	 * Describes the no-argument getToField, resolved the same way as getFromField above.
	 */
	public MethodDescriptor getToFieldMethodDescriptor() {

		MethodDescriptor theMethod = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = {};
				theMethodsAccessor1 = getBeanClass().getMethod( "getToField", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "getToField", 0 );
			}
			try {
				ParameterDescriptor[] args = {};
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Ignores the exception.
	 */
	private void handleException( Throwable exc ) {
	}

	/**
	 * Describes the bean class's public main(String[]), with the parameter displayed as args.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { String[].class };
				theMethodsAccessor1 = getBeanClass().getMethod( "main", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "main", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "args" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Builds the numberRangePanel event set from three listener MethodDescriptors plus the bean's
	 * add and remove registration methods.
	 */
	public EventSetDescriptor numberRangePanelEventSetDescriptor() {

		EventSetDescriptor theED = null;
		try {
			try {
				// Listener order here matches the name order in the fallback array below, so both
				// paths describe the callbacks in the same sequence.
				MethodDescriptor[] theListeners =
			    {
					numberRangePanelfrom_caretUpdate_javautilEventObjectMethodEventDescriptor(),
					numberRangePanelto_caretUpdate_javautilEventObjectMethodEventDescriptor(),
					numberRangePanelexpand_actionPerformed_javautilEventObjectMethodEventDescriptor(), 
				};
				Method addListenerMethod = null;
				try {
					Class arglist[] = { NumberRangePanelListener.class };
					addListenerMethod = getBeanClass().getMethod( "addNumberRangePanelListener", arglist );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					addListenerMethod = findMethod( getBeanClass(), "addNumberRangePanelListener", 1 );
				}
				Method removeListenerMethod = null;
				try {
					Class arglist[] = { NumberRangePanelListener.class };
					removeListenerMethod = getBeanClass().getMethod( "removeNumberRangePanelListener", arglist );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					removeListenerMethod = findMethod( getBeanClass(), "removeNumberRangePanelListener", 1 );
				}

				theED = new EventSetDescriptor( "numberRangePanel", NumberRangePanelListener.class, theListeners, addListenerMethod, removeListenerMethod );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				// Fallback path: EventSetDescriptor looks these names up on
				// NumberRangePanelListener and the add/remove names on the bean class itself.
				String[] theListenerMethods = {
					"from_caretUpdate", 
					"to_caretUpdate", 
					"expand_actionPerformed", 
				};
				theED = new EventSetDescriptor( getBeanClass(), "numberRangePanel", NumberRangePanelListener.class,
				theListenerMethods, "addNumberRangePanelListener", "removeNumberRangePanelListener");
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}

		// Null when both constructors threw.
		return theED;
	}

	/**
	 * Listener methods are resolved on NumberRangePanelListener rather than the bean class, each
	 * taking a single EventObject.
	 */
	public MethodDescriptor numberRangePanelexpand_actionPerformed_javautilEventObjectMethodEventDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { EventObject.class };
				// Exact signature expand_actionPerformed(EventObject); findMethod below only
				// requires one parameter of any type.
				theMethodsAccessor1 = NumberRangePanelListener.class.getMethod( "expand_actionPerformed", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( NumberRangePanelListener.class, "expand_actionPerformed", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "newEvent" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Describes the from_caretUpdate callback; the parameter is exposed as arg1 and displayed as
	 * newEvent.
	 */
	public MethodDescriptor numberRangePanelfrom_caretUpdate_javautilEventObjectMethodEventDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { EventObject.class };
				theMethodsAccessor1 = NumberRangePanelListener.class.getMethod( "from_caretUpdate", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( NumberRangePanelListener.class, "from_caretUpdate", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "newEvent" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Same pattern as from_caretUpdate, for the to_caretUpdate callback.
	 */
	public MethodDescriptor numberRangePanelto_caretUpdate_javautilEventObjectMethodEventDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { EventObject.class };
				theMethodsAccessor1 = NumberRangePanelListener.class.getMethod( "to_caretUpdate", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( NumberRangePanelListener.class, "to_caretUpdate", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "newEvent" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Describes removeNumberRangePanelListener, the counterpart of the add method also used by the
	 * event set.
	 */
	public MethodDescriptor removeNumberRangePanelListener_comid2techutilguicomponentsNumberRangePanelListenerMethodDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { NumberRangePanelListener.class };
				theMethodsAccessor1 = getBeanClass().getMethod( "removeNumberRangePanelListener", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "removeNumberRangePanelListener", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "newListener" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * Describes set_expandButtonVisible(boolean); unlike the other descriptors, its parameter's
	 * display name is the same as its name, arg1.
	 */
	public MethodDescriptor set_expandButtonVisible_booleanMethodDescriptor() {

		MethodDescriptor theMethod = null;
		ParameterDescriptor theArg = null;
		try {

			Method theMethodsAccessor1 = null;
			try {
				Class arglist1[] = { boolean.class };
				theMethodsAccessor1 = getBeanClass().getMethod( "set_expandButtonVisible", arglist1 );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethodsAccessor1 = findMethod( getBeanClass(), "set_expandButtonVisible", 1 );
			}
			try {

				theArg = new ParameterDescriptor();
				theArg.setName( "arg1" );
				theArg.setDisplayName( "arg1" );
				ParameterDescriptor[] args = { theArg };
				theMethod = new MethodDescriptor( theMethodsAccessor1, args );
			}
			catch ( Throwable exc ) {
				handleException( exc );
				theMethod = new MethodDescriptor( theMethodsAccessor1 );
			}
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theMethod;
	}

	/**
	 * @return	the toField bean property descriptor.
	 */
	public PropertyDescriptor toFieldPropertyDescriptor() {

		PropertyDescriptor theProperty = null;
		try {
			try {
				Method getter1 = null;
				try {

					Class arglist1[] = {};
					getter1 = getBeanClass().getMethod( "getToField", arglist1 );
				}
				catch ( Throwable exc ) {
					handleException( exc );
					getter1 = findMethod( getBeanClass(), "getToField", 0 );
				}

				theProperty = new PropertyDescriptor( "toField", getter1, null );


			}
			catch ( Throwable exc ) {
				handleException( exc );
				// Like the fromField fallback, this needs a setToField method and yields a null
				// result through setBound when it cannot find one.
				theProperty = new PropertyDescriptor( "toField", getBeanClass() );
			}
			theProperty.setBound( true );
		}
		catch ( Throwable exc ) {
			handleException( exc );
		}
		return theProperty;
	}
}
