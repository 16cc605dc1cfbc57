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
    // The element class is resolved on first use and then cached for later instances.
    super(procurationItemClass == null ? (procurationItemClass = classForName("com.ixnemex.security.x509.sigi.ProcurationItem")) :
          procurationItemClass, Asn.theTagSequence);
  }
  public Procurations(byte[] bytes) throws AsnException 
  {
    super(procurationItemClass == null ? (procurationItemClass = classForName("com.ixnemex.security.x509.sigi.ProcurationItem")) :
          procurationItemClass, Asn.theTagSequence);
    // Decodes at once, and bad input raises AsnException.
    decode(new DerDecode(bytes));
  }
  public Procurations(ProcurationItem[] procurations) 
  {
    // Wraps the given items with the same element tag the decoding constructors use.
    super(procurations, Asn.theTagSequence);
  }

  private static Class procurationItemClass = null;
  static Class classForName(String name) 
  {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
