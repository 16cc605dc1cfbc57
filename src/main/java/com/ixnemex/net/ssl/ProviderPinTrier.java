/*
 * Adapts a CertificateProvider into a PinTrier, counting a PIN as correct only when the provider's
 * login for that certificate returns 0.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.CertificateProvider;
import com.ixnemex.security.interfaces.PinTrier;

import java.security.cert.X509Certificate;

	public class ProviderPinTrier
		implements PinTrier
	{
		CertificateProvider myProvider;
		public ProviderPinTrier(CertificateProvider p) { myProvider = p; }
		public boolean tryPin(X509Certificate cert, String pin)
		{
			return myProvider.login(cert, pin)==0;
		}
	}
