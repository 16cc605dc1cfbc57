/*
 * Base WTLS structure whose decode and encode do nothing and whose toString returns null until a
 * subclass overrides them.
 */
package com.ixnemex.security.wtls.cert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WtlsObject implements WtlsData {

   public WtlsObject() {

   }

   public void tlsDecode(InputStream theInputStream) throws IOException {

   }

   public void tlsEncode(OutputStream theOutputStream) throws IOException {

   }

   public String toString() {

      return null;
   }
}
