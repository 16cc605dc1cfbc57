package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The key parameters: an index, and for index 0 an explicit parameter set with a two byte length.
 * The parameter set is kept as its raw bytes.
 */
public class WtlsParameterSpecifier extends WtlsObject {

   /**
    * The only index whose parameter set is carried in the encoding.
    */
   public static final byte theExplicit = 0x00;

   private byte myParameterIndex;

   private byte[] myParameterSet;

   public WtlsParameterSpecifier() {

   }

   public void setParameterIndex(byte theParameterIndex) {

      this.myParameterIndex = theParameterIndex;
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      this.myParameterIndex = (byte) WtlsUtil.readUInt8(theInputStream);
      // Any other index names a known parameter set and carries no body.
      if (WtlsParameterSpecifier.theExplicit == this.myParameterIndex) {
         // The set is read only for index 0. For other indexes it is neither written nor shown.
         this.myParameterSet = WtlsUtil.readUInt16Array(theInputStream);
      }
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      WtlsUtil.writeUInt8(theOutputStream, this.myParameterIndex);
      // Must mirror tlsDecode: the set is written only for the explicit index, so a set held with
      // another index is not written.
      if (WtlsParameterSpecifier.theExplicit == this.myParameterIndex) {
         WtlsUtil.writeUInt16Array(theOutputStream, this.myParameterSet);
      }
   }

   public String toString() {

      StringBuffer theBuf = new StringBuffer();
      theBuf.append("Parameter Index: ");
      // Masked so that indexes above 127 print unsigned: 0x80 prints as 128, not -128.
      theBuf.append(this.myParameterIndex & 0xff);
      theBuf.append("\n");
      if (WtlsParameterSpecifier.theExplicit == this.myParameterIndex) {
         theBuf.append("Parameter Set: ");
         theBuf.append(WtlsUtil.toString(this.myParameterSet));
         theBuf.append("\n");
      }
      return theBuf.toString();
   }
}
