package com.ixnemex.security.wapsignedcontent;

import java.io.IOException;

/**
 * This exception indicates that the version of an object is not supported.
 */
public class UnsupportedVersionException extends IOException {

   /**
    * Creates a new un supported version exception.
    */
   public UnsupportedVersionException() {
      super();
   }

   /**
    * Creates a new un supported version exception.
    * 
    * @param theMessage
    *           The exception message.
    */
   public UnsupportedVersionException(String theMessage) {
      super(theMessage);
   }
}
