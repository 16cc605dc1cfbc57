/*
 * Describes the TimeSpanModifier component to the JavaBeans Introspector: the bean itself, eleven
 * properties, thirty-six methods, one event set and, as additional information, the BeanInfo of
 * the bean's superclass. Each descriptor builder first resolves its Method by exact signature with
 * getMethod. If that fails, it falls back to findMethod, which matches only the name and the
 * parameter count, and then it wraps the result in a descriptor. Every failure inside a builder
 * goes to handleException, which does nothing, so a builder returns null instead of throwing. The
 * aggregate getters call the builders in a fixed order and return the arrays as built, so those
 * arrays can hold null entries. Nothing is cached here, and every call builds fresh descriptors.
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
 * This class is a BeanInfo class which shows the information of the TimeSpanModifier class.
 */
public class TimeSpanModifierBeanInfo extends SimpleBeanInfo {

    /**
     * Builds the descriptor for the one-argument listener registration method. The exact lookup
     * asks for a TimeSpanModifierListener parameter. If that signature is absent, or a class
     * cannot be loaded, the fallback takes the first public method of this name with one
     * parameter, whatever that parameter's type. timeSpanModifierEventSetDescriptor looks up the
     * same Method again on its own.
     */
    public MethodDescriptor addTimeSpanModifierListener_comid2techutilguicomponentsTimeSpanModifierListenerMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "addTimeSpanModifierListener";
            try {
                Class[] params = { TimeSpanModifierListener.class };
                // getMethod sees only public methods, inherited ones included. It throws
                // NoSuchMethodException when no method has exactly these parameter types, and that
                // exception is what sends control to the fallback.
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                // The fallback may return null. That null is carried forward and makes the
                // descriptor construction below fail.
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                // arg1 is a positional label. The display name on the next line is the text
                // builder tools show for the argument.
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newListener"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                // Retries without parameter metadata. If meth is null, this constructor fails as
                // well, and the outer catch leaves mdesc null.
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            // Reached when the bare construction also failed. The method then returns the null it
            // started with.
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes collapsUnit, which takes a javax.swing.JComponent labelled comp. Apart from the
     * name, the parameter type and the display name, it follows the same exact-then-fallback
     * pattern as the listener registration builder above.
     */
    public MethodDescriptor collapsUnit_comsunjavaswingJComponentMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "collapsUnit";
            try {
                Class[] params = { javax.swing.JComponent.class };
                // getMethod compares parameter types exactly. A method declared with a JComponent
                // subclass as its parameter would not match here and could be found only by the
                // count-based fallback.
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("comp"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound currentUnit property from getCurrentUnit and
     * setCurrentUnit(JiD2DateUnitPanel). Each accessor is resolved independently, with its own
     * fallback, before one descriptor is built from the pair.
     */
    public PropertyDescriptor currentUnitPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getCurrentUnit";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    // A null reader left by this fallback still reaches the constructor below,
                    // together with whatever writer was found.
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setCurrentUnit";
                try {
                    Class[] params = { JiD2DateUnitPanel.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                // The three-argument constructor checks that the getter's return type agrees with
                // the setter's parameter type, and it throws IntrospectionException if they
                // differ. A mismatch, for example after a count-based fallback picked another
                // overload, sends control to the name-based constructor below.
                pdesc = new PropertyDescriptor("currentUnit", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                // This constructor searches the bean class itself for isCurrentUnit or
                // getCurrentUnit, and for setCurrentUnit. It throws when it finds no usable pair,
                // which leaves pdesc null.
                pdesc = new PropertyDescriptor("currentUnit", getBeanClass()); //$NON-NLS-1$
            }
            // This call sits outside the inner try, so it throws when both constructions failed
            // and pdesc is null; the outer catch turns that into a null return. Marking the
            // property bound tells tools to expect a PropertyChangeEvent when its value changes.
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes days_FocusGained, which takes a java.util.EventObject labelled newEvent. The
     * hours, minutes, months, seconds, weeks and years variants further down differ only in the
     * method name they look up.
     */
    public MethodDescriptor days_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "days_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                // The lookup asks for EventObject itself. A handler declared with a narrower event
                // type, such as FocusEvent, would be found only by the count-based fallback.
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound daysNotIncluded property from getDaysNotIncluded and
     * setDaysNotIncluded(boolean). The exact lookup uses the get prefix for the getter, even
     * though the setter takes a boolean.
     */
    public PropertyDescriptor daysNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getDaysNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setDaysNotIncluded";
                try {
                    // boolean.class is the primitive type. A setter declared with
                    // java.lang.Boolean would not match exactly and would be reached only through
                    // the fallback.
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                // The type check inside this constructor requires getDaysNotIncluded to return
                // primitive boolean, because that is the setter's parameter type.
                pdesc = new PropertyDescriptor("daysNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                // For a boolean property, this constructor tries isDaysNotIncluded before
                // getDaysNotIncluded. It can therefore resolve a getter that the exact lookup
                // never asked for.
                pdesc = new PropertyDescriptor("daysNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes the down button's action handler, which takes an EventObject labelled newEvent.
     * upButtonActionPerformed further down is built the same way.
     */
    public MethodDescriptor downButtonActionPerformed_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "downButtonActionPerformed";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the enabled property from isEnabled and setEnabled(boolean). Unlike the other ten
     * properties, it also gets a short description and a preferred attribute.
     */
    public PropertyDescriptor enabledPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "isEnabled";
                try {
                    Class[] params = {};
                    // getMethod includes inherited public methods, so isEnabled resolves even when
                    // the bean class inherits it instead of declaring it.
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setEnabled";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                // isEnabled must return primitive boolean to match setEnabled's parameter, or the
                // constructor throws and the name-based constructor below is tried.
                pdesc = new PropertyDescriptor("enabled", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("enabled", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
            // The short description is text that tools may show next to the property in a property
            // sheet.
            pdesc.setShortDescription("Disable or enable the component"); //$NON-NLS-1$
            // Stores a named attribute under the key preferred in the descriptor's generic value
            // table. Tools read it back with getValue("preferred").
            pdesc.setValue("preferred", new Boolean(true)); //$NON-NLS-1$
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes findAndSetFirst, which takes no arguments. The exact lookup therefore passes an
     * empty type array, and the descriptor gets an empty parameter list.
     */
    public MethodDescriptor findAndSetFirstMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "findAndSetFirst";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                // With a count of zero, the fallback can match only a no-argument method of this
                // name.
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                // An empty ParameterDescriptor array matches the method's zero parameters. The
                // getters further down use the same shape.
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Gets the <code>Method</code> to access <code>methName</code> with <code>parameterCount</code>
     * parameters from the Class in <code>methodClass</code>. Returns null if such a method does
     * not exist.
     * 
     * @param methodClass The class from which to extract the given method
     * @param methName The name of the method that should be accessed
     * @param parameterCount The number of parameters in methName
     * @return The <code>Method</code> which accesses methName
     */
    public static Method findMethod(Class methodClass, String methName, int parameterCount) {
        // Every failure, such as a null methodClass or a class that cannot be loaded while its
        // methods are listed, yields null instead of an exception.
        try {
            // getMethods lists only public methods, inherited ones included, in no particular
            // order. When two public overloads share a name and a parameter count, which one is
            // returned is not fixed.
            Method[] methods = methodClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method meth = methods[i];
                Class[] methodParams = meth.getParameterTypes();
                // Parameter types are ignored. For example, findMethod(getBeanClass(), "setTime",
                // 1) returns the first public one-argument setTime in the array, whatever type it
                // accepts.
                if (methodParams.length == parameterCount)
                    if (meth.getName().equals(methName))
                        return meth;
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns the superclass's BeanInfo in a one-element array, so the Introspector can combine
     * inherited features with those described here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo superClassBeanInfo = null;
        Class beansSuperClass = null;
        try {
            // getBeanDescriptor can return null. getBeanClass then throws NullPointerException
            // here, and the catch turns that into a null result.
            beansSuperClass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable e) {
            return null;
        }
        try {
            // The Introspector caches BeanInfo per class, so repeated calls for the same
            // superclass do not repeat the full analysis. An IntrospectionException is swallowed,
            // and superClassBeanInfo stays null.
            superClassBeanInfo = Introspector.getBeanInfo(beansSuperClass);
        } catch (IntrospectionException ie) {
        }
        // Null means there is no additional BeanInfo. Returning null tells the Introspector there
        // is nothing extra to combine.
        if (superClassBeanInfo != null) {
            // Return the BeanInfo for the superclass.
            BeanInfo[] bbi = new BeanInfo[1];
            bbi[0] = superClassBeanInfo;
            return bbi;
        } else {
            return null;
        }
    }

    /**
     * Returns the TimeSpanModifier class. If the class cannot be loaded, the NoClassDefFoundError
     * propagates out of this method, and callers' catch blocks absorb it.
     */
    public static Class getBeanClass() {
        // Being static, this one class reference serves every builder and every findMethod
        // fallback in the class.
        return TimeSpanModifier.class;
    }

    /**
     * Must stay in step with the class literal in getBeanClass and getBeanDescriptor, because
     * nothing derives one from the other.
     */
    public static String getBeanClassName() {
        return "com.ixnemex.util.gui.components.TimeSpanModifier";
    }

    /**
     * Builds a BeanDescriptor with no customizer class, so the descriptor's name comes from the
     * class's simple name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bdesc = null;
        try {

            // Names the bean class inline instead of calling getBeanClass.
            bdesc = new BeanDescriptor(TimeSpanModifier.class);
        } catch (Throwable ex) {
        }
        // Null comes back only if construction threw. getAdditionalBeanInfo then returns null as
        // well.
        return bdesc;
    }

    /**
     * Describes getCurrentUnit as a plain method. This is separate from the currentUnit property
     * descriptor, which looks up the same getter again on its own.
     */
    public MethodDescriptor getCurrentUnitMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getCurrentUnit";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes getDaysNotIncluded with no parameters. The hours, minutes, months, seconds, weeks
     * and years getters repeat this shape with only the name changed.
     */
    public MethodDescriptor getDaysNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getDaysNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Exposes exactly one event set, timeSpanModifier. If its builder returned null, the array
     * still has length one and holds that null.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor[] eventSets = new EventSetDescriptor[] { timeSpanModifierEventSetDescriptor() };
            return eventSets;
        } catch (Throwable t) {
            // The builder catches its own failures, so this catch is a last guard. Returning null
            // after it lets the Introspector analyse the bean's events by itself.
            handleException(t);
        }
        return null;
    }

    /**
     * Zero-argument lookup for getHoursNotIncluded. The hoursNotIncluded property descriptor
     * resolves the same getter separately.
     */
    public MethodDescriptor getHoursNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getHoursNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the reader of lastRecordedTime. The matching writer takes a TimeSpan, as the
     * setLastRecordedTime builder shows.
     */
    public MethodDescriptor getLastRecordedTimeMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getLastRecordedTime";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Lists thirty-six method descriptors in alphabetical order of method name, the static main
     * included. isEnabled and setEnabled appear only through the enabled property, not in this
     * list.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // Every builder runs before the array exists, so the array keeps one slot per builder
            // even when some lookups failed.
            MethodDescriptor[] methods = new MethodDescriptor[] {
                    addTimeSpanModifierListener_comid2techutilguicomponentsTimeSpanModifierListenerMethodDescriptor(),
                    collapsUnit_comsunjavaswingJComponentMethodDescriptor(), days_FocusGained_javautilEventObjectMethodDescriptor(),
                    downButtonActionPerformed_javautilEventObjectMethodDescriptor(),
                    findAndSetFirstMethodDescriptor(), getCurrentUnitMethodDescriptor(),
                    getDaysNotIncludedMethodDescriptor(), getHoursNotIncludedMethodDescriptor(),
                    getLastRecordedTimeMethodDescriptor(), getMinutesNotIncludedMethodDescriptor(),
                    getMonthsNotIncludedMethodDescriptor(), getSecondsNotIncludedMethodDescriptor(),
                    getTimeMethodDescriptor(), getWeeksNotIncludedMethodDescriptor(),
                    getYearsNotIncludedMethodDescriptor(), goBactToOldMethodDescriptor(),
                    hasTimeChanged_comid2techutiltimeTimeSpanMethodDescriptor(), hours_FocusGained_javautilEventObjectMethodDescriptor(),
                    main_javalangString__MethodDescriptor(), minutes_FocusGained_javautilEventObjectMethodDescriptor(),
                    months_FocusGained_javautilEventObjectMethodDescriptor(),
                    removeTimeSpanModifierListener_comid2techutilguicomponentsTimeSpanModifierListenerMethodDescriptor(),
                    seconds_FocusGained_javautilEventObjectMethodDescriptor(), setCurrentUnit_comid2techutilguicomponentsJiD2DateUnitPanelMethodDescriptor(),
                    setDaysNotIncluded_booleanMethodDescriptor(), setHoursNotIncluded_booleanMethodDescriptor(),
                    setLastRecordedTime_comid2techutiltimeTimeSpanMethodDescriptor(), setMinutesNotIncluded_booleanMethodDescriptor(),
                    setMonthsNotIncluded_booleanMethodDescriptor(), setSecondsNotIncluded_booleanMethodDescriptor(),
                    setTime_comid2techutiltimeTimeSpanMethodDescriptor(), setWeeksNotIncluded_booleanMethodDescriptor(),
                    setYearsNotIncluded_booleanMethodDescriptor(),
                    upButtonActionPerformed_javautilEventObjectMethodDescriptor(), weeks_FocusGained_javautilEventObjectMethodDescriptor(),
                    years_FocusGained_javautilEventObjectMethodDescriptor() };
            // Slots for methods that could not be resolved hold null. The array is returned as is,
            // without filtering.
            return methods;
        } catch (Throwable t) {
            // Returning null after this catch lets the Introspector find the bean's methods by
            // plain reflection.
            handleException(t);
        }
        return null;
    }

    /**
     * Describes the zero-argument getMinutesNotIncluded. It is resolved independently of the
     * minutesNotIncluded property descriptor.
     */
    public MethodDescriptor getMinutesNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getMinutesNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the zero-argument getMonthsNotIncluded. Its setter counterpart takes a primitive
     * boolean.
     */
    public MethodDescriptor getMonthsNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getMonthsNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Returns eleven property descriptors in alphabetical order of property name. Each one is
     * built fresh and may be null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor[] properties = new PropertyDescriptor[] {
                    currentUnitPropertyDescriptor(), daysNotIncludedPropertyDescriptor(),
                    enabledPropertyDescriptor(), hoursNotIncludedPropertyDescriptor(),
                    lastRecordedTimePropertyDescriptor(), minutesNotIncludedPropertyDescriptor(),
                    monthsNotIncludedPropertyDescriptor(), secondsNotIncludedPropertyDescriptor(),
                    timePropertyDescriptor(), weeksNotIncludedPropertyDescriptor(),
                    yearsNotIncludedPropertyDescriptor() };
            return properties;
        } catch (Throwable t) {
            // Returning null after this catch lets the Introspector find properties by their get,
            // is and set naming patterns.
            handleException(t);
        }
        return null;
    }

    /**
     * Describes the zero-argument getSecondsNotIncluded. The same lookup also feeds the
     * secondsNotIncluded property.
     */
    public MethodDescriptor getSecondsNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getSecondsNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes getTime, the reader of the time property, whose writer takes a TimeSpan.
     */
    public MethodDescriptor getTimeMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getTime";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                // If getTime has been overloaded, a count of zero still picks only the no-argument
                // form.
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the zero-argument getWeeksNotIncluded. It is built the same way as the other
     * NotIncluded getters.
     */
    public MethodDescriptor getWeeksNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getWeeksNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the zero-argument getYearsNotIncluded, the last of the seven NotIncluded getters.
     */
    public MethodDescriptor getYearsNotIncludedMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "getYearsNotIncluded";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the zero-argument goBactToOld. The exact lookup and the fallback both compare
     * names with equals, so this string must match the bean's method name character for character.
     */
    public MethodDescriptor goBactToOldMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "goBactToOld";
            try {
                Class[] params = {};
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 0);
            }
            try {
                ParameterDescriptor[] params = {};
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Every builder's catch blocks call this method. It receives each failure, including the
     * NoSuchMethodException that comes before each fallback.
     */
    private void handleException(Throwable t) {
        // Introspection problems are silently ignored.
    }

    /**
     * The hasTimeChanged lookup expects a single com.ixnemex.util.time.TimeSpan argument.
     */
    public MethodDescriptor hasTimeChanged_comid2techutiltimeTimeSpanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "hasTimeChanged";
            try {
                Class[] params = { com.ixnemex.util.time.TimeSpan.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                // With a count of one, this fallback accepts any one-argument hasTimeChanged,
                // whatever its argument type.
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                // cTime is only the display name tools show for the argument.
                params[0].setDisplayName("cTime"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes hours_FocusGained, which takes an EventObject labelled newEvent. It has the same
     * shape as the days handler above.
     */
    public MethodDescriptor hours_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "hours_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound hoursNotIncluded property from getHoursNotIncluded and
     * setHoursNotIncluded(boolean).
     */
    public PropertyDescriptor hoursNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getHoursNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setHoursNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                // If the getter and setter types disagree, the name-based constructor below is
                // tried, and that one prefers isHoursNotIncluded.
                pdesc = new PropertyDescriptor("hoursNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("hoursNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Builds the bound lastRecordedTime property from getLastRecordedTime and
     * setLastRecordedTime(TimeSpan).
     */
    public PropertyDescriptor lastRecordedTimePropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getLastRecordedTime";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setLastRecordedTime";
                try {
                    // The setter's parameter is the TimeSpan class named in full.
                    // getLastRecordedTime must return that same type for the three-argument
                    // constructor to succeed.
                    Class[] params = { com.ixnemex.util.time.TimeSpan.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("lastRecordedTime", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("lastRecordedTime", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Looks up the static main method by its String[] signature.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "main";
            try {
                // String[].class is the array type, so the exact lookup matches main(String[]).
                // getMethod also finds static public methods, so main being static makes no
                // difference.
                Class[] params = { String[].class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                // args is only the label that tools show for the array argument.
                params[0].setDisplayName("args"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes minutes_FocusGained, which takes an EventObject labelled newEvent, like the other
     * focus handlers.
     */
    public MethodDescriptor minutes_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "minutes_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound minutesNotIncluded property from getMinutesNotIncluded and
     * setMinutesNotIncluded(boolean).
     */
    public PropertyDescriptor minutesNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getMinutesNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setMinutesNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("minutesNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("minutesNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes months_FocusGained, which takes an EventObject labelled newEvent.
     */
    public MethodDescriptor months_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "months_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound monthsNotIncluded property from getMonthsNotIncluded and
     * setMonthsNotIncluded(boolean).
     */
    public PropertyDescriptor monthsNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getMonthsNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setMonthsNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("monthsNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("monthsNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Mirrors the add-listener builder for the removal method, and its parameter is also labelled
     * newListener. The event set builder looks up this Method again on its own.
     */
    public MethodDescriptor removeTimeSpanModifierListener_comid2techutilguicomponentsTimeSpanModifierListenerMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "removeTimeSpanModifierListener";
            try {
                Class[] params = { TimeSpanModifierListener.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newListener"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes seconds_FocusGained, which takes an EventObject labelled newEvent.
     */
    public MethodDescriptor seconds_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "seconds_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound secondsNotIncluded property from getSecondsNotIncluded and
     * setSecondsNotIncluded(boolean).
     */
    public PropertyDescriptor secondsNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getSecondsNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setSecondsNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("secondsNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("secondsNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes setCurrentUnit, whose JiD2DateUnitPanel argument is labelled currentUnit. The
     * currentUnit property resolves the same setter on its own.
     */
    public MethodDescriptor setCurrentUnit_comid2techutilguicomponentsJiD2DateUnitPanelMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setCurrentUnit";
            try {
                Class[] params = { JiD2DateUnitPanel.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("currentUnit"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setDaysNotIncluded, which takes a primitive boolean. The hours, minutes, months,
     * seconds, weeks and years setters below share this shape.
     */
    public MethodDescriptor setDaysNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setDaysNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("daysNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setHoursNotIncluded with one boolean argument. Its display name is the property
     * name.
     */
    public MethodDescriptor setHoursNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setHoursNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("hoursNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setLastRecordedTime with a TimeSpan argument. This is the same signature the
     * lastRecordedTime property uses for its writer.
     */
    public MethodDescriptor setLastRecordedTime_comid2techutiltimeTimeSpanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setLastRecordedTime";
            try {
                Class[] params = { com.ixnemex.util.time.TimeSpan.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("lastRecordedTime"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setMinutesNotIncluded with one boolean argument, labelled minutesNotIncluded.
     */
    public MethodDescriptor setMinutesNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setMinutesNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("minutesNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setMonthsNotIncluded with one boolean argument, labelled monthsNotIncluded.
     */
    public MethodDescriptor setMonthsNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setMonthsNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("monthsNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setSecondsNotIncluded with one boolean argument, labelled secondsNotIncluded.
     */
    public MethodDescriptor setSecondsNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setSecondsNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("secondsNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setTime, whose TimeSpan argument is labelled timeSpan. The time property uses the
     * same signature as its writer.
     */
    public MethodDescriptor setTime_comid2techutiltimeTimeSpanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setTime";
            try {
                Class[] params = { com.ixnemex.util.time.TimeSpan.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("timeSpan"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setWeeksNotIncluded with one boolean argument, labelled weeksNotIncluded.
     */
    public MethodDescriptor setWeeksNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setWeeksNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("weeksNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes setYearsNotIncluded with one boolean argument, labelled yearsNotIncluded.
     */
    public MethodDescriptor setYearsNotIncluded_booleanMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "setYearsNotIncluded";
            try {
                Class[] params = { boolean.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("yearsNotIncluded"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound time property from getTime and setTime(TimeSpan).
     */
    public PropertyDescriptor timePropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getTime";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setTime";
                try {
                    Class[] params = { com.ixnemex.util.time.TimeSpan.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("time", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                // This constructor looks for getTime (or isTime) by name, then for a one-argument
                // setTime whose parameter type equals the reader's return type.
                pdesc = new PropertyDescriptor("time", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Builds the timeSpanModifier event set from three parts: the TimeSpanModifierListener
     * interface, its single listener method timeCaretUpdate, and the add and remove registration
     * methods on the bean class.
     */
    public EventSetDescriptor timeSpanModifierEventSetDescriptor() {
        EventSetDescriptor esd = null;
        try {
            try {
                // The listener method's descriptor comes from its own builder and is null if
                // timeCaretUpdate could not be resolved.
                MethodDescriptor[] methodDescriptors = new MethodDescriptor[] { timeSpanModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor() };
                Method addListenerMethod = null;
                String addListenerMethName = "addTimeSpanModifierListener";
                try {
                    Class[] params = { TimeSpanModifierListener.class };
                    addListenerMethod = getBeanClass().getMethod(addListenerMethName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    addListenerMethod = findMethod(getBeanClass(), addListenerMethName, 1);
                }
                Method removeListenerMethod = null;
                String removeListenerMethName = "removeTimeSpanModifierListener";
                try {
                    Class[] params = { TimeSpanModifierListener.class };
                    removeListenerMethod = getBeanClass().getMethod(removeListenerMethName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    removeListenerMethod = findMethod(getBeanClass(), removeListenerMethName, 1);
                }
                // timeSpanModifier is the name tools use for this group of events. The add and
                // remove methods are the ones found just above.
                esd = new EventSetDescriptor("timeSpanModifier", //$NON-NLS-1$
                        TimeSpanModifierListener.class, methodDescriptors, addListenerMethod,
                        removeListenerMethod);
            } catch (Throwable ex) {
                handleException(ex);
                String[] listenerMethodNames = { "timeCaretUpdate" }; //$NON-NLS-1$
                // This constructor resolves the listener method and both registration methods by
                // name alone. If any of them is missing, it throws, and the outer catch leaves esd
                // null.
                esd = new EventSetDescriptor(getBeanClass(), "timeSpanModifier", //$NON-NLS-1$
                        TimeSpanModifierListener.class, listenerMethodNames,
                        "addTimeSpanModifierListener", "removeTimeSpanModifierListener"); //$NON-NLS-1$
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return esd;
    }

    /**
     * Unlike every other method builder here, this one looks up its method on the
     * TimeSpanModifierListener interface, not on the bean class. Its descriptor is used only by
     * the event set builder and does not appear in getMethodDescriptors.
     */
    public MethodDescriptor timeSpanModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "timeCaretUpdate";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = TimeSpanModifierListener.class.getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                // The fallback also searches the listener interface, and it accepts any
                // one-argument timeCaretUpdate.
                meth = findMethod(TimeSpanModifierListener.class, methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes the up button's action handler, which takes an EventObject labelled newEvent. It
     * mirrors downButtonActionPerformed.
     */
    public MethodDescriptor upButtonActionPerformed_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "upButtonActionPerformed";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Describes weeks_FocusGained, which takes an EventObject labelled newEvent.
     */
    public MethodDescriptor weeks_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "weeks_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound weeksNotIncluded property from getWeeksNotIncluded and
     * setWeeksNotIncluded(boolean).
     */
    public PropertyDescriptor weeksNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getWeeksNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setWeeksNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("weeksNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("weeksNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }

    /**
     * Describes years_FocusGained, which takes an EventObject labelled newEvent. It is the last of
     * the seven focus handler builders.
     */
    public MethodDescriptor years_FocusGained_javautilEventObjectMethodDescriptor() {
        MethodDescriptor mdesc = null;
        try {
            Method meth = null;
            String methName = "years_FocusGained";
            try {
                Class[] params = { java.util.EventObject.class };
                meth = getBeanClass().getMethod(methName, params);
            } catch (Throwable ex) {
                handleException(ex);
                meth = findMethod(getBeanClass(), methName, 1);
            }
            try {
                ParameterDescriptor[] params = { new ParameterDescriptor() };
                params[0].setName("arg1"); //$NON-NLS-1$
                params[0].setDisplayName("newEvent"); //$NON-NLS-1$
                mdesc = new MethodDescriptor(meth, params);
            } catch (Throwable ex) {
                handleException(ex);
                mdesc = new MethodDescriptor(meth);
            }
        } catch (Throwable ex) {
            handleException(ex);
        }
        return mdesc;
    }

    /**
     * Builds the bound yearsNotIncluded property from getYearsNotIncluded and
     * setYearsNotIncluded(boolean).
     */
    public PropertyDescriptor yearsNotIncludedPropertyDescriptor() {
        PropertyDescriptor pdesc = null;
        try {
            try {
                Method readMeth = null;
                String methName = "getYearsNotIncluded";
                try {
                    Class[] params = {};
                    readMeth = getBeanClass().getMethod(methName, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    readMeth = findMethod(getBeanClass(), methName, 0);
                }
                Method writeMeth = null;
                String methName2 = "setYearsNotIncluded";
                try {
                    Class[] params = { boolean.class };
                    writeMeth = getBeanClass().getMethod(methName2, params);
                } catch (Throwable ex) {
                    handleException(ex);
                    writeMeth = findMethod(getBeanClass(), methName2, 1);
                }
                pdesc = new PropertyDescriptor("yearsNotIncluded", readMeth, writeMeth); //$NON-NLS-1$
            } catch (Throwable ex) {
                handleException(ex);
                pdesc = new PropertyDescriptor("yearsNotIncluded", getBeanClass()); //$NON-NLS-1$
            }
            // If both constructions above failed, pdesc is null. This call then throws, and the
            // method returns null.
            pdesc.setBound(true);
        } catch (Throwable ex) {
            handleException(ex);
        }
        return pdesc;
    }
}
