/*
 * Describes TristateChoicePanel to JavaBeans introspection: the Introspector calls
 * getBeanDescriptor, getPropertyDescriptors, getMethodDescriptors, getEventSetDescriptors and
 * getAdditionalBeanInfo, and each array getter delegates to one builder method per feature. Every
 * builder follows the same fallback chain: an exact reflective lookup on getBeanClass(), then
 * findMethod by name and parameter count, then a descriptor constructor that resolves accessors by
 * name alone. Each failure is passed to handleException and the chain continues, so a builder
 * whose last step also fails returns null instead of throwing. The class has no fields, so every
 * call builds fresh descriptors.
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
 * BeanInfo for TristateChoicePanel.
 * @see com.ixnemex.util.gui.components.TristateChoicePanel
 */
public class TristateChoicePanelBeanInfo extends SimpleBeanInfo {
/**
 * Builds the descriptor for the listener-registration method, giving its single parameter the
 * display name newListener. If both the exact lookup and findMethod fail, md stays null, both
 * MethodDescriptor constructors throw on it, the outer catch hands that to handleException and
 * null is returned.
 */
public MethodDescriptor addTristateChoicePanelListener_comid2techutilguicomponentsTristateChoicePanelListenerMethodDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {TristateChoicePanelListener.class};
  md = getBeanClass().getMethod("addTristateChoicePanelListener", argClasses);
} catch(Throwable th) { handleException(th);
  // Matches by name and parameter count only, so the method is still found if its parameter type
  // is not exactly TristateChoicePanelListener.
  md = findMethod(getBeanClass(), "addTristateChoicePanelListener", 1); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[1];
pds[0] = new ParameterDescriptor();
  pds[0].setName("arg1");
  pds[0].setDisplayName("newListener");
// If this constructor throws, the catch below retries without parameter descriptors, so the method
// is still described, only without the newListener display name.
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
} catch(Throwable th) { handleException(th); }
  return mds;
}





/**
 * Describes the String property choiceLabelText; getter and setter are each looked up exactly,
 * then through findMethod, and passed together to the three-argument PropertyDescriptor
 * constructor.
 */
public PropertyDescriptor choiceLabelTextPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getChoiceLabelText", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getChoiceLabelText", 0); }
Method setter = null;
try { 
Class[] argClasses = {String.class};
  setter = getBeanClass().getMethod("setChoiceLabelText", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setChoiceLabelText", 1); }
// If this constructor rejects the pair, the catch falls back to the constructor that finds
// getChoiceLabelText and setChoiceLabelText on the bean class by naming convention.
pd = new PropertyDescriptor("choiceLabelText", getter, setter);
} catch(Throwable th) { handleException(th);
  pd = new PropertyDescriptor("choiceLabelText", getBeanClass()); }
  // Runs only if one of the two constructors succeeded; if both fail, control jumps straight to
  // the outer catch and the method returns null.
  pd.setBound(true);
  // The display name is the label builder tools show, here the property name with an underscore
  // prefix, while the short description keeps the plain name.
  pd.setDisplayName("_choiceLabelText");
  pd.setShortDescription("choiceLabelText");
  // Stores true under the named attribute "preferred", which tools read back through
  // getValue("preferred").
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}





/**
 * Describes the no-argument computeSelected method, so the parameter descriptor array is empty.
 */
public MethodDescriptor computeSelectedMethodDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {};
  md = getBeanClass().getMethod("computeSelected", argClasses);
} catch(Throwable th) { handleException(th);
  md = findMethod(getBeanClass(), "computeSelected", 0); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[0];
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
} catch(Throwable th) { handleException(th); }
  return mds;
}





/**
 * Describes the boolean enabled property through getEnabled and setEnabled(boolean); it sets no
 * display name or short description, so tools show the property name itself.
 */
public PropertyDescriptor enabledPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getEnabled", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getEnabled", 0); }
Method setter = null;
try { 
Class[] argClasses = {boolean.class};
  setter = getBeanClass().getMethod("setEnabled", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setEnabled", 1); }
pd = new PropertyDescriptor("enabled", getter, setter);
} catch(Throwable th) { handleException(th);
  // This fallback derives accessor names from "enabled" by the JavaBeans convention, which for a
  // boolean property tries isEnabled before getEnabled.
  pd = new PropertyDescriptor("enabled", getBeanClass()); }
  pd.setBound(true);
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}




    /**
     *  Takes the name of a method and returns the reflected method or null, if it doesnt exist
     */
