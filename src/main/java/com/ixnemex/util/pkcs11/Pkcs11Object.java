package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeBoolean;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.util.types.ByteArray;

/**
 * A Pkcs11Object is the base for the objects on a PKCS#11 token,
 * reached through an ObjectHandle from an already-opened Session.
 */
public abstract class Pkcs11Object {
	
	protected ObjectHandle
		myHandle;
	/**
	 * CKA_CLASS values as four little-endian bytes, matched against what the token returns; a
	 * token using another width or byte order matches none of them.
	 */
	protected static ByteArray
		theClassData = new ByteArray(new byte[] {0x0, 0x0, 0x0, 0x0}),
		theClassCertificate = new ByteArray(new byte[] {0x1, 0x0, 0x0, 0x0}),
		theClassPublicKey = new ByteArray(new byte[] {0x2, 0x0, 0x0, 0x0}),
		theClassPrivateKey = new ByteArray(new byte[] {0x3, 0x0, 0x0, 0x0}),
		theClassSecretKey = new ByteArray(new byte[] {0x4, 0x0, 0x0, 0x0});
		
	/**
	 * Empty ctor.
	 */
	public Pkcs11Object () {
		super();
	}
	
	/**
	 * Normal ctor.
	 * @param h		A Pkcs11 ObjectHandle for an existing
	 * object.
	 */
	public Pkcs11Object (ObjectHandle h) {
		super();
		this.myHandle = h;
	}
	
	/**
	 * Examines all the attributes of this object.
	 * @return A String representation of some
	 * of this object's attributes, not including any very-long
	 * hex strings.
	 */
	public String examineAttributes ()
	{
		return examineAttributes (this.myHandle);
	} // examineAttbributes
	
	/**
	 * Tries to find out what kind of item this object is.
	 * @param h		An objecthandle to inspect.
	 * @return A String representation of some
	 * of this object's attributes, not including any
	 * of the very-long hex strings.
	 */
	public static String examineAttributes (ObjectHandle h)
	{
		Attribute[] attrClass = {
				new Attribute (0),	// CKA_CLASS
				new Attribute (258),	// CKA_ID
				new AttributeBoolean (260, false),	// CKA_ENCRYPT
				new AttributeBoolean (261, false),	// CKA_DECRYPT
				new AttributeBoolean (2, false),	// CKA_PRIVATE
				new AttributeBoolean (259, false),	// CKA_SENSITIVE
				new AttributeBoolean (264, false),	// CKA_SIGN
				new AttributeBoolean (266, false),	// CKA_VERIFY
				new AttributeBoolean (262, false),	// CKA_WRAP
				new AttributeBoolean (263, false),	// CKA_UNWRAP
				new Attribute (289)	// CKA_MODULUS_BITS
		};
		String [] tokens = {
				"class",
				"id",
				"encrypt",
				"decrypt",
				"private",
				"sensitive",
				"sign",
				"verify",
				"wrap",
				"unwrap",
				"modulusbits"
			};
		String s = "";
		// Reads one attribute per call, so an attribute this object lacks is skipped without
		// losing the rest.
		for (int i = 0; i < attrClass.length; i++)
		{
			// inspect separately for safety.
			Attribute[] attr = {attrClass[i]};
			try
			{
				h.getAttributeValue (attr);
				s += "\n" + tokens[i] + ":\t" + attr[0].toString();
			}
			catch (Pkcs11Exception e)
			{
				// just ignore and keep going.
			}
		}
		return s;
	} // examineAttbributes
	
	/**
	 * @return the Pkcs11 ObjectHandle object for this object.
	 */
	public ObjectHandle getHandle ()
	{
		return this.myHandle;
	} // getHandle()
	
	/**
	 * Gets this item's objectID. 
	 * @return the ID for this object from its ObjectHandle.
	 */
	public ObjId getObjectId ()
	{
		Attribute[] attrib = {
			new Attribute (258)	// CKA_ID
		};

		try {
	
			this.myHandle.getAttributeValue(attrib);
		
			ObjId result = new ObjId (attrib[0].getValue());
			// A token object without an ID gives null here, as does a failed read.
			if (result.getValue() != null) return result;

		} catch (Pkcs11Exception e) {
		}

		return null;
	} // getObjectId
	
