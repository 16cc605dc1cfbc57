/*
 * Loads, on first demand, a process-wide cache of the token slots and each slot's mechanism list,
 * then answers which slot supports a mechanism. getSession and getSessionInstance both go through
 * findSlot, so they share the cached Pkcs11 object.
 */
package com.ixnemex.crypto.pkcs11;

import java.security.NoSuchAlgorithmException;

public class SlotManager {
    protected static Pkcs11		myPkcs11;
    protected static int[]		mySlots;
    protected static int[][]	myMechs;

    /**
     * Slots are scanned in the order getSlots returned them, and the first whose list holds the
     * mechanism wins. If loading failed, its message is appended to the exception, and the next
     * call retries because myPkcs11 is still null.
     */
    public static int findSlot(int mechanism) throws NoSuchAlgorithmException {
        String addon = null;

        if (null == myPkcs11) {
            try {
                initPkcs11();
            }
            catch (Pkcs11Exception e) {
                addon = ", Pkcs11 " + e.getMessage();
            }
        }

        if (null != mySlots) {
            for (int x = 0;x < mySlots.length;x++) {
                if (null != myMechs[x]) {
                    for (int y = 0;y < myMechs[x].length;y++) {
                        if (mechanism == myMechs[x][y]) {
                            return mySlots[x];
                        }
                    }
                }
            }
        }

        if (null == addon) {
            addon = "";
        }

        throw new NoSuchAlgorithmException("Mech: " + mechanism + addon);
    }

    public static Session getSession(int mech)
            throws Pkcs11Exception, NoSuchAlgorithmException {
        int slot = findSlot(mech);

        Session session = new Session(myPkcs11, slot);

        session.open();

        return session;
    }

    /**
     * Unlike getSession, the returned session is not opened; the caller must open it.
     */
    public static Session getSessionInstance(int mech)
            throws NoSuchAlgorithmException {
        int slot = findSlot(mech);
        Session session = new Session(myPkcs11, slot);

        return session;
    }

    private static synchronized void initPkcs11() throws Pkcs11Exception {
        if (null != myPkcs11) {
            return;
        }

        Pkcs11 p = new Pkcs11();

        mySlots = p.getSlots(false);
        myMechs = new int[mySlots.length][];

        for (int x = 0;x < mySlots.length;x++) {
            try {
                // A slot whose mechanism query fails keeps a null row, which findSlot skips.
                myMechs[x] = p.getMechanisms(mySlots[x]);
            }
            catch (Pkcs11Exception e) {}
        }

        // This is assigned last, so a non-null myPkcs11 means both arrays are already filled.
        myPkcs11 = p;
    }
}
