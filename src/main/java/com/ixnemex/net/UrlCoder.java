package com.ixnemex.net;

/**
 *  UrlCoder provides methods that encode and decode byte arrays and Strings according to the URL percent encoding
 * specifications.  These methods assume that ASCII characters have values in the range 0-127.
 */
public class UrlCoder
    {
    //========================================
    // Methods that decode.

    public static byte [] decode (byte [] bytes)
        // Decode Bytes from bytes[0..bytes.length-1], converting  percent-encoded
        // escapes to corresponding bytes. Returns the results in a new byte array.
        {
        // Decoded output is never longer than the input, so bytes.length is an upper bound; the
        // array is trimmed to the written length below.
        byte[] result = new byte[bytes.length];

        int in = 0;
        int out = 0;
        while (in < bytes.length)
            {
            if (bytes[in] == '%')
                {
                // An escape needs two more bytes after '%'; a truncated escape at the end makes
                // the whole result null, not a partial decode.
                if (in + 2 >= bytes.length)
                    return null;
                int b = twoHexToInt(bytes[in + 1],bytes[in + 2]);
                if (b < 0) 
                    return null;  // Poorly formed escape
                // Example: "%41" becomes the single byte 0x41 (65), so three input bytes yield one
                // output byte.
                result[out] = (byte) b;
                in += 3;
                }
            else if (bytes[in] == '+')
                {
                result[out] = ' ';
                in++;
                }
            else
                {
                result[out] = bytes[in];
                in++;
                }
            out++;
            }

        // Only the first out bytes hold decoded data; copy just those so the caller sees the exact
        // length.
        byte[] r = new byte[out];
        System.arraycopy(result,0,r,0,out);
        result = r;

        return result;
        }


    private static final char PERCENT_CHARACTER = '%';
    /**
     *  Decode a URL string.  Decode characters from string[0..Length-1], converting
     * percent-encoded escapes to corresponding characters. Returns the decoded string.
     */
    public static String decode (String string)
        {
        StringBuffer outbs = new StringBuffer();
        int i = 0;
        Character c = new Character(PERCENT_CHARACTER);
        try
            {
        while (i < string.length())
            switch (string.charAt(i))
                {
                case PERCENT_CHARACTER:
                    // An escape such as "%2F" is parsed as "0x2F", which is 47, and appended as
                    // one char.
                    outbs.append ( (char) Integer.decode("0x" +
                        String.valueOf(string.charAt(i+1)) +
                        String.valueOf(string.charAt(i+2)) ).intValue());
                    i += 3;
                    break;
                case '+':
                    outbs.append(' ');
                    i++;
                    break;
                default:
                    outbs.append(string.charAt(i));
                    i++;
                    break;
                }
            }
        catch (Exception e)
            {
            System.out.println("BAD CHARACTER REPR");
            }
        return new String(outbs);
        }


    //========================================
    // Methods that encode.

     public static byte[] encode (byte [] bytes)
         // encode ISO-Latin-1 bytes in bytes[0..length-1] using the URL percent-encoding
         // format.  Return a new byte array containing the encoded form.
         {
         // count how many bytes must be encoded
         int encodability = 0;
         for (int i = 0; i < bytes.length; i++)
             if (mustEncodeByte(bytes[i])) encodability++;

         // Each byte that must be encoded grows from one to three bytes, e.g. 4 input bytes with 1
         // to encode need 4 + 2*1 = 6.
         byte[] result = new byte[bytes.length + 2*encodability];

         // encode bytes
         int  in = 0, out = 0;
         while (in < bytes.length)
             {
             if (mustEncodeByte(bytes[in]))
                 {
                 result[out] = '%';
                 // mustEncodeByte only accepts non-negative bytes, so the hex form has one or two
                 // digits; 10 gives "a", written as "%0a".
                 byte [] hexChars = Integer.toHexString(bytes[in]).getBytes();
                 if (hexChars.length == 1)
                     {
                     result[out+1] = '0'; result[out+2] = hexChars[0];
                     }
                 else if (hexChars.length == 2)
                     {
					 result[out+1] = hexChars[0];
                     result[out+2] = hexChars[1];
					 }
                 else
                     return null;   // should never get here.

                 // Together with the out++ below, this moves past all three bytes of the escape.
                 out += 2;
                 }
             else
                 result[out] = bytes[in];

             in++; out++;
             }
         return result;
         }

     // Determine whether the given byte must be encoded in percent encoding.
     // Bytes with the high bit set are negative and are left unencoded.
     protected static boolean mustEncodeByte(byte  b)
         {
         // Digits (48-57), letters (65-90, 97-122), space (32) and '_' (95) are not matched here
         // and are copied unchanged.
         return  0 <= b && b < 32  ||
                33 <= b && b < 48  ||
                58 <= b && b < 65  ||
                91 <= b && b < 95  ||
                96 == b            ||
               123 <= b;
         }


     //========================================
     // Utilities

     // Convert from two hex digits in ASCII to an unsigned integer
     protected static int twoHexToInt (byte hi, byte  lo)
         {
         byte hhi, hlo;

         if ('0' <= hi && hi <= '9')
             hhi = (byte) (hi - '0' );
         else if ('a' <= hi && hi <= 'f')
             hhi = (byte) (hi - 'a' + (byte) 10);
         else if ('A' <= hi && hi <= 'F')
             hhi = (byte) (hi - 'A' + (byte) 10);
         else
             return -1;   // means poorly formed escape


         if ('0' <= lo && lo <= '9')
             hlo = (byte) (lo - '0');
         else if ('a' <= lo && lo <= 'f')
             hlo = (byte) (lo - 'a' + (byte) 10);
         else if ('A' <= lo && lo <= 'F')
             hlo = (byte) (lo - 'A' + (byte) 10);
         else
             return -1;   // means poorly formed escape

         // Example: '4','1' gives 1 + 16*4 = 65; the result is always 0-255, or -1 for a bad
         // digit.
         return hlo + 16*hhi;
        }
    } // UrlCoder class
