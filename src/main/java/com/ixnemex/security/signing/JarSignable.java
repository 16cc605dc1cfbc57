/*
 * Adapts a SignedJarFile to the Signable contract. Each element of the jar's contents enumeration
 * is parsed as an X.509 certificate and shown either as a CertificateList panel or as text.
 * Signing hands the chosen key and certificate to the jar's addSignature.
 */
package com.ixnemex.security.signing;

import com.ixnemex.file.jar.SignedJarFile;
import com.ixnemex.gui.x509.CertificateList;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

public class JarSignable implements Signable {
	SignedJarFile myJar;
	public JarSignable(SignedJarFile j) {
		myJar = j;
	}
	public String getDescription() { return "List of trusted certificates"; }
	public JPanel getToBeSigned() {
		Enumeration e = myJar.contents();
		Vector v = new Vector();
		while (e.hasMoreElements()) {
			try {
				// Each element is cast to a byte array. Any element that fails to parse as a
				// certificate is silently dropped, so the list can be shorter than the jar's
				// contents.
				v.add(new X509CertificateImpl((byte[])e.nextElement()));
			} catch (CertificateException ce) {
			}
		}
		return new CertificateList(v);
	}
	public String getToBeSignedAsText() {
		String s = "";
		Enumeration e = myJar.contents();
		while (e.hasMoreElements()) {
			try {
				X509Certificate c = new X509CertificateImpl((byte[])e.nextElement());
				// Builds one line per certificate in the form "subject (issuer, serial)"; a jar
				// with no parsable certificates yields the empty string.
				s = s
					+c.getSubjectDN()+" ("
					+c.getIssuerDN()+", "
					+c.getSerialNumber()+")\n";
			} catch (CertificateException ce) {
			}
		}
		return s;
	}
	public void sign(PrivateKey key, X509Certificate cert) throws SignatureException {
		// addSignature takes its arguments in the opposite order, certificate first.
		myJar.addSignature(cert, key);
	}
}
