/*
 * Wraps a native Cryptoki (PKCS#11) library behind JNI. A constructor loads the JNI bridge once
 * per process, optionally loads a named library, and initializes it, turning any failure into a
 * Pkcs11Exception. Most operations are protected native methods that return an int code. A few
 * public helpers call them, compare the result with theOk and throw a Pkcs11Exception carrying the
 * code and the operation name. Slot and mechanism listing take two calls: one with a null buffer
 * to get the count, then one to fill an array of that size. Return codes map to their PKCS#11
 * names through the static theCkr table, which both ckr2string and Pkcs11Exception.getMessage use.
 */
package com.ixnemex.crypto.pkcs11;

import java.util.Hashtable;

/**
   This Pkcs11 class implements common Pkcs11 operations including
   initialization and cleanup, token and slot management, etc.
   This class provides only the lower-level functions necessary to
   carry out these tasks.
   These methods throw Pkcs11Exception.
   @see Pkcs11Exception
*/
public class Pkcs11 extends Object {

    /**
       The default constructor attempts to initialize the JNI layer.
       A Pkcs11 object is returned if successful.
       @exception Pkcs11Exception relays the error returned when
       loading the JNI layer or initializing the library
    */
    public Pkcs11() throws Pkcs11Exception
    {
	super();
	// This check reads the shared flag without a lock; loadJni repeats it under the class lock, so
	// two constructors racing past here still load the bridge only once.
	if (!theJniInitialized)
	    loadJni();
	// Passing null makes loadInitialize skip loadLibrary and only call initialize; myLibName stays
	// null, so library() returns null for this object.
	loadInitialize(null);
    }

    /**
       Return a Pkcs11 object if successful.
       Initialize the JNI layer.
       @param library specifies the file name of the cryptographic dso
       @exception Pkcs11Exception relays the error returned when
       loading the JNI layer, loading the library or initializing it
    */
    public Pkcs11(String library) throws Pkcs11Exception
    {
	super();
	if (!theJniInitialized)
	    loadJni();
	// The name is stored before loading so library() can report it; if loading or initializing
	// fails the constructor throws and the object never reaches the caller.
	myLibName = library;
	loadInitialize(library);
    }

    /**
       Does nothing.
       This has no effect on the JNI layer.
    */
    public void finalize()
    {
    }

    /**
       Finalize the JNI layer.
       This does not affect the Java object.
    */
    public void doFinalize()
    {
	// Only an explicit call here reaches cFinalize, because the finalize method above is empty.
	cFinalize();
    }

    /** Return library name passed in constructor. */
    public String library()
    {
	// Returns null when the object was built with the no-argument constructor.
	return myLibName;
    }

    // flag for waitForSlotEvent
    public final static int theDontBlock = 0x00000001;

