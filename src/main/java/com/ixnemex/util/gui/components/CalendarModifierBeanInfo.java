/*
 * Supplies JavaBeans introspection metadata for CalendarModifier: one listener event set, eight
 * method descriptors and six bound property descriptors. Each builder first looks up its method by
 * exact signature through reflection. If that fails, findMethod picks a method by name and
 * argument count. If building the descriptor still fails, a name-based descriptor constructor is
 * used. Every failure goes to handleException, so a builder can return null and that null lands in
 * the array returned by getEventSetDescriptors, getMethodDescriptors or getPropertyDescriptors.
 * getAdditionalBeanInfo hands the Introspector the superclass's BeanInfo so inherited features are
 * merged in.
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
 * The Introspector locates this class by the convention of the bean class name plus "BeanInfo" in
 * the same package, and uses these overrides instead of the SimpleBeanInfo defaults that report
 * nothing.
 */
public class CalendarModifierBeanInfo extends SimpleBeanInfo {

//        Javabean info of EventSetDescriptors of CalendarModifier

    public EventSetDescriptor calendarModifierEventSetDescriptor() {
        // Builds the "calendarModifier" event set: listener type CalendarModifierListener, one
        // listener method, and the add/remove registration methods on the bean class; returns null
        // when every path throws.
        EventSetDescriptor ed = null;
        try {
            // The single listener method comes from
            // calendarModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor; if that
            // builder failed, this array holds a null entry.
            try {MethodDescriptor[] mds = {calendarModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor()};

                Method addMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    ps[0] = CalendarModifierListener.class;
                    // Exact lookup of addCalendarModifierListener(CalendarModifierListener);
                    // getMethod only sees public methods, including inherited ones.
                    addMethod = getBeanClass().getMethod("addCalendarModifierListener",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    // Fallback picks the first public method with this name and exactly one
                    // parameter, whatever its type, or null if none exists.
                    addMethod = findMethod(getBeanClass(), "addCalendarModifierListener", 1);
                }
                Method removeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    ps[0] = CalendarModifierListener.class;
                    removeMethod = getBeanClass().getMethod("removeCalendarModifierListener",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    removeMethod = findMethod(getBeanClass(), "removeCalendarModifierListener", 1);
                }

                // Uses the constructor that takes resolved Method objects, so the descriptor uses
                // exactly the methods found above.
                ed = new EventSetDescriptor("calendarModifier", CalendarModifierListener.class, mds, addMethod, removeMethod);                } 
            catch (Throwable t) { 
            handleException(t);
            String mds[] = new String[1];
            mds[0] = "timeCaretUpdate";
            // Second fallback: the string-based constructor resolves the listener method and the
            // add/remove methods by name itself, and is used only if the Method-based path threw.
            ed = new EventSetDescriptor(getBeanClass(), 
                 "calendarModifier", CalendarModifierListener.class, mds, "addCalendarModifierListener", "removeCalendarModifierListener");        }
        }
        catch (Throwable t) {
            // Reached only if the string-based fallback also throws; ed then stays null.
            handleException(t);
        }
        return ed;
    }

