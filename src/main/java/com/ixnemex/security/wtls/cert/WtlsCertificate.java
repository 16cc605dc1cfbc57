/*
 * Models a WTLS certificate as a java.security Certificate made of two parts, a to-be-signed body
 * and a signature, which are read and written back to back in that order. Decoding builds fresh
 * body and signature objects from the stream, while encoding writes whatever the two fields hold,
 * so both must be set first. Verification re-encodes the body and checks the stored signature over
 * those bytes with an RSA SHA-1 signature, so a certificate verifies only if re-encoding
 * reproduces the signed bytes exactly.
 */
package com.ixnemex.security.wtls.cert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;

public class WtlsCertificate extends Certificate implements WtlsData {

   private WtlsCertificateTbs myCertificateTbs;

   private WtlsSignature mySignature;

   /**
    * Provider name used when verify is given a null provider.
    */
   protected static final String theDefaultProvider = "iD2";

   public WtlsCertificate() {
      super("WTLS");
   }

   /**
    * Decodes the whole certificate from the given bytes; IOException and KeyException are both
    * rethrown as CertificateException carrying only the original message.
    */
   public WtlsCertificate(byte[] theEncoded) throws CertificateException {

      this();
      try {
         this.decode(new ByteArrayInputStream(theEncoded));
      } catch (KeyException e) {
         throw new CertificateException(e.getMessage());
      } catch (IOException e) {
         throw new CertificateException(e.getMessage());
      }
   }

   public void decode(InputStream theInputStream) throws IOException, KeyException {
      this.tlsDecode(theInputStream);
   }

   public void encode(OutputStream theOutputStream) throws IOException, KeyException {
      this.tlsEncode(theOutputStream);
   }

   public WtlsCertificateTbs getCertificateTbs() {

      return this.myCertificateTbs;
   }

   /**
    * Serializes through tlsEncode into a memory buffer, so the result is the body bytes followed
    * by the signature bytes.
    */
   public byte[] getEncoded() throws CertificateEncodingException {

      ByteArrayOutputStream theOs = new ByteArrayOutputStream();
      try {
         this.tlsEncode(theOs);
      } catch (IOException e) {
         throw new CertificateEncodingException(e.getMessage());
      }

      return theOs.toByteArray();
   }

   public String getFormat() {

      return "WTLS";
   }

   public Principal getGuarantor() {

      return null;
   }

   public Principal getPrincipal() {

      return null;
   }

   /**
    * Reads the key from the body, so a body must be decoded or set before this is called.
    */
   public PublicKey getPublicKey() {

      return this.myCertificateTbs.getTlsPublicKey();
   }

   public WtlsSignature getSignature() {

      return this.mySignature;
   }

   public void setCertificateTbs(WtlsCertificateTbs theCertificateTbs) {

      this.myCertificateTbs = theCertificateTbs;
   }

   public void setSignature(WtlsSignature theSignature) {

      this.mySignature = theSignature;
   }

   /**
    * Replaces any earlier body and signature, then reads the body first because the signature
    * follows it on the wire.
    */
   public void tlsDecode(InputStream theInputStream) throws IOException {

      this.myCertificateTbs = new WtlsCertificateTbs();
      this.mySignature = new WtlsSignature();
      this.myCertificateTbs.tlsDecode(theInputStream);
      this.mySignature.tlsDecode(theInputStream);
   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

      this.myCertificateTbs.tlsEncode(theOutputStream);
      this.mySignature.tlsEncode(theOutputStream);
   }

   public String toString() {
      return this.toString(true);
   }

   public String toString(boolean theIssuer) {

      StringBuffer theBuf = new StringBuffer();
      theBuf.append(myCertificateTbs.toString());
      theBuf.append(mySignature.toString());
      return theBuf.toString();
   }

   public void verify(PublicKey theKey) throws NoSuchAlgorithmException, NoSuchProviderException,
         InvalidKeyException, SignatureException {

      verify(theKey, (String) null);
   }

   public void verify(PublicKey theKey, String theProvider) throws NoSuchAlgorithmException,
         NoSuchProviderException, InvalidKeyException, SignatureException {

      if (null == theProvider) {
         theProvider = theDefaultProvider;
      }

      // Only the RSA SHA algorithm value is accepted; ECDSA, anonymous and any other value fail
      // here before the key is looked at.
      if (myCertificateTbs.getSignatureAlgorithm() != WtlsCertificateTbs.theRsaSha)
         throw new NoSuchAlgorithmException();

      WtlsRsaPublicKey theRsa = null;
      if (theKey instanceof WtlsPublicKey) {
         theRsa = ((WtlsPublicKey) theKey).getRsaKey();
         Signature sig = new WtlsSha1RsaSignature();
         sig.initVerify(theRsa);
         try {
            // The signed bytes are rebuilt from the decoded fields rather than kept from the
            // input, so any field that does not round-trip byte for byte makes verification fail.
            ByteArrayOutputStream theTempOs = new ByteArrayOutputStream();
            myCertificateTbs.tlsEncode(theTempOs);
            sig.update(theTempOs.toByteArray());
            theTempOs.close();
         } catch (IOException e) {
            throw new SignatureException(e.getMessage());
         }

         if (!sig.verify(mySignature.getSignature()))
            throw new SignatureException("Signature verification failure");
      } else
         throw new InvalidKeyException(theKey.getFormat());
   }
}
