/*
 * Encodes one procuration as a DER SEQUENCE of an optional PrintableString country, a second
 * optional string for the type of substitution, and a required SigningFor element. Decoding
 * decides from the next tag whether each optional field is present and always reads SigningFor
 * last. Encoding writes the non-null fields in the same order. The string setters map null to an
 * absent field, which is why the constructor goes through them.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

///////////////////////////////////////////////////////////////////////////////
public class ProcurationItem extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected AsnPrintableString myCountry;
  protected AsnString myTypeOfSubstitution;
  protected SigningFor mySigningFor;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public ProcurationItem() {super(Asn.theTagSequence);}
  public ProcurationItem(DerDecode decode) throws AsnException {super(Asn.theTagSequence); decode(decode);}
  public ProcurationItem(String country, String type, SigningFor signing) 
  {
    super(Asn.theTagSequence);
    setCountry(country); 
    setTypeOfSubstitution(type); 
    // Stored as given, so the caller and this item share the same SigningFor object.
    mySigningFor = signing;
  }

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    // Universal tag 19 is PrintableString; any other first tag means the country is absent.
    if (decode.isTag(19))
      myCountry = new AsnPrintableString(decode);
    
    // Tag values up to 30 cover the universal types, so any universal string is read as the
    // substitution type. Larger values, such as context tags, fall through to SigningFor.
    if (decode.tag() <= 30)
      myTypeOfSubstitution = new AsnString(decode);
    mySigningFor = new SigningFor(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    if (null != myCountry) length += myCountry.encode(encode);
    if (null != myTypeOfSubstitution) length += myTypeOfSubstitution.encode(encode);
    // SigningFor is written unconditionally and must be set before encoding.
    length += mySigningFor.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public String getCountry(){return(null != myCountry ? myCountry.getString() : null);}
  public SigningFor getSigningFor(){return(mySigningFor);}
  public String getTypeOfSubstitution(){return(null != myTypeOfSubstitution ? myTypeOfSubstitution.getString() : null);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setCountry(String country){myCountry = null != country ? new AsnPrintableString(country) : null;}
  public void setSigningFor(SigningFor signing){mySigningFor = signing;}
  public void setTypeOfSubstitution(String type){myTypeOfSubstitution = null != type ? new AsnString(type) : null;}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("country=").append(myCountry);
    buffer.append(", typeOfSubstitution=").append(myTypeOfSubstitution);
    buffer.append(", signingFor=").append(mySigningFor);
    return(buffer.toString());
  }
}
