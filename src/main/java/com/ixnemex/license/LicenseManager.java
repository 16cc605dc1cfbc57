package com.ixnemex.license;

import com.ixnemex.service.ServiceRunnable;
import com.ixnemex.service.ServiceThread;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.time.AnchoredTimeSpan;
import com.ixnemex.util.time.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * Handles all the registered licenses.
 */
public class LicenseManager
{
	protected HashMap myReigisteredLicensees;  
	
	protected HashMap myLicenseItems;
	protected HashMap myLicenseeAndQuantity;
  // maps each licensee to the license ids it is registered for
  protected HashMap myLicenseeToId;
	
  protected ConfigNode myConfigNode;
  protected ArrayList myLicenseEvents; /* for scheduller
  */
  
  private LicenseManagerRepresentative myRepresentative;
  private Thread myLicenseEventSchedulerThread;
  protected HashSet myAddedEvents;

  
  /**
   * Created eagerly when the class loads; init() must still run before the other public methods
   * will work.
   */
  private static LicenseManager myLicenseManager = new LicenseManager();
  
  /**
   * Validity window of the top-level "license" node, read in init(); items built later use these
   * when they have no dates of their own.
   */
  protected java.util.Date myLicenseNotBefore, myLicenseNotAfter;
  
  /**
   * Set only at the very end of init(), so a failed init leaves the public methods throwing
   * IllegalStateException.
   */
  protected boolean myIsInitialised = false;
    
  /**
   * True once the warning and expiry events for this item have been queued, so a second licensee
   * of the same item does not queue them again.
   */
  protected boolean eventForItemAdded(LicenseItem anItem) 
  {
    if(myAddedEvents.contains(anItem))
      return true;
    else
      return false;
  }    
    
  /**
   * This class handles all licenses during runtime. There has to be a unique instance, since it has to hold all license information. Therefore,
   * no constructor is provided.
   */
  private LicenseManager()
  {
    myReigisteredLicensees = new HashMap();
    myLicenseItems = new HashMap();
    myLicenseeAndQuantity = new HashMap();
    myLicenseeToId = new HashMap();
    myLicenseEvents = new ArrayList();
    myAddedEvents = new HashSet();
    
  } 
  /**
   * Returns the single instance of the license manager. Since the constructor is private, the instance is obtained through this method.
   */
  public static LicenseManager getInstance()
  {
    return myLicenseManager;
  } 
  
  /**
   * Returns the license item for a given license id. 
   
   * @param aLicenseId the given license id
   * @return the license item
   * @exception LicenseException if the given licence id is not specified.
   */
  public LicenseItem getLicenseItem(String aLicenseId)
  {
    if(!myIsInitialised)
      throw new IllegalStateException("LicenseManager is not initialised");
      
    // Items are cached, so every call for the same id returns the same instance and its reserved
    // count accumulates across callers.
    LicenseItem returnItem = (LicenseItem)myLicenseItems.get(aLicenseId);
    if(returnItem != null)
      return returnItem;
      
    //builds the new license item on demand.
    ConfigNode itemNode = myConfigNode.getNode(aLicenseId);
    if(itemNode == null)
      throw new LicenseException("License ID: " +aLicenseId + " is not specified");
    else
    {
      // Built lazily on first request; an id absent from the license tree fails with
      // LicenseException rather than returning null.
      returnItem = new LicenseItemImpl(itemNode);
      myLicenseItems.put(aLicenseId, returnItem);
      return returnItem;
    }
  }
  
  /**
   * Returns all the registered licensees for a given license id.
   * @param aLicenseId the given license id
   * @return the list of the registered licensees for the given license id. 
     If no registered licensees exist, null is returned. 
   */ 
  public ArrayList getRegisteredLicensees(String aLicenseId)
  {
    if(!myIsInitialised)
      throw new IllegalStateException("LicenseManager is not initialised");
    
    // Returns the list held in the map, so changes by registerLicensee and releaseLicensee are
    // visible through it.
    return (ArrayList)myReigisteredLicensees.get(aLicenseId);
  }

