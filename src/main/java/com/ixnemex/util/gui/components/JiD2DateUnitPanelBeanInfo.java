/*
 * Supplies JavaBeans metadata for the JiD2DateUnitPanel component: five properties, one listener
 * event set and eleven callable methods, which the Introspector and GUI builder tools read instead
 * of relying only on naming patterns. Each descriptor comes from a helper method that tries up to
 * three lookups. First it asks for the exact public method by name and parameter types. If that
 * fails it calls findMethod, which matches only name and parameter count. Properties and the event
 * set then fall back to the name-based descriptor constructors. Any failure is passed to
 * handleException, so a descriptor that cannot be built comes back as null instead of an
 * exception. getAdditionalBeanInfo chains in the superclass's introspected info so inherited
 * features are merged in. The class keeps no state, and every call builds new descriptor objects.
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
 * Extends SimpleBeanInfo, so the BeanInfo queries not overridden here, such as icons and the
 * default property and event indexes, keep SimpleBeanInfo's answers of null or -1.
 */
public class JiD2DateUnitPanelBeanInfo extends SimpleBeanInfo {
    public JiD2DateUnitPanelBeanInfo() {
    }

    /**
     * Returns null if the bean class cannot be loaded, because the class literal throws
     * NoClassDefFoundError and the catch swallows it. getAdditionalBeanInfo relies on that null
     * and treats it as "no superclass info".
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor descriptor = null;
        try {
            // Built from the class alone, so no customizer class is registered, and the
            // descriptor's name is the class name without its package.
            descriptor = new BeanDescriptor(JiD2DateUnitPanel.class);
        }
        catch (Throwable t) {
        }
        return descriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each builder catches its own failures and returns null. A property that cannot be
            // described therefore leaves a null element at its position in this array rather than
            // reaching the catch below.
            return new PropertyDescriptor[] {
                dateUnitFieldDocumentPropertyDescriptor(),
                iD2DateUnitTextPropertyDescriptor(),
                id2UnitTypePropertyDescriptor(),
                maxLimitPropertyDescriptor(),
                minLimitPropertyDescriptor()};
        }
        catch (Throwable t) {
            handleException(t);
            // A null array from a BeanInfo tells the Introspector to find properties by its own
            // reflection, so a failure here still leaves the panel's properties discoverable by
            // naming convention.
            return null;
        }
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // A one-element array, because the panel exposes a single listener type. As with
            // properties, a null return hands event discovery back to the Introspector.
            return new EventSetDescriptor[] {
                jiD2DateUnitPanelEventSetDescriptor()};
        }
        catch (Throwable t) {
            handleException(t);
            return null;
        }
    }

    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // All eleven entries are resolved on the bean class. The listener's event methods are
            // not listed here, because they are described inside the event set instead.
            // getMaxLimit, getMinLimit, setMaxLimit and setMinLimit also serve as the property
            // accessors built above, so they are described both ways.
            return new MethodDescriptor[] {
                dateUnitField_ActionEventsMethodDescriptor(),
                decrementValueMethodDescriptor(),
                getMaxLimitMethodDescriptor(),
                getMinLimitMethodDescriptor(),
                goBackToOldMethodDescriptor(),
                incrementValueMethodDescriptor(),
                isEnabledMethodDescriptor(),
                main_javalangString__MethodDescriptor(),
                setEnabled_booleanMethodDescriptor(),
                setMaxLimit_intMethodDescriptor(),
                setMinLimit_intMethodDescriptor()};
        }
        catch (Throwable t) {
            handleException(t);
            return null;
        }
    }

    /**
     * Ignores failures that occur while building the descriptors.
     */
    private void handleException(Throwable t) {
    }

    /**
     * Returns the public method with the supplied name and number of parameters,
     * or null if none is found
     */

