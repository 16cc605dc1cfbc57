package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.sigi.MonetaryLimit;

/**
 * The ETSI limit value of a qualified certificate: amount times ten to the power exponent. It has
 * the fields and syntax of MonetaryLimit.
 * <pre>
 * MonetaryValue ::= SEQUENCE {
 *     currency    Iso4217CurrencyCode,
 *     amount      INTEGER,
 *     exponent    INTEGER }
 * </pre>
 */
public class MonetaryValue extends MonetaryLimit
{
  /**
   * The limit is amount times ten to the exponent: amount 5 and exponent 3 give 5000 in the
   * currency.
   */
  public MonetaryValue() {super();}
  public MonetaryValue(byte[] bytes) throws AsnException {super(bytes);}
  /**
   * Constructs empty first and then decodes from the shared decoder.
   */
  public MonetaryValue(DerDecode decode) throws AsnException {super(); decode(decode);}
}
