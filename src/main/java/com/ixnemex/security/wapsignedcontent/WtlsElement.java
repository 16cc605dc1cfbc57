package com.ixnemex.security.wapsignedcontent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The WtlsElement interface supports the encoding and decoding of various
 * elements.
 */
public interface WtlsElement {

   /**
    * Decodes the element from the specified input stream.
    * 
    * @param theInputStream
    *           The element input stream.
    * 
    * @exception IOException
    *               If an error occurs decoding the element.
    */
   public abstract void decode(InputStream theInputStream) throws IOException;

   /**
    * Encodes the element to the specified output stream.
    * 
    * @param theOutputStream
    *           The element output stream.
    * 
    * @exception IOException
    *               If an error occurs encoding the element.
    */
   public abstract void encode(OutputStream theOutputStream) throws IOException;

   /**
    * Returns a string representation of the element, for debugging
    * purposes.
    * 
    * @param theLeader
    *           The leader string.
    * @return The debug string.
    */
   public abstract String toString(String theLeader);
}
