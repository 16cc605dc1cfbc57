package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;

/**
 * This class implements the <b>EncryptedContentInfo</b> type from <tt>RFC</tt> 2315.
 * <PRE>EncryptedContentInfo ::= SEQUENCE
 * {
 *     contentType                ContentType,
 *     contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *     encryptedContent           [0] IMPLICIT EncryptedContent OPTIONAL
 * }</PRE>
 */
public class EncryptedContentInfo extends AsnObject
{
    protected AsnObjectIdentifier myContentType;
    protected AlgorithmId myAlgorithm;
    protected AsnOctetString myContent;

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public EncryptedContentInfo(DerDecode decoder)
        throws AsnException
    {
        super(0x10000010); // constructed SEQUENCE
        decode(decoder);
    }

    /**
     * Construct the information of an encrypted content.
     * @param contentType The type of the content before encryption.
     * @param algorithm The encryption algorithm with its parameters.
     * @param content The encrypted content.
     */
    public EncryptedContentInfo(AsnObjectIdentifier contentType, AlgorithmId algorithm, AsnOctetString content)
    {
        super(0x10000010);
        myContentType = contentType;
        myAlgorithm = algorithm;
        myContent = content;
    }

    public void decodeInner(DerDecode decoder)
        throws AsnException
    {
        // The type goes through Oid.getOid as in ContentInfo. No syntax instance is made, because
        // the content stays encrypted.
        myContentType = Oid.getOid(new AsnObjectIdentifier(decoder));
        myAlgorithm = new AlgorithmId(decoder);
        // Cleared so that a reused object keeps no content from an earlier decode.
        myContent = null;

        // The encrypted content is optional ([0], primitive; segmented in BER).
        if (0 != decoder.tag()) {
            myContent = new AsnOctetString();
            // decodeEx is used because the [0] tag replaces the OCTET STRING tag (IMPLICIT).
            myContent.decodeEx(decoder, 0x40000000);
        }
    }

    public int encodeInner(DerEncode encoder)
        throws AsnException
    {
        int encodedLength = myContentType.encode(encoder) + myAlgorithm.encode(encoder);

        // Absent content is left out, so an object decoded without content encodes again without
        // it.
        if (null != myContent)
            encodedLength += myContent.encodeEx(encoder, 0x40000000);

        return encodedLength;
    }

    /**
     * Gets the encryption algorithm.
     * @return The algorithm identifier with its parameters.
     */
    public AlgorithmId getAlgorithm()
    {
        return myAlgorithm;
    }

    /**
     * Gets the encrypted content.
     * @return The encrypted content, or <code>null</code> if there is none.
     */
    public AsnOctetString getContent()
    {
        return myContent;
    }

    public String toString()
    {
        return "ContentType: " + myContentType
            + "\nAlgorithm: " + myAlgorithm
            + "\nContent: " + myContent;
    }
}
