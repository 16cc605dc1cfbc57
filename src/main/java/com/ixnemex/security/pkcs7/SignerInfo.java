package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.SubjectKeyIdentifier;

/**
 * This class implements the SignerInfo information needed to digest a
 * message as defined by the PKCS 7 standard.
 * <PRE>SignerInfo:  SEQUENCE
 * {
 *     version            Version,
 *     issuerAndSerialNumber IssuerAndSerialNumber,
 *     digestAlgorithm    DigestAlgorithmIdentifier,
 *     authenticatedAttributes [0] IMPLICIT Attributes OPTIONAL,
 *     digestEncryptAlgorithm DigestEncryptionAlgorithmIdentifier,
 *     encryptedDigest    EncryptedDigest,
 *     unAuthenticatedAttributes [1] IMPLICIT Attributes OPTIONAL
 * }</PRE>
 */
public class SignerInfo extends AsnObject
{
    /** The version of this object */
    protected AsnEnumInteger mySiVersion;

    /** The <code>IssuerAndSerialNumber</code> structure*/
    protected IssuerAndSerialNumber myIssuerAndSerialNumber;

    /** The digest algorithm identifier in this class*/
    protected AlgorithmId myDigestAlgorithm;

    /** Optional authenticated attributes */
    protected Attributes myAuthenticatedAttributes;

    /** The digest encryption algorithm identifier object */
    protected AlgorithmId myDigestEncryptionAlgorithm;

    /** The encrypted digest object */
    protected AsnOctetString myEncryptedDigest;

    /** The optional unauthenticated attributes the are associated 
     * with this class */
    protected Attributes myUnauthenticatedAttributes;
    
    /**
     * Set only when decodeInner finds a 0x40000000 tag. In that case myIssuerAndSerialNumber stays
     * null and getIssuerAndSerialNumber() returns null.
     */
    protected AsnObject mySignerIdentifier; //For version 3, use SubjectKeyIdentifier

    /**
     * Constructor for the class.
     */
    public SignerInfo()
    {
        super(0x10000010); // constructed SEQUENCE
        
        // New objects default to version 1, which goes with identifying the signer by issuer and
        // serial number.
        mySiVersion = new AsnEnumInteger(1);  /* version 1 */
        mySignerIdentifier = null;
    }

    /**
     * This decodes the SignerInfo structure within a signed data structure
     * in an inner decoding operation.  There is generally no reason to
     * call this method directly.
     * @param decode The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any encoding issues are encountered
     */
    public void decodeInner(DerDecode decode)
        throws AsnException
    {
        //Version
        mySiVersion = new AsnEnumInteger(decode);

        // Fields are read in the order of the SignerInfo sequence. Each optional or alternative
        // field is detected by peeking at its tag before it is decoded. A tag of 0x40000000
        // selects the subject key identifier instead of IssuerAndSerialNumber.
        if(decode.isTag(0x40000000)){
            // SubjectKeyIdentifer. - This is version 3 signerinfo
            mySignerIdentifier = new SubjectKeyIdentifier();
            mySignerIdentifier.decodeEx(decode, 0x40000000);
        }
        else{
            // IssuerandSerialNumber
            myIssuerAndSerialNumber = new IssuerAndSerialNumber(decode);
        }

        //DigestAlgorithm
        myDigestAlgorithm = new AlgorithmId(decode);

        //Authenticated attributes
        myAuthenticatedAttributes = null;

        // Reset to null first, so decoding into a reused object does not keep earlier attributes.
        // The attributes are read under the implicit [0] tag, not their own SET tag.
        if(decode.isTag(0x50000000))
        {
            myAuthenticatedAttributes = new Attributes();
            myAuthenticatedAttributes.decodeEx(decode, 0x50000000);
        }

        //Digest Encryption Algorithm
        myDigestEncryptionAlgorithm = new AlgorithmId(decode);

        //Encrypted Digest
        myEncryptedDigest = new AsnOctetString(decode);

        //Unauthenticated attributes
        myUnauthenticatedAttributes = null;
        
        // Same as the authenticated attributes, but under the implicit [1] tag.
        if(decode.isTag(0x50000001))
        {
            myUnauthenticatedAttributes = new Attributes();
            
            myUnauthenticatedAttributes.decodeEx(decode, 0x50000001);
        }
        
    }

    /**
     * This encodes the SignerInfo structure within a signed data structure
     * in an inner encoding operation.  There is generally no reason to
     * call this method directly.
     * @param encode The <code>DerEncode</code> encoding stream.
     * @throws AsnException if any encoding issues are encountered
     */
    public int encodeInner(DerEncode encode)
        throws AsnException
    {
        // Fields are written in the same order decodeInner reads them. The return value is the sum
        // of the bytes each part reports. This always writes myIssuerAndSerialNumber, so it must
        // be set; mySignerIdentifier is never written.
        int encodedLength = 0;

        //Version
        encodedLength +=mySiVersion.encode(encode);

        //Issuer and serial
        encodedLength +=myIssuerAndSerialNumber.encode(encode); // sequence tag 0x30

        //Digest algorithm
        encodedLength +=myDigestAlgorithm.encode(encode);

        //Authenticated attribute
        if(null != myAuthenticatedAttributes)
        {
            // Written under the same implicit [0] tag that decodeInner expects.
            encodedLength += myAuthenticatedAttributes.encodeEx(encode, 0x50000000);
        }
        
        //Digest Encryption Algorithm
        encodedLength +=myDigestEncryptionAlgorithm.encode(encode);
        
        //Encrypted Digest
        encodedLength +=myEncryptedDigest.encode(encode);

        //Unauthenticated attributes 
        if(null != myUnauthenticatedAttributes)
        {
            // Written under the same implicit [1] tag that decodeInner expects.
            encodedLength += myUnauthenticatedAttributes.encodeEx(encode, 0x50000001);
        }
 
        return encodedLength;
        
    }

