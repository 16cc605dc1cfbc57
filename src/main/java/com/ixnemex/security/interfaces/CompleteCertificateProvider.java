package com.ixnemex.security.interfaces;

/**
 * A certificate provider that, once logged in, also supplies the key and certificate.
 */
public interface CompleteCertificateProvider
extends CertificateProvider, KeyProvider
{
}
