/*
 * Contract for WTLS structures that read and write themselves on byte streams and describe
 * themselves as text.
 */
package com.ixnemex.security.wtls.cert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface WtlsData {

   public void tlsDecode(InputStream theInputStream) throws IOException;

   public void tlsEncode(OutputStream theOutputStream) throws IOException;

   public String toString();
}