  /**
   * Initialises the manager and the license manager representative, and reads the license files from the configured directory.
   */
  public void init(ConfigNode anInitNode)
  {
    myRepresentative = new LicenseManagerRepresentative(anInitNode);
    
    String theDirectory = myRepresentative.getDirectory();
    LicenseItem theLicense = null;
    
    LicenseReader reader= new LicenseReader();
    
    try 
    {
      // Any RuntimeException from reading, verifying or parsing the license files is reported as a
      // failed-initialisation notification and then rethrown unchanged.
      myConfigNode = reader.getConfig(theDirectory);
      ConfigNode theLicenseNode = myConfigNode.getNode("license");
      theLicense = new LicenseItemImpl(theLicenseNode);
    }
    catch(RuntimeException anE) 
    { 
      String  theMessage = anE.getMessage();
      myRepresentative.fireNotification(LicenseManagerRepresentative.theLicenseManagerFailedToInitialize, 
          new Object[]{(theMessage == null) ? anE.toString() : theMessage});
      throw anE; 
    }
  
    myLicenseNotAfter = theLicense.getNotAfter();
    myLicenseNotBefore = theLicense.getNotBefore();
    
    // An expired or not-yet-valid top-level license only fires a notification here; init still
    // completes. The per-item date checks in registerLicensee are what block use.
    if(myLicenseNotAfter!=null && new java.util.Date().after(myLicenseNotAfter)) 
     {
      myRepresentative.fireNotification(LicenseManagerRepresentative.theExpired, new Object[]{theLicense.getDescription(),myLicenseNotAfter});
    }
    if(myLicenseNotBefore!=null && new java.util.Date().before(myLicenseNotBefore))
      myRepresentative.fireNotification(LicenseManagerRepresentative.theNotYetValid, new Object[]{theLicense.getDescription(),myLicenseNotBefore});
      
    // The scheduler thread is started before the flag is set, and it only touches the event list,
    // not the initialised state.
    myLicenseEventSchedulerThread = new ServiceThread(new LicenseEventScheduler(),"License Event Scheduler");
    myLicenseEventSchedulerThread.setPriority(Thread.MIN_PRIORITY);
    myLicenseEventSchedulerThread.start();
    
    myRepresentative.fireNotification(LicenseManagerRepresentative.theLicenseInitialized,new Object[]{theLicense.getDescription()});
    myIsInitialised = true;
  } 

  public boolean isInitialised()
  {
    return myIsInitialised;
  }

  /**
   * registers a licensee (aLicensee) to a license according to the given id. 
   * @param aLicenseId the given id of a licence
   * @param aLicensee the licensee
   * @exception LicenseException if the licence item is expirated
   */
  public void registerLicensee(String aLicenseId, Licensee aLicensee) throws LicenseException
  {
    // Locks the event list that the scheduler thread reads and removes from, so events are added
    // and sorted without the scheduler seeing a half-sorted list.
    synchronized(myLicenseEvents)
    {
      if(!myIsInitialised)
        throw new IllegalStateException("LicenseManager is not initialised");
  
      LicenseItem theLicenseItem = getLicenseItem(aLicenseId);
      java.util.Date theCurrentDate = new java.util.Date();
  
      if(theLicenseItem.getNotBefore() != null && theCurrentDate.before(theLicenseItem.getNotBefore()))
      {
        myRepresentative.fireNotification(LicenseManagerRepresentative.theNotYetValid, 
            new Object[]{aLicenseId, theLicenseItem.getNotBefore()});
        throw new LicenseException("License '" + aLicenseId + "' is not valid until " + theLicenseItem.getNotBefore()); 
      }
      if(theLicenseItem.getNotAfter() != null && theCurrentDate.after(theLicenseItem.getNotAfter()))
      {
        myRepresentative.fireNotification(LicenseManagerRepresentative.theExpired, new Object[]{aLicenseId, theLicenseItem.getNotAfter()});
        throw new LicenseException("License '" + aLicenseId + "' expired at "+ theLicenseItem.getNotAfter());
      }
      
      ArrayList theVector = getRegisteredLicensees(aLicenseId);
      if(theVector == null)
      {
        theVector = new ArrayList();
        myReigisteredLicensees.put(aLicenseId, theVector);
      }
      
      // A licensee registered twice for the same id appears once in each list.
      if(!theVector.contains(aLicensee))
        theVector.add(aLicensee);
  
      ConfigNode theWarnings = myRepresentative.getWarnings();
  
      // do I have to create any warnings?
      if(!eventForItemAdded(theLicenseItem))
      {
        if(theWarnings!=null)
        {
          for(Enumeration warnings = theWarnings.children(); 
              warnings.hasMoreElements(); )
          {
            ConfigNode aWarningNode = (ConfigNode) warnings.nextElement();
            String theWarningDate = aWarningNode.getValue();
            // An empty warning value is treated as a configuration error and aborts the
            // registration after the licensee was already added above.
            if(theWarningDate == null || theWarningDate.equalsIgnoreCase(""))
              throw new RuntimeException("Warning value is missing for node: "+aWarningNode);
            
            LicenseEvent theLicenseEvent = 
              new LicenseWarnEvent(theLicenseItem, theWarningDate, myRepresentative);
            // Warnings whose date has already passed are dropped instead of fired late.
            if(theLicenseEvent.getEventDate() != null && theLicenseEvent.getEventDate().after(new java.util.Date()))
              myLicenseEvents.add(theLicenseEvent);
          } //end for loop
        }
        if(theLicenseItem.getNotAfter() != null)
        {
          myLicenseEvents.add(new LicenseExpireEvent(theLicenseItem, "expired", myRepresentative));
        }
             
        myAddedEvents.add(theLicenseItem);
      }

      // sortering
      Collections.sort(myLicenseEvents,new LicenseComparator());
      
      Vector idVector = (Vector)myLicenseeToId.get(aLicensee);
      if(idVector == null)
      {
        idVector = new Vector();
        myLicenseeToId.put(aLicensee, idVector);
      }
      if(!idVector.contains(aLicenseId))
        idVector.add(aLicenseId);
  
      myRepresentative.fireNotification(LicenseManagerRepresentative.theLicenseRegistered,
          new Object[]{aLicensee.getLicenseeName(), aLicenseId});
    }
  }

