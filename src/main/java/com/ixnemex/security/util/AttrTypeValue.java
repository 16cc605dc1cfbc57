package com.ixnemex.security.util;

/**
 * Something that holds values by type identifier: a single type and value pair answers for its own
 * type, and an AsnArray of them asks each element in turn.
 */
public interface AttrTypeValue
{
  /**
   * @return the holder of the value of this type, or null.
   */
  public AttrTypeValue getAttribute(AsnObjectIdentifier oid);

  /**
   * @return the value of this type, or null.
   */
  public AsnObject getAttributeValue(AsnObjectIdentifier oid);
}
