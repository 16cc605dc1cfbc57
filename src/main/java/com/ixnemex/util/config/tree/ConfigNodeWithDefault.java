/*
 * Joins a primary tree and a default tree so that reads consult the primary first and fall back to
 * the default, while setters, node insertion and removal go only to the primary. The constructor
 * replaces a null argument with an empty ConfigNode and then creates in the primary every
 * descendant key of the default, so the primary covers the default's shape. Lookups and
 * enumerations return new wrappers built on demand that pair the matching nodes of both trees, and
 * those wrappers are not stored. Key sets are the union of both trees, so a key present in both
 * appears once.
 */
package com.ixnemex.util.config.tree;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * <P>
 * A specialized <CODE>ConfigNode</CODE> that combines two instances
 * of <CODE>ConfigNode</CODE>, giving precedence to the first (primary).
 * The children are the union of the children of both nodes.
 * </P>
 **/
public class ConfigNodeWithDefault extends ConfigNode {

    ConfigNode myPrimary;
    ConfigNode myDefault;

    public 
	ConfigNodeWithDefault(ConfigNode prim,
			      ConfigNode defaults) {

	if (prim == null) { 
	    prim = new ConfigNode();
	}
	myPrimary = prim;
	if (defaults == null) {
	    defaults = new ConfigNode();
	}

	myDefault = defaults;

	if (myDefault == null) { 
	    return;
	}

	// Case sensitivity follows the default tree, not the primary.
	myCaseIgnore = myDefault.isCaseIgnore();


	/*
	 *  Now add any keys from the "default" set that
	 *  are not in the primary.
	 */

	for(Iterator it = myDefault.getDescendantKeySet().iterator();
	    it.hasNext();) {
	    // Called only for its side effect: if the default holds "a.b" and the primary is empty,
	    // the primary gains an empty node "a.b", whose null value later makes reads fall back to
	    // the default.
	    myPrimary.getNodeOrCreate((String) it.next());
	}
    }

    protected void setObject(String string, Object object) {
	myPrimary.setObject(string, object);
    }

    public void addNode(ConfigNode cn) {
	myPrimary.addNode(cn);
    }

    public Enumeration children() {
	return new DefaultChildrenEnumerator();
    }

    /**
     * Only the primary is copied; the clone shares the same default tree object.
     */
    public Object clone() {
	return new ConfigNodeWithDefault((ConfigNode)myPrimary.clone(), 
					 myDefault);
    }

    public Enumeration descendants() {
	return new DefaultDescendantsEnumerator();
    }

    /**
     * The parent becomes the primary when it has the child and otherwise the default, so the
     * wrapper's parent is an underlying tree node and not this wrapper.
     */
    protected ConfigNode getChild(String key) {
	ConfigNode d, p, candidate, start;
	d=p=candidate=start=null;

	d = myDefault.getChild(key);
	if (d != null) {
	    start = myDefault;
	}
	p = myPrimary.getChild(key);
	if (p != null) {
	    start = myPrimary;
	}
	if ((p == null) && (d == null))  {
	    return null;
	}
	candidate =  new ConfigNodeWithDefault(p, d);
	candidate.setParent(start);
	return candidate;
    }


    /**
     * A HashSet merges keys held by both trees into one entry; iteration order is unspecified.
     */
    Set getChildrenKeySet() {
	Set s = new HashSet();
	if (myPrimary != null) {
	    s.addAll(myPrimary.getChildrenKeySet()
		     );
	}
	if (myDefault != null) {
	    s.addAll(myDefault.getChildrenKeySet());
	}
	return s;
    }

    public String getFullKey() {
	String s = myPrimary.getFullKey();
	if (null == s) {
	    s = myDefault.getFullKey();
	}
	return s;
    }

    public java.lang.String getKey() {
	String s = myPrimary.getKey();
	if (null == s) {
	    s = myDefault.getKey();
	}
	return s;
    }

    /**
     * Both trees are searched with the same path; the parent of the primary's match wins over the
     * default's, but case sensitivity comes from the default's match when there is one.
     */
    ConfigNode getNode(Vector parts) {
	ConfigNode d, p, candidate, start;
	d=p=candidate=start=null;

	d = myDefault.getNode(parts);
	if (d != null) {
	    start = d.myParent;
	}
	p = myPrimary.getNode(parts);
	if (p != null) {
	    start = p.myParent;
	}
	if ((p == null) && (d == null))  {
	    return null;
	}
	candidate =  new ConfigNodeWithDefault(p, d);
	if (d != null) {
	    candidate.setCaseIgnore(d.isCaseIgnore());
	} else if (p != null) {
	    candidate.setCaseIgnore(p.isCaseIgnore());
	}
	candidate.setParent(start);
	return candidate;
    }

