package com.ixnemex.crypto.pkcs11;

/**
 * Wraps a PKCS 11 object handle together with the session it belongs to; 0 means no object.
 */
public class ObjectHandle
{
  /* A PKCS11 object handle;
   * 0 if the handle does not point to anything
   */
  protected int myHandle;
  /* The session associated with this handle */
  protected Session mySession;

  /**
   * Constructor for a null/empty handle object;
   * use copy() or create() to initialize the handle.
   *
   * @param session
   *   the session associated with this handle
   */
  public
  ObjectHandle(Session session)
  {
    mySession = session;
  }

  /**
   * Constructor for a handle object associated with a PKCS11 handle
   *
   * @param session
   *  the session associated with this handle
   * @param handle
   *   the PKCS11 object handle associated with this handle object
   */
  protected
  ObjectHandle(Session session, int handle)
  {
    mySession = session;
    myHandle = handle;
  }

  /**
   * Copy the ObjectHandle
   *
   * @param attributes
   *   an array of Attributes for the copy
   * @return the new handle
   * @throws Pkcs11Exception
   *   if call to copyObject of the PKCS 11 interface returns an error
   */
  public ObjectHandle
  copy(Attribute[] attributes)
      throws Pkcs11Exception
  {
    // The copy shares this handle's session.
    ObjectHandle oh = new ObjectHandle(mySession);
    int length = 0;
    int[] typeValueLength = null;
    byte[][] values = null;
    if (null != attributes) {
      length = attributes.length;
      values = new byte[length][];
      typeValueLength = Pkcs11.convertAttributes(attributes, values);
    }
    // A zero handle means failure; the reason comes from the session's last error.
    oh.myHandle = mySession.pkcs11().copyObject(mySession.handle(),
      myHandle, typeValueLength, values, length);
    if (0 == oh.myHandle)
      throw new Pkcs11Exception(mySession.error(), "copyObject");
    return oh;
  }

  /**
   * Create and initialize the ObjectHandle
   *
   * @param attributes
   *   an array of attributes for the object
   * @throws Pkcs11Exception
   *   if call to createObject of the PKCS 11 interface returns an error
   */
  public void
  create(Attribute[] attributes)
      throws Pkcs11Exception
  {
    int length = 0;
    int[] typeValueLength = null;
    byte[][] values = null;
    if (null != attributes) {
      length = attributes.length;
      values = new byte[length][];
      typeValueLength =
        Pkcs11.convertAttributes(attributes, values);
    }
    myHandle = mySession.pkcs11().createObject(mySession.handle(),
      typeValueLength, values, length);
    if (0 == myHandle)
      throw new Pkcs11Exception(mySession.error(),
        "createObject");
  }

  /**
   * Destroy the handle
   *
   * @throws Pkcs11Exception if destroyObject fails
   */
  public void
  destroy()
      throws Pkcs11Exception
  {
    // The handle is cleared even when destroy fails, so this object stops referring to it either
    // way.
    int rc = mySession.pkcs11().destroyObject(mySession.handle(), myHandle);
    myHandle = 0;
    if (0 != rc)
      throw new Pkcs11Exception(rc, "destroyObject");
  }

  /**
   * Get the attribute values for the ObjectHandle
   *
   * @param attributes
   *   an array of Attribute classes
   *   to collect pkcs11 attributes or null
   * the array is initialized with the attributes
   * @throws Pkcs11Exception
   *   if a call to getAttributeValue() of the PKCS 11
   *   interface returns an error
   */
  public void
  getAttributeValue(Attribute[] attributes)
      throws Pkcs11Exception
  {
    if (null == attributes)
      return;
    int length = attributes.length;
    // Uses three ints per attribute: type, int value, byte length.
    int[] typeValueLength = new int[length * 3];
    for (int i = 0; i < length; ++i) {
      typeValueLength[i * 3] = attributes[i].type();
      typeValueLength[i * 3 + 1] = 0;
      typeValueLength[i * 3 + 2] = attributes[i].size();
      // Fixed-width attributes have a negative size and ask for no bytes; positive sizes are also
      // reset to 0 so the first call only fills in lengths.
      if (0 < typeValueLength[i * 3 + 2])
        typeValueLength[i * 3 + 2] = 0;
    }
    // first call asks only for the lengths of the values
    int rc = mySession.pkcs11().getAttributeValue(mySession.handle(),
      myHandle, typeValueLength, null, length);
    if (0 != rc)
      throw new Pkcs11Exception(rc, "getAttributeValue");
    byte[][] values = new byte[length][];
    for (int i = 0; i < length; ++i) {
      // Only attributes that report a positive length get a buffer; the others are read back as
      // ints.
      if (0 < typeValueLength[i * 3 + 2])
        values[i] = new byte[typeValueLength[i * 3 + 2]];
      else {
        typeValueLength[i * 3 + 2] = 0;
        values[i] = null;
      }
    }
    rc = mySession.pkcs11().getAttributeValue(mySession.handle(),
      myHandle, typeValueLength, values, length);
    if (0 != rc)
      throw new Pkcs11Exception(rc, "getAttributeValue");
    for (int i = 0; i < length; ++i) {
      // Attributes with bytes get setValue(); the others get the int value from slot i*3+1.
      if (null != values[i])
        attributes[i].setValue(values[i]);
      else
        attributes[i].setInt(typeValueLength[i * 3 + 1]);
    }
  }

  /**
   * @return the session this handle came from
   */
  public Session
  getSession()
  {
    return mySession;
  }

  /**
   * @return the PKCS 11 handle the ObjectHandle refers to.
   */
  public int
  handle()
  {
    return myHandle;
  }

  /**
   * Set the attribute values
   *
   * @param attributes
   *   an array of Attribute classes
   *   to collect pkcs11 attributes or null
   * @throws Pkcs11Exception
   *   if a call to setAttributeValue() of the PKCS 11
   *   interface returns an error
   */
  public void
  setAttributeValue(Attribute[] attributes)
      throws Pkcs11Exception
  {
    // A null array is sent as length 0 with null arrays.
    int length = 0;
    int[] typeValueLength = null;
    byte[][] values = null;
    if (null != attributes) {
      length = attributes.length;
      values = new byte[length][];
      typeValueLength =
        Pkcs11.convertAttributes(attributes, values);
    }
    int rc = mySession.pkcs11().setAttributeValue(mySession.handle(),
      myHandle, typeValueLength, values, length);
    if (0 != rc)
      throw new Pkcs11Exception(rc, "setAttributeValue");
  }

  /**
   * @return an ascii representation of the ObjectHandle:
   * the internal PKCS 11 handle followed by the session.
   */
  public String
  toString()
  {
    return new StringBuffer().append(myHandle).append(" ").
      append(mySession.toString()).toString();
  }
}
