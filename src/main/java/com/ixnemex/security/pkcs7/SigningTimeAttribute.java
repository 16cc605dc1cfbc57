package com.ixnemex.security.pkcs7;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.x509.Attribute;

import java.util.Date;

/**
 * This class implements the Signing Time attribute to be used as
 * an elmement in the <tt>SignerInfo.authenticatedAttributes</tt> field.
 * @see SignerInfo
 */
public 
class SigningTimeAttribute extends Attribute {

  /**
   * Construct a new object holding the current time.
   */
  public SigningTimeAttribute () {
    super(Pkcs9.theSigningTime);
    // The time is taken once, at construction, not at encoding. Build the attribute just before
    // signing.
    setSingleValue (AsnTime.getPkixTime (new Date ()));
  }

}