    // return values
    public final static int theOk = 0x00000000;
    /**
     * These values follow the PKCS#11 CKR_ return codes. initCkrStrings pairs each one with its
     * standard name, so a constant added here also needs a matching put there before ckr2string
     * can name it.
     */
    public final static int theCancel = 0x00000001;
    public final static int theHostMemory = 0x00000002;
    public final static int theSlotIdInvalid = 0x00000003;
    public final static int theGeneralError = 0x00000005;
    public final static int theFunctionFailed = 0x00000006;
    public final static int theArgumentsBad = 0x00000007;
    public final static int theNoEvent = 0x00000008;
    public final static int theNeedToCreateThreads = 0x00000009;
    public final static int theCantLock = 0x0000000A;
    public final static int theAttributeReadOnly = 0x00000010;
    public final static int theAttributeSensitive = 0x00000011;
    public final static int theAttributeTypeInvalid = 0x00000012;
    public final static int theAttributeValueInvalid = 0x00000013;
    public final static int theDataInvalid = 0x00000020;
    public final static int theDataLenRange = 0x00000021;
    public final static int theDeviceError = 0x00000030;
    public final static int theDeviceMemory = 0x00000031;
    public final static int theDeviceRemoved = 0x00000032;
    public final static int theEncryptedDataInvalid = 0x00000040;
    public final static int theEncryptedDataLenRange = 0x00000041;
    public final static int theFunctionCanceled = 0x00000050;
    public final static int theFunctionNotParallel = 0x00000051;
    public final static int theFunctionNotSupported = 0x00000054;
    public final static int theKeyHandleInvalid = 0x00000060;
    public final static int theKeySizeRange = 0x00000062;
    public final static int theKeyTypeInconsistent = 0x00000063;
    public final static int theKeyNotNeeded = 0x00000064;
    public final static int theKeyChanged = 0x00000065;
    public final static int theKeyNeeded = 0x00000066;
    public final static int theKeyIndigestible = 0x00000067;
    public final static int theKeyFunctionNotPermitted = 0x00000068;
    public final static int theKeyNotWrappable = 0x00000069;
    public final static int theKeyUnextractable = 0x0000006A;
    public final static int theMechanismInvalid = 0x00000070;
    public final static int theMechanismParamInvalid = 0x00000071;
    public final static int theObjectHandleInvalid = 0x00000082;
    public final static int theOperationActive = 0x00000090;
    public final static int theOperationNotInitialized = 0x00000091;
    public final static int thePinIncorrect = 0x000000A0;
    public final static int thePinInvalid = 0x000000A1;
    public final static int thePinLenRange = 0x000000A2;
    public final static int thePinExpired = 0x000000A3;
    public final static int thePinLocked = 0x000000A4;
    public final static int theSessionClosed = 0x000000B0;
    public final static int theSessionCount = 0x000000B1;
    public final static int theSessionHandleInvalid = 0x000000B3;
    public final static int theSessionParallelNotSupported = 0x000000B4;
    public final static int theSessionReadOnly = 0x000000B5;
    public final static int theSessionExists = 0x000000B6;
    public final static int theSessionReadOnlyExists = 0x000000B7;
    public final static int theSessionReadWriteSoExists = 0x000000B8;
    public final static int theSignatureInvalid = 0x000000C0;
    public final static int theSignatureLenRange = 0x000000C1;
    public final static int theTemplateIncomplete = 0x000000D0;
    public final static int theTemplateInconsistent = 0x000000D1;
    public final static int theTokenNotPresent = 0x000000E0;
    public final static int theTokenNotRecognized = 0x000000E1;
    public final static int theTokenWriteProtected = 0x000000E2;
    public final static int theUnwrappingKeyHandleInvalid = 0x000000F0;
    public final static int theUnwrappingKeySizeRange = 0x000000F1;
    public final static int theUnwrappingKeyTypeInconsistent = 0x000000F2;
    public final static int theUserAlreadyLoggedIn = 0x00000100;
    public final static int theUserNotLoggedIn = 0x00000101;
    public final static int theUserPinNotInitialized = 0x00000102;
    public final static int theUserTypeInvalid = 0x00000103;
    public final static int theUserAnotherAlreadyLoggedIn = 0x00000104;
    public final static int theUserTooManyTypes = 0x00000105;
    public final static int theWrappedKeyInvalid = 0x00000110;
    public final static int theWrappedKeyLenRange = 0x00000112;
    public final static int theWrappingKeyHandleInvalid = 0x00000113;
    public final static int theWrappingKeySizeRange = 0x00000114;
    public final static int theWrappingKeyTypeInconsistent = 0x00000115;
    public final static int theRandomSeedNotSupported = 0x00000120;
    public final static int theRandomNoRng = 0x00000121;
    public final static int theDomainParamsInvalid = 0x00000130;
    public final static int theBufferTooSmall = 0x00000150;
    public final static int theSavedStateInvaid = 0x00000160;
    public final static int theInformationSensitive = 0x00000170;
    public final static int theStateUnsaveable = 0x00000180;
    public final static int theCryptokiNotInitialized = 0x00000190;
    public final static int theCryptokiAlreadyInitialized = 0x00000191;
    public final static int theMutexBad = 0x000001A0;
    public final static int theMutexNotLocked = 0x000001A1;
    /**
     * 0x80000000 does not fit a positive int, so this is Integer.MIN_VALUE. ckr2string prints it
     * as "-2147483648 (0x80000000) CKR_VENDOR_DEFINED".
     */
    public final static int theVendorDefined = 0x80000000;

    // the PKCS#11 names of the codes, attribute types and values used by the key store
    public final static int CKR_USER_ALREADY_LOGGED_IN = theUserAlreadyLoggedIn;
    public final static int CKA_CLASS = 0x00000000;
    public final static int CKA_TOKEN = 0x00000001;
    public final static int CKA_VALUE = 0x00000011;
    public final static int CKA_CERTIFICATE_TYPE = 0x00000080;
    public final static int CKA_ID = 0x00000102;
    public final static int CKO_CERTIFICATE = 0x00000001;
    public final static int CKC_X_509 = 0x00000000;

