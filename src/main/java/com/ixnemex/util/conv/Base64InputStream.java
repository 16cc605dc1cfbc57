package com.ixnemex.util.conv;

/** A Base64 (RFC-1521) InputStream decoder. <BR><BR>
*
*  Usage: <BR>
*  To process a file composed of multiple base 64 elements, each has to be preceded by -----BEGIN and followed by the line -----END
*         <BR>
*         <pre>
*         <BR>
*          ...
*          Base64InputStream in = new Base64InputStream(inStream);
*          while (null != in.nextEntry(id)) {
*            readIntoFile(id, in);
*            in.closeEntry();
*          }
*          ...
*         </pre>
**/
public class Base64InputStream extends java.io.FilterInputStream
{
  /**
   * myOffset and myLength index the decoded bytes in myBuffer; read() refills it only once
   * myOffset reaches myLength.
   */
  protected int myOffset;
  protected int myLength;
  protected byte[] myBuffer;
  /**
   * Count of significant base64 characters gathered so far; a nonzero value means characters were
   * read ahead and are still pending.
   */
  protected int myBase64Offset;
  protected byte[] myBase64Buffer;
  protected String myId;
  /**
   * theStateDelimiters means inside a BEGIN block, theStateEndOfEntry means a dash-only group
   * ended it and available() reports 0.
   */
  protected int myState;

  protected static final int theStateOk = 0;
  protected static final int theStateDelimiters = 1;
  protected static final int theStateEndOfEntry = 2;
  protected static final String theBegin = "-----BEGIN ";
  protected static final String theEnd =   "-----END ";

  public Base64InputStream(java.io.InputStream theInStream)
  {
    super(theInStream);
    myOffset = 0;
    myLength = 0;
    myBuffer = new byte[3];
    myBase64Offset = 0;
    myBase64Buffer = new byte[4];
    myId = null;
    myState = theStateOk;
  }

  public Base64InputStream(java.io.InputStream theInStream, String theRequestedId)
  throws java.io.IOException
  {
    super(theInStream);
    myOffset = 0;
    myLength = 0;
    myBuffer = new byte[3];
    myBase64Offset = 0;
    myBase64Buffer = new byte[4];
    myId = null;
    myState = theStateOk;

    // With a requested id, blocks are skipped until one whose label contains that id is found.
    nextEntry(theRequestedId);	// open the first matching block
  }

  public int available()
  throws java.io.IOException
  {
    // Reports at most 1, since whitespace and delimiters mean raw bytes do not map to decoded
    // bytes.
    if (theStateEndOfEntry != myState)
      return in.available() > 0 ? 1 : 0;
    else
      return 0;
  }

  /** See if the contents of the stream is delimiter.
    *  If successful, it returns the text following the delimiter
    *  (at most 64 characters, ending at a blank or '-') and skips the rest of the line,
    *  otherwise it returns null.
    *  The base64Buffer is unmodified.
    */
  private String checkDelimiter(String delimiter)
  throws java.io.IOException
  {
    int ch = -1;
    int i;

    // Characters already pulled into myBase64Buffer are compared first, so the delimiter is
    // matched without pushing them back.
    for (i = 0; i < myBase64Offset; i++) {
      if (delimiter.charAt(i) != myBase64Buffer[i])
        return null;
    }

    for (; i < delimiter.length(); i++) {
      ch = in.read();
      if (delimiter.charAt(i) != ch)
        return null;
    }

    StringBuffer idBuffer = new StringBuffer();
    final int theMaxId = 64;
    int count = 0;
    ch = in.read();
    // Stops at 64 characters, at any blank or control character, or at '-', so "-----BEGIN
    // CERT-----" yields "CERT".
    while ((count++ < theMaxId) && (ch > ' ') && ('-' != ch)) {
      idBuffer.append((char)ch);
      ch = in.read();
    }

    while ((-1 != ch) && ('\n' != ch)) // skip the rest of the line
      ch = in.read();

    // An empty label counts as no match, the same as a mismatched delimiter.
    return idBuffer.length() > 0 ? idBuffer.toString() : null;
  }

