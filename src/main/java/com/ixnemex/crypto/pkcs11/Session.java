/*
 * Wraps one PKCS#11 session on a single slot, turning the integer results of the Pkcs11 module
 * object into byte arrays, object handles and Pkcs11Exception throws. Call open() or openRw()
 * first to get a nonzero handle, and every later call passes that handle to the module. Crypto
 * calls follow the token's pattern of an Init method, then a single-part call or a run of Update
 * calls and a Final call. The Init methods for encrypt, decrypt, sign, sign-recover and digest
 * record the mechanism in myMech, which the buffer sizing in encrypt and the digest methods reads
 * later. Methods returning a length treat a negative result as failure and read the code from
 * error(); methods returning a new object treat 0 as failure; the rest throw on any nonzero
 * status.
 */
package com.ixnemex.crypto.pkcs11;

import java.io.UnsupportedEncodingException;

public class Session
{

	/**
	 * myHandle is the module's session handle, with 0 meaning no open session; mySlotId is fixed
	 * at construction.
	 */
	protected int myHandle, mySlotId;
	/**
	 * The module that every call goes through; it is shared with the source session in the copy
	 * constructor and with the ObjectHandles this session creates.
	 */
	protected Pkcs11 myPkcs11;

	/**
	 * The mechanism from the most recent encryptInit, decryptInit, signInit, signRecoverInit or
	 * digestInit; verifyInit and verifyRecoverInit leave it unchanged.
	 */
	protected Mechanism myMech;
	/**
	 * Filled lazily by hasPinPad and then reused for the life of the session.
	 */
	protected TokenInfo myTokenInfo;

	/**
	 * Creates a session on the same module and slot as the given one.
	 */

	public Session(Session sess)
	{
		// Only the module and slot are copied, so the new session has handle 0 and needs its own
		// open() before use.
		myPkcs11 = sess.myPkcs11;
		mySlotId = sess.mySlotId;
	}

	/**
	 * No session exists yet; open() or openRw() must follow.
	 */
	public Session(Pkcs11 pkcs11, int slotId)
	{
		myPkcs11 = pkcs11;
		mySlotId = slotId;
	}

	public void close() throws Pkcs11Exception
	{
		int result = myPkcs11.closeSession(myHandle);
		// The handle is cleared before the status is checked, so isOpen() reports false and
		// finalize will not close again even when closeSession fails.
		myHandle = 0;
		if (0 != result)
			throw new Pkcs11Exception(result, "closeSession");
	}

	public byte[] decrypt(byte[] in, int offin, int inLen) throws Pkcs11Exception
	{
		// The output buffer is sized to the input length, and the result is copied into a shorter
		// array when the token writes fewer bytes; for example 32 input bytes that decrypt to 27
		// yield a 27-byte array.
		byte[] out = new byte[inLen];
		int outLen = myPkcs11.decrypt(myHandle, in, offin, inLen, out, 0, out
				.length);
		if (outLen < 0)
			throw new Pkcs11Exception(error(), "decrypt");

		if (outLen == out.length) // size was right
			return out;

		// too big, must cut off extra bytes

		byte[] out2 = new byte[outLen];

		for (int i = 0; i < outLen; ++i)
			out2[i] = out[i];

		return out2;
	}

	public int decrypt(byte[] in, int offin, int inLen, byte[] out,
			int offout, int outLen) throws Pkcs11Exception
	{
		// Writes into the caller's buffer and returns the byte count, or throws with the module's
		// last error when the count is negative.
		int outLen2 = myPkcs11.decrypt(myHandle, in, offin, inLen, out,
				offout, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "decrypt");
		return outLen2;
	}

	public int decryptDigestUpdate(byte[] in, int offin, int inLen, byte[] out, int offout, int outLen)
			throws Pkcs11Exception
	{
		// Same negative-length convention as decrypt; used after matching decrypt and digest Init
		// calls have both been made on this session.
		int outLen2 = myPkcs11.decryptDigestUpdate(myHandle, in, offin, inLen, out, offout, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "decryptDigestUpdate");

		return outLen2;
	}

