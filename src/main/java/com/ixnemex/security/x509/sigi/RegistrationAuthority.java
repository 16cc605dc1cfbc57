/*
 * Gives a GeneralNames collection its own type without adding any behaviour; every constructor
 * passes its argument straight to the parent.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.x509.GeneralName;
import com.ixnemex.security.x509.GeneralNames;

public class RegistrationAuthority extends GeneralNames {
	public RegistrationAuthority() {
		super();
	}

	public RegistrationAuthority(byte[] b) throws AsnException {
		super(b);
	}

	public RegistrationAuthority(GeneralName[] generalNames) {
		super(generalNames);
	}
}
