/*
 * Describes the DialogExtendedActionBarPanel component to the JavaBeans Introspector: the
 * properties, public methods and listener event set that builder tools should see. The overrides
 * getPropertyDescriptors, getMethodDescriptors and getEventSetDescriptors each gather the results
 * of a family of builder methods. Each builder first looks up a method reflectively by its exact
 * signature, then falls back to findMethod, which matches by name and parameter count, and finally
 * to a looser library constructor. Failures go to handleException, which does nothing, so a
 * builder returns null instead of throwing. getAdditionalBeanInfo adds the superclass's
 * introspected info, and since no fields are kept, every call builds fresh descriptors.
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
 * The Introspector finds this class by the JavaBeans naming convention, a class named after the
 * bean with a BeanInfo suffix in the same package. Any feature not returned by an override here
 * falls back to SimpleBeanInfo, which returns null and lets the Introspector use reflection for
 * that feature.
 */
public class DialogExtendedActionBarPanelBeanInfo extends SimpleBeanInfo {
    /**
     * Builds a read-only, bound "abort" property backed by getAbort. It has three fallback levels:
     * exact lookup, then lookup by name and parameter count, then name-based construction.
     */
    public PropertyDescriptor abortPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method readMethod = null;
                try {
                    Class[] parameters = {
                    };
                    // getMethod only finds public methods, inherited ones included, whose
                    // parameter types match exactly; the empty array selects the no-argument
                    // overload.
                    readMethod = getBeanClass().getMethod("getAbort", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    // Fallback lookup: the first public method named getAbort with zero
                    // parameters, or null if there is none.
                    readMethod = findMethod(getBeanClass(), "getAbort", 0);
                }
                // Passing null as the write method makes the property read-only, so tools offer no
                // setter for it.
                propertyDescriptor = new PropertyDescriptor("abort", readMethod, null);
            }
            catch (Throwable exception) {
                handleException(exception);
                // This constructor infers both a getter and a setter by naming convention. If it
                // also fails, propertyDescriptor stays null, setBound below throws, and the outer
                // catch makes the method return null.
                propertyDescriptor = new PropertyDescriptor("abort", getBeanClass());
            }
            // Marking the property bound only tells tools to expect PropertyChangeEvents when it
            // changes; the bean itself must fire them.
            propertyDescriptor.setBound(true);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        // Null only when every level failed; getPropertyDescriptors puts the value into its array
        // as it is.
        return propertyDescriptor;
    }

    /**
     * Describes the bean's addDialogExtendedActionBarPanelListener method, which takes a single
     * DialogExtendedActionBarPanelListener, so tools can list it among the bean's public methods.
     */
    public MethodDescriptor addDialogExtendedActionBarPanelListener_comid2techutilguicomponentsDialogExtendedActionBarPanelListenerMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            DialogExtendedActionBarPanelListener.class
                        };
                method = getBeanClass().getMethod("addDialogExtendedActionBarPanelListener", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                // A match by name and one parameter, used when the exact signature lookup above
                // threw.
                method = findMethod(getBeanClass(), "addDialogExtendedActionBarPanelListener", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                // The name is the internal parameter name; the display name is the label builder
                // tools show for the argument.
                parameter.setName("arg1");
                parameter.setDisplayName("newListener");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                // The parameter array must have one entry per method parameter, here one listener
                // argument.
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                // Falls back to a descriptor without parameter details if the detailed one could
                // not be built.
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes abortActionPerformed(EventObject). Unlike the bean methods, it is looked up on the
     * listener interface, because the event set descriptor needs listener-side methods.
     */
    public MethodDescriptor dialogExtendedActionBarPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            java.util.EventObject.class
                        };
                // Looked up on the listener type, not getBeanClass(), since the bean is what calls
                // this method on its registered listeners.
                method = DialogExtendedActionBarPanelListener.class.getMethod("abortActionPerformed", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(DialogExtendedActionBarPanelListener.class, "abortActionPerformed", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("newEvent");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Builds the single event set that ties the listener interface to the bean's add and remove
     * methods, so tools can wire handlers for the four action callbacks.
     */
    public EventSetDescriptor dialogExtendedActionBarPanelEventSetDescriptor() {
        EventSetDescriptor eventSetDescriptor = null;
        try {
            try {
                // The four listener-method descriptors come from the builders below. A builder
                // that failed contributes a null element here rather than throwing.
                MethodDescriptor[] methodDescriptors  = {
                    dialogExtendedActionBarPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    dialogExtendedActionBarPanelhelpActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    dialogExtendedActionBarPanelsuspendActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    dialogExtendedActionBarPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor()
                };

                Method addListenerMethod = null;
                try {
                    Class[] parameters = {
                            DialogExtendedActionBarPanelListener.class
                    };
                    // The add and remove methods are resolved again here, apart from the
                    // add-listener method descriptor, because the EventSetDescriptor constructor
                    // needs raw Method objects.
                    addListenerMethod = getBeanClass().getMethod("addDialogExtendedActionBarPanelListener", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    addListenerMethod = findMethod( getBeanClass(), "addDialogExtendedActionBarPanelListener", 1);
                }
                Method removeListenerMethod = null;
                try {
                    Class[] parameters = {
                            DialogExtendedActionBarPanelListener.class
                    };
                    removeListenerMethod = getBeanClass().getMethod("removeDialogExtendedActionBarPanelListener", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    removeListenerMethod = findMethod(getBeanClass(), "removeDialogExtendedActionBarPanelListener", 1);
                }
                // "dialogExtendedActionBarPanel" becomes the event set's programmatic name; tools
                // group the four callbacks under it.
                eventSetDescriptor = new EventSetDescriptor("dialogExtendedActionBarPanel",
                            DialogExtendedActionBarPanelListener.class,
                            methodDescriptors,
                            addListenerMethod,
                            removeListenerMethod);
            }
            catch (Throwable exception) {
                // Name-based fallback: the library resolves the listener method names on the
                // listener interface and the add and remove names on the bean class. If that also
                // throws, the outer catch leaves the result null.
                handleException(exception);
                String[] listenerMethodNames = {
                    "suspendActionPerformed",
                    "goActionPerformed",
                    "abortActionPerformed",
                    "helpActionPerformed"
                };
                eventSetDescriptor = new EventSetDescriptor(getBeanClass(),
                            "dialogExtendedActionBarPanel",
                            DialogExtendedActionBarPanelListener.class,
                            listenerMethodNames,
                            "addDialogExtendedActionBarPanelListener",
                            "removeDialogExtendedActionBarPanelListener");
            }

        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return eventSetDescriptor;
    }

    /**
     * Describes goActionPerformed(EventObject) on the listener interface, for the event set above;
     * its fallback steps match those of the abort callback.
     */
    public MethodDescriptor dialogExtendedActionBarPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            java.util.EventObject.class
                        };
                method = DialogExtendedActionBarPanelListener.class.getMethod("goActionPerformed", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(DialogExtendedActionBarPanelListener.class, "goActionPerformed", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("newEvent");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes helpActionPerformed(EventObject) on the listener interface; same lookup and
     * fallback steps as the other callbacks.
     */
    public MethodDescriptor dialogExtendedActionBarPanelhelpActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            java.util.EventObject.class
                        };
                method = DialogExtendedActionBarPanelListener.class.getMethod("helpActionPerformed", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(DialogExtendedActionBarPanelListener.class, "helpActionPerformed", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("newEvent");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes suspendActionPerformed(EventObject) on the listener interface; same lookup and
     * fallback steps as the other callbacks.
     */
    public MethodDescriptor dialogExtendedActionBarPanelsuspendActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            java.util.EventObject.class
                        };
                method = DialogExtendedActionBarPanelListener.class.getMethod("suspendActionPerformed", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(DialogExtendedActionBarPanelListener.class, "suspendActionPerformed", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("newEvent");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Matches a public method by name and parameter count only, ignoring parameter types. If
     * several overloads share the name and count, the result depends on getMethods order, which
     * the platform leaves unspecified. Example: findMethod(getBeanClass(), "getGo", 0) scans the
     * public methods and returns the first named getGo with no parameters.
     */
    public static java.lang.reflect.Method findMethod(java.lang.Class class_, String name, int numberOfParameters) {
        try {
            // getMethods covers public methods declared on the class and inherited from its
            // superclasses and interfaces, so inherited accessors are found too.
            Method[] methods = class_.getMethods();

            for (int methodCount = 0; methodCount < methods.length; methodCount++) {
                Method method = methods[methodCount];
                // The parameter count is checked before the name; both must match for a method to
                // be returned.
                if (method.getParameterTypes().length == numberOfParameters &&
                        method.getName().equals(name)) {
                    return method;
                }
            }
        }
        catch (Throwable exception) {

        }
        // Reached when nothing matched or when the scan threw, for example when class_ is null;
        // callers then pass a null Method on to the descriptor constructors.
        return null;
    }

    /**
     * Describes the no-argument getAbort method for the method list, separately from the abort
     * property descriptor.
     */
    public MethodDescriptor getAbortMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                    };
                method = getBeanClass().getMethod("getAbort", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "getAbort", 0);
            }
            try {
                // An empty ParameterDescriptor array matches the zero parameters of getAbort.
                ParameterDescriptor[] parameters = {
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Returns the superclass's BeanInfo so features inherited by the bean are described too,
     * alongside those listed in this class.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Describes the superclass of the bean.
        BeanInfo[] additionalBeanInfo = null;
        BeanInfo beanInfo = null;

        Class superclass = null;
        try {
            // If getBeanDescriptor returned null, this chain throws and the method returns null,
            // so the Introspector gets no additional info.
            superclass = this.getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch (Throwable exception) {
            return null;
        }

        try {
            // The Introspector builds or reuses the superclass's BeanInfo. On
            // IntrospectionException beanInfo stays null and the method returns null below.
            beanInfo = Introspector.getBeanInfo(superclass);
        } catch (IntrospectionException exception) {
            handleException(exception);
        }
        if (beanInfo != null) {
            // A one-element array: only the direct superclass is given, and the Introspector
            // handles that class's own ancestors.
            additionalBeanInfo = new BeanInfo[]{beanInfo};
            return additionalBeanInfo;
        }
        return null;
    }

    /**
     * The single source of the bean class for every builder and for findMethod calls in this
     * class.
     */
    public static Class getBeanClass() {
        return DialogExtendedActionBarPanel.class;
    }

    /**
     * Names the same class as getBeanClass, as a fully qualified string.
     */
    public static String getBeanClassName() {
        return "com.ixnemex.util.gui.components.DialogExtendedActionBarPanel";
    }

    /**
     * A new descriptor is built on each call; an error leaves the result null, and
     * getAdditionalBeanInfo then returns null.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = null;
        try {
            beanDescriptor = new BeanDescriptor(DialogExtendedActionBarPanel.class);
        }
        catch (Throwable exception) {
        }
        return beanDescriptor;
    }

    /**
     * Wraps the one event set in an array. If its builder failed, the array holds a single null
     * element rather than the method returning null.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor eventSetDescriptor = dialogExtendedActionBarPanelEventSetDescriptor();
            return new EventSetDescriptor[]{eventSetDescriptor};
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * Describes the no-argument getGo method; its lookup and fallback steps match
     * getAbortMethodDescriptor.
     */
    public MethodDescriptor getGoMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                    };
                method = getBeanClass().getMethod("getGo", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "getGo", 0);
            }
            try {
                ParameterDescriptor[] parameters = {
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes the no-argument getHelpButton method, with the same lookup and fallback steps.
     */
    public MethodDescriptor getHelpButtonMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                    };
                method = getBeanClass().getMethod("getHelpButton", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "getHelpButton", 0);
            }
            try {
                ParameterDescriptor[] parameters = {
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Lists nine public bean methods for tools. Each builder catches its own errors, so a failed
     * lookup shows up as a null element in this array.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor[] methodDescriptors  = {
                addDialogExtendedActionBarPanelListener_comid2techutilguicomponentsDialogExtendedActionBarPanelListenerMethodDescriptor(),
                getAbortMethodDescriptor(),
                getGoMethodDescriptor(),
                getHelpButtonMethodDescriptor(),
                getSuspendButtonMethodDescriptor(),
                getSuspendButtonTextMethodDescriptor(),
                main_javalangString__MethodDescriptor(),
                removeDialogExtendedActionBarPanelListener_comid2techutilguicomponentsDialogExtendedActionBarPanelListenerMethodDescriptor(),
                setSuspendButtonText_javalangStringMethodDescriptor()
            };
            return methodDescriptors;
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * Lists five properties. Only suspendButtonText has a write method; the other four are
     * read-only.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor[] propertyDescriptors  = {
                abortPropertyDescriptor(),
                goPropertyDescriptor(),
                helpButtonPropertyDescriptor(),
                suspendButtonPropertyDescriptor(),
                suspendButtonTextPropertyDescriptor()
            };
            return propertyDescriptors;
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return null;
    }

    /**
     * Describes the no-argument getSuspendButton method, with the same lookup and fallback steps
     * as the other getters.
     */
    public MethodDescriptor getSuspendButtonMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                    };
                method = getBeanClass().getMethod("getSuspendButton", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "getSuspendButton", 0);
            }
            try {
                ParameterDescriptor[] parameters = {
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes the no-argument getSuspendButtonText method, the read half of the
     * suspendButtonText property.
     */
    public MethodDescriptor getSuspendButtonTextMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                    };
                method = getBeanClass().getMethod("getSuspendButtonText", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "getSuspendButtonText", 0);
            }
            try {
                ParameterDescriptor[] parameters = {
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Builds a read-only, bound "go" property from getGo. If the getter is not found, the
     * name-based fallback also needs a setGo method.
     */
    public PropertyDescriptor goPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method readMethod = null;
                try {
                    Class[] parameters = {
                    };
                    readMethod = getBeanClass().getMethod("getGo", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    readMethod = findMethod(getBeanClass(), "getGo", 0);
                }
                propertyDescriptor = new PropertyDescriptor("go", readMethod, null);
            }
            catch (Throwable exception) {
                handleException(exception);
                propertyDescriptor = new PropertyDescriptor("go", getBeanClass());
            }
            propertyDescriptor.setBound(true);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return propertyDescriptor;
    }

    /**
     * Takes no action, so each caller just continues with its next fallback step or returns null.
     */
    private void handleException(Throwable exception) {}

    /**
     * Builds a read-only, bound "helpButton" property from getHelpButton, with the same three
     * fallback levels as the abort property.
     */
    public PropertyDescriptor helpButtonPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method readMethod = null;
                try {
                    Class[] parameters = {
                    };
                    readMethod = getBeanClass().getMethod("getHelpButton", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    readMethod = findMethod(getBeanClass(), "getHelpButton", 0);
                }
                propertyDescriptor = new PropertyDescriptor("helpButton", readMethod, null);
            }
            catch (Throwable exception) {
                handleException(exception);
                propertyDescriptor = new PropertyDescriptor("helpButton", getBeanClass());
            }
            propertyDescriptor.setBound(true);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return propertyDescriptor;
    }

    /**
     * Describes the bean's main(String[]) method, so it also appears in the method list given to
     * tools.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            String[].class
                        };
                // String[].class is needed to match the array parameter of main exactly.
                method = getBeanClass().getMethod("main", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "main", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("args");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes removeDialogExtendedActionBarPanelListener, the counterpart of the add method,
     * taking one listener argument.
     */
    public MethodDescriptor removeDialogExtendedActionBarPanelListener_comid2techutilguicomponentsDialogExtendedActionBarPanelListenerMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            DialogExtendedActionBarPanelListener.class
                        };
                method = getBeanClass().getMethod("removeDialogExtendedActionBarPanelListener", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "removeDialogExtendedActionBarPanelListener", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                parameter.setDisplayName("newListener");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Describes setSuspendButtonText(String), the write half of the suspendButtonText property.
     */
    public MethodDescriptor setSuspendButtonText_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class[] parameters = {
                            String.class
                        };
                method = getBeanClass().getMethod("setSuspendButtonText", parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                method = findMethod(getBeanClass(), "setSuspendButtonText", 1);
            }
            try {
                ParameterDescriptor parameter = null;
                parameter = new ParameterDescriptor();
                parameter.setName("arg1");
                // This display name is the same as the internal name, so tools show the argument
                // as arg1.
                parameter.setDisplayName("arg1");
                ParameterDescriptor[] parameters = {
                    parameter
                };
                methodDescriptor = new MethodDescriptor(method, parameters);
            }
            catch (Throwable exception) {
                handleException(exception);
                methodDescriptor = new MethodDescriptor(method);
            }
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return methodDescriptor;
    }

    /**
     * Builds a read-only, bound "suspendButton" property from getSuspendButton; it follows the
     * abort property's fallback levels.
     */
    public PropertyDescriptor suspendButtonPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method readMethod = null;
                try {
                    Class[] parameters = {
                    };
                    readMethod = getBeanClass().getMethod("getSuspendButton", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    readMethod = findMethod(getBeanClass(), "getSuspendButton", 0);
                }
                propertyDescriptor = new PropertyDescriptor("suspendButton", readMethod, null);
            }
            catch (Throwable exception) {
                handleException(exception);
                propertyDescriptor = new PropertyDescriptor("suspendButton", getBeanClass());
            }
            propertyDescriptor.setBound(true);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return propertyDescriptor;
    }

    /**
     * Builds the only read-write property, "suspendButtonText", pairing getSuspendButtonText with
     * setSuspendButtonText(String).
     */
    public PropertyDescriptor suspendButtonTextPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method readMethod = null;
                try {
                    Class[] parameters = {
                    };
                    readMethod = getBeanClass().getMethod("getSuspendButtonText", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    readMethod = findMethod(getBeanClass(), "getSuspendButtonText", 0);
                }
                Method writeMethod = null;
                try {
                    Class[] parameters = {
                            String.class
                    };
                    // The setter is matched by its String parameter; the fallback below accepts
                    // any one-parameter method with this name.
                    writeMethod = getBeanClass().getMethod("setSuspendButtonText", parameters);
                }
                catch (Throwable exception) {
                    handleException(exception);
                    writeMethod = findMethod(getBeanClass(), "setSuspendButtonText", 1);
                }
                // The library checks that the getter's return type fits the setter's parameter
                // type; a mismatch or a null method throws here, leading to the name-based
                // fallback.
                propertyDescriptor = new PropertyDescriptor("suspendButtonText", readMethod, writeMethod);
            }
            catch (Throwable exception) {
                handleException(exception);
                propertyDescriptor = new PropertyDescriptor("suspendButtonText", getBeanClass());
            }
            // Bound applies whichever constructor succeeded; if both failed, this line throws and
            // the method returns null.
            propertyDescriptor.setBound(true);
        }
        catch (Throwable exception) {
            handleException(exception);
        }
        return propertyDescriptor;
    }
}
