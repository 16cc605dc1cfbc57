package javax.management;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the core of the system and it maintains a table of registered MBeans.
 *
 */
public class MBeanServer {

  /**
   * theMBeanAdded: The notification name to indicate that an MBean was added to the server.
   */
  public static final String theMBeanAdded = "JMX.mbean.registered";

  /**
   * theMBeanDeleted: The notification name to indicate that an MBean was deleted from the server.
   */
  public static final String theMBeanDeleted = "JMX.mbean.unregistered";

  /**
   * theInstance: The MBean server instance (singleton).
   */
  /* package*/ static protected MBeanServer theInstance;

  /**
   * Every MBeanReference is created against this queue, so collected MBeans end up here for the
   * purger thread.
   */
  protected ReferenceQueue myReferenceQueue = new ReferenceQueue();

  /**
   * myMBeans: The table of MBeans active in the server.
   */
  protected Vector myMBeans;

  /**
   * myDelegate: The delegate for the MBean server which is itself an MBean.
   */
  /* package*/ protected MBeanServerDelegate myDelegate;

  /**
   * mySearchTable: Maps property keys to tables of property values and the matching object names.
   */
  protected Hashtable mySearchTable = new Hashtable();

  /**
   * Constructor of the MBean server
   */
  protected MBeanServer() {
    myMBeans = new Vector();
    try {
      // hooks the MBeanServer table to the server itself.
      myDelegate = new MBeanServerDelegate();
      // The delegate is registered through the normal path, so it appears in the lookup tables and
      // its own name is in myMBeans from the start.
      registerMBean( ( Object )myDelegate, MBeanServerDelegate.theObjectName );
    }
    catch( InstanceAlreadyExistsException e ) {
      // Not possible, only happens during initialization.
    }
    // purging of dead references can be turned off with this system property
    if( System.getProperty( "SMARTTRUST_PURGE_MBEANS", "true" )
      .equals( "true" ) ) {
      // The purger starts only when the property is exactly "true"; any other value leaves
      // collected MBeans registered under their names.
      new SearchTablePurger( this ).start();
    }
  }

  /**
   * Add a property to the table
   *
   */
  protected void addLookupProperty( String theProperty, String theValue, ObjectName theObjectName ) {
    // The search table has two levels: property key, then property value, then the list of names
    // carrying that pair.
    Map mySearchSubTable = ( Map )mySearchTable.get( theProperty );
    if( mySearchSubTable == null ) {
      mySearchTable.put( theProperty, mySearchSubTable = new Hashtable() );
    }
    List myMatches = ( List )mySearchSubTable.get( theValue );
    if( myMatches == null ) {
      mySearchSubTable.put( theValue, myMatches = new Vector() );
    }
    // Duplicates are not filtered; registering two names with the same pair adds two entries to
    // this list.
    myMatches.add( theObjectName );
  }

  /**
   * Adds a notification listener to the MBeanServer.
   *
   */
  public synchronized void addNotificationListener( ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback ) throws NoSuchBroadcasterException {
    // Throws ClassCastException, not NoSuchBroadcasterException, when the name belongs to an MBean
    // that is not a broadcaster.
    NotificationBroadcaster myMBean = ( NotificationBroadcaster )getMBean( name );

    if( null == myMBean ) {
      throw new NoSuchBroadcasterException( name.getCanonicalName() );
    }
    myMBean.addNotificationListener( listener, filter, handback );
  }

  /**
   * Returns the names of the registered MBeans that match all of the given key=value patterns.
   *
   */
  public synchronized Vector extractMBeans( Vector theApprovedPatterns ) {

    // Starts from every registered name and narrows it once per pattern, so the result matches all
    // patterns; an empty pattern list returns all names.
    Vector myMBeanConnections = getMBeanObjectNames();
    Iterator myIterator = theApprovedPatterns.iterator();
    while( !myMBeanConnections.isEmpty() && myIterator.hasNext() ) {
      // Each pattern must be "key=value"; a pattern with no '=' makes nextToken throw
      // NoSuchElementException.
      StringTokenizer myTokenizer = new StringTokenizer( ( String )myIterator.next(), "=" );
      String myProperty = new String( myTokenizer.nextToken().trim() );
      String myValue = new String( myTokenizer.nextToken().trim() );
      
      Map mySearchSubTable = ( Map )mySearchTable.get( myProperty );
      // Any unknown key or value ends the search at once with an empty result.
      if( mySearchSubTable == null ) {
        return new Vector();
      }
      List myMatches = ( List )mySearchSubTable.get( myValue );
      if( myMatches == null ) {
        return new Vector();
      }
      Vector myTmpMatches = new Vector();
      for( int j = 0; j < myMatches.size(); j++ ) {
        ObjectName myName = ( ObjectName )myMatches.get( j );
        if( myMBeanConnections.contains( myName ) ) {
          myTmpMatches.add( myName );
        }
      }
      // The next pattern only keeps names that survived this one.
      myMBeanConnections = myTmpMatches;
    }
    return myMBeanConnections;
  }