  public void closeEntry()
  throws java.io.IOException
  {
    // After read() returned -1 the first dashes of the END line are pending in myBase64Buffer, and
    // the rest of that line is still to be consumed as well.
    if (theStateOk != myState)
      findDelimiter(theEnd, myId);

    myState = theStateOk; // skipped over -----END ... as well
  }

  private String findDelimiter(String delimiter, String requestedId)
  throws java.io.IOException
  {
    String id = null;
    while (null == (id = checkDelimiter(delimiter))
            || ((null != requestedId) && (-1 == id.indexOf(requestedId)))) {
      // Without a requested id a single failed match ends the search, so the stream must sit at a
      // BEGIN line.
      if (null == requestedId)
        return null;
      // re-init base64Buffer
      int ch = in.read();
      // Resynchronises on the next '-', which becomes the first pending character for the next
      // delimiter attempt.
      while ((-1 != ch) && ('-' != ch))
        ch = in.read();

      if (-1 == ch) {
        id = null;
        break;
      }
      myBase64Offset = 1;
      myBase64Buffer[0] = (byte)ch;
    }

    // re-init myBuffer
    myOffset = 0;
    myLength = 0;
    // Pending characters are dropped because checkDelimiter consumed the whole delimiter line.
    myBase64Offset = 0;
    return id;
  }

  public String nextEntry(String theRequestedId)
  throws java.io.IOException
  {
    myId = null;
    myState = theStateOk;

    int ch = 0;
    // fill base64Buffer with the first non-blank character
    while ((0 == myBase64Offset)
           && (-1 != (ch = in.read()))) {
      if (ch > ' ') {
        myBase64Buffer[myBase64Offset++] = (byte)ch;
      }
    }

    if (-1 == ch)
      return null;

    String id = findDelimiter(theBegin, theRequestedId);
    if (null != id) {
      // With a requested id, that id is stored rather than the full label read from the header.
      myId = null != theRequestedId ? theRequestedId : id;
      myState = theStateDelimiters;
      return id;
    }
    else
      return null;
  }

  public int read()
  throws java.io.IOException
  {
    if (myOffset >= myLength) {
      int ch = 0;
      // Collects four significant characters, skipping blanks and line breaks, for one decode of
      // up to 3 bytes.
      while ((myBase64Offset < 4)
             && (-1 != (ch = in.read()))) {
        if (ch > ' ') {
          myBase64Buffer[myBase64Offset++] = (byte)ch;
        }
      }
      if (-1 == ch)
        return -1;

      int dash = 0;
      // A group made only of dashes is the start of the END delimiter, which marks the end of this
      // entry's data.
      for (dash = 0; 
           (dash < myBase64Offset) && ('-' == myBase64Buffer[dash]); 
           dash++);

      if (dash == myBase64Offset) {
        myState = theStateEndOfEntry; // this entry is over
        return -1;
      }

      myOffset = 0;
      myLength = Base64.decode(myBase64Buffer, 0, myBase64Offset,
                                    myBuffer, 0);
      myBase64Offset = 0;
    }
    // Masks the sign so bytes 0x80..0xFF come back as 128..255, not as -1 or other negatives.
    return ((int)myBuffer[myOffset++]) & 0xFF; // Convert to INT
  }

  public int read(byte[] theBuffer, 
                        int theOffset, 
                        int theLength)
  throws java.io.IOException
  {
    if (theLength == 0) return 0;

    int count = 0;
    int ch = -1;
    if (-1 == (ch = read()))
      return -1;

    theBuffer[theOffset] = (byte)ch;
    count = 1;

    // Exceptions after the first byte are swallowed so the bytes already copied are returned, not
    // lost.
    try { // make sure that exceptions inside the loop return the count so far
      while (count < theLength) {
        if (-1 == (ch = read()))
          return count;

        theBuffer[theOffset + count] = (byte)ch;
        ++count;
      }
    }
    catch (java.io.IOException ex) { // return what was read so far
    }

    return count;
  }
}
