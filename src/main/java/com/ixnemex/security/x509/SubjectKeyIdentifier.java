/*
 * Represents a subject key identifier as a plain octet string and adds nothing of its own: the
 * constructors forward to AsnOctetString with no argument, a byte buffer or a DerDecode.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;

public class SubjectKeyIdentifier
    extends AsnOctetString
{
  // Construct a SubjectKeyIdentifier
  public SubjectKeyIdentifier()
  {
  }

  // Construct a SubjectKeyIdentifier
  public SubjectKeyIdentifier(byte[] buffer)
  {
    super(buffer);
  }

  // Construct a SubjectKeyIdentifier
  public SubjectKeyIdentifier(DerDecode decoder)
      throws AsnException
  {
    super(decoder);
  }
}
