/*
 * String value fixed to tag 12, set by every constructor before any decode or encode.
 */
package com.ixnemex.security.util;

public class AsnUtf8String extends AsnString {
    
    
    public AsnUtf8String() {
        super(12);
    }
    
    public AsnUtf8String(DerDecode derIn) throws AsnException {
        super(12);
        decode(derIn);
    }
    
    public AsnUtf8String(String aStr) {
        super(12,aStr);
    }
    
}
