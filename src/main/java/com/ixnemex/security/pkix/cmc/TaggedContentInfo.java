/*
 * Pairs a body part id with a ContentInfo, decoding and encoding the id first and then the
 * content.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class TaggedContentInfo extends AsnObject {
    
    protected AsnEnumInteger myBodyPartId;
    protected ContentInfo myContentInfo;

    public TaggedContentInfo() {
        super(0x10000010);
    }
    
    /**
     * The id stays unset here; Cmc.addContentInfo assigns one when getBodyPartId returns 0.
     */
    public TaggedContentInfo(ContentInfo ci) {
        super(0x10000010);
        myContentInfo = ci;
    }
    
    public TaggedContentInfo(DerDecode dd) throws AsnException {
        super(0x10000010);
        decode(dd);
    }
    
    public void decodeInner(DerDecode dd) throws AsnException {
        myBodyPartId = new AsnEnumInteger(dd);
        myContentInfo = new ContentInfo(dd);
    }
    
    /**
     * Both fields must be set; encoding without an id throws a NullPointerException.
     */
    public int encodeInner(DerEncode de) throws AsnException {
        return (myBodyPartId.encode(de) + myContentInfo.encode(de));
    }
    
    /**
     * Returns 0 when no id is set, which Cmc treats as unassigned.
     */
    public int getBodyPartId(){
        if (null == myBodyPartId) {
            return 0;
        }
        return myBodyPartId.getInt();
    }
    
    public ContentInfo getContentInfo() {
        return myContentInfo;
    }
    
    public void setBodyPartId(int id) {
        myBodyPartId = new AsnEnumInteger(id);
    }
    
    public void setContentInfo(ContentInfo ci) {
        myContentInfo = ci;
    }
    
    public String toString() {
        return ("Id: " + myBodyPartId + ", Content: " + myContentInfo);
    }

}