    /**
     * Describes the listener callback timeCaretUpdate(EventObject), looked up on
     * CalendarModifierListener rather than on the bean class, with one named parameter.
     */
    public MethodDescriptor calendarModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = java.util.EventObject.class;
                method = CalendarModifierListener.class.getMethod("timeCaretUpdate",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(CalendarModifierListener.class, "timeCaretUpdate", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                // Parameter is given the programmatic name arg1 and the display name newEvent, as
                // a builder tool would show it.
                pd.setName("arg1");
                pd.setDisplayName("newEvent");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            // Fallback descriptor without parameter information, used when the parameterized
            // constructor throws.
            md = new MethodDescriptor(method);        }

                    // Runs after either path; any exception here is absorbed by the outer catch,
                    // which still returns whatever md holds.
                    md.setDisplayName("timeCaretUpdate(java.util.EventObject)");        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

//      Javabean info of MethodDescriptors of CalendarModifier

    public MethodDescriptor collapsUnit_comsunjavaswingJComponentMethodDescriptor() {
        // Describes collapsUnit taking a JComponent, with its single parameter shown as
        // "component".
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = javax.swing.JComponent.class;
                // Signature must match exactly; otherwise the name-and-arity fallback below
                // chooses any one-argument collapsUnit.
                method = getBeanClass().getMethod("collapsUnit",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "collapsUnit", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("component");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds the bound property currentUnit from getCurrentUnit() and
     * setCurrentUnit(JiD2DateUnitPanel).
     */
    public PropertyDescriptor currentUnitPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getCurrentUnit",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    // Arity 0 matches a no-argument getter, so an overloaded getCurrentUnit with
                    // parameters is never chosen here.
                    readMethod = findMethod(getBeanClass(), "getCurrentUnit", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    ps[0] = JiD2DateUnitPanel.class;
                    writeMethod = getBeanClass().getMethod("setCurrentUnit",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setCurrentUnit", 1);
                }
                // This constructor checks that the getter's return type and the setter's parameter
                // type agree and throws IntrospectionException otherwise, which sends control to
                // the name-based fallback.
                pd = new PropertyDescriptor("currentUnit", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            // The (name, class) constructor derives accessor names from the property name by
            // capitalising it, here getCurrentUnit and setCurrentUnit, and throws if they are
            // absent.
            pd = new PropertyDescriptor ( "currentUnit", getBeanClass() );
        }
                    // Marks the property as bound, which tells builder tools to expect a
                    // PropertyChangeEvent when it changes; applied after either construction path.
                    pd.setBound(true);
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

    /**
     * Builds the boolean property dateNotIncluded, with display name, description and a preferred
     * marker for builder tools.
     */
    public PropertyDescriptor dateNotIncludedPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getDateNotIncluded",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getDateNotIncluded", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    // Setter is looked up with the primitive boolean type; a Boolean wrapper
                    // parameter would not match and would fall to findMethod.
                    ps[0] = boolean.class;
                    writeMethod = getBeanClass().getMethod("setDateNotIncluded",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setDateNotIncluded", 1);
                }
                pd = new PropertyDescriptor("dateNotIncluded", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            // For this name the fallback constructor tries isDateNotIncluded before
            // getDateNotIncluded as the read method, and expects setDateNotIncluded as the writer.
            pd = new PropertyDescriptor ( "dateNotIncluded", getBeanClass() );
        }
                    pd.setBound(true);
                    // Display name carries a leading underscore, so tools show "_dateNotIncluded"
                    // rather than the raw property name.
                    pd.setDisplayName("_dateNotIncluded");
                    pd.setShortDescription("year-month-day is not included if true");
                    // Stores a named attribute "preferred" = true in the descriptor's attribute
                    // table, where tools that read that key can find it.
                    pd.setValue("preferred", new Boolean(true));
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

    /**
     * Returns the first public method of cls, inherited ones included, whose name equals
     * methodName and whose parameter count equals argCount; returns null when nothing matches or
     * when any exception occurs, such as a null cls.
     */
    public static Method findMethod(Class cls, String methodName, int argCount) {
    try {
        // getMethods returns methods in no fixed order, so when two overloads share a name and
        // arity either may be returned; for example two one-argument hasChanged methods would be
        // indistinguishable here.
        Method methods[] = cls.getMethods();
        for (int i=0; i < methods.length; i++) {
        Method method = methods[i];
        // Cheap arity check runs before the name comparison; parameter types themselves are never
        // compared.
        if (method.getParameterTypes().length != argCount) {
        continue;
        }
        if (method.getName().equals(methodName)) {
        return method;
        }
        }
        return null;
    } catch (Throwable t) {
        return null;
    }
    }

    /**
     * Returns a one-element array holding the superclass's BeanInfo so the Introspector merges
     * inherited properties, methods and events; returns null if that BeanInfo cannot be obtained.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null;
        BeanInfo superBeanInfo = null;

        // Depends on getBeanDescriptor; if it returns null, the resulting exception makes this
        // method return null immediately.
        try {superClass = getBeanDescriptor().getBeanClass().getSuperclass();} catch (Throwable t) { return null; }
        try {
            // Introspects the superclass (for example the Swing component CalendarModifier
            // extends); an IntrospectionException is swallowed and leaves superBeanInfo null.
            superBeanInfo = Introspector.getBeanInfo(superClass);
            } catch (IntrospectionException ex) {
        }
        if (superBeanInfo != null) {
            BeanInfo bi[] = new BeanInfo[1];
            bi[0] = superBeanInfo;
            return bi;
        }
        return null;
    }

    /**
     * Fixed target class used by every builder in this class for reflection lookups and fallback
     * constructors.
     */
    public static Class getBeanClass() {
        return CalendarModifier.class;
    }

    /**
     * Fully qualified name of the same class that getBeanClass returns, as a string.
     */
    public static String getBeanClassName() {
        return "com.ixnemex.util.gui.components.CalendarModifier";
    }

    /**
     * Describes the bean class itself with no customizer class; getAdditionalBeanInfo reads the
     * bean class back from this descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = null;
        try {
            // Any failure leaves bd null.
            bd = new BeanDescriptor(CalendarModifier.class);        } catch (Throwable t) { 

        }
        return bd;

    }

    /**
     * Describes the no-argument method getDateTime.
     */
    public MethodDescriptor getDateTimeMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[0];
                method = getBeanClass().getMethod("getDateTime",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "getDateTime", 0);
            }

            try {
                // An empty parameter array states explicitly that the method takes no parameters.
                ParameterDescriptor pds[] = new ParameterDescriptor[0];                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Returns a one-element array; its entry is null if the event-set builder failed.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try { EventSetDescriptor eds[] = { calendarModifierEventSetDescriptor()
            };
        return eds;
        }
        catch (Throwable t) {
            handleException(t);
        }
        return null;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Eight entries in fixed order; each builder may contribute null on failure. The listener
        // callback descriptor is not part of this list.
        try { MethodDescriptor mds[] = { collapsUnit_comsunjavaswingJComponentMethodDescriptor()
        , getDateTimeMethodDescriptor()
        , goBactToOldMethodDescriptor()
        , hasChanged_javautilGregorianCalendarMethodDescriptor()
        , isDateCorrectMethodDescriptor()
        , main_javalangString__MethodDescriptor()
        , setDateTime_javautilGregorianCalendarMethodDescriptor()
        , setEnabled_booleanMethodDescriptor()
            };
        return mds;
        }
        catch (Throwable t) {
            handleException(t);
        }
        return null;
    }

//      Javabean info of PropertyDescriptors of CalendarModifier

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Six property entries in fixed order, each built and marked bound by its own builder; a
        // failed builder leaves null in its slot.
        try { PropertyDescriptor pds[] = { currentUnitPropertyDescriptor()
        , dateNotIncludedPropertyDescriptor()
        , lastRecordedDateTimePropertyDescriptor()
        , secondsNotIncludedPropertyDescriptor()
        , timeNotIncludedPropertyDescriptor()
        , timeZonePropertyDescriptor()
            };
        return pds;
        }
        catch (Throwable t) {
            handleException(t);
        }
        return null;
    }

    /**
     * Describes the no-argument method goBactToOld; the name is used exactly as it appears on the
     * bean class.
     */
    public MethodDescriptor goBactToOldMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[0];
                method = getBeanClass().getMethod("goBactToOld",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "goBactToOld", 0);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[0];                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }


    // Errors are deliberately ignored
    private void handleException(Throwable t) {
    }

    /**
     * Describes hasChanged taking a GregorianCalendar, with its parameter shown as "hasChanged".
     */
    public MethodDescriptor hasChanged_javautilGregorianCalendarMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = java.util.GregorianCalendar.class;
                method = getBeanClass().getMethod("hasChanged",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "hasChanged", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("hasChanged");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes the no-argument method isDateCorrect; as a method descriptor it is listed as a
     * callable method, not as a property.
     */
    public MethodDescriptor isDateCorrectMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[0];
                method = getBeanClass().getMethod("isDateCorrect",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "isDateCorrect", 0);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[0];                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds the bound property lastRecordedDateTime from getLastRecordedDateTime() and
     * setLastRecordedDateTime(GregorianCalendar).
     */
    public PropertyDescriptor lastRecordedDateTimePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getLastRecordedDateTime",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getLastRecordedDateTime", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    // Setter must take exactly GregorianCalendar; a Calendar parameter would miss
                    // here and be caught by the arity-based fallback.
                    ps[0] = java.util.GregorianCalendar.class;
                    writeMethod = getBeanClass().getMethod("setLastRecordedDateTime",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setLastRecordedDateTime", 1);
                }
                pd = new PropertyDescriptor("lastRecordedDateTime", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            pd = new PropertyDescriptor ( "lastRecordedDateTime", getBeanClass() );
        }
                    pd.setBound(true);
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

    /**
     * Describes the static main(String[]); getMethod also returns public static methods, so it
     * resolves like any other public method.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                // String[].class is the array type, matching the varargs or array form of main.
                ps[0] = String[].class;
                method = getBeanClass().getMethod("main",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "main", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("args");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds the bound boolean property secondsNotIncluded; unlike dateNotIncluded it gets no
     * display name, description or preferred marker.
     */
    public PropertyDescriptor secondsNotIncludedPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getSecondsNotIncluded",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getSecondsNotIncluded", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    ps[0] = boolean.class;
                    writeMethod = getBeanClass().getMethod("setSecondsNotIncluded",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setSecondsNotIncluded", 1);
                }
                pd = new PropertyDescriptor("secondsNotIncluded", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            // Fallback derives the accessors from the name, trying isSecondsNotIncluded before
            // getSecondsNotIncluded.
            pd = new PropertyDescriptor ( "secondsNotIncluded", getBeanClass() );
        }
                    pd.setBound(true);
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

    /**
     * Describes setDateTime taking a GregorianCalendar, with its parameter shown as "setDateTime".
     */
    public MethodDescriptor setDateTime_javautilGregorianCalendarMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = java.util.GregorianCalendar.class;
                method = getBeanClass().getMethod("setDateTime",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "setDateTime", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("setDateTime");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes setEnabled(boolean); getMethod finds it on whichever class in the hierarchy
     * declares it publicly.
     */
    public MethodDescriptor setEnabled_booleanMethodDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = boolean.class;
                method = getBeanClass().getMethod("setEnabled",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(getBeanClass(), "setEnabled", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("enabled");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds a descriptor equal to
     * calendarModifiertimeCaretUpdate_javautilEventObjectMethodEventDescriptor through its own
     * lookups, so each call yields a separate object.
     */
    public MethodDescriptor timeCaretUpdate_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor md = null;
        try{
        Method method = null;
            try { 
                Class ps[] = new Class[1];
                ps[0] = java.util.EventObject.class;
                method = CalendarModifierListener.class.getMethod("timeCaretUpdate",  ps);
            } catch (Throwable t) { 
                handleException(t);
                method = findMethod(CalendarModifierListener.class, "timeCaretUpdate", 1);
            }

            try {
                ParameterDescriptor pds[] = new ParameterDescriptor[1];
                ParameterDescriptor pd;

                pd = new ParameterDescriptor();
                pd.setName("arg1");
                pd.setDisplayName("newEvent");

                pds[0] = pd;
                md = new MethodDescriptor(method, pds);                } 
            catch (Throwable t) { 
            handleException(t);
            md = new MethodDescriptor(method);        }

                    // Display name shows the full signature, and it is set on both construction
                    // paths.
                    md.setDisplayName("timeCaretUpdate(java.util.EventObject)");        }
        catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

//      Property Descriptor

    public PropertyDescriptor timeNotIncludedPropertyDescriptor() {
        // Builds the bound boolean property timeNotIncluded, with display name, description and a
        // preferred marker like dateNotIncluded.
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getTimeNotIncluded",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getTimeNotIncluded", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    ps[0] = boolean.class;
                    writeMethod = getBeanClass().getMethod("setTimeNotIncluded",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setTimeNotIncluded", 1);
                }
                pd = new PropertyDescriptor("timeNotIncluded", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            // Fallback tries isTimeNotIncluded, then getTimeNotIncluded, as the reader, and
            // setTimeNotIncluded as the writer.
            pd = new PropertyDescriptor ( "timeNotIncluded", getBeanClass() );
        }
                    pd.setBound(true);
                    pd.setDisplayName("_timeNotIncluded");
                    pd.setShortDescription("time field is not included if true");
                    pd.setValue("preferred", new Boolean(true));
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

    /**
     * Builds the bound property timeZone from getTimeZone() and setTimeZone(TimeZone), marked
     * preferred and shown as "_timeZone".
     */
    public PropertyDescriptor timeZonePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {                Method readMethod = null;
                try { 
                    Class ps[] = {};
                    readMethod = getBeanClass().getMethod("getTimeZone",  ps);
                } catch (Throwable t) { 
                    handleException(t);
                    readMethod = findMethod(getBeanClass(), "getTimeZone", 0);
                }
                Method writeMethod = null;
                try { 
                    Class ps[] = new Class[1];
                    // Setter type must be java.util.TimeZone exactly for the direct lookup to
                    // succeed.
                    ps[0] = java.util.TimeZone.class;
                    writeMethod = getBeanClass().getMethod("setTimeZone",  ps);
                } catch (Throwable t) {
                    handleException(t);
                    writeMethod = findMethod(getBeanClass(), "setTimeZone", 1);
                }
                pd = new PropertyDescriptor("timeZone", readMethod, writeMethod);        } 
            catch (Throwable t) { 
            handleException(t);
            // Fallback expects getTimeZone/setTimeZone derived from the name "timeZone"; if the
            // types disagree it throws, and this method returns null.
            pd = new PropertyDescriptor ( "timeZone", getBeanClass() );
        }
                    pd.setBound(true);
                    pd.setDisplayName("_timeZone");
                    pd.setShortDescription("timeZone");
                    pd.setValue("preferred", new Boolean(true));
        }
        catch (Throwable t) {
             handleException(t);
        }
        return pd;
    }

}
