package com.ixnemex.security.x509;

import java.util.LinkedHashSet;

/**
 * The Set the certificate classes hand out: elements come back in the order they were added, and
 * adding an element that is already held changes nothing.
 */
public class ArraySet extends LinkedHashSet
{
    public ArraySet()
    {
    }

    public ArraySet(int i)
    {
        // Only the initial capacity; the set still grows past it.
        super(i);
    }
}
