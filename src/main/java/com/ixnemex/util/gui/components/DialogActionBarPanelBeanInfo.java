/*
 * Describes the DialogActionBarPanel component to JavaBeans introspection by building property,
 * method and event-set descriptors from the public methods it reflects. The Introspector asks for
 * getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors, getBeanDescriptor and
 * getAdditionalBeanInfo. Each aggregate method calls one builder per feature, and each builder
 * reflects on getBeanClass or on the DialogActionBarPanelListener interface. A builder first asks
 * Class.getMethod for an exact signature, then falls back to findMethod, which matches only name
 * and parameter count. Builders pass caught failures to handleException, whose body is empty, so a
 * feature that cannot be built comes back as null instead of throwing. The class keeps no fields,
 * so every call rebuilds its descriptors from scratch.
 */
package com.ixnemex.util.gui.components;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Bean info for the DialogActionBarPanel bean.
 *
 */


public class DialogActionBarPanelBeanInfo extends java.beans.SimpleBeanInfo {

    /**
     * Returns the addDialogActionBarPanelListener MethodDescriptor.
     */
    public java.beans.MethodDescriptor addDialogActionBarPanelListener_comid2techutilguicomponentsDialogActionBarPanelListenerMethodDescriptor() {
 
        // Starts as null and is returned as null when every construction attempt below throws, so
        // getMethodDescriptors can receive a null element from this builder.
        java.beans.MethodDescriptor meth_addDialogActionBarPanelListener0 = null;

        try { 
            Method addDialogActionBarPanelListener0;
            try {
                // Exact lookup of a public addDialogActionBarPanelListener, declared on the bean
                // class or inherited by it, that takes exactly one DialogActionBarPanelListener.
                // Class.getMethod throws NoSuchMethodException when no such signature exists, and
                // that sends control to the catch.
                addDialogActionBarPanelListener0 = getBeanClass().getMethod("addDialogActionBarPanelListener", new Class[] { com.ixnemex.util.gui.components.DialogActionBarPanelListener.class });
            } catch (Throwable th) {
                // handleException has an empty body, so the lookup failure is dropped here and the
                // fallback below decides what this builder returns.
                handleException(th);
                // Second try by name and argument count only. findMethod returns the first public
                // one-argument method with this name, whatever its parameter type, or null if
                // there is none.
                addDialogActionBarPanelListener0 = findMethod(getBeanClass(), "addDialogActionBarPanelListener", 1);
            };
            try { 
                // One ParameterDescriptor per declared parameter, so the array length has to match
                // the one-argument signature looked up above.
                java.beans.ParameterDescriptor[] addDialogActionBarPanelListener0ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                // The programmatic name is the generic arg1, while the display name newListener
                // set next is what builder tools show for the argument.
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("newListener");
                addDialogActionBarPanelListener0ParamDescriptors[0] = paramDescriptor;
                // Full descriptor with parameter metadata. If this throws, the catch below retries
                // with the method alone and the parameter names are lost.
                meth_addDialogActionBarPanelListener0 = new java.beans.MethodDescriptor(
                    addDialogActionBarPanelListener0, addDialogActionBarPanelListener0ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                // Second attempt without parameter descriptors. If this constructor throws as
                // well, the exception escapes this catch to the outer one and the result stays
                // null.
                meth_addDialogActionBarPanelListener0 = new java.beans.MethodDescriptor(
                    addDialogActionBarPanelListener0
                );
            };
        } catch (Throwable th) {
            // Last resort: the failure is discarded and the method returns whatever was assigned
            // before the throw, which is null when neither constructor succeeded.
            handleException(th);
        };

        return meth_addDialogActionBarPanelListener0;
    }

    /**
     * Returns the abortActionPerformed MethodDescriptor.
     */
    public java.beans.MethodDescriptor dialogActionBarPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor() {
 
        // Descriptor for the abort callback of the listener interface;
        // dialogActionBarPanelEventSetDescriptor places it first in its listener-method array.
        java.beans.MethodDescriptor meth_abortActionPerformed1 = null;

        try { 
            Method abortActionPerformed1;
            try {
                // The event methods are looked up on the listener interface, not the bean class,
                // and each takes a single java.util.EventObject.
                abortActionPerformed1 = DialogActionBarPanelListener.class.getMethod("abortActionPerformed", new Class[] { java.util.EventObject.class });
            } catch (Throwable th) {
                // Reached when the interface lacks abortActionPerformed(EventObject); the failure
                // is dropped before the name-based retry.
                handleException(th);
                // findMethod scans getMethods of the interface itself, which lists its public
                // abstract methods and those of its superinterfaces, and takes the first
                // one-parameter abortActionPerformed.
                abortActionPerformed1 = findMethod(DialogActionBarPanelListener.class, "abortActionPerformed", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] abortActionPerformed1ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // Event callbacks here show their argument as newEvent; the go and help builders
                // use the same display name.
                paramDescriptor.setDisplayName("newEvent");
                abortActionPerformed1ParamDescriptors[0] = paramDescriptor;
                meth_abortActionPerformed1 = new java.beans.MethodDescriptor(
                    abortActionPerformed1, abortActionPerformed1ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                // Fallback descriptor without parameter names, so the event set still gets an
                // entry for the callback.
                meth_abortActionPerformed1 = new java.beans.MethodDescriptor(
                    abortActionPerformed1
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when both descriptor constructors threw; the primary event set array then
        // holds a null in its first slot.
        return meth_abortActionPerformed1;
    }

    /**
     * Returns the dialogActionBarPanel EventSetDescriptor.
     */
    public java.beans.EventSetDescriptor dialogActionBarPanelEventSetDescriptor() {

        // Stays null only if the name-based fallback in the inner catch also throws;
        // getEventSetDescriptors then wraps that null in its array.
        java.beans.EventSetDescriptor eventSetDescriptor1 = null;

        try {
            try { 
                // Builds the three listener-method descriptors in the order abort, go, help by
                // calling the builders in this class. Each builder catches everything itself, so
                // any of them may contribute a null rather than throwing here.
                java.beans.MethodDescriptor[] dialogActionBarPanelListenerMethodDescriptors = {
                    dialogActionBarPanelabortActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    dialogActionBarPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor(),
                    dialogActionBarPanelhelpActionPerformed_javautilEventObjectMethodEventDescriptor()
                };
                // The add and remove registration methods are looked up on the bean class with the
                // listener interface as their single parameter, falling back to a name and
                // one-argument match.
                Method we1AddListenerMethod;
                try {
                    // Same exact signature the add-listener method descriptor builder uses, but
                    // the event set needs the Method object itself, not a descriptor.
                    we1AddListenerMethod = getBeanClass().getMethod("addDialogActionBarPanelListener", new Class[] { DialogActionBarPanelListener.class });
                } catch (Throwable th) {
                    handleException(th);
                    we1AddListenerMethod = findMethod(getBeanClass(), "addDialogActionBarPanelListener", 1);
                };
                // The remove method is resolved the same way; a null here means findMethod found
                // no public one-argument removeDialogActionBarPanelListener.
                Method we1RemoveListenerMethod;
                try {
                    we1RemoveListenerMethod = getBeanClass().getMethod("removeDialogActionBarPanelListener", new Class[] { DialogActionBarPanelListener.class });
                } catch (Throwable th) {
                    handleException(th);
                    we1RemoveListenerMethod = findMethod(getBeanClass(), "removeDialogActionBarPanelListener", 1);
                };
                // Primary path: event set dialogActionBarPanel with listener type
                // DialogActionBarPanelListener, the prebuilt callback descriptors and the
                // reflected add and remove methods. If this throws, the catch rebuilds the
                // descriptor from method names.
                eventSetDescriptor1 = new java.beans.EventSetDescriptor(
                    "dialogActionBarPanel",
                    DialogActionBarPanelListener.class,
                    dialogActionBarPanelListenerMethodDescriptors,
                    we1AddListenerMethod,
                    we1RemoveListenerMethod
                );
            } catch (Throwable th) {
                // Any throw in the primary path lands here, including one from the descriptor
                // constructor; the failure is dropped before rebuilding by names.
                handleException(th);
                // The names are listed as go, abort, help, unlike the abort, go, help order of the
                // primary path, so the listener-method order of the result depends on which path
                // built it.
                String[] methodNames = { "goActionPerformed", "abortActionPerformed", "helpActionPerformed" };
                // This constructor does its own lookups on getBeanClass and the listener
                // interface, and throws IntrospectionException when a named callback, add method
                // or remove method cannot be found.
                eventSetDescriptor1 = new java.beans.EventSetDescriptor(
                    getBeanClass(),
                    "dialogActionBarPanel",
                    DialogActionBarPanelListener.class,
                    methodNames,
                    "addDialogActionBarPanelListener",
                    "removeDialogActionBarPanelListener"
                );
            };
        } catch (Throwable th) {
            // Reached when the name-based constructor also throws; eventSetDescriptor1 is still
            // null at that point.
            handleException(th);
        };

        // Handed to getEventSetDescriptors, which wraps it in a one-element array without checking
        // for null.
        return eventSetDescriptor1;
    }

    /**
     * Returns the goActionPerformed MethodDescriptor.
     */
    public java.beans.MethodDescriptor dialogActionBarPanelgoActionPerformed_javautilEventObjectMethodEventDescriptor() {
 
        // Descriptor for goActionPerformed, the second callback in the primary event set array,
        // built the same way as the abort and help descriptors.
        java.beans.MethodDescriptor meth_goActionPerformed2 = null;

        try { 
            Method goActionPerformed2;
            try {
                // Looked up on DialogActionBarPanelListener rather than on the bean class, with a
                // single java.util.EventObject parameter.
                goActionPerformed2 = DialogActionBarPanelListener.class.getMethod("goActionPerformed", new Class[] { java.util.EventObject.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback on the interface, yielding null when the interface
                // exposes no one-argument goActionPerformed.
                goActionPerformed2 = findMethod(DialogActionBarPanelListener.class, "goActionPerformed", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] goActionPerformed2ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("newEvent");
                goActionPerformed2ParamDescriptors[0] = paramDescriptor;
                // Attaches the newEvent parameter metadata; a throw here drops it and the catch
                // builds a bare descriptor.
                meth_goActionPerformed2 = new java.beans.MethodDescriptor(
                    goActionPerformed2, goActionPerformed2ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_goActionPerformed2 = new java.beans.MethodDescriptor(
                    goActionPerformed2
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when neither descriptor constructor succeeded.
        return meth_goActionPerformed2;
    }

    /**
     * Returns the helpActionPerformed MethodDescriptor.
     */
    public java.beans.MethodDescriptor dialogActionBarPanelhelpActionPerformed_javautilEventObjectMethodEventDescriptor() {
 
        // Descriptor for helpActionPerformed, third in the primary event set array and also last
        // in the name-based fallback list.
        java.beans.MethodDescriptor meth_helpActionPerformed3 = null;

        try { 
            Method helpActionPerformed3;
            try {
                // Exact lookup of helpActionPerformed(EventObject) on the listener interface.
                helpActionPerformed3 = DialogActionBarPanelListener.class.getMethod("helpActionPerformed", new Class[] { java.util.EventObject.class });
            } catch (Throwable th) {
                handleException(th);
                // Falls back to the first public one-parameter helpActionPerformed the interface
                // exposes, or null.
                helpActionPerformed3 = findMethod(DialogActionBarPanelListener.class, "helpActionPerformed", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] helpActionPerformed3ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                // A fresh ParameterDescriptor with name arg1 and display name newEvent, matching
                // the other two callbacks.
                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("newEvent");
                helpActionPerformed3ParamDescriptors[0] = paramDescriptor;
                meth_helpActionPerformed3 = new java.beans.MethodDescriptor(
                    helpActionPerformed3, helpActionPerformed3ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                // Bare descriptor when attaching the parameter metadata fails.
                meth_helpActionPerformed3 = new java.beans.MethodDescriptor(
                    helpActionPerformed3
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when both constructors threw, leaving a null in the third slot of the event
        // set array.
        return meth_helpActionPerformed3;
    }

    /**
     * Finds a method matching the given properties.
     */
    public static Method findMethod(Class startClass, String methodName, int paramCount) {

        // Stays null and is returned when no method matches or when reflection throws.
        Method method = null;

        try { 
            // getMethods returns only public methods, inherited ones included, in no guaranteed
            // order. So when overloads share a name and parameter count, which one wins is not
            // fixed. For example, findMethod(DialogActionBarPanel.class, "setId2GoText", 1)
            // returns the first public one-argument setId2GoText it meets, whatever its parameter
            // type.
            Method methodList[] = startClass.getMethods();
            for (int i = 0; i < methodList.length; i++) {
                Method mthd = methodList[i];
                // The parameter count is checked before the name and both must match. A request
                // for name setId2GoText with count 0 therefore never succeeds, because that setter
                // takes one argument.
                if (mthd.getParameterTypes().length != paramCount) {
                    continue;
                };
                if (mthd.getName().equals(methodName)) {
                    // The first match is returned at once; later methods in the list are never
                    // examined.
                    return mthd;
                };
            };
        } catch (Throwable th) {
        };

        // Reached when nothing matched or the scan threw, for example a NullPointerException from
        // a null startClass, so callers receive null in every failure case.
        return method;
    }

    /**
     * Maps the component's super bean info to the bean info collection.
     */
    public BeanInfo[] getAdditionalBeanInfo() {

        // Stays null when introspecting the superclass throws IntrospectionException, which makes
        // the method return null below.
        BeanInfo primaryBeanInfo = null;
        Class superClass;

        try {
            // Goes through getBeanDescriptor rather than getBeanClass, so the superclass is taken
            // from the class that descriptor names, DialogActionBarPanel.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable th) {
            // A null result here means there is no additional BeanInfo for the Introspector to
            // merge.
            return null;
        };

        try {
            // getBeanInfo covers the superclass together with its own ancestors, so merging this
            // one BeanInfo brings in every inherited property, method and event. Only
            // IntrospectionException is caught; any other exception propagates to the caller.
            primaryBeanInfo = Introspector.getBeanInfo(superClass);
        } catch (IntrospectionException ex) {
            // no additional bean info for the superclass
        };

        // Covers the case where the IntrospectionException was caught and primaryBeanInfo kept its
        // null.
        if (primaryBeanInfo == null) {
            return null;
        }
        // A one-element array. Where it overlaps with the descriptors built in this class, the
        // Introspector gives this class's own BeanInfo precedence.
        BeanInfo[] beanInfos = {primaryBeanInfo};
        return beanInfos;
    }

    /**
     * Returns my beans default class.
     */
    public static Class getBeanClass() {
        // Every method and property lookup in the builders reflects on this class, and so do the
        // add and remove listener lookups. The event callbacks are taken from
        // DialogActionBarPanelListener instead.
        return DialogActionBarPanel.class;
    }
    /**
     * Returns my beans default class name.
     */
    public static String getBeanClassName() {
        // The fully qualified name of the class getBeanClass returns, written out by hand rather
        // than derived from the Class object, so a rename or move must update both.
        return "com.ixnemex.util.gui.components.DialogActionBarPanel";
    }

    /**
     * Returns descriptor for this bean
     */
    public BeanDescriptor getBeanDescriptor() {

        // Stays null only if constructing the descriptor throws.
        BeanDescriptor beanDescriptor = null;

        try {
            // If the class cannot be loaded, the catch leaves beanDescriptor null, and
            // getAdditionalBeanInfo then returns null because calling getBeanClass on a null
            // descriptor throws.
            beanDescriptor = new BeanDescriptor(DialogActionBarPanel.class);
        } catch (Throwable th) {
        };

        // Each call creates a new BeanDescriptor; nothing is cached in this class.
        return beanDescriptor;
    }

    /**
     * Returns all event set descriptors for this beans.
     */
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {

        // Remains null only if building the array below throws.
        java.beans.EventSetDescriptor[] events = null;

        try {
            // Publishes exactly one event set, dialogActionBarPanel. Because that builder catches
            // everything itself, a failed build yields an array holding a single null rather than
            // reaching the catch.
            java.beans.EventSetDescriptor[] eventSets = { 
                dialogActionBarPanelEventSetDescriptor()
            };
            events = eventSets;
        } catch (Throwable th) {
            // A null return from this BeanInfo method tells the Introspector to find event sets by
            // its own automatic analysis.
            handleException(th);
            return null;
        }

        return events;
    }

    /**
     * Returns the getId2AbortDefaultButton MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2AbortDefaultButtonMethodDescriptor() {
 
        // Describes the no-argument getter behind the read-only id2AbortDefaultButton property;
        // getMethodDescriptors lists it second, after the add-listener method.
        java.beans.MethodDescriptor meth_getId2AbortDefaultButton4 = null;

        try { 
            Method getId2AbortDefaultButton4;
            try {
                // An empty Class array asks getMethod for the zero-parameter overload only.
                getId2AbortDefaultButton4 = getBeanClass().getMethod("getId2AbortDefaultButton", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                // The fallback count of 0 keeps findMethod from returning a setter or any overload
                // that takes arguments.
                getId2AbortDefaultButton4 = findMethod(getBeanClass(), "getId2AbortDefaultButton", 0);
            };
            try { 
                // A zero-length array, since the getter has no parameters to describe and no
                // ParameterDescriptor objects are needed.
                java.beans.ParameterDescriptor[] getId2AbortDefaultButton4ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2AbortDefaultButton4 = new java.beans.MethodDescriptor(
                    getId2AbortDefaultButton4, getId2AbortDefaultButton4ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                // Bare descriptor if the one with an empty parameter array cannot be built.
                meth_getId2AbortDefaultButton4 = new java.beans.MethodDescriptor(
                    getId2AbortDefaultButton4
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when even the bare descriptor failed.
        return meth_getId2AbortDefaultButton4;
    }

    /**
     * Returns the getId2AbortEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2AbortEnabledMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2AbortEnabled, built by the same two-step
        // lookup as the other getter descriptors.
        java.beans.MethodDescriptor meth_getId2AbortEnabled5 = null;

        try { 
            Method getId2AbortEnabled5;
            try {
                // Exact zero-parameter lookup; a throw drops through to the name match with count
                // 0.
                getId2AbortEnabled5 = getBeanClass().getMethod("getId2AbortEnabled", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2AbortEnabled5 = findMethod(getBeanClass(), "getId2AbortEnabled", 0);
            };
            try { 
                // No parameters, so the descriptor array is empty.
                java.beans.ParameterDescriptor[] getId2AbortEnabled5ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2AbortEnabled5 = new java.beans.MethodDescriptor(
                    getId2AbortEnabled5, getId2AbortEnabled5ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2AbortEnabled5 = new java.beans.MethodDescriptor(
                    getId2AbortEnabled5
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if both descriptor constructors failed.
        return meth_getId2AbortEnabled5;
    }

    /**
     * Returns the getId2AbortMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2AbortMnemonicMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2AbortMnemonic; the matching setter has its
        // own descriptor built by setId2AbortMnemonic_intMethodDescriptor.
        java.beans.MethodDescriptor meth_getId2AbortMnemonic6 = null;

        try { 
            Method getId2AbortMnemonic6;
            try {
                // Only a public no-argument getId2AbortMnemonic satisfies this exact lookup.
                getId2AbortMnemonic6 = getBeanClass().getMethod("getId2AbortMnemonic", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2AbortMnemonic6 = findMethod(getBeanClass(), "getId2AbortMnemonic", 0);
            };
            try { 
                // An empty parameter array describes the no-argument signature.
                java.beans.ParameterDescriptor[] getId2AbortMnemonic6ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2AbortMnemonic6 = new java.beans.MethodDescriptor(
                    getId2AbortMnemonic6, getId2AbortMnemonic6ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2AbortMnemonic6 = new java.beans.MethodDescriptor(
                    getId2AbortMnemonic6
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Returned into the fourth slot of the getMethodDescriptors array, possibly as null.
        return meth_getId2AbortMnemonic6;
    }

    /**
     * Returns the getId2AbortText MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2AbortTextMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2AbortText.
        java.beans.MethodDescriptor meth_getId2AbortText7 = null;

        try { 
            Method getId2AbortText7;
            try {
                // Exact lookup with no parameter types, falling back to a name match with count 0
                // if it throws.
                getId2AbortText7 = getBeanClass().getMethod("getId2AbortText", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2AbortText7 = findMethod(getBeanClass(), "getId2AbortText", 0);
            };
            try { 
                // The getter takes no arguments, so no ParameterDescriptor is created.
                java.beans.ParameterDescriptor[] getId2AbortText7ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2AbortText7 = new java.beans.MethodDescriptor(
                    getId2AbortText7, getId2AbortText7ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2AbortText7 = new java.beans.MethodDescriptor(
                    getId2AbortText7
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when neither constructor could build a descriptor.
        return meth_getId2AbortText7;
    }

    /**
     * Returns the getId2AbortVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2AbortVisibleMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2AbortVisible, the last of the five
        // abort-button getters.
        java.beans.MethodDescriptor meth_getId2AbortVisible8 = null;

        try { 
            Method getId2AbortVisible8;
            try {
                // Exact zero-parameter lookup on the bean class.
                getId2AbortVisible8 = getBeanClass().getMethod("getId2AbortVisible", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2AbortVisible8 = findMethod(getBeanClass(), "getId2AbortVisible", 0);
            };
            try { 
                // Empty parameter metadata for the no-argument getter.
                java.beans.ParameterDescriptor[] getId2AbortVisible8ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2AbortVisible8 = new java.beans.MethodDescriptor(
                    getId2AbortVisible8, getId2AbortVisible8ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2AbortVisible8 = new java.beans.MethodDescriptor(
                    getId2AbortVisible8
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null if every construction attempt threw.
        return meth_getId2AbortVisible8;
    }

    /**
     * Returns the getId2GoDefaultButton MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2GoDefaultButtonMethodDescriptor() {
 
        // Describes the getter of the read-only id2GoDefaultButton property; like the abort and
        // help default-button values, it has no setter descriptor in this class.
        java.beans.MethodDescriptor meth_getId2GoDefaultButton9 = null;

        try { 
            Method getId2GoDefaultButton9;
            try {
                // Exact zero-parameter lookup of getId2GoDefaultButton.
                getId2GoDefaultButton9 = getBeanClass().getMethod("getId2GoDefaultButton", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                // Name match with count 0 as the fallback, returning null if nothing matches.
                getId2GoDefaultButton9 = findMethod(getBeanClass(), "getId2GoDefaultButton", 0);
            };
            try { 
                // No parameters to describe.
                java.beans.ParameterDescriptor[] getId2GoDefaultButton9ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2GoDefaultButton9 = new java.beans.MethodDescriptor(
                    getId2GoDefaultButton9, getId2GoDefaultButton9ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2GoDefaultButton9 = new java.beans.MethodDescriptor(
                    getId2GoDefaultButton9
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if both descriptor constructors threw.
        return meth_getId2GoDefaultButton9;
    }

    /**
     * Returns the getId2GoEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2GoEnabledMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2GoEnabled.
        java.beans.MethodDescriptor meth_getId2GoEnabled10 = null;

        try { 
            Method getId2GoEnabled10;
            try {
                // Exact zero-parameter lookup; a failure falls back to findMethod with count 0.
                getId2GoEnabled10 = getBeanClass().getMethod("getId2GoEnabled", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2GoEnabled10 = findMethod(getBeanClass(), "getId2GoEnabled", 0);
            };
            try { 
                // Empty parameter array for the no-argument getter.
                java.beans.ParameterDescriptor[] getId2GoEnabled10ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2GoEnabled10 = new java.beans.MethodDescriptor(
                    getId2GoEnabled10, getId2GoEnabled10ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2GoEnabled10 = new java.beans.MethodDescriptor(
                    getId2GoEnabled10
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if every attempt threw.
        return meth_getId2GoEnabled10;
    }

    /**
     * Returns the getId2GoMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2GoMnemonicMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2GoMnemonic.
        java.beans.MethodDescriptor meth_getId2GoMnemonic11 = null;

        try { 
            Method getId2GoMnemonic11;
            try {
                // Exact zero-parameter lookup of getId2GoMnemonic on the bean class.
                getId2GoMnemonic11 = getBeanClass().getMethod("getId2GoMnemonic", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2GoMnemonic11 = findMethod(getBeanClass(), "getId2GoMnemonic", 0);
            };
            try { 
                // No ParameterDescriptor objects, because the getter takes none.
                java.beans.ParameterDescriptor[] getId2GoMnemonic11ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2GoMnemonic11 = new java.beans.MethodDescriptor(
                    getId2GoMnemonic11, getId2GoMnemonic11ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2GoMnemonic11 = new java.beans.MethodDescriptor(
                    getId2GoMnemonic11
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if both constructors failed.
        return meth_getId2GoMnemonic11;
    }

    /**
     * Returns the getId2GoText MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2GoTextMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2GoText.
        java.beans.MethodDescriptor meth_getId2GoText12 = null;

        try { 
            Method getId2GoText12;
            try {
                // Exact lookup first; findMethod with count 0 is the fallback.
                getId2GoText12 = getBeanClass().getMethod("getId2GoText", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2GoText12 = findMethod(getBeanClass(), "getId2GoText", 0);
            };
            try { 
                // Empty parameter metadata.
                java.beans.ParameterDescriptor[] getId2GoText12ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2GoText12 = new java.beans.MethodDescriptor(
                    getId2GoText12, getId2GoText12ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2GoText12 = new java.beans.MethodDescriptor(
                    getId2GoText12
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null if no descriptor could be built.
        return meth_getId2GoText12;
    }

    /**
     * Returns the getId2GoVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2GoVisibleMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2GoVisible, the last of the five go-button
        // getters.
        java.beans.MethodDescriptor meth_getId2GoVisible13 = null;

        try { 
            Method getId2GoVisible13;
            try {
                // Exact zero-parameter lookup of getId2GoVisible.
                getId2GoVisible13 = getBeanClass().getMethod("getId2GoVisible", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2GoVisible13 = findMethod(getBeanClass(), "getId2GoVisible", 0);
            };
            try { 
                // The getter has no parameters, so the array is empty.
                java.beans.ParameterDescriptor[] getId2GoVisible13ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2GoVisible13 = new java.beans.MethodDescriptor(
                    getId2GoVisible13, getId2GoVisible13ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2GoVisible13 = new java.beans.MethodDescriptor(
                    getId2GoVisible13
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when both constructors threw.
        return meth_getId2GoVisible13;
    }

    /**
     * Returns the getId2HelpDefaultButton MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2HelpDefaultButtonMethodDescriptor() {
 
        // Describes the getter of the read-only id2HelpDefaultButton property; no setter
        // descriptor exists for it in this class.
        java.beans.MethodDescriptor meth_getId2HelpDefaultButton14 = null;

        try { 
            Method getId2HelpDefaultButton14;
            try {
                // Exact zero-parameter lookup of getId2HelpDefaultButton.
                getId2HelpDefaultButton14 = getBeanClass().getMethod("getId2HelpDefaultButton", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                // Fallback by name with count 0.
                getId2HelpDefaultButton14 = findMethod(getBeanClass(), "getId2HelpDefaultButton", 0);
            };
            try { 
                // No parameters to describe.
                java.beans.ParameterDescriptor[] getId2HelpDefaultButton14ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2HelpDefaultButton14 = new java.beans.MethodDescriptor(
                    getId2HelpDefaultButton14, getId2HelpDefaultButton14ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2HelpDefaultButton14 = new java.beans.MethodDescriptor(
                    getId2HelpDefaultButton14
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if neither constructor succeeded.
        return meth_getId2HelpDefaultButton14;
    }

    /**
     * Returns the getId2HelpEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2HelpEnabledMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2HelpEnabled.
        java.beans.MethodDescriptor meth_getId2HelpEnabled15 = null;

        try { 
            Method getId2HelpEnabled15;
            try {
                // Exact zero-parameter lookup, with findMethod as the fallback.
                getId2HelpEnabled15 = getBeanClass().getMethod("getId2HelpEnabled", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2HelpEnabled15 = findMethod(getBeanClass(), "getId2HelpEnabled", 0);
            };
            try { 
                // Empty parameter array.
                java.beans.ParameterDescriptor[] getId2HelpEnabled15ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2HelpEnabled15 = new java.beans.MethodDescriptor(
                    getId2HelpEnabled15, getId2HelpEnabled15ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2HelpEnabled15 = new java.beans.MethodDescriptor(
                    getId2HelpEnabled15
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if every attempt failed.
        return meth_getId2HelpEnabled15;
    }

    /**
     * Returns the getId2HelpMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2HelpMnemonicMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2HelpMnemonic.
        java.beans.MethodDescriptor meth_getId2HelpMnemonic16 = null;

        try { 
            Method getId2HelpMnemonic16;
            try {
                // Exact zero-parameter lookup of getId2HelpMnemonic.
                getId2HelpMnemonic16 = getBeanClass().getMethod("getId2HelpMnemonic", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2HelpMnemonic16 = findMethod(getBeanClass(), "getId2HelpMnemonic", 0);
            };
            try { 
                // The getter takes nothing, so no parameter metadata is attached.
                java.beans.ParameterDescriptor[] getId2HelpMnemonic16ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2HelpMnemonic16 = new java.beans.MethodDescriptor(
                    getId2HelpMnemonic16, getId2HelpMnemonic16ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2HelpMnemonic16 = new java.beans.MethodDescriptor(
                    getId2HelpMnemonic16
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_getId2HelpMnemonic16;
    }

    /**
     * Returns the getId2HelpText MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2HelpTextMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2HelpText.
        java.beans.MethodDescriptor meth_getId2HelpText17 = null;

        try { 
            Method getId2HelpText17;
            try {
                // Exact lookup first; findMethod with count 0 is the fallback.
                getId2HelpText17 = getBeanClass().getMethod("getId2HelpText", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2HelpText17 = findMethod(getBeanClass(), "getId2HelpText", 0);
            };
            try { 
                // Empty parameter metadata.
                java.beans.ParameterDescriptor[] getId2HelpText17ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2HelpText17 = new java.beans.MethodDescriptor(
                    getId2HelpText17, getId2HelpText17ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2HelpText17 = new java.beans.MethodDescriptor(
                    getId2HelpText17
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null if no descriptor could be built.
        return meth_getId2HelpText17;
    }

    /**
     * Returns the getId2HelpVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor getId2HelpVisibleMethodDescriptor() {
 
        // Descriptor for the zero-argument getter of id2HelpVisible, the last getter listed in
        // getMethodDescriptors.
        java.beans.MethodDescriptor meth_getId2HelpVisible18 = null;

        try { 
            Method getId2HelpVisible18;
            try {
                // Exact zero-parameter lookup of getId2HelpVisible.
                getId2HelpVisible18 = getBeanClass().getMethod("getId2HelpVisible", new Class[] {});
            } catch (Throwable th) {
                handleException(th);
                getId2HelpVisible18 = findMethod(getBeanClass(), "getId2HelpVisible", 0);
            };
            try { 
                // No parameters, so the array is empty.
                java.beans.ParameterDescriptor[] getId2HelpVisible18ParamDescriptors = new java.beans.ParameterDescriptor[0];

                meth_getId2HelpVisible18 = new java.beans.MethodDescriptor(
                    getId2HelpVisible18, getId2HelpVisible18ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_getId2HelpVisible18 = new java.beans.MethodDescriptor(
                    getId2HelpVisible18
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only when both constructors failed.
        return meth_getId2HelpVisible18;
    }

    /**
     * Returns all method descriptors for this bean.
     */
    public java.beans.MethodDescriptor[] getMethodDescriptors() {

        // Remains null only if building the array below throws.
        java.beans.MethodDescriptor[] methods = null;

        try {
            // Thirty entries: the add and remove listener methods, main, fifteen getters and
            // twelve setters. The three default-button values have getters here but no setters.
            // Each builder catches its own failures, so any slot may hold null without this array
            // initializer throwing.
            java.beans.MethodDescriptor[] methodSets = {
                addDialogActionBarPanelListener_comid2techutilguicomponentsDialogActionBarPanelListenerMethodDescriptor(),
                getId2AbortDefaultButtonMethodDescriptor(),
                getId2AbortEnabledMethodDescriptor(),
                getId2AbortMnemonicMethodDescriptor(),
                getId2AbortTextMethodDescriptor(),
                getId2AbortVisibleMethodDescriptor(),
                getId2GoDefaultButtonMethodDescriptor(),
                getId2GoEnabledMethodDescriptor(),
                getId2GoMnemonicMethodDescriptor(),
                getId2GoTextMethodDescriptor(),
                getId2GoVisibleMethodDescriptor(),
                getId2HelpDefaultButtonMethodDescriptor(),
                getId2HelpEnabledMethodDescriptor(),
                getId2HelpMnemonicMethodDescriptor(),
                getId2HelpTextMethodDescriptor(),
                getId2HelpVisibleMethodDescriptor(),
                main_javalangString__MethodDescriptor(),
                removeDialogActionBarPanelListener_comid2techutilguicomponentsDialogActionBarPanelListenerMethodDescriptor(),
                setId2AbortEnabled_booleanMethodDescriptor(),
                setId2AbortMnemonic_intMethodDescriptor(),
                setId2AbortText_javalangStringMethodDescriptor(),
                setId2AbortVisible_booleanMethodDescriptor(),
                setId2GoEnabled_booleanMethodDescriptor(),
                setId2GoMnemonic_intMethodDescriptor(),
                setId2GoText_javalangStringMethodDescriptor(),
                setId2GoVisible_booleanMethodDescriptor(),
                setId2HelpEnabled_booleanMethodDescriptor(),
                setId2HelpMnemonic_intMethodDescriptor(),
                setId2HelpText_javalangStringMethodDescriptor(),
                setId2HelpVisible_booleanMethodDescriptor()
            };
            // The array is freshly built on every call, so callers may keep or change it without
            // affecting later calls.
            methods = methodSets;
        } catch (Throwable th) {
            // A null return from this BeanInfo method tells the Introspector to find methods by
            // its own automatic analysis.
            handleException(th);
            return null;
        }

        return methods;
    }

    /**
     * Returns all property descriptors for this beans.
     */
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {

        // Remains null only if building the array below throws.
        java.beans.PropertyDescriptor[] properties = null;

        try {
            // Fifteen properties, five for each of the abort, go and help buttons: DefaultButton,
            // Enabled, Mnemonic, Text and Visible. The DefaultButton ones are read-only, and a
            // failed builder leaves a null slot instead of throwing.
            java.beans.PropertyDescriptor[] propertySets = { 
                id2AbortDefaultButtonPropertyDescriptor(),
                id2AbortEnabledPropertyDescriptor(),
                id2AbortMnemonicPropertyDescriptor(),
                id2AbortTextPropertyDescriptor(),
                id2AbortVisiblePropertyDescriptor(),
                id2GoDefaultButtonPropertyDescriptor(),
                id2GoEnabledPropertyDescriptor(),
                id2GoMnemonicPropertyDescriptor(),
                id2GoTextPropertyDescriptor(),
                id2GoVisiblePropertyDescriptor(),
                id2HelpDefaultButtonPropertyDescriptor(),
                id2HelpEnabledPropertyDescriptor(),
                id2HelpMnemonicPropertyDescriptor(),
                id2HelpTextPropertyDescriptor(),
                id2HelpVisiblePropertyDescriptor()
            };
            // A new array on each call, none of it cached.
            properties = propertySets;
        } catch (Throwable th) {
            // A null return from this BeanInfo method tells the Introspector to find properties by
            // its own automatic analysis.
            handleException(th);
            return null;
        }
        return properties;
    }

    /**
     * Ignores an exception thrown while building the descriptors.
     */
    private void handleException(Throwable th) {
    }

    /**
     * Returns the id2AbortDefaultButton PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2AbortDefaultButtonPropertyDescriptor() {

        // Returned as null when both the reflective construction and the name-based fallback
        // throw, or when setBound throws.
        PropertyDescriptor id2AbortDefaultButton19 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Only the getter is looked up, because this property has no setter.
                    getter = getBeanClass().getMethod("getId2AbortDefaultButton", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2AbortDefaultButton", 0);
                };
                // A null write method makes this a read-only property.
                property = new PropertyDescriptor("id2AbortDefaultButton", getter, null);
                id2AbortDefaultButton19 = property;
            } catch (Throwable th) {
                handleException(th);
                // Fallback by name: PropertyDescriptor(String, Class) expects both a getter and
                // setId2AbortDefaultButton, so it throws IntrospectionException when the bean has
                // no such setter. That skips setBound, and the outer catch leaves the result null.
                id2AbortDefaultButton19 = new PropertyDescriptor("id2AbortDefaultButton", getBeanClass());
            };
            // Marks the property as bound, which tells builder tools to expect
            // PropertyChangeEvents for it; the descriptor alone does not make the bean fire them.
            id2AbortDefaultButton19.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2AbortDefaultButton19;
    }

    /**
     * Returns the id2AbortEnabled PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2AbortEnabledPropertyDescriptor() {

        // Null unless one of the two construction paths succeeds and setBound does not throw.
        PropertyDescriptor id2AbortEnabled20 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Getter resolved by exact zero-argument signature, then by name with count 0.
                    getter = getBeanClass().getMethod("getId2AbortEnabled", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2AbortEnabled", 0);
                };
                Method setter;
                try {
                    // The exact setter lookup needs a primitive boolean parameter; a method taking
                    // Boolean would be found only by the name-and-count fallback.
                    setter = getBeanClass().getMethod("setId2AbortEnabled", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2AbortEnabled", 1);
                };
                // The constructor checks that the getter's return type and the setter's parameter
                // type agree and throws IntrospectionException otherwise, which sends control to
                // the by-name fallback.
                property = new PropertyDescriptor("id2AbortEnabled", getter, setter);
                id2AbortEnabled20 = property;
            } catch (Throwable th) {
                handleException(th);
                // The by-name constructor capitalises the first letter of the property name to
                // derive the accessor names it searches for.
                id2AbortEnabled20 = new PropertyDescriptor("id2AbortEnabled", getBeanClass());
            };
            // Declared bound, like every property in this class.
            id2AbortEnabled20.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2AbortEnabled20;
    }

    /**
     * Returns the id2AbortMnemonic PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2AbortMnemonicPropertyDescriptor() {

        // Null unless one construction path succeeds and setBound completes.
        PropertyDescriptor id2AbortMnemonic21 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2AbortMnemonic", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2AbortMnemonic", 0);
                };
                Method setter;
                try {
                    // The exact lookup matches a primitive int parameter only; an Integer overload
                    // would be found only through findMethod.
                    setter = getBeanClass().getMethod("setId2AbortMnemonic", new Class[] { int.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2AbortMnemonic", 1);
                };
                // Getter and setter must agree on type, otherwise IntrospectionException triggers
                // the by-name fallback.
                property = new PropertyDescriptor("id2AbortMnemonic", getter, setter);
                id2AbortMnemonic21 = property;
            } catch (Throwable th) {
                handleException(th);
                // Derives getId2AbortMnemonic and setId2AbortMnemonic from the property name and
                // throws if either is missing.
                id2AbortMnemonic21 = new PropertyDescriptor("id2AbortMnemonic", getBeanClass());
            };
            // Declared bound for builder tools.
            id2AbortMnemonic21.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2AbortMnemonic21;
    }

    /**
     * Returns the id2AbortText PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2AbortTextPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2AbortText22 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Exact zero-argument getter lookup, falling back to findMethod with count 0.
                    getter = getBeanClass().getMethod("getId2AbortText", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2AbortText", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup takes a String. Through the fallback, any one-argument
                    // setId2AbortText would be accepted, and a type mismatch would then throw in
                    // the constructor below.
                    setter = getBeanClass().getMethod("setId2AbortText", new Class[] { String.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2AbortText", 1);
                };
                // Read and write methods combined; a type disagreement between them throws
                // IntrospectionException.
                property = new PropertyDescriptor("id2AbortText", getter, setter);
                id2AbortText22 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback: id2AbortText gives getId2AbortText and setId2AbortText.
                id2AbortText22 = new PropertyDescriptor("id2AbortText", getBeanClass());
            };
            // Declared bound.
            id2AbortText22.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2AbortText22;
    }

    /**
     * Returns the id2AbortVisible PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2AbortVisiblePropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2AbortVisible23 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2AbortVisible", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2AbortVisible", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive boolean parameter.
                    setter = getBeanClass().getMethod("setId2AbortVisible", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2AbortVisible", 1);
                };
                // Read and write methods combined; a type disagreement throws and leads to the
                // by-name fallback.
                property = new PropertyDescriptor("id2AbortVisible", getter, setter);
                id2AbortVisible23 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback, which throws IntrospectionException if the derived accessor
                // names are missing.
                id2AbortVisible23 = new PropertyDescriptor("id2AbortVisible", getBeanClass());
            };
            // Declared bound.
            id2AbortVisible23.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2AbortVisible23;
    }

    /**
     * Returns the id2GoDefaultButton PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2GoDefaultButtonPropertyDescriptor() {

        // Null when neither path builds a descriptor, which for this read-only property includes
        // the case where the reflective path throws and the by-name fallback needs a setter.
        PropertyDescriptor id2GoDefaultButton24 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Only the getter is resolved, because the property is read-only.
                    getter = getBeanClass().getMethod("getId2GoDefaultButton", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2GoDefaultButton", 0);
                };
                // A null write method gives a read-only descriptor.
                property = new PropertyDescriptor("id2GoDefaultButton", getter, null);
                id2GoDefaultButton24 = property;
            } catch (Throwable th) {
                handleException(th);
                // The by-name constructor also expects setId2GoDefaultButton, so without that
                // setter it throws and the result stays null.
                id2GoDefaultButton24 = new PropertyDescriptor("id2GoDefaultButton", getBeanClass());
            };
            // Declared bound.
            id2GoDefaultButton24.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2GoDefaultButton24;
    }

    /**
     * Returns the id2GoEnabled PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2GoEnabledPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2GoEnabled25 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2GoEnabled", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2GoEnabled", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive boolean parameter.
                    setter = getBeanClass().getMethod("setId2GoEnabled", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2GoEnabled", 1);
                };
                // Getter and setter types must agree, otherwise IntrospectionException leads to
                // the fallback.
                property = new PropertyDescriptor("id2GoEnabled", getter, setter);
                id2GoEnabled25 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback derived from the property name.
                id2GoEnabled25 = new PropertyDescriptor("id2GoEnabled", getBeanClass());
            };
            // Declared bound.
            id2GoEnabled25.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2GoEnabled25;
    }

    /**
     * Returns the id2GoMnemonic PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2GoMnemonicPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2GoMnemonic26 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2GoMnemonic", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2GoMnemonic", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive int parameter.
                    setter = getBeanClass().getMethod("setId2GoMnemonic", new Class[] { int.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2GoMnemonic", 1);
                };
                // Read and write methods combined; a type mismatch throws.
                property = new PropertyDescriptor("id2GoMnemonic", getter, setter);
                id2GoMnemonic26 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback using getId2GoMnemonic and setId2GoMnemonic.
                id2GoMnemonic26 = new PropertyDescriptor("id2GoMnemonic", getBeanClass());
            };
            // Declared bound.
            id2GoMnemonic26.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2GoMnemonic26;
    }

    /**
     * Returns the id2GoText PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2GoTextPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2GoText27 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2GoText", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2GoText", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup takes a String; the fallback accepts any one-argument
                    // setId2GoText.
                    setter = getBeanClass().getMethod("setId2GoText", new Class[] { String.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2GoText", 1);
                };
                // Getter and setter must agree on type, or the constructor throws
                // IntrospectionException.
                property = new PropertyDescriptor("id2GoText", getter, setter);
                id2GoText27 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback: id2GoText gives getId2GoText and setId2GoText.
                id2GoText27 = new PropertyDescriptor("id2GoText", getBeanClass());
            };
            // Declared bound.
            id2GoText27.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2GoText27;
    }

    /**
     * Returns the id2GoVisible PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2GoVisiblePropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2GoVisible28 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2GoVisible", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2GoVisible", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive boolean parameter.
                    setter = getBeanClass().getMethod("setId2GoVisible", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2GoVisible", 1);
                };
                // Read and write methods combined; a type mismatch sends control to the fallback.
                property = new PropertyDescriptor("id2GoVisible", getter, setter);
                id2GoVisible28 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback derived from id2GoVisible.
                id2GoVisible28 = new PropertyDescriptor("id2GoVisible", getBeanClass());
            };
            // Declared bound.
            id2GoVisible28.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2GoVisible28;
    }

    /**
     * Returns the id2HelpDefaultButton PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2HelpDefaultButtonPropertyDescriptor() {

        // Null when neither path builds a descriptor; as with the other default-button properties,
        // the by-name fallback needs a setter.
        PropertyDescriptor id2HelpDefaultButton29 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Only the getter is resolved for this read-only property.
                    getter = getBeanClass().getMethod("getId2HelpDefaultButton", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2HelpDefaultButton", 0);
                };
                // A null write method makes the descriptor read-only.
                property = new PropertyDescriptor("id2HelpDefaultButton", getter, null);
                id2HelpDefaultButton29 = property;
            } catch (Throwable th) {
                handleException(th);
                // Throws IntrospectionException if setId2HelpDefaultButton is absent, leaving the
                // result null.
                id2HelpDefaultButton29 = new PropertyDescriptor("id2HelpDefaultButton", getBeanClass());
            };
            // Declared bound.
            id2HelpDefaultButton29.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2HelpDefaultButton29;
    }

    /**
     * Returns the id2HelpEnabled PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2HelpEnabledPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2HelpEnabled30 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2HelpEnabled", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2HelpEnabled", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive boolean parameter.
                    setter = getBeanClass().getMethod("setId2HelpEnabled", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2HelpEnabled", 1);
                };
                // Getter and setter types must agree, or the fallback runs.
                property = new PropertyDescriptor("id2HelpEnabled", getter, setter);
                id2HelpEnabled30 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback derived from id2HelpEnabled.
                id2HelpEnabled30 = new PropertyDescriptor("id2HelpEnabled", getBeanClass());
            };
            // Declared bound.
            id2HelpEnabled30.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2HelpEnabled30;
    }

    /**
     * Returns the id2HelpMnemonic PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2HelpMnemonicPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2HelpMnemonic31 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2HelpMnemonic", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2HelpMnemonic", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive int parameter.
                    setter = getBeanClass().getMethod("setId2HelpMnemonic", new Class[] { int.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2HelpMnemonic", 1);
                };
                // Read and write methods combined; a type mismatch throws.
                property = new PropertyDescriptor("id2HelpMnemonic", getter, setter);
                id2HelpMnemonic31 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback using getId2HelpMnemonic and setId2HelpMnemonic.
                id2HelpMnemonic31 = new PropertyDescriptor("id2HelpMnemonic", getBeanClass());
            };
            // Declared bound.
            id2HelpMnemonic31.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2HelpMnemonic31;
    }

    /**
     * Returns the id2HelpText PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2HelpTextPropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds.
        PropertyDescriptor id2HelpText32 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2HelpText", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2HelpText", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup takes a String; the fallback accepts any one-argument
                    // setId2HelpText.
                    setter = getBeanClass().getMethod("setId2HelpText", new Class[] { String.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2HelpText", 1);
                };
                // A type disagreement between getter and setter throws IntrospectionException.
                property = new PropertyDescriptor("id2HelpText", getter, setter);
                id2HelpText32 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback derived from id2HelpText.
                id2HelpText32 = new PropertyDescriptor("id2HelpText", getBeanClass());
            };
            // Declared bound.
            id2HelpText32.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2HelpText32;
    }

    /**
     * Returns the id2HelpVisible PropertyDescriptor.
     */
    public java.beans.PropertyDescriptor id2HelpVisiblePropertyDescriptor() {

        // Null unless a descriptor is built and setBound succeeds; this is the last entry of
        // getPropertyDescriptors.
        PropertyDescriptor id2HelpVisible33 = null;
        PropertyDescriptor property;

        try {
            try {
                Method getter;
                try {
                    // Zero-argument getter lookup with a name-and-count fallback.
                    getter = getBeanClass().getMethod("getId2HelpVisible", new Class[] {});
                } catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getId2HelpVisible", 0);
                };
                Method setter;
                try {
                    // Exact setter lookup with a primitive boolean parameter.
                    setter = getBeanClass().getMethod("setId2HelpVisible", new Class[] { boolean.class });
                } catch (Throwable th) {
                    handleException(th);
                    setter = findMethod(getBeanClass(), "setId2HelpVisible", 1);
                };
                // Read and write methods combined; a type mismatch sends control to the fallback.
                property = new PropertyDescriptor("id2HelpVisible", getter, setter);
                id2HelpVisible33 = property;
            } catch (Throwable th) {
                handleException(th);
                // By-name fallback derived from id2HelpVisible.
                id2HelpVisible33 = new PropertyDescriptor("id2HelpVisible", getBeanClass());
            };
            // Declared bound.
            id2HelpVisible33.setBound(true);
        } catch (Throwable th) {
            handleException(th);
        };

        return id2HelpVisible33;
    }

    /**
     * Returns the main MethodDescriptor.
     */
    public java.beans.MethodDescriptor main_javalangString__MethodDescriptor() {
 
        // Describes the bean class's public main method, so it appears among the method
        // descriptors like any other public method.
        java.beans.MethodDescriptor meth_main34 = null;

        try { 
            Method main34;
            try {
                // The exact signature takes a String array; getMethod only finds public methods,
                // static ones included.
                main34 = getBeanClass().getMethod("main", new Class[] { String[].class });
            } catch (Throwable th) {
                handleException(th);
                // Fallback: the first public one-argument method named main.
                main34 = findMethod(getBeanClass(), "main", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] main34ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // The single String[] argument is shown as args.
                paramDescriptor.setDisplayName("args");
                main34ParamDescriptors[0] = paramDescriptor;
                meth_main34 = new java.beans.MethodDescriptor(
                    main34, main34ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_main34 = new java.beans.MethodDescriptor(
                    main34
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if both descriptor constructors threw.
        return meth_main34;
    }

    /**
     * Returns the removeDialogActionBarPanelListener MethodDescriptor.
     */
    public java.beans.MethodDescriptor removeDialogActionBarPanelListener_comid2techutilguicomponentsDialogActionBarPanelListenerMethodDescriptor() {
 
        // Descriptor for the listener removal method, the counterpart of the add-listener
        // descriptor, built the same way.
        java.beans.MethodDescriptor meth_removeDialogActionBarPanelListener35 = null;

        try { 
            Method removeDialogActionBarPanelListener35;
            try {
                // Exact lookup with one DialogActionBarPanelListener parameter.
                removeDialogActionBarPanelListener35 = getBeanClass().getMethod("removeDialogActionBarPanelListener", new Class[] { com.ixnemex.util.gui.components.DialogActionBarPanelListener.class });
            } catch (Throwable th) {
                handleException(th);
                // Falls back to the first public one-argument removeDialogActionBarPanelListener,
                // or null.
                removeDialogActionBarPanelListener35 = findMethod(getBeanClass(), "removeDialogActionBarPanelListener", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] removeDialogActionBarPanelListener35ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // Shown to tools as newListener, the same display name the add method uses.
                paramDescriptor.setDisplayName("newListener");
                removeDialogActionBarPanelListener35ParamDescriptors[0] = paramDescriptor;
                meth_removeDialogActionBarPanelListener35 = new java.beans.MethodDescriptor(
                    removeDialogActionBarPanelListener35, removeDialogActionBarPanelListener35ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_removeDialogActionBarPanelListener35 = new java.beans.MethodDescriptor(
                    removeDialogActionBarPanelListener35
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null only if neither constructor succeeded.
        return meth_removeDialogActionBarPanelListener35;
    }

    /**
     * Returns the setId2AbortEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2AbortEnabled_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2AbortEnabled, paired with the getter descriptor
        // built earlier.
        java.beans.MethodDescriptor meth_setId2AbortEnabled36 = null;

        try { 
            Method setId2AbortEnabled36;
            try {
                // Exact lookup needs a primitive boolean parameter.
                setId2AbortEnabled36 = getBeanClass().getMethod("setId2AbortEnabled", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Fallback by name and one parameter, whatever its type.
                setId2AbortEnabled36 = findMethod(getBeanClass(), "setId2AbortEnabled", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2AbortEnabled36ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // Setters expose their argument with display name arg1, the same as its
                // programmatic name.
                paramDescriptor.setDisplayName("arg1");
                setId2AbortEnabled36ParamDescriptors[0] = paramDescriptor;
                meth_setId2AbortEnabled36 = new java.beans.MethodDescriptor(
                    setId2AbortEnabled36, setId2AbortEnabled36ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                // Bare descriptor if parameter metadata cannot be attached.
                meth_setId2AbortEnabled36 = new java.beans.MethodDescriptor(
                    setId2AbortEnabled36
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2AbortEnabled36;
    }

    /**
     * Returns the setId2AbortMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2AbortMnemonic_intMethodDescriptor() {
 
        // Descriptor for the int setter of id2AbortMnemonic.
        java.beans.MethodDescriptor meth_setId2AbortMnemonic37 = null;

        try { 
            Method setId2AbortMnemonic37;
            try {
                // Exact lookup needs a primitive int parameter.
                setId2AbortMnemonic37 = getBeanClass().getMethod("setId2AbortMnemonic", new Class[] { int.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2AbortMnemonic37 = findMethod(getBeanClass(), "setId2AbortMnemonic", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2AbortMnemonic37ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // Display name arg1, same as the programmatic name.
                paramDescriptor.setDisplayName("arg1");
                setId2AbortMnemonic37ParamDescriptors[0] = paramDescriptor;
                meth_setId2AbortMnemonic37 = new java.beans.MethodDescriptor(
                    setId2AbortMnemonic37, setId2AbortMnemonic37ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2AbortMnemonic37 = new java.beans.MethodDescriptor(
                    setId2AbortMnemonic37
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2AbortMnemonic37;
    }

    /**
     * Returns the setId2AbortText MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2AbortText_javalangStringMethodDescriptor() {
 
        // Descriptor for the String setter of id2AbortText.
        java.beans.MethodDescriptor meth_setId2AbortText38 = null;

        try { 
            Method setId2AbortText38;
            try {
                // Exact lookup with one String parameter.
                setId2AbortText38 = getBeanClass().getMethod("setId2AbortText", new Class[] { String.class });
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any one-argument setId2AbortText.
                setId2AbortText38 = findMethod(getBeanClass(), "setId2AbortText", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2AbortText38ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                // Display name arg1.
                paramDescriptor.setDisplayName("arg1");
                setId2AbortText38ParamDescriptors[0] = paramDescriptor;
                meth_setId2AbortText38 = new java.beans.MethodDescriptor(
                    setId2AbortText38, setId2AbortText38ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2AbortText38 = new java.beans.MethodDescriptor(
                    setId2AbortText38
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when no descriptor could be built.
        return meth_setId2AbortText38;
    }

    /**
     * Returns the setId2AbortVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2AbortVisible_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2AbortVisible.
        java.beans.MethodDescriptor meth_setId2AbortVisible39 = null;

        try { 
            Method setId2AbortVisible39;
            try {
                // Exact lookup with a primitive boolean parameter.
                setId2AbortVisible39 = getBeanClass().getMethod("setId2AbortVisible", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2AbortVisible39 = findMethod(getBeanClass(), "setId2AbortVisible", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2AbortVisible39ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2AbortVisible39ParamDescriptors[0] = paramDescriptor;
                meth_setId2AbortVisible39 = new java.beans.MethodDescriptor(
                    setId2AbortVisible39, setId2AbortVisible39ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2AbortVisible39 = new java.beans.MethodDescriptor(
                    setId2AbortVisible39
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2AbortVisible39;
    }

    /**
     * Returns the setId2GoEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2GoEnabled_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2GoEnabled.
        java.beans.MethodDescriptor meth_setId2GoEnabled40 = null;

        try { 
            Method setId2GoEnabled40;
            try {
                // Exact lookup with a primitive boolean parameter.
                setId2GoEnabled40 = getBeanClass().getMethod("setId2GoEnabled", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2GoEnabled40 = findMethod(getBeanClass(), "setId2GoEnabled", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2GoEnabled40ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2GoEnabled40ParamDescriptors[0] = paramDescriptor;
                meth_setId2GoEnabled40 = new java.beans.MethodDescriptor(
                    setId2GoEnabled40, setId2GoEnabled40ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2GoEnabled40 = new java.beans.MethodDescriptor(
                    setId2GoEnabled40
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2GoEnabled40;
    }

    /**
     * Returns the setId2GoMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2GoMnemonic_intMethodDescriptor() {
 
        // Descriptor for the int setter of id2GoMnemonic.
        java.beans.MethodDescriptor meth_setId2GoMnemonic41 = null;

        try { 
            Method setId2GoMnemonic41;
            try {
                // Exact lookup needs a primitive int parameter.
                setId2GoMnemonic41 = getBeanClass().getMethod("setId2GoMnemonic", new Class[] { int.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2GoMnemonic41 = findMethod(getBeanClass(), "setId2GoMnemonic", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2GoMnemonic41ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2GoMnemonic41ParamDescriptors[0] = paramDescriptor;
                meth_setId2GoMnemonic41 = new java.beans.MethodDescriptor(
                    setId2GoMnemonic41, setId2GoMnemonic41ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2GoMnemonic41 = new java.beans.MethodDescriptor(
                    setId2GoMnemonic41
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2GoMnemonic41;
    }

    /**
     * Returns the setId2GoText MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2GoText_javalangStringMethodDescriptor() {
 
        // Descriptor for the String setter of id2GoText.
        java.beans.MethodDescriptor meth_setId2GoText42 = null;

        try { 
            Method setId2GoText42;
            try {
                // Exact lookup with one String parameter.
                setId2GoText42 = getBeanClass().getMethod("setId2GoText", new Class[] { String.class });
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any one-argument setId2GoText.
                setId2GoText42 = findMethod(getBeanClass(), "setId2GoText", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2GoText42ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2GoText42ParamDescriptors[0] = paramDescriptor;
                meth_setId2GoText42 = new java.beans.MethodDescriptor(
                    setId2GoText42, setId2GoText42ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2GoText42 = new java.beans.MethodDescriptor(
                    setId2GoText42
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when no descriptor could be built.
        return meth_setId2GoText42;
    }

    /**
     * Returns the setId2GoVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2GoVisible_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2GoVisible.
        java.beans.MethodDescriptor meth_setId2GoVisible43 = null;

        try { 
            Method setId2GoVisible43;
            try {
                // Exact lookup with a primitive boolean parameter.
                setId2GoVisible43 = getBeanClass().getMethod("setId2GoVisible", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2GoVisible43 = findMethod(getBeanClass(), "setId2GoVisible", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2GoVisible43ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2GoVisible43ParamDescriptors[0] = paramDescriptor;
                meth_setId2GoVisible43 = new java.beans.MethodDescriptor(
                    setId2GoVisible43, setId2GoVisible43ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2GoVisible43 = new java.beans.MethodDescriptor(
                    setId2GoVisible43
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2GoVisible43;
    }

    /**
     * Returns the setId2HelpEnabled MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2HelpEnabled_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2HelpEnabled.
        java.beans.MethodDescriptor meth_setId2HelpEnabled44 = null;

        try { 
            Method setId2HelpEnabled44;
            try {
                // Exact lookup with a primitive boolean parameter.
                setId2HelpEnabled44 = getBeanClass().getMethod("setId2HelpEnabled", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2HelpEnabled44 = findMethod(getBeanClass(), "setId2HelpEnabled", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2HelpEnabled44ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2HelpEnabled44ParamDescriptors[0] = paramDescriptor;
                meth_setId2HelpEnabled44 = new java.beans.MethodDescriptor(
                    setId2HelpEnabled44, setId2HelpEnabled44ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2HelpEnabled44 = new java.beans.MethodDescriptor(
                    setId2HelpEnabled44
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2HelpEnabled44;
    }

    /**
     * Returns the setId2HelpMnemonic MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2HelpMnemonic_intMethodDescriptor() {
 
        // Descriptor for the int setter of id2HelpMnemonic.
        java.beans.MethodDescriptor meth_setId2HelpMnemonic45 = null;

        try { 
            Method setId2HelpMnemonic45;
            try {
                // Exact lookup needs a primitive int parameter.
                setId2HelpMnemonic45 = getBeanClass().getMethod("setId2HelpMnemonic", new Class[] { int.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2HelpMnemonic45 = findMethod(getBeanClass(), "setId2HelpMnemonic", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2HelpMnemonic45ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2HelpMnemonic45ParamDescriptors[0] = paramDescriptor;
                meth_setId2HelpMnemonic45 = new java.beans.MethodDescriptor(
                    setId2HelpMnemonic45, setId2HelpMnemonic45ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2HelpMnemonic45 = new java.beans.MethodDescriptor(
                    setId2HelpMnemonic45
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2HelpMnemonic45;
    }

    /**
     * Returns the setId2HelpText MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2HelpText_javalangStringMethodDescriptor() {
 
        // Descriptor for the String setter of id2HelpText.
        java.beans.MethodDescriptor meth_setId2HelpText46 = null;

        try { 
            Method setId2HelpText46;
            try {
                // Exact lookup with one String parameter.
                setId2HelpText46 = getBeanClass().getMethod("setId2HelpText", new Class[] { String.class });
            } catch (Throwable th) {
                handleException(th);
                // The fallback accepts any one-argument setId2HelpText.
                setId2HelpText46 = findMethod(getBeanClass(), "setId2HelpText", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2HelpText46ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2HelpText46ParamDescriptors[0] = paramDescriptor;
                meth_setId2HelpText46 = new java.beans.MethodDescriptor(
                    setId2HelpText46, setId2HelpText46ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2HelpText46 = new java.beans.MethodDescriptor(
                    setId2HelpText46
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when no descriptor could be built.
        return meth_setId2HelpText46;
    }

    /**
     * Returns the setId2HelpVisible MethodDescriptor.
     */
    public java.beans.MethodDescriptor setId2HelpVisible_booleanMethodDescriptor() {
 
        // Descriptor for the boolean setter of id2HelpVisible, the last entry of
        // getMethodDescriptors.
        java.beans.MethodDescriptor meth_setId2HelpVisible47 = null;

        try { 
            Method setId2HelpVisible47;
            try {
                // Exact lookup with a primitive boolean parameter.
                setId2HelpVisible47 = getBeanClass().getMethod("setId2HelpVisible", new Class[] { boolean.class });
            } catch (Throwable th) {
                handleException(th);
                // Name-and-count fallback.
                setId2HelpVisible47 = findMethod(getBeanClass(), "setId2HelpVisible", 1);
            };
            try { 
                java.beans.ParameterDescriptor[] setId2HelpVisible47ParamDescriptors = new java.beans.ParameterDescriptor[1];
                java.beans.ParameterDescriptor paramDescriptor;

                paramDescriptor = new java.beans.ParameterDescriptor();
                paramDescriptor.setName("arg1");
                paramDescriptor.setDisplayName("arg1");
                setId2HelpVisible47ParamDescriptors[0] = paramDescriptor;
                meth_setId2HelpVisible47 = new java.beans.MethodDescriptor(
                    setId2HelpVisible47, setId2HelpVisible47ParamDescriptors
                );
            } catch (Throwable th) {
                handleException(th);
                meth_setId2HelpVisible47 = new java.beans.MethodDescriptor(
                    setId2HelpVisible47
                );
            };
        } catch (Throwable th) {
            handleException(th);
        };

        // Null when both constructors threw.
        return meth_setId2HelpVisible47;
    }

}
