/*
 * Adds only a constructor; all encoding is inherited unchanged from DerEncode.
 */
package com.ixnemex.security.util;

import java.io.OutputStream;

public class BerEncode extends DerEncode {
    
    
    public BerEncode(OutputStream aOutput) {
        super(aOutput);
    }

}