public static Method findMethod(Class beanClass, String methodName, int numParams) {
  // Scans getMethods(), which lists public methods including inherited ones, and returns the first
  // whose parameter count and name both match; parameter types are ignored.
  try {
    Method[] methods = beanClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];
      // With two public overloads of equal parameter count, the one getMethods lists first is
      // returned, and that order is not specified.
      if (method.getParameterTypes().length == numParams) {
        if (method.getName().equals(methodName)) {
        return method;
        }
      }
    }
  } catch(Throwable th) {
  } //and if any kind of error occurs, it isnt there so return null
  // Reached when nothing matches or the scan threw; callers pass this null on into a descriptor
  // constructor, and their own catch handles the resulting failure.
  return null; // didnt find the method
}





/**
 * Same chain as choiceLabelText, for firstChoiceText with a String setter.
 */
public PropertyDescriptor firstChoiceTextPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getFirstChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getFirstChoiceText", 0); }
Method setter = null;
try { 
Class[] argClasses = {String.class};
  setter = getBeanClass().getMethod("setFirstChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setFirstChoiceText", 1); }
pd = new PropertyDescriptor("firstChoiceText", getter, setter);
} catch(Throwable th) { handleException(th);
  pd = new PropertyDescriptor("firstChoiceText", getBeanClass()); }
  pd.setBound(true);
  pd.setDisplayName("_firstChoiceText");
  pd.setShortDescription("firstChoiceText");
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}




    /**
     * Returns the BeanInfo of the bean's superclass, or null if it cannot be obtained.
     */
public BeanInfo[] getAdditionalBeanInfo() {
  // Lets the Introspector merge the superclass's descriptors with the ones built here, by
  // returning a one-element array holding that superclass's BeanInfo.
  Class superClass = null;
  BeanInfo superBeanInfo = null;
  try {
    // Goes through getBeanDescriptor rather than getBeanClass; if that returned null, this line
    // throws and the method returns null at once.
    superClass = getBeanDescriptor().getBeanClass().getSuperclass();
  }
  catch (Throwable t) {
  return null;
  }
  try {
  // Only IntrospectionException is caught here; any other throwable from getBeanInfo reaches the
  // caller.
  superBeanInfo = Introspector.getBeanInfo(superClass);
  }
  catch (IntrospectionException e) {
  superBeanInfo = null;
  }
  if (superBeanInfo == null) {
  return null;
  }
  else {
  // One element is enough because Introspector.getBeanInfo already covers the superclass together
  // with its own ancestors.
  BeanInfo[] beanInfoArray = new BeanInfo[1];
  beanInfoArray[0] = superBeanInfo;
  return beanInfoArray;
  }
}




    /**
     *  Simply returns the beanClass of this class
     */
public static Class getBeanClass() {
  // A missing class surfaces as NoClassDefFoundError rather than a null.
  return TristateChoicePanel.class;
}

public static String getBeanClassName() {
  return "com.ixnemex.util.gui.components.TristateChoicePanel";
}





    /**
     *  Gets the bean's descriptor relevant to the bean being introspected.
     *  Do not change the name of this method, the Introspector expects it.
     *  @return A bean descriptor explicitely describing TristateChoicePanel
     */
public BeanDescriptor getBeanDescriptor() {
  // Names no customizer class, so tools are offered none; if construction throws, null is returned
  // and getAdditionalBeanInfo then returns null as well.
  BeanDescriptor bd = null;
  try {
    bd = new BeanDescriptor(TristateChoicePanel.class);
  } catch(Throwable th) {
  }
  return bd;
}




    /**
     * Gets the bean's EvenSetDescriptors
     * @return An array of EventSetDescriptors describing the kinds of events fired by thie bean.
     */
public EventSetDescriptor[] getEventSetDescriptors() {
  EventSetDescriptor[] esds = null;
  try { // if anything goes wrong here esds is null
    // The panel exposes a single event set; its builder handles its own failures and returns null,
    // so the catch here only covers errors outside that builder.
    EventSetDescriptor esd_tristateChoicePanel = tristateChoicePanelEventSetDescriptor();
    EventSetDescriptor[] esds1 = {esd_tristateChoicePanel};
    return esds1;
  } catch (Throwable th) {
    handleException(th);
  }
  return esds; // null;
}




    /**
     *  Gets the bean's MethodDescriptors
     *  @return An array of MethodDescriptors describing the methods implemented by this bean.
     */
public MethodDescriptor[] getMethodDescriptors() {
  MethodDescriptor[] mds = null;
  try { // if anything goes wrong here mds is null
    // Four methods, in the same alphabetical order as the builders; each builder returns null on
    // failure rather than throwing.
    MethodDescriptor md_addTristateChoicePanelListener = addTristateChoicePanelListener_comid2techutilguicomponentsTristateChoicePanelListenerMethodDescriptor();
    MethodDescriptor md_computeSelected = computeSelectedMethodDescriptor();
    MethodDescriptor md_main = main_javalangString__MethodDescriptor();
    MethodDescriptor md_removeTristateChoicePanelListener = removeTristateChoicePanelListener_comid2techutilguicomponentsTristateChoicePanelListenerMethodDescriptor();
    MethodDescriptor[] mds1 = {md_addTristateChoicePanelListener, md_computeSelected, md_main, md_removeTristateChoicePanelListener};
    return mds1;
  } catch (Throwable th) {
    handleException(th);
  }
  return mds; // null;
}




