/*
 * Holds a set of certificate kinds as a bit string built on AsnBitString, where the int constants
 * fix the bit positions 0 to 9 and a parallel array of short names lets callers set bits by name
 * and print the set bits as names.
 */
package com.ixnemex.security.set;

import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/** Named bit string describing the kinds of certificates.
*
* CertificateType ::= BIT STRING {theCard(0),theMer(1),thePgwy(2),theCca(3),theMca(4),thePca(5),theGca(6),theBca(7),theRca(8),theAcq(9)} 
*
* The bit names used by setTypes and toString are listed in theTypes.
*/
public class CertificateType extends AsnBitString {

   public static final int theCard = 0;
   public static final int theMer = 1;
   public static final int thePgwy = 2;
   public static final int theCca = 3;
   public static final int theMca = 4;
   public static final int thePca = 5;
   public static final int theGca = 6;
   public static final int theBca = 7;
   public static final int theRca = 8;
   public static final int theAcq = 9;

   /**
    * Index i holds the name for bit i, so this order must match the constants; for example thePgwy
    * is 2 and theTypes[2] is "pgwy".
    */
   protected static final String[] theTypes = {"card", "mer", "pgwy", "cca", "mca", "pca", "gca", "bca", "rca", "acq"};

   public CertificateType(String[] types) {
      setNamedBits(theTypes, types);
   }

   public CertificateType() { 
   }

   public CertificateType(boolean[] src) {
      super(src);
   } 

   public CertificateType(byte[] raw) throws AsnException {
      decode(new DerDecode(raw));
   } 

   public void setTypes(String[] types) {
      setNamedBits(theTypes, types);
   }

   public String toString() {
      return toNames(theTypes);
   } 

}
