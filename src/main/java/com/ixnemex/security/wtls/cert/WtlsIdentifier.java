/*
 * Represents a WTLS identifier: a one-byte type followed by a payload whose layout depends on that
 * type. Text identifiers carry a 2-byte character set and a 1-byte length-prefixed name; X.509
 * names, binary data and SHA key hashes carry a 1-byte length-prefixed byte array; a null
 * identifier is the type byte alone. Decoding fills only the field that matches the type, and
 * encoding writes the type byte and then that same field back, so the other fields never reach the
 * wire.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.wapsignedcontent.WtlsUtil;
import com.ixnemex.security.x509.Name;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WtlsIdentifier extends WtlsObject {

   public static final byte theNull = 0x00;

   public static final byte theText = 0x01;

   public static final byte theBinary = 0x02;

   /**
    * Negative because the type is narrowed to byte after an unsigned read: 255 becomes -1 and 254
    * becomes -2, so these compare equal to the decoded type.
    */
   public static final byte theKeyHashSha = -0x02;

   public static final byte theX509Name = -0x01;

   private byte myIdentifierType;

   private byte[] myDn;

   private int myCharacterSet = 4;

   private String myName;

   private byte[] myKeyHashSha;

   private byte[] myBinary;

   public WtlsIdentifier() {

   }

   public byte[] getBinary() {

      return this.myBinary;
   }

   public byte[] getDn() {

      return this.myDn;
   }

   public byte getIdentifierType() {

      return this.myIdentifierType;
   }

   public byte[] getKeyHashSha() {

      return this.myKeyHashSha;
   }

   public String getName() {

      return this.myName;
   }

   public void setBinary(byte[] theBinary) {

      this.myBinary = theBinary;
   }

   public void setDn(byte[] theDn) {

      this.myDn = theDn;
   }

   public void setIdentifierType(byte theIdentifierType) {

      this.myIdentifierType = theIdentifierType;
   }

   public void setKeyHashSha(byte[] theKeyHashSha) {

      this.myKeyHashSha = theKeyHashSha;
   }

   public void setName(String theName) {

      this.myName = theName;
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      // A type with no matching branch, including theNull, reads nothing beyond this byte and
      // leaves the payload fields as they were.
      this.myIdentifierType = (byte) WtlsUtil.readUInt8(theInputStream);
      if (WtlsIdentifier.theText == this.myIdentifierType) {
         this.myCharacterSet = WtlsUtil.readUInt16(theInputStream);
         byte[] theName = WtlsUtil.readUInt8Array(theInputStream);
         // Read byte for byte as ISO-8859-1 (character set 4); tlsEncode writes the same bytes
         // and the character set decoded.
         this.myName = new String(theName, "ISO-8859-1");
         return;
      }

      if (WtlsIdentifier.theX509Name == this.myIdentifierType) {
         this.myDn = WtlsUtil.readUInt8Array(theInputStream);
         return;
      }

      if (WtlsIdentifier.theBinary == this.myIdentifierType) {
         this.myBinary = WtlsUtil.readUInt8Array(theInputStream);
         return;
      }

      if (WtlsIdentifier.theKeyHashSha == this.myIdentifierType) {
         this.myKeyHashSha = WtlsUtil.readUInt8Array(theInputStream);
         return;
      }
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      WtlsUtil.writeUInt8(theOutputStream, this.myIdentifierType);
      if (WtlsIdentifier.theText == this.myIdentifierType) {
         // character set 4 unless another was decoded
         WtlsUtil.writeUInt16(theOutputStream, this.myCharacterSet);
         ByteArrayOutputStream theTempStream = new ByteArrayOutputStream();
         DataOutputStream theDataOutputStream = new DataOutputStream(theTempStream);
         // writeBytes keeps only the low byte of each char, so a name from tlsDecode comes out as
         // the same bytes it was read from; the buffer then gets a 1-byte length prefix, which
         // keeps only the low 8 bits of a length over 255.
         theDataOutputStream.writeBytes(this.myName);
         WtlsUtil.writeUInt8Array(theOutputStream, theTempStream.toByteArray());
         return;
      }

      if (WtlsIdentifier.theX509Name == this.myIdentifierType) {
         // A null or empty array is written as a zero length with no bytes.
         WtlsUtil.writeUInt8Array(theOutputStream, this.myDn);
         return;
      }

      if (WtlsIdentifier.theBinary == this.myIdentifierType) {
         WtlsUtil.writeUInt8Array(theOutputStream, this.myBinary);
         return;
      }

      if (WtlsIdentifier.theKeyHashSha == this.myIdentifierType) {
         WtlsUtil.writeUInt8Array(theOutputStream, this.myKeyHashSha);
         return;
      }
   }

   public String toString() {

      try {
         StringBuffer theBuf = new StringBuffer();

         switch (this.myIdentifierType) {
            case WtlsIdentifier.theNull:
               theBuf.append("NULL");
               break;
            case WtlsIdentifier.theKeyHashSha:
               theBuf.append("Key SHA Data (not shown)");
               break;
            case WtlsIdentifier.theX509Name:
               theBuf.append("X509 Name\n");
               // The stored DER bytes are parsed into a Name only for display; a parse error or a
               // null array lands in the catch below.
               Name theTmpName = new Name(new DerDecode(myDn));
               theBuf.append(theTmpName.toString());
               break;
            case WtlsIdentifier.theText:
               theBuf.append("Text\n");
               theBuf.append(myName);
               break;
            case WtlsIdentifier.theBinary:
               theBuf.append("Binary (not shown)");
               break;
            default:
               break;
         }

         return theBuf.toString();
      } catch (Exception e) {
         // Any failure while building the text yields the exception's message instead of a
         // description.
         return e.getMessage();
      }
   }
}
