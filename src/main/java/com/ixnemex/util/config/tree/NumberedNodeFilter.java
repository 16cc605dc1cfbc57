package com.ixnemex.util.config.tree;

import com.ixnemex.util.types.Filter;

/**
 * Accepts config nodes whose key is an integer.
 */
public class NumberedNodeFilter implements Filter {

  public NumberedNodeFilter() {
  }// NumberedNodeFilter()

  /**
   * A NumberedNode is a node whose key is an integer.
   * @return true If its key is equal to a number
   */
  public boolean test(Object aContainedObject) {
    if (!(aContainedObject instanceof ConfigNode))
      return false;
    ConfigNode aNode = (ConfigNode) aContainedObject;
    // Integer.parseInt accepts "-3" but rejects "3.0", " 3" and numbers beyond the int range.
    try {
      Integer.parseInt(aNode.getKey());
      return true;
    }
    catch (NumberFormatException e) {
      return false;
    }// catch
  }// test()

}// class NumberedNodeFilter
