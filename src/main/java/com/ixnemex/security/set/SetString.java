package com.ixnemex.security.set;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

/** An AsnString whose default tag is replaced by the tag value 0.
*/
public class SetString extends AsnString {
   public SetString() { 
      // Tag 0 stands for "any string type", so the decoder accepts whichever string tag it finds.
      super(0);           // The meaningless Set tag value.
   }

	/**
	Creates a new SetString object.
	@param tag the ASN1 tag
	@param value the string which should contain only characters from this tag's allowed characters.
	*/
   public SetString(int tag, String value) { 
      // Encoding uses the tag passed in here. For example, 26 is used throughout this package for
      // names.
      super(tag, value);
   }

   public SetString(DerDecode der) throws AsnException {
      super(0);           // The meaningless Set tag value.
      decode(der);
   }

}