	public int decryptFinal(byte[] out, int offout, int outLen)
			throws Pkcs11Exception
	{
		// Completes a multi-part decryption started with decryptInit and fed by decryptUpdate,
		// returning the count of trailing bytes written.
		int outLen2 = myPkcs11.decryptFinal(myHandle, out, offout, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "decryptFinal");
		return outLen2;
	}

	public void decryptInit(Mechanism mech, ObjectHandle key)
			throws Pkcs11Exception
	{
		// A mechanism with no parameter bytes is passed as null with length 0.
		byte[] parmBytes = mech.bytes();
		int result = myPkcs11.decryptInit(myHandle, mech.mechanism(),
				parmBytes, (null == parmBytes ? 0 : parmBytes.length), key
						.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "decryptInit");
		// Recorded only after the token accepts the Init call, so a failed Init keeps the earlier
		// mechanism.
		myMech = mech;
	}

	public int decryptUpdate(byte[] in, int offin, int inLen, byte[] out, int offout, int outLen)
			throws Pkcs11Exception
	{
		int outLen2 = myPkcs11.decryptUpdate(myHandle, in, offin, inLen, out,
				offout, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "decryptUpdate");
		return outLen2;
	}

	public ObjectHandle deriveKey(Mechanism mech, ObjectHandle key,
			Attribute[] spec) throws Pkcs11Exception
	{
		// A null template is passed to the module as null arrays with size 0; otherwise
		// convertAttributes fills values and returns the matching types.
		int[] types = null;
		byte[][] values = null;
		int size = 0;
		if (null != spec)
		{
			size = spec.length;
			values = new byte[size][];
			types = Pkcs11.convertAttributes(spec, values);
		}
		byte[] parmBytes = mech.bytes();
		int result = myPkcs11.deriveKey(myHandle, mech.mechanism(), parmBytes,
				(null == parmBytes ? 0 : parmBytes.length), key.handle(),
				types, values, size);
		// The result is the new key's handle, so 0 signals failure and the code comes from
		// error().
		if (0 == result)
			throw new Pkcs11Exception(error(), "deriveKey");
		return new ObjectHandle(this, result);
	}

	public byte[] digest(byte[] in, int ofs, int len) throws Pkcs11Exception
	{
		// The buffer length comes from digestSize, so digestInit must run first; without it this
		// throws CKR_MECHANISM_INVALID before calling the token.
		int max = digestSize();
		byte[] out = new byte[max];
		int result = myPkcs11.digest(myHandle, in, ofs, len, out, 0, max);
		if (result < 0)
			throw new Pkcs11Exception(error(), "digest");
		return out;
	}

	public int digestEncryptUpdate(byte[] in, int offin, int inLen, byte[] out, int offout, int outLen)
			throws Pkcs11Exception
	{
		int outLen2 = myPkcs11.digestEncryptUpdate(myHandle, in, offin, inLen, out, offout, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "digestEncryptUpdate");

		return outLen2;
	}

	public byte[] digestFinal() throws Pkcs11Exception
	{

		// Sized the same way as digest, from the mechanism recorded by digestInit.
		byte[] out = new byte[digestSize()];
		int result = myPkcs11.digestFinal(myHandle, out, 0, out.length);
		if (result < 0)
			throw new Pkcs11Exception(error(), "digestFinal");
		return out;
	}

	public void digestInit(int mech) throws Pkcs11Exception
	{
		int result = myPkcs11.digestInit(myHandle, mech);
		if (0 != result)
			throw new Pkcs11Exception(result, "digestInit");
		// Wrapped in a Mechanism with no parameters so digestSize can look up the output length.
		myMech = new Mechanism(mech);
	}

	private int digestSize() throws Pkcs11Exception
	{
		// 112 = CKR_MECHANISM_INVALID
		if (null == myMech)
			throw new Pkcs11Exception(112);
		// Only the MD2, MD5 and SHA-1 mechanism codes listed here have a known size; any other
		// digest mechanism throws CKR_MECHANISM_INVALID.
		switch (myMech.mechanism())
		{
			case 512: // MD2 family
			case 513:
			case 514:
			case 528: // MD5 family
			case 529:
			case 530:
				return 16; // 16 bytes (128 bits) per digest

			case 544: // SHA-1 family
			case 545:
			case 546:
				return 20; // 20 bytes (160 bits) per digest

			default:
				throw new Pkcs11Exception(112);
		}

	}

