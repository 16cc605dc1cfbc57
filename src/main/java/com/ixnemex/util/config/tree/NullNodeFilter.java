/*
 * Acts as a filter that accepts only ConfigNode objects holding a non-null value object, so empty
 * nodes are dropped.
 */
package com.ixnemex.util.config.tree;

import com.ixnemex.util.types.Filter;

public class NullNodeFilter implements Filter {

  public NullNodeFilter() {
  }// NullNodeFilter()


  public boolean test(Object aContainedObject) {
    // Objects of any other type are rejected instead of failing on the cast.
    if (!(aContainedObject instanceof ConfigNode))
      return false;
    if (((ConfigNode) aContainedObject).getValueObject() == null)
      return false;

    return true;
  }// test()

}// class NullNodeFilter
