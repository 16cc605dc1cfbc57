package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * This class implements a PKCS7 Signed Message as defined by the PKCS7 standard.
 * <PRE>SignedData: = Sequence
 * {
 *     version             Version,
 *     digestAlgorithms    DigestAlgorithmIdentifiers,
 *     contentInfo         ContentInfo,
 *     certificates        [0] IMPLICIT Certificates OPTIONAL,
 *     crls                [1] IMPLICIT Crls OPTIONAL,
 *     signerInfos         SignerInfos
 * }</PRE>
 */
public class SignedMessage extends ContentInfo
{
    /**
     * This constructor is used to construct a <code>SignedMessage</code>
     * object from the specified <code>SignedData</code>
     * @param signedData The <code>SignedData</code> that is associated
     * with this <code>SignedMessage</code>.
     */
    public SignedMessage(SignedData signedData)
    {
        // Tags the content as signedData, with the given SignedData as its content.
        super(Pkcs7.theSignedData, signedData);
    }

    /**
     * This constructor constructs the object.
     * @param decoder The <code>DerDecode</code> decoding stream to be
     * decoded into this object.
     * @throws AsnException if any encoding errors are found.
     */
    public SignedMessage(DerDecode decoder)
        throws AsnException
    {
        super(decoder);
    }

    /**
     * Internal decoding method for <code>Object</code> classes.
     * @param decoder The <code>DerDecode</code> encoding pipeline for this
     * object to decode itself from.
     * @throws AsnException if any decoding Violations occur.
     */
    public void decodeInner(DerDecode decoder)
        throws AsnException
    {
        myContentType = new AsnObjectIdentifier(decoder);

        // Fixup if need be.
        myContentType = Oid.getOid(myContentType);
        // The content is optional. Without a [0] body it stays null, and getSignedData() returns
        // null.
        myContent = null;

        // See if we have a body ([0], constructed).
        if (decoder.isTag(0x50000000)) {
            // We have a body.  Decode it.
            decoder.getConstructed(0x50000000);
            // The body is always decoded as SignedData; the decoded content type does not select
            // the class.
            myContent = new SignedData(decoder);

            // Verify the end of the body.
            decoder.endOfConstructed();
        }

     
    }

    /**
     * Gets the <code>SignedData</code> associated with this <code>ContentInfo</code>.
     * This method will return <code>null</code> if the
     * message is unsigned.
     * @return The <code>SignedData</code> object associated with this 
     * <code>ContentInfo</code> or <code>null</code> if there is no 
     * <code>SignedData</code> associated with this <code>ContentInfo</code>
     */
    public SignedData getSignedData()
    {
        return (SignedData)myContent;
    }
 
    /**
     * Support for Java serialization objects.
     * @param s The <code>ObjectInputStream</code> containing the serialized
     * <code>SignedMessage</code>.
     * @throws IOException if any serialization errors reading the object
     * occur.
     * @throws ClassNotFoundException if class is not found
     */
    private void readObject(ObjectInputStream s)
        throws IOException,
               ClassNotFoundException
    {
        // Decode the rest of the object.
        try {
            // The serialized form is the DER encoding that writeObject writes. Any AsnException
            // becomes an IOException without the original detail.
            decode(new DerDecode(s));
        } catch (AsnException e) {
            throw new IOException("Decoding error");
        }

     
    }
 
 
    /**
     * Adds a signer to the held SignedData, so the content must be non-null. The returned bytes
     * come from a new SignedMessage wrapped around the same SignedData.
     */
    public byte [] sign(X509Certificate certificate, PrivateKey privateKey)
        throws Pkcs7Exception, CertificateException, InvalidKeyException
    {
        //Sign this PKCS7, and returns the signed message.

        return getSignedData().sign(certificate, privateKey);

        
    }

    /**
     * Support for Java serialization objects.
     * @param s The <code>ObjectOutputStream</code> to which the
     * <code>SignedMessage</code> is serialized.
     * @throws IOException if any serialization errors writing the object
     * occur.
     */
    private void writeObject(ObjectOutputStream s)
        throws IOException
    {
        // Encode the object.
        try {
           encode(new DerEncode(s));
        } catch (AsnException e) {
            throw new IOException("Encoding error");
        }

      
    }
  
}