    public static Method findMethod(Class targetClass, String methodName, int
        parameterCount) {
        try {
            // getMethods returns public methods, inherited ones included, in no particular order.
            // When two public overloads share both name and parameter count, the one returned is
            // whichever comes first in that array.
            Method methods[] = targetClass.getMethods();
            for (int index = 0; index < methods.length; index++) {
                Method method = methods[index];
                Class parameterTypes[] = method.getParameterTypes();
                // Count is compared before name. Example: findMethod(beanClass, "setMaxLimit", 1)
                // skips the zero-argument getMaxLimit and any two-argument overload, then returns
                // the first one-argument setMaxLimit whatever its parameter type is.
                if (parameterTypes.length == parameterCount) {
                    if (method.getName().equals(methodName))
                        return method;

                }
            }
        }
        catch (Throwable t) {
        }
        // Reached when no method matches. It is also reached when targetClass is null, because the
        // NullPointerException from getMethods is caught above.
        return null;
    }

    public static Class getBeanClass() {
        // Every builder calls this for each lookup, so all reflection in the file targets this one
        // class literal.
        return JiD2DateUnitPanel.class;
    }

    public static String getBeanClassName() {
        // The string is not derived from the class literal. Renaming or moving the panel class
        // means updating this value by hand as well.
        return "com.ixnemex.util.gui.components.JiD2DateUnitPanel";
    }

