/*
 * Encodes a SEQUENCE of an optional BOOLEAN full-age flag and a required PrintableString country.
 * TRUE is the default and is stored as a null flag, so only FALSE is ever written. getFullAge maps
 * a missing flag back to true.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnBoolean;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

///////////////////////////////////////////////////////////////////////////////
public class FullAgeAtCountry extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected AsnBoolean myFullAge;
  protected AsnPrintableString myCountry;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public FullAgeAtCountry() {super(Asn.theTagSequence);}
  public FullAgeAtCountry(DerDecode decode) throws AsnException {super(Asn.theTagSequence); decode(decode);}
  public FullAgeAtCountry(boolean fullAge, String country) {super(Asn.theTagSequence); setFullAge(fullAge);setCountry(country);}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    // Universal tag 1 is BOOLEAN; when it is not next, the first element is taken as the country.
    if (decode.isTag(1)) // optional TRUE
      myFullAge = new AsnBoolean(decode);
    myCountry = new AsnPrintableString(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    // A decoded explicit TRUE is kept but skipped here; for example, reading TRUE and a country,
    // then re-encoding, writes only the country.
    if (null != myFullAge && !myFullAge.getBool()) length += myFullAge.encode(encode);
    // The country is written unconditionally, so it must be set before encoding an instance built
    // with the no-argument constructor.
    length += myCountry.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public String getCountry(){return(null != myCountry ? myCountry.getString() : null);}
  public boolean getFullAge(){return(null != myFullAge ? myFullAge.getBool() : true);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setCountry(String country){myCountry = new AsnPrintableString(country);}
  /**
   * Storing null for true keeps the default out of the encoding.
   */
  public void setFullAge(boolean full){myFullAge = full ? null : new AsnBoolean(false);}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("FullAge=").append(getFullAge()).append(", Country=").append(myCountry);
    return(buffer.toString());
  }
}
