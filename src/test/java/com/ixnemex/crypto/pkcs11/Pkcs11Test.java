/*
 * Checks that the PKCS#11 binding passes the module's return codes to callers as Pkcs11Exception:
 * an unloadable module, a slot without the new token, a wrong PIN, a second login, and attribute
 * reads on a sensitive DES3 key. The steps share one session and must run in this order, since the
 * login and key checks need the session opened before them.
 */
package com.ixnemex.crypto.pkcs11;

import com.ixnemex.SoftHsm;

import junit.framework.TestCase;

/** The binding hands the module's return codes to its callers, which act on them. */
public class Pkcs11Test extends TestCase
{
	public void testReturnCodes()
	throws Exception
	{
		// The token is made before the Pkcs11 below: SoftHsm.token ends the module's present
		// initialisation, so the next one lists the new token.
		int slot = (int) SoftHsm.token("codes");
		try {
			new Pkcs11("/nonexistent/module.so");
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals(Pkcs11.theGeneralError, e.getCode());
		}
		Pkcs11 pkcs11 = new Pkcs11(SoftHsm.theLibrary);
		try {
			// The slot number after the new token is expected to be invalid.
			new Session(pkcs11, slot + 1).open();
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals(Pkcs11.theSlotIdInvalid, e.getCode());
		}

		Session session = new Session(pkcs11, slot);
		session.openRw();
		try {
			session.loginUser("9999");
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals("160 (0xA0) CKR_PIN_INCORRECT, login", e.getMessage());
		}
		session.loginUser(SoftHsm.thePin);
		try {
			// The first login succeeded, so the same login again gives the already-logged-in code.
			session.loginUser(SoftHsm.thePin);
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals(Pkcs11.theUserAlreadyLoggedIn, e.getCode());
		}

		// a sensitive DES3 session key: its value stays in, a modulus it has not
		ObjectHandle key = session.generateKey(Mechanism.theDes3KeyGen, new Attribute[] {
			new AttributeBoolean(1 /* CKA_TOKEN */, false), new AttributeBoolean(259 /* CKA_SENSITIVE */, true)});
		AttributeInteger type = new AttributeInteger(256 /* CKA_KEY_TYPE */);
		key.getAttributeValue(new Attribute[] {type});
		assertEquals(21 /* CKK_DES3 */, type.getInt());
		try {
			key.getAttributeValue(new Attribute[] {new Attribute(17 /* CKA_VALUE */)});
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals(Pkcs11.theAttributeSensitive, e.getCode());
		}
		try {
			// A DES3 key has no modulus, so the module reports the attribute type as invalid, not
			// as sensitive.
			key.getAttributeValue(new Attribute[] {new Attribute(288 /* CKA_MODULUS */)});
			fail();
		}
		catch (Pkcs11Exception e) {
			assertEquals(Pkcs11.theAttributeTypeInvalid, e.getCode());
		}
	}
}
