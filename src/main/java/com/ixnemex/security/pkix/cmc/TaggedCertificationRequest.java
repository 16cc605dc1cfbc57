/*
 * Pairs a body part id with a Pkcs10 request, decoding and encoding the id first and then the
 * request.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class TaggedCertificationRequest extends AsnObject {

    protected AsnEnumInteger myBodyPartId;
    protected Pkcs10 myCertRequest;

    public TaggedCertificationRequest() {
        super(0x10000010);
    }
    
    /**
     * Leaves the id unset, so getBodyPartId returns 0 until Cmc.addCertificationRequest or
     * setBodyPartId assigns one.
     */
    public TaggedCertificationRequest(Pkcs10 request) {
        super(0x10000010);
        myCertRequest = request;
    }
    
    public TaggedCertificationRequest(DerDecode dd) throws AsnException {
        super(0x10000010);
        decode(dd);
    }
    
    public void decodeInner(DerDecode dd) throws AsnException {
        myBodyPartId = new AsnEnumInteger(dd);
        myCertRequest = new Pkcs10(dd);
    }
    
    /**
     * Requires both fields to be set; a missing id makes this throw a NullPointerException.
     */
    public int encodeInner(DerEncode de) throws AsnException {
        return (myBodyPartId.encode(de) + myCertRequest.encode(de));
    }
    
    /**
     * Returns 0 as the unset marker that Cmc checks.
     */
    public int getBodyPartId() {
        if (null == myBodyPartId) {
            return 0;
        }
        return myBodyPartId.getInt();
    }
    
    public Pkcs10 getCertificationRequest() {
        return myCertRequest;
    }
    
    public void setBodyPartId(int id) {
        myBodyPartId = new AsnEnumInteger(id);
    }
    
    public void setCertificationRequest(Pkcs10 request) {
        myCertRequest = request;
    }
    
    public String toString() {
        return ("Id: " + myBodyPartId +
            ", CertRequest: " + myCertRequest);
    }
    
}
