/*
 * A single byte array is the whole state: tlsDecode replaces it from the stream, tlsEncode writes
 * it back, and getSignature returns that same array.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The signature that follows the certificate body: the signature bytes with a two byte length.
 */
public class WtlsSignature extends WtlsObject {

   private byte[] mySignature;

   public WtlsSignature() {

   }

   public byte[] getSignature() {

      return this.mySignature;
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      // The array is null until the first decode, and each decode replaces it.
      this.mySignature = WtlsUtil.readUInt16Array(theInputStream);
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      WtlsUtil.writeUInt16Array(theOutputStream, this.mySignature);
   }

   public String toString() {

      return "Signature: " + WtlsUtil.toString(this.mySignature) + "\n";
   }
}
