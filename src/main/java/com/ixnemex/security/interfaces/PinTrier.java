/*
 * Interface that tries a PIN against a certificate and reports the outcome as a boolean.
 */
package com.ixnemex.security.interfaces;

import java.security.cert.X509Certificate;

public interface PinTrier
{
    public boolean tryPin(X509Certificate pCert, String pPin) ;
}
