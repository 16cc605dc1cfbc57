/*
 * Sets up objects on a PKCS#11 hardware token from the command line. It can list slot contents,
 * remove objects, generate an RSA key pair or a DES3 secret key, build a signed PKCS#10 request
 * from a key pair, and store a matching X.509 certificate. main parses the switches into the
 * fields of one instance and opens one read-write session through getSession. It then runs the
 * requested actions in a fixed order: list, remove, genrsa, genkey, genreq, setcert. The object ID
 * in myId links these steps: new objects are tagged with it, and findKeyPairHandles, deleteObjects
 * and storeCertificate look objects up by it.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.security.x509.Name;
import com.ixnemex.text.format.MessageFormat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Holds the settings of one run in instance fields; main fills them through the setters before any
 * token call, and the token methods read the fields rather than taking them as parameters.
 */
public class HardwareTokenSetup {
   /**
    * When set, logDebug writes its messages; main sets it from the -debug switch.
    */
   protected boolean myIsDebug = false;

   /**
    * The theMask constants are single bits that callers OR together to choose which object classes
    * getAllObjects keeps and deleteObjects removes.
    */
   public static final int theMaskCertificate = 1;

   public static final int theMaskPublicKey = 2;

   public static final int theMaskPrivateKey = 4;

   public static final int theMaskDataObject = 8;

   public static final int theMaskSecretKey = 16;

   public static final int theMaskVendorDefined = 32;

   /**
    * Union of all six class bits, 1+2+4+8+16+32 = 63, so every standard class and vendor-defined
    * objects pass the filter.
    */
   public static final int theMaskAnyObject = 63;

   /**
    * Indexed by an object's CKA_CLASS value to get its mask bit: 0 (data) gives 8, 1 (certificate)
    * gives 1, 2 (public key) gives 2, 3 (private key) gives 4, 4 (secret key) gives 16, and 5
    * gives 32. Class values outside 0..5 have no entry and can only pass through the
    * vendor-defined check in getAllObjects.
    */
   protected static final int[] theAttributeClassToMask = new int[] { 8, 1, 2, 4,
         16, 32 };

   /**
    * CKA_ID given to every generated object and used to find them again; null only when main runs
    * -removeall without -id, which lets deleteObjects clear the token and lets findKeyPairHandles
    * fall back to a lone key pair.
    */
   protected byte[] myId = null;

   /**
    * CKA_LABEL for new objects; when null, each generator builds a label from one of the default
    * patterns below.
    */
   protected byte[] myLabel = null;

   /**
    * Login PIN; when null, initSession logs in only if a pin pad is used.
    */
   protected String myPin = null;

   protected boolean myLoginAsSo = false;

   protected boolean myIgnorePinPad = false;

   /**
    * When false, initSession opens read-write sessions even where a read-only one is requested, as
    * in printContents.
    */
   protected boolean myCanLoginReadOnly = true;

   /**
    * RSA modulus size in bits, sent as CKA_MODULUS_BITS; main replaces it with the -genrsa value.
    */
   protected int myKeyLength = 2048;

   /**
    * Bytes sent unchanged as CKA_PUBLIC_EXPONENT; main overwrites them with BigInteger.toByteArray
    * of the -exponent value.
    */
   protected byte[] myPublicExp = { 1, 0, 1 };

   /**
    * Negative means no slot chosen; initSession then takes the first slot reported and stores it
    * here, and printContents overwrites it for each slot it lists.
    */
   protected int mySlot = -1;

   /**
    * Library name handed to the Pkcs11 constructor in initSession and printContents; main copies
    * it from -libname.
    */
   protected String myPkcs11Lib;

   /**
    * Session cached by getSession and reused while it stays open.
    */
   protected Session mySession;

   /**
    * Inverted into CKA_EXTRACTABLE in the secret and private key templates: true here writes false
    * there.
    */
   protected boolean myIsNotExtractable = true;

   protected static String theDefaultId = null;

   /**
    * The {date} placeholder is filled by MessageFormat from a table holding the current time as
    * rendered by AsnTime, and the result is stored as UTF-8 bytes.
    */
   protected static String theDefaultPrivKeyLabel =
      "Examplecorp hwsetup [{date}] private key";

   protected static String theDefaultPublKeyLabel =
      "Examplecorp hwsetup [{date}] public key";

   protected static String theDefaultCertLabel =
      "Examplecorp hwsetup [{date}] certificate";

   protected static String theDefaultSecretKeyLabel =
      "Examplecorp hwsetup [{date}] secret key";

   /**
    * Switches that count as actions; main stops with exit status 1 when none of them is present.
    */
   protected static List theActionCommmands = Arrays.asList(new String[] {
            "list", 
            "genrsa", 
            "genkey", 
            "remove", 
            "removeall", 
            "removecerts",
            "genreq",
            "setcert" 
   });


void setDebug( boolean newStatus) {
   this.myIsDebug = newStatus;
}

/**
 * Writes msg to standard error with a DEBUG: prefix, and only while debugging is enabled.
 */
void logDebug( String msg) {
   if (this.myIsDebug) {
      System.err.println( "DEBUG:" + msg);
   }
}

    /**
     * Deletes all objects with the specified ID and class mask
     */

    public void deleteObjects( com.ixnemex.crypto.pkcs11.Session session, int classMask, boolean allObjectsInToken)
	throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
		// The whole token is cleared only when asked and no ID is set; with an ID, even -removeall
		// removes just the objects carrying that ID.
		boolean deleteAll = allObjectsInToken && (myId == null);
		
		// Access all objects on token
		HashMap allObjects = getAllObjects( session, classMask);

