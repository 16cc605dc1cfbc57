/*
 * Encodes a monetary limit as a DER SEQUENCE of a PrintableString currency followed by two
 * enumerated integers, amount and exponent. All three are required and are decoded and encoded in
 * that fixed order with no tag checks. The getters unwrap the ASN.1 objects and fall back to null
 * or 0 when a field is unset. The setters replace a field with a new wrapper.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

///////////////////////////////////////////////////////////////////////////////
public class MonetaryLimit extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected AsnPrintableString myCurrency;
  protected AsnEnumInteger myAmount;
  protected AsnEnumInteger myExponent;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public MonetaryLimit() {super(Asn.theTagSequence);}
  public MonetaryLimit(byte[] bytes) throws AsnException {super(Asn.theTagSequence); decode(new DerDecode(bytes));}
  /**
   * Sets all three fields, so an instance built here can be encoded directly, unlike one from the
   * no-argument constructor.
   */
  public MonetaryLimit(String currency, int amount, int exponent){super(Asn.theTagSequence);setCurrency(currency); setAmount(amount); setExponent(exponent);}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    myCurrency = new AsnPrintableString(decode);
    myAmount = new AsnEnumInteger(decode);
    myExponent = new AsnEnumInteger(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    // Every field is dereferenced without a null check, so all three must be set before encoding.
    length += myCurrency.encode(encode);
    length += myAmount.encode(encode);
    length += myExponent.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public int getAmount(){return(null != myAmount ? myAmount.getInt() : 0);}
  public String getCurrency(){return(null != myCurrency ? myCurrency.getString() : null);}
  /**
   * An unset exponent reads as 0, the same as an exponent decoded as zero.
   */
  public int getExponent(){return(null != myExponent ? myExponent.getInt() : 0);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setAmount(int amount){myAmount = new AsnEnumInteger(amount);}
  public void setCurrency(String currency){myCurrency = new AsnPrintableString(currency);}
  public void setExponent(int exponent){myExponent = new AsnEnumInteger(exponent);}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("currency=").append(myCurrency);
    buffer.append(", amount=").append(myAmount);
    buffer.append(", exponent=").append(myExponent);
    return(buffer.toString());
  }
}
