/*
 * Describes the JiD2LabelPasswordPanel component to JavaBeans builder tools through the standard
 * BeanInfo contract, which the Introspector locates by appending "BeanInfo" to the bean class name
 * in the same package. Each descriptor helper first asks reflection for an exact public method
 * signature, falls back to findMethod matching only name and parameter count, and then wraps the
 * result in a PropertyDescriptor, MethodDescriptor or EventSetDescriptor. The getters the
 * Introspector calls (getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors,
 * getBeanDescriptor) gather those helpers into arrays, and getAdditionalBeanInfo adds the
 * superclass's introspected info. Every failure is caught and passed to handleException, so a
 * feature that cannot be built shows up as a null rather than an exception. The helpers keep no
 * state; all of them get the bean class from the static getBeanClass.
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
 * Extends SimpleBeanInfo, so any BeanInfo method not overridden here (icons, default indexes)
 * keeps the base class's "no information" answer, and the Introspector falls back to its own
 * reflection for that part.
 */
public class JiD2LabelPasswordPanelBeanInfo extends SimpleBeanInfo {
    // 自定义findMethod方法(用于寻找带特定参数个数的方法)
    public static Method findMethod(Class beanClass, String methodName, int numParam) {
        // The Throwable catch also covers a null beanClass: the resulting NullPointerException
        // turns into a null return instead of reaching the caller.
        try {
            // getMethods returns only public methods, inherited ones included, so a match can come
            // from a superclass; the array's order is not defined, so if two overloads share both
            // the name and the parameter count, which one is returned is not fixed.
            Method methodList[] = beanClass.getMethods();
            for(int i=0; i<methodList.length; i++) {
                Method method = methodList[i];
                // Checks the parameter count before the name; for example, a search for
                // "setEnabled" with numParam 1 skips any zero-argument method first, and the
                // remaining candidates are then compared by name.
                if(method.getParameterTypes().length != numParam) continue;
                
                // Returns the first name match with the right arity, without looking at the
                // parameter types, so this is looser than getMethod and serves only as the
                // fallback when the exact-signature lookup fails.
                if(method.getName().equals(methodName)) return method;
            }

            // No public method with this name and arity: callers get null and pass it on to a
            // descriptor constructor, whose own failure is then caught there.
            return null;
        } catch(Throwable th) {
            return null;
        }
    }

