/*
 * Checked exception for PKCS #7 failures that carries an integer type code along with its message.
 */
package com.ixnemex.security.pkcs7;

/**
 *  Exception subclass used to report exceptional PKCS #7 processing conditions.
 */
public class Pkcs7Exception extends Exception {
	protected int		myType;
	
	public static final int theUnspecified = 0;
	public static final int theNoCertificateFound = 1;
	public static final int theNoMessageSupplied = 2;
	public static final int theInternalIOError = 3;
	public static final int theInternalAsnBuildError = 4;
	public static final int theSignatureError = 5;
	
	private static final String[] messages = {
		"Unspecified",
		"No matching certificate found",
		"Original message needs to be supplied when SignedData message is detached",
		"Internal IO error",
		"Unable to encode/decode parts of the message",
		"Cannot perform sign"
	};
	
	public Pkcs7Exception() {
		super();
	}

	/**
	 * The type indexes the messages array, so only values 0 to 5 are valid, and any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Pkcs7Exception(int type) {
		super(messages[type]);
		
		myType = type;
	}
	
	/**
	 * A free-text message always records theUnspecified. The no-arg constructor also leaves myType
	 * at 0, which is the same code.
	 */
	public Pkcs7Exception(String s) {
		super(s);
		myType = theUnspecified;
	}

	public int getType() {
		return myType;
	}

}