  /**
   * Gets the single MBean server
   *
   */
  public static MBeanServer getInstance() {
    return theInstance;
  }

  /**
   * Returns a reference to a managed bean. If the bean has not been registered then
   * this method will return null.
   */
  public synchronized Object getMBean( ObjectName objectName ) {
    MBeanReference myMBeanReference;
    for( int i = 0; i < myMBeans.size(); i++ ) {
      myMBeanReference = ( MBeanReference )myMBeans.elementAt( i );
      // Comparison is by canonical name, so property order in the pattern does not matter.
      if( objectName.equals( myMBeanReference.getObjectName() ) ) {
        // May return null if the MBean has been collected but not yet purged.
        return myMBeanReference.get();
      }
    }
    return null;
  }

  /**
   * Gets a list of MBeans in the server
   *
   */
  public synchronized Vector getMBeanObjectNames() {
    Vector myMBeans;
    myMBeans = new Vector();
    for( int i = 0; i < this.myMBeans.size(); i++ ) {
      myMBeans.addElement( ( ( MBeanReference )this.myMBeans.elementAt( i ) ).getObjectName() );
    }
    return myMBeans;
  }

  /**
   * Gets a list of MBeans in the server
   *
   */
  public synchronized Vector getMBeanReferences() {
    Vector myMBeans;
    myMBeans = new Vector();
    Iterator myIterator = this.myMBeans.listIterator();
    Reference myReference;
    while( myIterator.hasNext() ) {
      myReference = ( Reference )myIterator.next();
      // Skips references whose MBean has already been collected, so this list can be shorter than
      // the name list.
      Object myThing = myReference.get();
      if( myThing != null ) {
        myMBeans.add( myThing );
      }
    }
    return myMBeans;
  }

  /**
   * Initializes the singleton MBeanServer instance.
   *
   */
  public static synchronized MBeanServer init() {
    if( null == theInstance ) {
      theInstance = new MBeanServer();
    }
    return theInstance;
  }

  /**
   * Invokes a method in an MBean.
   *
   */
  public synchronized Object invoke( ObjectName name, String operationName, Object[] params, Class[] signature ) throws NoSuchMethodException, InvocationTargetException {
    Object myReturn = null;
    Object myMBean;
    Method myMethod;

    myMBean = getMBean( name );
    if( null != myMBean ) {
      try {
        myMethod = myMBean.getClass().getMethod( operationName, signature );
        myReturn = myMethod.invoke( myMBean, params );
      }
      catch( IllegalAccessException e ) {
        // Access failures are reported as a missing method; any other failure, including
        // NoSuchMethodException from getMethod, comes back wrapped in InvocationTargetException.
        throw new NoSuchMethodException( e.getMessage() );
      }
      catch( Exception e ) {
        throw new InvocationTargetException( e, e.toString() );
      }
    }
    // Returns null both for an unknown name and for a void or null-returning method.
    return myReturn;
  }

  /**
   * Registers a managed bean
   */
  public synchronized void registerMBean( Object myMBean, ObjectName objectName ) throws InstanceAlreadyExistsException {
    if( objectName.getDomain() == null ) {
      // Changes the caller's ObjectName in place.
      objectName.setDomain( "default" );
    }
    // A second registration under an equal canonical name is refused before any table is touched.
    if( null != getMBean( objectName ) ) {
      throw new InstanceAlreadyExistsException( objectName.getCanonicalName() );
    }
    // Only a weak reference is kept, so the caller must hold the MBean itself or it may be
    // collected and unregistered.
    myMBeans.addElement( new MBeanReference( this, objectName, myMBean ) );

    // this requires special handling for the domain
    addLookupProperty( "domain", objectName.getDomain(), objectName );
    Map mysPropertyList = objectName.getKeyPropertyList();
    Iterator myKeys = mysPropertyList.keySet().iterator();
    String myPropertyKey;
    while( myKeys.hasNext() ) {
      myPropertyKey = ( String )myKeys.next();
      addLookupProperty( myPropertyKey, ( String )mysPropertyList.get( myPropertyKey ), objectName );
    }

    // fire a notification
    myDelegate.fireNotification( theMBeanAdded, new Object[] {
      objectName, objectName.getPropertyValue( "type" )
    } );
  }

