/*
 * Holds an indexed collection of Attribute elements, tagged as a sequence, and lets callers build
 * it, decode it from a DerDecode or raw bytes, and look members up by type identifier. A
 * collection either starts empty, takes a given array, or decodes at once. After that,
 * addAttribute adds to the collection, and findAttribute and contains scan the elements already
 * held.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;

public class SubjectDirectoryAttributes
    extends AsnArray
{

  ////////////////////////////////////////////////////////////////////////////
  // class constructor
  ////////////////////////////////////////////////////////////////////////////

  public SubjectDirectoryAttributes()
  {
    // All four constructors pass the same value, Asn.theTagSequence, to the base. Changing it in only one
    // would make instances encode differently.
    super(Attribute.class, Asn.theTagSequence);
  }

  ////////////////////////////////////////////////////////////////////////////
  // class constructor
  ////////////////////////////////////////////////////////////////////////////

  public SubjectDirectoryAttributes(Attribute[] attributes)
  {
    // Takes the elements from the given array instead of naming Attribute.class as the element
    // type, as the other three constructors do.
    super(attributes, Asn.theTagSequence);
  }

  ////////////////////////////////////////////////////////////////////////////
  // class constructor
  ////////////////////////////////////////////////////////////////////////////

  public SubjectDirectoryAttributes(DerDecode decoder)
      throws AsnException
  {
    super(Attribute.class, Asn.theTagSequence);
    // Java runs the base constructor before this call, so the base is set up with Attribute.class
    // before decoding starts. An AsnException thrown by decode leaves the constructor, so the
    // caller never gets the instance.
    decode(decoder);
  }

  ////////////////////////////////////////////////////////////////////////////
  // class constructor
  ////////////////////////////////////////////////////////////////////////////

  public SubjectDirectoryAttributes(byte[] bytes)
      throws AsnException
  {
    super(Attribute.class, Asn.theTagSequence);
    // Works like the decoder constructor, but builds its own DerDecode from the given bytes.
    decode(new DerDecode(bytes));
  }

  ////////////////////////////////////////////////////////////////////////////
  // add an element
  ////////////////////////////////////////////////////////////////////////////

  public void addAttribute(Attribute attribute)
  {
    addElement(attribute);
  }

  ///////////////////////////////////////////////////////////////////////////
  // contains an element
  ///////////////////////////////////////////////////////////////////////////

  public boolean contains(Attribute attr)
  {
    // Matches on type only, so an attribute of the same type with different values still counts as
    // contained. A null argument throws a NullPointerException when getType is called.
    if (findAttribute(attr.getType()) == null) return false;
    return true;
  }

  ///////////////////////////////////////////////////////////////////////////
  // find attribute by type
  ///////////////////////////////////////////////////////////////////////////

  public Attribute findAttribute(AsnObjectIdentifier type)
  {
    Attribute value = null;
    int       size  = size();
    // A linear scan in index order that returns on the first match, so the earliest of several
    // attributes sharing a type wins. For example, with types A, B, A, looking up A returns the
    // element at index 0.
    for (int count = 0; count < size; count++)
    {
      // The cast requires each element to be an Attribute; any other element throws
      // ClassCastException here.
      Attribute attr = (Attribute)elementAt(count);
      if (attr.getType().equals(type))
      {
        return attr;
      }
    }
    // Null means no element has the type, which includes the empty collection, where size 0 skips
    // the loop.
    return null;
  }

}
