/*
 * Keeps configuration values as sections of keys in memory, read from and written to a file or
 * stream through a pluggable ConfigFileSyntax. The static newFile methods bind an empty instance
 * to a target file and syntax; open also loads it through reload, which clears the table and reads
 * the file. Methods taking one dotted name split it at the last dot into section and key, and
 * typed get and put calls convert values to and from strings with the current syntax. save writes
 * the whole table back to the target; saveAs retargets first.
 */
package com.ixnemex.util.config;

import com.ixnemex.util.sort.Sort;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Config file of sections and keys. Allows deleting, creating and
 * changing content. Provides utility functions such as saveAs and readAll.
 *
 * Relies on ConfigFileTable to hold the sections in memory and on a
 * ConfigFileSyntax to read and write them.
 * @see    java.util.Properties
 */

public class ConfigFile {

/*
    Fields
*/

    protected ConfigFileTable mySectionTable= ConfigFileTable.newSectionTable();
    /**
     * Target for save and reload; null until setTarget, newFile or open sets it.
     */
    protected File myFile;

    protected static final ConfigFileSyntax theDefaultSyntax= new DotNotation();
    protected ConfigFileSyntax mySyntax= ConfigFile.theDefaultSyntax;

/*
    Operations
*/

public Hashtable asHashtable()
{
    // Returns the flat Properties view with dotted keys, not the section table.
    return asProperties();
}

public Hashtable asHashtable (String sect)
{
    // The section's own key table, the one get and put work on, or null when the section is
    // absent.
    return (Hashtable)mySectionTable.get (sect);
}

public Properties asProperties()
{
    Properties p= new Properties();
    for (Enumeration sie= getSections().elements(); sie.hasMoreElements(); ) {
        String s= (String)sie.nextElement();
        for (Enumeration ke= getKeys(s).elements(); ke.hasMoreElements(); ) {
            String k= (String)ke.nextElement();
            // Section "db" with key "host" gives "db.host"; the unnamed section "" with key "port"
            // stays "port".
            String key= s.length()==0 ? k : s+"."+k;
            p.put (key, get(s, k));
        }
    }   
    return p;
}

public String asString() throws IOException
{
    StringWriter sw= new StringWriter();
    ((mySyntax==null ? theDefaultSyntax : mySyntax)).writeTo (this, new BufferedWriter(sw));
    return sw.toString();
}

public OutputStream asStringOn (OutputStream os) throws IOException
{
    // The stream is left open; save closes its own.
    return asStringOn  (os, mySyntax);
}

public OutputStream asStringOn (OutputStream os, ConfigFileSyntax syntax) throws IOException
{
    syntax.writeTo (this, new BufferedWriter(new OutputStreamWriter(os)));
    return os;
}

/**
 * Checks whether the ConfigFile contents (sections, keys and values)
 * are the same as the given ConfigFile's
 */

public boolean equalsInContents (ConfigFile correct)
{
    return mySectionTable.equalsInContents (correct.mySectionTable);
}

public String get (String sectionAndKey)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return get (aa[0], aa[1]);
}

public String get (String sect, String key)
{
    Hashtable section= (Hashtable)mySectionTable.get(sect);
    if (section != null)
        return (String)section.get (key);
    return null;
}

public String get (String sect, String key, String defaultValue)
{
    String v= get (sect, key);
    return v==null ? defaultValue : v;
}

public boolean getBool (String sect, String key, boolean defaultValue)
{
    String s= get (sect, key);
    // The value, null for a missing key, is converted by the syntax; a null result gives the
    // default.
    Boolean b= mySyntax.transString2boolean (s);
    return b==null ? defaultValue : b.booleanValue();
}

public boolean getBool (String sectionAndKey, boolean defaultValue)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return getBool (aa[0], aa[1], defaultValue);
}

public int getInt (String sectionAndKey, int defaultValue)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return getInt (aa[0], aa[1], defaultValue);
}

public int getInt (String sect, String key, int defaultValue)
{
    String s= get (sect, key);
    Integer ii= mySyntax.transString2integer (s);
    return ii==null ? defaultValue : ii.intValue();
}

public Vector getKeys (String sect)
{
    // A new Vector is built, empty for a missing section, so changing it leaves the config
    // untouched.
    Vector v= new Vector();
    Hashtable section= (Hashtable)mySectionTable.get (sect);
    if (section != null)
        for (Enumeration e= section.keys(); e.hasMoreElements(); )
            v.addElement (e.nextElement());
    return v;
}

public Vector getKeysSorted (String sect)
{
    return Sort.strings (getKeys (sect));
}

public Vector getSections()
{
    Vector v= new Vector();
    if (mySectionTable != null)
        for (Enumeration e= mySectionTable.keys(); e.hasMoreElements(); )
            v.addElement (e.nextElement());
    return v;
}

public Vector getSectionsSorted()
{
    return Sort.strings (getSections());
}

public String getString (String sectionAndKey, String defaultValue)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return get (aa[0], aa[1], defaultValue);
}

public ConfigFileSyntax getSyntax()
{
    return mySyntax;
}

public File getTarget()
{
    return myFile;
}

public boolean isEmpty()
{
    return (mySectionTable==null) || mySectionTable.isEmpty();
}