		// getAllObjects returns null only when the token reports no objects at all; if all objects
		// are filtered out by classMask it returns an empty map, and with deleteAll zero objects
		// are then destroyed.
		if (allObjects == null) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "No objects in slot " + session.getSlotId());
		}

		// Access all objects with this id
		String idAsString = getIdAsString();
		// Map keys are getByteArrayAsString forms, so the lookup uses the same printable form of
		// myId that getAllObjects built from the stored CKA_ID bytes.
		if (!deleteAll && allObjects.get( idAsString) == null) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Failed to find any objects to destroy with id=" + getIdAsString() + " in slot " + session.getSlotId());
		}

		// Enumerate all objects that are to be deleted
		// by complying with idAsString
		//
		Collection objectsToDestroy = (deleteAll) ? allObjects.values() : Collections.nCopies( 1, allObjects.get( idAsString));
		// Every handle is gathered into one list first, so the count can be printed before
		// anything is destroyed.
		Collection destroyCompounds = new Vector();
		Iterator idCompoundIterator = objectsToDestroy.iterator();
		// Each element is the Vector of handles for one ID; nCopies above wraps the single chosen
		// Vector in a one-element collection so this loop handles both cases alike. Example: with
		// deleteAll and ID A holding two objects and ID B one, three handles are collected.
		while (idCompoundIterator.hasNext())
		{	destroyCompounds.addAll( (Collection)idCompoundIterator.next());
		}

		// Destroy all found objects
		System.out.println( "Destroying " + destroyCompounds.size() + " objects...");
		
		Iterator destroyCompoundObjectIterator = destroyCompounds.iterator();
		while (destroyCompoundObjectIterator.hasNext())
		{	ObjectHandle objectToDestroy = (ObjectHandle)destroyCompoundObjectIterator.next();
			// A failing destroy throws out of the loop, so objects later in the list stay on the
			// token.
			objectToDestroy.destroy();
		}
    }

     /**
      * Finds the pair for myId and returns it as [public key, private key]. Three searches run in
      * turn, each findObjects after its own findObjectsInit: any public key, public keys with the
      * ID, then private keys. It throws when the token holds no public key, when several public or
      * private keys match, or when no pair is found.
      */
     protected ObjectHandle[] findKeyPairHandles( com.ixnemex.crypto.pkcs11.Session session)
	     throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
     {
			ObjectHandle returnVal[] = new ObjectHandle[2];
			
		    String idAsString = getIdAsString();

			// Search for a public key with the specified ID
			// Ensure that there is at most one (and exactly one)
			//
			Attribute[] searchPublicKeyAndId = new Attribute[]
			{
				// The class of the object (CKA_CLASS = CKO_PUBLIC_KEY)
				new AttributeInteger(0, 2)
				,
				// The object ID (CKA_ID)
				new Attribute(258, myId)
			};

			// Search for a public key (any)
			//
			Attribute[] searchPublicKey = new Attribute[]
			{
				// The class of the object (CKA_CLASS = CKO_PUBLIC_KEY)
				new AttributeInteger(0, 2)
			};

			// Search the session for all public keys
			//
			Attribute[] usedSearchPublicKey = searchPublicKeyAndId;
			// This first search only counts public keys of any ID; searchPublicKey holds the class
			// alone.
			session.findObjectsInit( searchPublicKey);

			ObjectHandle[] foundPublicKeysWithAnyId = session.findObjects();
			
			if (foundPublicKeysWithAnyId == null || foundPublicKeysWithAnyId.length == 0) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found no key pair in slot " + session.getSlotId());
			}

			// Search for public keys with the specified id...
			session.findObjectsInit( searchPublicKeyAndId);
			ObjectHandle[] foundPublicKeysThisId = session.findObjects();
			
			// A null result is treated as an empty list so the length checks below work.
			if (foundPublicKeysThisId == null) {
			foundPublicKeysThisId = new com.ixnemex.crypto.pkcs11.ObjectHandle[0];
			}
			// Two public keys with one ID make the pair ambiguous, so the method fails instead of
			// picking one.
			if (foundPublicKeysThisId.length > 1) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found no unique match for slot " + session.getSlotId() + " with ID " + idAsString + ", confused");
			}
			
			ObjectHandle foundPublicKey;

			// The default id is used if...
			if (myId == null) {
			// Warn of doing something confusion en route.
			//
				if (foundPublicKeysThisId.length == 1 && foundPublicKeysWithAnyId.length > 1) {
				// Only a warning: the key that matched the search with the unset ID is used.
				System.out.println( "Warning: no ID defined and multple key pairs in slot " + session.getSlotId() + ": using pair with default ID");
				}
				// None found, yet a single key pair exists. Use it.
				if (foundPublicKeysThisId.length == 0 && foundPublicKeysWithAnyId.length == 1) {
				// With no ID set, no match for it, and exactly one public key on the token, that
				// key is taken, and the ID-free template is kept so the private key search also
				// ignores the ID.
				foundPublicKeysThisId = foundPublicKeysWithAnyId;
				usedSearchPublicKey = searchPublicKey;
				}
			}

			// Reached when no public key matched the ID and the single-key fallback above did not
			// apply.
			if (foundPublicKeysThisId.length == 0) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found no key pair in slot " + session.getSlotId() + " with ID " + idAsString);
			}

			foundPublicKey = foundPublicKeysThisId[0];
			returnVal[0] = foundPublicKey;
		
			// Search now for the corresponding private key (CKO_PRIVATE_KEY)
		
			usedSearchPublicKey[0] = new AttributeInteger( 0, 3);
			// Index 0 of the chosen template was just replaced by CKA_CLASS = CKO_PRIVATE_KEY (3),
			// changing that array in place; the search keeps its ID filter, or none in the
			// fallback, and looks for private keys.
			session.findObjectsInit( usedSearchPublicKey);
		
			ObjectHandle[] foundPrivateKeys = session.findObjects();
			if (foundPrivateKeys == null || foundPrivateKeys.length == 0) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found no matching private key to ID " + idAsString + " in slot " + session.getSlotId());
			}
		
			// Exactly one private key must match; zero or several both throw.
			if (foundPrivateKeys.length > 1) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found more than one matching private key in slot " + session.getSlotId() + " with ID " + idAsString + ", confused");
			}
		
			ObjectHandle foundPrivateKey = foundPrivateKeys[0];
			returnVal[1] = foundPrivateKey;
				
			return returnVal;
     }

    /**
     * Generates a 3DES key (192 key bits, corresponding 
       to (112 bits strength)).
     */
    public void generate3DesKey(
		 com.ixnemex.crypto.pkcs11.Session session, 
	 boolean deleteOldKeys)
      	throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {

		// ID will be used in the template for generation of new objects. We must
		// make sure that no other object than the ones that we intend will have
		// the same ID. Search for all objects with this ID.
		
		session.findObjectsInit(new Attribute[]
		{
			// The object ID (CKA_ID)
			new Attribute( 258, myId)
		});

		// The template holds only CKA_ID, so objects of every class with this ID match,
		// certificates and key pairs included.
		com.ixnemex.crypto.pkcs11.ObjectHandle[] objectsWithId = session.findObjects();
		// If any matches are found, they must be destroyed
		for (int i = 0; objectsWithId != null && i < objectsWithId.length; i++) {
			// The check runs on the first match before anything is destroyed, so without
			// deleteOldKeys the token is left unchanged whenever a match exists.
			if (!deleteOldKeys) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found existing key objects with same ID");
			}
			objectsWithId[i].destroy();
		}

    com.ixnemex.crypto.pkcs11.Attribute[] publicKeyTemplate;
	byte publLabelArray[]  = null;

	// An explicit label wins; otherwise a dated default from theDefaultSecretKeyLabel is built,
	// and if UTF-8 encoding fails the label stays null and is passed that way.
	if (getLabel() != null) {
		publLabelArray = getLabel();
	}
	else
	{
	try
	{
				// Default label built from the current date
				java.util.Hashtable labelResolveHashtable = new java.util.Hashtable();
				labelResolveHashtable.put( "date", new AsnTime(new java.util.Date()).toString());
				publLabelArray = (new MessageFormat( theDefaultSecretKeyLabel)).format(labelResolveHashtable).getBytes( "UTF-8");
	}
	catch( java.io.UnsupportedEncodingException e)
	{
		// Ignored; the label stays unset
	}
	}
    // The last entry inverts the setting: with the default isNotExtractable of true,
    // CKA_EXTRACTABLE is false, and -extractable on the command line makes it true.
    publicKeyTemplate = new com.ixnemex.crypto.pkcs11.Attribute[]
    {
    	new com.ixnemex.crypto.pkcs11.AttributeInteger
        		(0 /* CKA_CLASS */, 4 /* CKO_SECRET_KEY */),
      new com.ixnemex.crypto.pkcs11.AttributeBoolean
        		(1 /* CKA_TOKEN */, true)
		,
		new com.ixnemex.crypto.pkcs11.AttributeBoolean
				(2 /* CKA_PRIVATE */, true) 
		,
		new com.ixnemex.crypto.pkcs11.Attribute( 3 /* CKA_LABEL */, publLabelArray)
		,
		new com.ixnemex.crypto.pkcs11.AttributeInteger( 256 /* CKA_KEY_TYPE */, 21 /* CKK_DES3 */)
		,
		new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */, myId)
		,
		new com.ixnemex.crypto.pkcs11.AttributeBoolean
				(260 /* CKA_ENCRYPT */, true) 
		,
		new com.ixnemex.crypto.pkcs11.AttributeBoolean
				(261 /* CKA_DECRYPT */, true) 
		,
		new com.ixnemex.crypto.pkcs11.AttributeBoolean
				(262 /* CKA_WRAP */, true) 
		,
		new com.ixnemex.crypto.pkcs11.AttributeBoolean
				(263 /* CKA_UNWRAP */, true) 
		,
	    new com.ixnemex.crypto.pkcs11.AttributeBoolean
        	(259 /* CKA_SENSITIVE */, true)
		,
		this.isNotExtractable()
		?
			(new com.ixnemex.crypto.pkcs11.AttributeBoolean( 354 /* CKA_EXTRACTABLE */, false) )
		:
			(new com.ixnemex.crypto.pkcs11.AttributeBoolean( 354 /* CKA_EXTRACTABLE */, true) )
    };
		
		//generate the secret key (CKM_DES3_KEY_GEN)
		session.generateKey(
		305,
		publicKeyTemplate);
    }

    /**
     * Generates RSA key pair. Deletes old keys with the same ID if requested.
     */
    public void generateKeyPair(
		 com.ixnemex.crypto.pkcs11.Session session, 
	 boolean deleteOldKeys)
      	throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {

		// ID will be used in the template for generation of new objects. We must
		// make sure that no other object than the ones that we intend will have
		// the same ID. Search for all objects with this ID.
		
		session.findObjectsInit(new Attribute[]
		{
			// The object ID (CKA_ID)
			new Attribute( 258, myId)
		});

		// As in generate3DesKey, objects of any class with this ID match, so -force also removes a
		// certificate that carries it.
		com.ixnemex.crypto.pkcs11.ObjectHandle[] objectsWithId = session.findObjects();

		// If any matches are found, they must be destroyed
		for (int i = 0; objectsWithId != null && i < objectsWithId.length; i++) {
			// The throw comes on the first match, before any destroy, so nothing is removed
			// without deleteOldKeys.
			if (!deleteOldKeys) {
			throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( 5, "Found existing key objects with same ID");
			}
			objectsWithId[i].destroy();
		}

		com.ixnemex.crypto.pkcs11.Attribute[] publicKeyTemplate;

			byte publLabelArray[] = null;
			byte privLabelArray[] = null;

			// Both keys share one label when it is set; otherwise each gets its own dated default,
			// built from one shared date table so both carry the same timestamp.
			if (getLabel() != null) {
				publLabelArray = getLabel();
				privLabelArray = getLabel();
			}
			else
			{
			try
			{
				// Default labels built from the current date
				java.util.Hashtable labelResolveHashtable = new java.util.Hashtable();
				labelResolveHashtable.put( "date", new AsnTime(new java.util.Date()).toString());
				publLabelArray = (new MessageFormat( theDefaultPublKeyLabel)).format(labelResolveHashtable).getBytes( "UTF-8");
				privLabelArray = (new MessageFormat( theDefaultPrivKeyLabel)).format(labelResolveHashtable).getBytes( "UTF-8");
			}
			catch( java.io.UnsupportedEncodingException e)
			{
				// Ignored; the labels stay unset
			}
			}

			// CKA_PRIVATE is false for the public key, so it is reachable without login;
			// CKA_MODULUS_BITS and CKA_PUBLIC_EXPONENT define the RSA key to generate.
			publicKeyTemplate = new com.ixnemex.crypto.pkcs11.Attribute[]{
				// Public key template
				new com.ixnemex.crypto.pkcs11.AttributeInteger( 0 /* CKA_CLASS */, 2 /* CKO_PUBLIC_KEY */)
				,
		      new com.ixnemex.crypto.pkcs11.AttributeBoolean( 1 /* CKA_TOKEN */, true)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean( 2 /* CKA_PRIVATE */, false) 
				,
				new com.ixnemex.crypto.pkcs11.Attribute( 3 /* CKA_LABEL */, publLabelArray)
				,
				new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */, myId)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
						(260 /* CKA_ENCRYPT */, true) 
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
						(266 /* CKA_VERIFY */, true) 
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
						(262 /* CKA_WRAP */, true) 
				,
				new com.ixnemex.crypto.pkcs11.AttributeInteger
						(289 /* CKA_MODULUS_BITS */, myKeyLength)
				,
				new com.ixnemex.crypto.pkcs11.Attribute
						(290 /* CKA_PUBLIC_EXPONENT */, myPublicExp)
			};

			// Both templates carry myId, which is how findKeyPairHandles, and through it
			// generatePkcs10 and storeCertificate, find this pair later.
			com.ixnemex.crypto.pkcs11.Attribute[] privateKeyTemplate;

			// Private key template

			privateKeyTemplate = new com.ixnemex.crypto.pkcs11.Attribute[]{
			   new com.ixnemex.crypto.pkcs11.AttributeInteger( 0 /* CKA_CLASS */, 3 /* CKO_PRIVATE_KEY */)
				,
		      new com.ixnemex.crypto.pkcs11.AttributeBoolean( 1 /* CKA_TOKEN */, true)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean( 2 /* CKA_PRIVATE */, true) 
				,
				new com.ixnemex.crypto.pkcs11.Attribute( 3 /* CKA_LABEL */, privLabelArray)
				,
				new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */, myId)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
		        	(259 /* CKA_SENSITIVE */, true)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
		        	(261 /* CKA_DECRYPT */, true)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
		        	(264 /* CKA_SIGN */, true)
				,
				new com.ixnemex.crypto.pkcs11.AttributeBoolean
		        	(263 /* CKA_UNWRAP */, true) 
				,
				this.isNotExtractable()
					?
						(new com.ixnemex.crypto.pkcs11.AttributeBoolean( 354 /* CKA_EXTRACTABLE */, false) )
					:
						(new com.ixnemex.crypto.pkcs11.AttributeBoolean( 354 /* CKA_EXTRACTABLE */, true) )
			};

		// Mechanism CKM_RSA_PKCS_KEY_PAIR_GEN
		session.generateKeyPair(
		    0,
		    publicKeyTemplate,
		    privateKeyTemplate);
    }

    /**
     * Builds a PKCS#10 request for the pair chosen by findKeyPairHandles. It reads the RSA modulus
     * and exponent from the public key, wraps them with the RSA algorithm identifier, sets the
     * subject, signs with the token private key and verifies the result. Token errors are rethrown
     * as Pkcs11Exception; any other failure becomes a SignatureException carrying its message.
     */
    public com.ixnemex.security.pkcs.Pkcs10 generatePkcs10(
		 com.ixnemex.crypto.pkcs11.Session session, 
	 com.ixnemex.security.x509.Name subject)
      throws com.ixnemex.crypto.pkcs11.Pkcs11Exception, java.security.SignatureException
    {
		// Set before each step so the catch can say which one failed.
		String attemptedIntent = null;
		com.ixnemex.security.pkcs.Pkcs10 returnValue = new com.ixnemex.security.pkcs.Pkcs10();
		
	try
	{
			// --------------- access the private key (for signing the request)
			
			attemptedIntent = "access the key pair";
			ObjectHandle[] pair = findKeyPairHandles( session);
		
			// --------------- create a Public Key Info structure
			
			// Public key info value type
			com.ixnemex.security.x509.RsaPublicKeyX509 rsaPubl = null;

			// --------------- Create a handle to the public key
			
			attemptedIntent = "create a handle to the public key";
			// Attributes built without a value are filled in by getAttributeValue and read back
			// below by index.
			Attribute[] getValues = new Attribute[]{
				  new Attribute( 288 /* CKA_MODULUS */)
				, new Attribute( 290 /* CKA_PUBLIC_EXPONENT */)
			};
			
			pair[0].getAttributeValue( getValues);

			// BigInteger with signum 1 reads the token bytes as an unsigned big-endian number, so
			// a leading byte of 0x80 or more does not make the modulus negative.
			rsaPubl = new com.ixnemex.security.x509.RsaPublicKeyX509(
				  new java.math.BigInteger( 1, getValues[0].getValue())
				, new java.math.BigInteger( 1, getValues[1].getValue())
			);
			// DER of the RSA key alone; the PublicKeyInfo carries it as a bit string next to the
			// algorithm identifier.
			byte[] rsaPublDer = rsaPubl.getEncoded();

			attemptedIntent = "create a handle to the private key";
			// Only the handle is passed in; nothing is read from the private key object here.
			com.ixnemex.security.provider.PrivateKeyImpl privateKey = 
				new com.ixnemex.security.provider.PrivateKeyImpl( pair[1]);
			
			attemptedIntent = "create a Public Key Info structure";
			com.ixnemex.security.x509.PublicKeyInfo publicKeyInfo =
				new com.ixnemex.security.x509.PublicKeyInfo();

			publicKeyInfo.setKey( new com.ixnemex.security.util.AsnBitString( rsaPublDer));

			// Use the well-isolated constant instance for the
			// generic algorithm identifier with the RSA algorithm,
			// as we know it.
			publicKeyInfo.setAlgorithmId( com.ixnemex.security.x509.AlgorithmId.theRsaEncryption);

			Object araryOfNullValue = null;

			returnValue.setSubject( subject);
			
			attemptedIntent = "create the PKCS#10 request structure";
			returnValue.setPublicKeyInfo( publicKeyInfo);
			
			attemptedIntent = "sign the PKCS#10 request";
			// Signing comes after setSubject and setPublicKeyInfo because a PKCS#10 signature
			// covers the subject and public key info.
			returnValue.sign( privateKey);
			
			attemptedIntent = "verify the PKCS#10 request signature";
			// Checks the new signature against the public key placed in the request before the
			// request is returned.
			returnValue.verify();
			
		}
	catch( Exception e)
		{
			// print without a newline, so the Error line printed by main follows on the same
			// output line.
			System.out.print( "Failed to " + attemptedIntent + ". ");
			if (e instanceof com.ixnemex.crypto.pkcs11.Pkcs11Exception) {
				throw (com.ixnemex.crypto.pkcs11.Pkcs11Exception)e;
			} else {
				throw new java.security.SignatureException( e.getMessage());
			}
		}
		
		return returnValue;
    }

	/**
		Retrieves the class mask IDed objects as a hash map with mappings from
		a string representation of the object ID to the vector with handles to
		all objects with the same ID.
		@param classMask The mask of which object classes to pick.
		@return A HashMap of the kind described above, or null if the token
		        holds no objects.
	*/
    protected HashMap getAllObjects( com.ixnemex.crypto.pkcs11.Session session, int classMask)
		 throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
	{
		HashMap returnVal = null;

	   // Examine the attributes of each found object
       Attribute[] searchTemplate = new Attribute[0];
       // Reused for every object: getAttributeValue overwrites both entries, and both values are
       // read before the next object.
       Attribute[] pairGetValues = new Attribute[]{
           new com.ixnemex.crypto.pkcs11.Attribute
               ( 258 /* CKA_ID */)
          ,
           new com.ixnemex.crypto.pkcs11.AttributeInteger
               ( 0 /* CKA_CLASS */)
       };
       
       // Search the session for all matching objects
       session.findObjectsInit( searchTemplate);
       
       // The empty template matches every object the session can see, of any class.
       ObjectHandle[] allKeys = session.findObjects();

       if (allKeys == null || allKeys.length == 0)
       {
		   return null;
       }

		// Put objects in categorized lists
		//
		returnVal = new HashMap();

		// Builds a map from the printable form of each object's CKA_ID to a Vector of the handles
		// that carry it.
		for (int keyIndex = 0; keyIndex < allKeys.length; keyIndex++)
        {
			// Get the ID of this object
			//
			try
			{
				  allKeys[keyIndex].getAttributeValue( pairGetValues);
			}
			catch( com.ixnemex.crypto.pkcs11.Pkcs11Exception e) {
				// Skip objects lacking these attributes (CKR_ATTRIBUTE_TYPE_INVALID)
				if (e.getCode() == 18) {
					// Objects lacking CKA_ID or CKA_CLASS are left out of the map; any other token
					// error ends the whole scan.
					continue;
				} else {
					throw e;
				}
			}

			// Example: a private key has class 3 and theAttributeClassToMask[3] is 4; with
			// classMask 1 (certificates only), 1 & 4 is 0, so it is skipped.
			int classValue = ((com.ixnemex.crypto.pkcs11.AttributeInteger)(pairGetValues[1])).getInt();
			// Integer.MIN_VALUE is the class value this code treats as vendor-defined; such
			// objects pass only through the theMaskVendorDefined bit.
			boolean hasVendorDefinedClass = (classValue == Integer.MIN_VALUE);
			if (!(
				// Nonstandard "vendor defined" kind of object to be included?
				(hasVendorDefinedClass && ((classMask & HardwareTokenSetup.theMaskVendorDefined) != 0))
				||
				// Standard kind of object to be included?
				(classValue >= 0 && classValue < theAttributeClassToMask.length
					&& (classMask & theAttributeClassToMask[ classValue]) != 0)
			))
			{
				continue;
			}

			// Objects with equal CKA_ID bytes land in the same Vector, so a key pair and a
			// certificate stored with its ID form one group for deleteObjects and
			// printSlotContents.
			String idAsString = getByteArrayAsString( pairGetValues[0].getValue());

			// Add this handle to the array of handles with its ID
			//
			Vector objectsWithThisId = (Vector)returnVal.get( idAsString);

			if (objectsWithThisId == null) {
				objectsWithThisId = new Vector();
			}

			objectsWithThisId.add( allKeys[keyIndex]);

			// put runs even for an existing Vector, replacing the entry with the same instance.
			returnVal.put( idAsString, objectsWithThisId);
		}

		return returnVal;
	}

	/**
	 * Returns text when the bytes decode as UTF-8 to a non-empty string whose characters all lie
	 * from space up to 0xf7, otherwise 0x followed by hex. Examples: the bytes of key1 give key1;
	 * a zero byte decodes below space and gives the hex form; an invalid UTF-8 sequence decodes to
	 * U+FFFD, above the range, and also gives hex. null gives <null>.
	 */
	public static String getByteArrayAsString( byte[] byteArray) {
		if (byteArray == null) {
			return "<null>";
		}

		String potentialUtf8String = null;
		boolean isAscii = false;
		try {
			potentialUtf8String = new String( byteArray, "UTF-8");
			// An empty decoding counts as not text, so the loop never runs and the hex form is
			// used.
			isAscii = (potentialUtf8String.length() > 0);
		} catch( Exception e) {
		}

		for ( int charsRead = 0; isAscii && (charsRead < potentialUtf8String.length()); charsRead++) {
			char checkedChar = potentialUtf8String.charAt( charsRead);
			isAscii = (checkedChar >= ' ' && checkedChar < 0xf8);
		}

		return isAscii
			? ( potentialUtf8String)
			: (
				  "0x"
				+ ( HexConv.toHexString( byteArray))
			);
	}

    public byte[] getId() { return myId; }

    /**
     * Printable form of myId, in the same form as the keys of getAllObjects; null gives <null>.
     */
    protected String getIdAsString() { return HardwareTokenSetup.getByteArrayAsString( myId); }

    public boolean getIgnorePinPad() { return myIgnorePinPad; }

    public int getKeyLength() { return myKeyLength; }

    public byte[] getLabel() { return myLabel; }

    public String getPin() { return myPin; }

    public String getPkcs11Lib() { return myPkcs11Lib; }

    public byte[] getPublicExp() { return myPublicExp; }

	/**
	 * Opens a read-write session on first use or after the cached one has closed; otherwise
	 * returns the cached session.
	 */
	public com.ixnemex.crypto.pkcs11.Session getSession()
		 throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
        if (mySession == null || !mySession.isOpen()) {
            mySession = initSession( false);
        }

        return mySession;
    }

    public int getSlot() { return mySlot; }

    /**
     * Loads the PKCS#11 library, picks a slot if none is set, opens a session, and logs in when a
     * PIN is set or a pin pad is used. readOnly is honoured only while myCanLoginReadOnly is true.
     */
    protected com.ixnemex.crypto.pkcs11.Session initSession( boolean readOnly)
      throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
	// Example: printContents asks for read-only, but after -rwonly myCanLoginReadOnly is false and
	// openRw is used.
	boolean openReadOnly = readOnly && myCanLoginReadOnly;
	com.ixnemex.crypto.pkcs11.Pkcs11 pkcs11 = new com.ixnemex.crypto.pkcs11.Pkcs11(myPkcs11Lib);

        //Slot to use
        if (mySlot < 0) {
            // The first slot reported is taken and kept in mySlot, so later sessions in this run
            // use the same slot.
            int[] slots = pkcs11.getSlots( false);
            if (slots == null || slots.length == 0) {
                throw new com.ixnemex.crypto.pkcs11.Pkcs11Exception( "No empty slots");
            }
            mySlot = slots[0];
            System.out.println( "Warning: No slot defined, trying slot #" + mySlot);
        }

         com.ixnemex.crypto.pkcs11.Session session = new com.ixnemex.crypto.pkcs11.Session(pkcs11, mySlot);

		if (openReadOnly) {
			session.open();
		} else {
			session.openRw();
		}

        // Logging out first makes the login below start from a logged-out state; any error from
        // the logout is ignored.
        try {
            session.logout();
        }
        catch (com.ixnemex.crypto.pkcs11.Pkcs11Exception e) {}

        // -nopinpad turns pin pad use off even on a device that reports one.
        boolean pinpad = !myIgnorePinPad && session.hasPinPad();
        if (myPin != null && pinpad) {
            System.out.println("Warning: Device claims to have a pin pad, but you have supplied a pin.");
            System.out.println("         To get rid of this warning, run without setting the option -pin.");
            System.out.println("         To login with the supplied pin, add the argument -nopinpad");
        }
        // Login happens when a PIN is given or a usable pin pad exists; with neither, the session
        // stays logged out.
        if (myPin != null || pinpad) {
            session.login(myPin, myLoginAsSo, myIgnorePinPad);
        }

        return session;
    }

    public boolean isCanLoginReadOnly() { return myCanLoginReadOnly; }

    public boolean isLoginAsSo() { return myLoginAsSo; }

    boolean isNotExtractable() { return myIsNotExtractable; }

    /**
     * Parses the switches, configures one HardwareTokenSetup, then runs each requested action in
     * turn on one session. stepCaption names the step in progress, and any exception is reported
     * as a single Error line that uses it. The session is closed in finally, and the process then
     * exits with status 0.
     */
    public static void main( String[] args)
    {
		com.ixnemex.util.app.CommandLine.useMinusSyntax();
		com.ixnemex.util.app.CommandLine cmdline = null;
		boolean anySpecActCommand = false;

		try {
			cmdline = new com.ixnemex.util.app.CommandLine( args);
		}
		catch( com.ixnemex.util.app.SwitchMisplacedException e) {
			System.out.println( "Cannot parse argument " + e.getMisplacedSwitch());
			System.out.println( "Use -help for valid options");
			System.exit(0);
		}

       // Running with no arguments at all is treated like -help.
       if (args.length == 0 || cmdline.containsSwitch( "help") || cmdline.containsSwitch( "h")) {
			usage();
			System.exit(0);
		}

		boolean debugOn = cmdline.containsSwitch( "debug");
		
		// Check whether at least one action is requested

		Iterator actionCommandIterator = theActionCommmands.iterator();

		// Stops at the first action switch found; only its presence matters here.
		while( anySpecActCommand == false && actionCommandIterator.hasNext()) {
			anySpecActCommand = cmdline.containsSwitch( (String)actionCommandIterator.next());
		}

		if (!anySpecActCommand) {
			System.out.println( "Huh? Please specify an action to perform, or -help for usage." );
			System.exit(1);
		}
		
       // Registered once, before any certificate or signing work in this run.
       java.security.Security.addProvider( new com.ixnemex.security.provider.ID2());
       HardwareTokenSetup setup = new HardwareTokenSetup();
       setup.setDebug( debugOn);

       String libname;
		
       // The name is also tried with System.loadLibrary; a load failure is reported only with
       // -debug, and the name is passed on to setPkcs11Lib either way.
       if ((libname = cmdline.get("libname")) != null) {
		try { System.loadLibrary( libname); }
		catch( java.lang.UnsatisfiedLinkError e) {
			if (debugOn) {
				System.out.println( "WARNING: Failed to load library with System.loadLibrary " + libname);
			}
		}
		setup.setPkcs11Lib(libname);
      }
		
      if (cmdline.containsSwitch("id")) {
          String stringId = cmdline.get("id");

		// Treat the ID argument as a hex string, or plain text
		//
		try {
			// A 0x prefix is stripped and the rest goes to HexConv; any other value is used as its
			// UTF-8 bytes, so -id abc gives the three bytes of abc.
			setup.setId( stringId.startsWith( "0x")
				? HexConv.toByteArray( stringId.substring( 2))
				: stringId.getBytes( "UTF-8")
			);
		}
		catch( java.io.UnsupportedEncodingException e) {}
       }
       else if (!cmdline.containsSwitch( "removeall")) {
		// Without -id, a 5-byte ID from java.util.Random seeded by the clock is used. Only
		// -removeall leaves the ID unset, so that deleteObjects clears the whole token.
		Random randomObject = new Random();
		randomObject.setSeed( System.currentTimeMillis());
    		byte randomBytes[] = new byte[5];
    		randomObject.nextBytes( randomBytes);
          setup.setId( randomBytes);
       }

		if (cmdline.containsSwitch( "label")) {
			String stringLabel = cmdline.get( "label");

		// Treat the argument as a hex string, or plain text
		//
			try {
				// Same rule as for -id: 0x prefix for hex, plain text otherwise.
				setup.setLabel(
					stringLabel.startsWith( "0x")
						? HexConv.toByteArray( stringLabel.substring( 2))
						: stringLabel.getBytes( "UTF-8")
				);
			}
			catch( java.io.UnsupportedEncodingException e) {}
		}

		boolean soLogin = false;
		// Defaults to user; any value other than so or user stops the program.
		String login = cmdline.get( "login", "user");
		if (login.equalsIgnoreCase( "so")) { soLogin = true; }
		else if (login.equalsIgnoreCase( "user")) { soLogin = false; }
		else
		{
			System.out.println("Error: illegal argument to login option (must be \"user\" or \"so\")" );
			System.exit(0);
		}
		setup.setLoginAsSo( soLogin);

			setup.setPin( cmdline.get( "pin"));

			setup.setIgnorePinPad( cmdline.containsSwitch( "nopinpad"));

			// Keys are created non-extractable unless -extractable is present.
			setup.setNotExtractable( !cmdline.containsSwitch( "extractable"));

			// -force lets genrsa and genkey destroy objects that already hold the ID; -replace
			// lets setcert delete older certificates once the new one is stored.
			boolean force = cmdline.containsSwitch( "force");

			boolean replace = cmdline.containsSwitch( "replace");
			
    		// -rwonly makes even the listing code open read-write sessions.
    		if (cmdline.containsSwitch( "rwonly")) {
		  	setup.setCanLoginReadOnly( false);
    		}
       
       	// Stays null when every slot is listed, so the close in the finally block fails there and
       	// is absorbed by its catch.
       	com.ixnemex.crypto.pkcs11.Session session = null;
       
			String stepCaption = null; // Captions the step currently being attempted

       try
       {
    			stepCaption = "parse slot#";
			 // The default -1 leaves slot choice to initSession; a non-number throws and is
			 // reported as a failure to parse slot#.
			 setup.setSlot( Integer.parseInt( cmdline.get( "slot", "-1")));

			 if (cmdline.containsSwitch( "exponent")) {
				 stepCaption = "parse exponent";
				 // Parsed as a decimal integer and sent as its big-endian two's-complement bytes.
				 setup.setPublicExp( new java.math.BigInteger( cmdline.get( "exponent")).toByteArray());
    		    }

       	// Without a slot, -list prints every slot through its own read-only sessions and ends the
       	// run before any action runs.
       	if (cmdline.containsSwitch( "list") && setup.getSlot() < 0) {
			stepCaption = "list slot contents";
			setup.printContents();
			System.out.println("Done.");
			return;
		    }

    		stepCaption = "open a session";
	   	// One read-write session, shared by every step below.
	   	session = setup.getSession();

    		// With a slot set, listing runs before the actions, so it shows the token as it was
    		// before this run changed it.
    		if (cmdline.containsSwitch("list") && setup.getSlot() >= 0) {
			stepCaption = "list slot contents";
          	setup.printSlotContents( session);
		    }

		// If -remove, -removecerts or -removeall has been supplied,
		// we call to the methods to delete the objects.
		//
		if (cmdline.containsSwitch( "remove")
			|| cmdline.containsSwitch( "removeall")
			|| cmdline.containsSwitch( "removecerts")
		)
		{
			stepCaption = "remove PKCS#11 objects";
			// Either only certificates or objects of any class
			int kindMask =
			cmdline.containsSwitch( "removecerts")
				? (HardwareTokenSetup.theMaskCertificate)
				: (
					HardwareTokenSetup.theMaskAnyObject
				);

				// -removecerts narrows removal to certificates even when -remove or -removeall is
				// also given; the last argument takes effect only without -id, where -removeall
				// clears every object of the chosen classes.
				setup.deleteObjects( session, kindMask, cmdline.containsSwitch( "removeall"));
		}

			if (cmdline.containsSwitch("genrsa")) {
				// The value of -genrsa is the modulus length in bits, and it defaults to 2048. A
				// non-number throws and is reported under the previous step caption.
				String keyLenArg = cmdline.get("genrsa", "2048");
				// The value true is mapped to 2048 as well.
				int keyLen = Integer.parseInt(keyLenArg.equalsIgnoreCase("true") ? "2048" : keyLenArg);

				setup.setKeyLength( keyLen);
	
			    System.out.println("Generating RSA key pair...");
			    stepCaption = "generate RSA key pair";
			    // The ID from -id, or the random one drawn above, tags both new keys, so -genreq
			    // or -setcert in the same run find this pair.
			    setup.generateKeyPair( session, force);
			}

			if (cmdline.containsSwitch("genkey")) {
				String algName = cmdline.get("genkey");

				// Both true and DES3 select DES3, with case ignored.
				if ( algName.equalsIgnoreCase( "true") || algName.equalsIgnoreCase( "DES3")) {

					System.out.println("Generating DES3 key...");
					stepCaption = "generate DES3 key";
					setup.generate3DesKey( session, force);
				}
				else
				{
					System.out.println("Error: Only DES3 is supported in key generation");
					System.out.println("Use '-genkey' or '-genkey DES3'");
					System.exit(0);
				}
			}
			
			// Output file for -genreq, certreq.txt by default.
			String pkcs10RequestFileName = cmdline.get( "file", "certreq.txt");

			if (cmdline.containsSwitch("genreq")) {
				String pkcs10AsPem = null;
				try {
					String subjectDnCandidate = cmdline.get( "genreq");
	
					// Allow lowercase C= and uppercase the value following
					// the last C= of the subject DN.
					//
					int indexOfCvalueDefinition = (subjectDnCandidate == null
						? -1 : subjectDnCandidate.toLowerCase().lastIndexOf( "c=")
					);
					// The value of the last "c=", up to the next separator, is upper-cased. For example,
					// "cn=A, c=se, o=B" becomes "cn=A, c=SE, o=B".
					if (indexOfCvalueDefinition >= 0) {
						// The value scan starts right after c= and stops at the first comma,
						// semicolon or plus sign, or at the end of the string.
						int valueEnd = indexOfCvalueDefinition + 2;
						while (valueEnd < subjectDnCandidate.length() && ",;+".indexOf( subjectDnCandidate.charAt( valueEnd)) < 0) valueEnd++;
						subjectDnCandidate = subjectDnCandidate.substring( 0, indexOfCvalueDefinition + 2)
						+ subjectDnCandidate.substring( indexOfCvalueDefinition + 2, valueEnd).toUpperCase()
						+ subjectDnCandidate.substring( valueEnd);
					}
					// An AsnException from this block is captioned below as a failure to parse the
					// subject DN.
					com.ixnemex.security.x509.Name dname = com.ixnemex.security.x509.Rfc1779.toDn( subjectDnCandidate);
		
					System.out.println("Generating PKCS#10 request...");
	
					// Uses the pair chosen by findKeyPairHandles; in a run that also has -genrsa,
					// that is the pair just generated.
					com.ixnemex.security.pkcs.Pkcs10 pkcs10 = setup.generatePkcs10( session, dname);
		
					pkcs10AsPem = pkcs10.toStringInPemFormat();

					System.out.println("Saving request to file...");
	
					// FileWriter replaces any existing file of that name.
					java.io.FileWriter ostr = new java.io.FileWriter( pkcs10RequestFileName);
		
					ostr.write( pkcs10AsPem);
					ostr.close();

					System.out.println("Done.");
	
				}
				catch( com.ixnemex.security.util.AsnException e) {
					// Each catch renames the step and rethrows, so the outer handler prints the
					// more precise caption.
					stepCaption = "parse subject DN";
					throw e;
				}
				catch( com.ixnemex.crypto.pkcs11.Pkcs11Exception e) {
					stepCaption = "generate PKCS#10 request";
					throw e;
				}
				catch( java.security.SignatureException e) {
					stepCaption = "generate PKCS#10 signature";
					throw e;
				}
				catch( java.io.IOException e) {
					// The request was already built before the write failed, so its text is
					// printed and not lost.
					System.out.println( "Generated request:");
					System.out.println( pkcs10AsPem);
					stepCaption = "generate request file";
					throw e;
				}
			}

			if( cmdline.containsSwitch( "setcert")) {
				// cert.crt is used when no file name is given.
				String certFileName = cmdline.get( "setcert", "cert.crt");
				stepCaption = "read cert from file " + certFileName;
				java.security.cert.X509Certificate importedCert;

				System.out.println( "Reading certificate from file...");

				// The certificate is read only when the file exists and is readable; otherwise an
				// IOException naming the file is thrown.
				java.io.File fileToRead = com.ixnemex.file.FileUtil.getFile( certFileName);
				if (!(
					fileToRead == null
					|| !fileToRead.exists()
					|| !fileToRead.canRead()
				)) {
					InputStream insFile = new java.io.FileInputStream( fileToRead);

					// Next, read the file as a certificate
					//
					java.security.cert.CertificateFactory certFactory = java.security.cert.CertificateFactory.getInstance( "X.509", "iD2");

					// Parse failures are reported under the read cert caption set above.
					importedCert = (java.security.cert.X509Certificate)certFactory.generateCertificate( insFile);

					System.out.println( "Storing certificate...");
					stepCaption = "store certificate";
					// replace decides whether certificates that already carried the key's ID are
					// deleted after the new one is stored.
					setup.storeCertificate( session, importedCert, replace);
				}
				else
				{
					throw new java.io.IOException( "cannot open file " + certFileName);
				}
			}
			
			System.out.println( "Done.");
       }
       catch (Exception e) {
			// Some exceptions carry no message; toString then gives at least the exception class.
			String stringErrorMsg = e.getMessage();
			if (stringErrorMsg == null) {
				stringErrorMsg = e.toString();
			}
			System.out.println( "Error: Failed to " + stepCaption + ": " + stringErrorMsg );
       }
       finally
       {
		try {
			// Also reached after the return in the all-slot listing, where session is still null.
			session.close();
		}
		catch( Exception e)
		{}
       }

	   // Run the finalizers before exiting
	   //
	   System.runFinalization();
	   // The exit status is 0 whether or not a step failed.
	   System.exit(0);

    }

    /**
     * Lists every slot in ascending order, opening, printing and closing a read-only session on
     * each. A failure in one slot is printed and the loop goes on. mySlot is overwritten for each
     * slot because initSession reads it, and it keeps the last slot afterwards.
     */
    public void printContents()
      throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
        com.ixnemex.crypto.pkcs11.Pkcs11 pkcs11 = new com.ixnemex.crypto.pkcs11.Pkcs11( myPkcs11Lib);
        int[] slots = pkcs11.getSlots( false);
        // Sorted so slots print in ascending number whatever order the library reports.
        Arrays.sort( slots);
        for (int n = 0; n < slots.length; n++) {
            mySlot = slots[n];
				com.ixnemex.crypto.pkcs11.Session session = null;
            try {
               // session is assigned inside the call so finally can close it even if printing
               // fails.
               printSlotContents( session = initSession( true));
            }
            catch (com.ixnemex.crypto.pkcs11.Pkcs11Exception e) {
               System.out.println( "    <LIST OF SLOT " + mySlot + " FAILED> " + e.getMessage());
            }
            finally {
                if (session != null) {
                    session.close();
                }
            }
        }
        System.out.println();
    }

    /**
     * Prints the objects in the session's slot grouped by ID: one ID line per group, then one line
     * per object with its class, and for public keys, certificates and secret keys indented detail
     * lines. Detail failures are swallowed so one unreadable object does not stop the listing.
     */
    public void printSlotContents( com.ixnemex.crypto.pkcs11.Session session)
      throws com.ixnemex.crypto.pkcs11.Pkcs11Exception
    {
        System.out.println("SLOT " + session.getSlotId());

	   // theMaskAnyObject keeps every class, vendor-defined objects included.
	   HashMap allObjects = getAllObjects( session, com.ixnemex.security.keymgmt.HardwareTokenSetup.theMaskAnyObject);

        if (allObjects == null || allObjects.size() == 0) {
            System.out.println("    <empty>");
	     } else {
		  Iterator objectIdIterator = allObjects.keySet().iterator();
		  while( objectIdIterator.hasNext()) {
			 String objectId = (String)objectIdIterator.next();

			 boolean writtenId = false;

			 Iterator objectHandleIterator = ((Vector)allObjects.get( objectId)).iterator();

			 while( objectHandleIterator.hasNext()) {
				// A fresh array per object, since the branches below replace meta for some
				// classes.
				Attribute[] meta = new Attribute[]{
					new com.ixnemex.crypto.pkcs11.AttributeInteger( 0 /* CKA_CLASS */, -1)
					,
					new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */)
				};

				com.ixnemex.crypto.pkcs11.ObjectHandle candidateHandle = (com.ixnemex.crypto.pkcs11.ObjectHandle)objectHandleIterator.next();

				candidateHandle.getAttributeValue( meta);

				String content = "     ";

				// Only the first object of each group prints the ID line; the rest get just the
				// indent.
				if (writtenId == false) {
					content = "  ID : " + HardwareTokenSetup.getByteArrayAsString( meta[1].getValue()) + "\n" + content;
					writtenId = true;
				}

				String extraInfo = null;

				switch( (int)((com.ixnemex.crypto.pkcs11.AttributeInteger)(meta[0])).getInt()) {
				case 3: // CKO_PRIVATE_KEY
					content += "Private Key";
					break;
				case 2: // CKO_PUBLIC_KEY
					content += "Public Key";
					try {
						Attribute[] pubKeyAttrib = new Attribute[] {
							  new Attribute( 288 /* CKA_MODULUS */)
							, new Attribute( 290 /* CKA_PUBLIC_EXPONENT */)
						};
						candidateHandle.getAttributeValue( pubKeyAttrib);

						String modulusHexString = com.ixnemex.security.util.HexConv.toHexString( pubKeyAttrib[0].getValue());

						byte[] publicKeyInfoAsDer = (
							new com.ixnemex.security.x509.RsaPublicKeyX509(
								new java.math.BigInteger( 1, pubKeyAttrib[0].getValue())
								, new java.math.BigInteger( 1, pubKeyAttrib[1].getValue())
							)
						).getEncoded();
								
						// Key length comes from the modulus byte count, so a 256-byte modulus
						// shows as 8 × 256 = 2048 bits. The hash is SHA-1 over the DER of the RSA
						// public key built from modulus and exponent, in upper-case hex.
						extraInfo = 
							  "\t Key length : " + (8 * pubKeyAttrib[0].getValue().length) + " bits"
							+ "\n\t SHA-1 hash : " 
								+ (com.ixnemex.security.util.HexConv.toHexString( java.security.MessageDigest.getInstance("SHA-1").digest( publicKeyInfoAsDer))).toUpperCase();
					} catch( Exception exc) {
					}

					// Read in its own try, so a key whose modulus details failed still shows its
					// label.
					try {
						meta = new Attribute[] {
							  new com.ixnemex.crypto.pkcs11.Attribute( 3 /* CKA_LABEL */)
						};
						candidateHandle.getAttributeValue( meta);
						// Appends the label below any key details, or starts the detail text if
						// those failed.
						extraInfo = ((extraInfo != null) ? (extraInfo + "\n") : "");
						extraInfo += "\t Label : " + HardwareTokenSetup.getByteArrayAsString ( meta[0].getValue());
					} catch( Exception exc) {
					}
					break;
				case 1: // CKO_CERTIFICATE
					content += "Certificate";
					try {
						// Access the certificate type and value
						//
						meta = new com.ixnemex.crypto.pkcs11.Attribute[] {
							 new com.ixnemex.crypto.pkcs11.AttributeInteger( 128 /* CKA_CERTIFICATE_TYPE */, -1)
							,new com.ixnemex.crypto.pkcs11.Attribute( 17 /* CKA_VALUE */)
						};
						candidateHandle.getAttributeValue( meta);
						// CKC_X_509
						if (((com.ixnemex.crypto.pkcs11.AttributeInteger)meta[0]).getInt() == 0) {
							// Only type 0, X.509, is decoded; other certificate types print the
							// class line alone.
							try {
								com.ixnemex.security.x509.X509CertificateImpl info = new com.ixnemex.security.x509.X509CertificateImpl( meta[1].getValue());
								extraInfo = 
									  "\t Subject DN: " + info.getSubjectDN().getName()
									+ "\n\t Issuer  DN: " + info.getIssuerDN().getName()
									+ "\n\t Validity  : From:" + new AsnTime( info.getNotBefore()).toString()
									+ "  To:" + new AsnTime( info.getNotAfter()).toString()
									+ "\n\t Key Usage : " + (new com.ixnemex.security.x509.KeyUsage( info
									.getKeyUsage())).toString();
									
							} catch( Exception exc2) {
								extraInfo = "\t <Error; failed to read certificate data>";
							}
						}
					} catch( Exception exc) {
					}
					break;
				case 4: // CKO_SECRET_KEY
					content += "Secret Key";
					meta = new Attribute[] {
						 new AttributeInteger( 256 /* CKA_KEY_TYPE */)
						,new Attribute( 3 /* CKA_LABEL */)
					};
					try {
						candidateHandle.getAttributeValue( meta);
						extraInfo = "";
						// Only the four key types below are named; any other type prints just the
						// label.
						int keyTypeConstant = (int)((com.ixnemex.crypto.pkcs11.AttributeInteger)(meta[0])).getInt();

						if (keyTypeConstant == 21 /* CKK_DES3 */) { extraInfo += "\t Key type: DES3\n"; }
						else if (keyTypeConstant == 19 /* CKK_DES */) { extraInfo += "\t Key type: DES\n"; }
						else if (keyTypeConstant == 17 /* CKK_RC2 */) { extraInfo += "\t Key type: RC2\n"; }
						else if (keyTypeConstant == 31 /* CKK_AES */) { extraInfo += "\t Key type: AES\n"; }
						extraInfo += "\t Label: " + HardwareTokenSetup.getByteArrayAsString ( meta[1].getValue());
					} catch( Exception e) {
					}
					break;
				case 0: // CKO_DATA
					content += "Data";
					break;
				// Classes not handled above, vendor-defined ones included, print as Other.
				default:
					content += "Other";
					break;
				}

				System.out.println( content);
				// Objects without detail text print only their class line.
				if (extraInfo != null) {
					System.out.println( extraInfo);
				}

			 }
        }
	 }
    }

    public void setCanLoginReadOnly( boolean value) { myCanLoginReadOnly = value; }

    public void setId( byte[] value) { myId = value; }

    public void setIgnorePinPad( boolean value) { myIgnorePinPad = value; }

    public void setKeyLength( int value) { myKeyLength = value; }

    public void setLabel( byte[] value) { myLabel = value; }

    public void setLoginAsSo( boolean value) { myLoginAsSo = value; }

    void setNotExtractable( boolean value) { myIsNotExtractable = value; }

    public void setPin( String value) { myPin = value; }

    public void setPkcs11Lib( String value)
    { 
      myPkcs11Lib = value;
    }

    public void setPublicExp( byte[] value) { myPublicExp = value; }

    public void setSlot( int value) { mySlot = value; }

    /**
     * Stores certToStore on the token next to the pair found by findKeyPairHandles, after checking
     * that its RSA public key equals the token public key. The certificate gets the key's CKA_ID
     * as read from the token, so it groups with the pair even when the pair was found without
     * myId. With deleteOldCerts, certificates that already had that ID are destroyed only after
     * the new one is created.
     */
    public void storeCertificate( com.ixnemex.crypto.pkcs11.Session session, java.security.cert.X509Certificate certToStore, final boolean deleteOldCerts)
		 throws com.ixnemex.crypto.pkcs11.Pkcs11Exception, java.security.cert.CertificateException
    {
		byte[] certAsDer = certToStore.getEncoded();
		// The subject must be this library's Name type to give the DER used for CKA_SUBJECT; any
		// other DN type fails the cast.
		byte[] subjectDnAsDer = ((Name)certToStore.getSubjectDN()).getEncoded();

    	// Check that the certificate matches the token public key

		ObjectHandle[] keyPair = findKeyPairHandles( session);
    	Attribute[] getValues = new Attribute[]
		{
			  new com.ixnemex.crypto.pkcs11.Attribute( 288 /* CKA_MODULUS */)
			, new com.ixnemex.crypto.pkcs11.Attribute( 290 /* CKA_PUBLIC_EXPONENT */)
			,new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */)
		};

    	keyPair[0].getAttributeValue( getValues);

		// Taken from the token key rather than myId, so it matches the pair even in the
		// single-pair fallback of findKeyPairHandles.
		byte[] idOfToken = getValues[2].getValue();

		// The comparison is done on the RSA modulus and exponent, so the modulus and the exponent
		// must both be equal.
		if (!(certToStore.getPublicKey() instanceof java.security.interfaces.RSAPublicKey)
			|| !new java.math.BigInteger( 1, getValues[0].getValue()).equals( ((java.security.interfaces.RSAPublicKey)certToStore.getPublicKey()).getModulus())
			|| !new java.math.BigInteger( 1, getValues[1].getValue()).equals( ((java.security.interfaces.RSAPublicKey)certToStore.getPublicKey()).getPublicExponent())
		) {
			throw new java.security.cert.CertificateException( "Certificate public key does not match token public key");
		}

		// Search for existing certificates with the same ID
		session.findObjectsInit( new com.ixnemex.crypto.pkcs11.Attribute[] {
			new com.ixnemex.crypto.pkcs11.AttributeInteger( 0 /* CKA_CLASS */, 1 /* CKO_CERTIFICATE */),
			new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */, idOfToken),
		});

		// Searched before the new certificate exists, so this list holds only older certificates
		// and the new one is never deleted below.
		ObjectHandle[] foundCerts = session.findObjects();

		byte[] certLabel = getLabel();
		// A dated default label when none was set; on failure the label stays null.
		if (certLabel == null) {
			try {
				java.util.Hashtable labelResolveHashtable = new java.util.Hashtable();
				labelResolveHashtable.put( "date", new AsnTime(new java.util.Date()).toString());
				certLabel = (new MessageFormat( theDefaultCertLabel)).format(labelResolveHashtable).getBytes( "UTF-8");
			} catch( Exception e) {
			}
		}

		// Full template: label, ID and CKA_MODIFIABLE in addition to the certificate data.
		com.ixnemex.crypto.pkcs11.Attribute[] templateSuccess = new com.ixnemex.crypto.pkcs11.Attribute[] {
			// The object class flag should be set to cert
			new com.ixnemex.crypto.pkcs11.AttributeInteger(
				0 /* CKA_CLASS */
				, 1 /* CKO_CERTIFICATE */
			),
			// CKA_TOKEN should be true since we store in hardware
			new com.ixnemex.crypto.pkcs11.AttributeBoolean( 1 /* CKA_TOKEN */, true),
			// CKA_PRIVATE should be false, since the cert is not secret data
			new com.ixnemex.crypto.pkcs11.AttributeBoolean( 2 /* CKA_PRIVATE */, false),
			// CKA_LABEL should be present
			new com.ixnemex.crypto.pkcs11.Attribute( 3 /* CKA_LABEL */, certLabel),

			// CKA_MODIFIABLE
			new com.ixnemex.crypto.pkcs11.AttributeBoolean( 368, true),

		  // CKA_CERTIFICATE_TYPE = CKC_X_509
		  new com.ixnemex.crypto.pkcs11.AttributeInteger( 128, 0),

		  new com.ixnemex.crypto.pkcs11.Attribute( 257 /* CKA_SUBJECT */, subjectDnAsDer),

			// Set the ID to the same as the key
		  new com.ixnemex.crypto.pkcs11.Attribute( 258 /* CKA_ID */, idOfToken),

			// Cert
		  new com.ixnemex.crypto.pkcs11.Attribute( 17 /* CKA_VALUE */, certAsDer)
		};

		// Reduced template for a token that rejects an attribute value; it drops CKA_PRIVATE,
		// CKA_LABEL, CKA_MODIFIABLE and CKA_ID, so a certificate stored this way has no ID linking
		// it to the key.
		com.ixnemex.crypto.pkcs11.Attribute[] templateFailOver = new com.ixnemex.crypto.pkcs11.Attribute[] {
			new com.ixnemex.crypto.pkcs11.AttributeInteger(
				0 /* CKA_CLASS */
				, 1 /* CKO_CERTIFICATE */
			),
			// CKA_TOKEN should be true since we store in hardware
			new com.ixnemex.crypto.pkcs11.AttributeBoolean( 1 /* CKA_TOKEN */, true),

		  // CKA_CERTIFICATE_TYPE = CKC_X_509
		  new com.ixnemex.crypto.pkcs11.AttributeInteger( 128, 0),

		  new com.ixnemex.crypto.pkcs11.Attribute( 257 /* CKA_SUBJECT */, subjectDnAsDer),

			// Cert
		  new com.ixnemex.crypto.pkcs11.Attribute( 17 /* CKA_VALUE */, certAsDer)
		};
		
		// Creation is first tried with the full template.
		com.ixnemex.crypto.pkcs11.Attribute[] template = templateSuccess;
		
		// A fresh handle for each attempt; the retry builds another one.
		com.ixnemex.crypto.pkcs11.ObjectHandle certObjectHandle = new com.ixnemex.crypto.pkcs11.ObjectHandle( session);
		
		try
		{
		certObjectHandle.create( template);
		} catch( com.ixnemex.crypto.pkcs11.Pkcs11Exception e) {

			com.ixnemex.crypto.pkcs11.Pkcs11Exception firstXpt = e;

			// CKR_ATTRIBUTE_VALUE_INVALID: retry with the reduced template
			if (e.getCode() == 19) {
				System.out.println( "Trying again with a slightly lesser template...");

				try {
					certObjectHandle = new com.ixnemex.crypto.pkcs11.ObjectHandle( session);
					certObjectHandle.create( templateFailOver);
					// Clearing the first exception marks the retry as successful; if the retry
					// fails, its error is printed and the first error is thrown.
					firstXpt = null;
				} catch( com.ixnemex.crypto.pkcs11.Pkcs11Exception e3) {
					System.out.println( e3.toString());
				}
			}
			if (firstXpt != null) {
				throw firstXpt;
			}
		}

		// Old certificates are removed only after the new one exists, so a failed store leaves
		// them on the token.
		if (deleteOldCerts) {
			if ( (foundCerts != null) && (foundCerts.length> 0)) {
			System.out.println( "Deleting " + (foundCerts.length) + " old certificates");

			for (int cObjIndex = 0; cObjIndex < foundCerts.length; cObjIndex++) {
				foundCerts[cObjIndex].destroy();
			}
		}
		}
    }
       
	/**
		Prints the program usage, read from the HardwareTokenSetup.usage resource.
	*/
    public static void usage() {
        // The text comes from the HardwareTokenSetup.usage resource on the system class path; a
        // missing resource gives a null stream, which fails when the reader is built and ends in
        // the catch.
        try
		{
    	    // Attempt to read the usage statement from 
    	    // resource
            InputStream ins = ClassLoader
				.getSystemClassLoader()
				.getResourceAsStream( "HardwareTokenSetup.usage");
			java.io.BufferedReader reader = new java.io.BufferedReader( new InputStreamReader( ins));

			String line;

			// Copies the resource line by line to standard output until readLine returns null.
			while( (line = reader.readLine()) != null) {
				System.out.println( line);
			}
			ins.close();
		}
        catch( Exception e)
		{
			System.out.println( "ERROR: Unable to display usage");
			e.printStackTrace();
		}
   }
}
