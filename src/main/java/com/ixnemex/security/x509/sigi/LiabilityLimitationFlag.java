/*
 * Treats a BOOLEAN as a flag whose false value is expressed by absence. decode reads an element
 * only when a BOOLEAN is next, and encode writes nothing and returns 0 when the flag is false.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

///////////////////////////////////////////////////////////////////////////////
public class LiabilityLimitationFlag extends AsnBoolean 
{
  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public LiabilityLimitationFlag() {super();}
  public LiabilityLimitationFlag(byte[] bytes) throws AsnException {super(new DerDecode(bytes));}

  /**
   * Only true is stored; false leaves the value unset, which getFlag reads as false.
   */
  public LiabilityLimitationFlag(boolean flag){if (flag) setBool(flag);}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decode(DerDecode decode) throws AsnException
  {
    if (decode.isTag(1)) // TRUE optional if false
      super.decode(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encode(DerEncode encode) throws AsnException
  {
    int length = 0;
    // getFlag treats a null or empty value, or a zero first byte, as false, so a decoded FALSE is
    // also left out here.
    if (getFlag()) length += super.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public boolean getFlag(){return(null != myValue && 0 != myValue.length && 0 != myValue[0]);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setFlag(boolean flag){if (flag) setBool(flag); else myValue = null;}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    return(getFlag() ? "true" : "false");
  }
}
