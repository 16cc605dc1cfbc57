package com.ixnemex.util.conv;

/** A RFC-1521 compatible Base64 encoder OutputStream filter. Lines are broken at the recommended line length of 64 characters.
 *
 *  Instances of this class may encapsulate several streams one after the other. Offsets are not retained, only completely encoded triplets of 3 bytes. To add mmore objects to a stream, just add a new Header/Content.
 *  Only for one object per file, pass a constructor with a header label, it will add the header first and the footer at the end...
*/

public class Base64OutputStream extends java.io.FilterOutputStream
{
  /**
   * Number of raw bytes waiting in myBuffer; only full 3-byte groups are written before
   * finalBlock().
   */
  protected int myOffset;
  protected byte[] myBuffer;
  protected byte[] myBase64Buffer;
  protected boolean myStarted;
  /**
   * Counts raw bytes in the entry; 48 bytes encode to 64 characters, the line length.
   */
  protected int myCounter;
  protected String myId;

  public Base64OutputStream(java.io.OutputStream theOutStream)
  {
    super(theOutStream);
    myOffset = 0;
    myBuffer = new byte[3];
    myBase64Buffer = new byte[4];
    myStarted = false;
    myCounter = 0;
    myId = null;
  }

  public Base64OutputStream(java.io.OutputStream theOutStream,
                            String theId)
  throws java.io.IOException
  {
    super(theOutStream);
    myOffset = 0;
    myBuffer = new byte[3];
    myBase64Buffer = new byte[4];
    myStarted = false;
    myCounter = 0;
    myId = null;
    nextEntry(theId);
  }

  public void close()
  throws java.io.IOException
  {
    closeEntry();
    out.close();
  }

  public void closeEntry()
  throws java.io.IOException
  {
    // The trailing partial group must be written before the footer or it would land after END.
    finalBlock();

    if ((null != myId) && myStarted) {
      myStarted = false;
      // The footer is written only if nextEntry() opened an entry, so a headerless stream gets
      // none.
      String footer = "\r\n-----END " + myId + "-----\r\n";
      myId = null;
      byte[] theFooter = footer.getBytes("ASCII");
      out.write(theFooter);
    }
    myCounter = 0;
  }

  /** Flush a partially encoded buffer.*/
  protected void finalBlock()
  {
    if (myOffset > 0) {
      int count = Base64.encode(myBuffer, 0, myOffset, myBase64Buffer, 0);

      try {
        out.write(myBase64Buffer, 0, count);
      } catch (java.io.IOException ex) {}
      myOffset = 0;
    }
  }

  public void nextEntry(String theId)
  throws java.io.IOException
  {
    myId = theId;
    myStarted = true;
    String header = "-----BEGIN " + theId + "-----";
    byte[] theHeader = header.getBytes("ASCII");
    out.write(theHeader);
  }

  public void write(int theByte)
  throws java.io.IOException
  {
    if ((null != myId) // there is a header
         && (0 == (myCounter % 48))) {
      out.write('\r');
      out.write('\n');
    }
    ++myCounter;

    myBuffer[myOffset++] = (byte)theByte;
    if (myOffset >= 3) { // encode and write myBuffer
      myOffset = 0;
      int count = Base64.encode(myBuffer, 0, 3, myBase64Buffer, 0);
      out.write(myBase64Buffer, 0, count);
    }
  }
}
