package com.ixnemex.util.types;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of another enumeration that pass a filter, in their order.
 */
public class FilteringEnumerator implements Enumeration {

  protected Enumeration myEnumeration;
  protected Filter myFilter;
  /**
   * The next element that passed the filter, valid while myHasNext is true.
   */
  protected Object myNext;
  protected boolean myHasNext;

  public FilteringEnumerator( Enumeration anEnumeration, Filter aFilter ) {
    myEnumeration = anEnumeration;
    myFilter = aFilter;
    // Reads ahead at once, so the filter sees elements before the first call here; the source must
    // not be read elsewhere meanwhile.
    findNext();
  }

  /**
   * Moves on to the next element that passes the filter.
   */
  protected void findNext() {
    myHasNext = false;
    while ( !myHasNext && myEnumeration.hasMoreElements() ) {
      myNext = myEnumeration.nextElement();
      myHasNext = myFilter.test( myNext );
    }
  }

  public boolean hasMoreElements() {
    return myHasNext;
  }

  public Object nextElement() {
    if ( !myHasNext )
      throw new NoSuchElementException( "FilteringEnumerator" );
    Object anElement = myNext;
    // Kept first, as findNext overwrites myNext; the following match is looked for before this one
    // is returned.
    findNext();
    return anElement;
  }
}
