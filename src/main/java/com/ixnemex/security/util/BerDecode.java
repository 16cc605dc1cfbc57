/*
 * Extends DerDecode to read BER input where values may have indefinite length, which shows up here
 * as myLength of -1. Definite-length values go straight to the DerDecode methods. Indefinite ones
 * are gathered into a buffer by getIndefData, which marks open indefinite levels in myStack with
 * -1 and stops at each zero-tag end-of-contents marker. After gathering, myCount moves past the
 * bytes used and decodeValue reads the next header, so the decoder ends up where a definite-length
 * read would leave it.
 */
package com.ixnemex.security.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BerDecode extends DerDecode {
    
    
    public BerDecode() {
    }
    
    public BerDecode(byte[] aData) throws AsnException {
        super(new ByteArrayInputStream(aData,0,aData.length));
    }
    
    public BerDecode(byte[] aData, int aStart, int aEnd) throws AsnException {
        super(new ByteArrayInputStream(aData,aStart,aEnd));
    }
    
    public BerDecode(int aTag, int aLength, InputStream aInput) {
        super(aTag,aLength,aInput);
    }
    
    public BerDecode(AsnObject aObject) {
        super(aObject);
    }
    
    
    public BerDecode(InputStream aInput) throws AsnException {
        super(aInput);
    }
    
    protected int decodeValue() throws AsnException {
        super.decodeValue();
        if( 0 == myTag && 0 == myLength && -1 == myStack[myLevel] ) {
            // end-of-contents marker closing an indefinite-length level
            myStack[myLevel] = 1;
        }
        return myTag;
    }
    
    /**
     * For indefinite length, returns the header plus all content bytes, including nested headers
     * and end markers.
     */
    public byte[] getEncoded() throws AsnException {
        byte[] aEncoded = null;
        if( -1 != myLength ) {
            aEncoded = super.getEncoded();
        } else {
            ByteArrayOutputStream aOut = new ByteArrayOutputStream(256);
            // myCount already counts the header bytes, so subtracting them gives the offset where
            // this value starts.
            int aStart = myCount - myCountTagLen;
            aOut.write(myEncodedTagLen,0,myCountTagLen);
            getIndefData(myTag,true,aOut);
            aEncoded = aOut.toByteArray(); 
            myCount = aStart + aEncoded.length;
            decodeValue();
        }
        return aEncoded;
    }
    
    private void getIndefData(int aTag, boolean isTopLevel, ByteArrayOutputStream aOut)
            throws AsnException {
        // There are three cases: primitive content is copied up to its two-zero-byte end, a
        // constructed encoding under a primitive top-level tag has its segments joined, and
        // anything else is copied with all its headers, level by level.
        if( 0 == (myTag & 0x10000000) ) {
           readToEnd(aOut);
        } else if( isTopLevel && 0 == (aTag & 0x10000000) ) {
           joinConstructed(aTag,aOut);
        } else {
            if( myLevel + 1 >= myStack.length ) {
                throw new AsnException("Nesting too deep");
            }
            try {
                // The finally block pops this level even when reading fails, so myLevel stays
                // balanced.
                myStack[++myLevel] = -1; // indicates indefinite length
                boolean keepGoing = true;
                while( keepGoing ) {
                    decodeValue();
                    aOut.write(myEncodedTagLen,0,myCountTagLen);
                    // Tag 0 is the end-of-contents marker, and its header was already written
                    // above.
                    if( 0 == myTag ) {
                        keepGoing = false; // done
                    } else if( -1 != myLength ) { // definite length
                        copyValue(myLength, aOut);
                    } else {
                        getIndefData(myTag,false,aOut);
                    }
                }
            } catch(IOException e) {
                throw new AsnException(e.getMessage());
            } finally {
                myLevel--;
            }
        } 
    }
    
    public byte[] getValue(int aExpectedTag) throws AsnException {
        byte[] b = null;
        int mask = 0x10000000;
        // The constructed bit is ignored in this comparison, so a primitive request also accepts a
        // constructed encoding of the same tag.
        if( (aExpectedTag|mask) != (myTag|mask) ) {
            throw new AsnException("Tag " + aExpectedTag + ", expected " + myTag);
        }
        if( -1 != myLength ) {
            b = super.getValue(aExpectedTag);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream(256);
            getIndefData(aExpectedTag, true, out);
            b = out.toByteArray(); 
            // Moves the position past the content that was gathered before reading the next
            // header.
            myCount += b.length;
            decodeValue();
        }
        return b;
    }
    
    private void joinConstructed(int aExpectedTag, ByteArrayOutputStream aOut)
            throws AsnException {
        try {
            int aTag = aExpectedTag & 0xEFFFFFFF;
            boolean keepGoing = true;
            while( keepGoing ) {
                // Only segment contents are copied; the segment headers are dropped, so the result
                // is one joined value.
                decodeValue();
                if( 0 == myTag ) {
                    keepGoing = false; // done
                    myStack[myLevel]  = -1; 
                } else {
                    copyValue(myLength, aOut);
                }
            }
        } catch(IOException e) {
            throw new AsnException(e.getMessage());
        }
    }
    
    private void copyValue(int aLength, ByteArrayOutputStream aOut)
            throws AsnException, IOException {
        if( aLength < 0 ) {
            throw new AsnException("Invalid length " + aLength);
        }
        // Reads through a buffer of at most 4096 bytes and loops, because a single read may return
        // fewer bytes than asked; a length of 0 copies nothing.
        byte[] data = new byte[aLength < 4096 ? aLength : 4096];
        int remaining = aLength;
        while( remaining > 0 ) {
            int n = myInput.read(data, 0, remaining < data.length ? remaining : data.length);
            if( n < 0 ) {
                throw new AsnException("Unexpected end of InputStream");
            }
            aOut.write(data, 0, n);
            remaining -= n;
        }
    }
    
    /**
     * Slides a pair of bytes forward and writes the first one until both are zero; for 41 00 42 00
     * 00 it writes 41 00 42.
     */
    private void readToEnd(ByteArrayOutputStream aOut ) throws AsnException {
        try {
            boolean keepGoing = true;
            int b1 = myInput.read();
            while( keepGoing ) {
                int b2 = myInput.read();
                if( -1 == b2 ) {
                    throw new AsnException("Unexpected end of InputStream");
                } else if( (b1 | b2) == 0 ) {
                    keepGoing = false;	
                } else {
                    aOut.write(b1);
                }
                b1 = b2;
            }
        } catch(IOException e) {
            throw new AsnException(e.getMessage());
        }
    }
    
}
