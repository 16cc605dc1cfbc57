package com.ixnemex.util.config.tree;

import com.ixnemex.util.types.Filter;

import java.util.Enumeration;

/**
 * A filter which checks if a {@link ConfigNode} has a top-level non-null child.
 * Useful to distinguish between INI style and hierarchical style config files.
 * (Assuming you know something about their content).
 */
public class ChildNullFilter implements Filter
{
/** The key to be extracted for filtering. */
protected String myKey;
/** Match ignoring case ? */
protected boolean myIgnoreCase;
/** The constructor. */
public ChildNullFilter(String theKey)
{
	// Case is matched exactly unless the two-argument constructor asks to ignore it.
	super();
	myKey = theKey;
}
/** The constructor, specifying case sensitivity. */
public ChildNullFilter(String theKey, boolean ignoreCase)
{
	this(theKey);
	myIgnoreCase = ignoreCase;
}
/**
 * Checks if the object has a non-null child.
 * @param theObject the {@link ConfigNode} to be filtered.
 * @return true if theObject is a {@link ConfigNode} and its value at myKey is non-null.
 */
public boolean test(Object theObject)
{
	// Objects that are not ConfigNode, including null, never match.
	if (!(theObject instanceof ConfigNode))
		return false;
	// A child whose key differs only in case counts when case is ignored.
	if (myIgnoreCase)
		for (Enumeration e = ((ConfigNode)theObject).children(); e.hasMoreElements(); ) {
			ConfigNode aChild = (ConfigNode)e.nextElement();
			if (aChild.getKey().equalsIgnoreCase(myKey) && aChild.getValue() != null)
				return true;
		}
	// Otherwise the direct lookup of myKey counts; a missing key and a null value both fail.
	return (((ConfigNode)theObject).get(myKey) != null);
}
}
