package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

/**
 * This class implements the ContentInfo type of PKCS 7 (RFC 2315).
 * <PRE>ContentInfo ::= SEQUENCE
 * {
 *     contentType ContentType,
 *     content     [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL
 * }</PRE>
 * The content is decoded as the syntax class of its content type, else kept as AsnAny.
 */
public class ContentInfo extends AsnObject
{
    protected AsnObjectIdentifier myContentType;
    protected AsnObject myContent;

    /**
     * Construct a new empty object.
     */
    public ContentInfo()
    {
        super(0x10000010); // constructed SEQUENCE
    }

    /**
     * Construct a ContentInfo of the given type.
     * @param contentType The type of the content.
     * @param content The content, or <code>null</code> for none (detached content).
     */
    public ContentInfo(AsnObjectIdentifier contentType, AsnObject content)
    {
        super(0x10000010);
        myContentType = contentType;
        myContent = content;
    }

    /**
     * Constructor that decodes this object.
     * @param decoder The <code>DerDecode</code> decoding stream.
     * @throws AsnException if any DER encoding violations are encountered.
     */
    public ContentInfo(DerDecode decoder)
        throws AsnException
    {
        super(0x10000010);
        decode(decoder);
    }

    public void decodeInner(DerDecode decoder)
        throws AsnException
    {
        // The identifier goes through Oid.getOid before getSyntaxInstance is called on it below.
        myContentType = Oid.getOid(new AsnObjectIdentifier(decoder));
        // Cleared so that a reused object decoding a ContentInfo without content keeps nothing
        // from an earlier decode.
        myContent = null;

        // The content is optional ([0], constructed).
        if (decoder.isTag(0x50000000)) {
            // A type with a syntax class decodes into that class. A type without one (null) falls
            // back to AsnAny, so the content bytes are still kept.
            myContent = myContentType.getSyntaxInstance();
            if (null == myContent)
                myContent = new AsnAny();
            myContent.decodeExplicit(decoder, 0x50000000);
        }
    }

    public int encodeInner(DerEncode encoder)
        throws AsnException
    {
        int encodedLength = myContentType.encode(encoder);

        // Null content is left out entirely, which gives the detached form holding only the type.
        if (null != myContent)
            encodedLength += myContent.encodeExplicit(encoder, 0x50000000);

        return encodedLength;
    }

    /**
     * Gets the content.
     * @return The content, or <code>null</code> if there is none.
     */
    public AsnObject getContent()
    {
        return myContent;
    }

    /**
     * Gets the type of the content.
     * @return The content type object identifier.
     */
    public AsnObjectIdentifier getContentType()
    {
        return myContentType;
    }

    public String toString()
    {
        return myContentType + "= " + myContent;
    }
}
