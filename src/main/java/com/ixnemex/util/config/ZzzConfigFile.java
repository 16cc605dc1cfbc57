/*
 * Self-test driver for ConfigFile. Each check method builds a fresh ConfigFile from
 * makeTestConfigFile, which fills it through putData, and throws an Error at the first wrong
 * result. The checks expect section and key names to match regardless of case, and booleans to be
 * stored as "yes" or "no". Only checkLoadAndSave and checkExternalConfigFiletFile touch the disk,
 * and main does not run checkExternalConfigFiletFile.
 */
package com.ixnemex.util.config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Self-test class for ConfigFile.
 * May also be helpful to see some examples of how to use ConfigFile.
 *
 * Each test is a single method that terminates with an error upon failure.
 */
public class ZzzConfigFile
{

    /** Tests clearing, removing, and size. */
    public static void checkClearAndSize()
    {
        // The starting size is the number of distinct keys that putData leaves after its
        // case-insensitive overwrites; the later checks subtract from it.
        ConfigFile cfg = makeTestConfigFile();
        int size = cfg.size();

        // removing a non-existent section will not reduce size
        cfg.remove("Missing");
        if (size != cfg.size())
            throw new Error("Clearing absent section had affect.");

        // removing section removes number of keys
        cfg.remove("section");
        // The 6 is traced from putData: the Section, SECTION and section puts, plus
        // "section.CKEY", collapse to the keys akey, fkey, ckey, bkey, e key and dkey.
        if (size - 6 != cfg.size())
            throw new Error("Clearing section Section failed.");

        // removing headless keys
        cfg.remove("");
        // Headless keys are ckey, dkey, e key and bkey, plus fkey from the one-argument put, so 5
        // more go, for 6 + 5 = 11.
        if (size - 11 != cfg.size())
            throw new Error("Clearing headless keys failed.");

        // removing sections.
        cfg.remove();
        // The no-argument remove is expected to empty every section, headless keys included,
        // leaving size 0.
        if (0 != cfg.size())
            throw new Error("Clearing all sections failed.");
    }

    /** Tests comparisons for contents. */
    public static void checkCompare()
    {
        ConfigFile cfg1 = makeTestConfigFile();
        ConfigFile cfg2 = makeTestConfigFile();

        // check equality
        if (! cfg1.equalsInContents(cfg2))
            throw new Error(" The message equalsInContents returns false when equal.");

        // change cfg2, test inequality back to cfg1, then forward from cfg1.
        cfg2.put("check", "compare", 0);
        // Both directions are checked, so a comparison that only walks one side's keys and misses
        // cfg2's extra key fails here or at the next check.
        if (cfg1.equalsInContents(cfg2))
            throw new Error(" The message equalsInContents returns true when unequal. (1)");
        if (cfg2.equalsInContents(cfg1))
            throw new Error(" The message equalsInContents returns true when unequal. (2)");

        // compare with something different
        if (cfg1.equalsInContents(new ConfigFile()))
            throw new Error(" The message equalsInContents returns true when unequal. (3)");
    }

