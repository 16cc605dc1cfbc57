package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * This is a sequence of QcStatement elements.
 */
public class QcStatements extends AsnArray {

	public QcStatements () {super(QcStatement.class, 0x10000010);}
	public QcStatements (byte[] theEncoding) throws AsnException {
		super(QcStatement.class, 0x10000010);
		decode(new DerDecode(theEncoding));
	}
	public QcStatements (QcStatement[] theStatements) {
		// This constructor wraps the given array directly.
		super(theStatements, 0x10000010);
	}
	public QcStatements (DerDecode theDec) throws AsnException {
		super(QcStatement.class, 0x10000010);
		decode(theDec);
	}
}
