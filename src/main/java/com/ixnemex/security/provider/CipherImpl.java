package com.ixnemex.security.provider;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * A cipher of the "iD2" provider. Software keys use the JDK's transformation, secret keys
 * renamed to the JDK's algorithm (a "3DES" key is a DESede key; a two-key one K1K2 of 16 bytes
 * becomes the three-key K1K2K1); a PrivateKeyImpl collects the
 * data and, at the end, decrypts it on its token or, to encrypt, signs it there.
 */
public class CipherImpl extends CipherSpi
{
	protected Cipher myJdk;
	protected String myKeyAlgorithm;
	protected PrivateKeyImpl myTokenKey;
	protected int myMode;
	protected ByteArrayOutputStream myData;

	/**
	 * @param jdkName The JDK's transformation, such as DESede/CBC/PKCS5Padding.
	 * @param jdkProvider The JDK provider that serves it.
	 */
	public CipherImpl(String jdkName, String jdkProvider)
		throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
	{
		myJdk = Cipher.getInstance(jdkName, jdkProvider);
		// The key algorithm is the part before the first '/'. For DESede/CBC/PKCS5Padding it is
		// DESede. A name without '/' makes substring throw.
		myKeyAlgorithm = jdkName.substring(0, jdkName.indexOf('/'));
	}

	protected byte[] engineDoFinal(byte[] input, int off, int len)
		throws IllegalBlockSizeException, BadPaddingException
	{
		if (null == myTokenKey)
			return myJdk.doFinal(input, off, len);
		// A token key buffers all input and works on it in one call at the end.
		myData.write(input, off, len);
		byte[] data = myData.toByteArray();
		// Reset before the token call, so the buffer starts empty for the next operation even if
		// the token throws.
		myData.reset();
		try
		{
			// Every mode other than DECRYPT_MODE signs. ENCRYPT_MODE therefore applies the private
			// key to a type 1 PKCS#1 block.
			return Cipher.DECRYPT_MODE == myMode ? myTokenKey.decrypt(data) : myTokenKey.sign(data);
		}
		catch (Pkcs11Exception e)
		{
			// Token failures surface as BadPaddingException, one of the checked exceptions doFinal
			// may throw.
			throw new BadPaddingException(e.getMessage());
		}
	}

	protected int engineDoFinal(byte[] input, int off, int len, byte[] output, int outOff)
		throws ShortBufferException, IllegalBlockSizeException, BadPaddingException
	{
		if (null == myTokenKey)
			return myJdk.doFinal(input, off, len, output, outOff);
		byte[] result = engineDoFinal(input, off, len);
		// The length is checked only after the token call, so a short buffer still uses up the
		// buffered data.
		if (output.length - outOff < result.length)
			throw new ShortBufferException();
		System.arraycopy(result, 0, output, outOff, result.length);
		return result.length;
	}

	protected int engineGetBlockSize()
	{
		return myJdk.getBlockSize();
	}

	protected byte[] engineGetIV()
	{
		return myJdk.getIV();
	}

	protected int engineGetOutputSize(int len)
	{
		if (null == myTokenKey)
			return myJdk.getOutputSize(len);
		// Without the modulus, the estimate is the buffered length plus the new input length.
		int size = myData.size() + len;
		// signing on the token gives one block of the key's modulus length
		Attribute[] modulus = { new Attribute(288 /* CKA_MODULUS */) };
		try
		{
			myTokenKey.myHandle.getAttributeValue(modulus);
			// A 2048-bit key has a 256-byte modulus, so the estimate is at least 256. If the
			// attribute cannot be read, the input-based size stands.
			size = Math.max(size, modulus[0].getValue().length);
		}
		catch (Pkcs11Exception e)
		{
		}
		return size;
	}

	protected AlgorithmParameters engineGetParameters()
	{
		return myJdk.getParameters();
	}

	protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException
	{
		// A token key bypasses the JDK cipher and ignores random. Any other key reaches the JDK
		// cipher after jdkKey.
		if (!initToken(mode, key))
			myJdk.init(mode, jdkKey(key), random);
	}

	protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
		throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		// As above; params are not used for a token key.
		if (!initToken(mode, key))
			myJdk.init(mode, jdkKey(key), params, random);
	}

	protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
		throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		if (!initToken(mode, key))
			myJdk.init(mode, jdkKey(key), params, random);
	}

	protected void engineSetMode(String mode) throws NoSuchAlgorithmException
	{
		// Mode and padding are fixed by the registered transformation, so any change is refused.
		throw new NoSuchAlgorithmException(mode);
	}

	protected void engineSetPadding(String padding) throws NoSuchPaddingException
	{
		throw new NoSuchPaddingException(padding);
	}

	protected byte[] engineUpdate(byte[] input, int off, int len)
	{
		if (null == myTokenKey)
			return myJdk.update(input, off, len);
		myData.write(input, off, len);
		// Nothing is output until doFinal for a token key.
		return new byte[0];
	}

	protected int engineUpdate(byte[] input, int off, int len, byte[] output, int outOff)
		throws ShortBufferException
	{
		if (null == myTokenKey)
			return myJdk.update(input, off, len, output, outOff);
		myData.write(input, off, len);
		return 0;
	}

	/**
	 * Takes a key on a token for the work on the token; returns false for any other key.
	 */
	protected boolean initToken(int mode, Key key)
	{
		// Cleared first, so that initializing again with a software key drops an earlier token
		// key.
		myTokenKey = null;
		if (!(key instanceof PrivateKeyImpl))
			return false;
		myTokenKey = (PrivateKeyImpl) key;
		myMode = mode;
		myData = new ByteArrayOutputStream();
		return true;
	}

	protected Key jdkKey(Key key)
	{
		// Public and private keys pass through unchanged. Only secret keys are rebuilt under the
		// JDK algorithm name.
		if (!(key instanceof SecretKey))
			return key;
		byte[] bytes = key.getEncoded();
		if ("DESede".equals(myKeyAlgorithm) && 16 == bytes.length)
		{
			// A 16-byte K1K2 is extended to 24 bytes. Bytes 0..7 are then copied to 16..23, giving
			// K1K2K1.
			bytes = Arrays.copyOf(bytes, 24);
			System.arraycopy(bytes, 0, bytes, 16, 8);
		}
		return new SecretKeySpec(bytes, myKeyAlgorithm);
	}
}