  /**
   * releases an obsolite licensee aLicensee
   * @param aLicensee the obsolite licensee to be released
   */
  public void releaseLicensee(Licensee aLicensee)
  {
    // The lookup comes before the init check but only reads the map; an unknown licensee does
    // nothing and fires no notification.
    Vector idVector = (Vector)myLicenseeToId.get(aLicensee);
    
    if(!myIsInitialised)
      throw new IllegalStateException("LicenseManager is not initialised");

    if(idVector!=null)
    {
      for(int i=0; i<idVector.size(); i++)
      {
        String aLicenseId=(String)idVector.get(i);
    
        ArrayList theRegisteredLicensees = getRegisteredLicensees(aLicenseId);
        // The licensee is removed from each id's list, while its entry in myLicenseeToId is
        // removed once, after the loop.
        int theIndex = theRegisteredLicensees.indexOf(aLicensee);
    
        if(theIndex >= 0)
          theRegisteredLicensees.remove(theIndex);
          
        // Release quantities for each license id.  
        Vector quantityVector = (Vector)myLicenseeAndQuantity.get(aLicenseId);
        
        if(quantityVector != null)
        { 
          // Iterates a copy because matching entries are removed from the original inside the
          // loop.
          Vector newVector = (Vector)quantityVector.clone();
          // Release quantities for this licensee, if it has reserved any
          for(int i2 = 0; i2 < newVector.size(); i2++)
          {
            LicenseeQuantity theQuantity = (LicenseeQuantity)newVector.get(i2);
            if(theQuantity.licensee == aLicensee)
            {
              ((LicenseItemImpl)myLicenseItems.get(aLicenseId)).releaseQuantity(theQuantity.quantity);
              // LicenseeQuantity equality compares the licensee only, so this removes the first
              // entry of that licensee. Every matching entry in the copy triggers one removal, so
              // each reservation is released exactly once.
              quantityVector.remove(theQuantity);
            }
          }
        }
      }
      // removes all references between the given licensee an license id.
      myLicenseeToId.remove(aLicensee);
      
      myRepresentative.fireNotification(LicenseManagerRepresentative.theLicenseReleased, 
        new Object[]{aLicensee.getLicenseeName()}); 
    }
  }

