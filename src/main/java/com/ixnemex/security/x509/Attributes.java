package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;

/**
 * A SET OF Attribute, as PKCS #7, #8 and #10 carry them. Lookups match on the attribute type.
 */
public class Attributes
    extends AsnArray
{
  public Attributes()
  {
    super(Attribute.class, Asn.theTagSet);
  }

  public Attributes(Attribute[] attributes)
  {
    super(attributes, Asn.theTagSet);
  }

  public Attributes(DerDecode decoder)
      throws AsnException
  {
    super(Attribute.class, Asn.theTagSet);
    decode(decoder);
  }

  public Attributes(byte[] bytes)
      throws AsnException
  {
    super(Attribute.class, Asn.theTagSet);
    decode(new DerDecode(bytes));
  }

  /**
   * The first attribute of the given type, or null.
   */
  public Attribute findAttribute(AsnObjectIdentifier type)
  {
    int size = size();
    for (int count = 0; count < size; count++)
    {
      Attribute attr = (Attribute)elementAt(count);
      // The first match wins, so a later attribute of the same type is never returned. Every
      // element needs its type set, since getType() is called without a null check.
      if (attr.getType().equals(type))
      {
        return attr;
      }
    }
    return null;
  }
}
