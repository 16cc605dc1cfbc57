/*
 * Holds configuration as a tree of nodes. Each node has a key, an optional value (a String, a
 * byte[] or a Vector) and a table of named children. Dotted keys such as "a.b.c" are split into a
 * Vector of parts by dottedString2Vector and walked one level per recursive call: getNode only
 * reads, while getNodeOrCreate creates missing levels. The typed getters and setters therefore
 * reduce to a path walk plus valueAsString or a value assignment. When myCaseIgnore is set, public
 * entry points lower-case the key before splitting, and nodes created along a path inherit the
 * flag. Parent links are set whenever setNode or addNode hangs a node under another, and
 * getFullKey, getPath and getMandatoryNode's error text are built by climbing them.
 */
package com.ixnemex.util.config.tree;

import com.ixnemex.util.types.ByteArray;
import com.ixnemex.util.types.Filter;
import com.ixnemex.util.types.FilteringEnumerator;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigNode
{
    /**
     * A ConfigNode has a key (null for a root node) and possibly a
     * value and/or children.
     **/
    protected String myKey;
    /**
     * Value can be a byte[], a String or a Vector
     **/
    protected Object myValue;
    /**
     * Child nodes keyed by their key, lower-cased when myCaseIgnore is set; the table is created
     * lazily, so null means no children and every reader checks for it.
     */
    protected Hashtable myChildren;
    /**
     * Set by setNode and addNode; null for a root, which getPath and getRelativeKey use as the
     * point where climbing stops.
     */
    protected ConfigNode myParent;
    /**
     * Written by getNode(String) with the key that was used to find this node.
     */
    protected String myPath = "";
    /**
     * When true, keys are lower-cased before lookup and storage, so "Foo.Bar" and "foo.bar" reach
     * the same node; getNode(Vector) does not lower-case, so its callers pass parts that are
     * already lower-cased.
     */
    protected boolean myCaseIgnore = false;
    /**
     * Text printed in place of a null key, as for a root node, by toString and
     * ConfigNodeInputStream.join.
     */
    protected static final String theNullKey = "(null)";

    public ConfigNode()
    {
    }

    /**
     * Takes any value object, which lets clone and copyShallow carry byte[] and Vector values;
     * myCaseIgnore stays false.
     */
    protected ConfigNode(String key, Object value)
    {
        myKey = key;
        myValue = value;
    }

    public ConfigNode(String key, String value)
    {
        myKey = key;
        myValue = value;
    }

    public ConfigNode(String key, String value, boolean caseIgnore)
    {
        myKey = key;
        myValue = value;
        myCaseIgnore = caseIgnore;
    }

    /**
     * Hangs aNode under this node, merging when a child with the same key already exists. In that
     * case the existing child's value is replaced only if aNode has one, and aNode's children are
     * merged recursively into that child, so existing grandchildren with other keys survive.
     * Because getNode treats a null key as an empty path, a node whose key is null is merged into
     * this node itself.
     */
    public void addNode(ConfigNode aNode)
    {
        aNode.myParent = this;
        ConfigNode aChild = getNode(aNode.getKey());
        if (null == aChild)
        {
            setNode(aNode.getKey(), aNode);
        } else
        {
            if (null != aNode.myValue)
            {
                aChild.myValue = aNode.myValue;
            }
            // now loop through children of aNode and hang them
            // in the tree below aChild
            Iterator i = aNode.getChildrenKeySet().iterator();
            while (i.hasNext())
            {
                String aKey = (String) i.next();
                ConfigNode aSubChildOfaNode = aNode.getNode(aKey);
                // This call re-parents each sub-child to aChild, so after a merge aNode's children
                // belong to the existing tree.
                aChild.addNode(aSubChildOfaNode);
            }
        }
    }

    public void addNode(String dottedKey, ConfigNode aNode)
    {
        addNode(dottedString2Vector(dottedKey), aNode);
    }

    /**
     * Creates any missing levels named by keys below this node, then hangs aNode under the last
     * one, merging if needed.
     */
    public void addNode(Vector keys, ConfigNode aNode)
    {
        ConfigNode aChild = getNodeOrCreate(keys);
        aChild.addNode(aNode);
    }

    /**
     * Returns everything before the last dot, so "a.b.c" gives "a.b"; a key with no dot, or whose
     * last dot is at position 0 such as ".x", gives "".
     */
    protected static String allButLastKeyOf(String key)
    {
        int p = key.lastIndexOf('.');
        if (p <= 0)
        {
            return "";
        } else
        {
            return key.substring(0, p);
        }
    }

    /**
     * Returns an empty enumeration if there are no children
     * 
     **/
    public Enumeration children()
    {
        if (null == myChildren)
        {
            return new Vector().elements();
        } else
        {
            return myChildren.elements();
        }

    }

    /**
     * Copies key, value and flag. The child Hashtable is cloned, but the child ConfigNode objects
     * are shared with this node and keep it as their parent, and the copy has no parent.
     */
    public Object clone()
    {
        ConfigNode cNode = new ConfigNode(myKey, myValue);
        cNode.myCaseIgnore = myCaseIgnore;
        if (myChildren != null)
        {
            cNode.myChildren = (Hashtable) myChildren.clone();
        }
        return cNode;
    }

    /**
     * Builds a new node with aNode's key and value, then adds each element handed out by a
     * FilteringEnumerator over aNode's children and aFilter. addNode re-parents those children to
     * the copy while they stay shared with aNode. The copy's myCaseIgnore stays false.
     */
    public static ConfigNode copyShallow(ConfigNode aNode, Filter aFilter)
    {
        ConfigNode cNode = new ConfigNode(aNode.getKey(), aNode.getValueObject());
        Enumeration e = aNode.children();
        FilteringEnumerator fEnum = new FilteringEnumerator(e, aFilter);
        while (fEnum.hasMoreElements())
        {
            ConfigNode aSubChildOfaNode = (ConfigNode) fEnum.nextElement();
            cNode.addNode(aSubChildOfaNode);
        }
        return cNode;
    }

    /**
     * Enumerates, depth-first, every node below this one that has a value, with each child's
     * descendants coming before the child itself. Valueless nodes are skipped, but their subtrees
     * are still walked. An empty child table is created if none exists, so TreeEnumerator gets a
     * non-null enumeration.
     */
    public Enumeration descendants()
    {
        if (null == myChildren)
        {
            myChildren = new Hashtable(1);
        }
        return (Enumeration) new TreeEnumerator(myChildren.elements());
    }

    /**
     * StringTokenizer drops empty parts, so "a..b" gives [a, b] and ".a." gives [a]; "" or null
     * give an empty Vector, which path walks treat as this node itself.
     */
    protected static Vector dottedString2Vector(String key)
    {
        if (null == key)
        {
            return new Vector();
        }
        StringTokenizer aTokenizer = new StringTokenizer(key, ".");
        Vector vec = new Vector();
        while (aTokenizer.hasMoreTokens())
        {
            vec.addElement(aTokenizer.nextToken());
        }
        return vec;
    }

    /**
     * Two nodes are equal when their keys match, their values match in the String form from
     * getValue (a byte[] is compared as hex text), and every child key present in either node
     * leads to equal children in both; the check recurses through the whole subtree.
     */
    public boolean equals(Object object)
    {
        if (!(object instanceof ConfigNode))
        {
            return false;
        }
        ConfigNode testNode = (ConfigNode) object;
        // Compare own key
        if (null == testNode.getKey())
        {
            if (null != this.getKey())
            {
                return false;
            }
        } else if (!testNode.getKey().equals(this.getKey()))
        {
            return false;
        }

        if (null == testNode.getValue())
        {
            if (null != this.getValue())
            {
                return false;
            }
        } else if (!testNode.getValue().equals(this.getValue()))
        {
            return false;
        }

        // The union of both key sets lets a single lookup loop catch a child missing on either
        // side.
        Set thisKeySet = new HashSet();
        thisKeySet.addAll(this.getChildrenKeySet());
        thisKeySet.addAll(testNode.getChildrenKeySet());
        // Compare childen against each other
        Iterator i = thisKeySet.iterator();
        while (i.hasNext())
        {
            String aKey = (String) i.next();
            // Child lookups go through getNode(String), which also records aKey as the found
            // child's myPath.
            ConfigNode aChild = this.getNode(aKey);
            if (aChild == null)
            {
                return false;
            }
            ConfigNode testChild = testNode.getNode(aKey);
            if (null == testChild)
            {
                return false;
            }
            if (!testChild.equals(aChild))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the text before the first dot, or null when the key has no non-empty part, as for ""
     * or "..", where nextToken throws.
     */
    protected static String firstKeyOf(String key)
    {
        StringTokenizer aTokenizer = new StringTokenizer(key, ".");
        String aString;
        try
        {
            aString = aTokenizer.nextToken();
        } catch (Exception e)
        {
            aString = null;
        }
        return aString;
    }

    /**
     * Will follow key down tree to leaf
     * 
     **/
    public String get(String key)
    {
        if (myCaseIgnore)
        {
            key = new String(key.toLowerCase());
        }
        return get(dottedString2Vector(key));
    }

    /**
     * A byte[] value comes back as hex text; a Vector value or a missing node gives null.
     */
    String get(Vector keys)
    {
        return valueAsString(getObject(keys));
    }

    /**
     * Accepts true, yes and on, or false, no and off, in any case. Any other text, and a missing
     * key, leave defaultValue, so getBoolean("x", true) on the value "maybe" returns true.
     */
    public boolean getBoolean(String key, boolean defaultValue)
    {
        boolean truthiness = defaultValue;
        String value = get(key);
        if (null != value)
        {
            if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"))
            {
                truthiness = true;
            } else if (value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no") || value.equalsIgnoreCase("off"))
            {
                truthiness = false;
            }
        }
        return truthiness;
    }

    public byte[] getBytes(String key)
    {
        Object theObject = getObject(key);
        if (null == theObject)
        {
            return null;
        }
        // The stored array itself is returned, not a copy.
        if (theObject instanceof byte[])
        {
            return (byte[]) theObject;
        }
        // String values are handed to ByteArray.hex2bin; Vector values give null.
        if (theObject instanceof String)
        {
            return ByteArray.hex2bin((String) theObject);
        }
        return null;
    }

    /**
     * Looks up a direct child only, without splitting on dots, after lower-casing the key when
     * myCaseIgnore is set.
     */
    protected ConfigNode getChild(String key)
    {
        if (myChildren == null)
        {
            return null;
        }
        if (myCaseIgnore)
        {
            key = key.toLowerCase();
        }
        return (ConfigNode) myChildren.get(key);
    }

    /**
     * When children exist this returns the Hashtable's own key view, so removing from it removes
     * children; with no children a fresh empty set is returned.
     */
    Set getChildrenKeySet()
    {
        if (null == myChildren)
            return new HashSet();
        else
            return myChildren.keySet();
    }

    public Set getDescendantKeySet()
    {
        return getDescendantKeySetOf(this, "");
    }

    /**
     * Collects the dotted paths, relative to thisNode, of every descendant that holds a value;
     * pathSoFar is the prefix for thisNode's children, with "" meaning none. For a child a without
     * a value whose child b holds one, the result is {"a.b"}.
     */
    public Set getDescendantKeySetOf(ConfigNode thisNode, String pathSoFar)
    {
        Set aSet = new HashSet();
        Enumeration e = thisNode.children();
        while (e.hasMoreElements())
        {
            ConfigNode aChild = (ConfigNode) e.nextElement();
            aSet.addAll(getDescendantKeySetOf(aChild, (pathSoFar.equals("") ? "" : pathSoFar + ".") + aChild.getKey()));
            if (aChild.getValueObject() != null)
            {
                aSet.add((pathSoFar.equals("") ? "" : pathSoFar + ".") + aChild.getKey());
            }
        }
        return aSet;
    }

    /**
     * Climbs to the root. For root (null key) → a → b, the loop builds ".a.b." and trimming both
     * dots gives "a.b".
     */
    public String getFullKey()
    {
        return getRelativeKey(null);
    }

    /**
     * A "0x" prefix selects base 16, so "0x1F" gives 31. "0X1F", "12abc", any other text that
     * parseInt rejects, and a missing key all give defaultValue.
     */
    public int getInt(String key, int defaultValue)
    {
        String value = get(key);
        if (null == value)
        {
            return defaultValue;
        } else
        {
            try
            {
                if (value.startsWith("0x"))
                {
                    return Integer.parseInt(value.substring(2), 16);
                } else
                {
                    return Integer.parseInt(value);
                }
            } catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
    }

    public String getKey()
    {
        return myKey;
    }

    /**
     * Throws NoSuchFieldException if the node is missing or has no value; a Vector value passes
     * the check but valueAsString turns it into null.
     */
    public String getMandatoryItem(String key) throws NoSuchFieldException
    {
        return getMandatoryNode(key).getMandatoryValue();
    }

    /**
     * The exception text is this node's path plus the key; on a root getPath is "", so a missing
     * "x" reports ".x".
     */
    public ConfigNode getMandatoryNode(String key) throws NoSuchFieldException
    {
        ConfigNode resultNode = getNode(key);
        if (null == resultNode)
        {
            throw new NoSuchFieldException(getPath() + "." + key);
        } else
        {
            return resultNode;
        }
    }

    public String getMandatoryValue() throws NoSuchFieldException
    {
        return valueAsString(getMandatoryValueObject());
    }

    public Object getMandatoryValueObject() throws NoSuchFieldException
    {
        Object resultValue = getValueObject();
        if (null == resultValue)
        {
            throw new NoSuchFieldException(getPath());
        } else
        {
            return resultValue;
        }
    }

    /**
     * Besides returning the node, stores the lookup key in its myPath; a null or empty key finds
     * this node.
     */
    public ConfigNode getNode(String key)
    {
        if ((myCaseIgnore) && (key != null))
        {
            key = new String(key.toLowerCase());
        }
        ConfigNode theNode = getNode(dottedString2Vector(key));
        if (theNode != null)
        {
            theNode.setPath(key);
        }
        return theNode;
    }

    /**
     * Works on a clone so the caller's Vector is not consumed, and reads the table directly, so
     * parts must already be lower-cased when myCaseIgnore is set.
     */
    ConfigNode getNode(Vector keys)
    {
        Vector myKeys = (Vector) keys.clone();
        if (myKeys.size() == 0)
        {
            return this;
        }
        if (myChildren == null)
        {
            return null;
        }
        String key = (String) myKeys.elementAt(0);
        ConfigNode theNode = (ConfigNode) myChildren.get(key);
        if (theNode == null)
        {
            return null;
        } else
        {
            myKeys.removeElementAt(0);
            return theNode.getNode(myKeys);
        }
    }

    ConfigNode getNodeOrCreate(String key)
    {
        return getNodeOrCreate(dottedString2Vector(key));
    }

    /**
     * Missing levels are created with a null value and this node's myCaseIgnore, so a whole new
     * path inherits the flag; getChild and setNode lower-case each part.
     */
    ConfigNode getNodeOrCreate(Vector keys)
    {
        Vector myKeys = (Vector) keys.clone();
        if (myKeys.size() == 0)
        {
            return this;
        }
        String key = (String) myKeys.elementAt(0);
        ConfigNode theNode = getChild(key);
        if (theNode == null)
        {
            theNode = new ConfigNode(key, null, myCaseIgnore);
            setNode(key, theNode);
        }
        myKeys.removeElementAt(0);
        return theNode.getNodeOrCreate(myKeys);
    }

    protected Object getObject(String key)
    {
        if (myCaseIgnore)
        {
            key = new String(key.toLowerCase());
        }
        return getObject(dottedString2Vector(key));
    }

    /**
     * An empty path returns this node's own value; a missing node gives null, the same as a node
     * without a value.
     */
    Object getObject(Vector keys)
    {
        if (keys.size() == 0)
        {
            return getValueObject();
        } else
        {
            ConfigNode thisNode = getNode(keys);
            if (thisNode == null)
            {
                return null;
            } else
            {
                return thisNode.getValueObject();
            }
        }
    }

    /**
     * Returns the parent's full key, so a node reached by "a.b" from the root gives "a"; a root
     * and its direct children both give "".
     */
    public String getPath()
    {
        if (null == myParent)
        {
            return "";
        }
        return myParent.getFullKey();
    }

    /**
     * Prepends each key while climbing and stops before lastAssignableNode; if that node is not an
     * ancestor, the climb runs up to the root, as in getFullKey.
     */
    public String getRelativeKey(ConfigNode lastAssignableNode)
    {
        ConfigNode currentNode = this;
        String theKey = "";
        while ((currentNode != null) && (currentNode != lastAssignableNode))
        {
            theKey = (currentNode.getKey() == null ? "" : currentNode.getKey()) + "." + theKey;
            currentNode = currentNode.myParent;
        }
        if (theKey.startsWith("."))
        {
            theKey = theKey.substring(1);
        }
        if (theKey.endsWith("."))
        {
            theKey = theKey.substring(0, theKey.length() - 1);
        }
        return theKey;
    }

    public String getValue()
    {
        return valueAsString(myValue);
    }

    public Object getValueObject()
    {
        return myValue;
    }

    public boolean isCaseIgnore()
    {
        return myCaseIgnore;
    }

    /**
     * Returns the last non-empty part, or null if there is none.
     */
    protected static String lastKeyOf(String key)
    {
        StringTokenizer aTokenizer = new StringTokenizer(key, ".");
        String aString = null;
        while (aTokenizer.hasMoreTokens())
        {
            aString = aTokenizer.nextToken();
        }
        return aString;
    }

    /**
     * Collects the child nodes in the Hashtable's order; children() returns an empty enumeration
     * rather than null.
     */
    public Vector listBranches()
    {
        if (null == myChildren)
        {
            return new Vector();
        }
        Vector vec = new Vector();
        Enumeration e = children();
        while (e.hasMoreElements())
        {
            ConfigNode nextChild = (ConfigNode) e.nextElement();
            if (nextChild.children() != null)
            {
                vec.addElement(nextChild);
            }
        }
        return vec;
    }

    /**
     * Returns the full keys of direct children only, not of deeper descendants.
     */
    public Vector listFullKeys()
    {
        if (null == myChildren)
        {
            return new Vector();
        }
        Vector vec = new Vector();
        Enumeration e = children();
        while (e.hasMoreElements())
        {
            ConfigNode nextChild = (ConfigNode) e.nextElement();
            vec.addElement(nextChild.getFullKey());
        }
        return vec;
    }

    public Vector listKeys()
    {
        if (null == myChildren)
        {
            return new Vector();
        }
        Vector vec = new Vector();
        Enumeration e = children();
        while (e.hasMoreElements())
        {
            ConfigNode nextChild = (ConfigNode) e.nextElement();
            vec.addElement(nextChild.getKey());
        }
        return vec;
    }

    /**
     * Skips children whose value is missing or a Vector, since getValue gives null for both;
     * byte[] values appear as hex.
     */
    public Vector listValues()
    {
        if (null == myChildren)
        {
            return new Vector();
        }
        Vector vec = new Vector();
        Enumeration e = children();
        while (e.hasMoreElements())
        {
            ConfigNode nextChild = (ConfigNode) e.nextElement();
            String aValue = nextChild.getValue();
            if (null != aValue)
            {
                vec.addElement(aValue);
            }
        }
        return vec;
    }

    /**
     * Gives the same result as allButLastKeyOf: "a.b" gives "a", while "a" and ".a" give "".
     */
    protected static String pathOf(String key)
    {
        int p = key.lastIndexOf('.');
        if (p > 0)
        {
            return key.substring(0, p);
        } else
        {
            return "";
        }
    }

    public void remove(String key)
    {
        if (myCaseIgnore)
            key = new String(key.toLowerCase());
        remove(dottedString2Vector(key));
    }

    /**
     * Consumes the caller's Vector by removing the first part at each level. An empty path throws
     * IllegalArgumentException and a missing intermediate node throws NoSuchElementException,
     * while a missing last part is ignored.
     */
    void remove(Vector keys)
    {
        if (keys.size() == 0)
        {
            throw new IllegalArgumentException("Removing tree node with zero element key");
        }
        String mykey = (String) keys.elementAt(0);

        if (keys.size() == 1)
        {
            if (myChildren != null)
            {
                // Removing the child drops its whole subtree.
                myChildren.remove(mykey);
            }
        } else
        {
            ConfigNode theNode = (myChildren == null) ? null : (ConfigNode) myChildren.get(mykey);
            if (theNode == null)
            {
                throw new NoSuchElementException("ConfigNode.remove()");
            } else
            {
                keys.removeElementAt(0);
                theNode.remove(keys);
            }
        }
    }

    /**
     * Creates missing nodes and stores the String, replacing any byte[] or Vector value.
     */
    public void set(String key, String value)
    {
        if (myCaseIgnore)
            key = new String(key.toLowerCase());
        getNodeOrCreate(key).setValue(value);
    }

    public void setBoolean(String key, boolean val)
    {
        set(key, val ? "true" : "false");
    }

    public void setBytes(String key, byte[] val)
    {
        setObject(key, val);
    }

    public void setCaseIgnore()
    {
        myCaseIgnore = true;
    }

    public void setCaseIgnore(boolean pCaseIgnore)
    {
        myCaseIgnore = pCaseIgnore;
    }

    public void setInt(String key, int value)
    {
        set(key, Integer.toString(value));
    }

    void setKey(String key)
    {
        myKey = key;
    }

    /**
     * Replaces any child already stored under the same key, dropping its subtree, and makes this
     * node the new child's parent; the table is created on first use.
     */
    protected void setNode(String key, ConfigNode aConfigNode)
    {
        if (myCaseIgnore)
            key = new String(key.toLowerCase());
        if (myChildren == null)
        {
            myChildren = new Hashtable(10);
        }
        ConfigNode oldNode = (ConfigNode) myChildren.get(key);
        myChildren.put(key, aConfigNode);
        aConfigNode.myParent = this;
    }

    /**
     * Unlike set, also copies this node's myCaseIgnore onto the target node, even when that node
     * already existed.
     */
    protected void setObject(String key, Object value)
    {
        if (myCaseIgnore)
            key = new String(key.toLowerCase());
        ConfigNode node = getNodeOrCreate(key);
        node.setCaseIgnore(myCaseIgnore);
        node.setValueObject(value);
    }

    protected void setParent(ConfigNode aParent)
    {
        myParent = aParent;
    }

    protected void setPath(String path)
    {
        myPath = path;
    }

    public void setValue(String value)
    {
        myValue = value;
    }

    public void setValueObject(Object value)
    {
        myValue = value;
    }

    public void setVector(String key, Vector value)
    {
        setObject(key, value);
    }

    /**
     * Writes one "path=value" line per node holding a value, prefixing each child's lines with
     * this node's key or "(null)"; byte[] values are shown as 0x plus hex. For a null-keyed root
     * whose child a holds child b="x", the text is "\n(null).a.b=x", which starts with a line
     * break because neither the root nor a has a value.
     */
    public String toString()
    {
        String out = "";
        if ((myKey != null) && (myValue != null))
        {
            if (myValue instanceof byte[])
                out += myKey + "=0x" + ByteArray.bin2hex((byte[]) myValue);
            else
                out += myKey + "=" + myValue;
        }
        if (myChildren != null)
        {
            Enumeration e = myChildren.elements();
            while (e.hasMoreElements())
            {
                ConfigNode nextChild = (ConfigNode) e.nextElement();
                String nextEntry = nextChild.toString();
                StringTokenizer st = new StringTokenizer(nextEntry, "\n");
                while (st.hasMoreTokens())
                {
                    out += "\n" + ((myKey != null) ? myKey : theNullKey) + "." + st.nextToken();
                }
            }
        }
        // With the DEBUG system property set, an empty leaf prints as key=(null) so that it is
        // visible.
        if ((System.getProperty("DEBUG") != null) && (myValue == null) && (myChildren == null))
        {
            out += myKey + "=" + theNullKey;
        }
        return out;
    }

    /**
     * Only String and byte[] values have a text form; a Vector or null gives null, which callers
     * treat as no value.
     */
    protected String valueAsString(Object valueObject)
    {
        if (valueObject instanceof String)
        {
            return (String) valueObject;
        } else if (valueObject instanceof byte[])
        {
            return ByteArray.bin2hex((byte[]) valueObject);
        } else
        {
            return null;
        }
    }

    /**
     * Depth-first enumerator behind descendants(); it prefetches one element into myNext so
     * hasMoreElements can answer without advancing.
     */
    class TreeEnumerator implements Enumeration
    {
        ConfigNode myCurrentChild;
        Enumeration myChildren;
        /**
         * Enumeration over the current child's own descendants, which is drained before the child
         * itself is offered.
         */
        Enumeration mySub;
        Object myNext;
        /**
         * True until the current child has been offered; the child is returned only if it holds a
         * value.
         */
        boolean hasChildToReturn = false;

        TreeEnumerator(Enumeration pMyEnumeration)
        {
            super();
            myChildren = pMyEnumeration;
            // Prefetches the first element so hasMoreElements is correct before any call to
            // nextElement.
            loadNext();
        }

        public boolean hasMoreElements()
        {
            return (myNext != null);
        }

        public Object nextElement()
        {
            if (myNext == null)
            {
                throw new NoSuchElementException("TreeEnumerator");
            }
            Object returnable = myNext;
            loadNext();
            return returnable;
        }

        /**
         * Loops until it finds the next element: first any remaining descendant of the current
         * child, then the child itself if it has a value, then the next child. When all are spent,
         * myNext becomes null, which ends the enumeration.
         */
        protected void loadNext()
        {
            while (true)
            {
                if ((mySub != null) && (mySub.hasMoreElements()))
                {
                    myNext = mySub.nextElement();
                    return;
                } else if (hasChildToReturn && (myCurrentChild.getValueObject() != null))
                {
                    hasChildToReturn = false;
                    myNext = myCurrentChild;
                    return;
                } else if (myChildren.hasMoreElements())
                {
                    myCurrentChild = (ConfigNode) myChildren.nextElement();
                    hasChildToReturn = true;
                    if ((myCurrentChild.children() != null) && (myCurrentChild.children().hasMoreElements()))
                    {
                        // The child's descendants() builds its own TreeEnumerator, so the walk
                        // recurses one level per generation.
                        mySub = myCurrentChild.descendants();
                        continue;
                    } else
                    {
                        mySub = null;
                        continue;
                    }
                } else
                {
                    myNext = null;
                    return;
                }
            }
        }
    }
}
