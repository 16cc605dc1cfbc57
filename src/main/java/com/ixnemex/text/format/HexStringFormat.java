/*
 * Converts a byte array to upper-case hexadecimal text appended to the caller's buffer; any other
 * input raises IllegalArgumentException.
 */
package com.ixnemex.text.format;

import com.ixnemex.util.types.ByteArray;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

public class HexStringFormat extends Format {
    
    public static Format getInstance(String regex){
        return new HexStringFormat();
    }
   
    public StringBuffer format(Object pdu, StringBuffer sb, FieldPosition pos){
        sb.append(transform(pdu));
        return sb;
    }
    
    public String transform(Object pdu) {
        if(pdu instanceof byte[]){
            String hex = ByteArray.bin2hex((byte[])pdu).toUpperCase();
            // Left-pads with a zero when the converted text has odd length, so the returned string
            // always has an even length.
            if (hex.length()%2 == 1) {
                hex = "0" + hex;
            }
            return hex;
        } 
        else{
            throw new IllegalArgumentException("HexStringFormat expects byte[] value");
        }
    }
   
   public java.lang.Object parseObject(String source, ParsePosition pos) { return null;}; 
}
