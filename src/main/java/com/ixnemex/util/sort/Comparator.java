package com.ixnemex.util.sort;

///////////////////////////////////////////////////////////////////////////////////////
//                                                                                   //
//                                C O M P A R A T O R                                //
//                                                                                   //
//                                                                                   //
///////////////////////////////////////////////////////////////////////////////////////

public interface Comparator {

  /**
   * Returns negative integer, zero, or positive depending on whether the first
   * argument is less than, equal to, or greater than the second.
   */
   int compare (Object o1, Object o2);

}
