package com.ixnemex.security.util;

import java.util.Date;

/**
 * AsnGeneralizedTime is an encapsulation of the ASN.1 GeneralizedTime type. 
 *
 */

public class AsnGeneralizedTime extends AsnTime
  {
  // Constructors
  public AsnGeneralizedTime()
    {
    super(24);
    }

  public AsnGeneralizedTime(DerDecode decode)
                            throws AsnException
    {
    super(24);

    decode(decode);
    }

  public AsnGeneralizedTime(Date when)
    {
    super(24, when);
    }

  }
