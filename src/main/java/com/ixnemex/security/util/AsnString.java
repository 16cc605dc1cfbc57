package com.ixnemex.security.util;

/**
 * Holds an ASN.1 character string as a Java string and as encoded bytes, with the string type in
 * myType alongside the tag. A type of zero means unset: decode then takes the tag read from the
 * stream, and setString chooses one from the characters through tagString. The text is decoded
 * from myValue on first request and cached. The lookup table for printable characters is built
 * once from thePrintableStringChars.
 */
public class AsnString extends AsnObject implements Cloneable {
    
    
    protected int myType;
    protected String myString;
    
    public static final String thePrintableStringChars =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 '()+,-./:=?";
    /**
     * Indexed by character code 0 to 127; true marks a character listed in
     * thePrintableStringChars.
     */
    private static final boolean[] theIsPrintableChar = makeIsPrintableChar();
    
    public AsnString() {
        super(0);
    }
    
    public AsnString(int aTag) {
        super(aTag);
        myType = aTag;
    }
    
    public AsnString(int aTag, byte[] aData) {
        super(aTag,aData);
        myType = aTag;
    }
    
    public AsnString(int aType, String aStr) {
        super(aType);
        myType = aType;
        setString(aStr);
    }
    
    public AsnString(DerDecode derIn) throws AsnException {
        super(0);
        myType = 0;
        decode(derIn);
    }
    
    public AsnString(String aStr) {
        super(tagString(aStr));
        myType = myTag;
        setString(aStr);
    }
    
    public void decode(DerDecode derIn) throws AsnException {
        // When no type is set yet, the tag read from the stream becomes both the tag and the type.
        if( 0 == myType ) {
            myTag = myType = derIn.tag();
        }
        myValue = derIn.getValue(myTag);
    }
    
    public String getString() {
        String aStr = null;
        aStr = myString;
        if( null == myString ) {
            aStr = myString =  DerDecode.decodeString(myType,myValue);
    	}
        return aStr;
    }
    
    /**
     * Any character at 128 or above fails before the table is indexed; an empty string returns
     * true.
     */
    public static boolean isPrintableString(String aStr) {
        boolean b = true;
        for( int i=0; i<aStr.length() && b; i++ ) {
            char c = aStr.charAt(i);
            b = c < theIsPrintableChar.length && theIsPrintableChar[c];
        }
        return b;
    }
    
    public static boolean isVisibleString(String aStr) {
	boolean b = true;
	for( int i=0; i<aStr.length() && b; i++ ) {
	    char c = aStr.charAt(i);
	    b = (c >= 32 && c <= 126);
	}
	return b;
    }
    
    private static boolean[] makeIsPrintableChar() {
        boolean[] aTable = new boolean[128];
        String aStr = thePrintableStringChars;
        int n = aStr.length();
        char[] c = new char[n];
        aStr.getChars(0, n, c, 0);
        for( int i=0; i<n; i++ ) {
            aTable[c[i]] = true;
        }
        return aTable;
    }
    
    public void setString(int aTag, String aStr ) {
        // Forces the given tag, unlike the one-argument setString, which keeps a tag that is
        // already set.
        myType = myTag = aTag;
        myString = aStr;
        myValue = DerEncode.encodeString(myTag,aStr);
    }
    
    public void setString(String aStr) {
        if( 0 == myTag ) {
            myType = myTag = tagString(aStr);
        }
        myString = aStr;
        myValue = DerEncode.encodeString(myType,aStr);
    }
    
    /**
     * Starts at 19; a character outside 7 bits gives 30 and stops the scan, and a 7-bit character
     * missing from the table gives 20 but keeps scanning. For example, "a_b" gives 20, "a_é" gives
     * 30, and "" gives 19.
     */
    public static int tagString(String aString) {
        int aTag = 19;
        int n = aString.length();
        for( int i=0; i<n; i++ ) {
            char c = aString.charAt(i);
            if( c != (c & 0x7F) ) {
                aTag = 30;
                break;
            } else if( !theIsPrintableChar[c] ) {
                aTag = 20;
            }
        }
        return aTag;
    }
    
    public String toString() {
        return getString();
    }
}
