package com.ixnemex.util.types;

/**
 * An array of booleans used as a bit set, such as the key usage bits of a certificate.
 */
public class BooleanArray {

  protected boolean[] myBits;

  public BooleanArray( boolean[] someBits ) {
    // Keeps the caller's array itself, so later changes to it change this set.
    myBits = someBits;
  }

  /**
   * The bits set in both arrays; a bit past the end of the shorter array counts as not set.
   */
  public static BooleanArray intersection( boolean[] first, boolean[] second ) {
    // Sized to the shorter array, e.g. lengths 9 and 4 give 4 bits.
    boolean[] someBits = new boolean[Math.min( first.length, second.length )];
    for ( int i = 0; i < someBits.length; i++ )
      someBits[i] = first[i] && second[i];
    return new BooleanArray( someBits );
  }

  /**
   * @return the number of bits set
   */
  public int bitCount() {
    int aCount = 0;
    for ( int i = 0; i < myBits.length; i++ )
      if ( myBits[i] )
        aCount++;
    return aCount;
  }
}
