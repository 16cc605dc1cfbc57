package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Name;

/**
 * Implements <b>IssuerAndSerialNumber</b> type described in
 * RFC 2315.
 */
public 
class IssuerAndSerialNumber extends AsnObject {

  public IssuerAndSerialNumber () {
    super (Asn.theTagSequence);
  }


  /**
   * Construct a new object by decoding raw bytes
   * @param bytes  The decoder holding the raw bytes to be decoded.
   */
  public IssuerAndSerialNumber (DerDecode bytes)
  throws AsnException
  {
    super (Asn.theTagSequence);
    decode(bytes);
  }

  /**
   * Construct an object from the given issuer and serial number.
   */
  public IssuerAndSerialNumber(Name issuer, AsnInteger serial)
  {
    super(Asn.theTagSequence);
    // Both values are stored as given, and encodeInner needs both to be non-null.
    mySerialNumber = serial;
    myIssuer = issuer;
  }


public
void decodeInner (DerDecode dec)
throws AsnException
{
  // The issuer is read before the serial number, matching the SEQUENCE order.
  myIssuer = new Name(dec);
  mySerialNumber = new AsnInteger(dec);
}


public int encodeInner (DerEncode out) throws AsnException {
  // The issuer is written from its already encoded bytes, so its encoding is reused as it stands.
  byte[] issuer = myIssuer.getEncoded();
  return out.putEncoded(issuer, 0, issuer.length) + mySerialNumber.encode(out);
}



// = = Accessors

public Name getIssuer() {return myIssuer;}
public AsnInteger getSerialNumber() {return mySerialNumber;}



// = = Modifiers

public void setIssuer(Name name) {myIssuer = name;}
public void setSerialNumber(AsnInteger serialNumber) {mySerialNumber = serialNumber;}


/**
 * Uses the toString of both fields, printing "null" for any that is unset.
 */
public String toString() {
  return myIssuer + ", " + mySerialNumber;
}
  
  //  == Instance fields
  protected Name myIssuer; // X509 Name
  protected AsnInteger mySerialNumber;


}
