package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;

/**
 * This class implements the <b>DigestedData</b> type from <tt>RFC</tt> 2315.
 * <PRE>DigestedData ::= SEQUENCE
 * {
 *     version         Version,
 *     digestAlgorithm DigestAlgorithmIdentifier,
 *     contentInfo     ContentInfo,
 *     digest          Digest
 * }</PRE>
 */
public class DigestedData extends AsnObject
{
    protected static final int theVersion = 0;

    protected AsnEnumInteger myVersion;
    protected AlgorithmId myDigestAlgorithm;
    protected ContentInfo myContentInfo;
    protected AsnOctetString myDigest;

    /**
     * Construct a new empty object.
     */
    public DigestedData()
    {
        super(0x10000010); // constructed SEQUENCE
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public DigestedData(DerDecode decoder)
        throws AsnException
    {
        super(0x10000010);
        decode(decoder);
    }

    /**
     * Construct the digested data of a content.
     * @param digestAlgorithm The algorithm of the digest.
     * @param contentInfo The content that was digested, which may leave the content out.
     * @param digest The digest, as given.
     */
    public DigestedData(AlgorithmId digestAlgorithm, ContentInfo contentInfo, byte[] digest)
    {
        super(0x10000010);
        myDigestAlgorithm = digestAlgorithm;
        myContentInfo = contentInfo;
        myDigest = new AsnOctetString(digest);
    }

    public void decodeInner(DerDecode decoder)
        throws AsnException
    {
        // Fields decode in the order of the SEQUENCE. encodeInner writes them in the same order,
        // and the two must change together.
        myVersion = new AsnEnumInteger(decoder);
        myDigestAlgorithm = new AlgorithmId(decoder);
        myContentInfo = new ContentInfo(decoder);
        myDigest = new AsnOctetString(decoder);
    }

    public int encodeInner(DerEncode encoder)
        throws AsnException
    {
        // The version is created only when none was decoded. A decoded object writes back the
        // version it read; a new one writes 0.
        if (null == myVersion)
            myVersion = new AsnEnumInteger(theVersion);
        // The algorithm, content info and digest are not checked for null, so all three must be
        // set by decoding or by the three-argument constructor.
        return myVersion.encode(encoder)
            + myDigestAlgorithm.encode(encoder)
            + myContentInfo.encode(encoder)
            + myDigest.encode(encoder);
    }

    /**
     * Gets the digest.
     * @return The digest bytes.
     */
    public byte[] getDigest()
    {
        // An empty object has no digest until it has been decoded.
        return myDigest.getValue();
    }

    public String toString()
    {
        return "Version: " + myVersion
            + "\nDigestAlgorithm: " + myDigestAlgorithm
            + "\nContentInfo: " + myContentInfo
            + "\nDigest: " + myDigest;
    }
}
