/*
 * Holds the signed body of a WTLS certificate and reads or writes it field by field in one fixed
 * order: version, signature algorithm, issuer, two validity times, subject, public key type,
 * parameter specifier and public key. Single-byte fields come from WtlsUtil as unsigned values 0
 * to 255 and are narrowed to byte, and the two times are 4-byte big-endian ints. The issuer,
 * subject, parameter and key objects each decode and encode their own part of the same stream, so
 * the order of calls in tlsDecode and tlsEncode must stay identical.
 */
package com.ixnemex.security.wtls.cert;

import com.ixnemex.security.wapsignedcontent.WtlsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class WtlsCertificateTbs extends WtlsObject {

   /**
    * Signature algorithm codes; WtlsCertificate.verify accepts only theRsaSha.
    */
   public static final byte theAnonymous = 0x00;

   public static final byte theEcdsaSha = 0x01;

   public static final byte theRsaSha = 0x02;

   private byte myCertificateVersion;

   private byte mySignatureAlgorithm;

   private WtlsIdentifier myIssuer;

   /**
    * Validity bounds as read from the stream; toString treats them as seconds since the epoch.
    */
   private int myValidNotBefore;

   private int myValidNotAfter;

   private WtlsIdentifier mySubject;

   private byte myPublicKeyType;

   private WtlsParameterSpecifier myParameterSpecifier;

   private WtlsPublicKey myPublicKey;

   public WtlsCertificateTbs() {

   }

   public byte getCertificateVersion() {

      return this.myCertificateVersion;
   }

   public WtlsIdentifier getIssuer() {

      return this.myIssuer;
   }

   public WtlsParameterSpecifier getParameterSpecifier() {

      return this.myParameterSpecifier;
   }

   public byte getPublicKeyType() {

      return this.myPublicKeyType;
   }

   public byte getSignatureAlgorithm() {

      return this.mySignatureAlgorithm;
   }

   public WtlsIdentifier getSubject() {

      return this.mySubject;
   }

   public WtlsPublicKey getTlsPublicKey() {

      return this.myPublicKey;
   }

   public int getValidNotAfter() {

      return this.myValidNotAfter;
   }

   public int getValidNotBefore() {

      return this.myValidNotBefore;
   }

   public void setCertificateVersion(byte theCertificateVersion) {

      this.myCertificateVersion = theCertificateVersion;
   }

   public void setIssuer(WtlsIdentifier theIssuer) {

      this.myIssuer = theIssuer;
   }

   public void setParameterSpecifier(WtlsParameterSpecifier theParameterSpecifier) {

      this.myParameterSpecifier = theParameterSpecifier;
   }

   public void setPublicKeyType(byte theKeyType) {

      this.myPublicKeyType = theKeyType;
   }

   public void setSignatureAlgorithm(byte theSignatureAlgorithm) {

      this.mySignatureAlgorithm = theSignatureAlgorithm;
   }

   public void setSubject(WtlsIdentifier theSubject) {

      this.mySubject = theSubject;
   }

   public void setTlsPublicKey(WtlsPublicKey theTlsPublicKey) {

      this.myPublicKey = theTlsPublicKey;
   }

   public void setValidNotAfter(int theValidNotAfter) {

      this.myValidNotAfter = theValidNotAfter;
   }

   public void setValidNotBefore(int theValidNotBefore) {

      this.myValidNotBefore = theValidNotBefore;
   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

      // Fresh child objects are created on every decode, so values from an earlier decode never
      // carry into this one.
      this.myIssuer = new WtlsIdentifier();
      this.mySubject = new WtlsIdentifier();
      this.myParameterSpecifier = new WtlsParameterSpecifier();
      this.myPublicKey = new WtlsPublicKey();

      this.myCertificateVersion = (byte) WtlsUtil.readUInt8(theInputStream);
      this.mySignatureAlgorithm = (byte) WtlsUtil.readUInt8(theInputStream);
      this.myIssuer.tlsDecode(theInputStream);
      this.myValidNotBefore = WtlsUtil.readUInt32(theInputStream);
      this.myValidNotAfter = WtlsUtil.readUInt32(theInputStream);
      this.mySubject.tlsDecode(theInputStream);
      this.myPublicKeyType = (byte) WtlsUtil.readUInt8(theInputStream);
      // The key learns its type before its own tlsDecode runs, since the type byte sits ahead of
      // the parameters and key in the stream.
      this.myPublicKey.setType(myPublicKeyType);
      this.myParameterSpecifier.tlsDecode(theInputStream);
      this.myPublicKey.tlsDecode(theInputStream);
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      WtlsUtil.writeUInt8(theOutputStream, this.myCertificateVersion);
      WtlsUtil.writeUInt8(theOutputStream, this.mySignatureAlgorithm);
      this.myIssuer.tlsEncode(theOutputStream);
      WtlsUtil.writeUInt32(theOutputStream, this.myValidNotBefore);
      WtlsUtil.writeUInt32(theOutputStream, this.myValidNotAfter);
      this.mySubject.tlsEncode(theOutputStream);
      WtlsUtil.writeUInt8(theOutputStream, this.myPublicKeyType);
      // A missing parameter specifier is replaced with one whose index is 0 and stored on this
      // object, so a body built through setters can still be encoded; issuer, subject and public
      // key have no such fallback and must be set.
      if (null == this.myParameterSpecifier) {
         this.myParameterSpecifier = new WtlsParameterSpecifier();
         myParameterSpecifier.setParameterIndex((byte) 0);
      }
      this.myParameterSpecifier.tlsEncode(theOutputStream);
      this.myPublicKey.tlsEncode(theOutputStream);

   }

   public String toString() {

      StringBuffer theBuf = new StringBuffer();

      theBuf.append("Version: ");
      theBuf.append(this.myCertificateVersion);
      theBuf.append("\n");

      theBuf.append("Siganture Algorithm: ");
      // Anonymous and unknown algorithm codes print nothing after the label.
      switch (this.mySignatureAlgorithm) {
         case 0x00:
            break;
         case 0x01:
            theBuf.append("ECDSA SHA");
            break;
         case 0x02:
            theBuf.append("RSA SHA");
            break;
      }
      theBuf.append("\n");

      theBuf.append("Issuer: ");
      theBuf.append((null != myIssuer) ? myIssuer.toString() : "No issuer");
      theBuf.append("\n");
      
      theBuf.append("Validity: ");
      // Seconds are widened to long and scaled to milliseconds for Date, for example 60 becomes
      // 60000.
      theBuf.append(new Date(myValidNotBefore*1000L).toString());
      theBuf.append("-");
      theBuf.append(new Date(myValidNotAfter*1000L).toString());
      theBuf.append("\n");
      
      theBuf.append("Subject: ");
      theBuf.append((null != mySubject) ? mySubject.toString() : "No subject");
      theBuf.append("\n");

      // Appended without a label or newline, and needs a parameter specifier, which both tlsDecode
      // and tlsEncode supply.
      theBuf.append(myParameterSpecifier.toString());
      
      theBuf.append("Public Key: ");
      theBuf.append((null != myPublicKey) ? myPublicKey.toString() : "No public key");
      theBuf.append("\n");

      return theBuf.toString();
   }
}