    /**
     * Wraps closeAllSessions for the slot. Any code other than theOk becomes a Pkcs11Exception
     * whose message names the call, so a normal return means the native call reported success.
     */
    public void closeAll(int slot) throws Pkcs11Exception
    {
	int ckr = closeAllSessions(slot);
	if (theOk != ckr)
	    throw new Pkcs11Exception(ckr, "closeAllSessions");
    }

    /**
       Convert Cryptoki Return code to corresponding string.
    */
    public static String ckr2string(int ckr)
    {
	// The leading "" forces string concatenation. For ckr 160 this builds "160 (0xA0)", and the
	// lookup below appends " CKR_PIN_INCORRECT".
	String result = "" + ckr + " (0x" +
	    Integer.toHexString(ckr).toUpperCase() + ")";
	// theCkr is a raw Hashtable, so the value needs a cast. Integer keys compare by value, so a
	// fresh Integer finds the entry stored by initCkrStrings.
	String value = (String)theCkr.get(new Integer(ckr));
	// A code with no table entry, such as 21, keeps only the numbers: "21 (0x15)".
	if (null != value)
	    result += " " + value;
	return result;
    }

    /**
       Return return code data value in string format.
    */
    public String toString()
    {
	// An int field starts at 0, which equals theOk, so an object whose myError was never changed
	// prints as an empty string.
	if (theOk == myError)
	    return "";
	return ckr2string(myError);
    }

    /**
       Return info about Cryptoki library.
    */
    protected native int getInfo(byte[] manufacturer, int manufacturerLength,
				 int[] version, int libraryVersionLength);

    protected void loadInitialize(String library)
	throws Pkcs11Exception
    {
	int ckr;
	try
	{
	    // A null library skips loadLibrary. Otherwise the name goes to the native side as the
	    // bytes from getBytes() in the platform default charset, paired with library.length().
	    if (null != library)
	    {
		ckr = loadLibrary(library.getBytes(), library.length());
		if (theOk != ckr)
		    throw new Pkcs11Exception(ckr, "library " + library);
	    }
	    // theCryptokiAlreadyInitialized counts as success alongside theOk. Any other code throws
	    // with the text "initialize".
	    ckr = initialize();
	    if (theOk != ckr && theCryptokiAlreadyInitialized != ckr)
		throw new Pkcs11Exception(ckr, "initialize");
	}
	catch (UnsatisfiedLinkError ule)
	{
	    // A native method with no bound implementation throws UnsatisfiedLinkError. The
	    // message-only constructor gives code 0, so getMessage reads "0 (0x0) CKR_OK,
	    // UnsatisfiedLinkError: ...".
	    throw new Pkcs11Exception("UnsatisfiedLinkError: "
				      + ule.getMessage());
	}
	catch (SecurityException se)
	{
	    // A SecurityException raised during loading is likewise rewrapped as a Pkcs11Exception
	    // with code 0 and the original message.
	    throw new Pkcs11Exception("SecurityException: " + se.getMessage());
	}
    }

    /**
     * Being static synchronized, this locks on the Pkcs11 class, so every instance shares one lock
     * around the load and the flag.
     */
    protected static synchronized void loadJni()
	throws Pkcs11Exception
    {
	// This second check runs under the lock: a thread that waited while another thread loaded the
	// bridge returns here without loading again.
	if (theJniInitialized)
	    return;
	// theJniName is the default. It is replaced only when java.vendor is non-null and compareTo
	// returns 0, meaning an exact match with the string below.
	String jniName = theJniName;
	try
	{
	    // the Microsoft VM needs its own JNI library
	    String vendor = System.getProperty("java.vendor");
	    if (null != vendor && 0 == vendor.compareTo("Microsoft Corp."))
		jniName = theJniNameMs;
	    // System.loadLibrary maps the bare name to the platform file name and searches
	    // java.library.path. The flag is set only after the load returns, so a failed load leaves
	    // it false and the next constructor tries again.
	    System.loadLibrary(jniName);
	    theJniInitialized = true;
        }
	catch (UnsatisfiedLinkError ule)
	{
	    throw new Pkcs11Exception("UnsatisfiedLinkError: "
				      + ule.getMessage());
	}
	catch (Exception e)
	{
	    // Any other exception is kept only as its toString text, with code 0.
	    throw new Pkcs11Exception(e.toString());
	}
    }

    public native int cFinalize();

    /**
     * getSlots and getMechanisms use this value for their exception code when a list call returns
     * a negative count.
     */
    protected int error()
    {
	return myError;
    }

    protected native int loadLibrary(byte[] library, int libraryLength);

    protected native int initialize();

