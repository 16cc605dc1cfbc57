package com.ixnemex.security.util;

import java.util.Vector;

/**
 * Overrides "java.util.Vector" to allow setting of the "elementData" member variable.
 * 
 * @see java.util.Vector
 */
public class Vector2 extends Vector {

  /** Create an empty vector. */
  public Vector2() {
  }

  /**
   * Create a vector backed by an object array. Note: Changing original "elementData" will
   * change vectors "elementData" if created this way.
   * 
   * @param elementData
   *         The object array used for this vector
   */
  public Vector2(Object[] elementData) {
    // The capacity allocation is discarded immediately, because the given array becomes the
    // backing store itself. The array is not copied, so writes through either side are seen by
    // both.
    super(elementData.length);

    // Initialize vector with element data here
    this.elementData = elementData;
    // This counts every slot as an element, including null slots. Growing the vector later
    // replaces the shared array.
    elementCount = elementData.length;
  }

  /** {@link java.util.Vector#Vector(int)} */
  public Vector2(int initialCapacity) {
    super(initialCapacity);
  }

  /** {@link java.util.Vector#Vector(int, int)} */
  public Vector2(int initialCapacity, int capacityIncrement) {
    super(initialCapacity, capacityIncrement);
  }

  /**
   * Reset vectors object elements to a new set of elements.
   * 
   * @param elems
   *         The new set of element object array
   */
  public synchronized void setElements(Object[] elems) {
    // This is synchronized like Vector's own methods. The vector then holds the given array and
    // reports a size equal to its length.
    elementData = elems;
    elementCount = elems.length;
  }
}
