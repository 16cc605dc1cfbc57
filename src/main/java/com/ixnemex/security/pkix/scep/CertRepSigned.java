package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs7.ContentTypeAttribute;
import com.ixnemex.security.pkcs7.MessageDigestAttribute;
import com.ixnemex.security.pkcs7.Pkcs7Exception;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.x509.Attribute;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/** PKCS7 signedData type for Cert Rep. */

public class CertRepSigned extends SignedData {
        /** Constructor for generating Certificate Response.
         *
         */
        public CertRepSigned() {
            super(
                new byte[] {}, 
                false);
        }
        /**  Sign this CertRep object.
         * @param pKey  Signer's private key
         * @param x509Cert Signer's X.509 certificate
         * @param tid Transaction ID
         * @param failInfo Data for FailInfo attribute
         * @param rNonce Data for RecipientNonce attribute
         * @param sNonce Data for SenderNonce attribute
         */
        public boolean addSigner(
            PrivateKey pKey, 
            X509Certificate x509Cert, 
            String tid, 
            String failInfo, 
            byte[] rNonce, 
            byte[] sNonce)
            throws InvalidKeyException, Pkcs7Exception, NoSuchAlgorithmException, CertificateException {
            Attribute attributes[] = new Attribute[8];
            attributes[0] = new ContentTypeAttribute();
            attributes[1] = new MessageDigestAttribute();
            attributes[2] = new MessageTypeAttribute(Scep.theCertRepMessage);
            attributes[3] = new TransactionId(tid);
            attributes[4] = new PkiStatus(Scep.thePkiStatusFailure);
            attributes[5] = new RecipientNonce(rNonce);
            attributes[6] = new SenderNonce(sNonce);
            attributes[7] = new FailInfo(failInfo);
            return addSigner(pKey, x509Cert, attributes, null, "SHA-256");
        }
}
