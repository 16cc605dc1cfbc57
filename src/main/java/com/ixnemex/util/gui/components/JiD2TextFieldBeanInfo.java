/*
 * Describes JiD2TextField to JavaBeans introspection, with no properties or events of its own and
 * main(String[]) as its only bean method. The superclass's introspected info is offered as
 * additional BeanInfo. The bean class is loaded by name on first need and cached in a static field
 * that getBeanClass and getBeanDescriptor share.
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

public class JiD2TextFieldBeanInfo
	extends SimpleBeanInfo {
		/**
		 * Null until the first call to getBeanClass or getBeanDescriptor loads it through
		 * classForName.
		 */
		static Class textFieldClass;
/**
 * find method by name and count of params
 */
public static Method findMethod(Class cls, String str, int args) {
	try {
		Method mth[] = cls.getMethods();
		for (int i=0; i<mth.length; i++) {
			if ( mth[i].getParameterTypes().length == args &&
					mth[i].getName().equals(str))
				return mth[i];
		}
		
	} catch (Throwable t) {;}
	return null;
}
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo bi = null;
	Class superClass = null;
	try {
		// If the descriptor is null because loading the class failed, the resulting exception is
		// caught and no additional info is offered.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable exc) {
		return null;
	}
	try {
		bi = Introspector.getBeanInfo(superClass);
	} catch (IntrospectionException e) {;}
	if (bi!=null) {
		BeanInfo result[] = { bi };
		return result;
	} else
		return null;
}
public static Class getBeanClass() {
	if (textFieldClass == null) {
		textFieldClass = classForName("com.ixnemex.util.gui.components.JiD2TextField");
	}
	return textFieldClass;
}
public static String getBeanClassName() {
	return "com.ixnemex.util.gui.components.JiD2TextField";
}
public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor result = null;
	try {
		// Reuses the cached class or loads and caches it inline; a NoClassDefFoundError from
		// classForName is swallowed, and the descriptor stays null.
		result = new BeanDescriptor(
			textFieldClass != null?
				textFieldClass:
				(textFieldClass = classForName("com.ixnemex.util.gui.components.JiD2TextField")));
	} catch (Throwable t){;}
	return result;
}
public EventSetDescriptor[] getEventSetDescriptors() {
	try {
		return 
			new EventSetDescriptor[] {
				};
	} catch (Throwable t) {
		handleException(t);
		return null;
	}
}
public MethodDescriptor[] getMethodDescriptors() {
	try {
		return 
			new MethodDescriptor[] {
				main_javalangString__MethodDescriptor()
			};
	} catch (Throwable t) {
		handleException(t);
		return null;
	}
}
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		return 
			new PropertyDescriptor[] {
				};
	} catch (Throwable t) {
		handleException(t);
		return null;
	}
}
private void handleException(Throwable e) {;}
public MethodDescriptor main_javalangString__MethodDescriptor() {
	MethodDescriptor result = null;
	try {
		Method mthd = null;
		try {
			Class[]  params = {
				String[].class
				};
			// Exact lookup first; on failure the fallback accepts any public main with one
			// parameter. If building parameter names fails, a plain descriptor is still returned.
			mthd = getBeanClass().getMethod("main", params);
		} catch (Throwable t) {
			handleException(t);
			mthd = findMethod(getBeanClass(), "main", 1);
		}
		ParameterDescriptor[] paramDescripts = null;
		try {
			ParameterDescriptor param0 = new ParameterDescriptor();
			{
				param0.setName("arg1");
				param0.setDisplayName("args");
			}
			paramDescripts = new ParameterDescriptor[] { param0 };
			result = new MethodDescriptor(mthd, paramDescripts);
		} catch (Throwable t) {
			handleException(t);
			result = new MethodDescriptor(mthd);
		}
	} catch (Throwable t) {
		handleException(t);
	}
	return result;
}
static Class classForName(String s) {
	try {
		return Class.forName(s);
	} catch (ClassNotFoundException e) {
		// Rethrows a missing class as a NoClassDefFoundError with the same message; the Throwable
		// catches in the descriptor methods still absorb this Error.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
