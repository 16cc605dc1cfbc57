/*
 * Holds an ordered list of elements behind one constructed tag and encodes or decodes them as its
 * content. Decoding instantiates myElemClass once per element until the decoder reports tag 0, so
 * only the Class-taking constructors prepare an instance for decoding. Encoding writes elements in
 * list order. A SET OF with more than one element is different: each element is encoded into its
 * own buffer, the buffers are sorted bytewise, and then they are written. Attribute lookups ask
 * each element in order and return the first non-null answer.
 */
package com.ixnemex.security.util;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

public class AsnArray extends AsnObject implements AttrTypeValue
{
// Members
protected Vector myElems;
/**
 * Tag fixed at construction from myTag; encodeInner compares it with the SET OF tag to decide
 * whether sorting applies.
 */
protected int myType;
/**
 * Concrete element class, instantiated for each decoded element and used as the component type of
 * getElements arrays; null when built from existing elements.
 */
protected Class myElemClass;

// Constructors
public AsnArray(AsnArrayElem[] elems, int tag)
  {
  // Defaults to a constructed SEQUENCE
  super(tag != 0 ? tag : 0x10000010);
  myType = myTag;
  setElements(elems);
  }

public AsnArray(DerDecode decode, Class elemClass, int tag)
                throws AsnException
  {
  this(elemClass, tag);
  decode(decode);
  }

public AsnArray(Class elemClass, int tag)
  {
  super(tag != 0 ? tag : 0x10000010);
  myElems = new Vector();
  myType = myTag;
  myElemClass = elemClass;
  }

public AsnArray(Vector elems, int tag)
  {
  super(tag != 0 ? tag : 0x10000010);
  myType = myTag;
  // Keeps the caller's Vector itself, so later changes made through either side are seen by both.
  setElements(elems);
  }

// Public methods
public void addElement(AsnArrayElem elem)
  {
  myElems.addElement(elem);
  }

public boolean contains(AsnArrayElem elem)
  {
  return myElems.contains(elem);
  }

public void copyInto(AsnArrayElem[] elems)
  {
  myElems.copyInto(elems);
  }

public void decodeInner(DerDecode decode)
                        throws AsnException
  {
  try
    {
    while (0 != decode.tag())
      {
      // Needs a public no-argument constructor. Any exception, including a null myElemClass or a
      // failing element decode, is rethrown as AsnException carrying its text.
      AsnArrayElem elem = (AsnArrayElem)myElemClass.newInstance();
      elem.decode(decode);
      myElems.addElement(elem);
      }
    }
  catch (Exception e)
    {
    throw new AsnException(e.toString());
    }
  }

public AsnArrayElem elementAt(int index)
  {
  return (AsnArrayElem)(myElems.elementAt(index));
  }

public Enumeration elements()
  {
  return myElems.elements();
  }

/**
 * Inner encoding method
 */
public int encodeInner (DerEncode encode)
  throws AsnException
  {
  int length = 0;
  AsnArrayElem[] elements = getElements();

  // An empty list writes nothing and reports length 0.
  if ((null == elements)
   || (0 == elements.length))
    return 0;

  // If it's a SET OF (constructed SET), it must be encoded in sorted order
  if ((1 != elements.length)
   && (0x10000011 == myType)
   && encode instanceof DerEncode)
    {
    // First, encode the elements individually
    ByteArrayOutputStream holdabo = new ByteArrayOutputStream();
    DerEncode holdenc = new DerEncode(holdabo);
    byte[][] bufs = new byte[myElems.size()][];
    for (int i = 0; i < elements.length; i++)
      {
      elements[i].encode(holdenc);
      bufs[i] = holdabo.toByteArray();
      // Reset so the next buffer holds only the next element's encoding; toByteArray has already
      // copied the current contents.
      holdabo.reset();
      }

    // Now sort the buffer array
    sortSetOf(bufs);

    // Encode the sorted buffers
    for (int i = 0; i < elements.length; i++)
      length += encode.putEncoded(bufs[i], 0, bufs[i].length);
    }
  else
    {
    for (int i = 0; i < elements.length; i++)
      length += elements[i].encode(encode);
    }

  return length;
  }

public boolean equals (Object obj)
  {
  if ( this == obj )
     return true;

  if ( (obj instanceof AsnArray) == false )
     return false;

  // Compares only the element lists, in order; tags and element classes are not checked, so the
  // same elements in a different order are unequal.
  Vector objElems = ((AsnArray)obj).myElems;
  int numElem = objElems.size();

  if ( myElems.size() != numElem )
     return false;

  for ( int i = 0; i < numElem; i++ )
     {
     if ( myElems.elementAt( i ).equals( objElems.elementAt( i ) ) == false )
        return false;
     }

  return true;
  }

public AttrTypeValue getAttribute(AsnObjectIdentifier oid)
  {
  if (null == oid)
    return null;

  int size = myElems.size();
  if (0 == size)
    return null;

  try
    {
    for (int i = 0; i < size; i++)
      {
      // Each element is cast to AttrTypeValue. Any exception, such as a failed cast, ends the
      // search and yields null, even if a later element would match.
      AttrTypeValue attr
              = ((AttrTypeValue)myElems.elementAt(i)).getAttribute(oid);
      if (null != attr)
        return attr;
      }
    }
  catch (Exception e)
    {
    }

  return null;
  }

public AsnObject getAttributeValue (AsnObjectIdentifier oid)
  {
  if (null == oid)
    return null;

  int size = myElems.size();
  if (0 == size)
    return null;

  try
    {
    for (int i = 0; i < size; i++)
      {
      AsnObject obj
              = ((AttrTypeValue)myElems.elementAt(i))
                    .getAttributeValue(oid);
      if (null != obj)
        return obj;
      }
    }
  catch (Exception e)
    {
    }

  return null;
  }

public AsnObject getAttributeValue (String oidStr)
  {
  return getAttributeValue (Oid.getOid(oidStr));
  }

public AsnArrayElem[] getElements()
  {
  Class elemClass;
  if (myElemClass != null)
    elemClass = myElemClass;
  else
    elemClass = AsnArrayElem.class;

  // With myElemClass set, the result can be cast to that class's array type; an element of another
  // class would make copyInto throw ArrayStoreException.
  AsnArrayElem[] elems = (AsnArrayElem[])
                         Array.newInstance(elemClass,
                                           myElems.size());

  myElems.copyInto(elems);

  return elems;
  }

public Vector getVector()
  {
  // Returns the live Vector, not a copy, so edits to it change this array.
  return myElems;
  }

public int indexOf(AsnArrayElem elem)
  {
  return myElems.indexOf(elem, 0);
  }

public void insertElementAt(AsnArrayElem elem, int index)
  {
  myElems.insertElementAt(elem, index);
  }

public boolean removeElement(AsnArrayElem elem)
  {
  return myElems.removeElement(elem);
  }

public void removeElementAt(int index)
  {
  myElems.removeElementAt(index);
  }

public void setElementAt(AsnArrayElem elem, int index)
  {
  myElems.setElementAt(elem, index);
  }

public void setElements(AsnArrayElem[] elems)
  {
  myElems = new Vector2(elems);
  }

public void setElements(Vector elems)
  {
  myElems = elems;
  }

public int size()
  {
  return myElems.size();
  }

/**
 * Sort a set of byte arrays into ascending order using a simple
 * insertion sort.
 */
private void sortSetOf(byte[][] bufs)
  {
  for (int i = 1; i < bufs.length; ++i)
    {
    byte[] key = bufs[i];
    int j;
    for (j = i - 1; j >= 0; --j)
      {
      // Compare key and bufs[j]
      int r;
      int length = key.length;
      if (key.length > bufs[j].length)
        length = bufs[j].length;

      r = 0;
      // Unsigned octets up to the shorter length; then the shorter one, as if padded with zeros,
      // sorts first.
      for (int k = 0; k < length; ++k)
        if ((r = (key[k] & 255) - (bufs[j][k] & 255)) != 0)
          break;

      // Example: key {0x02,0x01,0x05} against {0x02,0x01} matches on two octets, then r = 3 - 2 =
      // 1, so the key stays after the shorter buffer. Octets compare unsigned, so 0x80 sorts after
      // 0x7F.
      if (0 == r)
        r = key.length - bufs[j].length;

      // A positive r stops the shifting; an equal or smaller key moves bufs[j] up one slot and
      // keeps scanning left.
      if (r > 0)
        break;
      bufs[j + 1] = bufs[j];
      }
    bufs[j + 1] = key;
    }
  }

public String toString()
  {
  return toString(null);
  }

public String toString(String elemSeparator)
  {
  String effectiveSeparator = elemSeparator != null
                            ? elemSeparator
                            : ", ";
  int size = myElems.size();
  if (0 == size)
    return "";

  StringBuffer buf = new StringBuffer
                             (myElems.elementAt(0).toString());
  for (int i = 1; i < size; i++)
    {
    // Example: with 65 characters so far and a 10-character element, 75 exceeds 70, so this
    // separator and every later one become comma, newline, space. Assigning elemSeparator stops
    // further checks, and a separator the caller supplied is never replaced.
    String elemStr = myElems.elementAt(i).toString();
    // Switch to line-broken separators once the text gets long
    if ((null == elemSeparator)
     && ((buf.length() + elemStr.length()) > 70))
      elemSeparator = effectiveSeparator = ",\n ";

    buf.append(effectiveSeparator);
    buf.append(elemStr);
    }

  return new String (buf);
  }
}