    /** Writes tmpEx.ini, loads it into a ConfigFile and tests it. */
    public static void checkExternalConfigFiletFile()
    {
        // Not called from main. IO and parsing exceptions are printed rather than rethrown, so a
        // file that cannot be written or parsed does not stop a caller.
        try
        {
            // write some tmp data
            BufferedWriter out = new BufferedWriter(new FileWriter("tmpEx.ini"));
            out.write("[Section1]");
            out.newLine();
            out.write("x=y");
            out.newLine();
            out.write("q= y");
            out.newLine();
            out.write("[Section2]");
            out.newLine();
            out.write("x=y");
            out.newLine();
            out.write("v=\" y\"");
            out.newLine();
            out.write("[Section3]");
            out.newLine();
            out.write(" x=y");
            out.newLine();
            out.write("z=\" y \"");
            out.newLine();
            out.write("[Section4]");
            out.newLine();
            out.write(" x=\"y\"");
            out.newLine();
            out.write("z= \" y \" ");
            out.newLine();
            out.close();

            // The file is parsed back, so these checks cover how the reader handles spaces and
            // quotes, not how put stores values.
            ConfigFile cfg = ConfigFile.open(new File("tmpEx.ini"));

            String s = "checkExternal Prerequisite: Section Missing is absent.  ";
            // Every section was written with x equal to y, including " x=y" with a leading space
            // and " x=\"y\"" with quotes. Each must read back as plain "y", so space before a key
            // and quotes around a whole value are both dropped.
            for (Enumeration i = cfg.getSections().elements(); i.hasMoreElements();)
            {
                String section = (String)(i.nextElement());
                if (! cfg.get(section, "x").equals("y"))
                    throw new Error(s + section);
            } 
            // "q= y" is expected to give "y", so unquoted space after the equals sign is trimmed.
            // The lowercase "section1" must still find "[Section1]".
            if (! cfg.get("section1", "q").equals("y"))
                throw new Error(s + "2");
            // Quotes keep the spaces inside them: "\" y\"" must read back as " y".
            if (! cfg.get("section2", "v").equals(" y"))
                throw new Error(s + "3");
            if (! cfg.get("section3", "z").equals(" y "))
                throw new Error(s + "4");
            // Space outside the quotes in "z= \" y \" " is dropped while the inner spaces stay,
            // giving " y ".
            if (! cfg.get("section4", "z").equals(" y "))
                throw new Error(s + "4");
        }
        catch (IOException e)
        {
            // Errors are reported on standard error, and the method returns normally.
            System.err.println(" IO Error in checkExternalConfigFiletFile " + e);
        }
        catch (ConfigFileParsingException e)
        {
            System.err.println(" ConfigFileParsing Error in checkExternalConfigFiletFile " + e);
        }
    }

    /** Tests open/reload and save functions. */
    public static void checkLoadAndSave()
    {
        // Write and read some tmp data
        File tmpfile = new File("tmp.ini");

        // Save
        ConfigFile cfg2, cfg1;
        try
        {
            // save is chained after setTarget and its return value is kept as cfg1, so the test
            // assumes save returns a ConfigFile holding the saved contents. Any exception becomes
            // an Error.
            cfg1 = makeTestConfigFile().setTarget(tmpfile).save();
        }
        catch (Exception e)
        {
            throw new Error("Save failed: " + e.toString());
        }

        // Read in test data
        try
        {
            // Loading from the same tmp.ini must give contents equal to what was saved.
            cfg2 = ConfigFile.open(tmpfile);
        }
        catch (Exception e)
        { 
            throw new Error("Load failed: " + e.toString());
        }
        if (! cfg1.equalsInContents(cfg2))
            throw new Error("What was saved has changed when loaded back. (1)");

        // test reload method
        try
        {
            // reload rereads the file into cfg2, and the contents are compared a second time to
            // show that rereading does not change them.
            cfg2.reload();
        } 
        catch (Exception e)
        {
            throw new Error("Load failed: " + e.toString());
        }
        if (! cfg1.equalsInContents(cfg2))
            throw new Error("What was saved has changed when loaded back. (2)");



    }

