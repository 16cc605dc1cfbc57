package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * A sequence of access descriptions.
 */

public class SubjectInfoAccess extends AsnArray {
	/**
	 * The element class AccessDescription is resolved by name and cached here the first time a
	 * constructor runs.
	 */
	static Class accessDescriptionClass;


	/**
	 * Create an empty subject info access.
	 */
	public SubjectInfoAccess () {super(accessDescriptionClass == null ? (accessDescriptionClass = classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass, 0x10000010);}

	/**
	 * Create a subject info access from its encoded representation.
	 *
	 * @param theEncoding this object in encoded form.
	 *
	 * @exception AsnException decoding exception.
	 */
	public SubjectInfoAccess (byte[] theEncoding) throws AsnException {
		super(accessDescriptionClass == null ? (accessDescriptionClass = classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass, 0x10000010);
		decode(new DerDecode(theEncoding));
	}

	/**
	 * Create a subject info access from the given access descriptions.
	 *
	 * @param theAccessDescriptions The access descriptions to use.
	 */
	public SubjectInfoAccess (AccessDescription[] theAccessDescriptions) {
		// The given array is passed to AsnArray as is, so the element class is not resolved on
		// this path.
		super(theAccessDescriptions, 0x10000010);
	}
	/**
	 * Create a subject info access from its encoded representation.
	 *
	 * @param theDec The decoder object pointing to the encoded form.
	 *
	 * @exception AsnException decoding exception.
	 */
	public SubjectInfoAccess (DerDecode theDec) throws AsnException {super(theDec, accessDescriptionClass == null ? (accessDescriptionClass = classForName("com.ixnemex.security.x509.pkix.AccessDescription")) : accessDescriptionClass, 0x10000010);}

	static Class classForName (String theName) {
		try {
			return Class.forName(theName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
