package com.ixnemex.security.wapsignedcontent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * One signer info entry: a one byte type tag followed by a body whose layout depends on the tag.
 * decode and encode must handle the same set of tags with the same body layout, or a decoded list
 * will not re-encode to the same bytes.
 */
public class SignerInfo implements WtlsElement {

   // *************************************************
   //
   // *** Static Constants ***
   //
   // *************************************************

   public static final int IMPLICIT = 0;
   public static final int SHA_KEY_HASH = 1;
   public static final int WTLS_CERTIFICATE = 2;
   public static final int X509_CERTIFICATE = 3;
   public static final int X968_CERTIFICATE = 4;
   public static final int CERTIFICATE_URL = 5;
   public static final int ICCID = 6;
   /**
    * A tag value outside the 0 to 6 run. Its body is laid out the same way as ICCID.
    */
   public static final int ICCIDPA9 = 128;

   // *************************************************
   //
   // *** Member Variables ***
   //
   // *************************************************

   private int mySignerInfoType;//value
   
   /**
    * Set only by decode. An instance built through the setters, or the implicit entry that
    * decodeArray adds, keeps this null.
    */
   private String mySignerInfoTypeName;//name
   
   private byte[] myShaKeyHash;
   
   private byte[] myData;

   // *************************************************
   //
   // *** Public Member Functions ***
   //
   // *************************************************

   /**
    * Decodes a single signer info from an input stream.
    * 
    * @param theInputStream
    *           The Input Stream.
    * 
    * @exception IOException
    *               If an error occurs decoding the signer info.
    * @exception RuntimeException
    *               If an unsupported type is detected.
    */
   public void decode(InputStream theInputStream) throws IOException {
      // get the signer info type
      mySignerInfoType = WtlsUtil.readUInt8(theInputStream);
      switch (mySignerInfoType) {
         case IMPLICIT: {
            mySignerInfoTypeName = "implicit";
            break;
         }
         case SHA_KEY_HASH: {
            mySignerInfoTypeName = "sha_key_hash";
            // The 20 byte body is fixed and carries no length prefix, so a short stream ends with
            // an EOFException instead of a partial hash.
            myShaKeyHash = new byte[20];
            new DataInputStream(theInputStream).readFully(myShaKeyHash);
            break;
         }
         case WTLS_CERTIFICATE: {
            // This throws a RuntimeException, not the IOException used for unknown tags, so a
            // caller that only catches IOException will not catch it.
            throw new RuntimeException("Dont know how to decode WTLS certificate.");
         }
         case X509_CERTIFICATE: {
            mySignerInfoTypeName = "x509_certificate";
            myData = WtlsUtil.readUInt16Array(theInputStream);
            break;
         }
         case X968_CERTIFICATE: {
            mySignerInfoTypeName = "x968_certificate";
            myData = WtlsUtil.readUInt16Array(theInputStream);
            break;
         }
         case CERTIFICATE_URL: {
            mySignerInfoTypeName = "certificate_url";
            myData = WtlsUtil.readUInt8Array(theInputStream);
            break;
         }
         case ICCID: {
            mySignerInfoTypeName = "iccid";
            myData = new byte[10];
            new DataInputStream(theInputStream).readFully(myData);
            break;
         }
         case ICCIDPA9: {
            // This reuses the ICCID name, so only mySignerInfoType tells the two tags apart after
            // decoding.
            mySignerInfoTypeName = "iccid";
            myData = new byte[10];
            new DataInputStream(theInputStream).readFully(myData);
            break;
         }
         default: {
            // Any bytes that follow the unknown tag are left unread, so decoding the rest of the
            // list cannot continue.
            throw new IOException("The value " + mySignerInfoType
               + " is not a legal signer info type identifier.");
         }
      }
   }

   /**
    * Decodes a list of signer info's.
    * 
    * @param theInputStream
    *           The Input Stream.
    * @return An array of signer info's.
    * 
    * @exception IOException
    *               If an error occurs decoding the signer info's.
    */
   public static SignerInfo[] decodeArray(InputStream theInputStream) throws IOException {

      // get the input signer information data
      int theLength = WtlsUtil.readUInt16(theInputStream);
      // The whole list is read into a buffer first. Parsing can then never run past the two byte
      // length into whatever follows it in the outer stream.
      byte[] theData = new byte[theLength];
      new DataInputStream(theInputStream).readFully(theData);
      theInputStream = new ByteArrayInputStream(theData);

      // cycle through the input signer information and create each
      // signer info
      Vector theTemp = new Vector();
      // available() on a ByteArrayInputStream is exactly the number of bytes left, so the loop
      // stops at the end of the list. An entry whose body runs past the end throws an
      // EOFException.
      while (theInputStream.available() > 0) {
         SignerInfo theSignerInfo = new SignerInfo();
         theSignerInfo.decode(theInputStream);
         theTemp.addElement(theSignerInfo);
      }

      // if we have an empty signer info for whatever reason, assume
      // an implicit signer info
      if (theTemp.isEmpty()) {
         SignerInfo theSignerInfo = new SignerInfo();
         theSignerInfo.mySignerInfoType = IMPLICIT;
         theTemp.addElement(theSignerInfo);
      }

      // return the array of signer infos
      SignerInfo[] theArray = (SignerInfo[]) theTemp.toArray(new SignerInfo[0]);
      return theArray;
   }

