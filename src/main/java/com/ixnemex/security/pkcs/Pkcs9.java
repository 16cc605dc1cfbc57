/*
 * Builds a fixed table of sixteen PKCS #9 attribute identifiers. Each one pairs a dotted object
 * identifier string with a display name, and most also carry a TypeIdentifier naming the ASN.1
 * class of the value. The static initializer passes all sixteen to Oid.addOid, so they are
 * registered only once the class itself is initialized, for example by the first read of any of
 * these fields. Static initializers run in textual order, so the two private helpers must stay
 * above the fields that use them.
 */
package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.AsnBmpString;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.AsnUtcTime;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.TypeIdentifier;

public class Pkcs9
{
    /**
     * Passed as the second TypeIdentifier argument by the attributes that use it. It is read while
     * the later fields are built, so it must stay above them.
     */
    private static boolean singleValue = true;

    /**
     * A single TypeIdentifier instance shared by MessageDigest, LocalKeyId and RandomNonce, so
     * anything done to this object reaches all three entries.
     */
    private static TypeIdentifier singleOctetString =
        new TypeIdentifier (AsnOctetString.class, singleValue);

    public final static AsnObjectIdentifier theEmailAddress =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.1", "emailAddress",
                                 new TypeIdentifier (AsnIa5String.class));

    /**
     * The value class here is Pkcs9String, an AsnString fixed to tag 22, not the general AsnString
     * that UnstructuredAddress uses.
     */
    public final static AsnObjectIdentifier theUnstructuredName =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.2", "UnstructuredName",
                                 new TypeIdentifier (Pkcs9String.class));

    public final static AsnObjectIdentifier theContentType =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.3", "ContentType",
                                 new TypeIdentifier (AsnObjectIdentifier.class,
                                                     singleValue));

    public final static AsnObjectIdentifier theMessageDigest =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.4",
                                 "MessageDigest", singleOctetString);

    public final static AsnObjectIdentifier theSigningTime =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.5",
                                 "SigningTime", 
                                 new TypeIdentifier (AsnUtcTime.class,
                                                     singleValue));

    /**
     * Built without a TypeIdentifier, as are ExtensionRequest and the certificate and CRL
     * identifiers below, so no value class is attached to them here.
     */
    public final static AsnObjectIdentifier theCounterSignature =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.6",
                                 "CounterSignature");

    public final static AsnObjectIdentifier theChallengePassword =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.7",
                                 "ChallengePassword", 
                                 new TypeIdentifier (AsnPrintableString.class,
                                                     singleValue));

    public final static AsnObjectIdentifier theUnstructuredAddress =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.8",
                                 "UnstructuredAddress", 
                                 new TypeIdentifier (AsnString.class));

    public final static AsnObjectIdentifier theExtensionRequest =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.14",
                                 "ExtensionRequest");

    public final static AsnObjectIdentifier theFriendlyName =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.20",
                                 "FriendlyName", 
                                 new TypeIdentifier (AsnBmpString.class,
                                                     singleValue));

    public final static AsnObjectIdentifier theLocalKeyId =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.21",
                                 "LocalKeyId", singleOctetString);

    public final static AsnObjectIdentifier theX509Certificate =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.22.1", "X509Certificate");

    public final static AsnObjectIdentifier theSdsiCertificate =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.22.2", "SdsiCertificate");

    public final static AsnObjectIdentifier theX509Crl =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.23.1", "X509Crl");
    
    public final static AsnObjectIdentifier theRandomNonce =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.25.3",
                                 "RandomNonce", singleOctetString);
    
    public final static AsnObjectIdentifier theSequenceNumber =
        new AsnObjectIdentifier ("1.2.840.113549.1.9.25.4",
                                 "SequenceNumber", 
                                 new TypeIdentifier (AsnInteger.class,
                                                     singleValue));

    /**
     * Registers all sixteen identifiers; a field added above but left out of this list is not
     * registered. Every field is already assigned when this runs, because the block comes after
     * them in the source.
     */
    static
    {
        Oid.addOid (theEmailAddress);
        Oid.addOid (theUnstructuredName);
        Oid.addOid (theContentType);
        Oid.addOid (theMessageDigest);
        Oid.addOid (theSigningTime);
        Oid.addOid (theCounterSignature);
        Oid.addOid (theChallengePassword);
        Oid.addOid (theUnstructuredAddress);
        Oid.addOid (theExtensionRequest);
        Oid.addOid (theFriendlyName);
        Oid.addOid (theLocalKeyId);
        Oid.addOid (theX509Certificate);
        Oid.addOid (theSdsiCertificate);
        Oid.addOid (theX509Crl);
        Oid.addOid (theRandomNonce);
        Oid.addOid (theSequenceNumber);
    }
}
