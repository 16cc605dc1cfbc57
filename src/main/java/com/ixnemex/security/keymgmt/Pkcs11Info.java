/*
 * Holds a PKCS#11 card handle together with its slot length and whether the card can hold
 * certificates, as a plain mutable holder with getters and setters.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.crypto.pkcs11.Pkcs11;

public class Pkcs11Info {

	// the actual card
	protected Pkcs11                    myPkcs11;
	// the slot length
	protected int                       mySlotLength;
	// is card certificate capable?
	protected boolean                   myCertificateCapable;

	/**
	 * Leaves the card null, the slot length zero and certificate capability false until the
	 * setters are called.
	 */
	public Pkcs11Info() {
	}

	public Pkcs11Info(Pkcs11 in_pkcs11, int in_slotLength) {
		setPkcs11(in_pkcs11);
		setSlotLength(in_slotLength);
		// Cards given through this constructor are taken as certificate-capable; call
		// setCertificateCapable(false) afterwards to change that.
		setCertificateCapable(true);
	}

	public Pkcs11 getPkcs11() {
		return myPkcs11;
	}

	public int getSlotLength() {
		return mySlotLength;
	}

	public boolean isCertificateCapable() {
		return myCertificateCapable;
	}	

	public void setCertificateCapable(boolean in_capable) {
		myCertificateCapable = in_capable;
	}	

	public void setPkcs11(Pkcs11 in_pkcs11) {
		myPkcs11 = in_pkcs11;
	}

	public void setSlotLength(int in_slotLength) {
		mySlotLength = in_slotLength;
	} 

}