	public void digestUpdate(byte[] in, int ofs, int len) throws Pkcs11Exception
	{
		// Unlike the encrypt and decrypt updates, this returns a status, not a length, so any
		// nonzero value is an error code.
		int result = myPkcs11.digestUpdate(myHandle, in, ofs, len);
		if (0 != result)
			throw new Pkcs11Exception(result, "digestUpdate");
	}

	public byte[] encrypt(byte[] in, int ofs, int len) throws Pkcs11Exception
	{
		int outLen = 0;

		if (null == myMech)
			throw new Pkcs11Exception(112);

		// Picks the output buffer size from the mechanism set by encryptInit; a null myMech throws
		// CKR_MECHANISM_INVALID before any token call.
		switch (myMech.mechanism())
		{
			case 1: // RSA mechanisms: ask the token
			case 2: // for the output size
			case 3:
			case 4:
			case 5:
			case 6:
			{
				outLen = myPkcs11.encrypt(myHandle, in, ofs, len, null, 0, 0);
				break;
			}
			case 261: // CBC_PAD mechanisms: handle the rounding for the
			case 293: // user, make output size
			case 310: // a multiple of 64 bits
			case 325:
			case 773:
			case 789:
			case 805:
			case 821:
			case 837:
			{
				// Rounds up past the next multiple of 8, leaving room for a full pad block: 13
				// bytes gives (13+8)&~7 = 16, and 16 bytes gives (16+8)&~7 = 24.
				outLen = (in.length + 8) & ~7; // 64 boundry
				break;
			}
			default:
			{
				outLen = in.length;
			}
		}
		byte[] out = null;
		// Only a positive size leads to the real call; a negative size-query result falls through
		// to the error check below.
		if (outLen > 0)
		{
			out = new byte[outLen];
			outLen = myPkcs11.encrypt(myHandle, in, ofs, len, out, 0, out.length);
		}
		if (outLen < 0)
			throw new Pkcs11Exception(error(), "encrypt");

		if (outLen == out.length) // size was right
			return out;

		// too big, must cut off extra bytes

		byte[] out2 = new byte[outLen];

		for (int i = 0; i < outLen; ++i)
			out2[i] = out[i];

		return out2;
	}

	/**
	 * Single-part encryption into the caller's buffer; returns the number of
	 * bytes written.
	 */

	public int encrypt(byte[] in, int inOfs, int inLen, byte[] out, int outOfs, int outLen) throws Pkcs11Exception
	{
		int outLen2 = myPkcs11.encrypt(myHandle, in, inOfs, inLen, out, outOfs, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "encrypt");
		return outLen2;
	}

	public int encryptFinal(byte[] out, int outOfs, int outLen) throws Pkcs11Exception
	{
		// Returns the count of bytes produced when a multi-part encryption is completed after
		// encryptUpdate calls.
		int outLen2 = myPkcs11.encryptFinal(myHandle, out, outOfs, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "encryptFinal");

		return outLen2;
	}

	/**
	 * Initialize an session for ENCRYPT(D) state
	 *
	 * @param mech
	 * @param key
	 */

	public void encryptInit(Mechanism mech, ObjectHandle key) throws Pkcs11Exception
	{
		byte[] parmBytes = mech.bytes();
		int result = myPkcs11.encryptInit(myHandle, mech.mechanism(), parmBytes, (null == parmBytes ? 0 : parmBytes.length), key
				.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "encryptInit");
		// Kept so a later encrypt(byte[], int, int) can size its output from this mechanism.
		myMech = mech;
	}

	public int encryptUpdate(byte[] in, int inOfs, int inLen, byte[] out, int outOfs, int outLen) throws Pkcs11Exception
	{
		int outLen2 = myPkcs11.encryptUpdate(myHandle, in, inOfs, inLen, out, outOfs, outLen);
		if (outLen2 < 0)
			throw new Pkcs11Exception(error(), "encryptUpdate");

		return outLen2;
	}

	protected int error()
	{
		// Reads the module's last error code, which the length-returning methods use because their
		// negative result carries no code.
		return myPkcs11.error();
	}

	public void finalize()
	{
		// Closes a session still open when the object is collected, ignoring the returned status.
		if (0 != myHandle)
		{
			myPkcs11.closeSession(myHandle);
			myHandle = 0;
		}
	}

