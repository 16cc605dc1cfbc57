/*
 * Supplies JavaBeans introspection metadata for ActionButtonsPanel: which getters and setters form
 * properties, which public methods are exposed, and the event set used to register
 * ActionButtonsPanelListener instances. The three BeanInfo overrides, getPropertyDescriptors,
 * getMethodDescriptors and getEventSetDescriptors, each call a fixed list of builder methods and
 * return the results as an array in that order. Every builder first resolves a Method by exact
 * signature, then falls back to findMethod by name and parameter count, and then wraps the Method
 * in a descriptor. Each of these steps has a catch that passes the error to handleException and
 * carries on. There are no fields or shared state, so builders can run in any order, and each call
 * creates fresh descriptor objects.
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
 * Extends SimpleBeanInfo, so every BeanInfo query not overridden here keeps the base class answer
 * of no information. That covers icons, the default property index and the default event index.
 */
public class ActionButtonsPanelBeanInfo extends SimpleBeanInfo {

    /**
     * Holds no state. The Introspector finds this class by appending BeanInfo to the bean class
     * name, and it needs a public no-argument constructor to create it.
     */
    public ActionButtonsPanelBeanInfo() {
    }

    /**
     * Builds the same listener-method descriptor as
     * actionButtonsPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor: an exact
     * lookup of abortActionPerformed taking one EventObject, one named parameter, and the same
     * display label.
     */
    public MethodDescriptor abortActionPerformed_javaawteventActionEventMethodEventDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    java.util.EventObject.class
                };
                // getMethod sees only public methods, inherited ones included. It throws
                // NoSuchMethodException unless a method has exactly these parameter types.
                method = ActionButtonsPanelListener.class.getMethod("abortActionPerformed", aclass);
            } catch(Throwable t) {
                handleException(t);
                // Falls back to the first public method named abortActionPerformed that takes one
                // parameter of any type, or null if there is none.
                method = findMethod(ActionButtonsPanelListener.class, "abortActionPerformed", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                // The parameter gets a programmatic name plus a separate display name, which
                // builder tools show instead of arg1.
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("newEvent");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                // If building with parameter info throws, this makes a descriptor from the same
                // Method with no parameter descriptors.
                methoddescriptor = new MethodDescriptor(method);
            }
            // Runs after either path, so both carry the same label. If the fallback constructor
            // also threw, this line is skipped and null is returned.
            methoddescriptor.setDisplayName("abortActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes a read-only property named abort, whose read method is getAbort.
     */
    public PropertyDescriptor abortPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    // An empty class array asks for the no-argument getAbort exactly.
                    method = getBeanClass().getMethod("getAbort", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getAbort", 0);
                }
                // Passing null as the write method makes tools treat abort as read-only.
                propertydescriptor = new PropertyDescriptor("abort", method, null);
            } catch(Throwable t) {
                handleException(t);
                // This constructor resolves accessors by the naming convention and needs both a
                // getter (isAbort or getAbort) and a setAbort setter. If it throws, the outer
                // catch swallows the error and null is returned.
                propertydescriptor = new PropertyDescriptor("abort", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Builds the descriptor for abortActionPerformed as a listener method of
     * ActionButtonsPanelListener. actionButtonsPanelEventSetDescriptor puts it first in its
     * listener method array.
     */
    public MethodDescriptor actionButtonsPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    java.util.EventObject.class
                };
                method = ActionButtonsPanelListener.class.getMethod("abortActionPerformed", aclass);
            } catch(Throwable t) {
                handleException(t);
                // When the exact EventObject signature is absent, any public one-argument
                // abortActionPerformed on the listener type is accepted.
                method = findMethod(ActionButtonsPanelListener.class, "abortActionPerformed", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("newEvent");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
            // The label is set whichever constructor succeeded, so the event set shows it either
            // way.
            methoddescriptor.setDisplayName("abortActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes the actionButtonsPanel event set. Its listener type is ActionButtonsPanelListener,
     * registered through addActionButtonsPanelListener and removed through
     * removeActionButtonsPanelListener, and its listener methods are abortActionPerformed and
     * goActionPerformed.
     */
    public EventSetDescriptor actionButtonsPanelEventSetDescriptor() {
        EventSetDescriptor eventsetdescriptor = null;
        try {
            try {
                // Abort comes before go in this array, while the name-based fallback further down
                // lists go first. Both forms cover the same two listener methods.
                MethodDescriptor amethoddescriptor[] = {
                    actionButtonsPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor(), actionButtonsPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor()
                };
                Method method = null;
                try {
                    Class aclass[] = {
                        ActionButtonsPanelListener.class
                    };
                    // The add method is looked up with exactly one ActionButtonsPanelListener
                    // parameter. Otherwise findMethod takes the first public one-argument method
                    // of that name.
                    method = getBeanClass().getMethod("addActionButtonsPanelListener", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "addActionButtonsPanelListener", 1);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        ActionButtonsPanelListener.class
                    };
                    // Resolved the same way as the add method. The pair must belong to the same
                    // bean class for the event set to work in tools.
                    method1 = getBeanClass().getMethod("removeActionButtonsPanelListener", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "removeActionButtonsPanelListener", 1);
                }
                // This constructor takes ready-made Methods and MethodDescriptors, so the display
                // names and parameter names set by the two listener-method builders reach the
                // event set.
                eventsetdescriptor = new EventSetDescriptor("actionButtonsPanel", ActionButtonsPanelListener.class, amethoddescriptor, method, method1);
            } catch(Throwable t) {
                handleException(t);
                // The fallback resolves everything by name: each listener method on
                // ActionButtonsPanelListener, and the add and remove methods on the bean class. It
                // loses the display names set by the builders.
                String as[] = {
                    "goActionPerformed", "abortActionPerformed"
                };
                // If this constructor also throws, control jumps to the outer catch and null is
                // returned.
                eventsetdescriptor = new EventSetDescriptor(getBeanClass(), "actionButtonsPanel", ActionButtonsPanelListener.class, as, "addActionButtonsPanelListener", "removeActionButtonsPanelListener");
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return eventsetdescriptor;
    }

    /**
     * Builds the descriptor for goActionPerformed as a listener method. It is the second element
     * of the event set's method array.
     */
    public MethodDescriptor actionButtonsPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    java.util.EventObject.class
                };
                method = ActionButtonsPanelListener.class.getMethod("goActionPerformed", aclass);
            } catch(Throwable t) {
                handleException(t);
                // Same name-and-arity fallback as for abort: the first public one-argument
                // goActionPerformed on the listener type, or null.
                method = findMethod(ActionButtonsPanelListener.class, "goActionPerformed", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("newEvent");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                // Drops the parameter descriptor but keeps the Method, so the listener method is
                // still described.
                methoddescriptor = new MethodDescriptor(method);
            }
            // Set on both construction paths, so the label does not depend on which constructor
            // succeeded.
            methoddescriptor.setDisplayName("goActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Scans every public method of class1, inherited ones included, and returns the first one
     * whose name equals s and whose parameter count equals i; parameter types are not checked.
     * getMethods returns methods in no fixed order. So when two overloads share a name and arity,
     * such as two one-argument setX methods, which one is picked can differ between runs.
     */
    public static Method findMethod(Class class1, String s, int i) {
        try {
            Method amethod[] = class1.getMethods();
            for(int j = 0; j < amethod.length; j++) {
                Method method = amethod[j];
                if(method.getParameterTypes().length == i && method.getName().equals(s))
                    return method;
            }

            // With no match, callers pass null into a descriptor constructor, and that failure is
            // caught further out in the caller.
            return null;
        }
        catch(Throwable throwable) {
            // Any reflection failure, such as a SecurityException from getMethods, gives the same
            // null as no match.
            return null;
        }
    }

    /**
     * Offers the direct superclass's BeanInfo as extra information. The Introspector merges it in
     * beneath the descriptors declared here, which take precedence.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo beaninfo = null;
        Class class1;
        try {
            // The bean class comes from getBeanDescriptor rather than getBeanClass. If that
            // descriptor were null, the NullPointerException lands in this catch and null is
            // returned, meaning no additional BeanInfo.
            class1 = getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch(Throwable throwable) {
            return null;
        }
        try {
            // The Introspector caches results per class, so repeated calls reuse the analysis of
            // the superclass.
            beaninfo = Introspector.getBeanInfo(class1);
        }
        catch(IntrospectionException _ex) { }
        if(beaninfo != null) {
            // One element is enough, because the BeanInfo returned for the superclass already
            // covers that class's own ancestors.
            BeanInfo abeaninfo[] = new BeanInfo[1];
            abeaninfo[0] = beaninfo;
            return abeaninfo;
        } else {
            return null;
        }
    }

    /**
     * Static, so the static findMethod callers and the instance builders share one reference to
     * the described class. Every bean-side lookup in the builders goes through it.
     */
    public static Class getBeanClass() {
        return ActionButtonsPanel.class;
    }

    /**
     * This literal must stay in step with the class used in getBeanClass and getBeanDescriptor.
     * Nothing here derives one from the other.
     */
    public static String getBeanClassName() {
        return "com.ixnemex.util.gui.components.ActionButtonsPanel";
    }

    /**
     * Wraps ActionButtonsPanel.class with no customizer class, so the descriptor name defaults to
     * the simple class name. Any failure leaves null.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beandescriptor = null;
        try {
            beandescriptor = new BeanDescriptor(ActionButtonsPanel.class);
        }
        catch(Throwable _ex) { }
        return beandescriptor;
    }

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor aeventsetdescriptor[] = {
                actionButtonsPanelEventSetDescriptor()
            };
            return aeventsetdescriptor;
        }
        catch(Throwable throwable) {
            // Reached only if building the array itself throws, since
            // actionButtonsPanelEventSetDescriptor catches its own errors. A null result asks the
            // Introspector for automatic analysis.
            handleException(throwable);
            return null;
        }
    }

    /**
     * Exposes the no-argument getId2GoDefaultButton as a plain method. getMethodDescriptors lists
     * it first.
     */
    public MethodDescriptor getId2GoDefaultButtonMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = { };
                method = getBeanClass().getMethod("getId2GoDefaultButton", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getId2GoDefaultButton", 0);
            }
            try {
                // An empty ParameterDescriptor array matches the getter's zero parameters, so both
                // constructor paths describe the same method.
                ParameterDescriptor aparameterdescriptor[] = { };
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Exposes getId2GoEnabled as a method, besides its role as the read method of the id2GoEnabled
     * property.
     */
    public MethodDescriptor getId2GoEnabledMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = { };
                method = getBeanClass().getMethod("getId2GoEnabled", aclass);
            } catch(Throwable t) {
                handleException(t);
                // The zero-parameter fallback by name picks the only public no-argument
                // getId2GoEnabled, since Java allows just one method per name with an empty
                // parameter list.
                method = findMethod(getBeanClass(), "getId2GoEnabled", 0);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = { };
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Exposes getId2GoMnemonic as a method. It is built the same way as the other no-argument
     * getter descriptors here.
     */
    public MethodDescriptor getId2GoMnemonicMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = { };
                method = getBeanClass().getMethod("getId2GoMnemonic", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getId2GoMnemonic", 0);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = { };
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Exposes getId2GoText as a method. Its setter counterpart is described by
     * setId2GoText_javalangStringMethodDescriptor.
     */
    public MethodDescriptor getId2GoTextMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = { };
                method = getBeanClass().getMethod("getId2GoText", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getId2GoText", 0);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = { };
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Exposes getId2GoVisible as a method, the last of the five Id2Go getters in
     * getMethodDescriptors.
     */
    public MethodDescriptor getId2GoVisibleMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = { };
                method = getBeanClass().getMethod("getId2GoVisible", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getId2GoVisible", 0);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = { };
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor amethoddescriptor[] = {
                getId2GoDefaultButtonMethodDescriptor(), getId2GoEnabledMethodDescriptor(), getId2GoMnemonicMethodDescriptor(), getId2GoTextMethodDescriptor(), getId2GoVisibleMethodDescriptor(), main_javalangString__MethodDescriptor(), setId2GoEnabled_booleanMethodDescriptor(), setId2GoMnemonic_intMethodDescriptor(), setId2GoText_javalangStringMethodDescriptor(), setId2GoVisible_booleanMethodDescriptor()
            };
            return amethoddescriptor;
        }
        catch(Throwable throwable) {
            // Only a failure while filling the array lands here. A null result asks the
            // Introspector to find methods by reflection.
            handleException(throwable);
            return null;
        }
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor apropertydescriptor[] = {
                abortPropertyDescriptor(), goPropertyDescriptor(), id2AbortDefaultButtonPropertyDescriptor(), id2AbortEnabledPropertyDescriptor(), id2AbortMnemonicPropertyDescriptor(), id2AbortTextPropertyDescriptor(), id2AbortVisiblePropertyDescriptor(), id2GoDefaultButtonPropertyDescriptor(), id2GoEnabledPropertyDescriptor(), id2GoMnemonicPropertyDescriptor(), id2GoTextPropertyDescriptor(), id2GoVisiblePropertyDescriptor()
            };
            return apropertydescriptor;
        }
        catch(Throwable throwable) {
            // Reached only if building the array throws, because each builder catches its own
            // errors. A null result asks for automatic property analysis.
            handleException(throwable);
            return null;
        }
    }

    /**
     * Builds the same descriptor as
     * actionButtonsPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor, looking up
     * goActionPerformed by its EventObject parameter.
     */
    public MethodDescriptor goActionPerformed_javaawteventActionEventMethodEventDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    java.util.EventObject.class
                };
                method = ActionButtonsPanelListener.class.getMethod("goActionPerformed", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(ActionButtonsPanelListener.class, "goActionPerformed", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("newEvent");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
            methoddescriptor.setDisplayName("goActionPerformed(java.awt.event.ActionEvent)");
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes a read-only property named go, whose read method is getGo and whose write method
     * is null.
     */
    public PropertyDescriptor goPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getGo", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getGo", 0);
                }
                propertydescriptor = new PropertyDescriptor("go", method, null);
            } catch(Throwable t) {
                handleException(t);
                // The naming-convention fallback requires a getter and setGo. If either is absent
                // it throws, and the outer catch leaves null.
                propertydescriptor = new PropertyDescriptor("go", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Has an empty body, so every error handed here is dropped. Failures show up only as fallback
     * lookups, descriptors without parameter info, or null results.
     */
    private void handleException(Throwable throwable) {
    }

    /**
     * Read-only like abort: only getId2AbortDefaultButton is resolved, and null is passed as the
     * write method.
     */
    public PropertyDescriptor id2AbortDefaultButtonPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2AbortDefaultButton", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2AbortDefaultButton", 0);
                }
                propertydescriptor = new PropertyDescriptor("id2AbortDefaultButton", method, null);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2AbortDefaultButton", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2AbortEnabled with a setter taking a primitive boolean. Boolean.TYPE is
     * boolean.class, so a setter taking a Boolean object would be found only by the name-and-arity
     * fallback.
     */
    public PropertyDescriptor id2AbortEnabledPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2AbortEnabled", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2AbortEnabled", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        java.lang.Boolean.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2AbortEnabled", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2AbortEnabled", 1);
                }
                // PropertyDescriptor checks that the getter's return type matches the setter's
                // parameter type and throws IntrospectionException on a mismatch, which sends
                // control to the naming-convention fallback.
                propertydescriptor = new PropertyDescriptor("id2AbortEnabled", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2AbortEnabled", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2AbortMnemonic with setId2AbortMnemonic. Integer.TYPE is the primitive int, so
     * the exact lookup wants a setter taking int.
     */
    public PropertyDescriptor id2AbortMnemonicPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2AbortMnemonic", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2AbortMnemonic", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        Integer.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2AbortMnemonic", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2AbortMnemonic", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2AbortMnemonic", method, method1);
            } catch(Throwable t) {
                handleException(t);
                // The fallback finds getId2AbortMnemonic and setId2AbortMnemonic by capitalising
                // the property name after get and set.
                propertydescriptor = new PropertyDescriptor("id2AbortMnemonic", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2AbortText with a setter taking String, then marks the property bound.
     */
    public PropertyDescriptor id2AbortTextPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2AbortText", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2AbortText", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        String.class
                    };
                    method1 = getBeanClass().getMethod("setId2AbortText", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2AbortText", 1);
                }
                // If either lookup returned null, this constructor may throw, and the name-based
                // fallback below is tried instead.
                propertydescriptor = new PropertyDescriptor("id2AbortText", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2AbortText", getBeanClass());
            }
            // Placed after the inner try, so the bound flag is set whichever constructor
            // succeeded. It tells tools that changes to id2AbortText fire a PropertyChangeEvent.
            // If both constructors threw, control is already in the outer catch and this is
            // skipped.
            propertydescriptor.setBound(true);
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2AbortVisible with a setter taking a primitive boolean. The structure is the same
     * as id2AbortEnabledPropertyDescriptor.
     */
    public PropertyDescriptor id2AbortVisiblePropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2AbortVisible", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2AbortVisible", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        java.lang.Boolean.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2AbortVisible", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2AbortVisible", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2AbortVisible", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2AbortVisible", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Read-only property backed by getId2GoDefaultButton. The same getter is also exposed as a
     * plain method by getId2GoDefaultButtonMethodDescriptor.
     */
    public PropertyDescriptor id2GoDefaultButtonPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2GoDefaultButton", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2GoDefaultButton", 0);
                }
                propertydescriptor = new PropertyDescriptor("id2GoDefaultButton", method, null);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2GoDefaultButton", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2GoEnabled with setId2GoEnabled(boolean). Both accessors are also listed
     * separately as method descriptors.
     */
    public PropertyDescriptor id2GoEnabledPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2GoEnabled", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2GoEnabled", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        java.lang.Boolean.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2GoEnabled", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2GoEnabled", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2GoEnabled", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2GoEnabled", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2GoMnemonic with setId2GoMnemonic(int), matching the types used by
     * setId2GoMnemonic_intMethodDescriptor.
     */
    public PropertyDescriptor id2GoMnemonicPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2GoMnemonic", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2GoMnemonic", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        Integer.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2GoMnemonic", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2GoMnemonic", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2GoMnemonic", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2GoMnemonic", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2GoText with setId2GoText(String) and marks the property bound, mirroring
     * id2AbortTextPropertyDescriptor.
     */
    public PropertyDescriptor id2GoTextPropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2GoText", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2GoText", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        String.class
                    };
                    method1 = getBeanClass().getMethod("setId2GoText", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2GoText", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2GoText", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2GoText", getBeanClass());
            }
            // Declares id2GoText bound for both construction paths. It is skipped only when no
            // descriptor could be built.
            propertydescriptor.setBound(true);
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Pairs getId2GoVisible with setId2GoVisible(boolean). This is the last entry in
     * getPropertyDescriptors.
     */
    public PropertyDescriptor id2GoVisiblePropertyDescriptor() {
        PropertyDescriptor propertydescriptor = null;
        try {
            try {
                Method method = null;
                try {
                    Class aclass[] = { };
                    method = getBeanClass().getMethod("getId2GoVisible", aclass);
                } catch(Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getId2GoVisible", 0);
                }
                Method method1 = null;
                try {
                    Class aclass1[] = {
                        java.lang.Boolean.TYPE
                    };
                    method1 = getBeanClass().getMethod("setId2GoVisible", aclass1);
                } catch(Throwable t) {
                    handleException(t);
                    method1 = findMethod(getBeanClass(), "setId2GoVisible", 1);
                }
                propertydescriptor = new PropertyDescriptor("id2GoVisible", method, method1);
            } catch(Throwable t) {
                handleException(t);
                propertydescriptor = new PropertyDescriptor("id2GoVisible", getBeanClass());
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return propertydescriptor;
    }

    /**
     * Exposes the bean's public main method. String[].class is the array type needed for the exact
     * lookup, and the single parameter is displayed as args.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    String[].class
                };
                method = getBeanClass().getMethod("main", aclass);
            } catch(Throwable t) {
                handleException(t);
                // The fallback accepts any public one-argument method named main, whatever its
                // parameter type.
                method = findMethod(getBeanClass(), "main", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("args");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes setId2GoEnabled(boolean) as a method. Unlike the listener methods, its parameter's
     * display name is the same as its programmatic name, arg1.
     */
    public MethodDescriptor setId2GoEnabled_booleanMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    Boolean.TYPE
                };
                method = getBeanClass().getMethod("setId2GoEnabled", aclass);
            } catch(Throwable t) {
                handleException(t);
                // Falls back to any public one-argument setId2GoEnabled, which could be a Boolean
                // overload if one exists.
                method = findMethod(getBeanClass(), "setId2GoEnabled", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("arg1");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes setId2GoMnemonic with a primitive int parameter. The int type is the same one the
     * id2GoMnemonic property expects from its setter.
     */
    public MethodDescriptor setId2GoMnemonic_intMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    Integer.TYPE
                };
                method = getBeanClass().getMethod("setId2GoMnemonic", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setId2GoMnemonic", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("arg1");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes setId2GoText(String) as a method. The parameter is shown to tools as arg1.
     */
    public MethodDescriptor setId2GoText_javalangStringMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    String.class
                };
                method = getBeanClass().getMethod("setId2GoText", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setId2GoText", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("arg1");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

    /**
     * Describes setId2GoVisible(boolean), the last entry in getMethodDescriptors. If both
     * construction paths fail, that array slot holds null.
     */
    public MethodDescriptor setId2GoVisible_booleanMethodDescriptor() {
        MethodDescriptor methoddescriptor = null;
        try {
            Method method = null;
            try {
                Class aclass[] = {
                    Boolean.TYPE
                };
                method = getBeanClass().getMethod("setId2GoVisible", aclass);
            } catch(Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setId2GoVisible", 1);
            }
            try {
                ParameterDescriptor aparameterdescriptor[] = {
                    new ParameterDescriptor()
                };
                aparameterdescriptor[0].setName("arg1");
                aparameterdescriptor[0].setDisplayName("arg1");
                methoddescriptor = new MethodDescriptor(method, aparameterdescriptor);
            } catch(Throwable t) {
                handleException(t);
                methoddescriptor = new MethodDescriptor(method);
            }
        } catch(Throwable t) {
            handleException(t);
        }
        return methoddescriptor;
    }

}
