/*
 * Holds the public key of a WTLS certificate and reads or writes it in the wire form chosen by a
 * type byte. tlsDecode and tlsEncode branch on that byte: RSA keys are handed to a
 * WtlsRsaPublicKey, and the two elliptic curve types keep the point as raw bytes. getEncoded runs
 * tlsEncode into a byte buffer, so setType must come first and the field for that type must
 * already be filled.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;

/**
 * The certificate's public key. Its form follows the public key type, which the certificate body
 * sets before decoding: an RSA key, or an elliptic curve point with a one byte length.
 */
public class WtlsPublicKey extends WtlsObject implements PublicKey {

   public static final byte theRsa = 0x02;

   public static final byte theEcdh = 0x03;

   public static final byte theEcdsa = 0x04;

   /**
    * Zero until setType is called, which matches none of the three constants, so decoding and
    * encoding then throw.
    */
   private byte myType;

   private WtlsRsaPublicKey myRsaKey;

   private byte[] myEcPoint;

   public WtlsPublicKey() {

   }

   public String getAlgorithm() {

      // Every type other than RSA reports "EC", including an unset one.
      return WtlsPublicKey.theRsa == this.myType ? "RSA" : "EC";
   }

   /**
    * The WTLS encoding, as tlsEncode writes it.
    */
   public byte[] getEncoded() {

      ByteArrayOutputStream theOs = new ByteArrayOutputStream();
      // A ByteArrayOutputStream does not fail on writes, so an IOException here comes from the
      // encoding itself, such as an unknown type, and then null is returned.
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

   /**
    * Null unless the key type is RSA.
    */
   public WtlsRsaPublicKey getRsaKey() {

      return this.myRsaKey;
   }

   public void setType(byte theType) {

      this.myType = theType;
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      if (WtlsPublicKey.theRsa == this.myType) {
         // Each decode builds a new RSA key object rather than reusing the previous one.
         this.myRsaKey = new WtlsRsaPublicKey();
         this.myRsaKey.tlsDecode(theInputStream);
      } else if (WtlsPublicKey.theEcdh == this.myType || WtlsPublicKey.theEcdsa == this.myType) {
         this.myEcPoint = WtlsUtil.readUInt8Array(theInputStream);
      } else {
         throw new IOException("Unknown WTLS public key type " + (this.myType & 0xff));
      }
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      if (WtlsPublicKey.theRsa == this.myType) {
         // myRsaKey is set only by tlsDecode, so an RSA key must have been decoded before it can
         // be encoded.
         this.myRsaKey.tlsEncode(theOutputStream);
      } else if (WtlsPublicKey.theEcdh == this.myType || WtlsPublicKey.theEcdsa == this.myType) {
         WtlsUtil.writeUInt8Array(theOutputStream, this.myEcPoint);
      } else {
         throw new IOException("Unknown WTLS public key type " + (this.myType & 0xff));
      }
   }

   public String toString() {

      if (WtlsPublicKey.theRsa == this.myType) {
         // Before any decode there is no RSA key object, and only the algorithm name is printed.
         return null != this.myRsaKey ? this.myRsaKey.toString() : "RSA";
      }
      // Reached for ECDH, ECDSA and any other type alike.
      return "EC point " + WtlsUtil.toString(this.myEcPoint);
   }
}
