package com.ixnemex.util.config.tree;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * A specialized <CODE>ConfigNode</CODE> that combines two instances
 * of <CODE>ConfigNode</CODE>, a locked one and a secondary one.
 *
 * It sits inbetween a user of a ConfigNode and the ConfigNode itself.
 * All changes go to the secondary node; nodes whose key already exists
 * in the locked node cannot be replaced.
 *
 * In the case of a value in the locked node conflicting with a value
 * in the secondary node, the locked node's value is the one returned.
 *
 **/
public class ConfigNodeWithLocks extends ConfigNode {

    ConfigNode myLocked;
    ConfigNode mySecondary;

    /**
     * Make a guy with two nodes representing
     * @param locked the node that is locked down. Users can read it,
     *          but changes never go to it.
     * @param secondary the vanilla node, users can do what ever they want
     **/

    public 
	ConfigNodeWithLocks(ConfigNode locked,
			      ConfigNode secondary) {
	
	if (locked == null) { 
	    locked = new ConfigNode();
	}
	myLocked = locked;
	if (secondary == null) {
	    secondary = new ConfigNode();
	}

	mySecondary = secondary;

	// Case sensitivity follows the locked tree, as lookups are meant to be served from it first.
	myCaseIgnore = myLocked.isCaseIgnore();

	/*
	 *  Now add any keys from the locked set that
	 *  are not in the secondary.
	 */

	for(Iterator it = myLocked.getDescendantKeySet().iterator();
	    it.hasNext();) {
	    mySecondary.getNodeOrCreate((String) it.next());
	}
    }

    public void addNode(ConfigNode cn) {
	mySecondary.addNode(cn);
    }

    public Enumeration children() {
	return new DefaultChildrenEnumerator();
    }

    public Object clone() {
	// The locked tree is shared rather than cloned, since writes never reach it.
	return new ConfigNodeWithLocks(myLocked, 
					 (ConfigNode)mySecondary.clone());
    }

    public Enumeration descendants() {
	return new DefaultDescendantsEnumerator();
    }

    protected ConfigNode getChild(String key) {
	ConfigNode d, p, candidate, start;
	d=p=candidate=start=null;

	d = myLocked.getChild(key);
	if (d != null) {
	    // The secondary's parent wins when both sides have the child, so navigation follows the
	    // writable tree.
	    start = d.myParent;
	}
	p = mySecondary.getChild(key);
	if (p != null) {
	    start = p.myParent;
	}
	if ((p == null) && (d == null))  {
	    return null;
	}
	candidate =  new ConfigNodeWithLocks(d, p);
	candidate.setParent(start);
	return candidate;
    }


    Set getChildrenKeySet() {
	Set s = new HashSet();
	if (myLocked != null) {
	    s.addAll(myLocked.getChildrenKeySet()
		     );
	}
	if (mySecondary != null) {
	    s.addAll(mySecondary.getChildrenKeySet());
	}
	return s;
    }

    public String getFullKey() {
	String s = myLocked.getFullKey();
	// An empty locked full key also falls back, unlike getKey which falls back on null only.
	if (null == s || s.length() == 0) {
	    s = mySecondary.getFullKey();
	}
	return s;
    }

    public java.lang.String getKey() {
	String s = myLocked.getKey();
	if (null == s) {
	    s = mySecondary.getKey();
	}
	return s;
    }

    ConfigNode getNode(Vector parts) {
	ConfigNode locked, secondary, candidate, start;
	locked=secondary=null;
	start = null;

	if (myLocked != null) {
	    locked = myLocked.getNode(parts);
	    if (locked != null) {
		start = locked.myParent;
	    }
	}
	if (mySecondary != null) {
	    secondary = mySecondary.getNode(parts);
	    if (secondary != null) {
		start = secondary.myParent;
	    }
	}
	if ((locked == null) && (secondary == null))  {
	    return null;
	}
	candidate =  new ConfigNodeWithLocks(locked, secondary);

	// A locked node sets case handling even when the secondary node also exists.
	if (locked != null) {
	    candidate.setCaseIgnore(locked.isCaseIgnore());
	} else if (secondary != null) {
	    candidate.setCaseIgnore(secondary.isCaseIgnore());
	}
	candidate.setParent(start);
	return candidate;
    }

