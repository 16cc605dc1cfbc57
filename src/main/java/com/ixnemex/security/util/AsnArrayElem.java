package com.ixnemex.security.util;

/**
 * An element of an AsnArray: the array creates each element from its element class with the
 * no-argument constructor and lets it decode and encode itself.
 */
public interface AsnArrayElem
{
  /**
   * Reads one element from the decoder's current position.
   */
  public void decode(DerDecode derIn) throws AsnException;

  /**
   * Returns the length written, so callers can add up the lengths of their parts.
   */
  public int encode(DerEncode derOut) throws AsnException;
}
