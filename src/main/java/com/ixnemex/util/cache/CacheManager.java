/*
 * Maps caller keys to values by pairing a CacheIndex (key to reference) with a size-bounded
 * LRUCache (reference to value), and reports each hit, insert and eviction through a
 * CacheManagerRepresentative. Both public methods are synchronized on the manager, so index and
 * LRU list change together.
 */
package com.ixnemex.util.cache;

import com.ixnemex.util.config.tree.ConfigNode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CacheManager {
    protected CacheIndex myCacheIndex;
    protected LRUCache myLRUCache;
    protected CacheManagerRepresentative myRepresentative;
    
    public CacheManager(ConfigNode cacheNode)
    {
        myRepresentative = new CacheManagerRepresentative(cacheNode);
        myCacheIndex = new CacheIndex();
        myLRUCache = new LRUCache(myRepresentative.getCacheSize());
    }
    
    public CacheManager(ConfigNode cacheNode, String cacheName)
    {
        myRepresentative = new CacheManagerRepresentative(cacheNode, cacheName);
        myCacheIndex = new CacheIndex();
        myLRUCache = new LRUCache(myRepresentative.getCacheSize());
    }
    
    public synchronized Object get(Object key)
    {
        // An unknown or evicted key ends here with null and fires no notification.
        Reference keyRef = myCacheIndex.getIndex(key);
        if(keyRef == null) {
            return null;
        }
        // Looking the entry up also moves it to the most recently used end.
        Object obj = myLRUCache.get(keyRef);
        myRepresentative.fireNotification(CacheManagerRepresentative.theElementFound, new Object[] {key});
        return obj;
    }
    
    public synchronized void put(Object key, Object value)
    {
        // A new WeakReference links index and LRU; because it compares by identity, each put makes
        // a distinct entry even for an equal key or value.
        WeakReference caseRef = new WeakReference (value);
        
        myCacheIndex.putIndex(key, caseRef);
        Reference removeRef = myLRUCache.put(caseRef, value);
        
        myRepresentative.fireNotification(CacheManagerRepresentative.theElementAdded, new Object[] {key});

        if(removeRef!=null) {
            // The evicted reference is dropped from the index, so get returns null for its key
            // afterwards unless the key was put again since.
            myCacheIndex.removeIndex(removeRef);
            myRepresentative.fireNotification(CacheManagerRepresentative.theElementRemoved, new Object[] {});
        }
           

    }
}
