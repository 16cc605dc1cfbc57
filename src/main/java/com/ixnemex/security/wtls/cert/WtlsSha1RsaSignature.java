/*
 * Wraps the installed "SHA1withRSA" Signature, creating it on the first init call and forwarding
 * every update, sign and verify to it. java.security.Signature lets the update, sign and verify
 * engine calls through only after an init, and init is what creates the inner instance. Parameters
 * are refused both ways.
 */
package com.ixnemex.security.wtls.cert;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * The rsa_sha signature of WTLS certificates: PKCS#1 v1.5 RSA over a SHA-1 digest. The work is
 * handed on to the installed "SHA1withRSA" signature.
 */
public class WtlsSha1RsaSignature extends Signature {

   /**
    * Created on the first init and kept; each later init re-initialises this same instance for
    * signing or verifying.
    */
   private Signature mySignature;

   public WtlsSha1RsaSignature() {

      super("SHA1withRSA");
   }

   /**
    * getInstance takes the first installed provider that offers SHA1withRSA. A missing algorithm
    * is rethrown as InvalidKeyException, the only checked exception the init methods may throw.
    */
   private Signature getSignature() throws InvalidKeyException {

      if (null == this.mySignature) {
         try {
            this.mySignature = Signature.getInstance("SHA1withRSA");
         } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeyException(e.getMessage());
         }
      }
      return this.mySignature;
   }

   protected void engineInitVerify(PublicKey theKey) throws InvalidKeyException {

      getSignature().initVerify(theKey);
   }

   protected void engineInitSign(PrivateKey theKey) throws InvalidKeyException {

      getSignature().initSign(theKey);
   }

   protected void engineUpdate(byte theByte) throws SignatureException {

      // No null check is needed here, because the Signature base class rejects update before init,
      // and init creates mySignature.
      this.mySignature.update(theByte);
   }

   protected void engineUpdate(byte[] theData, int theOffset, int theLength)
         throws SignatureException {

      this.mySignature.update(theData, theOffset, theLength);
   }

   /**
    * Once sign or verify completes, the inner Signature returns to its initialised state, ready
    * for new data under the same key.
    */
   protected byte[] engineSign() throws SignatureException {

      return this.mySignature.sign();
   }

   protected boolean engineVerify(byte[] theSignature) throws SignatureException {

      return this.mySignature.verify(theSignature);
   }

   protected void engineSetParameter(String theParam, Object theValue)
         throws InvalidParameterException {

      throw new InvalidParameterException(theParam);
   }

   protected Object engineGetParameter(String theParam) throws InvalidParameterException {

      throw new InvalidParameterException(theParam);
   }
}
