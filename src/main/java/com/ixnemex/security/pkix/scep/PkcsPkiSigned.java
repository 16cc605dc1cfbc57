package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignerInfo;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;

import java.util.Date;
import java.util.Vector;

/** SCEP PKI-bound SignedData object.
 *
 * Gives access to the attributes of the first signerInfo.
 *
*/

public class PkcsPkiSigned extends SignedData {

    /** Constructor. */
    public PkcsPkiSigned(byte[] content, boolean isSigned) {
        super(content,isSigned);
    }

    /** Constructor. */
    public PkcsPkiSigned(
            AsnObjectIdentifier contentType,
            AsnObject content,
            boolean isPkcs7ContentEncoded) {
        super(contentType,content,isPkcs7ContentEncoded);
    }

    /** Constructor. */
    public PkcsPkiSigned(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    /** For signed SCEP messages, returns the value of an authenticated
     * attribute.
     *
     * @param oid   OID of the attribute.
     * @return The attribute value, or null if not found.
     */

    protected byte[] getAuthenticatedAttribute(AsnObjectIdentifier oid) {
        // Only the first signer info is consulted; the others are ignored. Any missing step
        // returns null.
        Vector signerInfos = getSignerInfos();
        if (signerInfos == null) {
            return null;
        }
        if (signerInfos.size() < 1)
            return null;
        SignerInfo signerInfo = (SignerInfo)getSignerInfos().firstElement();
        Attributes attrs = signerInfo.getAuthenticatedAttributes();
        if (attrs == null)
            return null;
        Attribute attr = attrs.findAttribute(oid);
        if (attr == null)
            return null;
        AsnObject object = attr.getSingleValue();
        if (object == null)
            return null;
        // Returns the raw content bytes of the single value, without its tag.
        byte[] bytes = object.getValue();
        if (bytes == null)
            return null;
        return bytes;
    }

    /** For signed SCEP messages, gets <MessageType> MessageType.
     *
     * @return The MessageType, or null if none.
     */

    public String getMessageType() {
        byte[] bytes = getAuthenticatedAttribute(Scep.theMessageType);
        if (bytes == null)
            return null;
        // Uses the platform default charset. Message types are decimal strings such as "19".
        return new String(bytes);
    }

    /** For signed SCEP messages, gets SenderNonce.
     *
     * @return The SenderNonce, or null if none.
     */

    public byte[] getSenderNonce() {
        // Nonce bytes are returned as stored, or null when absent.
        return getAuthenticatedAttribute(Scep.theSenderNonce);
    }

    /** For signed SCEP messages, returns the Signing Time.
     *
     * @return The Signing Time, or null if none.
     */

    public java.util.Date getSigningTime() {
        // Assumes at least one signer info that has authenticated attributes. The cast requires
        // the signing-time value to be an AsnTime.
        SignerInfo si = (SignerInfo)getSignerInfos().firstElement();
        Attributes attrs = si.getAuthenticatedAttributes();
        Attribute attr = attrs.findAttribute(Pkcs9.theSigningTime);
        if (attr == null)
            return null;
        AsnTime asnTime = (AsnTime)attr.getSingleValue();
        return asnTime.getTime();
    }

    /** For signed SCEP messages, gets SCEP Transaction ID.
     *
     * @return The Transaction ID, or null if none.
     */

    public String getTransactionId() {
        byte[] bytes = getAuthenticatedAttribute(Scep.theTransactionId);
        if (bytes == null)
            return null;
        return new String(bytes);
    }

    /** Checks the signing time of this message against the given skew.
     * @param timeSkew  Skew time in milliseconds.
     */

    public boolean verifySigningTime(long timeSkew) {
        Date signingTime = getSigningTime();
        if (signingTime == null)
            return false;
        long signingTimeMillis = signingTime.getTime();
        long currentTime = (new Date()).getTime();
        // Example: timeSkew 300000 and a signature made 120000 ms ago gives 300000 - 120000 =
        // 180000, so the result is true.
        long aged = currentTime - signingTimeMillis;
        // A signing time in the future, even by 1 ms, is rejected.
        if (aged < 0)
            return false;
        aged = timeSkew - aged;
        // Age equal to timeSkew still passes; only an older signature fails.
        if (aged < 0)
            return false;
        return true;
    }
}
