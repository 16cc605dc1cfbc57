package com.ixnemex.security.pkcs7;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.x509.Attribute;

/**
 * This class implements the Content Type attribute to be used as
 * an element in the <tt>SignerInfo.authenticatedAttributes</tt> field.
 * @see SignerInfo
 */
public 
class ContentTypeAttribute extends Attribute {

  /**
   * Construct a new empty object.
   */
  public ContentTypeAttribute () {
    super(Pkcs9.theContentType);
  }


  /**
   * Set the contents of the content type attribute.
   * @param contentType The type of the signed content.
   */
  public void setContentType (AsnObjectIdentifier contentType) {
    // Stores the identifier as the attribute's single value. It names the type of the content that
    // is being signed.
    setSingleValue (contentType);
  }

}
