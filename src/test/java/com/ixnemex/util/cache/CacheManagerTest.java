package com.ixnemex.util.cache;

import com.ixnemex.util.config.tree.ConfigFile;

import java.io.StringReader;

import junit.framework.TestCase;

/** L23: the LRU cache as CacheManager runs it, sized by its config node. */
public class CacheManagerTest extends TestCase
{
	static CacheManager cache(String config)
	throws Exception
	{
		// The "cache" node of the config supplies the size.
		return new CacheManager(new ConfigFile(new StringReader(config)).getNode().getNode("cache"));
	}

	public void testLeastRecentlyUsedIsEvicted()
	throws Exception
	{
		CacheManager cm = cache("cache.size=3\n");
		cm.put("a", "A");
		cm.put("b", "B");
		cm.put("c", "C");
		// b is used from the middle of the list, a from its end: c is now the least recently used
		assertEquals("B", cm.get("b"));
		assertEquals("A", cm.get("a"));
		// d evicts c. From most to least recent use, the order is now d, a, b.
		cm.put("d", "D");
		assertNull(cm.get("c"));
		// e evicts b, the least recently used.
		cm.put("e", "E");
		assertNull(cm.get("b"));
		assertEquals("A" + "D" + "E", "" + cm.get("a") + cm.get("d") + cm.get("e"));
	}

	public void testKeyPutAgainKeepsItsNewValue()
	throws Exception
	{
		CacheManager cm = cache("cache.size=3\n");
		cm.put("a", "A1");
		// The second put replaces the value, and the cache still holds one key.
		cm.put("a", "A2");
		cm.put("b", "B");
		// evicts a's first slot, which a no longer points at
		cm.put("c", "C");
		assertEquals("A2" + "B" + "C", "" + cm.get("a") + cm.get("b") + cm.get("c"));
	}

	public void testCacheOfOneKeepsTheLast()
	throws Exception
	{
		CacheManager cm = cache("cache.size=1\n");
		cm.put("a", "A");
		// With room for one key, every new key evicts the previous one.
		cm.put("b", "B");
		assertNull(cm.get("a"));
		assertEquals("B", cm.get("b"));
		cm.put("c", "C");
		assertEquals("C", cm.get("c"));
	}

	public void testSizeMustBeANumber()
	throws Exception
	{
		// A missing size and a size that is not a number give the same message.
		String[] configs = {"cache.name=x\n", "cache.size=three\n"};
		for (int i = 0; i < configs.length; i++)
			try {
				cache(configs[i]);
				fail(configs[i]);
			}
			catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("cache size must be specified"));
			}
	}
}
