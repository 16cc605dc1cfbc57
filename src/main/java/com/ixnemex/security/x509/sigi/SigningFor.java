/*
 * Holds one of two alternatives, either a third-person general name or an issuer-and-serial
 * certificate reference, and myType records which one. Decoding picks the alternative from the
 * next tag. Encoding writes only the held value, with no wrapper of its own, so on decode the
 * choice can only be recovered from that value's tag.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.GeneralName;

public class SigningFor extends AsnObject {
	/**
	 * Holds theThirdPerson or theCertRef, which also serve as indexes into theNames.
	 */
	protected int myType;
	protected AsnObject myValue;
	public static final int theThirdPerson = 0;
	public static final int theCertRef = 1;
	public static final String[] theNames = { "ThirdPerson", "CertRef" };

	public SigningFor() {
		super(0);
	}

	public SigningFor(DerDecode derDecode) throws AsnException {
		super(0);
		decode(derDecode);
	}

	public SigningFor(GeneralName generalName) {
		super(0);
		myType = theThirdPerson;
		myValue = generalName;
	}

	public SigningFor(IssuerAndSerial issuerAndSerial) {
        super(0);
		myType = theCertRef;
		myValue = issuerAndSerial;
	}

	/**
	 * Only tag 0x10000010 selects IssuerAndSerial; every other tag goes to the GeneralName branch.
	 */
	public void decode(DerDecode derDecode) throws AsnException {
		switch (derDecode.tag()) {
		case 0x10000010:
			myType = theCertRef;
			myValue = new IssuerAndSerial(derDecode);
			break;
		default:
			myType = theThirdPerson;
			myValue = new GeneralName(derDecode);
			break;
		}
	}

	/**
	 * A default-constructed instance has a null myValue, so one of the setters must run first or
	 * this call throws NullPointerException.
	 */
	public int encode(DerEncode derEncode) throws AsnException {
		int i = myValue.encode(derEncode);
		return i;
	}

	public int getType() {
		return myType;
	}

	public AsnObject getValueObject() {
		return myValue;
	}

	public void setCertRef(IssuerAndSerial issuerAndSerial) {
		myType = theCertRef;
		myValue = issuerAndSerial;
	}

	public void setThirdPerson(GeneralName generalName) {
		myType = theThirdPerson;
		myValue = generalName;
	}

	/**
	 * For example, type 1 gives "CertRef=" followed by the value; a type past the end of theNames
	 * is shown as "[n]=" followed by the value.
	 */
	public String toString() {
		String s;
		if (myType < theNames.length) {
			s = theNames[myType] + "=" + myValue;
		} else
			s = "[" + myType + "]=" + myValue;
		return s;
	}
}
