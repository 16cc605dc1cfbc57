/*
 * String value fixed to tag 26, set by every constructor before any decode or encode.
 */
package com.ixnemex.security.util;

public class AsnVisibleString extends AsnString {
    
    
    public AsnVisibleString() {
        super(26);
    }
    
    public AsnVisibleString(DerDecode derIn) throws AsnException {
        super(26);
        decode(derIn);
    }
    
    public AsnVisibleString(String aStr) {
	super(26, aStr);
    }
    
}
