package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * The ETSI limit value of a qualified certificate: amount times ten to the power exponent.
 * <pre>
 * MonetaryValue ::= SEQUENCE {
 *     currency    Iso4217CurrencyCode,   -- PrintableString (SIZE 3) or INTEGER (1..999)
 *     amount      INTEGER,
 *     exponent    INTEGER }
 * </pre>
 */
public class MonetaryValue extends AsnObject
{
  protected AsnObject myCurrency;
  protected AsnEnumInteger myAmount;
  protected AsnEnumInteger myExponent;

  public MonetaryValue() {super(268435472);}
  public MonetaryValue(byte[] bytes) throws AsnException {super(268435472); decode(new DerDecode(bytes));}
  public MonetaryValue(DerDecode decode) throws AsnException {super(268435472); decode(decode);}

  public void decodeInner(DerDecode decode) throws AsnException
  {
    // The currency is the alphabetic code, or the numeric one when an INTEGER comes first.
    if (decode.isTag(2))
      myCurrency = new AsnEnumInteger(decode);
    else
      myCurrency = new AsnPrintableString(decode);
    myAmount = new AsnEnumInteger(decode);
    myExponent = new AsnEnumInteger(decode);
  }

  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    length += myCurrency.encode(encode);
    length += myAmount.encode(encode);
    length += myExponent.encode(encode);
    return(length);
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("currency=").append(myCurrency);
    buffer.append(", amount=").append(myAmount);
    buffer.append(", exponent=").append(myExponent);
    return(buffer.toString());
  }
}