    /**
     * This returns a count rather than a return code: getSlots treats a negative result as failure
     * and otherwise uses it as the array size.
     */
    protected native int getSlotList(boolean tokenPresent, int[] slots,
				     int nItems);

    public int[] getSlots(boolean tokenPresent) throws Pkcs11Exception
    {
	// The first call, with a null buffer and size 0, only asks how many slots there are.
	int nSlots = getSlotList(tokenPresent, null, 0);
	if (nSlots < 0)
	    throw new Pkcs11Exception(error(), "getSlotList");
	// A count of 0 gives an empty array, and the second call then passes an empty buffer.
	int[] slots = new int[nSlots];
	// The array keeps the size from the first call, whatever the second call reports.
	getSlotList(tokenPresent, slots, slots.length);
	return slots;
    }

    protected native int getSlotInfo(int slot, byte[] name, int nameLength,
				     int[] version, int versionLength);

    /**
     * pSlot is a one-element array that the native side writes into; waitSlotEvent reads back
     * element 0.
     */
    protected native int waitForSlotEvent(int flags, int[] pSlot);

    public int waitSlotEvent(boolean dontBlock) throws Pkcs11Exception
    {
	int[] slot = new int[1];
	// true passes 1, the same value as theDontBlock; false passes 0, which in PKCS#11 means wait
	// for an event.
	int ckr = waitForSlotEvent(dontBlock ? 1 : 0, slot);
	// Every code but theOk throws. If a non-blocking call returns theNoEvent (8), the caller gets
	// an exception with code 8, not a sentinel slot.
	if (theOk != ckr)
	    throw new Pkcs11Exception(ckr, "waitForSlotEvent");
	// The slot number written by the native call.
	return slot[0];
    }

    protected native int getTokenInfo(int slot, byte[] label, int labelLength,
				      int[] info, int infoLength);

    protected native int getMechanismList(int slot, int[] list, int listCount);

    public int[] getMechanisms(int slot) throws Pkcs11Exception
    {
	// This follows the same count-then-fill pattern as getSlots. A negative count is reported with
	// error(), not with the returned value.
	int nTypes = getMechanismList(slot, null, 0);
	if (nTypes < 0)
	    throw new Pkcs11Exception(error(), "getMechanismList");
	int[] types = new int[nTypes];
	// nTypes serves as both the array size and the capacity passed to the native call.
	getMechanismList(slot, types, nTypes);
	return types;
    }

    protected native int getMechanismInfo(int slot, int type, byte[] info,
					  int nParams, int[] limits,
					  int nFlags);

    protected native int initToken(int slot,
				   byte[] soPin, int soPinLength,
				   byte[] label, int labelLength);

    protected native int openSession(int slot, int flags);

    protected native int closeSession(int session);

    protected native int closeAllSessions(int slot);

    protected native int getSessionInfo(int session, byte[] session_info,
					int session_info_length, int[] info,
					int info_length);

    protected native int getOperationState(int session, byte[] operation_state,
					   int operation_state_length);

    protected native int setOperationState(int session, byte[] operation_state,
					   int operation_state_length,
					   int encryption_key,
					   int authentication_key);

    protected native int login(int session, int user_type, byte[] pin,
			       int pinLength);

    protected native int logout(int session);

    protected native int initPin(int session, byte[] pin, int pinLength);

    protected native int setPin(int session, byte[] oldPin, int oldPinLength,
				byte[] newPin, int newPinLength);

    /**
     * getBytes uses the platform default charset, so the lengths are byte counts, which can exceed
     * the character count for non-ASCII PINs. A null PIN throws NullPointerException before the
     * native call. Unlike closeAll, this returns the raw code instead of throwing.
     */
    public int setPin(int session, String oldPin, String newPin)
    {
	byte[] oldPinBytes = oldPin.getBytes();
	byte[] newPinBytes = newPin.getBytes();
	return setPin(session, oldPinBytes, oldPinBytes.length,
		      newPinBytes, newPinBytes.length);
    }

    protected native int unblockPin(int session, byte[] unblockCode,
				    int unblockCodeLength,
				    byte[] newPin, int newPinLength);

