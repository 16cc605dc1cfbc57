/*
 * Holds an RSA public key as the two length-prefixed byte strings of a WTLS certificate and serves
 * it through the JCA RSAPublicKey interface. tlsDecode fills the exponent and then the modulus,
 * and tlsEncode writes them back in that same order. getEncoded wraps tlsEncode, so the encoded
 * form is the WTLS one.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

/**
 * An RSA public key in the WTLS form: the exponent and then the modulus, each as unsigned bytes
 * with a two byte length.
 */
public class WtlsRsaPublicKey extends WtlsObject implements RSAPublicKey {

   private byte[] myExponent;

   private byte[] myModulus;

   public WtlsRsaPublicKey() {

   }

   public String getAlgorithm() {

      return "RSA";
   }

   /**
    * The WTLS encoding, as tlsEncode writes it.
    */
   public byte[] getEncoded() {

      ByteArrayOutputStream theOs = new ByteArrayOutputStream();
      try {
         this.tlsEncode(theOs);
      } catch (IOException e) {
         return null;
      }
      return theOs.toByteArray();
   }

   public String getFormat() {

      return "WTLS";
   }

   public BigInteger getModulus() {

      // Signum 1 reads the bytes as an unsigned big-endian number, so a leading byte of 0x80 or
      // more stays positive. For example, bytes 0x01 0x00 0x01 give 65537.
      return new BigInteger(1, this.myModulus);
   }

   public BigInteger getPublicExponent() {

      return new BigInteger(1, this.myExponent);
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      // The order is fixed on the wire: exponent first, then modulus.
      this.myExponent = WtlsUtil.readUInt16Array(theInputStream);
      this.myModulus = WtlsUtil.readUInt16Array(theInputStream);
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      WtlsUtil.writeUInt16Array(theOutputStream, this.myExponent);
      WtlsUtil.writeUInt16Array(theOutputStream, this.myModulus);
   }

   public String toString() {

      // The exponent is printed in decimal and the modulus in hexadecimal.
      return "RSA exponent " + getPublicExponent() + ", modulus " + getModulus().toString(16);
   }
}
