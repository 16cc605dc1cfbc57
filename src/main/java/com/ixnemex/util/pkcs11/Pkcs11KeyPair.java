package com.ixnemex.util.pkcs11;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeBoolean;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.AttributeString;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.security.provider.PrivateKeyImpl;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Pkcs11KeyPair is a container for the various PKCS11 objects that
 * make up a keypair, so that they can be manipulated as a single entity.
 * This probably should be implemented as a protocol.
 */
public class Pkcs11KeyPair {
	/**
	 * Session used for searches and for the keys' own operations; generateRSAKeyPair replaces it
	 * with a new logged-in session.
	 */
	protected Session
		mySession;
	protected ObjId
		myId;
	protected int
		mySlot;
	/**
	 * Null until a certificate is linked or found; a search with no match puts it back to null.
	 */
	protected Vector
		myCertificates;
	protected Pkcs11PrivateKeyObject
		myPrivate;
	protected Pkcs11PublicKeyObject
		myPublic;
	/**
	 * Set only by generateRSAKeyPair; the one-argument addCertificate logs in with it, so it must
	 * run first.
	 */
	private String
		myPin;
		
	/**
	 * Default ctor.
	 * @param s		A Session to a PKCS11 token.
	 */
	public Pkcs11KeyPair (Session s)
	{
		this.mySession = s;
	}
	
	/**
	 * Normal ctor.  This finds the keypair on the token specified
	 * by the already-open Session and the specified ObjectHandle.
	 * @param s		A Session to a PKCS11 token.
	 * @param o		An ObjectHandle to a pkcs11 object for some portion
	 * of the key pair.
	 */
	public Pkcs11KeyPair (Session s, ObjectHandle o)
	throws Pkcs11Exception
	{
		super();
		this.mySession = s;
		// Resets the class constants the type checks below compare against.
		Pkcs11Object.init();
		// The handle may be certificate, public or private key; each check reads CKA_CLASS and
		// returns false on errors, so an unknown object sets nothing.
		if (Pkcs11Object.isCertificate(o))
		{
			this.linkCertificate (new Pkcs11CertificateObject (o));
		}
		if (Pkcs11Object.isPublicKey(o))
		{
			this.myPublic = new Pkcs11PublicKeyObject (o);
		}
		if (Pkcs11Object.isPrivateKey(o))
		{
			this.myPrivate = new Pkcs11PrivateKeyObject (o);
		}
		
		Attribute [] attrib = {
				new Attribute (258)	// CKA_ID
		};

		// Throws if the object has no readable CKA_ID, so the keypair is never left without an ID
		// here.
		o.getAttributeValue(attrib);
		
		this.myId = new ObjId (attrib[0].getValue());
		
		this.mySlot = s.getSlotId();
	}
	
	/**
	 * Adds an X.509 certificate to the key pair on the
	 * token.  A new read/write session is opened on this
	 * keypair's slot and logged in with the stored pin.
	 * @param cert	An X.509 certificate.
	 * @exception Pkcs11Exception	if the certificate could not
	 * be written.
	 * @exception CertificateException	If the certificate format
	 * could not be understood, this is thrown.
	 */
	public void addCertificate (X509Certificate cert)
	throws Pkcs11Exception, CertificateException
	{
		// Opens a separate read/write session on the stored slot, since creating token objects
		// needs write access.
		Session s = new Session (this.mySession.pkcs11(), this.mySlot);
		s.openRw ();
		try
		{
			s.loginUser (this.myPin);
		}
		catch (Pkcs11Exception e)
		{
			// Code 256 means the user is already logged in, which is fine for writing; any other
			// login failure stops the call.
			if (e.getCode() != 256)	// CKR_USER_ALREADY_LOGGED_IN
				throw e;
			// otherwise, just ignore and keep going.
		}
		
		Attribute[] certAttr = {
				new AttributeInteger (0, 1),	// CKA_CLASS, CKO_CERTIFICATE
				new AttributeBoolean(1, true),	// CKA_TOKEN
				new AttributeInteger (128,	// CKA_CERTIFICATE_TYPE
				  0),	// CKC_X_509
				new Attribute (258, this.myId.getValue ()),	// CKA_ID
				new Attribute (17, cert.getEncoded ()),	// CKA_VALUE
				new Attribute (257, ((Name) cert.getSubjectDN()).getEncoded())	// CKA_SUBJECT
		};
		ObjectHandle h = new ObjectHandle (s);
		h.create (certAttr);
		// Not reached if create throws, so the session then stays open.
		s.close ();
	} // addCertificate(X509Certificate)
	