	/**
	 * This method works like the C_APIs, but does its own looping to return an
	 * array, doubling the buffer size on each pass.
	 *
	 * @return an array of ObjectHandles.
	 */

	public ObjectHandle[] findObjects() throws Pkcs11Exception
	{
		int[] out2 = null;
		int[][] out = null;
		int i, j;
		int outLen = 0;
		// Each pass asks for up to bufLen handles, and bufLen doubles after each full batch: 100,
		// 200, 400 and so on, for at most 20 calls.
		int maxCount = 20; // max of 20 'C' calls
		int count = 0;
		int bufLen = 100; // initial buffer size
		for (i = 0; i < maxCount; ++i)
		{
			out2 = new int[bufLen];
			int result = myPkcs11.findObjects(myHandle, out2, out2.length);
			if (result < 0)
				throw new Pkcs11Exception(error(), "findObjects");
			if (0 == result)
				break;
			outLen += result;
			// A short batch means the search is exhausted; it stays in out2 and is copied by the
			// tail loop below instead of being stored in out.
			if (result < out2.length)
				break;
			if (null == out)
				out = new int[maxCount][];
			// Only full batches are kept here, so every stored array is filled to its length.
			out[count++] = out2;
			bufLen *= 2;
		}
		// Ends the search on the token, so a new findObjectsInit is required before the next
		// findObjects.
		findObjectsFinal();
		// For example, batches of 100 and then 37 give outLen 137: the first 100 come from out[0]
		// and the last 37 from out2.
		ObjectHandle[] ret = new ObjectHandle[outLen];
		int nx = 0;
		for (i = 0; i < count; ++i)
			for (j = 0; j < out[i].length; ++j)
				ret[nx++] = new ObjectHandle(this, out[i][j]);
		j = 0;
		for (; nx < outLen; ++nx) // the rest comes from the last, partly filled batch
			ret[nx] = new ObjectHandle(this, out2[j++]);
		return ret;
	}

	private void findObjectsFinal() throws Pkcs11Exception
	{
		int result = myPkcs11.findObjectsFinal(myHandle);
		if (0 != result)
			throw new Pkcs11Exception(result, "findObjectsFinal");
	}

	public void findObjectsInit(Attribute[] spec) throws Pkcs11Exception
	{
		// Starts a token search with the given template; a null template is passed as size 0 with
		// null arrays, and findObjects then collects the results.
		int size = 0;
		byte[][] values = null;
		int[] types = null;

		if (null != spec)
		{
			size = spec.length;
			values = new byte[size][];
			types = Pkcs11.convertAttributes(spec, values);
		}
		int result = myPkcs11.findObjectsInit(myHandle, types, values, size);
		if (0 != result)
			throw new Pkcs11Exception(result, "findObjectsInit");
	}

	public ObjectHandle generateKey(int mech, Attribute[] spec) throws Pkcs11Exception
	{
		int size = 0;
		byte[][] specValue = null;
		int[] specType = null;
		if (null != spec)
		{
			size = spec.length;
			specValue = new byte[size][];
			specType = Pkcs11.convertAttributes(spec, specValue);
		}
		// The return value is the new key's handle, so 0 is treated as failure.
		int result = myPkcs11.generateKey(myHandle, mech, specType, specValue, size);
		if (0 == result)
			throw new Pkcs11Exception(error(), "generateKey");
		return new ObjectHandle(this, result);
	}

	public ObjectHandle[] generateKeyPair(int mech, Attribute[] spec1, Attribute[] spec2) throws Pkcs11Exception
	{
		int size1 = 0;
		byte[][] specValue1 = null;
		int[] specType1 = null;
		if (null != spec1)
		{
			size1 = spec1.length;
			specValue1 = new byte[size1][];
			specType1 = Pkcs11.convertAttributes(spec1, specValue1);
		}
		int size2 = 0;
		byte[][] specValue2 = null;
		int[] specType2 = null;
		if (null != spec2)
		{
			size2 = spec2.length;
			specValue2 = new byte[size2][];
			specType2 = Pkcs11.convertAttributes(spec2, specValue2);
		}
		// The module writes the two new key handles here, returned in the same order.
		int[] rvKeys = new int[2];
		int result = myPkcs11.generateKeyPair(myHandle, mech, specType1, specValue1, size1, specType2, specValue2, size2, rvKeys);
		if (0 != result)
			throw new Pkcs11Exception(result, "generateKeyPair");
		return new ObjectHandle[]
		{ new ObjectHandle(this, rvKeys[0]), new ObjectHandle(this, rvKeys[1]) };
	}

