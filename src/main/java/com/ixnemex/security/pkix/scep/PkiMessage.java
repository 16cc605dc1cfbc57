package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;

/** PKI Message, most common case. */

public class PkiMessage extends SignedMessage {

    /** Constructor.
     * @param contentInfo Signed content of this message
     *
     */
    public PkiMessage (SignedData contentInfo) {
        super(contentInfo);
    }

    /** Constructor.
     * @param derDecode
     * @exception AsnException Object not found
     */
    public PkiMessage(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    public void decodeInner(DerDecode derDecode) throws AsnException {
        // The content type is normalised through Oid.getOid before it is stored.
        myContentType = new AsnObjectIdentifier(derDecode);
        myContentType = Oid.getOid(myContentType);
        // Content stays null when the optional [0] element is absent. getMessageType then has no
        // content to read.
        myContent = null;
        // Explicitly tagged [0] content
        if (derDecode.isTag(Asn.theConstructedContext)) {
            derDecode.getConstructed(Asn.theConstructedContext);
            // The content is always decoded as PkcsPkiSigned, whatever the content type says. That
            // is what makes the casts in this class hold.
            myContent = new PkcsPkiSigned(derDecode);
            // Closes the [0] element so the stream is positioned after it.
            derDecode.endOfConstructed();
        }
    }

    /** Return message type attribute that in authenticated attributes
     * of SignerInfo of PKIRequest and PKRReply.
     *
     * @return <MessageType>'s string representation of a decimal
     *         non-negative number.
     */

    public String getMessageType() {
        PkcsPkiSigned pkiSigned = (PkcsPkiSigned)myContent;
        return pkiSigned.getMessageType();
    }

    /** Return PkcsPkiSigned object.
     */
    public PkcsPkiSigned getPkiContent() {
        return (PkcsPkiSigned)getContent();
    }

    /** Return true if this PkiMessage is a PKI GetCRL
     */
    public boolean isGetCrl() {
        // The comparison is called on the constant, so a null message type gives false instead of
        // throwing. The match is case-insensitive.
        return Scep.theGetCRLMessage.equalsIgnoreCase(getPkiContent().getMessageType());
    }

    /** Return true if this PkiMessage is a PKI PKCS10 Request
     */
    public boolean isPkcsReq() {
        return Scep.thePkcsReqMessage.equalsIgnoreCase(getPkiContent().getMessageType());
    }
}