    /**
       Flatten attributes into (type, int value, size) triples.
       Byte values are returned in values; their int value is 0.
    */
    protected static int[] convertAttributes(Attribute[] attributes,
					     byte[][] values)
    {
	// values must have at least attributes.length slots or an ArrayIndexOutOfBoundsException
	// follows. It is filled as an output, holding each attribute's byte value or null.
	int count = attributes.length;
	// Each attribute takes three ints. For two attributes, the second holding 5 bytes, the
	// template is [type0, getInt0, size0, type1, 0, 5].
	int[] template = new int[count * 3];
	for (int subs = 0; subs < count; ++subs)
	{
	    template[subs * 3] = attributes[subs].type();
	    values[subs] = attributes[subs].getValue();
	    // A null getValue marks an int-style attribute: its int and size() go into the template,
	    // and values keeps null in that slot.
	    if (null == values[subs])
	    {
		template[subs * 3 + 1] = attributes[subs].getInt();
		template[subs * 3 + 2] = attributes[subs].size();
	    }
	    else
	    {
		// A byte-valued attribute puts 0 in the int slot and its array length in the size slot, so
		// the native side can tell the two kinds apart only by whether values[subs] is null.
		template[subs * 3 + 1] = 0;
		template[subs * 3 + 2] = values[subs].length;
	    }
	}
	return template;
    }

    protected native int createObject(int session, int[] template,
				      byte[][] attributes, int templateLength);

    protected native int copyObject(int session, int object, int[] template,
			byte[][] attributes, int templateLength);

    protected native int destroyObject(int session, int object);

    protected native int getAttributeValue(int session, int object,
					   int[] valueTypes,
					   byte[][] values,
					   int valueCount);

    protected native int setAttributeValue(int session, int object,
					   int[] valueTypes,
					   byte[][] values,
					   int valueCount);

    protected native int findObjectsInit(int session, int[] template,
			byte[][] attributes, int templateLength);

    protected native int findObjects(int session, int[] object,
				     int maxObjectCount);

    protected native int findObjectsFinal(int session);

    /**
     * The cipher, digest, sign and verify methods mirror the PKCS#11 Init, single-part, Update and
     * Final functions. Each buffer is passed as an array plus an offset and a length, and each
     * method returns a Cryptoki return code.
     */
    protected native int encryptInit(int session, int mechanism,
				     byte[] param, int paramOffset,
				     int paramLength);

    protected native int encrypt(int session, byte[] target, int targetOffset,
		   int targetLength, byte[] encrypted, int goalOffset,
		   int goalLength);

    protected native int encryptUpdate(int session,
				       byte[] unencrypted,
				       int unencryptedOffset,
				       int unencryptedLength,
				       byte[] encrypted,
				       int encryptedOffset,
				       int encryptedLength);

    protected native int encryptFinal(int session, byte[] encrypted,
				      int encryptedOffset,
				      int encryptedLength);

    protected native int decryptInit(int session, int mechanism,
				     byte[] param, int paramOffset,
				     int paramLength);

    protected native int decrypt(int session, byte[] encrypted,
				 int encryptedOffset, int encryptedLength,
				 byte[] decrypted,
				 int decryptedOffset, int decryptedLength);

    protected native int decryptUpdate(int session,
				       byte[] encrypted,
				       int encryptedOffset,
				       int encryptedLength,
				       byte[] decrypted,
				       int decryptedOffset,
				       int decryptedLength);

    protected native int decryptFinal(int session, byte[] decrypted,
				      int decryptedOffset,
				      int decryptedLength);

    protected native int digestInit(int session, int mechanism);

    protected native int digest(int session, byte[] unhashed,
				int unhashedOffset, int unhashedLength,
				byte[] hashed, int hashedOffset,
				int hashedLength);

    protected native int digestUpdate(int session, byte[] part, int partOffset,
				      int partLength);

    protected native int digestKey(int session, int key);

    protected native int digestFinal(int session, byte[] digest,
				     int digestOffset, int digestLength);

    protected native int signInit(int session, int mechanism,
				  byte[] param, int paramOffset,
				  int paramLength);

    protected native int sign(int session, byte[] data, int dataOffset,
			      int dataLength, byte[] signature,
			      int signatureOffset, int signatureLength);

    protected native int signUpdate(int session, byte[] part, int partOffset,
				    int partLength);

    protected native int signFinal(int session, byte[] signature,
				   int signatureOffset, int signatureLength);

    protected native int signRecoverInit(int session, int mechanism,
					 byte[] param, int paramOffset,
					 int paramLength);

    protected native int signRecover(int session, byte[] data, int dataOffset,
				     int dataLength,
				     byte[] signature, int signatureOffset,
				     int signatureLength);

    protected native int verifyInit(int session, int mechanism,
				    byte[] param, int paramOffset,
				    int paramLength);

    protected native int verify(int session, byte[] data, int dataOffset,
				int dataLength, byte[] signature,
				int signatureOffset,
				int signatureLength);

