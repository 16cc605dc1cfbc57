package com.ixnemex.text.format;

import java.util.Vector;

/**
 * Null-safe comparisons used by MessageFormat.equals.
 */
public class Utility
{
    /**
     * @return true if both are null or they are equal
     */
    public static boolean objectEquals(Object first, Object second)
    {
        // equals is never called on a null receiver, and a null second compared with a non-null
        // first is left to first.equals.
        return (first == null) ? (second == null) : first.equals(second);
    }

    /**
     * @return true if both are null, or they have the same size and equal elements in order
     *         (null elements allowed)
     */
    public static boolean vectorEquals(Vector first, Vector second)
    {
        // Vector.equals compares the sizes and then the elements in order, nulls allowed.
        return objectEquals(first, second);
    }
}
