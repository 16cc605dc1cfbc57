package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * A sequence of access descriptions.
 */

public class SubjectInfoAccess extends AsnArray {
	/**
	 * Create an empty subject info access.
	 */
	public SubjectInfoAccess () {super(AccessDescription.class, 0x10000010);}

	/**
	 * Create a subject info access from its encoded representation.
	 *
	 * @param theEncoding this object in encoded form.
	 *
	 * @exception AsnException decoding exception.
	 */
	public SubjectInfoAccess (byte[] theEncoding) throws AsnException {
		super(AccessDescription.class, 0x10000010);
		decode(new DerDecode(theEncoding));
	}

	/**
	 * Create a subject info access from the given access descriptions.
	 *
	 * @param theAccessDescriptions The access descriptions to use.
	 */
	public SubjectInfoAccess (AccessDescription[] theAccessDescriptions) {
		// The given array is passed to AsnArray as is.
		super(theAccessDescriptions, 0x10000010);
	}
	/**
	 * Create a subject info access from its encoded representation.
	 *
	 * @param theDec The decoder object pointing to the encoded form.
	 *
	 * @exception AsnException decoding exception.
	 */
	public SubjectInfoAccess (DerDecode theDec) throws AsnException {super(theDec, AccessDescription.class, 0x10000010);}
}
