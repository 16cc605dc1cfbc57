package com.ixnemex.util.config.tree;

import java.util.Comparator;

/**
 * Orders config nodes by their keys read as integers,
 * so that a node with key 2 comes before a node with key 10.
 */
public class NumberedNodeComparator implements Comparator {


  public NumberedNodeComparator() {
  }

  /**
   * Compares the integer values of the keys of two nodes.
   * @param o1 Always refers to a node with a number as key
   * @param o2 Always refers to a node with a number as key
   * @return int smaller than zero if the first key is smaller than the second
   */
  public int compare(Object o1, Object o2) {
    // Keys are compared as numbers, so "2" comes before "10", unlike a string compare. A key that
    // is not an integer throws NumberFormatException, so filter with NumberedNodeFilter first.
    return new Integer(((ConfigNode)o1).getKey()).compareTo(new Integer(((ConfigNode)o2).getKey()));
  }

}// class NumberedNodeComparator