	public byte[] generateRandom(int len) throws Pkcs11Exception
	{
		// A negative len fails at array creation before the token is called.
		byte[] ret = new byte[len];
		int result = myPkcs11.generateRandom(myHandle, ret, 0, len);
		if (0 != result)
			throw new Pkcs11Exception(result, "generateRandom");
		return ret;
	}

	public Mechanism getMechanism()
	{
		return myMech;
	}

	public int getSlotId()
	{
		return mySlotId;
	}

	public int handle()
	{
		return myHandle;
	}

	public boolean hasPinPad()
	{
		// The lookup runs once; a Pkcs11Exception from it is swallowed and the cached TokenInfo is
		// used as is, so later changes to the token are not seen.
		if (null == myTokenInfo)
		{
			myTokenInfo = new TokenInfo(pkcs11());
			try
			{
				myTokenInfo.get(mySlotId);
			}
			catch (Pkcs11Exception xx)
			{
			}
		}
		// 0x100 = CKF_PROTECTED_AUTHENTICATION_PATH
		return (0 != (myTokenInfo.flags() & 0x100));
	}

	public boolean isOpen()
	{
		return 0 != myHandle;
	}

	/** userType true logs in as CKU_SO (0), false as CKU_USER (1). */

	public void login(String user, boolean userType, boolean validatePinPad) throws Pkcs11Exception
	{
		int ut = userType ? 0 : 1;
		int result;
		/* A token with a PIN pad reads the PIN itself. */
		if ((false == validatePinPad) && hasPinPad())
		{
			// An empty PIN with length 0 is sent so the token's PIN pad collects it.
			result = myPkcs11.login(myHandle, ut, "".getBytes(), 0);
		}
		else
		{
			try
			{
				// ISO-8859-1 maps each character to one byte; String.getBytes replaces characters
				// outside that set with a substitute byte.
				byte[] utf8 = user.getBytes("ISO-8859-1");
				result = myPkcs11.login(myHandle, ut, utf8, utf8.length);
			}
			catch (UnsupportedEncodingException ex)
			{
				ex.printStackTrace();
				throw new RuntimeException("ISO-8859-1 NOT SUPPORTED.", ex);
			}
		}
		if (0 != result)
			throw new Pkcs11Exception(result, "login");
	}

	public void loginSO(String user) throws Pkcs11Exception
	{
		int result;
		/* A token with a PIN pad reads the PIN itself. */
		if (hasPinPad())
		{
			// Same PIN-pad handling as login, always as the security officer (user type 0) and
			// with no validatePinPad option.
			result = myPkcs11.login(myHandle, 0, "".getBytes(), 0);
		}
		else
		{
			try
			{
				byte[] utf8 = user.getBytes("ISO-8859-1");
				result = myPkcs11.login(myHandle, 0, utf8, utf8.length);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				throw new RuntimeException("ISO-8859-1 NOT SUPPORTED", e);
			}
		}
		if (0 != result)
			throw new Pkcs11Exception(result, "login");
	}

	public void loginUser(String user) throws Pkcs11Exception
	{
		int result;
		/* A token with a PIN pad reads the PIN itself. */
		if (hasPinPad())
		{
			// As loginSO but with user type 1, the normal user.
			result = myPkcs11.login(myHandle, 1, "".getBytes(), 0);
		}
		else
		{
			try
			{
				byte[] utf8 = user.getBytes("ISO-8859-1");
				result = myPkcs11.login(myHandle, 1, utf8, utf8.length);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				throw new RuntimeException("ISO-8859-1 not supported", e);
			}
		}
		if (0 != result)
			throw new Pkcs11Exception(result, "login");
	}

	public void logout() throws Pkcs11Exception
	{
		// Ends the login state for the session without closing it.
		int result = myPkcs11.logout(myHandle);
		if (0 != result)
			throw new Pkcs11Exception(result, "logout");
	}

