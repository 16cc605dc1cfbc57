package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

/**
 *  The parameters of the RC2-CBC algorithm: a version that encodes the
 * effective key size, and the IV.
 */
public class Rc2CbcParameter extends AsnObject implements Cloneable {
	/**
	 * Version codes as mapped by getEffectiveKeyBits: 160 is 40 bits, 120 is 64 bits and 58 is 128
	 * bits.
	 */
	protected static final int	theKeySize40 = 160;
	protected static final int	theKeySize64 = 120;
	protected static final int	theKeySize128 = 58;
	
	protected AsnEnumInteger	myVersion;
	protected AsnOctetString	myIv;

	/**
	 *  The no-arg constructor is provided to comply with the AsnObject parsing architecture.
	 * It is not intended for general use.  
	 */
	public Rc2CbcParameter() {
		super(0x10000010);
	}

	/**
	 *  Constructor
	 */
	protected Rc2CbcParameter(int ksize, byte[] iv) {
		super(0x10000010);
		myVersion = new AsnEnumInteger(ksize);
		myIv = new AsnOctetString(iv);
	}

	/**
	 *  Constructor
	 * The object is parsed from the supplied decoding object.
	 */
	public Rc2CbcParameter(DerDecode dec) throws AsnException {
		super(0x10000010);
		decode(dec);
	}

	/**
	 *  This is the low-level parsing interface, used to parse this particular object.
	 */
	public void decodeInner(DerDecode dec) throws AsnException {
		// Read order (version, then IV) must match encodeInner.
		myVersion = new AsnEnumInteger(dec);
		myIv = new AsnOctetString(dec);
	}

	/**
	 *  This is the low-level encoding interface, used to encode this particular object.
	 */
	public int encodeInner(DerEncode enc) throws AsnException {
		return     myVersion.encode(enc)
					 	+ myIv.encode(enc);
	}

	/**
	 *  Return the key length in bits.
	 */
	public int getEffectiveKeyBits() {
		// An unknown version gives 0 bits, and a missing version reads as 0, which also gives 0.
		switch (getVersion()) {
		case theKeySize40:
			return 40;
		case theKeySize64:
			return 64;
		case theKeySize128:
			return 128;
		}

		// This shouldn't happen;
		return 0;
	}

	/**
	 *  Return the IV (Initialization Vector) supplied with this object.
	 */
	public byte[] getIv() {
		// Null until an IV is decoded or set.
		return null == myIv ? null : myIv.getValue();
	}

	/**
	 *  Return the size index for the key size.
	 */
	public int getVersion() {
		return null == myVersion ? 0 : myVersion.getInt();
	}

	/**
	 *  Set the Initialization Vector.
	 */
	public void setIv(byte[] iv) {
		myIv = new AsnOctetString(iv);
	}

}