/**
 * Gets the bean's PropertyDescriptors
 * @return An array of PropertyDescriptors describing the editable properties supported by this bean.
 */
  public PropertyDescriptor[] getPropertyDescriptors() {
  PropertyDescriptor[] pds = null;
  try { // if anything goes wrong here pds is null
    // Six properties, one builder each, in alphabetical order.
    PropertyDescriptor pd_choiceLabelText = choiceLabelTextPropertyDescriptor();
    PropertyDescriptor pd_enabled = enabledPropertyDescriptor();
    PropertyDescriptor pd_firstChoiceText = firstChoiceTextPropertyDescriptor();
    PropertyDescriptor pd_secondChoiceText = secondChoiceTextPropertyDescriptor();
    PropertyDescriptor pd_selectedIndex = selectedIndexPropertyDescriptor();
    PropertyDescriptor pd_thirdChoiceText = thirdChoiceTextPropertyDescriptor();
    PropertyDescriptor[] pds1 = {pd_choiceLabelText, pd_enabled, pd_firstChoiceText, pd_secondChoiceText, pd_selectedIndex, pd_thirdChoiceText};
    return pds1;
  } catch (Throwable th) {
    handleException(th);
  }
  return pds; // null;
}




  /**
   * Every catch in the class routes here; the body is empty, so a caller sees only the fallback
   * result or null.
   */
  private void handleException(Throwable th) {
  }





/**
 * Describes the static main(String[]); the exact lookup uses String[].class, while the fallback
 * accepts any public one-argument method named main.
 */
public MethodDescriptor main_javalangString__MethodDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {String[].class};
  md = getBeanClass().getMethod("main", argClasses);
} catch(Throwable th) { handleException(th);
  md = findMethod(getBeanClass(), "main", 1); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[1];
pds[0] = new ParameterDescriptor();
  pds[0].setName("arg1");
  pds[0].setDisplayName("args");
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
} catch(Throwable th) { handleException(th); }
  return mds;
}





/**
 * Mirrors the add-listener descriptor for removeTristateChoicePanelListener; its parameter also
 * gets the display name newListener.
 */
public MethodDescriptor removeTristateChoicePanelListener_comid2techutilguicomponentsTristateChoicePanelListenerMethodDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {TristateChoicePanelListener.class};
  md = getBeanClass().getMethod("removeTristateChoicePanelListener", argClasses);
} catch(Throwable th) { handleException(th);
  md = findMethod(getBeanClass(), "removeTristateChoicePanelListener", 1); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[1];
pds[0] = new ParameterDescriptor();
  pds[0].setName("arg1");
  pds[0].setDisplayName("newListener");
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
} catch(Throwable th) { handleException(th); }
  return mds;
}





/**
 * Same chain as choiceLabelText, for secondChoiceText.
 */
public PropertyDescriptor secondChoiceTextPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getSecondChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getSecondChoiceText", 0); }
Method setter = null;
try { 
Class[] argClasses = {String.class};
  setter = getBeanClass().getMethod("setSecondChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setSecondChoiceText", 1); }
pd = new PropertyDescriptor("secondChoiceText", getter, setter);
} catch(Throwable th) { handleException(th);
  pd = new PropertyDescriptor("secondChoiceText", getBeanClass()); }
  pd.setBound(true);
  pd.setDisplayName("_secondChoiceText");
  pd.setShortDescription("secondChoiceText");
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}





/**
 * Describes the int property selectedIndex; the exact setter lookup uses int.class, so a
 * setSelectedIndex taking another type would only be found by the findMethod fallback.
 */
public PropertyDescriptor selectedIndexPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getSelectedIndex", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getSelectedIndex", 0); }
Method setter = null;
try { 
Class[] argClasses = {int.class};
  setter = getBeanClass().getMethod("setSelectedIndex", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setSelectedIndex", 1); }
pd = new PropertyDescriptor("selectedIndex", getter, setter);
} catch(Throwable th) { handleException(th);
  pd = new PropertyDescriptor("selectedIndex", getBeanClass()); }
  pd.setBound(true);
  // No display name is set here, so tools label this property selectedIndex and show this text as
  // its description.
  pd.setShortDescription("the selected index of the choice, begins with 0");
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}





