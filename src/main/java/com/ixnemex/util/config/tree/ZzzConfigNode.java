/*
 * Diagnostic driver for the config tree: main fills ConfigNode instances through putData, and
 * checkPutData reads keys back, expecting fixed answers from get, getInt, getBoolean and
 * getObject. The same data is checked case-ignoring, case-sensitive, and wrapped in
 * ConfigNodeWithDefault and ConfigNodeWithLocks. Any mismatch throws an Error naming the check, so
 * the run stops at the first failure, and the final println is reached only if every check passed.
 * checkCompare exercises equals, and checkCNIOS round-trips a node through the stream classes but
 * is not called from main.
 */
package com.ixnemex.util.config.tree;

import com.ixnemex.security.util.HexConv;
import com.ixnemex.util.types.ByteArray;

import java.util.Vector;

/**
 * Holds only static checks with no shared state, so they can run in any order.
 */
public class ZzzConfigNode {

/**
 * Empty, so main's call to it checks nothing.
 */
public static void checkClearAndSize() {
}

/**
 * Copies a filled node through ConfigNodeInputStream into ConfigNodeOutputStream and requires the
 * rebuilt node to equal the source.
 */
public static void checkCNIOS() {

    ConfigNode p = putData(new ConfigNode());
    // Round 1 copies byte by byte, round 2 with one bulk read; each round opens fresh streams over
    // the same source node.
    for (int i = 1; i <= 2; ++i) {
        ConfigNodeInputStream is = new ConfigNodeInputStream(p);
        ConfigNodeOutputStream os = new ConfigNodeOutputStream();
        String funcName = "";
        try {
            if (i == 1) {
                funcName = "checkCNIOS read/write ";
                int ch;
                while ((ch = is.read()) != -1) {
                    os.write(ch);
                }
            }
            else if (i == 2) {
                funcName = "checkCNIOS read/write ";
                // A single read call into 8000 bytes, so this round passes only if the whole
                // serialized node arrives in that one call.
                byte[] ba = new byte[8000];
                int len = is.read(ba);
                os.write(ba, 0, len);
            }
            if (!p.equals(os.getConfigNode()))
                throw new Error(funcName + ": not equals : " + i);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Error(funcName + i);
        }
    }

}

/**
 * Equal fills must compare equal, one extra key in q must break equality in both directions, and a
 * filled node must differ from an empty one.
 */
public static void checkCompare() {
    ConfigNode p = makeTestConfigNode();
    ConfigNode q = makeTestConfigNode();
    if (!p.equals(q)) throw new Error(" equals() returns false when equal.");
    q.setInt("check.compare", 0);
    if (p.equals(q))
        throw new Error(" equals() returns true when unequal. (1)");
    if (q.equals(p))
        throw new Error(" equals() returns true when unequal. (2)");
    if (p.equals(new ConfigNode()))
        throw new Error(" equals() returns true when unequal. (3)");
}

public static void checkExternalConfigFiletFile() {
}

public static void checkLoadAndSave() {
}

//-----------------------------------------------------------

public static void checkPutData(ConfigNode p) {
    // Expected answers depend on case mode, because putData writes the same keys in different
    // casings.
    boolean ci = p.isCaseIgnore();

//check headless.
	String thyme = "checkPutAndGet(" + ci + ") Prerequisite: ";
	// A never-written section must give null from get and the passed default from getInt and
	// getBoolean, whether that default is true or false.
	String s = thyme + "Section Missing is absent.  ";
    if (p.get("Missing.akey") != null)
        throw new Error(s + "1");
    if (p.getInt("Missing.akey", 1234) != 1234)
        throw new Error(s + "2");
    if (!p.getBoolean("Missing.akey", true))
        throw new Error(s + "3");
    if (p.getBoolean("Missing.akey", false))
        throw new Error(s + "4");
    if (p.get("Missing.akey") != null) throw new Error(s + "5");
    if (p.get("Missing.akey") != null) throw new Error(s + "5");

	    s = thyme + "Headless akey is not set.  ";
	    if (p.get("akey") != null)
	        throw new Error(s + "1");
	    if (p.getInt("akey", 1234) != 1234)
	        throw new Error(s + "2");
	    if (!p.getBoolean("akey", true))
	        throw new Error(s + "3");
	    if (p.getBoolean("akey", false))
	        throw new Error(s + "4");
	    if (p.get("akey") != null) throw new Error(s + "5");
	    if (p.get("akey") != null) throw new Error(s + "5");

	    // setBoolean(false) reads back as the string "false"; getBoolean must then return false
	    // for either default, and getInt must return the default.
	    s = thyme + "Headless bkey is set to: 'false'.  ";
	    // != compares references, so get must return the very String instance of the literal;
	    // literals are interned, as x below makes explicit with intern().
	    if (p.get("bkey") != "false")
	        throw new Error(s + "1");
	    if (p.getInt("bkey", 1234) != 1234)
	        throw new Error(s + "2");
	    if (p.getBoolean("bkey", true))
	        throw new Error(s + "3");
	    if (p.getBoolean("bkey", false))
	        throw new Error(s + "4");

	    // Text that is neither a number nor a boolean yields the default from both getInt and
	    // getBoolean.
	    s = thyme + "Headless ckey is set to: 'Not without value'.  ";
	    if (p.get("ckey") != "Not without value.")
	        throw new Error(s + "1");
	    if (p.getInt("ckey", 1234) != 1234)
	        throw new Error(s + "2");
	    if (!p.getBoolean("ckey", true))
	        throw new Error(s + "3");
	    if (p.getBoolean("ckey", false))
	        throw new Error(s + "4");
	    if (p.get("ckey") != "Not without value.")
	        throw new Error(s + "5");
	    if (p.get("ckey") != "Not without value.")
	        throw new Error(s + "5");

	    // "06" parses to 6 for getInt but still gives the default from getBoolean.
	    s = thyme + "Headless dkey is set to: '06'.  ";
	    if (!p.get("dkey").equals("06"))
	        throw new Error(s + "1");
	    if (p.getInt("dkey", 1234) != 6)
	        throw new Error(s + "2");
	    if (!p.getBoolean("dkey", true))
	        throw new Error(s + "3");
	    if (p.getBoolean("dkey", false))
	        throw new Error(s + "4");
	    if (!p.get("dkey").equals("06"))
	        throw new Error(s + "5");
	    if (!p.get("dkey").equals("06"))
	        throw new Error(s + "5");

	    // "e key" is written "no" and later "value"; the later write must win, and the space
	    // inside the key is kept.
	    s = thyme + "Headless e key is set to: 'value'.  ";
	    if (p.get("e key") != "value")
	        throw new Error(s + "1");
	    if (p.getInt("e key", 1234) != 1234)
	        throw new Error(s + "2");
	    if (!p.getBoolean("e key", true))
	        throw new Error(s + "3");
	    if (p.getBoolean("e key", false))
	        throw new Error(s + "4");
	    if (p.get("e key") != "value")
	        throw new Error(s + "5");
	    if (p.get("e key") != "value")
	        throw new Error(s + "5");

	    // Case-ignoring, "NO" is overwritten by setBoolean("another section.Bkey", true), giving
	    // "true"; case-sensitive, the keys stay apart, "NO" remains, and getBoolean must read it
	    // as false for either default.
	    s = thyme + "bkey in ANOTHER SECTION is set to: '" + ci + "'.  ";
	    String x = (ci ? "true".intern() : "NO".intern());
	    if (p.get("ANOTHER SECTION.Bkey") != x)
	        throw new Error(s + "1");
	    if (p.getInt("ANOTHER SECTION.Bkey", 1234) != 1234)
	        throw new Error(s + "2");
	    if (p.getBoolean("ANOTHER SECTION.Bkey", true) != ci)
	        throw new Error(s + "3");
	    if (p.getBoolean("ANOTHER SECTION.Bkey", false) != ci)
	        throw new Error(s + "4");

	    s = thyme +"bkey in a.b.c is set to: 'true'.  ";
	    if (p.get("a.b.c.bkey") != "true")
	        throw new Error(s + "1");
	    if (p.getInt("a.b.c.bkey", 1234) != 1234)
	        throw new Error(s + "2");
	    if (!p.getBoolean("a.b.c.bkey", true))
	        throw new Error(s + "3");
	    if (!p.getBoolean("a.b.c.bkey", false))
	        throw new Error(s + "4");

//check general retrieval
    for (int i = 0; i < 4; ++i) {
        // Key vector.i holds a Vector of its first i elements; a value that is not a Vector is
        // skipped rather than failing.
        String tag = thyme + "section 'vector' has element '" + i + "'  ";
        Object v = p.getObject("vector." + i);
        if (v instanceof Vector) {
            Vector vec = (Vector) v;
            if (vec.size() != i)
            	throw new Error(tag + " size() problem");
            if (i > 0 && !"element 1".equals(vec.elementAt(0)))
                throw new Error(tag + " element 0");
            if (i > 1 && !(new Integer(2)).equals(vec.elementAt(1)))
                throw new Error(tag + " element 1");
            // Byte arrays are compared by content, since arrays do not override equals.
            if (i > 2 && !ByteArray.equals(HexConv.toByteArray("00010203"), (byte[]) vec.elementAt(2)))
                throw new Error(tag + " element 2");
        }
    }

}


//-----------------------------------------------------------
public static void main(String argv[]) {
    System.out.println("");
    System.out.println("Performing ConfigNode diagnostics...");

    ConfigNode p;

    p = new ConfigNode();
    p.setCaseIgnore(true);
    checkPutData(putData(p));
    p = new ConfigNode();
    p.setCaseIgnore(false);
    checkPutData(putData(p));

    ConfigNode defSec = new ConfigNode();
    ConfigNode def = putData(defSec);
    // def is defSec itself, already filled; each wrapper gets it as first and then as second
    // argument beside an empty node.
    checkPutData(new ConfigNodeWithDefault(new ConfigNode(), def));
    checkPutData(new ConfigNodeWithDefault(def, new ConfigNode()));
    checkPutData(new ConfigNodeWithLocks(new ConfigNode(), def));
    checkPutData(new ConfigNodeWithLocks(def, new ConfigNode()));
    checkCompare();
    checkLoadAndSave();
    checkClearAndSize();

    System.out.println("...done. No errors detected in class ConfigNode.");
}

/**
 * Each call builds a fresh node, so checkCompare's p and q share no state.
 */
public static ConfigNode makeTestConfigNode() {
    ConfigNode p = new ConfigNode();
    p.setCaseIgnore();
    putData(p);
    return p;
}
/**
 * Keys differing only in case are written in a fixed order, so a case-ignoring node keeps the last
 * write of each folded key; checkPutData relies on this order. The given node is returned.
 */
public static ConfigNode putData(ConfigNode p) {
    p.set("Section.aKey", "value");
    p.set("some section.bkey", "Value");
    p.set("ckey", "Not without value.");
    p.set("case.ignore", "true");
    p.setBoolean("Another Section.Dkey", false);
    p.setInt("another section.e key", 1);
    p.setInt("Section.fkey", 2);
    p.setInt("Yet Another Section.aKey", 0);
    p.setInt("SECTION.bkey", 4);
    p.setInt("Section.ckey", 5);
    p.set("dkey", "06");
    p.set("caSe.igNoRe", "False");
    p.set("e key", "no");
    p.set("Section.FKEy", "no");
    p.set("section.Akey", "YES");
    p.set("ANOTHER SECTION.Bkey", "NO");
    p.set("yOUR Section.Ckey", "valuable");
    p.set("MY Section.DkeY", "value");
    p.set("Another Section.e key", "value");
    p.set("Section.fkey", "Not without value.");
    p.set("Section.aKEY", "value");
    p.setBoolean("bkey", false);
    p.setInt("SECTION.ckey", 7);

    // vector.N holds a vector with the first N elements
    Vector vec = new Vector();
    // vector.0 to vector.2 get clones so later adds to vec leave them unchanged; vec itself is
    // stored last and not touched again.
    p.setVector("vector." + vec.size(), (Vector)vec.clone());
    vec.add("element 1");
    p.setVector("vector." + vec.size(), (Vector)vec.clone());
    vec.add(new Integer(2));
    p.setVector("vector." + vec.size(), (Vector)vec.clone());
    vec.add(new byte[] { (byte)0, (byte)1, (byte)2, (byte)3});
    p.setVector("vector." + vec.size(), vec);

    p.setInt("Another Section.dkey", -8888);
    p.setBoolean("Section.e key", false);
    p.setBoolean("another section.fKey", true);
    p.set("Section.akey", "value");
    p.setBoolean("another section.Bkey", true);
    p.setBoolean("a.b.c.bkey", true);

    p.setBoolean("section.CKEY", true);
    p.set("Section.Dkey", "value");
    p.set("e key", "value");
    p.set("fkey", "Given Value.");

    return p;
}


}
