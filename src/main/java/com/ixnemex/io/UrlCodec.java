package com.ixnemex.io;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

/**
 * URL en/de coder.
 */
public class UrlCodec implements Decoder, Encoder
{
    protected static String theHexDigits = "0123456789ABCDEF";

    /**
     * 1 while reading plain characters; 2 once a '%' is seen, until the two hex digits follow.
     */
    protected int myDecodeSize = 1;

    // public interface

    /**
     * Decodes.
     */
    public byte[] decode(byte[] input) throws DecodeException
    {
        if (input == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n = 0; n < input.length; ++n)
        {
            int hi = -1;
            if (myDecodeSize == 2)
            {
                // The two hex digits must arrive in the same call; a chunk ending after one digit
                // is rejected.
                if (n+1 == input.length)
                    throw new DecodeException("URLCodec: Only got one nibble to decode into byte");
                
                int lo;
                // Upper-casing accepts lower-case hex such as "%2f".
                String str = new String(input, n++, 2).toUpperCase();
                hi = theHexDigits.indexOf(str.charAt(0));
                lo = theHexDigits.indexOf(str.charAt(1));
                if (Math.min(hi, lo) < 0) // illegal byte
                {
                    throw new DecodeException("URL encoding ["+new String(input)+"] not syntactically correct");
                }
                // For example "%2F" gives 2 * 16 + 15 = 47.
                int b = hi * 16 + lo;
                out.write(b);
                myDecodeSize = 1;
            }
            else if (input[n] == '%')
            {
                myDecodeSize = 2;
            }
            else if (input[n] == '+')
            {
                out.write(' ');
            }
            else
            {
                out.write(input[n]);
            }
        }
        // Returns null rather than an empty array when nothing was decoded, e.g. for input "%".
        return out.size()==0 ? null : out.toByteArray();
    }

    /**
     * Call before abandoning a decoder. This gives
     * decoders an opportunity to determine whether or
     * any further input is needed, which means that the
     * input data may got cut off.
     */
    public void decodeFinal() throws DecodeException
    {
        if (myDecodeSize == 2)
            throw new DecodeException("UrlCodec: Expect two more bytes");
    }

    /**
     * Encodes.
     */
    public byte[] encode(byte[] buf)
    {
        // Each byte is read as one ISO-8859-1 char, so chunk boundaries do not change the result.
        return URLEncoder.encode(new String(buf, java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.ISO_8859_1).getBytes();
    }

    /**
     * Call to finalize encoding.
     * @return null
     **/
    public byte[] encodeFinal()
    {
        return null;
    }

    /**
     * Call to initialize encoding.
     * @return null
     */
    public byte[] encodeInit()
    {
        return null;
    }

    /**
     * @return 2 while waiting for the two hex digits after a '%', otherwise 1
     */
    public int getAtomicDecodeSize()
    {
        return myDecodeSize;
    }

    /**
     * @return 1
     */
    public int getAtomicEncodingSize()
    {
        return 1;
    }

    /**
     * Returns true iff the given byte must be encoded by the encoder into the url set.
     * @return true iff the given byte must be encoded by the encoder into the url set
     */
    protected static boolean mustEncodeByte(byte b)
    {
        // Byte is signed, so 0x80..0xFF are negative and fail every range here.
        return (0x00 <= b && b < 0x20) || // iso control
            (0x21 <= b && b < 0x29) || // not alphanum or mark
            (0x2b <= b && b < 0x30) || // not alphanum
            (0x3a <= b && b < 0x41) || // not alphanum
            (0x5b <= b && b < 0x5f) || // not alphanum
            (0x60 <= b && b < 0x61) || // not alphanum
            (0x7b <= b);
    }
}