  /**
   * Reserves an amount of quantities for a given license id.
   
   * @exception LicenseQuantityException If all reservations are made.
   * @param aLicenseId the given license id
   * @param aLicensee the licensee which reservers some licenses according to the given license id.
   * @param aQuantity the amount of quantities of a license item (-1 reserves the available amount of tokens.)
   * @return the number of quantities actually reserved
   */
  public int reserveQuantity(String aLicenseId, Licensee aLicensee, int aQuantity) throws LicenseException
  {
    if(!myIsInitialised)
      throw new IllegalStateException("LicenseManager is not initialised");

      
    LicenseItemImpl theLicenseItem = (LicenseItemImpl)getLicenseItem(aLicenseId);
    // Integer.MAX_VALUE when the item sets no quantity.
    int theAvailableQuantity = theLicenseItem.getQuantity();
    
    // Should the available tokens be reserved?
    if( aQuantity == -1 )
    {
      int currentReserved = theLicenseItem.getReservedQuantity();
      if( currentReserved < theAvailableQuantity)
      {  
        // Takes whatever is left, e.g. quantity 10 with 3 reserved reserves and returns 7. Nothing
        // left returns 0 without registering.
        theLicenseItem.reserveQuantity(theAvailableQuantity - currentReserved);
        registerLicensee(aLicenseId, aLicensee);
        
        Vector quantityVector = (Vector)myLicenseeAndQuantity.get(aLicenseId);
        if(quantityVector == null)
        {
          quantityVector = new Vector();
          myLicenseeAndQuantity.put(aLicenseId, quantityVector);
        }
        
        quantityVector.add(new LicenseeQuantity(theAvailableQuantity - currentReserved, aLicensee));
        myRepresentative.fireNotification(LicenseManagerRepresentative.theQuantityReserved, new Object[]{new Integer(theAvailableQuantity - currentReserved), aLicenseId, aLicensee.getLicenseeName()});
        return theAvailableQuantity - currentReserved;
      }
      else
        return 0;
    }
    else
    {
      // Some tokens left?
      // get the number of currently reserved tokens
      int currentReserved = theLicenseItem.getReservedQuantity();
      // E.g. quantity 10 with 3 reserved accepts up to 7. The check happens before any state
      // changes, so a refusal leaves reservations untouched.
      if( (aQuantity + currentReserved) <= theAvailableQuantity)
      {    
        theLicenseItem.reserveQuantity(aQuantity);
        registerLicensee(aLicenseId, aLicensee);
        
        Vector quantityVector = (Vector)myLicenseeAndQuantity.get(aLicenseId);
        if(quantityVector == null)
        {
          quantityVector = new Vector();
          myLicenseeAndQuantity.put(aLicenseId, quantityVector);
        }
        
        quantityVector.add(new LicenseeQuantity(aQuantity, aLicensee));
        myRepresentative.fireNotification(LicenseManagerRepresentative.theQuantityReserved, new Object[]{new Integer(aQuantity), aLicenseId, aLicensee.getLicenseeName()});
      }
      else
      {
        myRepresentative.fireNotification(LicenseManagerRepresentative.theTooManyQuantitiesReserved, new Object[]{aLicenseId});
        throw new LicenseQuantityException("Attempt to reserve to many quantities for license: " + theLicenseItem.getDescription());
      }
    }
    
    // For an explicit request the amount returned is always the amount asked for.
    return aQuantity;
  }