public static ConfigFile newFile (File f)
{
    if (theDefaultSyntax == null)
        throw new RuntimeException ("Default ConfigFile syntax not implemented yet. Use IniFileSyntax");
    return newFile (f, theDefaultSyntax);
}

public static ConfigFile newFile (File f, ConfigFileSyntax syntax)
{
    ConfigFile ini= new ConfigFile();
    ini.setTarget (f, syntax);
    return ini;
}

public static ConfigFile newFile (String s)
{
    return newFile (new File(s));
}

public static ConfigFile newFile (String s, ConfigFileSyntax syntax)
{
    return newFile (new File(s), syntax);
}

public static ConfigFile open (File f) throws IOException, ConfigFileParsingException
{
    if (theDefaultSyntax == null)
        throw new RuntimeException ("Default ConfigFile syntax not implemented yet. Use IniFileSyntax");
    return open (f, theDefaultSyntax);
}

public static ConfigFile open (File f, ConfigFileSyntax syntax) throws IOException, ConfigFileParsingException
{
    ConfigFile ini= new ConfigFile();
    // setTarget must come first, since reload reads myFile with mySyntax.
    ini.setTarget (f, syntax);
    ini.reload();
    return ini;
}

public static ConfigFile open (String s) throws IOException, ConfigFileParsingException
{
    return open (new File(s));
}

public static ConfigFile open (String s, ConfigFileSyntax syntax) throws IOException, ConfigFileParsingException
{
    return open (new File(s), syntax);
}

public int put (String sectionAndKey, int i)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return put (aa[0], aa[1], i);
}

public String put (String sectionAndKey, Object val)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return put (aa[0], aa[1], val);
}

public int put (String sect, String key, int i)
{
    // The replaced value is parsed back through the syntax, and 0 is returned when that yields no
    // Integer.
    String old= put (sect, key, mySyntax.transObject2string(i));
    Integer ii= mySyntax.transString2integer (old);
    return ii==null ? 0 : ii.intValue();
}

public String put (String sect, String key, Object val)
{
    Hashtable section= (Hashtable)mySectionTable.get (sect);
    if (section == null)
        mySectionTable.put (sect, section= ConfigFileTable.newKeyTable());
    return (String)section.put (key, mySyntax.transObject2string(val));
}

public boolean put (String sect, String key, boolean val)
{
    String old= put (sect, key, mySyntax.transObject2string(val));
    Boolean oldBool= mySyntax.transString2boolean (old);
    // False when there was no earlier value or it does not convert to a Boolean.
    return oldBool!=null && oldBool.booleanValue();
}

public boolean put (String sectionAndKey, boolean val)
{
    String aa[]= string2sectionAndKey (sectionAndKey);
    return put (aa[0], aa[1], val);
}

public ConfigFile readAll (InputStream is) throws IOException, ConfigFileParsingException
{
    return readAll (is, mySyntax);
}

public ConfigFile readAll (InputStream is, ConfigFileSyntax syntax) throws IOException, ConfigFileParsingException
{
    // Reads with the platform default charset; readAll does not clear the table, but reload calls
    // remove first.
    syntax.readFrom (new InputStreamReader(is), this);
    return this;
}

public ConfigFile reload () throws IOException, ConfigFileParsingException
{
    remove();
    FileInputStream fin= new FileInputStream (myFile);
    readAll (fin);
    fin.close();
    return this;
}

public ConfigFile remove()
{
    // Drops every section by swapping in a fresh table.
    mySectionTable= ConfigFileTable.newSectionTable();
    return this;
}

public Hashtable remove (String sect)
{
    return (Hashtable)mySectionTable.remove (sect);
}

public String remove (String sect, String key)
{
    Hashtable v= (Hashtable)mySectionTable.get (sect);
    return v==null ? null : (String)v.remove (key);
}

public ConfigFile save() throws IOException
{
    // Opening the stream truncates the target, so the file holds only what asStringOn writes.
    FileOutputStream fout= new FileOutputStream (myFile);
    asStringOn (fout);
    fout.close();
    return this;
}

public ConfigFile saveAs (File f) throws IOException
{
    return saveAs (f, mySyntax);
}

public ConfigFile saveAs (File f, ConfigFileSyntax syntax) throws IOException
{
    // The instance stays retargeted, so later save and reload use the new file and syntax.
    setTarget (f, syntax);
    return save();
}

public ConfigFile setTarget (File f)
{
    return setTarget (f, mySyntax);
}

public ConfigFile setTarget (File f, ConfigFileSyntax syntax)
{
    myFile= f;
    mySyntax= syntax;
    return this;
}

public int size()
{
    return mySectionTable.totalSize();
}

protected String[] string2sectionAndKey (String sectionAndKey)
{
    // Splitting at the last dot: "a.b.c" gives section "a.b" and key "c"; "port" gives section ""
    // and key "port"; "a." gives section "a" and an empty key.
    int c= sectionAndKey.lastIndexOf ('.');
    String sect= c==-1 ? "" : sectionAndKey.substring (0, c);
    String key= sectionAndKey.substring (c+1);
    return new String[] {sect, key};
}

public String toString()
{
    String s;
    try {
        s= "ConfigFile (" + asString() + ")";
    } catch (IOException e) {
        s= "ConfigFile (???)";
    }
    // Text of 500 chars or more is cut to its first 499 plus "...)", so 600 chars become 503.
    return s.length() < 500 ? s : s.substring (0, 499) + "...)";
}

}