    /** Tests putting and getting values.  Tests put(key, value).  */
    public static void checkPutAndGet()
    {
        ConfigFile cfg = makeTestConfigFile();

        // check for absent section
        String s = "checkPutAndGet Prerequisite: Section Missing is absent.  ";
        // No section named Missing exists, so each typed getter must fall back to its default. The
        // plain get without a default must return null.
        if (cfg.get("Missing", "akey", "default string") != "default string")
            throw new Error(s + "1");
        if (cfg.getInt("Missing", "akey", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("Missing", "akey", true))
            throw new Error(s + "3");
        if (cfg.getBool("Missing", "akey", false))
            throw new Error(s + "4");
        if (cfg.get("Missing", "akey") != null)
            throw new Error(s + "5");
        // The one-argument form splits the text into section and key at a dot, so "Missing.akey"
        // is section Missing, key akey. A name with no dot, such as "akey" below, is a headless
        // key.
        if (cfg.get("Missing.akey") != null)
            throw new Error(s + "5");


        // check for absense of headless akey
        s = "checkPutAndGet Prerequisite: Headless akey is not set.  ";
        if (cfg.get("", "akey", "default string") != "default string")
            throw new Error(s + "1");
        if (cfg.getInt("", "akey", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("", "akey", true))
            throw new Error(s + "3");
        if (cfg.getBool("", "akey", false))
            throw new Error(s + "4");
        if (cfg.get("", "akey") != null)
            throw new Error(s + "5");
        if (cfg.get("akey") != null)
            throw new Error(s + "5");

        // check headless bkey = false
        s = "checkPutAndGet Prerequisite: Headless bkey is set to: 'false'.  ";
        // bkey was put as false, and the test expects it to be stored as "no". "no" is not an int,
        // so getInt gives 1234, and getBool gives false whichever default is passed.
        if (cfg.get("", "bkey", "default string") != "no")
            throw new Error(s + "1");
        if (cfg.getInt("", "bkey", 1234) != 1234)
            throw new Error(s + "2");
        if (cfg.getBool("", "bkey", true))
            throw new Error(s + "3");
        if (cfg.getBool("", "bkey", false))
            throw new Error(s + "4");
        if (cfg.get("", "bkey") != "no")
            throw new Error(s + "5");
        if (cfg.get("bkey") != "no")
            throw new Error(s + "5");


        // check headless "ckey"
        s = "checkPutAndGet Prerequisite: Headless ckey is set to: 'Not without value'.  ";
        // The one-argument put of "FKey" does not reach ckey: put("", "cKey", ...) is the only
        // headless ckey, and the lowercase lookup must still find it.
        if (cfg.get("", "ckey", "default string") != "Not without value.")
            throw new Error(s + "1");
        if (cfg.getInt("", "ckey", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("", "ckey", true))
            throw new Error(s + "3");
        if (cfg.getBool("", "ckey", false))
            throw new Error(s + "4");
        if (cfg.get("", "ckey") != "Not without value.")
            throw new Error(s + "5");
        if (cfg.get("ckey") != "Not without value.")
            throw new Error(s + "5");


        // check headless "dkey" with odd int
        s = "checkPutAndGet Prerequisite: Headless dkey is set to: '06'.  ";
        if (! cfg.get("", "dkey", "default string").equals("06"))
            throw new Error(s + "1");
        // "06" must parse as the int 6, so leading zeros are accepted.
        if (cfg.getInt("", "dkey", 1234) != 6)
            throw new Error(s + "2");
        // "06" is not a boolean, so getBool returns whichever default it is given.
        if (! cfg.getBool("", "dkey", true))
            throw new Error(s + "3");
        if (cfg.getBool("", "dkey", false))
            throw new Error(s + "4");
        if (! cfg.get("", "dkey").equals("06"))
            throw new Error(s + "5");
        if (! cfg.get("dkey").equals("06"))
            throw new Error(s + "5");


        // check "e key" with space in name
        s = "checkPutAndGet Prerequisite: Headless e key is set to: 'value'.  ";
        // Headless e key was first put as "no" and later as "value", so the later put must win.
        if (cfg.get("", "e key", "default string") != "value")
            throw new Error(s + "1");
        if (cfg.getInt("", "e key", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("", "e key", true))
            throw new Error(s + "3");
        if (cfg.getBool("", "e key", false))
            throw new Error(s + "4");
        if (cfg.get("", "e key") != "value")
            throw new Error(s + "5");
        if (cfg.get("e key") != "value")
            throw new Error(s + "5");


        // check something in ANOTHER SECTION 
        s = "checkPutAndGet Prerequisite: bkey in ANOTHER SECTION is set to: 'true'.  ";
        // The value comes from put("another section.Bkey", true), which comes after put("ANOTHER
        // SECTION", "Bkey", "NO"). The test expects the later put to win and the boolean true to
        // be stored as "yes".
        if (cfg.get("ANOTHER SECTION", "bkey", "default string") != "yes")
            throw new Error(s + "1");
        if (cfg.getInt("ANOTHER SECTION", "bkey", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("ANOTHER SECTION", "bkey", true))
            throw new Error(s + "3");
        if (! cfg.getBool("ANOTHER SECTION", "bkey", false))
            throw new Error(s + "4");
        if (cfg.get("ANOTHER SECTION", "bkey") != "yes")
            throw new Error(s + "5");

        // check dotted section a.b.c
        s = "checkPutAndGet Prerequisite: bkey in a.b.c is set to: 'true'.  ";
        if (cfg.get("a.b.c", "bkey", "default string") != "yes")
            throw new Error(s + "1");
        // In "a.b.c.bkey" only the last dot separates the key, so the section name "a.b.c" keeps
        // its own dots.
        if (cfg.getInt("a.b.c.bkey", 1234) != 1234)
            throw new Error(s + "2");
        if (! cfg.getBool("a.b.c.bkey", true))
            throw new Error(s + "3");
        if (! cfg.getBool("a.b.c.bkey", false))
            throw new Error(s + "4");
        if (cfg.get("a.b.c", "bkey") != "yes")
            throw new Error(s + "5");

    }

    /** Runs the ConfigFile diagnostics. */
    public static void main(String[] args)
    {
        System.out.println("");
        System.out.println("Performing ConfigFile diagnostics...");
        // Each check makes its own ConfigFile, so the checks can run in this order without
        // changing one another's data.
        checkPutAndGet();
        checkCompare();
        checkLoadAndSave();
        checkClearAndSize();
        System.out.println("...done. No errors detected in class ConfigFile.");
    }

    /** Makes a ConfigFile with a known value. */
    public static ConfigFile makeTestConfigFile()
    {
        ConfigFile cfg = new ConfigFile();
        // putData writes the fixed data set that the expected sizes and values in the checks are
        // based on.
        putData(cfg);
        return cfg;
    }

    /** Puts data into a ConfigFile. */
    public static ConfigFile putData(ConfigFile cfg)
    {
        cfg.put("Section", "aKey", "value");
        // appearence of bkey in another section
        cfg.put("some section", "bkey", "Value");
        cfg.put("", "cKey", "Not without value.");
        // This key is overwritten later by put("Another Section.dkey", -8888), because section and
        // key names match regardless of case.
        cfg.put("Another Section", "Dkey", false);
        cfg.put("another section", "e key", 1);
        cfg.put("Section", "fkey", 2);
        cfg.put("Yet Another Section", "aKey", 0);

        // SECTION, Section and section are expected to be the same section, which the expected
        // size of 6 in checkClearAndSize relies on.
        cfg.put("SECTION", "bkey", 4);
        cfg.put("Section", "ckey", 5);

        // Stored as the text "06" rather than an int, so the leading zero reaches getInt.
        cfg.put("", "dkey", "06");
        cfg.put("", "e key", "no");
        cfg.put("Section", "FKEy", "no");
        cfg.put("section", "Akey", "YES");
        // This "NO" is overwritten by the later dotted put of true, which checkPutAndGet expects
        // to read as "yes".
        cfg.put("ANOTHER SECTION", "Bkey", "NO");
        cfg.put("yOUR Section", "Ckey", "valuable");
        cfg.put("MY Section", "DkeY", "value");
        cfg.put("Another Section", "e key", "value");
        cfg.put("Section", "fkey", "Not without value.");
        cfg.put("Section", "aKEY", "value");
        cfg.put("", "bkey", false);
        cfg.put("SECTION", "ckey", 7);
        // The dotted form puts into section "Another Section", key dkey, and replaces the earlier
        // false.
        cfg.put("Another Section.dkey", -8888);
        cfg.put("Section", "e key", false);
        cfg.put("another section", "fKey", true);
        cfg.put("Section", "akey", "value");
        cfg.put("another section.Bkey", true);
        cfg.put("A.B.C", "Bkey", true);
        // This adds no new key: it overwrites ckey in Section, which already has five other keys,
        // so Section still holds 6 keys.
        cfg.put("section.CKEY", true);
        cfg.put("Section", "Dkey", "value");
        // This overwrites the earlier headless "no", so the headless e key ends as "value".
        cfg.put("", "e key", "value");

        // headless key, with value
        cfg.put("FKey", "Given Value.");

        return cfg;
    }

}
