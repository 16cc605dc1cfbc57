package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs7.IssuerAndSerialNumber;
import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.CrlDistributionPoints;

/** SCEP GetCRL body: an issuer and serial number followed by
 * CRL distribution points.
 *
*/

public class PkcsGetCrl extends AsnObject {
    /**
     * Both fields stay null until decodeInner runs; the no-argument constructor leaves them unset.
     */
    protected IssuerAndSerialNumber myIssuerAndSerialNumber;
    protected CrlDistributionPoints myCrlDistributionPoints;

    /** Constructor. */
    public PkcsGetCrl() {
        // constructed SEQUENCE tag
        super(Asn.theTagSequence);
    }

    /** Constructor. */
    public PkcsGetCrl(DerDecode derDecode) throws AsnException {
        // Sets the SEQUENCE tag before decode reads the input.
        this();
        decode(derDecode);
    }

    /** Decode contents.
     * @param derDecode     Bytes of "contents" portion of the object.
     */
    public void decodeInner(DerDecode derDecode) throws AsnException {
        // Both parts read from the same stream in turn. The issuer and serial number must come
        // before the distribution points, or decoding fails.
        myIssuerAndSerialNumber = new IssuerAndSerialNumber(derDecode);
        myCrlDistributionPoints = new CrlDistributionPoints();
        myCrlDistributionPoints.decode(derDecode);
    }

    /** Return Crl Distribution Points.
     */
    public CrlDistributionPoints getCrlDistributionPoints() {
        return myCrlDistributionPoints;
    }

    /** Return the GetCrl's issuer and serial number.
     */
    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return  myIssuerAndSerialNumber;
    }
}
