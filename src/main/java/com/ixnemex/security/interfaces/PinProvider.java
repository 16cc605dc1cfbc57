package com.ixnemex.security.interfaces;

import java.security.cert.X509Certificate;

/**
 * A null PIN tells the caller it has nothing to try.
 */
public interface PinProvider
{
    /**
     * Returns the PIN for the key of the certificate, or null when none was given within the
     * number of tries.
     */
    public String getPin(X509Certificate pCert, int pTries) ;
}
