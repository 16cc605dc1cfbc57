package com.ixnemex.util.conv;

/** Base64 (RFC-1521) encoding and decoding of byte arrays, handed on to java.util.Base64.
 *  Encoding writes no line breaks; decoding skips line breaks, blanks and any other character
 *  outside the Base64 alphabet. com.ixnemex.security.util.Base64 is the same class. */
public class Base64
{
  public static byte[] encode(byte[] theData)
  {
    return java.util.Base64.getEncoder().encode(theData);
  }

  public static byte[] encode(byte[] theData, int theOffset, int theLength)
  {
    // copyOfRange throws if theOffset is negative or beyond the array, and pads with zeros if the
    // range runs past the end.
    return encode(java.util.Arrays.copyOfRange(theData, theOffset, theOffset + theLength));
  }

  /** Encodes theLength bytes into theOut at theOutOffset and returns the number of characters
   *  written (the input is read before the output is written, so the two may share an array). */
  public static int encode(byte[] theData, int theOffset, int theLength,
                           byte[] theOut, int theOutOffset)
  {
    byte[] encoded = encode(theData, theOffset, theLength);
    // theOut needs room for four characters per started group of three bytes: 5 bytes give 8
    // characters.
    System.arraycopy(encoded, 0, theOut, theOutOffset, encoded.length);
    return encoded.length;
  }

  public static byte[] decode(byte[] theData)
  {
    // The MIME decoder skips characters outside the alphabet, but malformed padding still throws
    // IllegalArgumentException.
    return java.util.Base64.getMimeDecoder().decode(theData);
  }

  /** Decodes theLength characters into theOut at theOutOffset and returns the number of bytes
   *  written. */
  public static int decode(byte[] theData, int theOffset, int theLength,
                           byte[] theOut, int theOutOffset)
  {
    // The input range is copied before anything is written, so it may overlap the output.
    byte[] decoded = decode(java.util.Arrays.copyOfRange(theData, theOffset, theOffset + theLength));
    System.arraycopy(decoded, 0, theOut, theOutOffset, decoded.length);
    return decoded.length;
  }
}