    public java.lang.String getPath() {
	return myPrimary.getPath();
    }

    /**
     * Only null triggers the fallback, so an empty string set in the primary hides the default's
     * value.
     */
    public String getValue() {
	String s = myPrimary.getValue();
	if (null == s) {
	    s = myDefault.getValue();
	}
	return s;
    }

    public Object getValueObject() {
	Object o = myPrimary.getValueObject();
	if (o == null) {
	    o = myDefault.getValueObject();
	}
	return o;
    }

    public String toString() {
	String ret = "";
	ret += ((myPrimary!= null) ? myPrimary.toString() : "(null)\n");
	ret += "\nDEFAULT:";
	ret += ((myDefault != null) ? myDefault.toString() : "(null)\n");
	return ret;
    }

    /**
     * The key set is captured once at construction, so keys added later are not enumerated.
     */
    class DefaultChildrenEnumerator implements Enumeration {
	Iterator myInner;

	protected DefaultChildrenEnumerator() {
	    Set s = new HashSet();
	    if (myPrimary != null) {
		s.addAll(myPrimary.getChildrenKeySet());
	    }
	    if (myDefault != null) {
		s.addAll(myDefault.getChildrenKeySet());
	    }
	    myInner = s.iterator();
	}

	public boolean hasMoreElements() {
	    return myInner.hasNext();
	}
	public Object nextElement() {
	    String key = (String) myInner.next();
	    ConfigNode p, d, result;
	    // getNodeOrCreate is called on both trees, so walking the children can add nodes to the
	    // default as well as the primary.
	    p = myPrimary.getNodeOrCreate(key);
	    d = myDefault.getNodeOrCreate(key);
	    result = new 
		ConfigNodeWithDefault(p, d);
	    if (d != null) {
		result.setCaseIgnore(d.isCaseIgnore());
	    } else if (p != null) {
		result.setCaseIgnore(p.isCaseIgnore());
	    } else {
		result.setCaseIgnore(false);
	    }
	    result.setParent((p!=null)?p.myParent:((d!=null)?d.myParent:null));
	    return result;
	}
    }

    /**
     * Works like the children enumerator but over descendant keys, with the same node creation in
     * both trees on each nextElement call.
     */
    class DefaultDescendantsEnumerator implements Enumeration {
	Iterator myKeyIterator;


	DefaultDescendantsEnumerator() {
	    Set s = new HashSet();
	    if (myPrimary != null) {
		s.addAll(myPrimary.getDescendantKeySet());
	    }
	    if (myDefault != null) {
		s.addAll(myDefault.getDescendantKeySet());
	    }
	    myKeyIterator = s.iterator();
	}

	public boolean hasMoreElements() {
	    return myKeyIterator.hasNext();
	}

	public Object nextElement() {
	    String key = (String) myKeyIterator.next();
	    ConfigNode p, d, result;
	    p = myPrimary.getNodeOrCreate(key);
	    d = myDefault.getNodeOrCreate(key);
	    result = new ConfigNodeWithDefault(p, d);
	    if (d != null) {
		result.setCaseIgnore(d.isCaseIgnore());
	    } else if (p != null) {
		result.setCaseIgnore(p.isCaseIgnore());
	    } else {
		result.setCaseIgnore(false);
	    }
	    result.setParent((p!=null)?p.myParent:((d!=null)?d.myParent:null));
	    return result;
	}
    }


    void remove(Vector parts) {
	myPrimary.remove(parts);
    }

    public void set(String key, String v) {
	myPrimary.set(key, v);
    }

    public void setValue(String v) {
	myPrimary.setValue(v);
    }

    public void setValueObject(Object object) {
	myPrimary.setValueObject(object);
    }
	
    protected void setNode(String key, ConfigNode node) {
	myPrimary.setNode(key, node);
	// Only the primary tree receives the node, and it takes the primary as parent so the wrapper
	// stays out of the parent chain.
	node.myParent = myPrimary;
    }
}