  /**
   * Removes the lookup from a particular field
   */
  protected void removeLookupProperty( String thePropertyKey, String thePropertyValue, ObjectName theObjectName ) {
    Hashtable mySearchSubTable = ( Hashtable )mySearchTable.get( thePropertyKey );
    if( mySearchSubTable == null ) {
      return;
    }
    Vector myMatches = ( Vector )mySearchSubTable.get( thePropertyValue );
    if( myMatches == null ) {
      return;
    }

    // Empty lists and sub-tables are dropped so that extractMBeans gets an empty result rather
    // than scanning empty lists.
    if( myMatches.remove( theObjectName ) && myMatches.isEmpty() ) {
      // we can unlink this particular sub table
      if( mySearchSubTable.remove( thePropertyValue ) != null && mySearchSubTable.isEmpty() ) {
        // our table is empty
        mySearchTable.remove( thePropertyKey );
      }
    }
  }

  /**
   * Removes notification listener from all mbeans.
   * 
   * @param listener the listener to remove
   */
  public void removeNotificationListenerFromAllMBeans(NotificationListener listener) {
    
    Vector v = getMBeanReferences();
    for (int i=0; i<v.size(); ++i) {
      if (v.elementAt(i) instanceof NotificationBroadcaster) {
        ((NotificationBroadcaster) v.elementAt(i)).
              removeNotificationListener(listener);
      }
    }
  }
  
  /**
   * removes a single element from the vectors containing all instances of this ObjectName
   *
   * @param theName the name of the object to remove
   */
  public synchronized void unregisterMBean( ObjectName theName ) throws InstanceNotFoundException {
    // release the ObjectName's weak reference
    boolean found = false;
    // The body runs once; the break inside leaves only the for loop, so at most the first matching
    // entry is removed.
    do {
      for( int i = 0; i < myMBeans.size(); i++ ) {
        if( ( ( MBeanReference )myMBeans.elementAt( i ) ).getObjectName().equals( theName ) ) {
          myMBeans.removeElementAt( i );
          found = true;
          break;
        }
      }
    }
    while( false );

    // Also reached when the purger runs for a name that has already been unregistered; the purger
    // swallows the exception.
    if( found == false ) {
      throw new InstanceNotFoundException( theName.getCanonicalName() );
    }

    Hashtable property = new Hashtable();
    Vector vector = new Vector();

    Enumeration enumeration = mySearchTable.keys();

    // cycle through the properties
    while( enumeration.hasMoreElements() ) {
      property = ( Hashtable )mySearchTable.get( enumeration.nextElement() );
      Enumeration propertyElements = property.keys();
      //cycle through the values
      while( propertyElements.hasMoreElements() ) {
        vector = ( Vector )property.get( propertyElements.nextElement() );
        //cycle through their references
        for( int i = 0; i < vector.size(); i++ ) {
          ObjectName aName = ( ObjectName )vector.elementAt( i );
          // Only the first match in each value list is removed, which balances one add per
          // registration.
          if( aName.getCanonicalName()
            .equals( theName.getCanonicalName() ) ) {
            vector.removeElementAt( i );
            break;
          }
        }
      }
    }

    // fire a notification
    myDelegate.fireNotification( theMBeanDeleted, new Object[] {
      theName, theName.getPropertyValue( "type" )
    } );
  }

  /**
   * A reference to an MBean
   */
  public static class MBeanReference extends WeakReference {
    /**
     * myObjectName: The internal object name of the MBean.
     */
    protected ObjectName myObjectName;

    /**
     * Constructor of the MBeanReference
     *
     */
    public MBeanReference( MBeanServer theMBeanServer, ObjectName objectName, Object anObject ) {
      // Queued on the server's queue once the MBean is collected, and the purger then unregisters
      // this name.
      super( anObject, theMBeanServer.myReferenceQueue );
      myObjectName = objectName;
    }

    public ObjectName getObjectName() {
      return myObjectName;
    }

  }

  /**
   * This thread just pops dead references off of the reference queue so that
   * the resources are released.
   */
  public static class SearchTablePurger extends Thread {

    private final MBeanServer mBeanServer;

    public SearchTablePurger( MBeanServer server ) {
      super( "MBean Server Table Purger" );
      mBeanServer = server;
      // Daemon, so the endless loop never keeps the JVM alive.
      setDaemon( true );
    }

    public void run() {
      while( true ) {
        try {
          // Blocks until a reference is queued; every exception is ignored so the loop keeps
          // running.
          MBeanReference myMBeanReference = ( MBeanReference )mBeanServer.myReferenceQueue.remove();
          mBeanServer.unregisterMBean( myMBeanReference.getObjectName() );
        }
        catch( Exception theException ) {
        }
      }
    }

  }
}
