/*
 * JUnit 3 suite checking that Pretext lookups ignore case, both for type names and for instance
 * parameters. Each test first constructs a Pretext for a type and relies on that making the type
 * findable through forType. It then compares lookups made with differently cased strings.
 */
package com.ixnemex.security.keymgmt;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Test suite for key management
 */
public class ModuleTest extends TestCase {

  public ModuleTest(String name) {
    super(name);
  }

  public static void addPretextTests(TestSuite suite) {

    suite.addTest(new TestCase("Pretext parameter case insensitive") {
      public void runTest() {
        Pretext p, q;
        String t="test1";
        // The object is discarded; only its construction under this type matters.
        new Pretext(t, "explanataion goes here");
        assertTrue((p=Pretext.forType(t).getInstance("caseinsensitive")) != null);
        assertTrue((q=Pretext.forType(t).getInstance("cAsEiNsEnSiTiVe")) != null);
        assertTrue(p.equals(q));
      }
    });

    suite.addTest(new TestCase("Pretext type case insensitive") {
      public void runTest() {
        Pretext p, q;
        Pretext i, j;
        new Pretext("Test2", "explanataion goes here");
        assertTrue("p1", (p=Pretext.forType("tEsT2")) != null);
        assertTrue("p2",(i=p.getInstance("caseinsensitive")) != null);
        assertTrue("p3",(q=Pretext.forType("TeSt2")) != null);
        assertTrue("p4",(j=q.getInstance("cAsEiNsEnSiTiVe")) != null);
        // Both spellings must resolve to equal types, and their instances to equal instances.
        assertTrue("p5",p.equals(q));
        assertTrue("p6",i.equals(j));
      }
    });
  }

  /**
   * Runs the test.
   */
  public static void main(String[] argv) {
    // Runs the suite with the text runner, which prints results to the console.
    TestRunner.run(suite());
  }

  public static Test suite() {
    TestSuite suite = new TestSuite("Key Management test suite");

    addPretextTests(suite);

    return suite;
  }
}