	/**
	 * Resets the object class values.
	 */
	public static void init ()
	{
		// these values don't change.  They should be direct constants.
		theClassData = new ByteArray(new byte[] {0x0, 0x0, 0x0, 0x0});
		theClassCertificate = new ByteArray(new byte[] {0x1, 0x0, 0x0, 0x0});
		theClassPublicKey = new ByteArray(new byte[] {0x2, 0x0, 0x0, 0x0});
		theClassPrivateKey = new ByteArray(new byte[] {0x3, 0x0, 0x0, 0x0});
		theClassSecretKey = new ByteArray(new byte[] {0x4, 0x0, 0x0, 0x0});
  } // init
	
	/**
	 * Checks if an object handle is for a certificate object.
	 * @param o		The object to inspect.
	 * @return whether the object handle is for a certificate.
	 */
	public static boolean isCertificate (ObjectHandle o)
	{
		try
		{
			Attribute[] objectAttr = {
					new Attribute (0)	// CKA_CLASS
			};
			o.getAttributeValue (objectAttr);
			// Any read error or class mismatch counts as "not a certificate".
			if (! (new ByteArray (objectAttr[0].getValue())).equals(theClassCertificate))
				return false;
			return true;
		} catch (Pkcs11Exception e) {
			return false;
		}
	} // isCertificate

	/**
	 * Checks if an object handle is for a data object.
	 * @param o		The object to inspect.
	 * @return whether the object handle is for a data object.
	 */
	public static boolean isData (ObjectHandle o)
	{
		try
		{
			Attribute[] objectAttr = {
					new Attribute (0)	// CKA_CLASS
			};
			o.getAttributeValue (objectAttr);
			if (! (new ByteArray (objectAttr[0].getValue())).equals(theClassData))
				return false;
			return true;
		} catch (Pkcs11Exception e) {
			return false;
		}
	} // isData
	
	/**
	 * Checks if an object handle is for a private key.
	 * @param o		The object to inspect.
	 * @return whether the object handle is for a private key.
	 */
	public static boolean isPrivateKey (ObjectHandle o)
	{
		try
		{
			Attribute[] objectAttr = {
					new Attribute (0)	// CKA_CLASS
			};
			o.getAttributeValue (objectAttr);
			if (! (new ByteArray (objectAttr[0].getValue())).equals(theClassPrivateKey))
				return false;
			return true;
		} catch (Pkcs11Exception e) {
			return false;
		}
	} // isPrivateKey

	/**
	 * Checks if an object handle is for a public key.
	 * @param o		The object to inspect.
	 * @return whether the object handle is for a public key.
	 */
	public static boolean isPublicKey (ObjectHandle o)
	{
		try
		{
			Attribute[] objectAttr = {
					new Attribute (0)	// CKA_CLASS
			};
			o.getAttributeValue (objectAttr);
			if (! (new ByteArray (objectAttr[0].getValue())).equals(theClassPublicKey))
				return false;
			return true;
		} catch (Pkcs11Exception e) {
			return false;
		}
	} // isPublicKey

	/**
	 * Links this PKCS#11 object provider to a PKCS#11
	 * keypair.
	 * @param k		A PKCS11 object implementing a keypair.
	 */
	public abstract void linkToKeyPair (Pkcs11KeyPair k);

	/**
	 * Gets an object, as a Pkcs11Object, from a token in some slot.
	 * @param o		The object handle to wrap.
	 * @return One of the kinds of objects on the PKCS#11 token.
	 */
	public static Pkcs11Object wrap (ObjectHandle o)
	{
		if (isCertificate(o)) return new Pkcs11CertificateObject (o);
		if (isPublicKey(o)) return new Pkcs11PublicKeyObject (o);
		if (isPrivateKey(o)) return new Pkcs11PrivateKeyObject (o);
		// Data and secret-key objects give null, so callers must check before linkObject.
		return null;
	} // wrap (ObjectHandle)

}
