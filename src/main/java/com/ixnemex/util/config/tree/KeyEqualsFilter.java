package com.ixnemex.util.config.tree;

import com.ixnemex.util.types.Filter;

/**
 * Accepts config nodes whose key equals the given key,
 * optionally ignoring case.
 */
public class KeyEqualsFilter implements Filter
{

  public KeyEqualsFilter(String aKey) {
    myKey = aKey;
  }// KeyEqualsFilter()

  /**
   * aCase true makes the comparison ignore case; the one-argument constructor compares
   * case-sensitively.
   */
  public KeyEqualsFilter(String aKey, boolean aCase) {
    myKey        = aKey;
    myIgnoreCase = aCase;
  }// KeyEqualsFilter()

  public boolean test(Object aContainedObject) {
    // Anything that is not a ConfigNode is rejected.
    if (!(aContainedObject instanceof ConfigNode))
      return false;
    if (myIgnoreCase)
      return ((ConfigNode) aContainedObject).getKey().equalsIgnoreCase(myKey);
    return ((ConfigNode) aContainedObject).getKey().equals(myKey);
  }// test()

  protected boolean myIgnoreCase;
  protected String  myKey;
}
