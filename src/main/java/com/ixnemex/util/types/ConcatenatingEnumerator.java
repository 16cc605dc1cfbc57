package com.ixnemex.util.types;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of several enumerations, one after the other.
 */
public class ConcatenatingEnumerator implements Enumeration {

  protected Enumeration[] myEnumerations;
  /**
   * Index of the enumeration being read.
   */
  protected int myIndex = 0;

  public ConcatenatingEnumerator( Enumeration[] someEnumerations ) {
    myEnumerations = someEnumerations;
  }

  public boolean hasMoreElements() {
    // Steps past used-up and empty enumerations for good, so later calls start at the first one
    // that may still have elements.
    while ( myIndex < myEnumerations.length ) {
      if ( myEnumerations[myIndex].hasMoreElements() )
        return true;
      myIndex++;
    }
    return false;
  }

  public Object nextElement() {
    // This also moves myIndex to the enumeration holding the next element.
    if ( !hasMoreElements() )
      throw new NoSuchElementException( "ConcatenatingEnumerator" );
    return myEnumerations[myIndex].nextElement();
  }
}
