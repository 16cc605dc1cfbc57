/*
 * Holds a message made of four lists (control attributes, tagged requests, tagged content infos
 * and other messages) and moves it to and from DER through decodeInner and encodeInner, which walk
 * the lists in the same fixed order. The add methods give each item that has no body part id
 * (getBodyPartId returning 0) the next number from a per-instance counter before storing it. The
 * getters copy a list into a typed array and return null when the list is empty. The constructor
 * taking an AsnObject runs the no-argument constructor first, so the lists exist before decoding
 * fills them.
 */
package com.ixnemex.security.pkix.cmc;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;

public class Cmc extends AsnObject {

    protected AsnArray myControls;
    protected AsnArray myReqs;
    protected AsnArray myCmss;
    protected AsnArray myOtherMsgs;

    /**
     * Each Cmc keeps its own counter, so ids handed out by one instance follow on from each other
     * but are not coordinated with ids set by hand or by another instance.
     */
    private int myNextBodyPartId = 0x01000001;
    
        // Constants - OIDs
    public static final AsnObjectIdentifier theIdCtPkiData =
        new AsnObjectIdentifier("1.3.6.1.5.5.7.5.2", "PkiData");
    public static final AsnObjectIdentifier theIdCtPkiResponse =
        new AsnObjectIdentifier("1.3.6.1.5.5.7.5.3", "PkiResponse");
    public static final AsnObjectIdentifier theIdExtensionReq =
        new AsnObjectIdentifier("1.2.840.113549.1.9.14", "ExtensionReq");
    public static final AsnObjectIdentifier thePersonalPinCode =
        new AsnObjectIdentifier("1.2.752.36.4.1.1", "PersonalPinCode");
    static {
            // Add special oids to global list
        Oid.addOid(theIdCtPkiData);
        Oid.addOid(theIdCtPkiResponse);
        Oid.addOid(theIdExtensionReq);
        Oid.addOid(thePersonalPinCode);
    }

    public Cmc() {
        super(0x10000010);

        // All four lists start empty; decodeInner fills them and encodeInner writes them, so they
        // must exist before either runs.
        myControls = new AsnArray(TaggedAttribute.class, 0x10000010);
        myReqs = new AsnArray(TaggedRequest.class, 0x10000010);
        myCmss = new AsnArray(TaggedContentInfo.class, 0x10000010);
        myOtherMsgs = new AsnArray(OtherMsg.class, 0x10000010);
    }
    
    public Cmc(AsnObject content) throws AsnException {
        // this() creates the four empty lists that decodeInner fills; without it decoding would
        // dereference null fields.
        this();
        DerDecode dd = new DerDecode();
        dd.setInput(content);
        decode(dd);
    }
    
    public void addCertificationRequest(TaggedCertificationRequest tcr) {
        // An id of 0 means none was set, because getBodyPartId returns 0 for a missing id; an id
        // set beforehand is kept, so adding the same object twice leaves its id unchanged.
        if (0 == tcr.getBodyPartId()) {
            tcr.setBodyPartId(nextBodyPartId());
        }
        // The request is wrapped in a TaggedRequest of type theTcr, which is the type
        // getCertificationRequests filters on.
        myReqs.addElement(new TaggedRequest(tcr));
    }

    public void addContentInfo(TaggedContentInfo tci) {
        if (0 == tci.getBodyPartId()) {
            tci.setBodyPartId(nextBodyPartId());
        }
        myCmss.addElement(tci);
    }

    public void addControlAttribute(TaggedAttribute ta) {
        if (0 == ta.getBodyPartId()) {
            ta.setBodyPartId(nextBodyPartId());
        }
        myControls.addElement(ta);
    }

    public void addOtherMsg(OtherMsg om) {
        if (0 == om.getBodyPartId()) {
            om.setBodyPartId(nextBodyPartId());
        }
        myOtherMsgs.addElement(om);
    }

    /**
     * Reads controls, requests, content infos and other messages in that order; encodeInner writes
     * them in the same order, and changing one without the other breaks round trips.
     */
    public void decodeInner(DerDecode dd) throws AsnException {
        myControls.decode(dd);
        myReqs.decode(dd);
        myCmss.decode(dd);
        myOtherMsgs.decode(dd);
    }

    /**
     * Returns the sum of the byte counts reported by each list's encode.
     */
    public int encodeInner(DerEncode de) throws AsnException {
        return (myControls.encode(de) +
            myReqs.encode(de) +
            myCmss.encode(de) +
            myOtherMsgs.encode(de));
    }
    
    public TaggedCertificationRequest[] getCertificationRequests() {
        if (0 == myReqs.size()) {
            return null;
        }

        // The array is sized for every request, but only entries of type theTcr are copied, packed
        // at the front, with i counting them.
        TaggedCertificationRequest[] tcrs = new TaggedCertificationRequest[myReqs.size()];
        int i = 0;
        for (int j = 0; j < tcrs.length; j++) {
            TaggedRequest tr = (TaggedRequest) myReqs.elementAt(j);
            if (TaggedRequest.theTcr == tr.getType()) {
                tcrs[i++] = tr.getCertificationRequest();
            }
        }
        
        TaggedCertificationRequest[] ltcrs = null;
        // When some entries were of another type, the packed prefix is copied into an exact-size
        // array: three requests of which one is theCrm give i = 2 and a two-element result. If
        // none are theTcr, the result is an empty array rather than null.
        if (tcrs.length == i) {
            ltcrs = tcrs;
        }
        else {
            ltcrs = new TaggedCertificationRequest[i];
            for (int j = 0; j < i; j++) {
                ltcrs[j] = tcrs[j];
            }
        }
        
        return ltcrs;
    }
    
    public TaggedContentInfo[] getContentInfos() {
        if (0 == myCmss.size()) {
            return null;
        }

        TaggedContentInfo[] tcis = new TaggedContentInfo[myCmss.size()];
        myCmss.copyInto(tcis);
        
        return tcis;
    }
        
    public TaggedAttribute[] getControlAttributes() {
        if (0 == myControls.size()) {
            return null;
        }

        TaggedAttribute[] tas = new TaggedAttribute[myControls.size()];
        myControls.copyInto(tas);
        
        return tas;
    }

    public OtherMsg[] getOtherMsgs() {
        if (0 == myOtherMsgs.size()) {
            return null;
        }

        OtherMsg[] oms = new OtherMsg[myOtherMsgs.size()];
        myOtherMsgs.copyInto(oms);
        
        return oms;
    }

    /**
     * Returns the current value and then increments it: on a new Cmc the first call gives
     * 0x01000001 and the next gives 0x01000002.
     */
    public int nextBodyPartId() {
        return myNextBodyPartId++;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(200);

        // A section appears only when its list is non-empty. Headings after the first begin with a
        // newline, so when there are no control attributes the text starts with a blank line.
        if (0 != myControls.size()) {
            sb.append("Control attributes:\n");
            sb.append(myControls.toString("\n"));
        }
        
        if (0 != myReqs.size()) {
            sb.append("\nCertificate requests:\n");
            sb.append(myReqs.toString("\n"));
        }
        
        if (0 != myCmss.size()) {
            sb.append("\nCMS objects:\n");
            sb.append(myCmss.toString("\n"));
        }

        if (0 != myOtherMsgs.size()) {
            sb.append("\nOther messages:\n");
            sb.append(myOtherMsgs.toString("\n"));
        }

        return sb.toString();
    }
}
