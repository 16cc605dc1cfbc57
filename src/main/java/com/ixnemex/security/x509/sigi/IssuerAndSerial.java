/*
 * Pairs a GeneralNames issuer with an AsnInteger serial number inside a DER SEQUENCE. Both fields
 * are required and are read and written in the same fixed order, issuer first. The constructor and
 * setters store the objects they are given.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.GeneralNames;

///////////////////////////////////////////////////////////////////////////////
public class IssuerAndSerial extends AsnObject 
{
  ///////////////////////////////////////////////////////////////////////////
  // Members
  protected GeneralNames myIssuer;
  protected AsnInteger mySerial;

  ///////////////////////////////////////////////////////////////////////////
  // Constructors
  public IssuerAndSerial() {super(Asn.theTagSequence);}
  public IssuerAndSerial(DerDecode decode) throws AsnException {super(Asn.theTagSequence); decode(decode);}
  public IssuerAndSerial(GeneralNames issuer, AsnInteger serial) {super(Asn.theTagSequence); myIssuer = issuer; mySerial = serial;}

  ///////////////////////////////////////////////////////////////////////////
  // decoding 
  public void decodeInner(DerDecode decode) throws AsnException
  {
    // There are no tag checks here: the first element is always parsed as the issuer and the next
    // as the serial.
    myIssuer = new GeneralNames(decode);
    mySerial = new AsnInteger(decode);
  }

  ///////////////////////////////////////////////////////////////////////////
  // encoding
  public int encodeInner(DerEncode encode) throws AsnException
  {
    int length = 0;
    // Both fields are dereferenced without null checks, so an instance from the no-argument
    // constructor needs both setters called before encoding.
    length += myIssuer.encode(encode);
    length += mySerial.encode(encode);
    return(length);
  }

  ///////////////////////////////////////////////////////////////////////////
  // getters
  public GeneralNames getIssuer(){return(myIssuer);}
  public AsnInteger getSerial(){return(mySerial);}
  
  ///////////////////////////////////////////////////////////////////////////
  // setters
  public void setIssuer(GeneralNames issuer){myIssuer = issuer;}
  public void setSerial(AsnInteger serial){mySerial = serial;}
  
  ///////////////////////////////////////////////////////////////////////////
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // Each field prints through its own toString, and an unset field appears as null.
    buffer.append("issuer=").append(myIssuer).append(", serial=").append(mySerial);
    return(buffer.toString());
  }
}
