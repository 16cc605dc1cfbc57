/*
 * Describes JiD2PasswordField to JavaBeans introspection. It declares no properties or events of
 * its own and exposes main(String[]) and setEnabled(boolean) as bean methods.
 * getAdditionalBeanInfo hands back the superclass's introspected info. Each method descriptor is
 * built by an exact reflective lookup, with a fallback search by name and parameter count.
 * Failures at any step are swallowed, so callers see null instead of an exception.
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

public class JiD2PasswordFieldBeanInfo 
	extends SimpleBeanInfo {
/**
 * Returns the first public method, inherited ones included, whose name equals str and whose
 * parameter count equals i, or null if none matches. When overloads share the same arity, the pick
 * depends on the order of getMethods().
 */
public static Method findMethod(Class cls, String str, int i) {
	try {
		Method[] m = cls.getMethods();
		for (int j = 0; j < m.length; j++) {
			if (m[j].getParameterTypes().length == i &&
				m[j].getName().equals(str))
				return m[j];
		}
	} catch (Throwable t) {
		;
	}
	return null;
}
public BeanInfo[] getAdditionalBeanInfo() {
	BeanInfo bi = null;
	Class superClass = null;
	try {
		// Throws if getBeanDescriptor returned null; the catch then returns null, so no additional
		// info is offered.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable exc) {
		return null;
	}
	try {
		// The superclass's introspected info becomes the single additional BeanInfo; an
		// IntrospectionException leaves bi null, and the method returns null.
		bi = Introspector.getBeanInfo(superClass);
	} catch (IntrospectionException e) {;}
	if (bi!=null) {
		BeanInfo result[] = { bi };
		return result;
	} else
		return null;
}
public static Class getBeanClass() {
	return JiD2PasswordField.class;
}
public static String getBeanClassName() {
	return "com.ixnemex.util.gui.components.JiD2PasswordField";
}
public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor result = null;
	try {
		result = new BeanDescriptor(
			JiD2PasswordField.class);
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
				main_javalangString__MethodDescriptor(),
				setEnabled_booleanMethodDescriptor()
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
			// Exact lookup by signature first; if it throws, the fallback takes any public main
			// method with one parameter.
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
			// If building the parameter descriptor fails, the catch below still yields a
			// descriptor, just without parameter names. If that also throws, the outer catch
			// leaves result null.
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
public MethodDescriptor setEnabled_booleanMethodDescriptor() {
	MethodDescriptor result = null;
	try {
		Method mthd = null;
		try {
			Class[]  params = {
				Boolean.TYPE
				};
			mthd = getBeanClass().getMethod("setEnabled", params);
		} catch (Throwable t) {
			handleException(t);
			mthd = findMethod(getBeanClass(), "setEnabled", 1);
		}
		ParameterDescriptor[] paramDescripts = null;
		try {
			ParameterDescriptor param0 = new ParameterDescriptor();
			{
				param0.setName("enabled");
				param0.setDisplayName("setEnabled");
				param0.setShortDescription("setEnabled");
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
}