	/**
	 * Adds an X.509 certificate to the key pair on the
	 * token after logging in with the given pin, in a
	 * new session.  The certificate is also labelled
	 * with its subject name.
	 * @param cert	An X.509 certificate.
	 * @param pin	A pin to unlock the token.
	 * @exception Pkcs11Exception	if the certificate could not
	 * be written.
	 * @exception CertificateException	If the certificate format
	 * could not be understood, this is thrown.
	 */
	public void addCertificate (X509Certificate cert, String pin)
	throws Pkcs11Exception, CertificateException
	{
		// Do it the slow/sure-fire way.
		Session s = new Session (new Pkcs11 (), this.mySlot);
		s.openRw ();
		try
		{
			s.loginUser (pin);
		}
		catch (Pkcs11Exception e)
		{
			if (e.getCode() != 256)	// CKR_USER_ALREADY_LOGGED_IN
				throw e;
			// otherwise, just ignore and keep going.
		}
		
		Attribute[] certAttr = {
				new AttributeInteger (0, 1),	// CKA_CLASS, CKO_CERTIFICATE
				new AttributeBoolean(1, true),	// CKA_TOKEN
				new AttributeInteger (128,	// CKA_CERTIFICATE_TYPE
				  0),	// CKC_X_509
				new Attribute (258, this.myId.getValue ()),	// CKA_ID
				new Attribute (17, cert.getEncoded ()),	// CKA_VALUE
				new Attribute (257,	// CKA_SUBJECT
				  ((Name) cert.getSubjectDN()).getEncoded())		
		};
		ObjectHandle h = new ObjectHandle (s);
		h.create (certAttr);
		s.close ();
	} // addCertificate(X509Certificate, String)
	
	/**
	 * Examines the active token, looks for all objects on it for this object's
	 * ID, and binds them to the right object properties.
	 * @exception Pkcs11Exception
	 */
	protected void findAllObjects ()
	throws Pkcs11Exception
	{
		// Each find replaces its field, so keys or certificates gone from the token become null.
		this.findPrivateKey (this.mySession);
		this.findPublicKey (this.mySession);
		this.findCertificates (this.mySession);
	} // findAllObjects
	
	/**
	 * Finds and binds all the certificates in the Session that belong to
	 * this keypair.
	 * @param s		A Session object.
	 * @exception Pkcs11Exception
	 */
	protected void findCertificates (Session s)
	throws Pkcs11Exception
	{
		Attribute[] objectAttr = {
				new AttributeInteger (0, 1),	// CKA_CLASS, CKO_CERTIFICATE
				new Attribute (258, this.myId.getValue ()),	// CKA_ID
				new AttributeBoolean (1, true)	// CKA_TOKEN
		};
		ObjectHandle []keys = this.findObjects (s, objectAttr);
		if (keys == null || keys.length <= 0)
		{
			this.myCertificates = null;
			return;
		}
		this.myCertificates = new Vector<Pkcs11CertificateObject>();
		// Replaces any certificates linked earlier with exactly those found now.
		for (int i = 0; i < keys.length; i++)
			this.myCertificates.addElement (new Pkcs11CertificateObject (keys[i]));
	} // findCertificates(Session)
	
	/**
	 * Searches a Session object for PKCS#11 objects that match
	 * the criteria in the attributes array.
	 * @param s		A Session object.
	 * @param attr	An Attribute array of attribute names to search for.
	 * @return An array of ObjectHandle objects found.
	 * @exception Pkcs11Exception
	 */
	protected ObjectHandle [] findObjects (Session s, Attribute[] attr)
	throws Pkcs11Exception
	{
		// Each search restarts the session's find state, so calls must not interleave on one
		// session.
		s.findObjectsInit (attr);	// look for objects matching the attributes.
		return s.findObjects ();
	} // findObjects(Session, Attribute[])

