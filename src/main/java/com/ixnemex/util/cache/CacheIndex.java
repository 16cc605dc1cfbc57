package com.ixnemex.util.cache;

import java.lang.ref.Reference;
import java.util.HashMap;

/**
 * This is a two-way map between keys and references, so an evicted reference can be traced back to
 * its key.
 */
public class CacheIndex {
    protected HashMap myKeyRefHash = new HashMap();
    protected HashMap myRefKeyHash = new HashMap();
    
    public CacheIndex() {};
    
    public Reference getIndex(Object key)
    {
        return (Reference)myKeyRefHash.get(key);
    }
    
    public void putIndex(Object key, Reference caseRef)
    {
        // Putting a key again leaves the old reference behind in myRefKeyHash.
        myKeyRefHash.put(key, caseRef);
        myRefKeyHash.put(caseRef, key);
    }
    
    /**
     * The reference is removed, and its key with it while the key still points at it.
     */
    public void removeIndex(Reference caseRef)
    {
        Object key = myRefKeyHash.remove(caseRef);
        if (myKeyRefHash.get(key) == caseRef)
            myKeyRefHash.remove(key);
    }
    


}
