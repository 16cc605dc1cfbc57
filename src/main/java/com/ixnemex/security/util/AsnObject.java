/*
 * Base for ASN.1 values that are read from a DerDecode and written to a DerEncode; each holds a
 * tag, its content octets and a cached encoded length. The 0x10000000 bit of the tag picks the
 * path: a primitive value is kept in myValue, while a constructed value's contents are handled by
 * a subclass's decodeInner and encodeInner. To encode a constructed value, lengthEncode first
 * measures the contents on a dummy output, then the header is written, then the contents. The Ex
 * and Explicit variants apply implicit and explicit tags around the same logic.
 */
package com.ixnemex.security.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class AsnObject implements AsnArrayElem {
    
    
    /**
     * Tag as passed to DerDecode and DerEncode; the 0x10000000 bit marks it as constructed.
     */
    protected int myTag;
    /**
     * Encoded length from the last encode or measuring pass, reused by lengthEncode for nested
     * values.
     */
    protected int myLength;
    /**
     * Content octets of a primitive value, or null when unset.
     */
    protected byte[] myValue; 
    
    public AsnObject(int aTag) {
        myTag = aTag;
    }
    
    protected AsnObject(int aTag, byte[] aValue) {
        myTag = aTag;
        myValue = aValue;
    }
    
    /**
     * AsnObject itself is not Cloneable, so this succeeds only for subclasses that declare
     * Cloneable.
     */
    public Object clone() throws CloneNotSupportedException {
        if( this instanceof Cloneable ) {
            return super.clone();
        }
        throw new CloneNotSupportedException(getClass().getName());
    }

    public void decode(DerDecode derIn) throws AsnException {
        int tag = myTag;
        if( 0 != (tag & 0x10000000) ) {
             derIn.getConstructed(tag);
             // A constructed value with no decodeInner override fails here with an AsnException.
             decodeInner(derIn);
             derIn.endOfConstructed();
        } else {
            myValue = derIn.getValue(tag);
        }
    }
    
    /**
     * Implicit tagging: decodes under the given tag, then puts back the object's own tag so later
     * encodes use it.
     */
    public void decodeEx(DerDecode derIn, int tag ) throws AsnException {
        int tag2 = myTag;
        myTag = tag;
        decode(derIn);
        myTag = tag2;
    }
    
    /**
     * Explicit tagging: reads the outer wrapper with the given tag, then the value with its own
     * tag inside it.
     */
    public void decodeExplicit(DerDecode derIn, int tag) throws AsnException {
        derIn.getConstructed(tag);
        decode(derIn);
        derIn.endOfConstructed();
    }
    
    public void decodeInner(DerDecode derIn) throws AsnException {
        throw new AsnException("decodeInner() not overrided");
    }
    
    public int encode(DerEncode derOut) throws AsnException {
        int count = 0;
        int tag = myTag;
        if( 0 != (tag & 0x10000000) ) {
            // Measures the content length first, because putConstructed needs it before the
            // contents are written.
            int len = lengthEncode(derOut, false);
            count += len + derOut.putConstructed(tag, len);
            // During a measuring pass only the header size is counted, so the contents are not
            // written out again.
            if( derOut.isOutputing() ) {
                encodeInner(derOut);
            }
            count += derOut.endOfConstructed();
        } else {
            if( null == myValue ) {
                myLength = derOut.encodeValue(tag, 0, null);
            } else {
                myLength = derOut.encodeValue(tag, myValue.length, myValue);
            }
            count = myLength;
        }
        return count;
    }
    
    public int encodeEx(DerEncode derOut, int tag) throws AsnException {
        int saveTag = myTag;
        myTag = tag;
        int ret = encode(derOut);
        myTag = saveTag;
        return ret;
    }
    
    /**
     * With expl set, lengthEncode measures the whole inner encoding, header included, which
     * becomes the length of the wrapper.
     */
    public int encodeExplicit(DerEncode derOut, int tag) throws AsnException {
        int count = 0;
        int len = lengthEncode(derOut, true);
        count += derOut.putConstructed(tag, len);
        count += encode(derOut);
        count += derOut.endOfConstructed();
        return count;
    }
    
    public int encodeInner(DerEncode derOut) throws AsnException {
        throw new AsnException("encodeInner() not overrided");
    }
    
    public boolean equals(Object obj) {
        boolean b = false;
        if( this == obj ) {
            b = true;
        } else if( obj instanceof AsnObject ) { 
            AsnObject aObj = (AsnObject)obj;
            int aTag = aObj.myTag;
            b = (myTag == aTag);
            if( b ) {
                if( 0 != (myTag & 0x10000000) ) {
                    // Constructed values are compared by their toString text, not byte by byte.
                    b = toString().equals(obj.toString());
                } else {
                    byte[] aValue = aObj.myValue;
                    if( myValue == null && aValue == null ) {
                        b = true;
                    } else if( myValue != null && aValue != null ) {
                        b = ( myValue.length == aValue.length );
                        for( int i=0; i<myValue.length && b; i++) {
                            b = ( myValue[i] == aValue[i] );
                        }
                    } else {
                        b = false;
                    }
                }
            }
        }
        return b;
    }
    
    public int getLength() {
        return myLength;
    }
    
    public int getTag() {
        return myTag;
    }
    
    public byte[] getValue() {
        return myValue;
    }
    
    /**
     * Sums each byte times its index, so the first byte adds nothing; for bytes {1, 2, 3} the hash
     * is 0 + 2 + 6 = 8.
     */
    public int hashCode() {
        int hash = 0;
        if( null != myValue ) {
            hash = 0;
            for( int i=0; i<myValue.length; i++ ) {
                hash += (myValue[i] * i);
            }
        } else {
            hash = toString().hashCode();
    	}
        return hash;
    }
    
    public int lengthEncode(DerEncode derOut, boolean expl) throws AsnException {
        // Output is switched to a dummy stream so that measuring writes nothing; the original
        // stream is put back before returning.
        OutputStream strm = derOut.setDummyOutput();
        int len = 0;
        int tag = myTag;
        if( expl || 0 == (tag & 0x10000000) ) {
            len = encode(derOut);
        } else if( derOut.level() > 0 ) {
            len = myLength;
        } else {
            // At the top level the contents are measured by encodeInner and the result is cached
            // for later passes.
            len = encodeInner(derOut);
            myLength = len;
        }
        derOut.setOutput(strm);
        return len; 
    }
    
    /**
     * Looks up a class in Asn.theClasses indexed by tag; it falls back to AsnAny when the tag is
     * out of range, the slot is empty or instantiation fails.
     */
    public static AsnObject newInstance(int tag) {
        AsnObject obj = null;
        if( tag < Asn.theClasses.length && null != Asn.theClasses[tag] ) {
            try {
                    obj = (AsnObject)Asn.theClasses[tag].newInstance();
            } catch(Exception e) {
                obj = new AsnAny(); 
            }
        } else {
            obj = new AsnAny();
        }
        return obj;
    }
    
    public void setValue(byte[] aValue) {
        myValue = aValue; 
    }
    
    public byte[] toByteArray() throws AsnException {
        byte[] data;
        if( null != myValue ) {
            // A value that is already set is wrapped with its tag directly; otherwise the object
            // is encoded into an in-memory stream.
            data = DerEncode.toByteArray(myTag, myValue);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DerEncode enc = new DerEncode(out);
            encode(enc);
            data = out.toByteArray();
        }
        return data;
    }
    
    public String toString() {
        if( null == myValue ) {
            getValue();
        }
        String aStr = "";
        if( null != myValue ) {
            // Shows set content as "#" followed by hex, and an empty string when there is none.
            aStr = "#" + HexConv.toHexString(myValue);
        }
        return aStr;
    }
}
