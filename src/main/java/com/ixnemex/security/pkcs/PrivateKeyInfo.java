/*
 * Holds a private key as an ASN.1 SEQUENCE of a version, an algorithm identifier, a key octet
 * string and optional attributes under a constructed context tag. decodeInner reads the parts in
 * that order, and encodeInner writes them in the same order while adding up what each encode
 * returns. When no version was decoded, 0 is used by both encodeInner and getVersion.
 */
package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attributes;

public class PrivateKeyInfo 
    extends AsnObject
{

  protected   static final int theVersion = 0;

  protected   AsnEnumInteger myVersion;
  protected   AlgorithmId myAlgorithm;
  protected   AsnOctetString myKey;
  protected   Attributes myAttributes;

    // Asn.theTagSequence: constructed SEQUENCE
    public PrivateKeyInfo()
    {
        super (Asn.theTagSequence);
    }


    public PrivateKeyInfo(DerDecode theDer) throws AsnException 
    {
        super (Asn.theTagSequence);
        decode(theDer);
    }

    /**
     * Create a private key info structure from its parts.
     * @param theAlgorithm   Algorithm for this key
     * @param theKey         The encoded key.
     */

    public PrivateKeyInfo(AlgorithmId theAlgorithm, AsnOctetString theKey) {
        // Version and attributes stay null, so encoding writes version 0 and no attributes block.
        super (Asn.theTagSequence);
        myKey = theKey;
        myAlgorithm = theAlgorithm;
    }

    public void decodeInner(DerDecode theDer)
        throws AsnException 
    {
        myVersion = new AsnEnumInteger (theDer);
        myAlgorithm = new AlgorithmId (theDer);
        myKey = new AsnOctetString (theDer);
        // Cleared first so that a second decode into the same object does not keep attributes from
        // the previous input.
        myAttributes = null;
        // optional attributes, tagged [0] implicit
        if (theDer.isTag (Asn.theConstructedContext)) 
        {
            myAttributes = new Attributes();
            myAttributes.decodeEx (theDer, Asn.theConstructedContext);
        }
    }


    public int encodeInner(DerEncode theDer)
        throws AsnException {

        // Stores the default in the field, so after an encode getVersion reads 0 through myVersion
        // rather than from the constant.
        if (null == myVersion) myVersion = new AsnEnumInteger(theVersion);
        // Algorithm and key must be set before encoding; if either is null, this throws
        // NullPointerException.
        int l = myVersion.encode(theDer) +
            myAlgorithm.encode (theDer) +
            myKey.encode (theDer);
        if (null != myAttributes) 
            l += myAttributes.encodeEx (theDer, Asn.theConstructedContext);

        return l;
    }


    public AlgorithmId getAlgorithm()
    {
        return myAlgorithm;
    }


    public Attributes getAttributes()
    {
        return myAttributes;
    }


    public AsnOctetString getKey()
    {
        return myKey;
    }


    public int getVersion()
    {
        // A decoded version is returned as read: input version 1 gives 1, not the default.
        return (null == myVersion ? theVersion : myVersion.getInt());
    }


    public void setAlgorithm(AlgorithmId theAlgorithm)
    {
        myAlgorithm = theAlgorithm;
    }


    public void setAttributes(Attributes theAttributes)
    {
        myAttributes = theAttributes;
    }


    public void setKey(AsnOctetString theKey)
    {
        myKey = theKey;
    }


    public String toString () {
        String s = (null != myAttributes ?
                    myVersion + "," + myAlgorithm + "=" + myKey + "\n " + myAttributes :
                    myVersion + "," + myAlgorithm + "=" + myKey);

        return s;
    }


}
