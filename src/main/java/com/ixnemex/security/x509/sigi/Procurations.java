/*
 * A sequence-tagged array of ProcurationItem elements that can be built empty, decoded from DER
 * bytes, or wrapped around a given array.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

///////////////////////////////////////////////////////////////////////////////
public class Procurations extends AsnArray 
{
  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public Procurations() 
  {
    super(ProcurationItem.class, Asn.theTagSequence);
  }
  public Procurations(byte[] bytes) throws AsnException 
  {
    super(ProcurationItem.class, Asn.theTagSequence);
    decode(new DerDecode(bytes));
  }
  public Procurations(ProcurationItem[] procurations) 
  {
    super(procurations, Asn.theTagSequence);
  }
}
