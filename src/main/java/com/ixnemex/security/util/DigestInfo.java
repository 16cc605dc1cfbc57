/*
 * Holds an ASN.1 SEQUENCE of an algorithm identifier followed by a digest octet string, tag
 * 0x10000010 being SEQUENCE with the constructed bit in DerDecode's tag layout. decodeInner reads
 * the two fields in that order from a DerDecode, and encodeInner writes them in the same order and
 * returns the total byte count.
 */
package com.ixnemex.security.util;

import com.ixnemex.security.x509.AlgorithmId;

public class DigestInfo extends AsnObject
{
  protected AlgorithmId myAlgId;
  protected AsnOctetString myDigest;
  
  public DigestInfo ()
  {
    super (0x10000010);
  }
  
  public DigestInfo (final DerDecode der) throws AsnException
  {
    super (0x10000010);
    decode (der);
  }
  
  public DigestInfo (final AlgorithmId alg, final AsnOctetString digest)
  {
    super (0x10000010);
    myAlgId = alg;
    myDigest = digest;
  }
  
  public void decodeInner (final DerDecode der) throws AsnException
  {
    myAlgId = new AlgorithmId (der);
    myDigest = new AsnOctetString (der);
  }
  
  public int encodeInner (final DerEncode der) throws AsnException
  {
    return myAlgId.encode (der)
      +   myDigest.encode (der);
  }
  
  public AlgorithmId getAlgorithm ()
  {
    return myAlgId;
  }
  
  public AsnOctetString getDigest ()
  {
    return myDigest;
  }

  public void setAlgorithm (final AlgorithmId alg)
  {
    myAlgId = alg;
  }

  public void setDigest (final AsnOctetString digest)
  {
    myDigest = digest;
  }

  public String toString ()
  {
    // Empty until an algorithm has been set or decoded.
    return null == myAlgId ? "" : myAlgId.toString () + ", " + myDigest.toString ();
  }
}