public MethodDescriptor statusChanged_javaawteventActionEventMethodEventDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {java.util.EventObject.class};
  md = TristateChoicePanelListener.class.getMethod("statusChanged", argClasses);
} catch(Throwable th) { handleException(th);
  md = findMethod(TristateChoicePanelListener.class, "statusChanged", 1); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[1];
pds[0] = new ParameterDescriptor();
  pds[0].setName("arg1");
  pds[0].setDisplayName("newEvent");
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
  mds.setDisplayName("statusChanged(java.awt.event.ActionEvent)");
} catch(Throwable th) { handleException(th); }
  return mds;
}





/**
 * Same chain as choiceLabelText, for thirdChoiceText.
 */
public PropertyDescriptor thirdChoiceTextPropertyDescriptor() {
  PropertyDescriptor pd = null;
try {
try{
Method getter = null;
try { 
Class[] argClasses = {};
  getter = getBeanClass().getMethod("getThirdChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  getter = findMethod(getBeanClass(), "getThirdChoiceText", 0); }
Method setter = null;
try { 
Class[] argClasses = {String.class};
  setter = getBeanClass().getMethod("setThirdChoiceText", argClasses);
} catch(Throwable th) { handleException(th);
  setter = findMethod(getBeanClass(), "setThirdChoiceText", 1); }
pd = new PropertyDescriptor("thirdChoiceText", getter, setter);
} catch(Throwable th) { handleException(th);
  pd = new PropertyDescriptor("thirdChoiceText", getBeanClass()); }
  pd.setBound(true);
  pd.setDisplayName("_thirdChoiceText");
  pd.setShortDescription("thirdChoiceText");
  pd.setValue("preferred", new Boolean(true));
} catch(Throwable th) { handleException(th); }
  return pd;
}





/**
 * Builds the event set named tristateChoicePanel from the listener interface, the descriptor of
 * its statusChanged method and the panel's add and remove listener methods.
 */
public EventSetDescriptor tristateChoicePanelEventSetDescriptor() {
  EventSetDescriptor esd = null;
try {
try{
MethodDescriptor[] mds = new MethodDescriptor[1];
// Reusing the listener method descriptor carries the newEvent parameter name into the event set.
mds[0] = tristateChoicePanelstatusChanged_javautilEventObjectMethodEventDescriptor();
Method addL = null;
try { 
Class[] argClasses = {TristateChoicePanelListener.class};
  addL = getBeanClass().getMethod("addTristateChoicePanelListener", argClasses);
} catch(Throwable th) { handleException(th);
  addL = findMethod(getBeanClass(), "addTristateChoicePanelListener", 1); }
Method removeL = null;
try { 
Class[] argClasses = {TristateChoicePanelListener.class};
  removeL = getBeanClass().getMethod("removeTristateChoicePanelListener", argClasses);
} catch(Throwable th) { handleException(th);
  removeL = findMethod(getBeanClass(), "removeTristateChoicePanelListener", 1); }
// If any piece is rejected, the catch below rebuilds the set from names alone, letting
// EventSetDescriptor itself look up statusChanged on the listener interface and the add and remove
// methods on the bean class.
esd = new EventSetDescriptor("tristateChoicePanel", TristateChoicePanelListener.class, mds, addL, removeL);
} catch(Throwable th) { handleException(th);
  String[] listenerMethodNames = new String[1];
  listenerMethodNames[0] = "statusChanged";
  esd = new EventSetDescriptor(getBeanClass(), "tristateChoicePanel", TristateChoicePanelListener.class, listenerMethodNames, "addTristateChoicePanelListener", "removeTristateChoicePanelListener"); }
} catch(Throwable th) { handleException(th); }
  return esd;
}





/**
 * Describes statusChanged(EventObject) on the listener interface, not on the bean class, which is
 * why both lookups go to TristateChoicePanelListener.class.
 */
public MethodDescriptor tristateChoicePanelstatusChanged_javautilEventObjectMethodEventDescriptor() {
  MethodDescriptor mds = null;
try{
Method md = null;
try {
Class[] argClasses = {java.util.EventObject.class};
  md = TristateChoicePanelListener.class.getMethod("statusChanged", argClasses);
} catch(Throwable th) { handleException(th);
  md = findMethod(TristateChoicePanelListener.class, "statusChanged", 1); }
try {
ParameterDescriptor[] pds = new ParameterDescriptor[1];
pds[0] = new ParameterDescriptor();
  pds[0].setName("arg1");
  pds[0].setDisplayName("newEvent");
mds = new MethodDescriptor(md, pds);
} catch(Throwable th) { handleException(th);
  mds = new MethodDescriptor(md); }
} catch(Throwable th) { handleException(th); }
  return mds;
}



}
