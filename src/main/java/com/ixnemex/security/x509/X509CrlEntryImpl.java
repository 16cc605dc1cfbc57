/*
 * Presents a CrlEntry through the X509CRLEntry API by passing each call to the wrapped entry.
 * Extension queries read the entry's myExtensions field and return null or false when it is
 * absent. getEncoded turns an AsnException into a CRLException that keeps only its message.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.AsnException;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

public class X509CrlEntryImpl extends X509CRLEntry {

	protected CrlEntry	myCrlEntry;

	public X509CrlEntryImpl(CrlEntry ce) {
		// The entry is stored by reference, so changes made through getCrlEntry show through this
		// view.
		this.myCrlEntry = ce;
	}

	public Set getCriticalExtensionOIDs() {
		if (null == this.myCrlEntry.myExtensions) return null;
		return this.myCrlEntry.myExtensions.getCriticalExtensionOIDs();
	}

	public CrlEntry getCrlEntry() {
		return this.myCrlEntry;
	}

	public byte[] getEncoded() throws CRLException {
		try {
			return this.myCrlEntry.toByteArray();
		} catch (AsnException e) {
			throw new CRLException(e.getMessage());
		}
	}

	public X509ExtensionImpl getExtensions() {
		return this.myCrlEntry.getExtensions();
	}

	public byte[] getExtensionValue(String oid) {
		if (null == this.myCrlEntry.myExtensions) return null;
		return this.myCrlEntry.myExtensions.getExtensionValue(oid);
		
	}
	public Set getNonCriticalExtensionOIDs() {
		if (null == this.myCrlEntry.myExtensions) return null;
		return this.myCrlEntry.myExtensions.getNonCriticalExtensionOIDs();
	}

	public Date getRevocationDate() {
		return this.myCrlEntry.getRevocationDate();
	}
	public BigInteger getSerialNumber() {
		return this.myCrlEntry.getSerialNumber(); 
	}
	public boolean hasExtensions() {
		// Uses the getExtensions accessor, while the other extension queries read the myExtensions
		// field directly.
		return null != this.myCrlEntry.getExtensions();
	}
	public boolean hasUnsupportedCriticalExtension() {
		if (null == this.myCrlEntry.myExtensions) return false;
		return this.myCrlEntry.myExtensions.hasUnsupportedCriticalExtension();
	}

	public String toString() {
		return this.myCrlEntry.toString();
	}
}
