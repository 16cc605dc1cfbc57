/*
 * Pairs a body part id and an object identifier with an arbitrary message value, decoding the
 * three in sequence and encoding them in the same order.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

public class OtherMsg extends AsnObject {

    protected AsnEnumInteger myBodyPartId;
    protected AsnObjectIdentifier myType;
    protected AsnObject myMsg;
    
    public OtherMsg() {
        super(0x10000010);
    }
    
    public OtherMsg(AsnObjectIdentifier type, AsnObject msg) {
        super(0x10000010);
        myType = type;
        myMsg = msg;
    }
    
    public OtherMsg(DerDecode dd) throws AsnException {
        super(0x10000010);
        decode(dd);
    }

    /**
     * The message is read as AsnAny, so its contents are kept without being interpreted. The
     * decoded identifier is replaced by the result of Oid.getOid, and toString prints that
     * object's getName.
     */
    public void decodeInner(DerDecode dd) throws AsnException {
        myBodyPartId = new AsnEnumInteger(dd);
        myType = new AsnObjectIdentifier(dd);
        myType = Oid.getOid(myType);
        myMsg = new AsnAny(dd);
    }
    
    /**
     * All three fields must be set before encoding, since a null field causes a
     * NullPointerException; Cmc.addOtherMsg supplies the body part id when it is missing.
     */
    public int encodeInner(DerEncode de) throws AsnException {
        return (myBodyPartId.encode(de) +
            myType.encode(de) +
            myMsg.encode(de));
    }

    /**
     * Returns 0 when no id has been set, which Cmc's add methods treat as unassigned.
     */
    public int getBodyPartId() {
        if (null == myBodyPartId) {
            return 0;
        }
        return myBodyPartId.getInt();
    }
    
    public AsnObject getMsg() {
        return myMsg;
    }
    
    public AsnObjectIdentifier getType() {
        return myType;
    }

    public void setBodyPartId(int id) {
        myBodyPartId = new AsnEnumInteger(id);
    }
    
    public void setMsg(AsnObject o) {
        myMsg = o;
    }
    
    public void setType(AsnObjectIdentifier oid) {
        myType = oid;
    }

    public String toString() {
        return ("Id: " + myBodyPartId +
            ", Type: " + myType.getName() +
            ", Msg: " + myMsg);
    }
}