	/**
	 * Examines a Session for the private key object with this object's
	 * ID, and sets it to this object's private key object.
	 * @param s		A Session object.
	 * @exception Pkcs11Exception
	 */
	protected void findPrivateKey (Session s)
	throws Pkcs11Exception
	{
		Attribute[] objectAttr = {
				new AttributeInteger (0, 3),	// CKA_CLASS, CKO_PRIVATE_KEY
				new Attribute (258, this.myId.getValue ()),	// CKA_ID
				new AttributeBoolean (1, true)	// CKA_TOKEN
		};
		ObjectHandle []keys = this.findObjects (s, objectAttr);
		if (keys == null || keys.length <= 0)
		{
			this.myPrivate = null;
			return;
		}
		// Only the first match is kept if several keys share the ID.
		this.myPrivate = new Pkcs11PrivateKeyObject (keys[0]);
	} // findPrivateKey(Session)

	/**
	 * Examines the Session for objects, looks for the RSA public key object on it,
	 * and sets it  to this object's public key object.
	 * @param s		A Session object.
	 * @exception Pkcs11Exception
	 */
	protected void findPublicKey (Session s)
	throws Pkcs11Exception
	{
		// look for keys.
		Attribute[] objectAttr = {
				new AttributeInteger (0, 2),	// CKA_CLASS, CKO_PUBLIC_KEY
				new Attribute (258, this.myId.getValue ()),	// CKA_ID
				new AttributeBoolean (1, true)	// CKA_TOKEN
		};
		ObjectHandle []keys = this.findObjects (s, objectAttr);
		if (keys == null || keys.length <= 0)
		{
			this.myPublic = null;
			return;
		}
		this.myPublic = new Pkcs11PublicKeyObject (keys[0]);
	} // findPublicKey

	/**
	 * Generates an RSA keypair on a PKCS11 token.
	 * If this keypair already has an ID, that ID is used for the
	 * new keys; otherwise a new ID is created.
	 * @param slotId	The slot holding the token.
	 * @param bits	The modulus size in bits.
	 * @param pin	The user pin for the token.
	 * @return The ID of the generated keypair.
	 * @exception Pkcs11Exception if the token operations fail.
	 */
	public ObjId generateRSAKeyPair (int slotId, int bits, String pin)
	 throws Pkcs11Exception
	{
		ObjectHandle [] objs;
		
		// An existing ID is reused, so new keys share it with any objects already bound to this
		// keypair.
		if (this.myId == null)
		{
			this.myId = new ObjId ();
		}

		this.mySlot = slotId;

		Object result = null;
		Session s = new Session (this.mySession.pkcs11(), slotId);
		s.openRw ();
		try
		{
		// Unlike addCertificate, an already-logged-in error is not ignored here and ends the call.
		s.loginUser (pin);	// this can throw if logged in already.
		// Public exponent 65537, big-endian.
		byte[] publicValue =  {0x1, 0x0, 0x1};
		objs = s.generateKeyPair (0,
		  new Attribute[]{
			  new AttributeBoolean(1, true),	// CKA_TOKEN
			  new Attribute(258, this.myId.getValue ()),	// CKA_ID
			  new AttributeBoolean(260, true),	// CKA_ENCRYPT
			  new AttributeBoolean(266, true),	// CKA_VERIFY
			  new AttributeBoolean(262, true),	// CKA_WRAP
				new AttributeInteger(289, bits),	// CKA_MODULUS_BITS
				new AttributeString(290, new String(publicValue))	// CKA_PUBLIC_EXPONENT
			},
		
		  new Attribute[]{
		          new AttributeBoolean(1, true),	// CKA_TOKEN
			  new Attribute(258, this.myId.getValue ()),	// CKA_ID
			  new AttributeBoolean(2, true),	// CKA_PRIVATE
			  new AttributeBoolean(259, true),	// CKA_SENSITIVE
			  new AttributeBoolean(261, true),	// CKA_DECRYPT
			  new AttributeBoolean(264, true),	// CKA_SIGN
			  new AttributeBoolean(263, true)	// CKA_UNWRAP
			});
		// The returned string is thrown away; only the attribute reads happen.
		Pkcs11Object.examineAttributes(objs[1]);
		
		s.logout ();
		}
		finally
		{
			s.close ();
		}
		
		// Kept so the one-argument addCertificate can log in again later.
		this.myPin = pin;
		try
		{
			// Opens a fresh session for later searches and signing; findAllObjects then binds the
			// new keys through it.
			this.mySession = new Session (new Pkcs11(), slotId);
			this.mySession.open ();
			this.mySession.loginUser (pin);
		}
		catch (Pkcs11Exception e)
		{
			if (e.getCode() != 256)	// CKR_USER_ALREADY_LOGGED_IN
			{
				throw e;
			}
		}
		this.findAllObjects ();
		
		return this.myId;
	} // generateRSAKeyPair (Session)
	
