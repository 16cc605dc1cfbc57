package com.ixnemex.security.wapsignedcontent;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The WtlsUtil class provides common operations for the manipulation of byte
 * buffers.
 */
public class WtlsUtil {

   // *************************************************
   //
   // *** Public Static Member Functions ***
   //
   // *************************************************

   /**
    * Reads a 2 byte int from the specified input stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The 2 byte int.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static int readUInt16(InputStream theInputStream) throws IOException {
      // Big-endian: the bytes 0x01 0x02 give 258. The high byte is read first because the Java
      // evaluation order is left to right.
      return (readUInt8(theInputStream) << 8) | (readUInt8(theInputStream));
   }

   /**
    * Reads a 2 byte length prefixed byte array from the specified input
    * stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The byte array.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static byte[] readUInt16Array(InputStream theInputStream) throws IOException {
      int theLength = readUInt16(theInputStream);
      byte[] theBuffer = new byte[theLength];
      readFully(theInputStream, theBuffer);
      return theBuffer;
   }

   /**
    * Reads a 3 byte int from the specified input stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The 3 byte int.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static int readUInt24(InputStream theInputStream) throws IOException {
      // The first two bytes are the high part, so 0x01 0x02 0x03 gives 0x010203, which is 66051.
      return (WtlsUtil.readUInt16(theInputStream) << 8) | (readUInt8(theInputStream));
   }

   /**
    * Reads a 3 byte length prefixed byte array from the specified input
    * stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The byte array.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static byte[] readUInt24Array(InputStream theInputStream) throws IOException {
      int theLength = readUInt24(theInputStream);
      byte[] theBuffer = new byte[theLength];
      readFully(theInputStream, theBuffer);
      return theBuffer;
   }

   /**
    * Reads a 4 byte int from the specified input stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The 4 byte int.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static int readUInt32(InputStream theInputStream) throws IOException {
      // The result is a signed int, so a value of 0x80000000 or more comes back negative.
      return (WtlsUtil.readUInt16(theInputStream) << 16 | WtlsUtil.readUInt16(theInputStream));
   }

   /**
    * Reads a 1 byte int from the specified input stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The 1 byte int.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static int readUInt8(InputStream theInputStream) throws IOException {
      // read() returns 0 to 255, or -1 at end of stream. Turning -1 into an EOFException stops a
      // truncated stream from looking like the byte 0xFF.
      int theValue = theInputStream.read();
      if (theValue < 0)
         throw new EOFException();
      return theValue;
   }

   /**
    * Reads a 1 byte length prefixed byte array from the specified input
    * stream.
    * 
    * @param theInputStream
    *           The input stream.
    * @return The byte array.
    * 
    * @exception IOException
    *               If an error occurs reading from the underlying input
    *               stream.
    */
   public static byte[] readUInt8Array(InputStream theInputStream) throws IOException {
      int theLength = readUInt8(theInputStream);
      byte[] theBuffer = new byte[theLength];
      readFully(theInputStream, theBuffer);
      return theBuffer;
   }

   /**
    * Loops because a single read may return fewer bytes than asked for. A zero length buffer reads
    * nothing.
    */
   private static void readFully(InputStream theInputStream, byte[] theBuffer) throws IOException {
      int theOffset = 0;
      while (theOffset < theBuffer.length) {
         int theCount = theInputStream.read(theBuffer, theOffset, theBuffer.length - theOffset);
         if (theCount < 0)
            throw new EOFException();
         theOffset += theCount;
      }
   }

   /**
    * Returns a debug string listing the bytes of the specified array.
    * 
    * @param theData
    *           The byte array, may be null.
    * @return The debug string.
    */
   public static String toString(byte[] theData) {
      if (theData == null)
         return "[empty]";
      StringBuffer theBuf = new StringBuffer();
      theBuf.append("[");
      for (int i = 0; i < theData.length; i++) {
         // Bytes are printed as signed decimals, so 0xFF appears as -1.
         theBuf.append(theData[i]);
         if (i != theData.length - 1)
            theBuf.append(", ");
      }
      theBuf.append("]");
      return theBuf.toString();
   }

   /**
    * Writes a 2 byte int to the specified output stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The 2 byte int.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt16(OutputStream theOutputStream, int theValue) throws IOException {
      // The cast and write(int) keep only the low 8 bits, so values of 65536 or more wrap around
      // silently.
      theOutputStream.write((byte) (theValue >> 8));
      theOutputStream.write((byte) theValue);
   }

   /**
    * Writes a 2 byte length prefixed byte array to the specified output
    * stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The byte array.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt16Array(OutputStream theOutputStream, byte[] theValue)
         throws IOException {
      // null is written as a zero length, so a decode gives back an empty array, not null.
      if (theValue == null || theValue.length == 0)
         writeUInt16(theOutputStream, 0);
      else {
         writeUInt16(theOutputStream, theValue.length);
         theOutputStream.write(theValue, 0, theValue.length);
      }
   }

   /**
    * Writes a 3 byte int to the specified output stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The 3 byte int.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt24(OutputStream theOutputStream, int theValue) throws IOException {
      // Only the low 24 bits are written.
      theOutputStream.write((byte) (theValue >> 16));
      theOutputStream.write((byte) (theValue >> 8));
      theOutputStream.write((byte) theValue);
   }

   /**
    * Writes a 3 byte length prefixed byte array to the specified output
    * stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The byte array.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt24Array(OutputStream theOutputStream, byte[] theValue)
         throws IOException {
      if (theValue == null || theValue.length == 0)
         writeUInt24(theOutputStream, 0);
      else {
         writeUInt24(theOutputStream, theValue.length);
         theOutputStream.write(theValue, 0, theValue.length);
      }
   }

   /**
    * Writes a 4 byte int to the specified output stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The 4 byte int.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt32(OutputStream theOutputStream, int theValue) throws IOException {
      theOutputStream.write((byte) (theValue >> 24));
      theOutputStream.write((byte) (theValue >> 16));
      theOutputStream.write((byte) (theValue >> 8));
      theOutputStream.write((byte) theValue);
   }

   /**
    * Writes a 1 byte int to the specified output stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The 1 byte int.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt8(OutputStream theOutputStream, int theValue) throws IOException {
      // Only the low 8 bits are written. The value 256 is written as 0.
      theOutputStream.write(theValue);
   }

   /**
    * Writes a 1 byte length prefixed byte array to the specified output
    * stream.
    * 
    * @param theOutputStream
    *           The output stream.
    * @param theValue
    *           The byte array.
    * 
    * @exception IOException
    *               If an error occurs writing to the underlying output
    *               stream.
    */
   public static void writeUInt8Array(OutputStream theOutputStream, byte[] theValue)
         throws IOException {
      if (theValue == null || theValue.length == 0)
         writeUInt8(theOutputStream, 0);
      else {
         // A length over 255 is cut to its low byte while every byte of the array is still
         // written, so the encoding cannot be read back correctly.
         writeUInt8(theOutputStream, theValue.length);
         theOutputStream.write(theValue, 0, theValue.length);
      }
   }
}
