package com.ixnemex.security.util;

/**
 * Describes the ASN.1 type of a value identified by an OID: its syntax class, tag, and whether it
 * is optional or a single value.
 */
public class TypeIdentifier {

  /** ASN.1 class used to decode the type. */
  protected Class mySyntax;

  /** Type identifier's tag. */
  protected int myTag;

  /** Optional type identifier? */
  protected boolean myOptional;

  /** Single value type identifier? */
  protected boolean mySingleValue;

  /**
   * Allocate empty information for decoding a ASN.1 Type defined by its OID.
   * 
   * @param syntax
   *         Asn syntax
   */
  public TypeIdentifier(Class syntax) {
    mySyntax = syntax;
  }

  /**
   * Allocate information for decoding a ASN.1 Type defined by its OID.
   * 
   * @param syntax
   *         Asn syntax
   * @param tag
   *         Asn tag
   * @param optional
   *         Is this type optional?
   */
  public TypeIdentifier(Class syntax, int tag, boolean optional) {
    mySyntax = syntax;
    myTag = tag;
    myOptional = optional;
  }

  /**
   * Allocate empty information for decoding a ASN.1 Type defined by its OID.
   * 
   * @param syntax
   *         Asn syntax
   * @param singleValue
   *         Is a single value byte[] expected or is this a contained tlv?
   */
  public TypeIdentifier(Class syntax, boolean singleValue) {
    mySyntax = syntax;
    mySingleValue = singleValue;
  }

  /**
   * Is this type optional?
   * 
   * @return True if ASN.1 object is optional, false if not
   */
  public boolean isOptional() {
    return myOptional;
  }

  /**
   * Is this a value decode, rather than tlv decoding to a ASN.1 structured object?
   * 
   * @return True if byte[] value is expected, false if a structured tlv object
   */
  public boolean isSingleValue() {
    return mySingleValue;
  }

  /**
   * Instantiate from the syntax specified in our state.
   * 
   * @return ASN.1 object instantiated from syntax
   * @exception AsnException
   *             if the syntax class cannot be instantiated
   */
  public AsnObject newInstance() throws AsnException {
    // The plain AsnObject has no no-argument path here and is built with the stored tag. Any other
    // syntax needs an accessible no-argument constructor.
    if (AsnObject.class == syntax())
      return new AsnObject(tag());
    else
      try {
        return (AsnObject)syntax().newInstance();
      } catch (InstantiationException e) {
        throw new AsnException(e.getMessage());
      } catch (IllegalAccessException e) {
        throw new AsnException(e.getMessage());
      }
  }

  /**
   * Instantiate from the syntax specified in our state and decode the tlv into it.
   * 
   * @param tlv
   *         DER tag/length/value
   * @return AsnObject decoded from tlv, or null if the tlv is empty and no type is required
   * @exception AsnException
   *             if the tlv does not match the expected type or cannot be decoded
   */
  public AsnObject newInstance(DerDecode tlv) throws AsnException {
    // A zero tag is treated as an absent value. This throws even when no type is required, unless
    // the entry is optional or has no syntax.
    if (0 == tlv.tag()) {
      if (isOptional() || null == syntax())
        return null;
      else
        throw new AsnException("Type identified by oid expected");
    } else if (null == syntax())
      throw new AsnException("No type identified by oid expected");
    else {
      AsnObject content;
      if (AsnObject.class == syntax()) {
        content = new AsnObject(tag());
        content.decode(tlv);
      } else {
        try {
          content = (AsnObject)syntax().newInstance();
        } catch (Exception e) {
          throw new AsnException("Type instantiation error: " + e.getMessage());
        }
        // A non-zero tag makes the decode use decodeEx with that tag. A tag of 0 means the tlv is
        // decoded with its own tag.
        if (0 != tag())
          content.decodeEx(tlv, tag());
        else
          content.decode(tlv);
      }
      return content;
    }
  }

  /**
   * Set the optional term.
   */
  public void setOptional() {
    myOptional = true;
  }

  /**
   * Set the single value term.
   */
  public void setSingleValue() {
    mySingleValue = true;
  }

  /**
   * Set the identifier's tag value.
   * 
   * @param tag
   *         Asn1 tag
   */
  public void setTag(int tag) {
    myTag = tag;
  }

  /**
   * This type syntax object's type.
   * 
   * @return Asn syntax
   */
  public Class syntax() {
    return mySyntax;
  }

  /**
   * This type syntax object's tag.
   * 
   * @return Asn1 tag
   */
  public int tag() {
    return myTag;
  }

  /**
   * Return a string describing type identifier.
   * 
   * @return String describing TypeIdentifier, suitable for output.
   */
  public String toString() {
    return "Class " + mySyntax + ", tag " + myTag + ", optional " + myOptional + ", singleValue " + mySingleValue;
  }
}
