/*
 * String value fixed to tag 20, set by every constructor before decoding or encoding.
 */
package com.ixnemex.security.util;

public class AsnT61String extends AsnString {
    
    
    public AsnT61String() {
        super(20);
    }
    
    public AsnT61String(DerDecode derIn) throws AsnException {
        super(20);
        decode(derIn);
    }
    
    public AsnT61String(String aStr) {
        super(20,aStr);
    }
    
}
