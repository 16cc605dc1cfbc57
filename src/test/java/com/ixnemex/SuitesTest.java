package com.ixnemex;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Runs the first commit's own JUnit suites, which live in src/main/java where Surefire does not look.
 */
public class SuitesTest extends TestCase
{
    /**
     * JUnit 3 runs what suite() returns instead of this class's methods; the suites run in the
     * order added.
     */
    public static Test suite()
    throws Exception
    {
        TestSuite suite = new TestSuite("first commit's suites");
        suite.addTest(com.ixnemex.io.ModuleTest.suite());
        suite.addTest(com.ixnemex.mgmt.filter.ModuleTest.suite());
        suite.addTestSuite(com.ixnemex.util.cache.CacheTest.class);
        suite.addTest(com.ixnemex.mgmt.log.ModuleTest.suite());
        suite.addTest(com.ixnemex.security.keymgmt.ModuleTest.suite());
        return suite;
    }
}
