package com.ixnemex.util.types;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Enumerates the elements of another enumeration in the order a comparator gives. The other
 * enumeration is read to its end when this one is made.
 */
public class SortingEnumerator implements Enumeration {

  protected Enumeration mySorted;

  public SortingEnumerator( Enumeration anEnumeration, Comparator aComparator ) {
    Vector someElements = new Vector();
    while ( anEnumeration.hasMoreElements() )
      someElements.addElement( anEnumeration.nextElement() );
    // A stable sort: elements the comparator calls equal keep their order. A null comparator sorts
    // by natural order.
    Collections.sort( someElements, aComparator );
    mySorted = someElements.elements();
  }

  public boolean hasMoreElements() {
    return mySorted.hasMoreElements();
  }

  public Object nextElement() {
    return mySorted.nextElement();
  }
}
