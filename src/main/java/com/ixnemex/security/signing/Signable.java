/*
 * Defines what SignDialog needs: a description, a panel or text view of the content, and a sign
 * operation.
 */
package com.ixnemex.security.signing;

import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

import javax.swing.JPanel;

/**
 * Interface for representing something that is signable.
 */
public interface Signable {
	public String getDescription();
	public JPanel getToBeSigned();
	public String getToBeSignedAsText();
	public void sign(PrivateKey k, X509Certificate cert)
		throws SignatureException;
}
