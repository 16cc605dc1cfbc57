package com.ixnemex.security.pkcs7;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Signing and verification built on the SignedData structure. The message is kept in its own
 * field, apart from the ContentInfo, so a signature can be detached from the content it covers.
 * Digests are always computed over getMessage().
 */
public class SignedData extends SimpleSignedData
{
    protected AsnObject myMessage;   //TODO the message could be bigger than Java heap.
    
    /**
     * Private so that every instance comes from a constructor that either sets the fields or
     * decodes them.
     */
    private SignedData()
    {
        super();
    }
    
    /**
     * Constructor for the class, signing the given bytes as PKCS7 data content.
     * @param message The <code>byte</code>[] content being signed.
     * @param externalSign A <code>boolean</code> specifying whether the content is to be 
     * encapsulated in the <code>ContentInfo</code> structure (<code>false</code>) or 
     * is being signed externally to the PKCS7 message (<code>true</code>).
     */
    public SignedData(byte [] message, boolean externalSign)
    {
        this(Pkcs7.theData, new AsnOctetString(message), externalSign);
    }
    
    /**
     * Builds an empty structure for the given content type. When externalSign is true, the
     * ContentInfo carries no content and the encoding is detached. myMessage still holds the
     * message, so signers can digest it.
     */
    public SignedData(AsnObjectIdentifier contentType, AsnObject message, boolean externalSign)
    {
        super();
        // 0x10000011: constructed SET OF
        mySignerInfos    = new AsnArray(SignerInfo.class, 0x10000011);
        myDigestAlgorithmIdentifiers = new AsnArray(AlgorithmId.class, 0x10000011);
        // Certificates and CRLs start as null rather than as empty sets. encodeInner leaves a null
        // field out, so the optional [0] and [1] fields stay out of the output until something is
        // added.
        myCertificates = null;
        myCrls         = null;
        
        if ( externalSign ) 
            myContentInfo = new ContentInfo(contentType, null);
        else
            myContentInfo = new ContentInfo(contentType, message);
        
        // Kept even when the signature is detached. getMessage reads this field before the
        // ContentInfo content.
        myMessage = message;
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public SignedData(DerDecode decoder)
        throws AsnException
    {
        super();
        decode(decoder);
    }

    /**
     * Adds a certificate to the list of those in this <code>SignedData</code>.
     * @param certificate The <code>Certificate</code> to be added
     * @throws Pkcs7Exception if an error occurred while attempting to add the 
     * <code>Certificate</code>.
     */
    public void addCertificate(X509Certificate certificate)
        throws Pkcs7Exception
    {
         
        // Created on the first certificate, so a structure without certificates encodes with no
        // certificates field.
        if (null == myCertificates) 
            myCertificates = new Certificates();

        try{
            myCertificates.addCertificate(certificate);
        }catch(AsnException ae)
        {
            throw new Pkcs7Exception(4); // encoding failure
        }
    }
    
    /**
     * Used for signing messages with the specified signer info.
     * @param privateKey The <code>PrivateKey</code> to be used for signing.
     * @param certificate The <code>Certificate</code> to be used for signing.  
     * @param authenticatedAttributes A set of <code>Attribute</code>s that 
     * are to be included in the authenticated portion of the signature.
     * @param unauthenticatedAttributes A set of <code>Attribute</code>s that 
     * are to be included in the un-authenticated portion of the signature.
     * @param mdId The name of the message digest algorithm.
     * @return <code>true</code> once the signature has been added.
     * @throws Pkcs7Exception if any configuration, signature encoding or 
     * signature digest algorithm Violations are encountered.
     * @throws InvalidKeyException if the supplied keys were not for the
     * requested signature algorithm
     * @throws CertificateException if the supplied Certificate was not 
     * appropriate for the requested signature algorithm.
     * @throws NoSuchAlgorithmException if the environment does not have 
     * support for the requested digest algorithm.
     */
    public boolean addSigner(
            PrivateKey privateKey,
            X509Certificate certificate,
            Attribute [] authenticatedAttributes,
            Attribute [] unauthenticatedAttributes,
            String mdId //Message digest
            )
        throws Pkcs7Exception, NoSuchAlgorithmException, InvalidKeyException, CertificateException
        {
            
        // The order of the steps matters. The digest algorithm must be set before
        // completeAuthAttributes, which digests the message with it. The attributes must be in
        // place before getMessageToBeSigned, because when they are present they are what gets
        // signed.
        SignerInfo si = new SignerInfo();
        
        //set issuer and serialNo
        if( certificate instanceof X509CertificateImpl)
        {
            // Either branch casts the issuer DN to Name. A certificate whose issuer DN is some
            // other Principal type throws ClassCastException here.
            si.setIssuerAndSerialNumber(
                    new IssuerAndSerialNumber((Name)certificate.getIssuerDN(), ((X509CertificateImpl)certificate).getAsnSerialNumber())
                    );
        }
        else
        {
            si.setIssuerAndSerialNumber(
                    new IssuerAndSerialNumber((Name)certificate.getIssuerDN(), new AsnInteger(certificate.getSerialNumber()))
                    );

        }
        
        //Set the digest algorithm.
        AsnObjectIdentifier mdOid = Oid.getOid(mdId);
        // A null result means Oid does not know the name. Reporting it stops an empty digest
        // identifier from reaching the encoding.
        if(null == mdOid)
        {
            throw new NoSuchAlgorithmException("Hash algorithm not found, "+mdId);
        }        
        si.setDigestAlgorithm(new AlgorithmId(mdOid));
        
        //set encryption algorithm
        AsnObjectIdentifier daOid = Oid.getOid(privateKey.getAlgorithm());
        // The signature algorithm identifier comes from the key's algorithm name. Only key types
        // that Oid can map can sign.
        if(null == daOid)
        {
            throw new NoSuchAlgorithmException("Digest encrypt algorithm not found, "+privateKey.getAlgorithm());
        }        
        si.setDigestEncryptionAlgorithm(
                new AlgorithmId(daOid));
        

        //Only include authencated attributes if exist.
        if(null != authenticatedAttributes)
        {
            // completeAuthAttributes returns null when the digest cannot be computed. The signer
            // is then left without authenticated attributes, and the signature covers the message
            // itself.
            si.setAuthenticatedAttributes(completeAuthAttributes(authenticatedAttributes, si));
        }
        if(null != unauthenticatedAttributes)
        {
            si.setUnauthenticatedAttributes(new Attributes(unauthenticatedAttributes));
        }
        
        //Sign the message
        si.setEncryptedDigest(new AsnOctetString(
                Pkcs7Crypto.calculateSignature(privateKey, getMessageToBeSigned(si), mdId)
                ));
    
        //Update the Digest Algorithm Identifiers
        if(!myDigestAlgorithmIdentifiers.contains(si.getDigestAlgorithm())) {
            // Each digest algorithm is listed once, however many signers use it. Matching relies
            // on AlgorithmId equality.
            myDigestAlgorithmIdentifiers.addElement(si.getDigestAlgorithm()); 
        }
        //Add the signer info to the list
        mySignerInfos.addElement(si);
        
        //Update the certificate list
        addCertificate(certificate);
        
        return true; 
    }

    /**
     * Complete the authenticated attributes with required fields.
     * @param auths The attributes supplied by the caller.
     * @param si The <code>SignerInfo</code> whose digest algorithm is used.
     * @return The completed attributes, or <code>null</code> if the digest
     * could not be computed.
     */
    private Attributes completeAuthAttributes(Attribute [] auths, SignerInfo si)
    {
        // Makes sure the content type and message digest attributes are present, appending either
        // one if the caller left it out, then sets both values. A caller-supplied attribute of
        // either type must be the matching attribute class, or the cast throws ClassCastException.
        // If a type appears more than once, the last one found is the one updated.
        ContentTypeAttribute cta = null;
        MessageDigestAttribute mda = null;
        
        //Check if Attributes has been completed.
        for(int i=0; i<auths.length; i++)
        {
            if( auths[i].getType().equals(Pkcs9.theContentType))
            {
                cta = (ContentTypeAttribute) auths[i];
            }
            else if(auths[i].getType().equals(Pkcs9.theMessageDigest))
            {
                mda = (MessageDigestAttribute) auths[i];
            }
        }

        //Complete 
        Attributes completedAuthentcatedAttributes = new Attributes(auths);
        
        if(null == cta) 
        { 
            cta = new ContentTypeAttribute();
            completedAuthentcatedAttributes.addElement(cta); 
        }
        if(null == mda)
        { 
            mda = new MessageDigestAttribute(); 
            completedAuthentcatedAttributes.addElement(mda); 
        }

        //Update values.
        cta.setContentType(getContentInfo().getContentType());
        
        try{
            // The digest is computed over the same bytes, getMessage(), that verification digests
            // again.
            mda.setDigest(new AsnOctetString(
                Pkcs7Crypto.messageDigest(si.getDigestAlgorithm().getOid().getName(), this.getMessage()))
                );
            return completedAuthentcatedAttributes;
        }catch(NoSuchAlgorithmException nse)
        { }
        catch(AsnException ae)
        { }

        // Reached only when the digest fails.
        return null;
        
    }

    /**
     * Returns the message that was included in the content info in this
     * PKCS7 or <code>null</code> if there is no message.
     * @return The <code>byte</code>[] message from within this PKCS7.
     * @throws AsnException if any decoding errors occur.
     */
    public byte[] getMessage()
        throws AsnException
    {
        // See if there was an externally defined message.
        AsnObject message = ((myMessage != null) ?
                             myMessage :
                             myContentInfo.getContent());
        // Either myMessage or the ContentInfo content must be non-null here.
        byte[] messageValue = message.getValue();

        // See if this is constructed, but the value was not there.
        if ((messageValue == null) &&
            ((message.getTag() & 0x10000000) != 0)) {
            // Encode the constructed value on demand.
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            // A constructed object carries no value of its own, so its contents are encoded
            // without the outer tag and length. These are the bytes that get digested.
            message.encodeInner(new DerEncode(encoded));
            messageValue = encoded.toByteArray();
        }

        return (messageValue);
    }
    
    /**
     * Gets the message to be signed. This is the authenticated attributes
     * if they exists, otherwise the message in this SignedData structure.
     * @return The message to be signed as a byte array.
     * @throws Pkcs7Exception if the message or attributes could not be
     * encoded.
     */
    private byte[] getMessageToBeSigned(SignerInfo si)
        throws Pkcs7Exception
    {
        try{

            // When authenticated attributes are present, the signature covers their encoding
            // instead of the message. The message is then bound only through the message digest
            // attribute.
            if(null == si.getAuthenticatedAttributes())
            {
                return getMessage();
            }
            else
            {
                return si.getAuthenticatedAttributes().toByteArray();
            }
        }
        catch(AsnException ae)
        {
            throw new Pkcs7Exception(4); // encoding failure
        }
    }
    
    
    public byte [] sign(X509Certificate certificate, PrivateKey privateKey)
        throws Pkcs7Exception, CertificateException, InvalidKeyException
    {
        // These attributes start empty. completeAuthAttributes fills in the content type and the
        // digest. Each call adds one more signer, using the default digest algorithm, and returns
        // the DER encoding of a SignedMessage that wraps this object.
        Attribute [] providedAttributes = {
                new ContentTypeAttribute(),
                new SigningTimeAttribute(),
                new MessageDigestAttribute()};
        
        try{
            this.addSigner(privateKey, certificate, providedAttributes, null /*unauthenticated attr*/, Pkcs7.thisDefaultDigestAlgorithm);
        }catch(NoSuchAlgorithmException ne)
        {
            // Converted because sign does not declare NoSuchAlgorithmException.
            throw new Pkcs7Exception(ne.getMessage());
        }
        
        //Generate a signedMessage
        SignedMessage sm = new SignedMessage(this);
        
        //Output
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try{
            sm.encode(new DerEncode(baos));
        }catch(AsnException ae)
        {
            throw new Pkcs7Exception(ae.getMessage());
        }
        
        return baos.toByteArray();
    }
    
    /**
     * Verifies an authenticated attribute against an object value.
     * @param attributes The <code>Attributes</code> set that contains 
     * the authenticated attribute.
     * @param Oid The <code>ObjectIdentifier</code> of the desired attribute.
     * @param object The <code>AsnObject</code> representing the object for 
     * which the signature must be verified.
     * @throws Pkcs7Exception if there is any type of failure verifying the 
     * authenticated attribute.
     */
    private void verifyAuthAttribute(Attributes attributes,
                                     AsnObjectIdentifier Oid,
                                     AsnObject object)
        throws Pkcs7Exception
    {
        // An attribute that is absent, or whose getSingleValue() returns null, counts as missing.
        // Any other value must equal the expected object under AsnObject.equals.
        Attribute attribute = attributes.findAttribute(Oid);
        AsnObject attributeValue = null;

        if ((attribute == null) ||
            ((attributeValue = attribute.getSingleValue()) == null)) {
            throw new Pkcs7Exception("Missing authenticated attribute: "+Oid);
        }

        if (!attributeValue.equals(object)) {
            throw new Pkcs7Exception("Bad authenticated attribute: "+Oid);
        }
    }


    /**
     * Encapsulated content wins, and the message argument is used only when there is none. Each
     * call overwrites myMessage, so a detached message from an earlier call does not survive.
     */
    private void verifyInit(AsnObject message)
        throws Pkcs7Exception
    {
        // Encapsulated content takes precedence over a detached message.
        AsnObject content = myContentInfo.getContent();

        if (null != content) {
            myMessage = content;
        }else if (null != message) {
            myMessage = message;
        }else{
            throw new Pkcs7Exception(2); // no message
        }
    }

    /**
     * This verifies the signature associated with the specified 
     * <code>SignerInfo</code> using the public key contained in the
     * <code>Certificate</code> associated with the <code>SignerInfo</code>
     * and the specified digest algorithm.
     * @param si The <code>SignerInfo</code> to be used with the
     * specified digest to allow verification of it's signature
     * @param message The <code>AsnObject</code> containing the 
     * message for which the signature is to be verified.
     * @return The <code>Certificate</code> used to verify the signature.
     * @throws Pkcs7Exception if there is a lack of a message in 
     * the <code>SignedData</code> structure, if no matching certificate
     * is found, if an authenticated attribute does not match or if an
     * encoding error occurs.
     * @throws InvalidKeyException if the certificate's key cannot be used
     * for verification.
     * @throws NoSuchAlgorithmException if the environment cannot find
     * support for the requested digest algorithm or provider.
     * @throws SignatureException if the signature does not verify.
     */
    public X509Certificate verifySignature(SignerInfo si, AsnObject message)
        throws Pkcs7Exception, NoSuchAlgorithmException, InvalidKeyException, SignatureException
    {
        // Must run first, because verifySignatureInner and getMessage read myMessage.
        verifyInit(message);
        return verifySignatureInner(si);
    }
    
    /**
     * Performs all the particular signature-specific processing, except
     * common initialization.
     * @param si The <code>SignerInfo</code> whose signature is processed.
     * @return The <code>Certificate</code> used to verify the signature.
     * @throws Pkcs7Exception if there is a lack of a message in 
     * the <code>SignedData</code> structure, if no matching certificate
     * is found, if an authenticated attribute does not match or if an
     * encoding error occurs.
     * @throws InvalidKeyException if the certificate's key cannot be used
     * for verification.
     * @throws NoSuchAlgorithmException if the environment cannot find
     * support for the requested digest algorithm or provider.
     * @throws SignatureException if the signature does not verify.
     */
    private X509Certificate verifySignatureInner(SignerInfo si)
        throws Pkcs7Exception, NoSuchAlgorithmException, SignatureException, InvalidKeyException 
    {
        
        // See if the auth attributes are encoded.
        Attributes attributes = si.getAuthenticatedAttributes();

        // The attribute checks run before the certificate lookup. A mismatched content type or
        // digest therefore fails with Pkcs7Exception before any key is used.
        if (null != attributes) {
            verifyAuthAttribute(attributes, Pkcs9.theContentType, getContentInfo().getContentType());
   
            if (myMessage == null) {
                throw new Pkcs7Exception(2); // no message
            }

            byte[] digest;
            try {
                // The digest is recomputed with this signer's own algorithm, then compared as an
                // octet string with the signed message digest attribute.
                digest = Pkcs7Crypto.messageDigest(si.getDigestAlgorithm().getOid().getName(), getMessage());
            } catch (AsnException ae) {
                throw new Pkcs7Exception(4); // encoding failure
            }
            verifyAuthAttribute(attributes, Pkcs9.theMessageDigest,
                                new AsnOctetString(digest));
        }

        //Need a certificates
        if (myCertificates == null) {
            throw new Pkcs7Exception(1); // no certificates
        }

        //Find the signer's certificate by issuer and serial number
        
        X509Certificate cert;
        // The certificate is matched on the issuer and serial number stored in the SignerInfo.
        if (null == (cert = myCertificates.findCertificate(si.getIssuerAndSerialNumber())))
        {
            throw new Pkcs7Exception(1); // no certificates
        }
            
        PublicKey pKey = cert.getPublicKey();

        //Signature must be verified against the authenticated attributes if they 
        //existed.
        byte[] message = getMessageToBeSigned(si);
        Signature sig = null;
    
        try{
            // The JCA name is the digest OID name and the encryption OID name joined by "/". It is
            // always looked up in Pkcs7.thisDefaultProvider, and a missing provider is reported as
            // NoSuchAlgorithmException.
            sig = Signature.getInstance(si.getDigestAlgorithm().getOid().getName()+"/"+si.getDigestEncryptionAlgorithmIdentifier().getOid().getName(), Pkcs7.thisDefaultProvider);
        }catch(NoSuchProviderException nse)
        {
            throw new NoSuchAlgorithmException("Provider missing: "+Pkcs7.thisDefaultProvider); 
        }
        sig.initVerify(pKey);
        
        sig.update(message, 0, message.length);
        if(!sig.verify(si.getEncryptedDigest().getValue()))
        {
            throw new SignatureException("Signature verification failure");
        }
        //It is done!  Return the Certificate used for validation.
      return cert;
    }
    
    /**
     * Verifies the signatures associated with the <code>SignerInfo</code>
     * objects contained in this <code>SignedData</code> structure.
     * @param message The message to be used for the original message
     * that was signed in the event that the PKCS7 signature that we
     * are processing is a detached signature, otherwise <code>null</code>.
     * @return The <code>Certificate</code>s used to verify the signatures,
     * one per signer.
     * @throws Pkcs7Exception if there is a lack of a message in 
     * the <code>SignedData</code> structure, if no matching certificate
     * is found, if an authenticated attribute does not match or if an
     * encoding error occurs.
     * @throws InvalidKeyException if a certificate's key cannot be used
     * for verification.
     * @throws NoSuchAlgorithmException if the environment cannot find
     * support for the requested digest algorithm or provider.
     * @throws SignatureException if there are no signatures or a
     * signature does not verify.
     */
    public X509Certificate[] verifySignatures(AsnObject message)
        throws Pkcs7Exception, NoSuchAlgorithmException, InvalidKeyException , SignatureException
    {
        verifyInit(message);

        // Every signer must verify. The first failure throws, and no partial array is returned. An
        // empty signer set throws instead of returning an empty array, so a structure with no
        // signatures never passes.
        int signerCount = mySignerInfos.size();
        int i = 0;

        if(0 == signerCount)
        {
            throw new SignatureException("No signatures found");
        }
        X509Certificate [] certs = new X509Certificate [signerCount];
        
        for(; i < signerCount; i++)
        {
            certs[i] = verifySignatureInner((SignerInfo)mySignerInfos.elementAt(i));
        }
        
        return certs;
    }
}
