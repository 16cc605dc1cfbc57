/*
 * Models a profession-information structure as an ASN.1 object with an optional naming authority,
 * a required list of profession item strings, an optional registration number and an optional
 * octet string of extra data. Decoding reads these fields in that fixed order and takes each
 * optional one only when the next tag matches it. Encoding writes them in the same order, skips
 * any optional field left null, and returns the summed byte count. The setters wrap plain Java
 * strings in the ASN types that the fields hold.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AsnPrintableString;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

public class ProfessionInfo extends AsnObject {
	/**
	 * Optional; it is read and written with decodeEx and encodeExtension tag 0x50000000, not with
	 * its own default tag.
	 */
	protected NamingAuthority myNamingAuthority;
	/**
	 * Required: encodeInner calls it without a null check, so decode, the four-argument
	 * constructor or setProfessionItems must set it before encoding.
	 */
	protected AsnArray myProfessionItems;
	protected AsnPrintableString myRegistrationNumber;
	protected AsnOctetString myAddProfessionInfo;

	public ProfessionInfo() {
		super(0x10000010);
	}

	public ProfessionInfo(DerDecode derDecode) throws AsnException {
		super(0x10000010);
		decode(derDecode);
	}

	/**
	 * A null myProcess throws NullPointerException inside setProfessionItems, while a null
	 * registration number simply leaves that field unset.
	 */
	public ProfessionInfo(NamingAuthority myNamingAuthority, String[] myProcess, String myRegistrationNumber, AsnOctetString myAddProfessionInfo) {
        super(0x10000010);
		this.myNamingAuthority = myNamingAuthority;
		setProfessionItems(myProcess);
		setRegistrationNumber(myRegistrationNumber);
		this.myAddProfessionInfo = myAddProfessionInfo;
	}

	/**
	 * The order of the checks must match the encoding order, because each isTag test looks only at
	 * the next element.
	 */
	public void decodeInner(DerDecode derDecode) throws AsnException {
		if (derDecode.isTag(0x50000000)) {
			myNamingAuthority = new NamingAuthority();
			myNamingAuthority.decodeEx(derDecode, 0x50000000);
		}
		// This is read unconditionally, and each element is decoded as an AsnString.
		myProfessionItems = new AsnArray(derDecode, AsnString.class, 0x10000010);
		if (derDecode.isTag((byte) 0x13)) {
			myRegistrationNumber = new AsnPrintableString(derDecode);
		}
		if (derDecode.isTag((byte) 0x4)) {
			myAddProfessionInfo = new AsnOctetString(derDecode);
		}
	}

	/**
	 * The returned count is the total from all fields written, for example the naming authority
	 * bytes plus the list bytes when the other two fields are null.
	 */
	public int encodeInner(DerEncode derEncode) throws AsnException {
		int i = 0;

		if (null != myNamingAuthority) {
			i += myNamingAuthority.encodeEx(derEncode, 0x50000000);
		}
		i += myProfessionItems.encode(derEncode);
		if (null != myRegistrationNumber) {
			i += myRegistrationNumber.encode(derEncode);
		}
		if (null != myAddProfessionInfo) {
			i += myAddProfessionInfo.encode(derEncode);
		}
		return i;
	}

	public AsnOctetString getAddProfessionInfo() {
		return myAddProfessionInfo;
	}

	public NamingAuthority getNamingAuthority() {
		return myNamingAuthority;
	}

	/**
	 * Both an absent list and an empty list give null, so callers can't tell them apart; a
	 * two-item list gives a two-element array.
	 */
	public String[] getProfessionItems() {
		if ((null != myProfessionItems) && (0 != myProfessionItems.size())) {
			String[] as = new String[myProfessionItems.size()];
			for (int i = 0; i < as.length; i++) {
				as[i] = ((AsnString) myProfessionItems.elementAt(i)).getString();
			}
			return as;
		}
		return null;
	}

	public String getRegistrationNumber() {
		return null != myRegistrationNumber ? myRegistrationNumber.getString() : null;
	}

	public void setAddProfessionInfo(AsnOctetString myAddProfessionInfo) {
		this.myAddProfessionInfo = myAddProfessionInfo;
	}

	public void setNamingAuthority(NamingAuthority myNamingAuthority) {
		this.myNamingAuthority = myNamingAuthority;
	}

	/**
	 * An empty array yields an empty list, which getProfessionItems later reports as null.
	 */
	public void setProfessionItems(String[] as) {
		AsnString[] asnStrings = new AsnString[as.length];
		for (int i = 0; i < asnStrings.length; i++) {
			asnStrings[i] = new AsnString(as[i]);
		}
		myProfessionItems = new AsnArray(asnStrings, 0x10000010);
	}

	/**
	 * Null clears the field, so encodeInner omits it.
	 */
	public void setRegistrationNumber(String myRegistrationNumber) {
		this.myRegistrationNumber = null != myRegistrationNumber ? new AsnPrintableString(myRegistrationNumber) : null;
	}

	public String toString() {
		return "NamingAuthority=" + myNamingAuthority + ", ProfessionItems=" + myProfessionItems
				+ ", RegistrationNumber=" + myRegistrationNumber + ", AddProfessionInfo=" + myAddProfessionInfo;
	}
}
