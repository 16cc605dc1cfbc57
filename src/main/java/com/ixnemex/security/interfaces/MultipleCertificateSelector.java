/*
 * CertificateSelector extension whose perform takes a CertificateProvider and returns a boolean.
 */
package com.ixnemex.security.interfaces;

public interface MultipleCertificateSelector
extends CertificateSelector
{
   public boolean perform(CertificateProvider certprovider) ;
}
