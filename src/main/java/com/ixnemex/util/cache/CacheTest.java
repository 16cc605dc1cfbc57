/*
 * JUnit test that fills a three-entry CacheManager past its limit and prints two lookups; main
 * starts it in the Swing runner.
 */
package com.ixnemex.util.cache;

import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.StringReader;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

public class CacheTest extends TestCase {

    public CacheTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        TestRunner.main(new String[] { CacheTest.class.getName() });
    } 

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() {

    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() {

    }
    
    public void testCache()
    {
        final String testCacheConfig =
        "sc.secretkey.provider.cache.size=3\n";
        
        try
        {
            StringReader reader = new StringReader (testCacheConfig);
            // The node comes from an in-memory config whose size is 3, which becomes the cache
            // capacity.
            ConfigNode cacheNode = new ConfigFile(reader).getNode().getNode("sc.secretkey.provider.cache");
            CacheManager cm = new CacheManager(cacheNode);
            cm.put("1234", new String("FEG"));
            cm.put("1236", new String("FEG1"));
            cm.put("1237", new String("FEG2"));
            // The fourth put evicts the least recent key, "1234", leaving 1238, 1237, 1236 from
            // most to least recent.
            cm.put("1238", new String("FEG3"));
            // Promotes "1236" to the front, so the next three puts evict 1237, 1238 and then 1236,
            // leaving 1242, 1241, 1240.
            cm.get("1236");
            cm.put("1240", new String("FEG4"));
            cm.put("1241", new String("FEG5"));
            cm.put("1242", new String("FEG6"));
            
            // This key was evicted and dropped from the index, so null is printed; the next lookup
            // prints FEG5.
            Object feg = cm.get("1234");
            System.out.println(feg);
            
            Object feg2 = cm.get("1241");
            System.out.println(feg2);
        }
        
        catch (Exception e) {
            e.printStackTrace();
        }

        
    }
}