	public void open() throws Pkcs11Exception
	{
		// 4 = CKF_SERIAL_SESSION
		myHandle = myPkcs11.openSession(mySlotId, 4);

		// openSession returns the new handle, so 0 means failure and the code is read from
		// error().
		if (0 == myHandle)
			throw new Pkcs11Exception(error(), "openSession");
	}

	public void openRw() throws Pkcs11Exception
	{
		// 6 = CKF_RW_SESSION | CKF_SERIAL_SESSION
		myHandle = myPkcs11.openSession(mySlotId, 6);

		// Same failure rule as open(); the read-write flag is needed for calls that create or
		// change token objects.
		if (0 == myHandle)
			throw new Pkcs11Exception(error(), "openSession");
	}

	public Pkcs11 pkcs11()
	{
		return myPkcs11;
	}

	public void seedRandom(byte[] in) throws Pkcs11Exception
	{
		// Mixes the given bytes into the token's random generator; any nonzero status is an error.
		int result = myPkcs11.seedRandom(myHandle, in, in.length);
		if (0 != result)
			throw new Pkcs11Exception(result, "seedRandom");
	}

	/**
	 * Queries the output size with a null buffer first, then signs into a
	 * buffer of that size.
	 */

	public byte[] sign(byte[] in, int ofs, int len) throws Pkcs11Exception
	{
		// With a null buffer the module returns the required length rather than signing, so the
		// second call does the work.
		int outLen = myPkcs11.sign(myHandle, in, ofs, len, null, 0, 0);
		byte[] out = null;
		if (outLen > 0)
		{
			out = new byte[outLen];
			outLen = myPkcs11.sign(myHandle, in, ofs, len, out, 0, out.length);
		}
		if (outLen < 0)
			throw new Pkcs11Exception(error(), "sign");
		if (outLen == out.length) // size was right
			return out;

		// too big, must cut off extra bytes

		byte[] out2 = new byte[outLen];

		for (int i = 0; i < outLen; ++i)
			out2[i] = out[i];

		return out2;

	}

	public void signInit(Mechanism mech, ObjectHandle key) throws Pkcs11Exception
	{
		byte[] parmBytes = mech.bytes();
		int result = myPkcs11.signInit(myHandle, mech.mechanism(), parmBytes
				, (null == parmBytes ? 0 : parmBytes.length), key.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "signInit");
		// Set only after the token accepts the Init call.
		myMech = mech;
	}

	public byte[] signRecover(byte[] in, int ofs, int len) throws Pkcs11Exception
	{
		byte[] out = null;

		// Same two-call pattern as sign: the first call reports the length and the second fills
		// the buffer.
		int outLen = myPkcs11.signRecover(myHandle, in, ofs, len, null, 0, 0);
		if (outLen > 0)
		{
			out = new byte[outLen];
			outLen = myPkcs11.signRecover(myHandle, in, ofs, len, out, 0, out.length);
		}
		if (outLen < 0)
			throw new Pkcs11Exception(error(), "signRecover");

		if (outLen == out.length) // size was right
			return out;

		// too big, must cut off extra bytes

		byte[] out2 = new byte[outLen];

		for (int i = 0; i < outLen; ++i)
			out2[i] = out[i];

		return out2;

	}

	public void signRecoverInit(Mechanism mech, ObjectHandle key)
			throws Pkcs11Exception
	{
		byte[] parmByte = mech.bytes();
		int result = myPkcs11.signRecoverInit(myHandle, mech.mechanism(),
				parmByte, (null == parmByte ? 0 : parmByte.length), key
						.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "signRecoverInit");
		// Set only after the token accepts the Init call.
		myMech = mech;
	}

	public String toString()
	{
		// Produces the handle and slot followed by the module's own text, for example "5, slot: 1
		// " and then that text.
		return myHandle + ", slot: " + mySlotId + " " + myPkcs11.toString();
	}