    public java.lang.String getPath() {
	return mySecondary.getPath();
    }

    public String getValue() {
	/* 
	 * By design, the mySecondary nodefile should not containt the 
	 * objects in the locked file. So, if the locked and secondary
	 * files have the same key&value, the locked one wins by being first.
	 */
	String s = myLocked.getValue();
	if (null == s) {
	    s = mySecondary.getValue();
	}
	return s;
    }

    public Object getValueObject() {
	Object o = myLocked.getValueObject();
	if (o == null) {
	    o = mySecondary.getValueObject();
	}
	return o;
    }

    public String toString() {
	String ret = "";
	ret += "LOCKED:\n";
	ret += ((myLocked!= null) ? myLocked.toString() : "(null)\n");
	ret += "\nSECONDARY:";
	ret += ((mySecondary != null) ? mySecondary.toString() : "(null)\n");
	return ret;
    }

    class DefaultChildrenEnumerator implements Enumeration {
	Iterator myInner;

	protected DefaultChildrenEnumerator() {
	    Set s = new HashSet();
	    if (myLocked != null) {
		s.addAll(myLocked.getChildrenKeySet());
	    }
	    if (mySecondary != null) {
		s.addAll(mySecondary.getChildrenKeySet());
	    }
	    myInner = s.iterator();
	}

	public boolean hasMoreElements() {
	    return myInner.hasNext();
	}
	public Object nextElement() {
	    String key = (String) myInner.next();
	    ConfigNode locked, secondary, result;
	    // Unlike the default wrapper, these enumerators use getNode and create no keys, so either
	    // side may be null.
	    locked = myLocked.getNode(key);
	    secondary = mySecondary.getNode(key);
	    result = new 
		ConfigNodeWithLocks(locked, secondary);
	    if (locked != null) {
		result.setCaseIgnore(locked.isCaseIgnore());
	    } else if (secondary != null) {
		result.setCaseIgnore(secondary.isCaseIgnore());
	    } else {
		result.setCaseIgnore(false);
	    }
	    result.setParent((secondary!=null)?secondary.myParent:
			     ((locked!=null)?locked.myParent:null));
	    return result;
	}
    }

    class DefaultDescendantsEnumerator implements Enumeration {
	Iterator myKeyIterator;


	DefaultDescendantsEnumerator() {
	    Set s = new HashSet();
	    if (myLocked != null) {
		s.addAll(myLocked.getDescendantKeySet());
	    }
	    if (mySecondary != null) {
		s.addAll(mySecondary.getDescendantKeySet());
	    }
	    myKeyIterator = s.iterator();
	}

	public boolean hasMoreElements() {
	    return myKeyIterator.hasNext();
	}

	public Object nextElement() {
	    String key = (String) myKeyIterator.next();
	    ConfigNode p, d, result;
	    p = myLocked.getNode(key);
	    d = mySecondary.getNode(key);
	    result = new ConfigNodeWithLocks(p, d);
	    if (p != null) {
		result.setCaseIgnore(p.isCaseIgnore());
	    } else if (d != null) {
		result.setCaseIgnore(d.isCaseIgnore());
	    } else {
		result.setCaseIgnore(false);
	    }
	    result.setParent((d!=null)?d.myParent:((p!=null)?p.myParent:null));
	    return result;
	}
    }


    void remove(Vector parts) {
	mySecondary.remove(parts);
    }

    public void set(String key, String v) {
	mySecondary.set(key, v);
    }

    public void setValue(String v) {
	mySecondary.setValue(v);
    }

    public void setValueObject(Object object) {
	mySecondary.setValueObject(object);
    }

    protected void setObject(String key, Object object) {
	mySecondary.setObject(key, object);
    }

    protected void setNode(String key, ConfigNode node) {
	// A key already present in the locked tree is skipped without notice rather than shadowed.
	if (myLocked.getNode(key) != null)
	    return;
	mySecondary.setNode(key, node);
    }
}