   /**
    * Encodes the signer info.
    * 
    * @param theOutputStream
    *           The Output Stream.
    * 
    * @exception IOException
    *               If an error occurs encoding the signer info or an
    *               unsupported type is detected.
    */
   public void encode(OutputStream theOutputStream) throws IOException {
      switch (mySignerInfoType) {
         case IMPLICIT: {
            WtlsUtil.writeUInt8(theOutputStream, IMPLICIT);
            break;
         }
         case SHA_KEY_HASH: {
            WtlsUtil.writeUInt8(theOutputStream, SHA_KEY_HASH);
            // This writes exactly the bytes that were set, with no length prefix, so the array
            // must hold 20 bytes to decode back. A null array throws a NullPointerException.
            theOutputStream.write(myShaKeyHash);
            break;
         }
         case WTLS_CERTIFICATE: {
            throw new IOException("Dont know how to encode WTLS certificate.");
         }
         case X509_CERTIFICATE: {
            WtlsUtil.writeUInt8(theOutputStream, X509_CERTIFICATE);
            WtlsUtil.writeUInt16Array(theOutputStream, myData);
            break;
         }
         case X968_CERTIFICATE: {
            WtlsUtil.writeUInt8(theOutputStream, X968_CERTIFICATE);
            WtlsUtil.writeUInt16Array(theOutputStream, myData);
            break;
         }
         case CERTIFICATE_URL: {
            WtlsUtil.writeUInt8(theOutputStream, CERTIFICATE_URL);
            WtlsUtil.writeUInt8Array(theOutputStream, myData);
            break;
         }
         case ICCID: {
            WtlsUtil.writeUInt8(theOutputStream, ICCID);
            theOutputStream.write(myData);
            break;
         }
         case ICCIDPA9: {
            WtlsUtil.writeUInt8(theOutputStream, ICCIDPA9);
            theOutputStream.write(myData);
            break;
         }
         default: {
            throw new IOException("The value " + mySignerInfoType
               + " is not a legal signer info type identifier.");
         }
      }
   }

   /**
    * Encodes an array of signer infos.
    * 
    * @param theOutputStream
    *           The outputstream.
    * @param theSignerInfos
    *           The array of signer infos.
    * 
    * @exception IOException
    *               If an error occurs during encoding.
    */
   public static void encodeArray(OutputStream theOutputStream, SignerInfo[] theSignerInfos)
         throws IOException {
      // put all the information in a separate buffer
      ByteArrayOutputStream theTemp = new ByteArrayOutputStream();
      // A null array is written the same way as an empty one: just a zero length.
      if (theSignerInfos != null) {
         for (int i = 0; i < theSignerInfos.length; i++)
            theSignerInfos[i].encode(theTemp);
      }

      // 2 byte length prefix
      WtlsUtil.writeUInt16(theOutputStream, theTemp.size());

      // the signer information
      theOutputStream.write(theTemp.toByteArray());
   }

   /**
    * Returns the signer info data.
    * 
    * @return The signer info data.
    */
   public byte[] getData() {
      return myData;
   }

   /**
    * Returns the SHA key hash.
    * 
    * @return The SHA key hash.
    */
   public byte[] getSHAKeyHash() {
      return myShaKeyHash;
   }
   
   
   
   /**
    * Returns the signer info type.
    * 
    * @return The signer info type.
    */
   public int getSignerInfoType() {
      return mySignerInfoType;
   }
   
   
   /**
    * Returns the signer info type name.
    * 
    * @return The signer info type name.
    */
   public String getSignerInfoTypeName() {
      return mySignerInfoTypeName;
   }

   /**
    * Sets the SignerInfo data.
    * 
    * @param theData
    *           The SignerInfo data.
    */
   public void setData(byte[] theData) {
      myData = theData;
   }

   /**
    * Sets the SHA key hash.
    * 
    * @param theShaKeyHash
    *           The SHA key hash.
    */
   public void setSHAKeyHash(byte[] theShaKeyHash) {
      myShaKeyHash = theShaKeyHash;
   }

   /**
    * Sets the signer info type.
    * 
    * @param theSignerInfoType
    *           The signer info type.
    */
   public void setSignerInfoType(int theSignerInfoType) {
      mySignerInfoType = theSignerInfoType;
   }

   /**
    * Returns a debug string describing the signer info.
    * 
    * @return A debug string describing the signer info.
    */
   public String toString() {
      return toString("");
   }

   /**
    * Returns a debug string describing the signer info.
    * 
    * @param theLeader
    *           The leader string.
    * @return A debug string describing the signer info.
    */
   public String toString(String theLeader) {
      StringBuffer theBuf = new StringBuffer();
      theBuf.append(theLeader + "SignerInfo {" + "\n");
      // This shows myData only. The SHA key hash is never printed.
      theBuf.append(theLeader + " signature_type = " + mySignerInfoTypeName + " (" + mySignerInfoType + ")" + "\n");
      if (myData == null)
         theBuf.append(theLeader + " content length = [empty]" + "\n");
      else
         theBuf.append(theLeader + " content length = " + myData.length + "\n");
      theBuf.append(theLeader + " data = " + WtlsUtil.toString(myData) + "\n");
      theBuf.append(theLeader + "}");
      return theBuf.toString();
   }
}
