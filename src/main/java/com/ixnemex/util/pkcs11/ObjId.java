package com.ixnemex.util.pkcs11;

/**
 * An object id (ObjId) identifies one or more PKCS11 objects in
 * a PKCS11 token (smartcard).
 */
public class ObjId {
	/**
	 * Holds the identifier bytes as given; getValue and setValue share this array rather than
	 * copying it, so callers see later changes.
	 */
	protected byte [] myData;
	
	private static final byte[] theDigitToChar = {
    	(byte)'0', (byte)'1', (byte)'2', (byte)'3',
    	(byte)'4', (byte)'5', (byte)'6', (byte)'7',
    	(byte)'8', (byte)'9', (byte)'a', (byte)'b',
    	(byte)'c', (byte)'d', (byte)'e', (byte)'f'
    };

	/**
	 * Default ctor.
	 * The object ID is constructed from the decimal string
	 * of the current system time.
	 */
	public ObjId()
	{
		// Math.random() adds a random offset to the millisecond time, so IDs made in the same
		// millisecond almost always differ.
		myData =
			Long.toString(
				System.currentTimeMillis () + (long) (Math.random () * Integer.MAX_VALUE)
			).getBytes ();
	}

	/**
	 * Constructor.
	 * @param v	A byte[] that contains the object identifier.
	 */
	public ObjId (byte [] v)
	{
		this.myData = v;
	}

	/**
	 * Constructor.
	 * @param v	A String that should be an object identifier.
	 */
	public ObjId (String v)
	{
		this.myData = v.getBytes ();
	}

	/**
	 * Compares hex text, so only the first 32 bytes count and any object with a matching toString
	 * is equal.
	 */
	public boolean equals (Object v)
	{
		return this.toString().equals(v.toString());
	}

	public byte [] getValue()    // byte[] to match PKCS#11 DB.
	{
		return this.myData;
	}

	/**
	 * Built on toString so that it agrees with equals.
	 */
	public int hashCode()
	{
		return this.toString().hashCode();
	}

	/**
	 * Example: bytes {0x1A, 0x05} give "1a05"; arrays longer than 32 bytes are cut to 64 hex
	 * characters.
	 */
	private String hexString ()
	{
		// print only the active portion of the data.
		int len = this.myData.length;

		// safety vest.
		if (len > 32) len = 32;
		// Beware the very long arrays!

		byte[] buf = new byte[2*len];

		/*
		 * Convert an array of binary data to a hexadecimal string.
		 */
		int ix = 0;
		int end = len;
		for (ix = 0; ix < end; ++ix) {
			buf[2*ix] = theDigitToChar[0xf & (this.myData[ix] >> 4)];
			buf[2*ix + 1] = theDigitToChar[0xf & this.myData[ix]];
		}
		return new String(buf);
	}

	public void setValue (byte[] v)
	{
		this.myData = v;
	}

	/**
	 * Returns a string form of this ObjId.
	 * @return "objid".  Interpreted as a byte buffer, the objid is turned into
	 * hex.
	 */
	public String toString ()
	{
		// A null value yields the empty string, not "null".
		String result = "";

		if (null != this.myData)
		{
			result += this.hexString ();
		}
		return result;
	}
}
