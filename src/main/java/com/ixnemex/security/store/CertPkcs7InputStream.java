/*
 * Parses the whole input in the constructor as a BER-encoded PKCS#7 SignedMessage and keeps its
 * certificate and CRL collections. getNextEntry then hands these out one per call, every
 * certificate first and then every CRL, and returns null once both are used up.
 */
package com.ixnemex.security.store;

import com.ixnemex.security.pkcs7.Certificates;
import com.ixnemex.security.pkcs7.Crls;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.BerDecode;

import java.io.InputStream;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public class CertPkcs7InputStream extends CertInputStream {
	protected Certificates myCerts;
	protected Crls myCrls;
	/**
	 * These are cursors into myCerts and myCrls, and each starts at 0.
	 */
	protected int myCertCount, myCrlCount;

	public CertPkcs7InputStream(InputStream i) throws CertStoreException {
		super(i);
		try {
			BerDecode de = new BerDecode(i);
			SignedMessage m = new SignedMessage(de);
			// Content of any type other than SignedData fails this cast.
			SignedData s = (SignedData) m.getContent();
			myCerts = s.getCertificates();
			myCrls = s.getCrls();
		} catch (AsnException ae) {
			// A BER parse error is reported only as a CertStoreException.
			throw new CertStoreException();
		}
	}
	public CertStoreEntry getNextEntry() throws java.io.IOException {
		try {
			if (null != myCerts) {
				if (myCertCount < myCerts.size()) {
					// The cursor advances before the entry is built. If building throws, the
					// method returns null, and a later call resumes with the next element.
					X509Certificate c = (X509Certificate) myCerts.elementAt(myCertCount++);
					return new CertStoreEntry(c);
				}
			}
			// This is reached only after every certificate has been returned, or when there are
			// none.
			if (null != myCrls) {
				if (myCrlCount < myCrls.size()) {
					X509CRL c = (X509CRL) myCrls.elementAt(myCrlCount++);
					return new CertStoreEntry(c);
				}
			}
		} catch (java.security.cert.CertificateException ce) {
		} catch (java.security.cert.CRLException cre) {
		}
		return null;
	}
	/**
	 * Returns -1, since the whole input is consumed at construction.
	 */
	public int read(byte[] b, int off, int len) throws java.io.IOException {
		return -1;
	}
}