	public ObjectHandle unwrapKey(Mechanism mech, ObjectHandle unwrappingKey,
			byte[] wrapped, Attribute[] spec) throws Pkcs11Exception
	{
		int size = 0;
		byte[][] specValue = null;
		int[] specType = null;
		if (null != spec)
		{
			size = spec.length;
			specValue = new byte[size][];
			specType = Pkcs11.convertAttributes(spec, specValue);
		}
		byte[] parmBytes = mech.bytes();
		// The whole wrapped array is passed from offset 0; the result is the new key's handle,
		// with 0 meaning failure.
		int result = myPkcs11.unwrapKey(myHandle, mech.mechanism(), parmBytes, (null == parmBytes ? 0
				: parmBytes.length), unwrappingKey.handle(), wrapped, 0, wrapped.length, specType, specValue, size);
		if (0 == result)
			throw new Pkcs11Exception(error(), "unwrapKey");
		return new ObjectHandle(this, result);
	}

	public boolean verify(byte[] data, int ofs, int len, byte[] signature, int sofs, int slen) throws Pkcs11Exception
	{
		// Returns true for a valid signature, false for CKR_SIGNATURE_INVALID, and throws for any
		// other code.
		int result = myPkcs11.verify(myHandle, data, ofs, len, signature, sofs, slen);
		if (0 == result)
			return true;
		// 192 = CKR_SIGNATURE_INVALID
		if (192 == result)
			return false;
		throw new Pkcs11Exception(result, "verify");
	}

	public void verifyInit(Mechanism mech, ObjectHandle key) throws Pkcs11Exception
	{
		byte[] parmBytes = mech.bytes();
		// Does not set myMech, so getMechanism still reports the mechanism from the last encrypt,
		// decrypt, sign or digest Init.
		int result = myPkcs11.verifyInit(myHandle, mech.mechanism(), parmBytes, (null == parmBytes ? 0 : parmBytes.length)
				, key.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "verifyInit");
	}

	public byte[] verifyRecover(byte[] signature, int ofs, int len) throws Pkcs11Exception
	{
		// The recovered data is assumed to fit in a buffer as long as the whole signature array,
		// and is trimmed to the returned size when shorter.
		byte[] data = new byte[signature.length];
		int size = myPkcs11.verifyRecover(myHandle, signature, ofs, len, data, 0, data.length);
		if (size < 0)
		{
			// A negative size carries no code, so error() is read; an invalid signature returns
			// null rather than throwing.
			int result = error();
			// 192 = CKR_SIGNATURE_INVALID
			if (192 == result)
				return null;
			throw new Pkcs11Exception(result, "verifyRecover");
		}
		else if (size == data.length) // size was right
			return data;

		// too big, must cut off extra bytes

		byte[] data2 = new byte[size];
		for (int i = 0; i < size; ++i)
			data2[i] = data[i];
		return data2;
	}

	public void verifyRecoverInit(Mechanism mech, ObjectHandle key) throws Pkcs11Exception
	{
		byte[] parmBytes = mech.bytes();
		int result = myPkcs11.verifyRecoverInit(myHandle, mech.mechanism(), parmBytes
				, (null == parmBytes ? 0 : parmBytes.length), key.handle());
		if (0 != result)
			throw new Pkcs11Exception(result, "verifyRecoverInit");
	}

	public byte[] wrapKey(Mechanism mech, ObjectHandle wrappingKey, ObjectHandle key) throws Pkcs11Exception
	{
		byte[] parmBytes = mech.bytes();
		// The first call with a null buffer asks for the wrapped length; the second writes the
		// wrapped key into a buffer of that length.
		int result = myPkcs11.wrapKey(myHandle, mech.mechanism(), parmBytes
				, (null == parmBytes ? 0 : parmBytes.length), wrappingKey.handle(), key.handle()
				, null, 0, 0);
		byte[] data = null;
		// Only a positive length leads to the second call; a negative result goes straight to the
		// error check.
		if (result > 0)
		{
			data = new byte[result];
			result = myPkcs11.wrapKey(myHandle, mech.mechanism(), parmBytes
					, (null == parmBytes ? 0 : parmBytes.length), wrappingKey.handle(), key.handle()
					, data, 0, data.length);
		}
		if (result < 0)
			throw new Pkcs11Exception(error(), "wrapKey");
		if (result == data.length) // size was right
			return data;

		// too big, must cut off extra bytes

		byte[] data2 = new byte[result];

		for (int i = 0; i < result; ++i)
			data2[i] = data[i];

		return data2;
	}

}