  /**
   * Orders events by date, earliest first. This assumes every queued event has a non-null date.
   */
  class LicenseComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      LicenseEvent theEvent1 = (LicenseEvent)o1;
      LicenseEvent theEvent2 = (LicenseEvent)o2;
      if(theEvent1.getEventDate().before(theEvent2.getEventDate()))
      {
        return -1;
      }
      else 
      {
        if(theEvent1.getEventDate().equals(theEvent2.getEventDate()))
          return 0;
        else if(theEvent1.getEventDate().after(theEvent2.getEventDate()))
          return 1;
        else
          return 0;
      }
    }
  }

  public class LicenseeQuantity
  {
    /**
     * Amount reserved in one reserveQuantity call. A licensee may own several entries for one id.
     */
    int quantity;
    Licensee licensee;
    
    public LicenseeQuantity(int aQuantity, Licensee aLicensee)
    {
      quantity = aQuantity;
      licensee = aLicensee;
    }
    
    public int hashCode()
    {
      return licensee.hashCode();
    }
    
    public boolean equals(Object o)
    {
      return licensee.equals(((LicenseeQuantity)o).licensee);
    }
    
  }

  public class LicenseItemImpl implements LicenseItem
  {
    protected ConfigNode myConfigNode;
    protected Date myNotAfter;
    protected Date myNotBefore;
    protected int myReservedQuantity;
    protected int myMaxQuantity;
    
    LicenseItemImpl(ConfigNode aNode)
    {
      myConfigNode = aNode;
      
      String theNotAfter = myConfigNode.get("notAfter");
      String theNotBefore = myConfigNode.get("notBefore");
      
      // An empty notAfter counts as absent, like null.
      if((theNotAfter != null) && !theNotAfter.equalsIgnoreCase(""))
      {
        //if user have entered only the date, fix to end of that day
        if(theNotAfter.length()<=10 && theNotAfter.indexOf(':')<0)
          theNotAfter += " 23:59:59";
          
        myNotAfter = DateConverter.toDate(theNotAfter);
        if(myNotAfter ==null)
          throw new LicenseItemSyntaxException("Malconfigured date in license file: " + myConfigNode.getFullKey()+".notAfter");
      } 
      else
        myNotAfter = myLicenseNotAfter;
      
      if((theNotBefore != null) && !theNotBefore.equalsIgnoreCase("")) 
      {
        myNotBefore = DateConverter.toDate(theNotBefore);
        if(myNotBefore ==null)
          throw new LicenseItemSyntaxException("Malconfigured date in license file"+myConfigNode.getFullKey()+".notBefore");
      } 
      else
        myNotBefore = myLicenseNotBefore;
      
      String theMaxQuantity = myConfigNode.get("quantity");

      if((theMaxQuantity != null) && !theMaxQuantity.equalsIgnoreCase(""))
      {
        try
        {
          myMaxQuantity = Integer.parseInt(theMaxQuantity);  
        }
        catch(NumberFormatException e) 
        {
          throw new RuntimeException("quantity in node: " + myConfigNode.getFullKey() + " is not a number: " + theMaxQuantity);
        }
      } 
      else
        myMaxQuantity = Integer.MAX_VALUE;
    } 
  
    public String getDescription() 
    {
      String theDescription = myConfigNode.get("description");
    
      if((theDescription == null) || theDescription.equalsIgnoreCase(""))
        return getId();
      else
        return theDescription;
    }
    
    public String getId()
    {
      return myConfigNode.getFullKey();
    }
  
    public ConfigNode getNode()
    {
      return myConfigNode;
    } 
    
    public java.util.Date getNotAfter()
    {
      return myNotAfter; 
    } 
    
    public java.util.Date getNotBefore()
    {
      return myNotBefore; 
    } 
  
    public int getQuantity()
    {
      return myMaxQuantity;
    } 
    
    public int getReservedQuantity()
    {
      return myReservedQuantity;
    } 
  
    void reserveQuantity(int aQuantity)
    {
      // This second check keeps the count within the maximum even for callers that skip the check
      // in reserveQuantity.
      if((myReservedQuantity+aQuantity)> myMaxQuantity) 
        throw new LicenseQuantityException("Attempt to reserve more quantities than license allows");
      else
        myReservedQuantity += aQuantity;
    }
    
    void releaseQuantity(int aQuantity)
    {
      // Releasing more than is reserved throws and leaves the count unchanged.
      if((myReservedQuantity-aQuantity)<0)
        throw new RuntimeException("Number of reserved quantities for licenseItem: "+ getId() + "is negative");
      else
        myReservedQuantity -= aQuantity;
    }
    
    public String toString() 
    {
      return "License Item\n"+
        "validity=[" + myNotBefore + "," + myNotAfter + "]" + 
                "\n" + myConfigNode;
    }
    
  }
  public class LicenseEventScheduler extends ServiceRunnable
  {
    public void run()
    {
      try
      { 
        // Fires at most one due event per pass. If several are overdue, the next pass sleeps 0 ms
        // and fires the next one.
        while(true)
        {     
          // running state 2: suspend until notified
          if(myRunningState == 2 )
            goToSleep();
          
          // running state 0: stop the scheduler
          if(myRunningState== 0)
            return;
          
          // The waiting time is now calculated based upon the
          // closest event. 
          // However, the waiting time is maximally 2 sec
          synchronized(myLicenseEvents)
          {
            if(myLicenseEvents.size()>0)
            {
              LicenseEvent temp = (LicenseEvent)(myLicenseEvents.get(0));
              if(temp.getEventDate()!=null && temp.getEventDate().before(new java.util.Date()))
                ((LicenseEvent)myLicenseEvents.remove(0)).action();
            }
          }
          if ( myLicenseEvents.size() > 0 )
          {
            LicenseEvent closestEvent = (LicenseEvent)myLicenseEvents.get(0);
            // The sleep is capped at 2 s so that an earlier event added during the sleep is picked
            // up within that time. It is floored at 0 because a date already in the past gives a
            // negative span.
            Thread.sleep(Math.min(2000, Math.max(0, new AnchoredTimeSpan(new java.util.Date(),
              closestEvent.getEventDate()).toMillis())));
          }
          else
            Thread.sleep(2000);
        }
      }
      catch(InterruptedException ie){
        System.out.println(ie);
      }
      
    }
    
    public void setRunningState(int state)
    {
      // The state is written first and then notify() wakes a thread suspended in state 2, so it
      // sees the new state when it resumes.
      myRunningState = state;
      synchronized(this)
      {
        notify();
      }
    }
  }
}
