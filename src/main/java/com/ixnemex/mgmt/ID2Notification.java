package com.ixnemex.mgmt;

import com.ixnemex.text.format.MessageFormat;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Notification;
import javax.management.ObjectName;

/**
 * This is the class for Notification objects.
 * The event that triggers the notification is:  The broadcaster
 * broadcasts a notification object and all the listeners that
 * are interested receive the notification and take the 
 * appropriate action.  The notifications are objects of this
 * class.
 * 
 * @see javax.management.Notification
 */

public class ID2Notification extends Notification implements Cloneable, Serializable {


  /**
  * Stores a Date object that contains the time in that the
  * notification was transmitted.
  */
  protected Date myTimeStamp;
 /**
  * A sequence number for the notification.
  */

  protected int mySequenceNumber;

  /**
   * This string names the function of the notification (the part
   * of the given class before the first dot).
   */
  protected String myNotificationClass;

  /**
   * This String names an additional identity to the ID2Notification
   * instance.  This is generally used to extend the semantics of the
   * notification class, for example a license notification class is
   * likely to state that a License event has occured while the notification
   * subclass could state that the License event is actually a License
   * expiration event.
   *
   */

  protected String myNotificationSubClass;

  /**
  * This notification instance variable contains the severity level of
  * the notification, usually one of the five levels below:
  * Info
  * Notice
  * Warning
  * Error
  * Critical
  */
  protected int mySeverity;

  /**
   * This Notification instance variable will contain the object id 
   * of the object that sent the notification.
   */
  protected ObjectName myObjectName;

  /**
   * Severity levels are 1-based; index i of each severity-name array below names level i+1.
   */
  public static final int theInfo = 1;
  public static final int theNotice = 2;
  public static final int theWarning = 3;
  public static final int theError = 4;
  public static final int theCritical = 5;

  public static final int thePass = theInfo;
  public static final int theFail = theError;

  public static final int theNotValid = theError; //possible extension..

  // audit related: possible severity strings: pass, notice, warning, fail, critical

  public static final String theAudit = "audit";
  public static final int theVerification = 1;


  // trace related: not in any severity list

  public static final String theTrace = "trace";

  // oper related: possible severity strings: info, notice, warning, error, critical

  public static final String theOperational = "oper";

  // interface trace
  public static final String theInterfaceTrace = "iTrace";

  // profile related: not in any severity list

  public static final String theProfile = "profile";

  // billing related: possible severity strings: info

  public static final String theBilling = "billing";

  // license related: possible severity strings: info, warning, notValid, critical

  public static final String theLicense = "license";

  // internal related: possible severity strings: deprecated, error

  public static final String theInternal = "internal";

  protected static int theNotificationNameLength = 8;


  /** This hashmap contains the allowed severity strings for the
   * notification classes that have severity arguments. Other strings not
   * in the list will be converted to integers. */
  protected static HashMap theNotificationClassSeverities;
  static {
    // Lookups use the lowercased class name, so a key is found only if it is lowercase. A null
    // array means the class shows severities as plain numbers. A null entry inside an array falls
    // back to theFallbackSeverities at the same index, so license level 2 shows as "notice".
    theNotificationClassSeverities = new HashMap();

    theNotificationClassSeverities.put(theBilling,
          new String[]{"info"});
    theNotificationClassSeverities.put(theLicense,
          new String[]{"info", null, "warning", "notValid", "critical"});
    theNotificationClassSeverities.put(theAudit,
          new String[]{"pass", "notice", "warning", "fail", "critical"});
    theNotificationClassSeverities.put(theOperational,
          new String[]{"info", "notice", "warning", "error", "critical"});
    theNotificationClassSeverities.put(theProfile,
          null);
    theNotificationClassSeverities.put(theTrace.toLowerCase(),
          null);
    theNotificationClassSeverities.put(theInterfaceTrace,
          null);
    theNotificationClassSeverities.put(theInternal,
          new String[]{null, null, "deprecated", "error"});
  }

  protected static String[] theFallbackSeverities = new String[]{"info",
      "notice",
      "warning",
      "error",
      "critical"};


  /**
   * This block of constructors allows the creation of a ID2Notification
   * object with any number of fields specified.  Without the necessary
   * fields specifed, only a Notification object is created.
   *
   * @param theSource Object - the source of the notification.
   */
  public ID2Notification(Object theSource){
  	super(theSource);
  }

