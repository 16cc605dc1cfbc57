package com.ixnemex.util.types;

/**
 * Decides which objects pass, for example through a {@link FilteringEnumerator}.
 */
public interface Filter {

  /**
   * @return true if the object passes the filter
   */
  public boolean test(Object anObject);

}
