/*
 * Wraps a GeneralizedTime value under its own type, adding only constructors: empty, decoded from
 * DER bytes, or built from a Date.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnGeneralizedTime;
import com.ixnemex.security.util.DerDecode;

import java.util.Date;

///////////////////////////////////////////////////////////////////////////////
public class DateOfCertGen extends AsnGeneralizedTime
{
  public DateOfCertGen(){super();}
  public DateOfCertGen(byte[] bytes) throws AsnException {super(new DerDecode(bytes));}

  public DateOfCertGen(Date date){super(date);}
}
