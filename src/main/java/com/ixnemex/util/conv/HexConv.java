package com.ixnemex.util.conv;

import java.util.HexFormat;

/** Hexadecimal encoding and decoding, handed on to java.util.HexFormat. Encoding gives two
 *  lower case digits per byte with no separator; decoding takes either case.
 *  com.ixnemex.security.util.HexConv is the same class. */
public class HexConv
{
  public static String toHexString(byte[] theData)
  {
    // Two lower case digits per byte: {0x0A, 0xFF} gives "0aff".
    return HexFormat.of().formatHex(theData);
  }

  public static byte[] toByteArray(String theHex)
  {
    // An odd length or a non-hex character throws IllegalArgumentException.
    return HexFormat.of().parseHex(theHex);
  }

  /** Encodes theLength bytes into theOut at theOutOffset and returns the number of characters
   *  written (the input is read before the output is written, so the two may share an array). */
  public static int encode(byte[] theData, int theOffset, int theLength,
                           byte[] theOut, int theOutOffset)
  {
    // The output is two ASCII bytes per input byte: 3 bytes give 6.
    byte[] encoded = HexFormat.of().formatHex(theData, theOffset, theOffset + theLength)
      .getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    System.arraycopy(encoded, 0, theOut, theOutOffset, encoded.length);
    return encoded.length;
  }

  /** Decodes theLength hex characters into theOut at theOutOffset and returns the number of
   *  bytes written. */
  public static int decode(byte[] theData, int theOffset, int theLength,
                           byte[] theOut, int theOutOffset)
  {
    // ISO_8859_1 maps each byte to exactly one char, so every input byte becomes a single
    // character for the parser.
    byte[] decoded = toByteArray(new String(theData, theOffset, theLength,
                                            java.nio.charset.StandardCharsets.ISO_8859_1));
    System.arraycopy(decoded, 0, theOut, theOutOffset, decoded.length);
    return decoded.length;
  }
}
