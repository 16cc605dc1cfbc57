/*
 * Time value fixed to tag 23, so setTime never chooses the tag from the date.
 */
package com.ixnemex.security.util;

import java.util.Date;

public class AsnUtcTime extends AsnTime {

    public AsnUtcTime() {
        super(23);
    }
    
    public AsnUtcTime(DerDecode derIn) throws AsnException {
        super(23);
        decode(derIn);
    }
    
    public AsnUtcTime(Date aDate) {
        super(23, aDate);
    }
    
}