    protected native int verifyUpdate(int session, byte[] part, int partOffset,
				      int partLength);

    protected native int verifyFinal(int session, byte[] signature,
				     int signatureOffset, int signatureLength);

    protected native int verifyRecoverInit(int session, int mechanism,
					   byte[] param, int paramOffset,
					   int paramLength);

    protected native int verifyRecover(int session, byte[] signature,
				       int signatureOffset, int signatureLength,
				       byte[] data, int dataOffset,
				       int dataLength);

    /**
     * These dual-function updates each take one input buffer and one output buffer, both given as
     * array, offset and length.
     */
    protected native int digestEncryptUpdate(int session,
					     byte[] part, int partOffset,
					     int partLength,
					     byte[] encrypted,
					     int encryptedOffset,
					     int encryptedLength);

    protected native int decryptDigestUpdate(int session,
					     byte[] encrypted,
					     int encryptedOffset,
					     int encryptedLength,
					     byte[] part, int partOffset,
					     int partLength);

    protected native int signEncryptUpdate(int session,
					   byte[] part, int partOffset,
					   int partLength,
					   byte[] encrypted,
					   int encryptedOffset,
					   int encryptedLength);

    protected native int decryptVerifyUpdate(int session,
					     byte[] encrypted, int encryptedOffset,
					     int encryptedLength,
					     byte[] decrypted,
					     int decryptedOffset,
					     int decryptedLength);

    /**
     * Attribute sets for key creation are passed as parallel int and byte-array arrays with a
     * count, the same shape the object methods above take.
     */
    protected native int generateKey(int session, int mechanism,
				     int[] attribTypes,
				     byte[][] attribValues,
				     int attribCount);

    protected native int generateKeyPair(int session, int mechanism,
					 int[] publicAttribs,
					 byte[][] values,
					 int publicAttribsCount,
					 int[] privateAttribs,
					 byte[][] privateValues,
					 int privateAttribsCount,
					 int[] keys);

    protected native int wrapKey(int session, int mechanism,
				 byte[] param, int paramOffset,
				 int paramLength,
				 int wrapping, byte[] target,
				 int targetOffset, int targetLength);

    protected native int unwrapKey(int session, int mechanism,
				   byte[] param, int paramLength,
				   int unwrapping, byte[] wrapped,
				   int wrappedOffset, int wrappedLength,
				   int[] attribTypes, byte[][] attribValues,
				   int attribCount);

    protected native int deriveKey(int session, int mechanism,
				   byte[] param, int paramOffset,
				   int paramLength, int[] attribTypes,
				   byte[][] attribValues, int attribCount);

    protected native int seedRandom(int session, byte[] seed, int seedLength);

    /**
     * The random bytes land in random starting at randomOffset, for randomLength bytes.
     */
    protected native int generateRandom(int session, byte[] random,
					int randomOffset, int randomLength);

    // internal data
    protected int myError; // error returned by last method call
    protected String myLibName; // library passed to constructor
    protected long myLibId; // internal library id
    /**
     * Written only inside loadJni under the class lock; the constructors read it without a lock as
     * a shortcut.
     */
    private static boolean theJniInitialized; // set once the JNI library is loaded

    /**
     * Passed to System.loadLibrary unchanged, so the platform adds its own prefix and suffix to
     * form the file name.
     */
    private final static String theJniName = "id2jbox";
    private final static String theJniNameMs = "id2jboxms";
    /**
     * Built once during class initialization. The int constants it reads are compile-time
     * constants, so declaring this field after them is not what makes them available.
     */
    protected final static Hashtable theCkr = initCkrStrings();

