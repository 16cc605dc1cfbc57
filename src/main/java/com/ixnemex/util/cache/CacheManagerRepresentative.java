/*
 * Broadcasts cache events under a configurable name and reads the cache capacity from the config
 * node's "size" entry. The three constants are the notification types CacheManager fires for
 * found, added and removed elements.
 */
package com.ixnemex.util.cache;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.util.config.tree.ConfigNode;

public class CacheManagerRepresentative extends Broadcaster {
    protected int myCashSize;
    public static final String theElementAdded = "id2.cache.elementAdded";
    public static final String theElementFound = "id2.cache.elementFound";
    public static final String theElementRemoved = "id2.cache.elementRemoved";
    
    public CacheManagerRepresentative (ConfigNode confConfigNode)
    {
        this(confConfigNode, "Cache Manager");
    }
    
    public CacheManagerRepresentative(ConfigNode cacheNode, String cacheName) {
        // Set up broadcaster.
        super.init (cacheName);
        super.readNotificationTemplatesFromResource (null);
        
        String sCashSize = cacheNode.get("size");
        
        try {
            // A missing "size" gives null, and Integer.parseInt(null) throws
            // NumberFormatException, so missing and non-numeric sizes both end in the
            // RuntimeException.
            myCashSize = Integer.parseInt(sCashSize);
        } catch (NumberFormatException e) {
            throw new RuntimeException("cache size must be specified, or contains illegal argument: " + sCashSize);
        }
    }

    public int getCacheSize() {
        return myCashSize;
    }


}
