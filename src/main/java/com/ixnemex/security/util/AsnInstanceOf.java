/*
 * Pairs an object identifier with a value wrapped in an explicit context-specific [0] tag.
 * decodeInner reads the identifier, then builds the value in one of two ways. Without a value
 * class, the inner tag picks the value type. With a value class, that class is instantiated and
 * decodes itself inside the wrapper. encodeInner writes the same two parts in the same order.
 */
package com.ixnemex.security.util;

public class AsnInstanceOf extends AsnObject
  {
  // Members
  protected AsnObjectIdentifier myOid;
  protected Class myValueClass;
  protected AsnObject myValueObject;

  // Constructors
  public AsnInstanceOf()
    {
    super(0x10000008);
    }

  public AsnInstanceOf(AsnObjectIdentifier oid, AsnObject valueObject)
    {
    super(0x10000008);
    myOid = oid;
    myValueObject = valueObject;
    }

  public AsnInstanceOf(DerDecode decode, Class valueClass)
                       throws AsnException
    {
    super(0x10000008);
    myValueClass = valueClass;

    decode (decode);
    }

  public AsnInstanceOf(Class valueClass)
    {
    super(0x10000008);
    myValueClass = valueClass;
    }

  public void decodeInner (DerDecode decode)
                           throws AsnException
    {
    myOid = new AsnObjectIdentifier(decode);
    // Replaces the decoded identifier with what Oid.getOid returns for it.
    myOid = Oid.getOid(myOid);

    // The value is wrapped in an explicit context-specific [0] tag
    if (null == myValueClass)
      {
      decode.getConstructed(0x50000000);
      // Without a value class, the tag found inside the wrapper chooses the value type through
      // newInstance.
      myValueObject = newInstance(decode.tag());

      myValueObject.decode(decode);

      decode.endOfConstructed();
      }
    else
      {
      try
        {
        // The value class needs a public no-argument constructor; any failure becomes an
        // AsnException with the original text.
        myValueObject = (AsnObject)myValueClass.newInstance();
        }
      catch (Exception e)
        {
        throw new AsnException(e.toString());
        }
      myValueObject.decodeExplicit(decode, 0x50000000);
      }
    }

  public int encodeInner (DerEncode encode)
                          throws AsnException
    {
    // Both myOid and myValueObject must be set; the result is the identifier length plus the
    // wrapped value length.
    int length = myOid.encode(encode);

    return length
         + myValueObject.encodeExplicit( encode, 0x50000000);
    }

  public AsnObjectIdentifier getOid()
    {
    return myOid;
    }

  public AsnObject getValueObject()
    {
    return myValueObject;
    }

  public void setOid(AsnObjectIdentifier oid)
    {
    myOid = oid;
    }

  public void setValueObject(AsnObject object)
    {
    myValueObject = object;
    }

  public String toString()
    {
    // Renders as oid=value; StringBuffer.append prints a null member as null.
    return new StringBuffer().append(myOid)
           .append("=")
           .append(myValueObject)
           .toString();
    }

  }
