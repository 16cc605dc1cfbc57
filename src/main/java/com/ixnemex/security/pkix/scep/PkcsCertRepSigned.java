package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs7.ContentTypeAttribute;
import com.ixnemex.security.pkcs7.MessageDigestAttribute;
import com.ixnemex.security.pkcs7.Pkcs7Exception;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/** SCEP CertRep SignedData object
 *
*/
public class PkcsCertRepSigned extends SignedData {
    
    /** Constructor. */
    public PkcsCertRepSigned(byte[] content) {
        super(content,false);
    }

    /** Constructor. */
    public PkcsCertRepSigned(AsnObjectIdentifier oid) {
        super(oid,null,false);
    }
    
    /**
     * Constructor.
     * 
     * @param derDecode
     * @throws AsnException
     */
    public PkcsCertRepSigned(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    /** Add signer.
     * @param pKey                  Private Key of these signed attributes
     * @param x509Cert              X509 Certificate of these signed attributes
     * @param transactionID         TransactionId (of input PKCSReq)
     * @param pkiStatus             Status of all requested certificates - may be diff 
     *                              from status sent with certificate 
     * @param recipientNonce        Recpt Nonce (see PKCSReq)
     * @param senderNonce           Sender Nonce (see PKCSReq)
     */
    public boolean addSigner(
        PrivateKey pKey, 
        X509Certificate x509Cert, 
        String transactionID, 
        String pkiStatus,
        byte[] recipientNonce, 
        byte[] senderNonce) 
        throws InvalidKeyException, Pkcs7Exception, NoSuchAlgorithmException, CertificateException {
        Attribute attributes[] = new Attribute[7];
        attributes[0] = new ContentTypeAttribute();
        attributes[1] = new MessageDigestAttribute();
        attributes[2] = new MessageTypeAttribute(Scep.theCertRepMessage);
        attributes[3] = new TransactionId(transactionID);
        attributes[4] = new PkiStatus(pkiStatus);
        attributes[5] = new RecipientNonce(recipientNonce);
        attributes[6] = new SenderNonce(senderNonce);
        return 
           addSigner(
               pKey, 
               x509Cert, 
               attributes, 
               null,
               "SHA-256");
    }
}
