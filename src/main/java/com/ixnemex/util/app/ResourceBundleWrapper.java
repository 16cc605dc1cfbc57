/*
 * Loads a properties bundle of text strings and looks up messages by key, giving back the key
 * itself when no bundle or entry is available. Static getters create one shared wrapper per bundle
 * name on first use and cache it. The bundle file is looked for in a directory set by
 * setLocaleDir, else in the locale directory of the registered command line, or for the server
 * bundle in a "lib" folder under a given directory. When that file is absent it is read from the
 * classpath root instead. Because wrappers are cached, setLocaleDir only affects wrappers created
 * after it is called.
 */
package com.ixnemex.util.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.PropertyResourceBundle;

public class ResourceBundleWrapper {

  // Singletons.
  protected static ResourceBundleWrapper theCommon = null;
  protected static ResourceBundleWrapper theRa = null;
  protected static ResourceBundleWrapper theSdk = null;
  protected static ResourceBundleWrapper theCc = null;
  protected static ResourceBundleWrapper theServer = null;
  //
  protected static boolean theGotInstance = false;
  //
  protected static String theLocaleDir = null;
  //
  public static final String theCompany = "ExampleCorp";
  //
  protected PropertyResourceBundle myResRc = null;
  
public ResourceBundleWrapper(String resourceName) {
    initialize(resourceName);
}

public ResourceBundleWrapper(String instDir, String resourceName) {
    initialize(instDir,resourceName);
}

public static String formatMessage(String message, int i) {
  
    Object args[] = new Object[1];
    // MessageFormat formats {0} as a number in the default locale, so "{0} files" with 1200 gives
    // "1,200 files" in an English locale.
    args[0] = new Integer(i);
    return MessageFormat.format(message, args);
}

public static String formatMessage(String message, String replace) {
  
    Object args[] = new Object[1];
    args[0] = replace;
    return MessageFormat.format(message, args);
}

public static ResourceBundleWrapper getCc() {
    if (theCc == null) theCc = getWrapper("CC.properties");
    return theCc;
}

public static ResourceBundleWrapper getCommon() {
    if (theCommon == null) theCommon = getWrapper("Common.properties");
    return theCommon;
}

public static ResourceBundleWrapper getRa() {
    if (theRa == null) theRa = getWrapper("RA.properties");
    return theRa;
}

public static ResourceBundleWrapper getSdk() {
    if (theSdk == null) theSdk = getWrapper("SDK.properties");
    return theSdk;
}

public static ResourceBundleWrapper getServer(String instDir) {
    // The directory is used only on the first call; later calls return the cached wrapper whatever
    // directory they pass.
    if (theServer == null)
        theServer = new ResourceBundleWrapper(instDir, "Server.properties");
    return theServer;
}

private static ResourceBundleWrapper getWrapper(String resourceName) {
  
    ResourceBundleWrapper radio =
        new ResourceBundleWrapper(resourceName);
    // Null is returned while no wrapper has found a locale source; the caller's cache then stays
    // null, so the next getter call tries again.
    return theGotInstance ? radio : null;
}

private PropertyResourceBundle getResourceBundle(
    String resourceName,
    File actualResource) {

    PropertyResourceBundle resBundl = null;
    InputStream stream;
    if ( actualResource.exists()) {
        try {
            stream = new FileInputStream(actualResource);
        } catch (FileNotFoundException exn) {
            System.out.println("Not found=" + actualResource);
            return null;
            }
        } else {
        // Fall back to the resource at the root of the classpath
        stream = getClass().getResourceAsStream("/" + resourceName);
    }
    try {
        // A null stream, from a resource missing on the classpath, makes this throw; the bundle
        // stays null and every lookup returns its key.
        resBundl = new PropertyResourceBundle(stream);
    } catch (Exception exn) {
        System.out.println (
            "PropertyResourceBundle failed. Property="
            + resourceName
            + "\n\n"
            + exn);
    }
    return resBundl;
}

public String getString(String key) {
    if (null == myResRc)
        return key;
    try {
        // A missing key throws, so the key itself is shown, which keeps untranslated text visible
        // instead of failing.
        return (String)myResRc.getObject (key);
    } catch (Exception exn) {
        // Not found in the local resource
        return key;
    }
    }

public String getString(String key, String replace) {

    // Formatting happens even when the key comes back unchanged, so a key "Hi {0}" with replace
    // "Bob" still gives "Hi Bob".
    return formatMessage(getString(key), replace);
}

public String getString(String key, int i) {

    return formatMessage(getString(key), i);
}

protected void initialize(String actualInstDir, String resourceName) {

    // The "lib" directory is joined with the platform separator.
    File actualResource = new File(new File(actualInstDir, "lib"), resourceName);
    myResRc = getResourceBundle(resourceName, actualResource);
}

protected void initialize(String resourceName) {

  File actualResource;
  if (null == theLocaleDir) {
    // There has been no forced setLocaleDir(): use the command line one.
    if (!theGotInstance) {
      // With no registered command line the bundle stays null and the flag stays false, which
      // makes getWrapper return null.
      if (TheCommandLine.getInstance() == null) return;
      theGotInstance = true;
    }
    try {
      // Past this point the flag is already true, so a failure here leaves a wrapper that
      // getWrapper still returns, and it answers every lookup with its key.
      actualResource = new File(TheCommandLine.getInstance ().getLocaleDir(),
        resourceName);
    } catch (Exception exn) {
      // The locale directory cannot be found
      return;
    }
  } else {
    // A forced setLocaleDir() has been done.
    actualResource = new File(theLocaleDir, resourceName);
    theGotInstance = true;
  }
    myResRc = getResourceBundle(resourceName, actualResource);
}

public static void setLocaleDir(String localeDir) {
  
    theLocaleDir = localeDir;
}
}
