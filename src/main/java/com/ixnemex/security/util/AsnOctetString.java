/*
 * Primitive ASN.1 value with tag 4 whose raw bytes are kept directly in myValue.
 */
package com.ixnemex.security.util;

public class AsnOctetString extends AsnObject implements Cloneable {

    public AsnOctetString() {
        super(4);
    }
    
    public AsnOctetString(byte[] aData) {
        super(4,aData);
    }
    
    public AsnOctetString(DerDecode derIn) throws AsnException {
        super(4);
        decode(derIn);
    }
    
}