    /**
     * Each return-code constant becomes an Integer key with its PKCS#11 name. All keys are
     * distinct values, so no put overwrites an earlier one.
     */
    private static Hashtable initCkrStrings()
    {
	Hashtable ckr = new Hashtable();
	ckr.put(new Integer(theOk), "CKR_OK");
	ckr.put(new Integer(theCancel), "CKR_CANCEL");
	ckr.put(new Integer(theHostMemory), "CKR_HOST_MEMORY");
	ckr.put(new Integer(theSlotIdInvalid), "CKR_SLOT_ID_INVALID");
	ckr.put(new Integer(theGeneralError), "CKR_GENERAL_ERROR");
	ckr.put(new Integer(theFunctionFailed), "CKR_FUNCTION_FAILED");
	ckr.put(new Integer(theArgumentsBad), "CKR_ARGUMENTS_BAD");
	ckr.put(new Integer(theNoEvent), "CKR_NO_EVENT");
	ckr.put(new Integer(theNeedToCreateThreads), "CKR_NEED_TO_CREATE_THREADS");
	ckr.put(new Integer(theCantLock), "CKR_CANT_LOCK");
	ckr.put(new Integer(theAttributeReadOnly), "CKR_ATTRIBUTE_READ_ONLY");
	ckr.put(new Integer(theAttributeSensitive), "CKR_ATTRIBUTE_SENSITIVE");
	ckr.put(new Integer(theAttributeTypeInvalid), "CKR_ATTRIBUTE_TYPE_INVALID");
	ckr.put(new Integer(theAttributeValueInvalid), "CKR_ATTRIBUTE_VALUE_INVALID");
	ckr.put(new Integer(theDataInvalid), "CKR_DATA_INVALID");
	ckr.put(new Integer(theDataLenRange), "CKR_DATA_LEN_RANGE");
	ckr.put(new Integer(theDeviceError), "CKR_DEVICE_ERROR");
	ckr.put(new Integer(theDeviceMemory), "CKR_DEVICE_MEMORY");
	ckr.put(new Integer(theDeviceRemoved), "CKR_DEVICE_REMOVED");
	ckr.put(new Integer(theEncryptedDataInvalid), "CKR_ENCRYPTED_DATA_INVALID");
	ckr.put(new Integer(theEncryptedDataLenRange), "CKR_ENCRYPTED_DATA_LEN_RANGE");
	ckr.put(new Integer(theFunctionCanceled), "CKR_FUNCTION_CANCELED");
	ckr.put(new Integer(theFunctionNotParallel), "CKR_FUNCTION_NOT_PARALLEL");
	ckr.put(new Integer(theFunctionNotSupported), "CKR_FUNCTION_NOT_SUPPORTED");
	ckr.put(new Integer(theKeyHandleInvalid), "CKR_KEY_HANDLE_INVALID");
	ckr.put(new Integer(theKeySizeRange), "CKR_KEY_SIZE_RANGE");
	ckr.put(new Integer(theKeyTypeInconsistent), "CKR_KEY_TYPE_INCONSISTENT");
	ckr.put(new Integer(theKeyNotNeeded), "CKR_KEY_NOT_NEEDED");
	ckr.put(new Integer(theKeyChanged), "CKR_KEY_CHANGED");
	ckr.put(new Integer(theKeyNeeded), "CKR_KEY_NEEDED");
	ckr.put(new Integer(theKeyIndigestible), "CKR_KEY_INDIGESTIBLE");
	ckr.put(new Integer(theKeyFunctionNotPermitted), "CKR_KEY_FUNCTION_NOT_PERMITTED");
	ckr.put(new Integer(theKeyNotWrappable), "CKR_KEY_NOT_WRAPPABLE");
	ckr.put(new Integer(theKeyUnextractable), "CKR_KEY_UNEXTRACTABLE");
	ckr.put(new Integer(theMechanismInvalid), "CKR_MECHANISM_INVALID");
	ckr.put(new Integer(theMechanismParamInvalid), "CKR_MECHANISM_PARAM_INVALID");
	ckr.put(new Integer(theObjectHandleInvalid), "CKR_OBJECT_HANDLE_INVALID");
	ckr.put(new Integer(theOperationActive), "CKR_OPERATION_ACTIVE");
	ckr.put(new Integer(theOperationNotInitialized), "CKR_OPERATION_NOT_INITIALIZED");
	ckr.put(new Integer(thePinIncorrect), "CKR_PIN_INCORRECT");
	ckr.put(new Integer(thePinInvalid), "CKR_PIN_INVALID");
	ckr.put(new Integer(thePinLenRange), "CKR_PIN_LEN_RANGE");
	ckr.put(new Integer(thePinExpired), "CKR_PIN_EXPIRED");
	ckr.put(new Integer(thePinLocked), "CKR_PIN_LOCKED");
	ckr.put(new Integer(theSessionClosed), "CKR_SESSION_CLOSED");
	ckr.put(new Integer(theSessionCount), "CKR_SESSION_COUNT");
	ckr.put(new Integer(theSessionHandleInvalid), "CKR_SESSION_HANDLE_INVALID");
	ckr.put(new Integer(theSessionParallelNotSupported), "CKR_SESSION_PARALLEL_NOT_SUPPORTED");
	ckr.put(new Integer(theSessionReadOnly), "CKR_SESSION_READ_ONLY");
	ckr.put(new Integer(theSessionExists), "CKR_SESSION_EXISTS");
	ckr.put(new Integer(theSessionReadOnlyExists), "CKR_SESSION_READ_ONLY_EXISTS");
	ckr.put(new Integer(theSessionReadWriteSoExists), "CKR_SESSION_READ_WRITE_SO_EXISTS");
	ckr.put(new Integer(theSignatureInvalid), "CKR_SIGNATURE_INVALID");
	ckr.put(new Integer(theSignatureLenRange), "CKR_SIGNATURE_LEN_RANGE");
	ckr.put(new Integer(theTemplateIncomplete), "CKR_TEMPLATE_INCOMPLETE");
	ckr.put(new Integer(theTemplateInconsistent), "CKR_TEMPLATE_INCONSISTENT");
	ckr.put(new Integer(theTokenNotPresent), "CKR_TOKEN_NOT_PRESENT");
	ckr.put(new Integer(theTokenNotRecognized), "CKR_TOKEN_NOT_RECOGNIZED");
	ckr.put(new Integer(theTokenWriteProtected), "CKR_TOKEN_WRITE_PROTECTED");
	ckr.put(new Integer(theUnwrappingKeyHandleInvalid), "CKR_UNWRAPPING_KEY_HANDLE_INVALID");
	ckr.put(new Integer(theUnwrappingKeySizeRange), "CKR_UNWRAPPING_KEY_SIZE_RANGE");
	ckr.put(new Integer(theUnwrappingKeyTypeInconsistent), "CKR_UNWRAPPING_KEY_TYPE_INCONSISTENT");
	ckr.put(new Integer(theUserAlreadyLoggedIn), "CKR_USER_ALREADY_LOGGED_IN");
	ckr.put(new Integer(theUserNotLoggedIn), "CKR_USER_NOT_LOGGED_IN");
	ckr.put(new Integer(theUserPinNotInitialized), "CKR_USER_PIN_NOT_INITIALIZED");
	ckr.put(new Integer(theUserTypeInvalid), "CKR_USER_TYPE_INVALID");
	ckr.put(new Integer(theUserAnotherAlreadyLoggedIn), "CKR_USER_ANOTHER_ALREADY_LOGGED_IN");
	ckr.put(new Integer(theUserTooManyTypes), "CKR_USER_TOO_MANY_TYPES");
	ckr.put(new Integer(theWrappedKeyInvalid), "CKR_WRAPPED_KEY_INVALID");
	ckr.put(new Integer(theWrappedKeyLenRange), "CKR_WRAPPED_KEY_LEN_RANGE");
	ckr.put(new Integer(theWrappingKeyHandleInvalid), "CKR_WRAPPING_KEY_HANDLE_INVALID");
	ckr.put(new Integer(theWrappingKeySizeRange), "CKR_WRAPPING_KEY_SIZE_RANGE");
	ckr.put(new Integer(theWrappingKeyTypeInconsistent), "CKR_WRAPPING_KEY_TYPE_INCONSISTENT");
	ckr.put(new Integer(theRandomSeedNotSupported), "CKR_RANDOM_SEED_NOT_SUPPORTED");
	ckr.put(new Integer(theRandomNoRng), "CKR_RANDOM_NO_RNG");
	ckr.put(new Integer(theDomainParamsInvalid), "CKR_DOMAIN_PARAMS_INVALID");
	ckr.put(new Integer(theBufferTooSmall), "CKR_BUFFER_TOO_SMALL");
	// The stored string is what ckr2string prints, so this code shows as CKR_SAVED_STATE_INVALID
	// whatever the constant is called.
	ckr.put(new Integer(theSavedStateInvaid), "CKR_SAVED_STATE_INVALID");
	ckr.put(new Integer(theInformationSensitive), "CKR_INFORMATION_SENSITIVE");
	ckr.put(new Integer(theStateUnsaveable), "CKR_STATE_UNSAVEABLE");
	ckr.put(new Integer(theCryptokiNotInitialized), "CKR_CRYPTOKI_NOT_INITIALIZED");
	ckr.put(new Integer(theCryptokiAlreadyInitialized), "CKR_CRYPTOKI_ALREADY_INITIALIZED");
	ckr.put(new Integer(theMutexBad), "CKR_MUTEX_BAD");
	ckr.put(new Integer(theMutexNotLocked), "CKR_MUTEX_NOT_LOCKED");
	// The lookup matches exact values only, so this is the single vendor code that gets a name;
	// any other vendor value prints only its numbers.
	ckr.put(new Integer(theVendorDefined), "CKR_VENDOR_DEFINED");
	return ckr;
    }
}
