/*
 * Collects certificates and CRLs in memory from each putNextEntry call. When the stream is closed,
 * it writes them all as one PKCS#7 SignedMessage. Types 32 and 41 go to the certificate set and
 * type 33 to the CRL set; any other type throws CertStoreException.
 */
package com.ixnemex.security.store;

import com.ixnemex.security.pkcs7.Certificates;
import com.ixnemex.security.pkcs7.Crls;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.util.AsnException;

import java.io.OutputStream;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

public class CertPkcs7OutputStream extends CertOutputStream {
	protected Certificates myCerts;
	protected Crls myCrls;
	public CertPkcs7OutputStream(OutputStream o) {
		super(o);
	}
	public void close() throws java.io.IOException {
		SignedData s = new SignedData(null, false);
		// A collection is set only if putNextEntry created it, so a kind never written is left out
		// of the message.
		if (null != myCerts) {
			s.setCertificates(myCerts);
		}
		if (null != myCrls) {
			s.setCrls(myCrls);
		}
		SignedMessage m = new SignedMessage(s);
		try {
			out.write(m.toByteArray());
		} catch (AsnException ae) {
			throw new java.io.IOException(ae.getMessage());
		}
		// Closes the wrapped stream once the encoded message has been written.
		out.close();
	}
	public void putNextEntry(CertStoreEntry e) throws java.io.IOException {
		try {
			switch(e.getType()) {
				case 32:
				case 41:
					if (null == myCerts) myCerts = new Certificates();
					// The entry must carry an X509Certificate object; its raw data is not used.
					myCerts.addCertificate((X509Certificate)e.getObject());
					break;
				case 33:
					if (null == myCrls) myCrls = new Crls();
					myCrls.addCrl((X509CRL)e.getObject());
					break;
				default:
					throw new CertStoreException("Invalid type");
			}
		} catch(AsnException ae) {
			// An AsnException while adding is reported with the same "Invalid type" message as an
			// unknown type.
			throw new CertStoreException("Invalid type");
		}
	}
	public void write(byte[] b, int off, int len) throws java.io.IOException {
		// entry data is ignored; the objects are taken from the entries themselves
	}
}
