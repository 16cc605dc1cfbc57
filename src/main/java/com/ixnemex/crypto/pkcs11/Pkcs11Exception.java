package com.ixnemex.crypto.pkcs11;

/**
   This Pkcs11Exception class can be constructed by the Pkcs11 and
   related classes to handle Cryptoki API errors.  The getMessage
   method may be used to return relevant information.
   @see Pkcs11
*/
public class Pkcs11Exception extends Exception {

    public Pkcs11Exception()
    {
	// With no code given, the code is 0, which is theOk, so getMessage starts with "0 (0x0)
	// CKR_OK".
	this(0);
    }

    public Pkcs11Exception(int code)
    {
	super();
	myCode = code;
    }

    public Pkcs11Exception(String message)
    {
	this(0, message);
    }

    public Pkcs11Exception(int code, String message)
    {
	super(message);
	myCode = code;
    }

    public int getCode()
    {
	return myCode;
    }

    public String getMessage()
    {
	// The text is the formatted return code followed by the detail message. When there is no
	// detail message, it ends with "null".
	return Pkcs11.ckr2string(myCode) + ", " + super.getMessage();
    }

    // internal data
    protected int myCode;
}
