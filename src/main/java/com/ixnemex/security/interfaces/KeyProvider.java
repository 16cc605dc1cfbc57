/*
 * Interface supplying a private key, an X.509 certificate and a Vector of sessions.
 */
package com.ixnemex.security.interfaces;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Vector;

public interface KeyProvider
{
    public PrivateKey getKey() ;
    public X509Certificate getCertificate() ;
    public Vector getAllSessions() ;
}
