package javax.management;

import com.ixnemex.util.sort.Sort;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used to hold an object name.
 */
public class ObjectName implements Serializable {
  
  /**
   * myDomain: This is the domain for the object.
   */
  protected String myDomain;

  /**
   * myPropertyList: Holds the keys and values for the object.
   */
  protected Hashtable myPropertyList;

  /**
   * myCanonicalName: The caonical name for the object.
   */
  protected String myCanonicalName;

  /**
   * theDisplayName: The property key holding the display name.
   */
  protected static final String theDisplayName = "displayName";

  /**
   * This constructor uses a pattern to create the MBean name. The argument is the pattern of the format aaa=bbb,...
   *
   */
  public ObjectName( String thePattern ) {
    myPropertyList = new Hashtable();

    // A pattern may start with its domain, "domain:aaa=bbb,..."; an empty or missing domain stays null.
    int myColon = thePattern.indexOf( ':' );
    if( myColon >= 0 && myColon < thePattern.indexOf( '=' ) ) {
      myDomain = myColon > 0 ? thePattern.substring( 0, myColon ) : null;
      thePattern = thePattern.substring( myColon + 1 );
    }
    addProperties( thePattern );
  }

  /**
   * Constructor of the object name.
   * @param thisDomain is the domain name
   * @param thePattern is the pattern of the format aaa=bbb,...
   */
  public ObjectName( String thisDomain, String thePattern ) {
    myDomain = thisDomain;
    myPropertyList = new Hashtable();

    addProperties( thePattern );
  }

  /**
   * Constructor of the ObjectName with a domain and a hashtable.
   */
  public ObjectName( String thisDomain, Hashtable thePropertyList ) {
    myDomain = thisDomain;
    // Cloned so that later changes to the caller's table do not alter this name.
    myPropertyList = ( Hashtable )thePropertyList.clone();
    internalCreateCanonicalName();
  }

  /**
   * Adds additional properties to the current set.
   */
  public void addProperties( String thePattern ) {
    // A pair with no '=' throws NoSuchElementException; an empty pattern gives no properties.
    StringTokenizer myTokenizer = new StringTokenizer( thePattern, "," );
    String myKey;
    String myValue;
    StringTokenizer myNamePattern;
    int myTokenCount;
    myTokenCount = myTokenizer.countTokens();
    for( int i = 0; i < myTokenCount; i++ ) {
      myNamePattern = new StringTokenizer( myTokenizer.nextToken(), "=" );
      myKey = myNamePattern.nextToken().trim();
      myValue = myNamePattern.nextToken().trim();
      // A repeated key keeps the last value.
      myPropertyList.put( myKey, myValue );
    }
    // Must run after every change to the properties, because equality and lookups use the cached
    // canonical name.
    internalCreateCanonicalName();
  }

  /**
   * Checks to see if this ObjectName contains the specified key-value.
   *
   */
  public boolean containsKeyValuePair( String theKey, String theValue ) {
    return theValue.equals( myPropertyList.get( theKey ) );
  }

  /**
   * Checks two object names for equality by comparing their canonical names.
   *
   */
  public boolean equals( ObjectName obj ) {
    // Throws NullPointerException for a null argument.
    if( obj.getCanonicalName().equals( getCanonicalName() ) ) {
      return true;
    }
    return false;
  }

  /**
   * returns
   *
   * @return the canonical name
   */
  public String getCanonicalName() {
    return myCanonicalName;
  }

  /**
   * returns
   *
   * @return the display name
   */
  public String getDisplayName() {
    String displayName = ( String )myPropertyList
      .get( theDisplayName );
    if( null != displayName ) {
      return displayName;
    }
    return myCanonicalName;
  }

  /**
   * returns
   *
   * @return the domain
   */
  public String getDomain() {
    return myDomain;
  }

  public Hashtable getKeyPropertyList() {
    // The table itself is returned, so changes made by a caller skip the canonical-name rebuild.
    return myPropertyList;
  }

  /**
   * Gets the value of the property specified by the key.  The key cannot be a compound key (i.e. much be a single key).
   *
   */
  public String getPropertyValue( String key ) {
    return ( String )myPropertyList.get( key );
  }

  /**
   * Builds the canonical name from the domain and the sorted key=value pairs.
   */
  private void internalCreateCanonicalName() {
    Object tempKey;
    Vector myVector = new Vector();

    Enumeration keys = myPropertyList.keys();

    while( keys.hasMoreElements() ) {
      tempKey = keys.nextElement();
      // The values must not be null or toString throws; they are expected to be strings.
      myVector.addElement( new StringBuffer().append( tempKey.toString() )
          .append( "=" )
          .append( myPropertyList.get( tempKey ).toString() )
          .toString() );
    }

    // order the entries
    Enumeration orderedEnum = Sort.strings( myVector.elements() );
    myCanonicalName = new String( new StringBuffer()
        .append( "[" )
        .append( myDomain )
        .append( "]:" )
        .toString() );

    while( orderedEnum.hasMoreElements() ) {
      String add = ( String )orderedEnum.nextElement();
      myCanonicalName = new StringBuffer().append( myCanonicalName )
        .append( add )
        .append( "," )
        .toString(); // adds comma to the end of every element
    }

    // remove the comma
    myCanonicalName = myCanonicalName.substring( 0, myCanonicalName.length() - 1 );
  }

  /**
   * Sets myDomain to theMDomain.
   *
   */
  public void setDomain( String theMDomain ) {
    myDomain = theMDomain;
    internalCreateCanonicalName();
  }

  /**
   * Converts the ObjectName to String form by returning the canonical name.
   *
   */
  public String toString() {
    return myCanonicalName;
  }
}