	/**
	 * Gets one certificate from a keypair on a token.
	 * @param n		An index for which certificate to get. 
	 * @return An X509CertificateImpl.
	 * @exception AsnException if the data could not be understood as a cert.
	 * @exception Pkcs11Exception if something weird happened inside pkcs11.
	 */
	public X509CertificateImpl getCertificate (int n)
	throws AsnException, Pkcs11Exception
	{
		// An index past the end or a missing list gives null instead of an exception; a negative
		// index still throws.
		if (this.myCertificates == null || this.myCertificates.size() <= n)
			return null;
		Pkcs11CertificateObject p =
			(Pkcs11CertificateObject) this.myCertificates.elementAt (n);
		return p.getCertificate ();
	} // getCertificate(int)
	
	/**
	 * @return The private key for this keypair.
	 */
	public PrivateKeyImpl getPrivateKey ()
	{
		if (this.myPrivate == null) return null;
		// Wraps the token handle; the key material never leaves the token.
		return new PrivateKeyImpl (this.myPrivate.getHandle());
	} // getPrivateKey
	
	/**
	 * @return The private key object for this keypair.
	 */
	public Pkcs11PrivateKeyObject getPrivateKeyObject ()
	{
		return this.myPrivate;
	} // getPrivateKeyObject
	
	/**
	 *	@return The public key for this keypair.
	 *	@exception AsnException 	if the data could not be understood as a cert.
	 *	@exception Pkcs11Exception	if something weird happened inside pkcs11.
	 */
	public PublicKeyInfo getPublicKey ()
	throws AsnException, Pkcs11Exception
	{
		if (this.myPublic == null) return null;
		return this.myPublic.getPublicKeyInfo();
	} // getPublicKey
	
	/**
	 * Adds a certificate object to the right place.
	 * @param c		A Pkcs11CertificateObject with a certificate object
	 * from the PKCS#11 token.
	 */
	public void linkCertificate (Pkcs11CertificateObject c)
	{
		if (this.myCertificates == null)
		{
			this.myCertificates = new Vector<Pkcs11CertificateObject>();
		}
		this.myCertificates.addElement (c);
	} // linkCertificate

	/**
	 * Links a PKCS#11 object to this keypair.
	 * @param k		A PKCS11 object to link.
	 */
	public void linkObject (Pkcs11Object k)
	{
		// Each object type picks which field it fills; data objects throw.
		k.linkToKeyPair(this);
	} // linkObject
	
	/**
	 * Adds a private key to the right place.
	 * @param k		A Pkcs11PrivateKeyObject with a private key object
	 * from the PKCS#11 token.
	 */
	public void linkPrivateKey (Pkcs11PrivateKeyObject k)
	{
		this.myPrivate = k;
	} // linkPrivateKey
	
	/**
	 * Adds a public key to the right place.
	 * @param k		A Pkcs11PublicKeyObject with a public key object
	 * from the PKCS#11 token.
	 */
	public void linkPublicKey (Pkcs11PublicKeyObject k)
	{
		this.myPublic = k;
	} // linkPublicKey
	
	public String toString ()
	{
		String s = "";
		
		s += "id: " + this.myId;
		
		// show private key.
		if (this.myPrivate != null)
			s += "\n private key: " + this.myPrivate;
		
		// Show public key.
		if (this.myPublic != null)
			s += "\n public key: " + this.myPublic;
		
		// show certificates.
		if (this.myCertificates != null)
		{
			s += "\ncertificates:";
			Enumeration e = this.myCertificates.elements();
			while (e.hasMoreElements())
			{
				s += "\n" + e.nextElement();
			}
		}
		return s;
	} // toString

}