    /**
     * This gets the optional authenticated attributes object.
     * @return The authenticated attributes object or <code>null</code>
     * if there are none.
     */
    public Attributes getAuthenticatedAttributes()
    {
        return myAuthenticatedAttributes;
    }

    /**
     * This gets the digest algorithm identifier object.
     * @return The digest algorithm identifier object.
     */
    public AlgorithmId getDigestAlgorithm()
    {
        return myDigestAlgorithm;
    }

    /**
     * This gets the digest encryption algorithm identifier object.
     * @return The digest encryption algorithm identifier object.
     */
    public AlgorithmId getDigestEncryptionAlgorithmIdentifier()
    {
        return myDigestEncryptionAlgorithm;
    }

    /**
     * This gets the encrypted digest object.
     * @return The encrypted digest object.
     */
    public AsnOctetString getEncryptedDigest()
    {
        return myEncryptedDigest;
    }

    /**
     * This gets the <code>IssuerAndSerialNumber</code> structure from
     * the whole signed data object.
     * @return The <code>IssuerAndSerialNumber</code> structure.
     */
    public IssuerAndSerialNumber getIssuerAndSerialNumber()
    {
        return myIssuerAndSerialNumber;
    }

    /**
     * This gets the optional unauthenticated attributes object.
     * @return The unauthenticated attributes object or <code>null</code>
     * if there are none.
     */
    public Attributes getUnauthenticatedAttributes()
    {
        return myUnauthenticatedAttributes;
    }

    /**
     * This gets the version number of PKCS7 support in this object.
     * @return The version number of this object.
     */
    public int getVersion()
    {
        return mySiVersion.getInt();
    }

    /**
     * This sets the optional authenticated attributes for this signature.
     * @param authenticatedAttributes The authenticated set of attributes for this signature.
     */
    public void setAuthenticatedAttributes(Attributes authenticatedAttributes)
    {
        myAuthenticatedAttributes = authenticatedAttributes;
    }

    /**
     * This sets the digest algorithm for this <code>SignerInfo</code> structure.
     * @param algorithm The algorithm to be set for this <code>SignerInfo</code> object
     */
    public void setDigestAlgorithm(AlgorithmId algorithm)
    {
        myDigestAlgorithm = algorithm;
    }

    /**
     * This sets the algorithm to be used for encryption of the signature.
     * @param algorithm The algorithm to be used for encryption of the signature.
     */
    public void setDigestEncryptionAlgorithm(AlgorithmId algorithm)
    {
        myDigestEncryptionAlgorithm = algorithm;
    }

    /**
     * This sets the encrypted digest for this message.
     * @param digest The digest that is to be set.
     */
    public void setEncryptedDigest(AsnOctetString digest)
    {
        myEncryptedDigest = digest;
    }

    /**
     * This sets the <code>IssuerAndSerialNumber</code> of the certificate
     * that is needed to verify this message.
     * @param issuerAndSerialNumber The <code>IssuerAndSerialNumber</code>
     * structure of the signature scheme for this message.
     */
    public void setIssuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber)
    {
        myIssuerAndSerialNumber = issuerAndSerialNumber;
    }

    /**
     * This sets the unauthenticated attributes for this signature.
     * @param unauthenticatedAttributes The unauthenticated attributes to
     * be set for this message.
     */
    public void setUnauthenticatedAttributes(Attributes unauthenticatedAttributes)
    {
        myUnauthenticatedAttributes = unauthenticatedAttributes;
    }

    /**
     * This sets the version of the signer info object.
     * @param version The version of the signer info object.
     */
    public void setVersion(int version)
    {
        // Changes only the version number. The form of the signer identifier stays as it is.
        mySiVersion = new AsnEnumInteger(version);
    }

    /**
     * Returns a <code>String</code> formatted representation of 
     * the class.
     * @return A <code>String</code> representation of the object.
     */
    public String toString()
    {
        // A null field appears as "null", because StringBuffer.append(Object) is used. 250 is only
        // the starting capacity.
        StringBuffer buffer = new StringBuffer(250);

        buffer.append("Version: ");
        buffer.append(mySiVersion);
        buffer.append("\nIssuerAndSerialNumber: ");
        buffer.append(myIssuerAndSerialNumber);
        buffer.append("\nDigestAlgorithm: ");
        buffer.append(myDigestAlgorithm);

        if (myAuthenticatedAttributes != null) {
            buffer.append("\nAuthenticatedAttributes:\n ");
            buffer.append(myAuthenticatedAttributes.toString("\n "));
        }

        buffer.append("\nDigestEncyptionAlgorithm: ");
        buffer.append(myDigestEncryptionAlgorithm);
        buffer.append("\nEncryptedDigest: ");
        buffer.append(myEncryptedDigest);

        if (myUnauthenticatedAttributes != null) {
            buffer.append("\nUnauthenticatedAttributes:\n ");
            buffer.append(myUnauthenticatedAttributes.toString("\n "));
        }

        buffer.append('\n');
        return (new String(buffer));
    }
}
