package com.ixnemex.util.types;

import com.ixnemex.util.conv.HexConv;

import java.util.Arrays;

/**
 * A byte array compared by its contents, with helpers for comparing and hex-converting plain
 * byte arrays.
 */
public class ByteArray {

  protected byte[] myBytes;

  public ByteArray( byte[] someBytes ) {
    // Keeps the caller's array itself; changing its bytes changes equals and hashCode, so it must
    // not change while used as a hash key.
    myBytes = someBytes;
  }

  /**
   * @return true if the other object is a ByteArray with the same contents
   */
  public boolean equals( Object anObject ) {
    return ( anObject instanceof ByteArray ) && equals( myBytes, ( (ByteArray) anObject ).myBytes );
  }

  /**
   * @return a hash code based on the contents
   */
  public int hashCode() {
    // Agrees with Arrays.equals, so equal contents give equal hashes; null bytes give 0.
    return Arrays.hashCode( myBytes );
  }

  /**
   * @return true if both arrays have the same contents, or both are null
   */
  public static boolean equals( byte[] first, byte[] second ) {
    return Arrays.equals( first, second );
  }

  /**
   * @return two lower case hex digits per byte, with no separator
   */
  public static String bin2hex( byte[] someBytes ) {
    return HexConv.toHexString( someBytes );
  }

  /**
   * Reads hex digits of either case, two per byte.
   */
  public static byte[] hex2bin( String aHex ) {
    return HexConv.toByteArray( aHex );
  }
}
