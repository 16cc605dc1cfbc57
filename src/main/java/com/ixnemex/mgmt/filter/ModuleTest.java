/*
 * Builds a JUnit suite of filter-expression cases, each pairing an expression with the expected
 * text form of the filter FilterFactory.getFilter returns for it. suite() sets the static category
 * before constructing each case, and the constructor names the test from that category and a
 * shared counter. runTest parses the expression, lowercases the filter's toString, strips spaces
 * and compares the result. The last case first passes custom operator mappings to
 * FilterFactory.init, changing factory settings before its own parse.
 */
package com.ixnemex.mgmt.filter;

import com.ixnemex.util.config.tree.ConfigNode;

import javax.management.NotificationFilter;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 *  Test cases for all classes in the filter package. This class is used by junit,
 *  which generates one instance of the ModuleTest class for every test case. Every
 *  test case will then call runTest on that instance.
 */

public class ModuleTest
extends TestCase
{
    /**
     *  The filter expression we are going to use.
     */
    protected String myFilter;

    /**
     *  What the output should be when filtering.
     */
    protected String myExpectedResult;

    /**
     *  Used to organize the output of the test cases.
     */
    protected static String myTestCategory;
    
    /**
     *  Used to enumerate the tests.
     */
    protected static int myTestNum = 0;

    public ModuleTest(
        String theFilter,
        String theExpectedResult)
    {
        // The name is read from static fields, so myTestCategory must be set before each
        // construction. The counter is not reset per category: "none" is "None #1", and the first
        // ClassIs case is "ClassIs #2".
        super(myTestCategory + " #" + ++myTestNum );
        myFilter = theFilter;
        myExpectedResult = theExpectedResult;
    }

    public void runTest()
    throws Throwable
    {
        NotificationFilter aFilter = FilterFactory.getFilter(myFilter);
        // A null filter gives a null result, which matches the null expected for "none".
        // Lowercasing means every expected string must be lowercase.
        String anActualResult = aFilter == null ? (String)null : aFilter.toString().toLowerCase();
        // Only plain spaces are dropped, so Not's "not( class=oper )" and Or's "or( a , b )"
        // compare as "not(class=oper)" and "or(a,b)".
        if (anActualResult != null) {   // Remove all spaces.
            StringBuffer s = new StringBuffer();
            int len = anActualResult.length();
            for (int i = 0; i < len; i++) {
                char c = anActualResult.charAt(i);
                if (!(c == ' ')) {
                    s.append(anActualResult.charAt(i));
                }
            }
            anActualResult = s.toString();
        }
        // The input expression is the assertion message, so a failure shows which expression was
        // parsed.
        assertEquals(myFilter, myExpectedResult, anActualResult);
    }

    public static Test suite()
    {
        // Resetting here makes each call to suite() number its cases from 1 again.
        myTestNum = 0;
        TestSuite suite = new TestSuite();

        // Test 1.
        myTestCategory = "None";
        suite.addTest(new ModuleTest("none", null));

        // Test 2.
        myTestCategory = "ClassIs";
        // The expected text is the input itself, so each class filter must print back exactly
        // "class=" plus its value.
        String[] aClasses = {"oper", "license", "billing", "unknown", "hector"};
        for (int i = 0; i < aClasses.length; i ++) {
            String t = "class=" + aClasses[i];
            suite.addTest(new ModuleTest(t, t));
        }

        // Test 3.
        myTestCategory = "Severity";
        // Each value gets three cases (less, greater, equal), 18 in all, including numeric and
        // negative thresholds.
        String[] aSeverity = {"info", "debug", "critical", "1", "100", "-1"};
        for (int i = 0; i < aSeverity.length; i++) {
            suite.addTest(new ModuleTest("severity<" + aSeverity[i], "severity<" + aSeverity[i]));
            suite.addTest(new ModuleTest("severity>" + aSeverity[i], "severity>" + aSeverity[i]));
            suite.addTest(new ModuleTest("severity=" + aSeverity[i], "severity=" + aSeverity[i]));
        }

        // Test 4.
        myTestCategory = "IsFromDomain";
        suite.addTest(new ModuleTest("domain=id2", "domain=id2"));

        // Test 5.
        myTestCategory = "Not";
        suite.addTest(new ModuleTest("!class=oper", "not(class=oper)"));

        // Test 6.
        myTestCategory = "And";
        suite.addTest(new ModuleTest("class=oper & severity<1", "and(class=oper,severity<1)"));
        suite.addTest(new ModuleTest("!class=a & class=b", "and(not(class=a),class=b)"));
        suite.addTest(new ModuleTest("class=a & !class=b", "and(class=a,not(class=b))"));
        suite.addTest(new ModuleTest("!class=a & !class=b", "and(not(class=a),not(class=b))"));

        // Test 7.
        myTestCategory = "Or";
        suite.addTest(new ModuleTest("class=oper | severity<1", "or(class=oper,severity<1)"));
        suite.addTest(new ModuleTest("!class=a | class=b", "or(not(class=a),class=b)"));
        suite.addTest(new ModuleTest("class=a | !class=b", "or(class=a,not(class=b))"));
        suite.addTest(new ModuleTest("!class=a | !class=b", "or(not(class=a),not(class=b))"));

        // Test 8.
        myTestCategory = "Operator Precedence";
        // The expected trees show & binding tighter than |. They also show that spaces around "="
        // in "class = billing" parse the same as "class=billing".
        suite.addTest(new ModuleTest("class=oper | class = billing & severity<1",
            "or(class=oper,and(class=billing,severity<1))"));
        suite.addTest(new ModuleTest("class=oper & class = billing | severity<1",
            "or(and(class=oper,class=billing),severity<1)"));

        // Test 9.
        myTestCategory = "Parenthesis";
        // Redundant parentheses add no node, so any nesting depth yields the bare inner filter.
        suite.addTest(new ModuleTest("(class=a)", "class=a"));
        suite.addTest(new ModuleTest("(((((class=a)))))","class=a"));
        suite.addTest(new ModuleTest("(class=a) & (class=b)","and(class=a,class=b)"));
        suite.addTest(new ModuleTest("(class=a & class=b)","and(class=a,class=b)"));
        suite.addTest(new ModuleTest("(class=a & class=b) | severity>1","or(and(class=a,class=b),severity>1)"));
        suite.addTest(new ModuleTest("(class=a | class=b) & severity>1","and(or(class=a,class=b),severity>1)"));
        suite.addTest(new ModuleTest("class=d & ((class=a | class=b) & !(severity=3 | severity=4))",
            "and(class=d,and(or(class=a,class=b),not(or(severity=3,severity=4))))"));

        // Test 10
        myTestCategory = "Test init()";
        // After init, "xxx<y" maps to ClassIs and prints "class=y". "yyy>3" maps to
        // SeverityIsBetterThan, whose toString prints "severity<3", giving the expected
        // "and(class=y,severity<3)".
        suite.addTest(new ModuleTest("xxx<y & yyy>3","and(class=y,severity<3)")
            {
                public void runTest()
                throws Throwable
                {
                    ConfigNode mySettings = new ConfigNode();
                    mySettings.set("xxx.class",
                        ClassIs.class.getName());
                    mySettings.set("xxx.operator", "<");
                    mySettings.set("yyy.class",
                        SeverityIsBetterThan.class.getName());
                    mySettings.set("yyy.operator", ">");
                    FilterFactory.init(mySettings);
                    // The inherited parse and compare run only after init has installed the
                    // mappings.
                    super.runTest();
            }
        });

        return suite;
    }
}
