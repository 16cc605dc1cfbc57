package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 * This class implements the <b>EncryptedData</b> type from <tt>RFC</tt> 2315.
 * <PRE>EncryptedData ::= SEQUENCE
 * {
 *     version              Version,
 *     encryptedContentInfo EncryptedContentInfo
 * }</PRE>
 */
public class EncryptedData extends AsnObject
{
    protected static final int theVersion = 0;

    protected AsnEnumInteger myVersion;
    protected EncryptedContentInfo myEncrypted;

    /**
     * Construct a new empty object.
     */
    public EncryptedData()
    {
        super(0x10000010); // constructed SEQUENCE
    }

    /**
     * Construct the encrypted data of the given encrypted content.
     * @param encrypted The encrypted content with its algorithm.
     */
    public EncryptedData(EncryptedContentInfo encrypted)
    {
        super(0x10000010);
        myEncrypted = encrypted;
    }

    public void decodeInner(DerDecode decoder)
        throws AsnException
    {
        myVersion = new AsnEnumInteger(decoder);
        // The version comes first. The encrypted content info is the rest of the SEQUENCE.
        myEncrypted = new EncryptedContentInfo(decoder);
    }

    public int encodeInner(DerEncode encoder)
        throws AsnException
    {
        // Version 0 is supplied only when none was decoded. A decoded version is written back as
        // it was read.
        if (null == myVersion)
            myVersion = new AsnEnumInteger(theVersion);
        // myEncrypted must be set. The empty constructor leaves it null until decode.
        return myVersion.encode(encoder) + myEncrypted.encode(encoder);
    }

    /**
     * Gets the encrypted content.
     * @return The encrypted content with its algorithm.
     */
    public EncryptedContentInfo getEncryptedContentInfo()
    {
        return myEncrypted;
    }

    public String toString()
    {
        return "Version: " + myVersion + "\nEncrypted: " + myEncrypted;
    }
}
