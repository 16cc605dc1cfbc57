/*
 * Holds a body part id, an attribute type identifier and a set of values, decoded and encoded in
 * that order; callers set a single value and read back only the first.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

public class TaggedAttribute extends AsnObject {
    
    protected AsnEnumInteger myBodyPartId;
    protected AsnObjectIdentifier myType;
    protected AsnArray myValues;
    
    public TaggedAttribute() {
        super(0x10000010);
    }
    
    /**
     * The values argument becomes the sole element of a new value set through setAttribute.
     */
    public TaggedAttribute(AsnObjectIdentifier type, AsnObject values) {
        super(0x10000010);
        myType = type;
        setAttribute(values);
    }
    
    public TaggedAttribute(DerDecode dd) throws AsnException {
        super(0x10000010);
        decode(dd);
    }
    
    public void decodeInner(DerDecode dd) throws AsnException {
        myBodyPartId = new AsnEnumInteger(dd);
        myType = new AsnObjectIdentifier(dd);
        // Replaces the decoded identifier with the result of Oid.getOid, whose getName is what
        // toString prints.
        myType = Oid.getOid(myType);
        // The values are decoded as a set of AsnAny elements.
        myValues = new AsnArray(dd, com.ixnemex.security.util.AsnAny.class, 0x10000011);
    }
    
    /**
     * Throws a NullPointerException if the id, type or values are unset, so an attribute built by
     * hand needs an id, such as the one Cmc.addControlAttribute assigns, before encoding.
     */
    public int encodeInner(DerEncode de) throws AsnException {
        return (myBodyPartId.encode(de) +
            myType.encode(de) +
            myValues.encode(de));
    }
            
    /**
     * Returns only the first value; later values in a decoded set are reached only through
     * encoding and toString. Returns null both when no set exists and when the set is empty.
     */
    public AsnObject getAttribute() {
        if (null == myValues || 0 == myValues.size()) {
            return null;
        }
        
        return (AsnObject) myValues.elementAt(0);
    }

    /**
     * Returns 0 as the unset marker that Cmc checks before assigning an id.
     */
    public int getBodyPartId() {
        if (null == myBodyPartId) {
            return 0;
        }
        return myBodyPartId.getInt();
    }

    public AsnObjectIdentifier getType() {
        return myType;
    }
    
    public void setAttribute(AsnObject values) {
        // Replaces any existing values with a one-element set, so calling this twice keeps only
        // the last value.
        myValues = new AsnArray(new AsnArrayElem[] { values }, 0x10000011);
    }
    
    public void setBodyPartId(int id) {
        myBodyPartId = new AsnEnumInteger(id);
    }
    
    public void setType(AsnObjectIdentifier oid) {
        myType = oid;
    }
    
    public String toString() {
        return ("Id: " + myBodyPartId +
            ", Type: " + myType.getName() +
            ", Values: " + myValues);
    }

}
