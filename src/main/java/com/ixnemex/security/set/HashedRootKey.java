/*
 * Names a root key by a digest, stored as a DigestedData thumbprint inside a SEQUENCE tag.
 * Decoding fills the thumbprint through decodeInner and encodeInner writes it back; setDigest
 * builds it from a raw digest, and getDigest reads the digest out again.
 */
package com.ixnemex.security.set;

import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.pkcs7.DigestedData;
import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

/** Used by certificates issued anywhere in the Set hierachy to identify the Brand Root associated with the certificate.
*
* HashedRootKey ::= DigestedData[ContentType=rootKeyThumb]
*
* The DigestedData includes the digest algorithm (SHA-1).
*
*/
public class HashedRootKey extends AsnObject {
   /**
    * Null until setDigest or a decode runs; call one of them before getDigest or encoding, as only
    * toString allows null.
    */
   protected DigestedData myThumbPrint;

   protected static final AlgorithmId theAlgorithmId = new AlgorithmId(Oid.theSha1);
   /**
    * Shared by every setDigest call: SHA-1 as the algorithm, and the root-key-thumb type with no
    * content.
    */
   protected static final ContentInfo theContentInfo = new ContentInfo(Set.theRootKeyThumb, null);

   public HashedRootKey() { 
      super(Asn.theTagSequence);
   }

   public HashedRootKey(byte[] raw) throws AsnException {
      super(Asn.theTagSequence);
      decode(new DerDecode(raw));
   }
   
   public void decodeInner(DerDecode der) throws AsnException {
      myThumbPrint = new DigestedData(der);
   }
    
   public int encodeInner(DerEncode der) throws AsnException {
      return myThumbPrint.encode(der);
   }
    
   public byte[] getDigest() {
      return myThumbPrint.getDigest();
   }

   public void setDigest(byte[] digest) {
      myThumbPrint = new DigestedData(theAlgorithmId, theContentInfo, digest);
   }

   public String toString() {
      return null == myThumbPrint? "" : myThumbPrint.toString();
   } 

}
