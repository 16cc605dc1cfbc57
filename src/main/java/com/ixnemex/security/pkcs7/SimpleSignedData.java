package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.util.Vector;

/**
 * The ASN.1 SignedData sequence itself, with no signing logic. Fields may be null until set or
 * decoded. Encoding needs the version, the digest algorithms, the content info and the signer
 * infos to be non-null.
 */
public class SimpleSignedData extends AsnObject
{
    protected AsnEnumInteger mySdVersion;           // Version of PKCS7.
    protected AsnArray myDigestAlgorithmIdentifiers;// A set of AlgorithmIDs.
    protected ContentInfo myContentInfo;            // ContentInfo.
    protected Certificates myCertificates;          // optional Certificates.
    protected Crls myCrls;                          // optional Crls.
    protected AsnArray mySignerInfos;               // A set of SignerInfos.

    public SimpleSignedData() {
        super(0x10000010); // constructed SEQUENCE

        // Defaults to version 1. Decoding replaces it with the value that was read.
        mySdVersion = new AsnEnumInteger(1);
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public SimpleSignedData(DerDecode decoder) throws AsnException
    {
        this();
        decode(decoder);
    }
    


// ---------------------------------------------------------------------
// ASN.1 encoding/decoding.
// ---------------------------------------------------------------------
    public void decodeInner(DerDecode decoder) throws AsnException
    {
        /* Decode the Version */
        mySdVersion = new AsnEnumInteger(decoder);

        /* Decode the digest algorithm indentifier set (constructed SET OF) */
        myDigestAlgorithmIdentifiers = new AsnArray(
                decoder,
                com.ixnemex.security.x509.AlgorithmId.class,
                0x10000011
                );

        /* Decode the Content Info and the message if it exists */
        myContentInfo = new ContentInfo(decoder);

        /* decode optional certificates */
        myCertificates = null;
        // Reset to null first, so decoding into a reused object does not keep old certificates.
        // They are present only when the [0] tag follows the content info.
        if (decoder.isTag(0x50000000)) {
            myCertificates = new Certificates(decoder);
        }

        /* decode optional crls */
        myCrls = null;
        // CRLs are present only when the [1] tag follows.
        if (decoder.isTag(0x50000001)) {
            myCrls = new Crls(decoder);
        }

        /* Get the set of signer infos */
        mySignerInfos = new AsnArray( decoder,
                SignerInfo.class,
                0x10000011);

    }


    /**
     * Encodes the simple signed data structure.  This method is not 
     * generally called by the user of the API, but rather a structure 
     * containing this object is called to encode it.  
     * @param encoder The <code>DerEncode</code> encoding stream to be 
     * encoded into.
     */
    public int encodeInner(DerEncode encoder)
        throws AsnException
    {
        // The write order must match decodeInner: version, digest algorithms, content info,
        // optional [0], optional [1], signer infos.
        int encodedLength = 0;

        encodedLength += mySdVersion.encode(encoder);
        encodedLength += myDigestAlgorithmIdentifiers.encode(encoder);
        encodedLength += myContentInfo.encode(encoder);

        /* Encode optional certificates */
        if (null != myCertificates) {
            encodedLength += myCertificates.encode(encoder);
        }

        /* Encode optional Crls */
        if (null != myCrls) {
            encodedLength += myCrls.encode(encoder);
        }

        /* Encode the signer infos */
        encodedLength += mySignerInfos.encode(encoder);

        return encodedLength;
    }
    
    /**
     * Gets the set of <code>Certificate</code>s from within the PKCS7 message.
     * @return The <code>Certificates</code> object 
     */
    public Certificates getCertificates()
    {
        return myCertificates;
    }
    
    /**
     * Gets the <code>ContentInfo</code> from within the PKCS7 message.
     * @return The <code>ContentInfo</code> object 
     */
    public ContentInfo getContentInfo()
    {
        return myContentInfo;
    }

    /**
     * Gets the set of <code>Crls</code>s from within the PKCS7 message.
     * @return The <code>Crls</code> object 
     */
    public Crls getCrls()
    {
        return myCrls;
    }

    
    public Vector getDigestAlgorithmIdentifiers()
    {
        // Returns null when no digest algorithm set exists.
        return  null==myDigestAlgorithmIdentifiers ? null: myDigestAlgorithmIdentifiers.getVector();
    }

    /**
     * Gets the signer info count from within the PKCS7 message.
     * @return The count of signer information.
     */

    public int getSignerCount()
    {
        // Returns zero when there is no signer set, whereas getSignerInfos returns null in that
        // case.
        int signerCount = 0;
        
        if(null!=mySignerInfos){
            signerCount = mySignerInfos.size();
        }
        
        return signerCount;
    }
     
    
    public Vector getSignerInfos()
    {
        return null==mySignerInfos ? null:mySignerInfos.getVector(); 
    }


    public void setCertificates(Certificates certificates)
    {
        myCertificates = certificates;
    }

    /**
     * Sets the <code>ContentInfo</code> to the specified value.
     * @param contentInfo The new <code>ContentInfo</code> for this 
     * <code>SimpleSignedData</code> object.
     */
    public void setContentInfo(ContentInfo contentInfo)
    {
        myContentInfo = contentInfo;
    }
    
    /**
     * Sets the set of <code>Crls</code>s from within the PKCS7 message.
     * @param crls The <code>Crls</code> object.
     */
    public void setCrls(Crls crls)
    {
        myCrls = crls;
    }

    public void setDigestAlgorithmIdentifiers(Vector digestAlgorithmIdentifiers)
    {
        // Replaces the whole set and gives it the SET OF tag used for encoding.
        myDigestAlgorithmIdentifiers = new AsnArray(digestAlgorithmIdentifiers, 0x10000011);
    }

    public void setSignerInfos(Vector signerInfos)
    {
        // Replaces the whole signer set. SignedData.addSigner appends to whatever set is in place
        // afterwards.
        mySignerInfos = new AsnArray(signerInfos, 0x10000011);
    }
    
    /**
     * Returns a <code>String</code> representation of the object.
     * @return A <code>String</code> representation of the object.
     */
    public String toString()
    {
        // mySignerInfos must be non-null here. The other fields print as "null" when unset.
        StringBuffer buffer = new StringBuffer(1000);

        buffer.append("Version: ");
        buffer.append(mySdVersion);
        
        buffer.append("\nDigestalgorithmidentifier: ");
        buffer.append(myDigestAlgorithmIdentifiers);
        
        buffer.append("\nContentInfo: ");
        buffer.append(myContentInfo);

        if (null != myCertificates) {
            buffer.append("\nCertificates:\n");
            buffer.append(myCertificates.toString("\n"));
        }

        if (null != myCrls) {
            buffer.append("\nCrls:\n");
            buffer.append(myCrls.toString("\n"));
        }

        buffer.append("\nSignerInfos:\n");
        buffer.append(mySignerInfos.toString("\n"));
        return (new String(buffer));
        
    }
    
}
