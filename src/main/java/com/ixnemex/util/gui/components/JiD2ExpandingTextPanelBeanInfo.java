/*
 * Supplies JavaBeans introspection metadata for JiD2ExpandingTextPanel: three properties, one
 * listener event set carrying two events, and three exposed methods. Each descriptor builder first
 * looks up its reflective Method by exact signature. If that fails, it falls back to findMethod,
 * which matches only by name and parameter count. A second fallback drops parameter metadata or
 * switches to the name-based descriptor constructors. Every failure goes through handleException,
 * and a builder that could build nothing returns null instead of throwing. The getXDescriptors
 * methods collect the builders' results into arrays, and getAdditionalBeanInfo adds the
 * superclass's BeanInfo, which it finds through getBeanDescriptor.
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

public class JiD2ExpandingTextPanelBeanInfo extends SimpleBeanInfo
{
    /**
     * Builds a descriptor for the listener's ExpandActionPerformed(EventObject) with one parameter
     * named arg1 and shown as newEvent. The display name is set afterwards with setDisplayName and
     * replaces the default that MethodDescriptor takes from the method's own name.
     */
    public MethodDescriptor ExpandActionPerformed_javaawteventActionEventMethodEventDescriptor(){
        MethodDescriptor methodDescriptor;{
            methodDescriptor = null;
            try{
                Method method;
                try
                {

                    Class aclass[] = new Class[1];
                    aclass[0] = java.util.EventObject.class;
                    // Exact lookup on the listener interface; getMethod throws
                    // NoSuchMethodException when the signature differs, which sends control to the
                    // name-and-count fallback below.
                    method = JiD2ExpandingTextPanelListener.class.getMethod("ExpandActionPerformed", aclass);
                }
                catch(Throwable throwable)
                {
                    handleException(throwable);
                    method = findMethod(JiD2ExpandingTextPanelListener.class, "ExpandActionPerformed", 1);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("newEvent");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    // If building the parameter metadata throws, the catch below still describes
                    // the method, just without parameter names.
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1)
                {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
                // The MethodDescriptor constructors need a non-null Method, so when neither lookup
                // finds one the exception reaches the outer catch before this line and null is
                // returned.
                methodDescriptor.setDisplayName("ExpandActionPerformed(java.awt.event.ActionEvent)");
            }
            catch(Throwable throwable2)
            {
                handleException(throwable2);
            }
        }
        return methodDescriptor;
    }
    /**
     * Fallback lookup that scans the public methods of class1, inherited ones included, and
     * returns the first whose name equals s and whose parameter count equals i, ignoring parameter
     * types. For example, findMethod(JiD2ExpandingTextPanelListener.class, "mouseClickedInText",
     * 1) matches mouseClickedInText(EventObject). getMethods has no fixed order, so when two
     * overloads share a name and count either may come back. Returns null when nothing matches or
     * reflection throws.
     */
    public static Method findMethod(Class class1, String s, int i) {
        {
            Method amethod[];

            try {
                amethod = class1.getMethods();
                for (int j = 0; j < amethod.length; j++){
                    Method method = amethod[j];
                    if(method.getParameterTypes().length == i && method.getName().equals(s))
                        return method;
                }
            }
            catch(Throwable throwable){
                return null;
            }
            return null;
        }
    }
    /**
     * Hands the introspector the superclass's BeanInfo so inherited features are merged with the
     * ones declared here. The bean class comes from getBeanDescriptor, so a null descriptor causes
     * a NullPointerException that is caught here and turned into a null return. An
     * IntrospectionException on the superclass is swallowed and also yields null, meaning no extra
     * BeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo(){
        {
        Class class1;
            BeanInfo beaninfo = null;

            try{
                class1 = getBeanDescriptor().getBeanClass().getSuperclass();
            }
            catch(Throwable throwable){
                return null;
            }


            try{
                beaninfo = Introspector.getBeanInfo(class1);
            }
            catch(IntrospectionException introspectionexception) { }
            if(beaninfo != null)
            {
                BeanInfo abeaninfo1[] = new BeanInfo[1];
                abeaninfo1[0] = beaninfo;
                return abeaninfo1;
            } else
            {
                return null;
            }
        }
    }
    /**
     * A missing panel class throws NoClassDefFoundError; this method does not catch it.
     */
    public static Class getBeanClass() { Class class1;
    {

        // Builders call this inside try blocks that catch Throwable, so a class-loading failure
        // there becomes a null descriptor rather than an error escaping introspection.
        class1 = JiD2ExpandingTextPanel.class;
        {
            return class1;
        }
    }
    }
    /**
     * Returns a literal rather than deriving the name from getBeanClass, so it has to be edited
     * along with getBeanClass if the panel class is renamed or moved.
     */
    public static String getBeanClassName(){
        return "com.ixnemex.util.gui.components.JiD2ExpandingTextPanel";
    }
    /**
     * Creates a new descriptor on each call and returns null if construction throws;
     * getAdditionalBeanInfo reads the bean class from this result.
     */
    public BeanDescriptor getBeanDescriptor(){
        BeanDescriptor beandescriptor;{
            beandescriptor = null;
            try
            {
                beandescriptor = new BeanDescriptor(JiD2ExpandingTextPanel.class);
            }
            catch(Throwable throwable) { }
        }
        return beandescriptor;
    }
    /**
     * Exposes a single event set. The builder catches its own failures, so a failed lookup shows
     * up as a null element in the array rather than as an exception.
     */
    public EventSetDescriptor[] getEventSetDescriptors(){
        EventSetDescriptor aeventsetdescriptor[];
        {
            try{
                aeventsetdescriptor = (new EventSetDescriptor[] {
                    jiD2ExpandingTextPanelEventSetDescriptor()
                });
            }
            catch(Throwable throwable){
                handleException(throwable);
                return null;
            }
            return aeventsetdescriptor;
        }
    }
    /**
     * Describes the no-argument getter getId2ExpandEnabled with an empty parameter array; no
     * display name is set, so tools show the method's own name.
     */
    public MethodDescriptor getId2ExpandEnabledMethodDescriptor(){
        MethodDescriptor methodDescriptor;
        {

            methodDescriptor = null;
            try{
                Method method;
                try
                {

                    Class aclass[] = new Class[0];
                    method = getBeanClass().getMethod("getId2ExpandEnabled", aclass);
                }
                catch(Throwable throwable){
                    handleException(throwable);
                    method = findMethod(getBeanClass(), "getId2ExpandEnabled", 0);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[0];
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1) {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
            }
            catch(Throwable throwable2) { handleException(throwable2); return methodDescriptor;}
        }
        return methodDescriptor;
    }
    /**
     * Lists the three methods exposed to builder tools: getId2ExpandEnabled(), main(String[]) and
     * setId2ExpandEnabled(boolean). Each builder catches its own failures, so a failed lookup
     * leaves a null entry instead of aborting the whole array.
     */
    public MethodDescriptor[] getMethodDescriptors(){
        MethodDescriptor amethoddescriptor[];
        {



            try
            {
                amethoddescriptor = (new MethodDescriptor[] {
                    getId2ExpandEnabledMethodDescriptor(), main_javalangString__MethodDescriptor(), setId2ExpandEnabled_booleanMethodDescriptor()
                });
            }
            catch(Throwable throwable)
            {
                handleException(throwable);
                return null;
            }
            return amethoddescriptor;

        }
    }
    /**
     * Declares the properties id2ExpandEnabled, id2ExpandTextFieldText and mouseClickCount; a
     * builder that gave up contributes a null entry.
     */
    public PropertyDescriptor[] getPropertyDescriptors(){
        PropertyDescriptor apropertydescriptor[];
        {

            try{
                apropertydescriptor = (new PropertyDescriptor[] {
                    id2ExpandEnabledPropertyDescriptor(), id2ExpandTextFieldTextPropertyDescriptor(), mouseClickCountPropertyDescriptor()
                });

            }
            catch(Throwable throwable)
            {
                handleException(throwable);
                return null;
            }
            return apropertydescriptor;

        }
    }
    // Introspection failures are deliberately ignored
    private void handleException(Throwable throwable)
    {
    }
    /**
     * Pairs getId2ExpandEnabled() with setId2ExpandEnabled(boolean). Boolean.TYPE is the primitive
     * boolean, so a setter declared with java.lang.Boolean would miss the exact lookup and be
     * found only by the name-and-count fallback.
     */
    public PropertyDescriptor id2ExpandEnabledPropertyDescriptor(){
        PropertyDescriptor propertydescriptor;
        {
            propertydescriptor = null;
            try{
                try{
                    Method method;
                    try{
                        Class aclass[] = new Class[0];
                        method = getBeanClass().getMethod("getId2ExpandEnabled", aclass);
                    }
                    catch(Throwable throwable){
                        handleException(throwable);
                        method = findMethod(getBeanClass(), "getId2ExpandEnabled", 0);
                    }
                    Method method1;
                    try{
                        Class aclass1[] = new Class[1];
                        aclass1[0] = Boolean.TYPE;
                        method1 = getBeanClass().getMethod("setId2ExpandEnabled", aclass1);
                    }
                    catch(Throwable throwable1){
                        handleException(throwable1);
                        method1 = findMethod(getBeanClass(), "setId2ExpandEnabled", 1);
                    }
                    propertydescriptor = new PropertyDescriptor("id2ExpandEnabled", method, method1);
                }
                catch(Throwable throwable2){
                    handleException(throwable2);
                    // Name-based fallback: the constructor capitalizes the property name, so
                    // "id2ExpandEnabled" leads to isId2ExpandEnabled or getId2ExpandEnabled and to
                    // setId2ExpandEnabled. It throws if these are absent, and the outer catch then
                    // leaves the result null.
                    propertydescriptor = new PropertyDescriptor("id2ExpandEnabled", getBeanClass());
                }
            }
            catch(Throwable throwable3) {
                handleException(throwable3);
            }
        }
        return propertydescriptor;
    }
    /**
     * Resolves the id2ExpandTextFieldText property the same way as id2ExpandEnabled, using a
     * no-argument getter and a setter that takes a String.
     */
    public PropertyDescriptor id2ExpandTextFieldTextPropertyDescriptor(){

        PropertyDescriptor propertydescriptor;
        {
            propertydescriptor = null;
            try{
                try{
                    Method method;
                    try{
                        Class aclass[] = new Class[0];
                        method = getBeanClass().getMethod("getId2ExpandTextFieldText", aclass);
                    }
                    catch(Throwable throwable){
                        handleException(throwable);
                        method = findMethod(getBeanClass(), "getId2ExpandTextFieldText", 0);
                    }
                    Method method1;
                    try{
                        Class aclass1[] = new Class[1];
                        aclass1[0] = String.class;
                        method1 = getBeanClass().getMethod("setId2ExpandTextFieldText", aclass1);
                    }
                    catch(Throwable throwable1){
                        handleException(throwable1);
                        method1 = findMethod(getBeanClass(), "setId2ExpandTextFieldText", 1);
                    }
                    propertydescriptor = new PropertyDescriptor("id2ExpandTextFieldText", method, method1);
                }
                catch(Throwable throwable2){
                    handleException(throwable2);
                    propertydescriptor = new PropertyDescriptor("id2ExpandTextFieldText", getBeanClass());
                }
            }
            catch(Throwable throwable3) {
                handleException(throwable3);
            }
        }
        return propertydescriptor;
    }
    /**
     * Builds the event set named jiD2ExpandingTextPanel around the listener interface. It combines
     * the descriptors for mouseClickedInText and ExpandActionPerformed with the bean's add and
     * remove registration methods, each of which takes a JiD2ExpandingTextPanelListener.
     */
    public EventSetDescriptor jiD2ExpandingTextPanelEventSetDescriptor(){


        EventSetDescriptor eventsetdescriptor;{

            eventsetdescriptor = null;
            try{
                try{
                    MethodDescriptor amethoddescriptor[] = {
                        jiD2ExpandingTextPanelmouseClickedInText_javautilEventObjectMethodEventDescriptor(),
                        jiD2ExpandingTextPanelExpandActionPerformed_javautilEventObjectMethodEventDescriptor()
                    };
                    Method method;
                    try{
                        Class aclass[] = new Class[1];
                        aclass[0] = JiD2ExpandingTextPanelListener.class;
                        method = getBeanClass().getMethod("addJiD2ExpandingTextPanelListener", aclass);
                    }
                    catch(Throwable throwable){
                        handleException(throwable);
                        method = findMethod(getBeanClass(), "addJiD2ExpandingTextPanelListener", 1);
                    }
                    Method method1;
                    try{
                        Class aclass1[] = new Class[1];
                        aclass1[0] = JiD2ExpandingTextPanelListener.class;
                        method1 = getBeanClass().getMethod("removeJiD2ExpandingTextPanelListener", aclass1);
                    }
                    catch(Throwable throwable2){
                        handleException(throwable2);
                        method1 = findMethod(getBeanClass(), "removeJiD2ExpandingTextPanelListener", 1);
                    }
                    // This constructor takes the reflected objects directly, so it keeps the
                    // parameter names and display names set by the two listener-method builders.
                    eventsetdescriptor = new EventSetDescriptor("jiD2ExpandingTextPanel", JiD2ExpandingTextPanelListener.class, amethoddescriptor, method, method1);
                }
                catch(Throwable throwable1){
                    handleException(throwable1);
                    String as[] = new String[2];
                    as[0] = "ExpandActionPerformed";
                    as[1] = "mouseClickedInText";
                    // Fallback that resolves the listener methods and the add and remove methods
                    // by name; it throws if any is missing, and the outer catch then returns null.
                    eventsetdescriptor = new EventSetDescriptor(getBeanClass(), "jiD2ExpandingTextPanel", JiD2ExpandingTextPanelListener.class, as, "addJiD2ExpandingTextPanelListener", "removeJiD2ExpandingTextPanelListener");
                }
            }
            catch(Throwable throwable4) {
                handleException(throwable4);
            }
        }
        return eventsetdescriptor;
    }
    /**
     * Same construction as ExpandActionPerformed_javaawteventActionEventMethodEventDescriptor;
     * this is the copy that the event set builder calls.
     */
    public MethodDescriptor jiD2ExpandingTextPanelExpandActionPerformed_javautilEventObjectMethodEventDescriptor(){


        MethodDescriptor methodDescriptor;
        {

            methodDescriptor = null;
            try{

                Method method;
                try{

                    Class aclass[] = new Class[1];
                    aclass[0] = java.util.EventObject.class;
                    method = JiD2ExpandingTextPanelListener.class.getMethod("ExpandActionPerformed", aclass);
                }
                catch(Throwable throwable)
                {
                    handleException(throwable);
                    method = findMethod(JiD2ExpandingTextPanelListener.class, "ExpandActionPerformed", 1);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("newEvent");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1)
                {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
                methodDescriptor.setDisplayName("ExpandActionPerformed(java.awt.event.ActionEvent)");
            }
            catch(Throwable throwable2)
            {
                handleException(throwable2);
            }
        }
        return methodDescriptor;
    }
    /**
     * Describes the listener's mouseClickedInText(EventObject) for the event set, with the
     * parameter shown as newEvent and a display name set after construction.
     */
    public MethodDescriptor jiD2ExpandingTextPanelmouseClickedInText_javautilEventObjectMethodEventDescriptor(){


        MethodDescriptor methodDescriptor;{

            methodDescriptor = null;
            try{
                Method method;
                try{
                    Class aclass[] = new Class[1];
                    aclass[0] = java.util.EventObject.class;
                    method = JiD2ExpandingTextPanelListener.class.getMethod("mouseClickedInText", aclass);
                }
                catch(Throwable throwable){
                    handleException(throwable);
                    method = findMethod(JiD2ExpandingTextPanelListener.class, "mouseClickedInText", 1);
                }
                try{
                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("newEvent");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1) {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
                methodDescriptor.setDisplayName("mouseClickedInText(java.awt.event.MouseEvent)");
            }
            catch(Throwable throwable2) {
                handleException(throwable2);
            }
        }
        return methodDescriptor;
    }
    /**
     * Describes the panel's static main. The exact lookup needs String[].class, the array type,
     * while the fallback accepts any public one-argument method named main.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor(){
        MethodDescriptor methodDescriptor;
        {

            methodDescriptor = null;
            try
            {
                Method method;
                try
                {

                    Class aclass[] = new Class[1];
                    aclass[0] = String[].class;
                    method = getBeanClass().getMethod("main", aclass);
                }
                catch(Throwable throwable)
                {
                    handleException(throwable);
                    method = findMethod(getBeanClass(), "main", 1);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("args");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1)
                {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
            }
            catch(Throwable throwable2)
            {
                handleException(throwable2);
            }
        }
        return methodDescriptor;
    }
    /**
     * Marks mouseClickCount as bound, which tells tools that changes to it are reported as
     * property-change events, and as hidden, which keeps it off ordinary property sheets. The
     * exact setter lookup asks for the wrapper Integer, so a setter declared with primitive int
     * would be found only by findMethod.
     */
    public PropertyDescriptor mouseClickCountPropertyDescriptor(){
        PropertyDescriptor propertydescriptor;
        {

            propertydescriptor = null;
            try{
                try{
                    Method method;
                    try{
                        Class aclass[] = new Class[0];
                        method = getBeanClass().getMethod("getMouseClickCount", aclass);
                    }
                    catch(Throwable throwable){
                        handleException(throwable);
                        method = findMethod(getBeanClass(), "getMouseClickCount", 0);
                    }
                    Method method1;
                    try{
                        Class aclass1[] = new Class[1];
                        aclass1[0] = Integer.class;
                        method1 = getBeanClass().getMethod("setMouseClickCount", aclass1);
                    }
                    catch(Throwable throwable1){
                        handleException(throwable1);
                        method1 = findMethod(getBeanClass(), "setMouseClickCount", 1);
                    }
                    propertydescriptor = new PropertyDescriptor("mouseClickCount", method, method1);
                }
                catch(Throwable throwable2){
                    handleException(throwable2);
                    propertydescriptor = new PropertyDescriptor("mouseClickCount", getBeanClass());
                }
                // Reached only when one of the two constructors succeeded; if the fallback
                // constructor throws, control skips these flags and the method returns null.
                propertydescriptor.setBound(true);
                propertydescriptor.setHidden(true);
            }
            catch(Throwable throwable3) {
                handleException(throwable3);
            }
        }
        return propertydescriptor;
    }
    /**
     * Describes mouseClickedInText(EventObject) the same way the event set builder does, including
     * its display name.
     */
    public MethodDescriptor mouseClickedInText_javaawteventMouseEventMethodEventDescriptor(){
        MethodDescriptor methodDescriptor;{
            methodDescriptor = null;
            try{
                Method method;
                try{

                    Class aclass[] = new Class[1];
                    aclass[0] = java.util.EventObject.class;
                    method = JiD2ExpandingTextPanelListener.class.getMethod("mouseClickedInText", aclass);
                }
                catch(Throwable throwable)
                {
                    handleException(throwable);
                    method = findMethod(JiD2ExpandingTextPanelListener.class, "mouseClickedInText", 1);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("newEvent");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1)
                {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
                methodDescriptor.setDisplayName("mouseClickedInText(java.awt.event.MouseEvent)");
            }
            catch(Throwable throwable2)
            {
                handleException(throwable2);
            }
        }
        return methodDescriptor;
    }
    /**
     * Describes setId2ExpandEnabled(boolean) with one parameter whose name and display name are
     * both arg1.
     */
    public MethodDescriptor setId2ExpandEnabled_booleanMethodDescriptor(){
        MethodDescriptor methodDescriptor;{
            methodDescriptor = null;
            try
            {
                Method method;
                try
                {

                    Class aclass[] = new Class[1];
                    aclass[0] = Boolean.TYPE;
                    method = getBeanClass().getMethod("setId2ExpandEnabled", aclass);
                }
                catch(Throwable throwable)
                {
                    handleException(throwable);
                    method = findMethod(getBeanClass(), "setId2ExpandEnabled", 1);
                }
                try
                {

                    ParameterDescriptor aparameterdescriptor[] = new ParameterDescriptor[1];
                    ParameterDescriptor parameterdescriptor = new ParameterDescriptor();{
                        parameterdescriptor.setName("arg1");
                        parameterdescriptor.setDisplayName("arg1");
                    }
                    aparameterdescriptor[0] = parameterdescriptor;
                    methodDescriptor = new MethodDescriptor(method, aparameterdescriptor);
                }
                catch(Throwable throwable1)
                {
                    handleException(throwable1);
                    methodDescriptor = new MethodDescriptor(method);
                }
            }
            catch(Throwable throwable2) { handleException(throwable2); return methodDescriptor;}
        }
        return methodDescriptor;
    }
 }