  /**
   * Creates a notification with all its fields set.  A notification class
   * containing a dot is split into class and subclass.
   * @param theSource Object - The source of the notification
   * @param theNotificationClass String - The class of the notification
   * @param theSeverity int - The severity level of the notification
   * @param theType String - The type of the notification
   * @param theMessage - A string containing the message (can be parsed)
   * @param theObjectName - The name of the object that broadcasted this notification
   */

  public ID2Notification(Object theSource, String theNotificationClass, int theSeverity,
    String theType, String theMessage, ObjectName theObjectName){

    // The class splits at the first dot only: "oper.disk.full" gives class "oper" and subclass
    // "disk.full". A class without a dot leaves the subclass null. theNotificationClass must not
    // be null.
    super(theSource);

    int anIndex;

    if ((anIndex = theNotificationClass.indexOf('.')) == -1) {
        this.myNotificationClass = theNotificationClass;
    } else {
        this.myNotificationClass = theNotificationClass.substring(0, anIndex);
        this.myNotificationSubClass = theNotificationClass.substring(anIndex+1);
    }
    this.mySeverity = theSeverity;
    this.type = theType;
    this.message = theMessage;
    this.myObjectName = theObjectName;
  }


  /**
   * This method composes the message contained within the Notification object
   * according to the parameters passed to this method.  The format is usually
   * a string where the user substitutes numbers like {0}, {1}, ..., by actual
   * values contained in the parameters array.
   *
   * @param theParams - Object[] - The values to be replaced in the string in
   * the order they appear in the array.
   */

  public void composeMessage(Object[] theParams) {
	  try {
		  // Replaces the template with the formatted text, so a second call formats the result,
		  // not the original. On any exception the message stays as it was.
		  message = MessageFormat.format(message, theParams);
	  } catch (Exception e) {
		  // the message is left unformatted
	  }// end of try-catch	  
  }


  /**
   * Returns true when any class's list or the fallback list holds the name (ignoring case), or
   * when the string parses as an int. Null entries are skipped. A null argument matches no name
   * and parseInt rejects it, so the result is false.
   */
  public static boolean existsSeverity(String theSeverity) {
    Iterator anIterator = theNotificationClassSeverities.entrySet().iterator();
    while(anIterator.hasNext()) {
      Map.Entry anEntry =  (Map.Entry) anIterator.next();
      if (anEntry==null)
    	  continue;
      String[] aStringArray = (String[]) anEntry.getValue();
      if (aStringArray==null)
    	  continue;
      for(int i=0; i<aStringArray.length; i++) {
        if (aStringArray[i] != null && aStringArray[i].equalsIgnoreCase(theSeverity))
          return true;
      }
    }
    for(int i=0; i<theFallbackSeverities.length; i++) {
      if (theFallbackSeverities[i].equalsIgnoreCase(theSeverity))
        return true;
    }
    try {
      Integer.parseInt(theSeverity);
    } catch (NumberFormatException e) {
      return false;
    }
    return true;
  }


  /**
   * Pads on the right with spaces: ("oper", 8) gives "oper    ". A string that is already that
   * long or longer is returned as is and never cut.
   */
  public String fillStringToNChars(String theString, int theNChars){
    /* Fills a string with blank spaces to a number of characters */

    String aFilledString = new String(theString);
    /* add trailing blanks if needed */
    if (theString.length() < theNChars) {
      int aBlankCharsLength = theNChars - theString.length();
      for (int i=0; i<aBlankCharsLength; i++) {
        aFilledString = new StringBuffer().append(aFilledString).append(" ").toString();
      } 
    } else { // already long enough, returned unchanged
      return theString;
    }

    return aFilledString;
  } 

  /**
   * This method converts the string class to the constant that we defined
   * to represent that notification class.  Note that it doesn't convert
   * strings to integers.
   *
   * @param theClass - String - The class represented as a string (user input)
   */

public static String getClass(String theClass) throws NoSuchOperationalTypeException {
	    // Matches by substring, in order. "itrace" must be tested before "trace" because every
	    // iTrace name also contains "trace". For example, " Operational " returns "oper". Anything
	    // that matches none of these throws.
	    if (theClass.toLowerCase().trim().indexOf("audit")!=-1)
	      return theAudit;
	    if (theClass.toLowerCase().trim().indexOf("itrace")!=-1)
	      return theInterfaceTrace;
	    if (theClass.toLowerCase().trim().indexOf("trace")!=-1)
	      return theTrace;
	    if (theClass.toLowerCase().trim().indexOf("oper")!=-1)
	      return theOperational;
	    if (theClass.toLowerCase().trim().indexOf("profile")!=-1)
	      return theProfile;
	    if (theClass.toLowerCase().trim().indexOf("billing")!=-1)
	      return theBilling;
	    if (theClass.toLowerCase().trim().indexOf("license")!=-1)
	      return theLicense;
	    throw new NoSuchOperationalTypeException(theClass);
  }

