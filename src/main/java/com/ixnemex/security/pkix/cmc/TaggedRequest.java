/*
 * Wraps one request as a tagged choice by overriding decode and encode directly: decode takes the
 * kind from the low byte of the incoming tag, and encode writes that kind back into the tag.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class TaggedRequest extends AsnObject {
    
    protected int myType;
    protected AsnObject myValue;
    
    public static final int theTcr = 0;
    public static final int theCrm = 1;
    
    public TaggedRequest() {
        super(0x00000000);
    }
    
    public TaggedRequest(TaggedCertificationRequest tcr) {
        super(0x00000000);
        myType = theTcr;
        myValue = tcr;
    }
    
    public void decode(DerDecode dd) throws AsnException {
        
        int tag = dd.tag();
        
        // The low byte of the tag becomes the type: a tag of 0x50000000 gives 0 (theTcr), and
        // 0x50000001 gives 1 (theCrm).
        myType = tag & 0x000000FF;
        
        // Only the exact tag 0x50000000 is decoded as a TaggedCertificationRequest. Every other
        // tag, including the theCrm one, is kept as AsnAny, so getCertificationRequest returns
        // null for it.
        switch (tag) {
            case 0x50000000:
                myValue = new TaggedCertificationRequest();
                break;
                
            default:
                myValue = new AsnAny();
                break;
        }
        
        myValue.decodeEx(dd, tag);
    }
    
    /**
     * Rebuilds the tag as 0x50000000 plus the type, so a request decoded with tag 0x50000001 is
     * written back with that same tag; any type other than theTcr or theCrm throws.
     */
    public int encode(DerEncode de) throws AsnException {
        switch (myType) {
            case theTcr:
            case theCrm:
                return myValue.encodeEx(de, (0x50000000 + myType));
                
            default:
                throw new AsnException("Invalid type (" + myType + ") in " +
                    "TaggedRequest");
        }
    }
    
    public TaggedCertificationRequest getCertificationRequest() {
        // Returns null unless the type is theTcr; Cmc.getCertificationRequests skips such entries.
        if (theTcr != myType) {
            return null;
        }
        
        return (TaggedCertificationRequest) myValue;
    } 
    
    public int getType() {
        return myType;
    }
    
    public void setCertificationRequest(TaggedCertificationRequest tcr) {
        myType = theTcr;
        myValue = tcr;
    }
    
    public String toString() {
        return ("[" + myType + "] " + myValue);
    }

}
