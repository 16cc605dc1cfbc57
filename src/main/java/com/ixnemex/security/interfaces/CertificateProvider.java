package com.ixnemex.security.interfaces;

import java.security.cert.X509Certificate;

/**
 * Lists the certificates that have a key behind them and logs in to the key of one of them.
 */
public interface CertificateProvider
{
    /**
     * Each certificate is documented to have a key that login can open.
     */
    public X509Certificate[] listCertificates() ;

    /**
     * Returns 0 when the PIN opened the key of the certificate, another value otherwise.
     */
    public int login(X509Certificate pCert, String pPin) ;
}