  public String getDisplayName() {
    // myObjectName must be set; the one-argument constructor leaves it null.
    return this.myObjectName.getDisplayName();
  }

  /**
   * This method just returns the attribute contained within
   * the ID2Notification object that was set with the setNotificationClass()
   * method or the constructor.
   * @return String - The representation of the notification class.
   */

  public String getNotificationClass(){
    return this.myNotificationClass;
  }

  public String getNotificationSubClass() {
      return myNotificationSubClass;
  }

  /**
   * This method returns the latest ObjectName object instance there is
   * stored in the notification.
   * @return ObjectName - The latest object name recorded to the object.
   */
  public ObjectName getObjectName(){
    return this.myObjectName;
  }

  /**
   * This method returns the severity of the ID2Notification stored in
   * the object.
   * @return int - The severity value of the notification object.
   */
  public int getSeverity(){
    return this.mySeverity;
  }


  /**
   * Any subclass is dropped first. The class's own names are tried, then the fallback names, then
   * a plain integer. ("license", "notValid") gives 4, and ("billing", "warning") gives 3 from the
   * fallback. ("oper", "7") gives 7 with no range check, and ("oper", "high") throws.
   */
  public static int getSeverity(String theClass, String theSeverity) throws NoSuchSeverityLevelException {

	if (theClass.indexOf('.')!=-1)
    	theClass = theClass.substring(0, theClass.indexOf('.'));

    String[] aSeverities = (String[]) theNotificationClassSeverities.get(theClass.toLowerCase());

    if (aSeverities != null) {
      for(int i=0; i<aSeverities.length; i++)
        if (aSeverities[i] != null && aSeverities[i].equalsIgnoreCase(theSeverity))
          return i+1; //remember severities array has a 0 offset whereas severities are 1 based
    }

    for(int i=0; i<theFallbackSeverities.length; i++)
      if (theFallbackSeverities[i].equalsIgnoreCase(theSeverity))
        return i+1;

    int aSeverity;

    try {
      aSeverity = Integer.parseInt(theSeverity);
    } catch (NumberFormatException e) {
      throw new NoSuchSeverityLevelException(theSeverity);

    }

    return aSeverity;

  }

  public String getSeverityAsString() {
    // myNotificationClass must be set. A level gets a name only when it lies within the class's
    // array. A class with no array, or a level outside 1..length, prints as a number, so internal
    // level 5 gives "5".
    String[] aSeverities = (String[]) theNotificationClassSeverities.get(myNotificationClass.toLowerCase());


    if (aSeverities == null)
      return Integer.toString(mySeverity);

    if (mySeverity>=1 && mySeverity<=aSeverities.length)
      return aSeverities[mySeverity-1]==null? theFallbackSeverities[mySeverity-1] : aSeverities[mySeverity-1];


    return Integer.toString(mySeverity);

  }

  public Date getTimeStamp(){
    // Null until setTimeStamp is called; no constructor sets it.
    return this.myTimeStamp;
  }


  public void setNotificationClass(String theNotificationClass){
    this.myNotificationClass = theNotificationClass;
  }


  public void setNotificationSubClass(String theNotificationSubClass) {
      this.myNotificationSubClass = theNotificationSubClass;
  }

  public void setObjectName(ObjectName theObjectName){
    this.myObjectName = theObjectName;
  }


  public void setSequenceNumber(int theSequenceNumber) {
    // Sets the inherited Notification field that getSequenceNumber reads; mySequenceNumber is left
    // unchanged.
    sequenceNumber = theSequenceNumber;
  }

  public void setSeverity(int theSeverity){
    this.mySeverity = theSeverity;
  }

  public void setSource(Object theObject){
    source = theObject;
    /* Doesn't try to find out where was this "set" first */
  };

  public void setTimeStamp(Date theTimeStamp){
    this.myTimeStamp = theTimeStamp;
  }





} /* __end of ID2Notification class__ */
