package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.util.Vector;

/**
 * This class implements the <b>EnvelopedData</b> type from <tt>RFC</tt> 
 * 2315. while all data fields can be decoded from
 * one EnvelopedDataAsn, the added methods of EnvelopedData
 * are not accessible.
 */
public 
class EnvelopedDataAsn extends AsnObject {


  /**
   * Construct a new empty object.
   */
  public EnvelopedDataAsn () {
    super (Asn.theTagSequence);
  }


  /**
   * Construct a new EnvelopedDataAsn object by decoding it.
   * @param bytes  The decoder holding the raw bytes to be decoded.
   */
  public EnvelopedDataAsn (DerDecode bytes)
  throws AsnException
  {
    super (Asn.theTagSequence);
    decode(bytes);
  }


  /**
   * Only version 0 is accepted when decoding and written when encoding.
   */
  protected static final int theVersion = 0;
  
  // EnvelopedDataAsn ::= SEQUENCE {
  //    version Version,
  //    recipientInfos RecipientInfos,                SET OF; at least 1
  //    encryptedContentInfo EncryptedContentInfo
  protected AsnEnumInteger myVersion;
  protected AsnArray myRecipients;                    // RecipientInfo objects
  protected EncryptedContentInfo myEncrypted;




public
void decodeInner (DerDecode dec)
throws AsnException
{
  // Any other version stops decoding before the recipients are read.
  myVersion = new AsnEnumInteger(dec);
  if( theVersion != myVersion.getInt() )
    throw new AsnException("Unsupported version of EnvelopedData: "+myVersion.toString());
  // Recipients are read as a SET whose elements are decoded as RecipientInfo.
  myRecipients = new AsnArray(dec,
    RecipientInfo.class,
    Asn.theTagSet);
  myEncrypted = new EncryptedContentInfo(dec);
  
}


/**
 * Requires the recipients and the encrypted content to be set. The version alone gets a default.
 */
public int encodeInner (DerEncode encoder) throws AsnException {
  // An envelope built in code has no decoded version, so version 0 is supplied here.
  if(null == myVersion) myVersion = new AsnEnumInteger(theVersion);
  return
    myVersion.encode(encoder) +
    myRecipients.encode(encoder) +
    myEncrypted.encode(encoder);
}



public EncryptedContentInfo getEncryptedContentInfo() {return myEncrypted;}

/**
 * Return the number of recipients of this message.
 */
public int getRecipientCount() { return (null != myRecipients) ? myRecipients.size() : 0;}


/**
 * Return the collection of RecipientInfo elements of this message.
 */
public Vector getRecipients() {return (null == myRecipients) ? null : myRecipients.getVector();}


/**
 * Return the version of the EnvelopedData syntax.
 */
public int getVersion() { return (null == myVersion) ? theVersion : myVersion.getInt();}


public void setEncryptedContentInfo(EncryptedContentInfo info) { myEncrypted = info;}

/**
 * Replaces any existing recipients and tags the new list as a SET.
 */
public void setRecipients(Vector recipients) {
  myRecipients = new AsnArray(recipients, Asn.theTagSet);
}


public String toString() {
  return "Version: " + String.valueOf(myVersion) +
         "\nRecipients: " + String.valueOf(myRecipients) +
         "\nEncrypted: " + String.valueOf(myEncrypted);
}


}
