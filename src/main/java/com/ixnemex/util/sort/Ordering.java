package com.ixnemex.util.sort;

public class Ordering implements Comparator {

  /**
   * Returns -1 if the first argument is ordered before the second, 1 otherwise.
   */
   public int compare (Object o1, Object o2) {
        // Zero is never returned, so equal strings compare as 1 and the merge takes the element
        // from the lower half first.
        return isOrdered(o1, o2) ? -1 : 1;
    }

  /**
   * Returns <code>true</code> if the first argument is less than the second.
   */
   public boolean isOrdered (Object o1, Object o2) {
        // Elements are ordered by their toString() text, so null elements throw and objects with
        // the same text are treated as equal.
        return (o2.toString().compareTo(o1.toString())>0);
    }
}
