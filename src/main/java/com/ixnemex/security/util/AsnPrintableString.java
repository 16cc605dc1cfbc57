/*
 * String value fixed to tag 19; its constructors set that tag before any decoding or encoding.
 */
package com.ixnemex.security.util;

public class AsnPrintableString extends AsnString {
    
    
    public AsnPrintableString() {
        super(19);
    }
    
    public AsnPrintableString(DerDecode derIn) throws AsnException {
        super(19);
        decode(derIn);
    }
    
    public AsnPrintableString(String aStr) {
        super(19,aStr);
    }
    
}
