/*
 * Describes the JiD2SpinButtons component to JavaBeans introspection. It reports a bean
 * descriptor, three properties with boolean setters, four public methods and one listener event
 * set, and passes the superclass's BeanInfo along for everything declared above it. Each
 * descriptor builder first looks up its reflective Method by exact signature, then falls back to a
 * match on name and parameter count through findMethod. Every step is wrapped in try/catch blocks
 * whose handler is empty, so a failed lookup or construction gives a null descriptor or null array
 * rather than an exception. The builders share no state, and each public getter calls them afresh,
 * so descriptors are rebuilt on every call.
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
 * Instances hold no fields; every answer is derived on demand from getBeanClass() and the
 * JiD2SpinButtonsListener interface.
 */
public class JiD2SpinButtonsBeanInfo extends SimpleBeanInfo {

    /**
     * Builds the descriptor for the bean's listener-registration method, which takes one
     * JiD2SpinButtonsListener. The result is null only when both descriptor constructions throw,
     * because the outer catch absorbs that failure.
     */
    public MethodDescriptor addJiD2SpinButtonsListener_comid2techutilguicomponentsJiD2SpinButtonsListenerMethodDescriptor() {
	MethodDescriptor result = null;
        try {

	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { JiD2SpinButtonsListener.class };
	        // Exact lookup by name and parameter type; a NoSuchMethodException goes to the empty
	        // handler and leaves method null.
	        method = getBeanClass().getMethod(
		    "addJiD2SpinButtonsListener", params);
	    } catch(Throwable th) {handleException(th); }
	    // The fallback matches the name and one parameter of any type, so an overload with a
	    // different parameter type could be picked here.
	    if(method == null) method = findMethod(
	            getBeanClass(), "addJiD2SpinButtonsListener", 1);

	    // addJiD2SpinButtonsListener(JiD2SpinButtonsListener) 
	    try {
	        // The single ParameterDescriptor gets a programmatic name plus a friendlier display
	        // name, which builder tools show for the argument.
	        ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newListener");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		// Without parameter metadata the descriptor still carries the method, so tools can list
		// it.
		result = new MethodDescriptor(method);
	    }

	} catch(Throwable th) {handleException(th);}
	// Null here means both constructions failed.
	return result;

    }


    /**
     * Describes the enabled property. Unlike the two button properties, it is also marked bound
     * and given a display name, a short description and a "preferred" attribute.
     */
    public PropertyDescriptor enabledPropertyDescriptor() {
	PropertyDescriptor result = null;
	try {
	    try {
		java.lang.reflect.Method getter = null;
		try {
		    Class[] params = {  };
		    // An empty params array selects the no-argument getter.
		    getter = getBeanClass().getMethod("getEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(getter == null) getter = findMethod(
		    getBeanClass(), "getEnabled", 0);

		java.lang.reflect.Method setter = null;
		try {
		    // Boolean.TYPE is primitive boolean, so a setEnabled(Boolean) overload would not match
		    // here; only the name-and-count fallback could find it.
		    Class[] params = { Boolean.TYPE };
		    setter = getBeanClass().getMethod("setEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(setter == null) setter = findMethod(
		    getBeanClass(), "setEnabled", 1);

		// enabled
		result = new PropertyDescriptor("enabled", getter, setter);
	    } catch(Throwable th) {
		handleException(th);
		// This fallback lets PropertyDescriptor find accessors by naming convention (isEnabled or
		// getEnabled, and setEnabled). If that also throws, the outer catch leaves result null and
		// the attribute settings below are skipped.
		result = new PropertyDescriptor("enabled", getBeanClass());
	    }
	    // These settings apply to whichever descriptor was built, the exact one or the
	    // conventional one.
	    result.setBound(true);
	    result.setDisplayName("_enabled");
	    result.setShortDescription("enabled");
	    // Stored as a named attribute through setValue and read back with getValue("preferred").
	    // It is separate from the flag that setPreferred controls.
	    result.setValue("preferred", new Boolean(true));
	} catch(Throwable th) {
	    handleException(th);
	}
	return result;
    }


    /**
     * Scans the public methods, inherited ones included, and returns the first whose parameter
     * count and name both match, or null if none does. Example: findMethod(JiD2SpinButtons.class,
     * "setEnabled", 1) skips every method with zero or two parameters before comparing names.
     * getMethods returns methods in no fixed order, so with several same-arity overloads the
     * winner is not fixed.
     */
    public static Method findMethod(
        Class beanClass, String methodName, int parameterCount) {
	try {
	    Method[] methods = beanClass.getMethods();
	    for(int i=0; i < methods.length; i++) {
		Method method = methods[i];
		// The count check runs first, so names are compared only for methods of the right arity.
		if(method.getParameterTypes().length != parameterCount) continue;
		if(method.getName().equals(methodName)) return method;
	    }
	} catch(Throwable th) {}
        return null;
    }


    /**
     * Points introspection at the superclass's BeanInfo, so properties, events and methods
     * declared above JiD2SpinButtons are merged with the ones described here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	Class superclass = null;
	try {
	    // Goes through getBeanDescriptor rather than getBeanClass; if that descriptor is null, the
	    // resulting exception makes this method return null.
	    superclass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch(Throwable th) {
	    return null;
	}

	BeanInfo superclassBeanInfo = null;
	try {
	    // The Introspector's answer for the superclass also includes what it finds for that
	    // superclass's own ancestors, so one array element covers the whole chain above.
	    superclassBeanInfo = Introspector.getBeanInfo(superclass);
	} catch(IntrospectionException ex) {
	    // the superclass cannot be introspected, so no additional info is offered
	}

	if(superclassBeanInfo != null) {
	    BeanInfo[] result = new BeanInfo[1];
	    result[0] = superclassBeanInfo;
	    return result;
	}

	// Null tells the Introspector there is no additional info.
	return null;
    }

    /**
     * Fully qualified name of the class that getBeanClass returns; the two must stay in step if
     * the component is renamed or moved.
     */
    public static String getBeanClassName() {
	return "com.ixnemex.util.gui.components.JiD2SpinButtons";
    }
    
    /**
     * The single source of the target class for every bean-side lookup in this class; it is
     * static, so static and instance code share it.
     */
    public static Class getBeanClass() {
	return JiD2SpinButtons.class;
    }

    /**
     * Built fresh on each call with the default name and no customizer; it is null only if
     * construction throws.
     */
    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor result = null;
	try {
	    result = new BeanDescriptor(getBeanClass());
	} catch(Throwable th) {}
        return result;
    }
    
    /**
     * Exactly one event set is reported. If its builder returned null, the array still has length
     * one, with a null element.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
	try {
	    EventSetDescriptor[] result = new EventSetDescriptor[1];
	    // jiD2SpinButtons 
	    result[0] = jiD2SpinButtonsEventSetDescriptor();
	    return result;
	} catch(Throwable th) {
	    handleException(th);
	    return null;
	}
    }


    // Introspection problems are deliberately ignored.
    private void handleException(Throwable th) {
    }


    /**
     * Entries appear in this order: add-listener, main, remove-listener, then the up-button action
     * handler. Any entry can be null when its builder failed, and the array keeps its length of
     * four.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	try {
	    MethodDescriptor[] result = new MethodDescriptor[4];
	    // addJiD2SpinButtonsListener(JiD2SpinButtonsListener)
	    result[0] = addJiD2SpinButtonsListener_comid2techutilguicomponentsJiD2SpinButtonsListenerMethodDescriptor();
	    result[1] = main_javalangString__MethodDescriptor();
	    // removeJiD2SpinButtonsListener(JiD2SpinButtonsListener)
	    result[2] = removeJiD2SpinButtonsListener_comid2techutilguicomponentsJiD2SpinButtonsListenerMethodDescriptor();
	    // upButton_ActionPerformed(java.awt.event.ActionEvent)
	    result[3] = upButton_ActionPerformed_javaawteventActionEventMethodDescriptor();
	    return result;
	} catch(Throwable th) {
	    handleException(th);
	    return null;
	}
    }

    /**
     * Three entries: enabled, then the down-button flag and the up-button flag. Only the first
     * carries the extra attributes.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor[] result = new PropertyDescriptor[3];
	    // enabled
	    result[0] = enabledPropertyDescriptor();
	    result[1] = iD2DownButtonEnabledPropertyDescriptor();
	    result[2] = iD2UpButtonEnabledPropertyDescriptor();
	    return result;
	} catch(Throwable th) {
	    handleException(th);
	    return null;
	}
    }

    /**
     * Describes iD2DownActionPerformed on the listener interface, looked up with an EventObject
     * parameter, and labels it with an ActionEvent-style signature.
     */
    public MethodDescriptor iD2DownActionPerformed_javaawteventActionEventMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2DownActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2DownActionPerformed", 1);


	    // iD2DownActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    // Reached only when one of the constructors succeeded, so result is non-null here. If both
	    // threw, control jumps to the outer catch.
	    result.setDisplayName("iD2DownActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }
    
    /**
     * Same lookup-then-describe sequence as the builder above, for iD2DownButtonActionPerformed on
     * the listener interface.
     */
    public MethodDescriptor iD2DownButtonActionPerformed_javaawteventActionEventMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2DownButtonActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2DownButtonActionPerformed", 1);


	    // iD2DownButtonActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2DownButtonActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }

    /**
     * Same sequence again, for iD2UpActionPerformed on the listener interface.
     */
    public MethodDescriptor iD2UpActionPerformed_javaawteventActionEventMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2UpActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2UpActionPerformed", 1);


	    // iD2UpActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2UpActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }


    /**
     * Builds the iD2DownButtonEnabled property from getID2DownButtonEnabled and
     * setID2DownButtonEnabled(boolean). No bound flag or display attributes are set.
     */
    public PropertyDescriptor iD2DownButtonEnabledPropertyDescriptor() {
	PropertyDescriptor result = null;
	try {
	    try {
		java.lang.reflect.Method getter = null;
		try {
		    Class[] params = {  };
		    getter = getBeanClass().getMethod("getID2DownButtonEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(getter == null) getter = findMethod(
		    getBeanClass(), "getID2DownButtonEnabled", 0);

		java.lang.reflect.Method setter = null;
		try {
		    Class[] params = { Boolean.TYPE };
		    setter = getBeanClass().getMethod("setID2DownButtonEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(setter == null) setter = findMethod(
		    getBeanClass(), "setID2DownButtonEnabled", 1);

		// iD2DownButtonEnabled 
		result = new PropertyDescriptor("iD2DownButtonEnabled", getter, setter);
	    } catch(Throwable th) {
		handleException(th);
		// The convention fallback capitalises only the first letter: "iD2DownButtonEnabled"
		// becomes "ID2DownButtonEnabled", so it looks for isID2DownButtonEnabled or
		// getID2DownButtonEnabled, and setID2DownButtonEnabled.
		result = new PropertyDescriptor("iD2DownButtonEnabled", getBeanClass());
	    }
	} catch(Throwable th) {
	    handleException(th);
	}
	return result;
    }

    /**
     * Listener-interface descriptor for iD2UpButtonActionPerformed, built the same way as the
     * down-button one.
     */
    public MethodDescriptor iD2UpButtonActionPerformed_javaawteventActionEventMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2UpButtonActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2UpButtonActionPerformed", 1);


	    // iD2UpButtonActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2UpButtonActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }


    /**
     * Mirror of the down-button property builder, for the up-button flag.
     */
    public PropertyDescriptor iD2UpButtonEnabledPropertyDescriptor() {
	PropertyDescriptor result = null;
	try {
	    try {
		java.lang.reflect.Method getter = null;
		try {
		    Class[] params = {  };
		    getter = getBeanClass().getMethod("getID2UpButtonEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(getter == null) getter = findMethod(
		    getBeanClass(), "getID2UpButtonEnabled", 0);

		java.lang.reflect.Method setter = null;
		try {
		    Class[] params = { Boolean.TYPE };
		    setter = getBeanClass().getMethod("setID2UpButtonEnabled", params);
		} catch(Throwable th) {handleException(th); }
		if(setter == null) setter = findMethod(
		    getBeanClass(), "setID2UpButtonEnabled", 1);

		// iD2UpButtonEnabled 
		result = new PropertyDescriptor("iD2UpButtonEnabled", getter, setter);
	    } catch(Throwable th) {
		handleException(th);
		// By the same capitalisation rule this resolves getID2UpButtonEnabled or
		// isID2UpButtonEnabled, and setID2UpButtonEnabled.
		result = new PropertyDescriptor("iD2UpButtonEnabled", getBeanClass());
	    }
	} catch(Throwable th) {
	    handleException(th);
	}
	return result;
    }


     /**
      * Assembles the single event set from the four listener-interface method descriptors plus the
      * bean's add and remove registration methods.
      */
     public EventSetDescriptor jiD2SpinButtonsEventSetDescriptor() {
	EventSetDescriptor result = null;
	try {
	    try {
		MethodDescriptor[] methodDescriptors; 
		methodDescriptors = new MethodDescriptor[4];
		// Order here is up, up-button, down-button, down; each entry comes from its own
		// jiD2SpinButtons-prefixed builder.
		methodDescriptors[0]= 
		jiD2SpinButtonsiD2UpActionPerformed_javautilEventObjectMethodEventDescriptor();
		methodDescriptors[1]= 
		jiD2SpinButtonsiD2UpButtonActionPerformed_javautilEventObjectMethodEventDescriptor();
		methodDescriptors[2]= 
		jiD2SpinButtonsiD2DownButtonActionPerformed_javautilEventObjectMethodEventDescriptor();
		methodDescriptors[3]= 
		jiD2SpinButtonsiD2DownActionPerformed_javautilEventObjectMethodEventDescriptor();

		java.lang.reflect.Method addJiD2SpinButtonsListenerMethod = null;
		try {
		Class[] params = { JiD2SpinButtonsListener.class };
		addJiD2SpinButtonsListenerMethod = getBeanClass().getMethod(
		    "addJiD2SpinButtonsListener", params);
		} catch(Throwable th) {handleException(th);}
		// Same exact-then-by-count resolution that the method descriptor builders use.
		if(addJiD2SpinButtonsListenerMethod == null) addJiD2SpinButtonsListenerMethod = findMethod(getBeanClass(), "addJiD2SpinButtonsListener", 1);

		java.lang.reflect.Method removeJiD2SpinButtonsListenerMethod = null;
		try {
		    Class[] params = { JiD2SpinButtonsListener.class };
		    removeJiD2SpinButtonsListenerMethod = getBeanClass().getMethod("removeJiD2SpinButtonsListener", params);
		} catch(Throwable th) {handleException(th);}
		if(removeJiD2SpinButtonsListenerMethod == null) 
		    removeJiD2SpinButtonsListenerMethod = findMethod(getBeanClass(), "removeJiD2SpinButtonsListener", 1);

		// "jiD2SpinButtons" is the event set name tools list. The listener type, the listener
		// method descriptors and the add/remove pair all refer to JiD2SpinButtonsListener.
		result = new EventSetDescriptor("jiD2SpinButtons",
		JiD2SpinButtonsListener.class, methodDescriptors,
		addJiD2SpinButtonsListenerMethod, 
		removeJiD2SpinButtonsListenerMethod);
	    } catch(Throwable th) {
		handleException(th);
		// fall back to resolving the listener methods by name
		String[] listenerMethods = { "iD2UpButtonActionPerformed", "iD2UpActionPerformed", "iD2DownActionPerformed", "iD2DownButtonActionPerformed"};
		result = new EventSetDescriptor(getBeanClass(), 
		"jiD2SpinButtons",
		JiD2SpinButtonsListener.class, listenerMethods,
		"addJiD2SpinButtonsListener", 
		"removeJiD2SpinButtonsListener");
	    }
	} catch(Throwable th) {handleException(th);}	
	return result;
	
    }

    /**
     * Event-set builder for iD2UpButtonActionPerformed, called from
     * jiD2SpinButtonsEventSetDescriptor. It performs the same lookup and labelling as
     * iD2UpButtonActionPerformed_javaawteventActionEventMethodEventDescriptor.
     */
    public MethodDescriptor jiD2SpinButtonsiD2UpButtonActionPerformed_javautilEventObjectMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2UpButtonActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2UpButtonActionPerformed", 1);


	    // iD2UpButtonActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2UpButtonActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }


    /**
     * Event-set builder for iD2UpActionPerformed. Unlike the other three, it sets no display name,
     * so the method's own name is used.
     */
    public MethodDescriptor jiD2SpinButtonsiD2UpActionPerformed_javautilEventObjectMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2UpActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2UpActionPerformed", 1);


	    // iD2UpActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }


    /**
     * Event-set builder for iD2DownActionPerformed, with the same ActionEvent-style display name
     * as its standalone counterpart.
     */
    public MethodDescriptor jiD2SpinButtonsiD2DownActionPerformed_javautilEventObjectMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2DownActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2DownActionPerformed", 1);


	    // iD2DownActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2DownActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }

    /**
     * Event-set builder for iD2DownButtonActionPerformed, built the same way as the other three.
     */
    public MethodDescriptor jiD2SpinButtonsiD2DownButtonActionPerformed_javautilEventObjectMethodEventDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.util.EventObject.class};
	        method = JiD2SpinButtonsListener.class.getMethod(
		    "iD2DownButtonActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        JiD2SpinButtonsListener.class, "iD2DownButtonActionPerformed", 1);


	    // iD2DownButtonActionPerformed(java.util.EventObject) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	    result.setDisplayName("iD2DownButtonActionPerformed(java.awt.event.ActionEvent)");


	} catch(Throwable th) {handleException(th);}
	
	return result;

    }


    /**
     * Describes the bean's own upButton_ActionPerformed handler, looked up with an exact
     * ActionEvent parameter.
     */
    public MethodDescriptor upButton_ActionPerformed_javaawteventActionEventMethodDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { java.awt.event.ActionEvent.class};
	        method = getBeanClass().getMethod("upButton_ActionPerformed", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        getBeanClass(), "upButton_ActionPerformed", 1);


	    // upButton_ActionPerformed(java.awt.event.ActionEvent) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("actionEvent");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	} catch(Throwable th) {handleException(th);}
	
	return result;

    }

    /**
     * Describes the static main(String[]) entry point. getMethod also returns public static
     * methods, so main is listed among the instance methods.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { String[].class };
	        method = getBeanClass().getMethod("main", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        getBeanClass(), "main", 1);


	    // main(java.lang.String[]) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("args");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	} catch(Throwable th) {handleException(th);}
	
	return result;

    }

    /**
     * Counterpart of the add-listener builder; its parameter is also labelled newListener.
     */
    public MethodDescriptor removeJiD2SpinButtonsListener_comid2techutilguicomponentsJiD2SpinButtonsListenerMethodDescriptor() {
	MethodDescriptor result = null;
        try {
	    java.lang.reflect.Method method = null;
	    try {
	        Class[] params = { JiD2SpinButtonsListener.class };
	        method = getBeanClass().getMethod("removeJiD2SpinButtonsListener", params);
	    } catch(Throwable th) {handleException(th); }
	    if(method == null) method = findMethod(
	        getBeanClass(), "removeJiD2SpinButtonsListener", 1);


	    // removeJiD2SpinButtonsListener(JiD2SpinButtonsListener) 
	    try {	
		ParameterDescriptor[] params = {
		    new ParameterDescriptor() };
		params[0].setName("arg1");
	        params[0].setDisplayName("newListener");
		result = new MethodDescriptor(method, params);
	    } catch(Throwable th) {handleException(th); 
		result = new MethodDescriptor(method);
	    }

	} catch(Throwable th) {handleException(th);}
	
	return result;

    }

}