    // Builds the descriptor for the dateUnitFieldDocument property
    public PropertyDescriptor dateUnitFieldDocumentPropertyDescriptor() {
        PropertyDescriptor descriptor = null;
        try {
            // The same layered lookup is used by every property builder. It tries the exact
            // signature via getMethod, then findMethod by name and parameter count, and finally,
            // in the catch below, the name-pattern constructor.
            try {
                Method getMethod = null;
                try {
                    Class[] getArguments = new Class[0];
                    // An empty Class array asks for the zero-argument overload only.
                    getMethod = getBeanClass().getMethod("getDateUnitFieldDocument",
                        getArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    // Matches by name with no parameters. If nothing matches, getMethod stays null
                    // and the pair passed to the constructor below has no read method.
                    getMethod = findMethod(getBeanClass(),
                        "getDateUnitFieldDocument", 0);
                }
                Method setMethod = null;
                try {
                    // getMethod requires the parameter type to be exactly
                    // javax.swing.text.Document. A setter declared with any other parameter type
                    // fails this lookup and falls to findMethod, which accepts any one-argument
                    // method with this name.
                    Class[] setArguments = {
                        javax.swing.text.Document.class};
                    setMethod = getBeanClass().getMethod("setDateUnitFieldDocument",
                        setArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    setMethod = findMethod(getBeanClass(),
                        "setDateUnitFieldDocument", 1);
                }
                // This constructor checks the two methods against each other. If they do not fit
                // together as one property, it throws IntrospectionException and the catch below
                // retries by naming convention.
                descriptor = new PropertyDescriptor("dateUnitFieldDocument",
                    getMethod, setMethod);
            }
            catch (Throwable t) {
                handleException(t);
                // The two-argument constructor derives accessor names by capitalizing the first
                // letter of the property name, here getDateUnitFieldDocument (or
                // isDateUnitFieldDocument) and setDateUnitFieldDocument. It throws if it cannot
                // find them, and descriptor then stays null.
                descriptor = new PropertyDescriptor("dateUnitFieldDocument",
                    getBeanClass());
            }
            // Runs only if one of the constructors succeeded. If both threw, descriptor is null,
            // this call raises NullPointerException, and the outer catch makes the method return
            // null. Marking the property bound tells tools that the panel reports changes through
            // PropertyChangeEvent; the flag does not make the panel fire anything.
            descriptor.setBound(true);
            // Tools show this display name, with its leading underscore. The programmatic name
            // used for binding stays "dateUnitFieldDocument".
            descriptor.setDisplayName("_dateUnitFieldDocument");
            // The short description is the hint text that builder tools show for the property.
            descriptor.setShortDescription("dateUnitFieldDocument");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Uses the same three-step lookup as the other property builders, with a String setter. This
     * property is not marked bound and gets no display name or description, so tools see the
     * defaults: unbound, with the display name equal to the property name.
     */
    public PropertyDescriptor iD2DateUnitTextPropertyDescriptor() {
        PropertyDescriptor descriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class[] getArguments = new Class[0];
                    // Exact zero-argument lookup. The fallback below finds any zero-argument
                    // method of the same name.
                    getMethod = getBeanClass().getMethod("getID2DateUnitText", getArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    getMethod = findMethod(getBeanClass(), "getID2DateUnitText", 0);
                }
                Method setMethod = null;
                try {
                    Class[] setArguments = {
                        String.class};
                    // The exact lookup needs a setter whose single parameter is String.
                    setMethod = getBeanClass().getMethod("setID2DateUnitText", setArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    setMethod = findMethod(getBeanClass(), "setID2DateUnitText", 1);
                }
                descriptor = new PropertyDescriptor("iD2DateUnitText", getMethod,
                    setMethod);
            }
            catch (Throwable t) {
                handleException(t);
                // The naming-convention fallback upper-cases only the first character, so
                // "iD2DateUnitText" becomes "ID2DateUnitText" and the accessors looked for are
                // getID2DateUnitText and setID2DateUnitText. These are the same names used in the
                // exact lookups above.
                descriptor = new PropertyDescriptor("iD2DateUnitText",
                    getBeanClass());
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * An int property, marked bound, with a short description. The lookup pattern matches the
     * other property builders.
     */
    public PropertyDescriptor id2UnitTypePropertyDescriptor() {
        PropertyDescriptor descriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class[] getArguments = new Class[0];
                    getMethod = getBeanClass().getMethod("getId2UnitType", getArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    getMethod = findMethod(getBeanClass(), "getId2UnitType", 0);
                }
                Method setMethod = null;
                try {
                    Class[] setArguments = {
                        int.class};
                    // int.class matches only a primitive int parameter, so a setter taking Integer
                    // would be found only through the findMethod fallback.
                    setMethod = getBeanClass().getMethod("setId2UnitType", setArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    setMethod = findMethod(getBeanClass(), "setId2UnitType", 1);
                }
                descriptor = new PropertyDescriptor("id2UnitType", getMethod,
                    setMethod);
            }
            catch (Throwable t) {
                handleException(t);
                // The fallback turns "id2UnitType" into "Id2UnitType" and looks for getId2UnitType
                // and setId2UnitType, matching the exact lookups above.
                descriptor = new PropertyDescriptor("id2UnitType",
                    getBeanClass());
            }
            descriptor.setBound(true);
            // The description lists unit names as hint text only. Nothing in this class limits the
            // values the setter accepts.
            descriptor.setShortDescription("DAY, HOUR,MINUTE");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * An int property marked bound. getMaxLimit and setMaxLimit are also listed as plain method
     * descriptors in getMethodDescriptors.
     */
    public PropertyDescriptor maxLimitPropertyDescriptor() {
        PropertyDescriptor descriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class[] getArguments = new Class[0];
                    getMethod = getBeanClass().getMethod("getMaxLimit", getArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    getMethod = findMethod(getBeanClass(), "getMaxLimit", 0);
                }
                Method setMethod = null;
                try {
                    Class[] setArguments = {
                        int.class};
                    // The exact lookup needs the primitive int parameter. The fallback accepts any
                    // one-argument setMaxLimit.
                    setMethod = getBeanClass().getMethod("setMaxLimit", setArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    setMethod = findMethod(getBeanClass(), "setMaxLimit", 1);
                }
                descriptor = new PropertyDescriptor("maxLimit", getMethod,
                    setMethod);
            }
            catch (Throwable t) {
                handleException(t);
                // Looks for getMaxLimit or isMaxLimit together with setMaxLimit by naming
                // convention. It throws if they are missing, leaving descriptor null, and the
                // setBound call below is then caught.
                descriptor = new PropertyDescriptor("maxLimit", getBeanClass());
            }
            descriptor.setBound(true);
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Mirrors maxLimitPropertyDescriptor for minLimit. The two appear side by side in
     * getPropertyDescriptors and getMethodDescriptors, so changes to one usually apply to the
     * other.
     */
    public PropertyDescriptor minLimitPropertyDescriptor() {
        PropertyDescriptor descriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class[] getArguments = new Class[0];
                    getMethod = getBeanClass().getMethod("getMinLimit", getArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    getMethod = findMethod(getBeanClass(), "getMinLimit", 0);
                }
                Method setMethod = null;
                try {
                    Class[] setArguments = {
                        int.class};
                    // Exact match on a primitive int parameter. The catch falls back to findMethod
                    // by name and a single parameter.
                    setMethod = getBeanClass().getMethod("setMinLimit", setArguments);
                }
                catch (Throwable t) {
                    handleException(t);
                    setMethod = findMethod(getBeanClass(), "setMinLimit", 1);
                }
                descriptor = new PropertyDescriptor("minLimit", getMethod,
                    setMethod);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new PropertyDescriptor("minLimit", getBeanClass());
            }
            descriptor.setBound(true);
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Builds the single event set "jiD2DateUnitPanel" for JiD2DateUnitPanelListener. Its four
     * listener methods come from the jiD2DateUnitPanel-prefixed descriptor helpers, and the add
     * and remove methods come from the bean class.
     */
    public EventSetDescriptor jiD2DateUnitPanelEventSetDescriptor() {
        EventSetDescriptor descriptor = null;
        try {
            try {
                // Each helper catches its own failures, so any of these four elements can be null
                // if its listener method could not be described.
                MethodDescriptor[] eventMethods = {
                    jiD2DateUnitPanelDateUnitFieldFocusGained_javautilEventObjectMethodEventDescriptor(),
                    jiD2DateUnitPanelDateUnitCaretUpdate_javautilEventObjectMethodEventDescriptor(),
                    jiD2DateUnitPanelDateUnitFieldFocusLost_javautilEventObjectMethodEventDescriptor(),
                    jiD2DateUnitPanelDateUnitFocusLost_javautilEventObjectMethodEventDescriptor()};
                Method addListenerMethod = null;
                try {
                    Class[] addListenerParameterTypes = {
                        JiD2DateUnitPanelListener.class};
                    // The registration method is looked up on the panel class, with its parameter
                    // typed exactly as the listener interface.
                    addListenerMethod = getBeanClass().getMethod("addJiD2DateUnitPanelListener", addListenerParameterTypes);
                }
                catch (Throwable t) {
                    handleException(t);
                    // The fallback accepts any one-argument method of this name, whatever its
                    // parameter type.
                    addListenerMethod = findMethod(getBeanClass(),
                        "addJiD2DateUnitPanelListener", 1);
                }
                Method removeListenerMethod = null;
                try {
                    Class[] removeListenerParameterTypes = {
                        JiD2DateUnitPanelListener.class};
                    removeListenerMethod = getBeanClass().getMethod(
                        "removeJiD2DateUnitPanelListener",
                        removeListenerParameterTypes);
                }
                catch (Throwable t) {
                    handleException(t);
                    removeListenerMethod = findMethod(getBeanClass(),
                        "removeJiD2DateUnitPanelListener", 1);
                }
                // This is the explicit-method constructor. If it throws, the catch below rebuilds
                // the same set from method names alone.
                descriptor = new EventSetDescriptor("jiD2DateUnitPanel",
                    JiD2DateUnitPanelListener.class,
                    eventMethods, addListenerMethod, removeListenerMethod);
            }
            catch (Throwable t) {
                handleException(t);
                // These names must equal the listener's method names and stay in the same order as
                // eventMethods above, so that both paths describe the same four methods.
                String[] eventMethodNames = {
                    "DateUnitFieldFocusGained",
                    "DateUnitCaretUpdate",
                    "DateUnitFieldFocusLost",
                    "DateUnitFocusLost"};
                String addListenerMethodName = "addJiD2DateUnitPanelListener";
                String removeListenerMethodName = "removeJiD2DateUnitPanelListener";
                // This constructor resolves each event name on JiD2DateUnitPanelListener and the
                // add and remove names on the bean class. If any of them is missing it throws, and
                // the outer catch leaves descriptor null.
                descriptor = new EventSetDescriptor(getBeanClass(),
                    "jiD2DateUnitPanel",
                    JiD2DateUnitPanelListener.class,
                    eventMethodNames,
                    addListenerMethodName,
                    removeListenerMethodName);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the listener's DateUnitCaretUpdate method. It is looked up on the listener
     * interface, not the bean class, with a java.util.EventObject parameter. This is the only one
     * of the four event-set helpers that sets no display name, so tools show the default, which is
     * the method name.
     */
    public MethodDescriptor jiD2DateUnitPanelDateUnitCaretUpdate_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitCaretUpdate", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                // The fallback accepts any one-argument DateUnitCaretUpdate on the listener,
                // whatever its parameter type.
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitCaretUpdate", 1);
            }
            try {
                // One parameter descriptor, named "arg1", with "newEvent" as the label tools
                // display.
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                // Used when building with parameter info throws. A null method makes this
                // constructor throw as well, and the outer catch then returns null.
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the listener's DateUnitFieldFocusGained method for the event set. The lookup and
     * the parameter labelling are the same as in the caret helper above.
     */
    public MethodDescriptor jiD2DateUnitPanelDateUnitFieldFocusGained_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                // The lookup asks for an EventObject parameter exactly. A method declared with a
                // narrower event type is reached only through the findMethod fallback.
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFieldFocusGained", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFieldFocusGained", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            // The display string names a FocusEvent parameter, while the lookup above uses
            // EventObject. The string only labels the method in tools and plays no part in finding
            // it.
            descriptor.setDisplayName(
                "DateUnitFieldFocusGained(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the listener's DateUnitFieldFocusLost method for the event set, using the same
     * exact-then-fallback lookup on the listener interface.
     */
    public MethodDescriptor jiD2DateUnitPanelDateUnitFieldFocusLost_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFieldFocusLost", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFieldFocusLost", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            // Tools show only this label. The method itself was found through the EventObject
            // lookup above.
            descriptor.setDisplayName(
                "DateUnitFieldFocusLost(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes DateUnitFocusLost, which is a different listener method from
     * DateUnitFieldFocusLost. It is the fourth entry in the event set.
     */
    public MethodDescriptor jiD2DateUnitPanelDateUnitFocusLost_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFocusLost", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFocusLost", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            // Sets the label shown in tools. If descriptor is still null here, the call throws and
            // the outer catch returns null.
            descriptor.setDisplayName(
                "DateUnitFocusLost(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Builds another descriptor for DateUnitCaretUpdate, found exactly as in the
     * jiD2DateUnitPanel-prefixed caret helper. This one is labelled with a CaretEvent parameter,
     * and each call returns a new object separate from the one the event set holds.
     */
    public MethodDescriptor DateUnitCaretUpdate_comsunjavaswingeventCaretEventMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitCaretUpdate", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitCaretUpdate", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            descriptor.setDisplayName(
                "DateUnitCaretUpdate(javax.swing.event.CaretEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Builds another descriptor for DateUnitFieldFocusGained, with the same lookup, parameter
     * label and display name as the jiD2DateUnitPanel-prefixed version.
     */
    public MethodDescriptor DateUnitFieldFocusGained_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFieldFocusGained", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFieldFocusGained", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            descriptor.setDisplayName(
                "DateUnitFieldFocusGained(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Builds another descriptor for DateUnitFieldFocusLost, matching the
     * jiD2DateUnitPanel-prefixed helper in lookup and labels.
     */
    public MethodDescriptor DateUnitFieldFocusLost_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFieldFocusLost", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFieldFocusLost", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            descriptor.setDisplayName(
                "DateUnitFieldFocusLost(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Builds another descriptor for DateUnitFocusLost, matching the jiD2DateUnitPanel-prefixed
     * helper in lookup and labels.
     */
    public MethodDescriptor DateUnitFocusLost_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitFocusLost", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitFocusLost", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            descriptor.setDisplayName(
                "DateUnitFocusLost(java.awt.event.FocusEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the listener's DateUnitKeyPressed method, whose name is not among the four in the
     * event set. If neither lookup finds it, method stays null, both constructors throw, and the
     * method returns null.
     */
    public MethodDescriptor DateUnitKeyPressed_javaawteventKeyEventMethodEventDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    java.util.EventObject.class};
                method = JiD2DateUnitPanelListener.class.getMethod(
                    "DateUnitKeyPressed", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod(JiD2DateUnitPanelListener.class,
                    "DateUnitKeyPressed", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("newEvent");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
            descriptor.setDisplayName(
                "DateUnitKeyPressed(java.awt.event.KeyEvent)");
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the panel's zero-argument decrementValue. The empty parameter descriptor array
     * states that the method has no parameters, whereas a null array would leave the count
     * unknown.
     */
    public MethodDescriptor decrementValueMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("decrementValue", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                // The fallback matches any zero-argument decrementValue. With no parameters there
                // can be at most one such overload, so this finds the same method whenever one
                // exists.
                method = findMethod((getBeanClass()), "decrementValue", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes getMaxLimit as a plain method. The same method is the read accessor of the
     * maxLimit property.
     */
    public MethodDescriptor getMaxLimitMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("getMaxLimit", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "getMaxLimit", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes getMinLimit as a plain method. The same method is the read accessor of the
     * minLimit property.
     */
    public MethodDescriptor getMinLimitMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("getMinLimit", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "getMinLimit", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the zero-argument goBackToOld method on the panel, with an empty parameter list.
     */
    public MethodDescriptor goBackToOldMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("goBackToOld", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "goBackToOld", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the zero-argument incrementValue method, built the same way as the decrementValue
     * descriptor.
     */
    public MethodDescriptor incrementValueMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("incrementValue", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "incrementValue", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * getMethod and getMethods both include inherited public methods, so isEnabled resolves even
     * when the panel class does not declare it itself.
     */
    public MethodDescriptor isEnabledMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("isEnabled", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "isEnabled", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes the static main method. The exact lookup needs a String[] parameter, and the
     * parameter is labelled "args" for tools.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    String[].class};
                method = (getBeanClass()).getMethod("main", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "main", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("args");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * The exact lookup needs a primitive boolean parameter. The parameter is labelled "setEnabled"
     * in tools.
     */
    public MethodDescriptor setEnabled_booleanMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    boolean.class};
                method = (getBeanClass()).getMethod("setEnabled", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "setEnabled", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("setEnabled");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes setMaxLimit as a plain method, with its int parameter labelled "value". It is the
     * same method the maxLimit property uses as its write accessor.
     */
    public MethodDescriptor setMaxLimit_intMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    int.class};
                method = (getBeanClass()).getMethod("setMaxLimit", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "setMaxLimit", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("value");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes setMinLimit as a plain method, with its int parameter labelled "value". It is the
     * write accessor of the minLimit property.
     */
    public MethodDescriptor setMinLimit_intMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {
                    int.class};
                method = (getBeanClass()).getMethod("setMinLimit", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "setMinLimit", 1);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
                parameterDescriptor.setName("arg1");
                parameterDescriptor.setDisplayName("value");
                parameterDescriptors[0] = parameterDescriptor;
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Describes dateUnitField_ActionEvents as a zero-argument method. If the panel declares it
     * only with parameters, both the exact lookup and findMethod with count 0 miss, and the method
     * returns null.
     */
    public MethodDescriptor dateUnitField_ActionEventsMethodDescriptor() {
        MethodDescriptor descriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameterTypes = {};
                method = (getBeanClass()).getMethod("dateUnitField_ActionEvents", parameterTypes);
            }
            catch (Throwable t) {
                handleException(t);
                method = findMethod((getBeanClass()), "dateUnitField_ActionEvents", 0);
            }
            try {
                ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
                descriptor = new MethodDescriptor(method, parameterDescriptors);
            }
            catch (Throwable t) {
                handleException(t);
                descriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable t) {
            handleException(t);
        }
        return descriptor;
    }

    /**
     * Returns the superclass's BeanInfo as additional info. The Introspector gives this BeanInfo's
     * own descriptors precedence and merges in inherited properties, events and methods that are
     * not described here.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo[] bi = null;

        Class superClass;
        try {
            // If getBeanDescriptor returned null, this chain throws NullPointerException and the
            // method returns null, meaning there is no additional info.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch (Throwable t) {
            return null;
        }

        BeanInfo superInfo = null;
        try {
            // This runs full introspection on the superclass, which includes any BeanInfo class
            // written for it.
            superInfo = Introspector.getBeanInfo(superClass);
        } catch(IntrospectionException err) {
            // On IntrospectionException, superInfo stays null and the method returns null instead
            // of an array.
            ;
        }

        // The result is either null or a one-element array; it is never an empty array.
        if (superInfo != null) {
            bi = new BeanInfo[1];
            bi[0] = superInfo;
        }
        return bi;
    }
    
}
