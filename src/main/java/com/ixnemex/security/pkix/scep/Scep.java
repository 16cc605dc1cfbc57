/*
 * Collects the object identifiers and string codes used to build and match SCEP attributes and
 * messages. OIDs are composed as dotted strings by appending arc suffixes to a root, then wrapped
 * once as shared AsnObjectIdentifier constants; message types, statuses and failure reasons are
 * decimal strings compared as text.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.util.AsnObjectIdentifier;

/** Holds Verisign and SCEP object IDs.
 *
 */

public class Scep {
    /**
     * Private constructor: the class holds only static constants.
     */
    private Scep () {}

    private final static String theStringIdVerisign     = "2.16.840.1.113733";
    private final static String theStringIdPki          = theStringIdVerisign + ".1";
    private final static String theStringIdAttributes   = theStringIdPki + ".9";
    /**
     * Example: the root plus ".1", ".9" and ".2" gives "2.16.840.1.113733.1.9.2"; the other
     * attribute OIDs differ only in the last arc, 3 to 8.
     */
    private final static String theStringMessageType    = theStringIdAttributes + ".2";
    private final static String theStringPkiStatus      = theStringIdAttributes + ".3";
    private final static String theStringFailInfo       = theStringIdAttributes + ".4";
    private final static String theStringSenderNonce    = theStringIdAttributes + ".5";
    private final static String theStringRecipientNonce = theStringIdAttributes + ".6";
    private final static String theStringTransactionId  = theStringIdAttributes + ".7";
    private final static String theStringExtensionReq   = theStringIdAttributes + ".8";
    public final static AsnObjectIdentifier theIdAttributes = new AsnObjectIdentifier(theStringIdAttributes);
    public final static AsnObjectIdentifier theMessageType = new AsnObjectIdentifier(theStringMessageType);
    public final static AsnObjectIdentifier thePkiStatus = new AsnObjectIdentifier(theStringPkiStatus);
    public final static AsnObjectIdentifier theFailInfo = new AsnObjectIdentifier(theStringFailInfo);
    public final static AsnObjectIdentifier theSenderNonce = new AsnObjectIdentifier(theStringSenderNonce);
    public final static AsnObjectIdentifier theRecipientNonce = new AsnObjectIdentifier(theStringRecipientNonce);
    public final static AsnObjectIdentifier theTransactionId = new AsnObjectIdentifier(theStringTransactionId);
    public final static AsnObjectIdentifier theExtensionReq = new AsnObjectIdentifier(theStringExtensionReq);
    /**
     * Not derived from the root above; PkcsCertReq.getExtensions looks up this OID, not
     * theExtensionReq.
     */
    public final static AsnObjectIdentifier theExtensions = new AsnObjectIdentifier("1.2.840.113549.1.9.14");
    /**
     * Message type codes; PkiMessage compares them with equalsIgnoreCase against the messageType
     * attribute text.
     */
    public final static String thePkcsReqMessage = "19";
    public final static String theCertRepMessage = "3";
    public final static String theGetCertInitialMessage = "20";
    public final static String theGetCertMessage = "21";
    public final static String theGetCRLMessage = "22";
    public final static String thePkiStatusSuccess = "0";
    public final static String thePkiStatusFailure = "2";
    public final static String thePkiStatusPending = "3";
    /**
     * failInfo codes reuse the digits of the status codes, so only the attribute OID tells the two
     * apart.
     */
    public final static String theBadAlg = "0";
    public final static String theBadMessageCheck = "1";
    public final static String theBadRequest = "2";
    public final static String theBadTime = "3";
    public final static String theBadCertId = "4";
}