    /**
     * Gives the Introspector the bean's class; with the single-argument constructor the
     * descriptor's name and display name come from the class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor  = null;
        try {
            // If construction throws, null is returned, and getAdditionalBeanInfo depends on that
            // null becoming a caught NullPointerException.
            beanDescriptor = new BeanDescriptor(getBeanClass());
        } catch(Throwable th) {
            handleException(th);
        }
        return beanDescriptor;
    }

    /**
     * The body is empty, so each caught Throwable is dropped here; the only trace a failure leaves
     * is the null or fallback value the calling method goes on with.
     */
    private void handleException(Throwable th) { // 异常处理
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // Holds exactly one event set; the helper catches its own errors, so a failure there
            // shows up as a null element in this array rather than a null array.
            return new EventSetDescriptor[] {
                jiD2LabelPasswordPanelEventSetDescriptor(),
            };
        } catch(Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * Builds the descriptor for the zero-argument label-text getter; unlike the event helpers
     * below, it gives no display name, so tools show the method's own name.
     */
    public MethodDescriptor getId2PasswordLabelTextMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = getBeanClass();
                Class parameters[] = new Class[] {
                };
                // The empty parameters array asks for the exact no-argument overload; any other
                // overload is not matched here.
                method = beanClass.getMethod("getId2PasswordLabelText", parameters);
            } catch(Throwable th) { 
                handleException(th);
                // Fallback match by name with zero parameters; if it also finds nothing, method is
                // null and the descriptor construction below fails into the catch blocks.
                method = findMethod(getBeanClass(), "getId2PasswordLabelText", 0);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                };
                // The empty ParameterDescriptor array matches the getter's zero parameters; the
                // descriptor array passed in should have one entry per method parameter.
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                // Second attempt without parameter metadata; if this also throws, the outer catch
                // leaves methodDescriptor null.
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // Because a non-null array is returned, the Introspector treats these four as the
            // explicit method list for this class instead of scanning it; a helper that failed
            // contributes a null element, and superclass methods arrive only through
            // getAdditionalBeanInfo.
            return new MethodDescriptor[] {
                getId2PasswordLabelTextMethodDescriptor(),
                main_javalangString__MethodDescriptor(),
                setEnabled_booleanMethodDescriptor(),
                setId2PasswordLabelText_javalangStringMethodDescriptor(),
            };
        } catch(Throwable th) {
            handleException(th);
            return null;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Lists the four properties exposed to builder tools, in this display order; as with
            // methods, returning an array makes it the explicit property set, so other getters or
            // setters on the class are not offered as properties of this class.
            return new PropertyDescriptor[] {
                id2PasswordFieldEditablePropertyDescriptor(),
                id2PasswordFieldFocusAcceleratorPropertyDescriptor(),
                id2PasswordLabelTextPropertyDescriptor(),
                id2PasswordTextFieldTextPropertyDescriptor(),
            };
        } catch(Throwable th) {
            handleException(th);
            return null;
        }
    }

    // BeanInfo of the superclass
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null;
        BeanInfo beanInfoList[] = null;
        BeanInfo superBeanInfo  = null;
        try {
            // Starts from getBeanDescriptor rather than getBeanClass; a null descriptor throws
            // here, is caught, and ends the method with null, meaning no additional info.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch(Throwable th) {
            handleException(th);
            // Returning null here and below tells the Introspector there is no extra BeanInfo to
            // merge.
            return null;
        }
        try {
            // Introspects the direct superclass with the default settings, which also takes in
            // that class's own ancestors, so inherited properties, events and methods reach tools
            // through this one entry.
            superBeanInfo = Introspector.getBeanInfo(superClass);
        } catch(IntrospectionException e) {}
        // A failed introspection leaves superBeanInfo null, because the IntrospectionException
        // catch is empty, and the method falls through to return null.
        if(superBeanInfo != null) {
            beanInfoList    = new BeanInfo[1];
            beanInfoList[0] = superBeanInfo;
            return beanInfoList;
        }
        return null;
    }

    /**
     * Describes the boolean editable flag of the password field; it is not marked bound, so tools
     * get no property-change notification contract for it.
     */
    public PropertyDescriptor id2PasswordFieldEditablePropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                    };
                    // The getter is looked up without arguments; the "get" prefix is used even
                    // though the value is boolean, and the descriptor below accepts that because
                    // the getter method is passed in directly.
                    getMethod = beanClass.getMethod("getId2PasswordFieldEditable", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    // Fallback by name and zero arity when the exact lookup throws; a null result
                    // reaches the PropertyDescriptor constructor below.
                    getMethod = findMethod(getBeanClass(), "getId2PasswordFieldEditable", 0);
                }

                Method setMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        boolean.class,
                    };
                    // The setter signature must take a primitive boolean; a Boolean-typed setter
                    // would not match here and would only be found by the arity fallback.
                    setMethod = beanClass.getMethod("setId2PasswordFieldEditable", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    setMethod = findMethod(getBeanClass(), "setId2PasswordFieldEditable", 1);
                }

                // This constructor checks that the getter's return type and the setter's parameter
                // type agree; a mismatch or a null pair throws into the catch below.
                propertyDescriptor = new PropertyDescriptor("id2PasswordFieldEditable", getMethod, setMethod);
            } catch(Throwable th) { 
                handleException(th);
                // Fallback lets the descriptor find the accessors by naming convention on the bean
                // class: "is" or "get" plus the capitalised name, and "set" plus the capitalised
                // name, i.e. isId2PasswordFieldEditable or getId2PasswordFieldEditable and
                // setId2PasswordFieldEditable.
                propertyDescriptor = new PropertyDescriptor("id2PasswordFieldEditable", getBeanClass());
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        // Null when both constructions failed; getPropertyDescriptors then carries a null entry in
        // this slot.
        return propertyDescriptor;
    }

    /**
     * Describes the focus accelerator key of the password field, a single char, and marks it
     * bound.
     */
    public PropertyDescriptor id2PasswordFieldFocusAcceleratorPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                    };
                    getMethod = beanClass.getMethod("getId2PasswordFieldFocusAccelerator", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    getMethod = findMethod(getBeanClass(), "getId2PasswordFieldFocusAccelerator", 0);
                }

                Method setMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        char.class,
                    };
                    // The setter must take a primitive char; the getter found above has to return
                    // char as well, or the three-argument constructor below rejects the pair.
                    setMethod = beanClass.getMethod("setId2PasswordFieldFocusAccelerator", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    setMethod = findMethod(getBeanClass(), "setId2PasswordFieldFocusAccelerator", 1);
                }

                propertyDescriptor = new PropertyDescriptor("id2PasswordFieldFocusAccelerator", getMethod, setMethod);
            } catch(Throwable th) { 
                handleException(th);
                propertyDescriptor = new PropertyDescriptor("id2PasswordFieldFocusAccelerator", getBeanClass());
            }
            // Declares the property bound, so tools expect property change events when it changes;
            // if both constructions failed, this call on null throws, is caught by the outer
            // block, and the method returns null.
            propertyDescriptor.setBound(true);
        } catch(Throwable th) { 
            handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Describes the label's text as a bound String property; its getter and setter are also listed
     * separately in getMethodDescriptors.
     */
    public PropertyDescriptor id2PasswordLabelTextPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                    };
                    getMethod = beanClass.getMethod("getId2PasswordLabelText", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    getMethod = findMethod(getBeanClass(), "getId2PasswordLabelText", 0);
                }

                Method setMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        String.class,
                    };
                    // Exact lookup for a single String parameter; an overload with another
                    // parameter type is reached only through the arity fallback.
                    setMethod = beanClass.getMethod("setId2PasswordLabelText", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    setMethod = findMethod(getBeanClass(), "setId2PasswordLabelText", 1);
                }

                propertyDescriptor = new PropertyDescriptor("id2PasswordLabelText", getMethod, setMethod);
            } catch(Throwable th) { 
                handleException(th);
                propertyDescriptor = new PropertyDescriptor("id2PasswordLabelText", getBeanClass());
            }
            // Bound like the focus accelerator; id2PasswordFieldEditable and
            // id2PasswordTextFieldText stay unbound.
            propertyDescriptor.setBound(true);
        } catch(Throwable th) { 
            handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Describes the password field's text as a String property; it is not marked bound.
     */
    public PropertyDescriptor id2PasswordTextFieldTextPropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                    };
                    getMethod = beanClass.getMethod("getId2PasswordTextFieldText", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    getMethod = findMethod(getBeanClass(), "getId2PasswordTextFieldText", 0);
                }

                Method setMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        String.class,
                    };
                    setMethod = beanClass.getMethod("setId2PasswordTextFieldText", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    setMethod = findMethod(getBeanClass(), "setId2PasswordTextFieldText", 1);
                }

                // Same getter/setter pairing as the other properties: both must agree on String or
                // the constructor throws.
                propertyDescriptor = new PropertyDescriptor("id2PasswordTextFieldText", getMethod, setMethod);
            } catch(Throwable th) { 
                handleException(th);
                // Convention fallback looks for getId2PasswordTextFieldText, or
                // isId2PasswordTextFieldText first, and setId2PasswordTextFieldText on the bean
                // class.
                propertyDescriptor = new PropertyDescriptor("id2PasswordTextFieldText", getBeanClass());
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        return propertyDescriptor;
    }

    /**
     * Builds the single event set that exposes the panel's listener type to tools, tying the
     * listener interface to the bean's add and remove methods.
     */
    public EventSetDescriptor jiD2LabelPasswordPanelEventSetDescriptor() {
        EventSetDescriptor eventSetDescriptor = null;
        try {
            try {
                // Four listener-method descriptors, each from its own helper; each helper may
                // return null, and the constructor below then receives that null element.
                MethodDescriptor listenerMethodDescriptors[] = {
                    jiD2LabelPasswordPanelPasswordFieldCaretUpdate_javautilEventObjectMethodEventDescriptor(),
                    jiD2LabelPasswordPanelPasswordFieldFocusGained_javautilEventObjectMethodEventDescriptor(),
                    jiD2LabelPasswordPanelPasswordFieldActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    jiD2LabelPasswordPanelPasswordFieldFocusLost_javautilEventObjectMethodEventDescriptor(),
                };
                Method addListenerMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        JiD2LabelPasswordPanelListener.class,
                    };
                    // The add method must take exactly the listener interface as its one
                    // parameter; a method with a broader parameter type is matched only by the
                    // arity fallback.
                    addListenerMethod = beanClass.getMethod("addJiD2LabelPasswordPanelListener", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    // The fallback matches any one-argument method with this name, whatever its
                    // parameter type.
                    addListenerMethod = findMethod(getBeanClass(), "addJiD2LabelPasswordPanelListener", 1);
                }

                Method removeListenerMethod = null;
                try {
                    Class beanClass = getBeanClass();
                    Class parameters[] = new Class[] {
                        JiD2LabelPasswordPanelListener.class,
                    };
                    removeListenerMethod = beanClass.getMethod("removeJiD2LabelPasswordPanelListener", parameters);
                } catch(Throwable th) { 
                    handleException(th);
                    removeListenerMethod = findMethod(getBeanClass(), "removeJiD2LabelPasswordPanelListener", 1);
                }

                // "jiD2LabelPasswordPanel" is the event set name tools display; this constructor
                // uses the prepared descriptors and Method objects as given instead of searching
                // for them.
                eventSetDescriptor = new EventSetDescriptor("jiD2LabelPasswordPanel", JiD2LabelPasswordPanelListener.class, listenerMethodDescriptors, addListenerMethod, removeListenerMethod);
            } catch(Throwable th) { 
                handleException(th);
                // Fallback lists the same four listener methods by name only, in a different order
                // than the descriptor array above; the constructor below resolves each name on the
                // listener interface.
                String listenerMethodList[] = {
                    "PasswordFieldActionPerformed",
                    "PasswordFieldFocusLost",
                    "PasswordFieldFocusGained",
                    "PasswordFieldCaretUpdate",
                };
                // This form finds the add and remove methods by name on the bean class; if that
                // throws too, the outer catch leaves the result null.
                eventSetDescriptor = new EventSetDescriptor(getBeanClass(), "jiD2LabelPasswordPanel", JiD2LabelPasswordPanelListener.class, listenerMethodList, "addJiD2LabelPasswordPanelListener", "removeJiD2LabelPasswordPanelListener");
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        // Null here becomes the single null element of getEventSetDescriptors' array.
        return eventSetDescriptor;
    }

    /**
     * One of the four listener-method descriptors used by the event set above; the method is
     * looked up on the listener interface, not on the bean class.
     */
    public MethodDescriptor jiD2LabelPasswordPanelPasswordFieldActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                // The variable is named beanClass but holds the listener interface, so the lookup
                // below searches the interface's public methods.
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                // The lookup parameter is java.util.EventObject, so the interface method must be
                // declared with exactly that parameter type for this exact match to succeed.
                method = beanClass.getMethod("PasswordFieldActionPerformed", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldActionPerformed", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                // "arg1" is the parameter's programmatic name, and "newEvent" is the label tools
                // show for it.
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // The display name is a fixed label for tools; it does not change which Method was
            // found above, which was looked up with an EventObject parameter.
            methodDescriptor.setDisplayName("PasswordFieldActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Caret-update listener descriptor, built in the same lookup, fallback and parameter-naming
     * steps as the action descriptor above.
     */
    public MethodDescriptor jiD2LabelPasswordPanelPasswordFieldCaretUpdate_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldCaretUpdate", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldCaretUpdate", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // Display label set after either construction path; if both failed, this call on null
            // throws into the outer catch and null is returned.
            methodDescriptor.setDisplayName("PasswordFieldCaretUpdate(com.sun.java.swing.event.CaretEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Focus-gained listener descriptor; it is listed second in the event set's descriptor array
     * but third in the string fallback list.
     */
    public MethodDescriptor jiD2LabelPasswordPanelPasswordFieldFocusGained_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldFocusGained", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldFocusGained", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // The label names FocusEvent while the lookup above used EventObject; only the label
            // changes, not the method matched.
            methodDescriptor.setDisplayName("PasswordFieldFocusGained(java.awt.event.FocusEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Focus-lost listener descriptor, the last entry of the event set's descriptor array.
     */
    public MethodDescriptor jiD2LabelPasswordPanelPasswordFieldFocusLost_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldFocusLost", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldFocusLost", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // Display label applied regardless of whether parameter metadata could be attached.
            methodDescriptor.setDisplayName("PasswordFieldFocusLost(java.awt.event.FocusEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Exposes the bean class's static main entry point as a method tools can list.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = getBeanClass();
                Class parameters[] = new Class[] {
                    String[].class,
                };
                // String[].class asks for the standard main signature; a main with another single
                // parameter type would only be found by the arity fallback.
                method = beanClass.getMethod("main", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(getBeanClass(), "main", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                // Unlike the listener helpers, the display name here is "args", the conventional
                // name of main's parameter.
                parameterDescriptors[0].setDisplayName("args");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Builds the same lookup and labels as the action-performed helper used by the event set, as a
     * separate method; getEventSetDescriptors and getMethodDescriptors do not call it.
     */
    public MethodDescriptor PasswordFieldActionPerformed_javaawteventActionEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                // Looks up the same interface method with the same EventObject parameter as
                // jiD2LabelPasswordPanelPasswordFieldActionPerformed_javautilEventObjectMethodEventDescriptor,
                // so both produce equivalent descriptors.
                method = beanClass.getMethod("PasswordFieldActionPerformed", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldActionPerformed", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            methodDescriptor.setDisplayName("PasswordFieldActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Caret-update counterpart of the helper above, with the same lookup on the listener
     * interface; the descriptor methods that build this class's arrays do not call it.
     */
    public MethodDescriptor PasswordFieldCaretUpdate_comsunjavaswingeventCaretEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldCaretUpdate", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldCaretUpdate", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            // Sets the same display label as the caret helper the event set uses.
            methodDescriptor.setDisplayName("PasswordFieldCaretUpdate(com.sun.java.swing.event.CaretEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Focus-gained counterpart; each call builds a new descriptor with the same method and labels
     * as its event-set twin.
     */
    public MethodDescriptor PasswordFieldFocusGained_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldFocusGained", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldFocusGained", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            methodDescriptor.setDisplayName("PasswordFieldFocusGained(java.awt.event.FocusEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Focus-lost counterpart, with the same lookup, fallback and labels as the descriptor the
     * event set uses.
     */
    public MethodDescriptor PasswordFieldFocusLost_javaawteventFocusEventMethodEventDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = JiD2LabelPasswordPanelListener.class;
                Class parameters[] = new Class[] {
                    java.util.EventObject.class,
                };
                method = beanClass.getMethod("PasswordFieldFocusLost", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(JiD2LabelPasswordPanelListener.class, "PasswordFieldFocusLost", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("newEvent");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
            methodDescriptor.setDisplayName("PasswordFieldFocusLost(java.awt.event.FocusEvent)");
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Exposes setEnabled as a method for tools; the lookup can resolve to a public setEnabled
     * inherited by the bean class.
     */
    public MethodDescriptor setEnabled_booleanMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = getBeanClass();
                Class parameters[] = new Class[] {
                    boolean.class,
                };
                // Exact lookup for a primitive boolean parameter, the signature the standard
                // component enable method uses.
                method = beanClass.getMethod("setEnabled", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(getBeanClass(), "setEnabled", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                // Unlike the other helpers, this one gives the parameter a real name plus a
                // display name and a short description, which tools may show as a tooltip.
                parameterDescriptors[0].setName("enabled");
                parameterDescriptors[0].setDisplayName("setEnabled");
                parameterDescriptors[0].setShortDescription("setEnabled");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Describes the label-text setter as a plain method, in addition to its role as the setter of
     * the id2PasswordLabelText property.
     */
    public MethodDescriptor setId2PasswordLabelText_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;
        try {
            Method method = null;
            try {
                Class beanClass = getBeanClass();
                Class parameters[] = new Class[] {
                    String.class,
                };
                method = beanClass.getMethod("setId2PasswordLabelText", parameters);
            } catch(Throwable th) { 
                handleException(th);
                method = findMethod(getBeanClass(), "setId2PasswordLabelText", 1);
            }

            try {
                ParameterDescriptor parameterDescriptors[] = new ParameterDescriptor[] {
                    new ParameterDescriptor()
                };
                // Both the name and the display name stay "arg1", so tools show no more
                // descriptive label for the text argument.
                parameterDescriptors[0].setName("arg1");
                parameterDescriptors[0].setDisplayName("arg1");
                methodDescriptor = new MethodDescriptor(method, parameterDescriptors);
            } catch(Throwable th) { 
                handleException(th);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable th) { 
            handleException(th);
        }
        return methodDescriptor;
    }

    /**
     * Single source of the bean class for every helper above; changing it retargets all lookups,
     * and it must name the same class as getBeanClassName.
     */
    public static Class getBeanClass() {
        return JiD2LabelPasswordPanel.class;
    }

    /**
     * The fully qualified name as a string, for callers that need it without loading the class; it
     * has to stay in step with getBeanClass.
     */
    public static String getBeanClassName() {
        return "com.ixnemex.util.gui.components.JiD2LabelPasswordPanel";
    }

}
