package com.ixnemex.security.x509.pkix;

import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.DerDecode;

/**
 * This is a sequence of QcStatement elements. The element class is resolved by name and cached in
 * qcStatementClass the first time a constructor runs.
 */
public class QcStatements extends AsnArray {
	static Class qcStatementClass;

	public QcStatements () {super(qcStatementClass == null ? (qcStatementClass = classForName("com.ixnemex.security.x509.pkix.QcStatement")) : qcStatementClass, 0x10000010);}
	public QcStatements (byte[] theEncoding) throws AsnException {
		super(qcStatementClass == null ? (qcStatementClass = classForName("com.ixnemex.security.x509.pkix.QcStatement")) : qcStatementClass, 0x10000010);
		decode(new DerDecode(theEncoding));
	}
	public QcStatements (QcStatement[] theStatements) {
		// This constructor wraps the given array directly and does not resolve the element class.
		super(theStatements, 0x10000010);
	}
	public QcStatements (DerDecode theDec) throws AsnException {
		super(qcStatementClass == null ? (qcStatementClass = classForName("com.ixnemex.security.x509.pkix.QcStatement")) : qcStatementClass, 0x10000010);
		decode(theDec);
	}
	static Class classForName (String theName) {
		try {
			return Class.forName(theName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
