package com.ixnemex.util.types;

import java.util.Collection;
import java.util.Vector;

/**
 * This class extends the Vector class with other useful features.
 * <p>Currently this class just adds a number of hits property
 *
 */
public class VectorPlus extends Vector {

  /**
   * Optionally can be used to keep track of how many items are in the real result even when the vector size is
   * limited for display purposes
   *
   */
  int myNumberOfHits = 0;
  /**
   * Kept separate from the count so a caller can tell an explicit count of zero from a count never
   * set; getNumberOfHits returns 0 in both cases.
   */
  boolean myNumberOfHitsHasBeenSet = false;

  /**
   * Constructs an empty vector so that its internal data array has size
   * <tt>10</tt> and its standard capacity increment is zero.
   */
  public VectorPlus() {
    super();
  }

  /**
   * Constructs a vector containing the elements of the specified
   * collection, in the order they are returned by the collection's
   * iterator.
   *
   * @param c collection whose elements are to be placed into this vector.
   *
   * @throws NullPointerException if the collection is null.
   */
  public VectorPlus( Collection c ) {
    // The elements are taken over, but the hit count starts unset as with the other constructors.
    super( c );
  }

  /**
   * Constructs a vector with the specified intial capacity and with a
   * capacity increment of zero.
   *
   * @param initialCapacity the initial capacity of the vector.
   *
   * @throws IllegalArgumentException if the specified initial capacity
   *                                  is negative
   */
  public VectorPlus( int initialCapacity ) {
    super( initialCapacity );
  }

  /**
   * Constructs a vector with the specified initial capacity and capacity increment.
   *
   */
  public VectorPlus( int initialCapacity, int capacityIncrement ) {
    super( initialCapacity, capacityIncrement );
  }

  /**
   * returns
   *
   * @return the number of items in the real result even when the vector size is limited for display purposes
   */
  public int getNumberOfHits() {
    // Independent of size(): a list trimmed to 20 entries for display can report 500 hits here.
    return myNumberOfHits;
  }

  /**
   * Tells whether the number of hits has been set.
   *
   * @return Returns the myNumberOfHitsHasBeenSet.
   */
  public boolean hasNumberOfHitsBeenSet() {
    return myNumberOfHitsHasBeenSet;
  }

  /**
   * Sets the number of hits and marks it as set.
   *
   * @param numberOfHits The number of items in the real result even when the vector size is limited for display
   *                     purposes
   */
  public void setNumberOfHits( int numberOfHits ) {
    // The flag is raised on every call, including a count of zero or a negative value; nothing
    // ever clears it again.
    myNumberOfHitsHasBeenSet = true;
    myNumberOfHits = numberOfHits;
  }

}
