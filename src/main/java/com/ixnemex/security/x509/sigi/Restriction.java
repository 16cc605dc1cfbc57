/*
 * A string value with no behaviour beyond AsnString; the byte-array constructor wraps the bytes in
 * a DerDecode for the parent to decode.
 */
package com.ixnemex.security.x509.sigi;

import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnString;
import com.ixnemex.security.util.DerDecode;

public class Restriction extends AsnString {
	public Restriction() {
		super();
	}

	public Restriction(byte[] b) throws AsnException {
		super(new DerDecode(b));
	}

	public Restriction(String myRestriction) {
		super(myRestriction);
	}
}
