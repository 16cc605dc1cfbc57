package com.ixnemex.security.interfaces;

/**
 * Picks a certificate of a provider and logs in to its key; returns whether it did.
 */
public interface CertificateSelector
{
   /**
    * The result should be true only when a certificate was picked and its login returned 0.
    */
   public boolean perform(CertificateProvider certprovider) ;
}
