package com.ixnemex.security.pkcs7;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.x509.Attribute;

/**
 * This class implements the Message Digest attribute to be used as
 * an elmement in the <tt>SignerInfo.authenticatedAttributes</tt> field.
 * @see SignerInfo
 */
public 
class MessageDigestAttribute extends Attribute {

  /**
   * Construct a new empty object.
   */
  public MessageDigestAttribute () {
    // The attribute type is always PKCS #9 messageDigest, so only the value needs setting.
    super(Pkcs9.theMessageDigest);
  }


  /**
   * Get the contents of the messageDigest attribute.
   * @return The message digest.
   * @see #setDigest
   */
  public AsnOctetString getDigest () {
    // The cast fails with ClassCastException if the stored single value is not an octet string.
    return (AsnOctetString)getSingleValue();
  }


  /**
   * Set the contents of the message digest attribute.
   * @param digest The digest being set.
   * @see #getDigest
   */
  public void setDigest (AsnOctetString digest) {
    setSingleValue (digest);
  }

}
