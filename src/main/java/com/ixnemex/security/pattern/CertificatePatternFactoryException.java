package com.ixnemex.security.pattern;

/**
 * Thrown when getCertificatePattern() cannot create a CertificatePattern
 * from the pattern given.
 *
 * @see CertificatePatternFactory
 * @see CertificatePattern
 */
public class CertificatePatternFactoryException extends Exception {
    public CertificatePatternFactoryException() {
	super();
    }

    /** @param message text describing the problem */
    public CertificatePatternFactoryException(String message) {
	super(message);
    }

    /** @param message text describing the problem
     *  @param position index in the pattern where problem found
     */
    public CertificatePatternFactoryException(String message, int position) {
	// The position is appended to the message, for example "parse error : ) expected, position 7".
	super(message + ", position " + position);
    }
}
