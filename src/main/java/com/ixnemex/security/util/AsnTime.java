/*
 * Wraps a date as an ASN.1 time value, keeping the Date, its encoded bytes and a precision that
 * counts the date digits present. A tag of zero means unset; the tag is then chosen as 23 or 24
 * from the date or from the incoming stream. myPrecision drives both encoding in setTime and the
 * display pattern in toString, so changing it re-encodes the stored time.
 */
package com.ixnemex.security.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class AsnTime extends AsnObject implements Cloneable {
    
    
    protected int myType;
    protected Date myTime = null;
    /**
     * Zero means full seconds; other values count the digits of a four-digit-year date string.
     */
    protected int myPrecision = 0;
    
    protected static Date theYear2050 = null;
    
    public AsnTime() {
        super(0);
    }
    
    public AsnTime(int aTag) {
        super(aTag);
        myType = aTag;
    }
    
    public AsnTime(int aType, Date aDate) {
        super (aType);
        myType = aType;
        setTime(aDate);
    }
    
    /**
     * Reads the pending tag; anything other than 23 is treated as 24.
     */
    public AsnTime(DerDecode derIn) throws AsnException {
        super( ( 23 == derIn.tag() ) ? 23 :
            24 );
        myType = myTag;
        decode(derIn);
    }
    
    public AsnTime(Date aDate) {
        super(0);
        setTime(aDate);
    }
    
    public void decode(DerDecode derIn) throws AsnException {
        if (0 == myTag) {
            myTag = ( 23 == derIn.tag() ) ? 23 :
                        24;
            myType = myTag;
        }
        myValue = derIn.getValue(myTag);
        myTime = DerDecode.decodeTime(myType,myValue);
        // A full value is 13 bytes for tag 23 and 15 otherwise; a shorter one ending in 'Z' has
        // reduced precision.
        int n = ( 23 == myType ) ? 13 : 15;
        int len = myValue.length - 1;
        if ( myValue.length < n && 'Z' == myValue[len] ) {
            myPrecision = len;
            if (23 == myType ) {
                // Adds 2 to count a two-digit year as four digits; for "2501011200Z" (11 bytes),
                // len is 10 and the precision becomes 12.
                myPrecision += 2;
            }
        } else {
            myPrecision = 0;
        }
    }
    
    /**
     * Dates before 1 January 2050 00:00 GMT get 23, and that instant or later gets 24; the
     * boundary is built once and cached.
     */
    protected static int getPkixTag(Date aTime) {
        if (null == theYear2050) {
	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
	    cal.clear();
	    cal.set(Calendar.YEAR, 2050);
	    theYear2050 = cal.getTime();	
	}	
        return (aTime.before(theYear2050)) ? 23 : 24;
    }
    
    public static AsnTime getPkixTime(Date aTime) {
	int tag = getPkixTag(aTime);
	return new AsnTime(tag, aTime);
    }
    
    public Date getTime() {
        return myTime;
    }
    
    /**
     * Re-encodes any stored time so that myValue matches the new precision.
     */
    public void setPrecision(int aPrecision) {
        myPrecision = aPrecision;
        if( null != myTime ) {
	    setTime(myTime);
        }
    }
    
    public void setTime(Date aDate) {
        if( 0 == myTag ) {
            myTag = getPkixTag(aDate);
            myType = myTag;
        }
        myTime = aDate;
        myValue = DerEncode.encodeTime(myType,aDate,myPrecision);
    }
    
    public String toString() {
        String aFmt = "yyyy-MM-dd HH:mm:ss 'GMT'"; 
	if( 0 == myPrecision ) {
	} else if( myPrecision <= 4 ) {
	    aFmt = "yyyy";
	} else if( myPrecision <= 14 ) {
	    // Each two digits past the year add three pattern characters; precision 12 gives n = 16,
	    // that is "yyyy-MM-dd HH:mm", and precision 8 gives "yyyy-MM-dd".
	    int n = (4+3*((myPrecision-4)/2));
	    aFmt = aFmt.substring(0,n);
	    // Only patterns that include a time get the " 'GMT'" suffix.
	    if( myPrecision > 8 ) {
	        aFmt += " 'GMT'";
	    }
	} else {
	    aFmt = "yyyy-MM-dd HH:mm:ss.SSS 'GMT'";
	} 
        DateFormat df = new SimpleDateFormat(aFmt, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(myTime);
    }
}
