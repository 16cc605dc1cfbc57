/*
 * Reads a PKCS #11 session's slot id, state, flags and device error through one getSessionInfo
 * call on the session's Pkcs11 object. It keeps them for the accessors and toString, and all four
 * stay zero until a get succeeds.
 */
package com.ixnemex.crypto.pkcs11;

public class SessionInfo {
    public static final int theSO 			= 0;
    public static final int theUser 		= 1;

    public static final int theRoPublicSession  = 0;
    public static final int theRoUserFunctions  = 1;
    public static final int theRwPublicSession  = 2;
    public static final int theRwUserFunctions  = 3;
    public static final int theRwSoFunctions    = 4;

    public static final int theRwSession        	= 0x02;
    public static final int theSerialSession      	= 0x04;

    protected int mySlotId;
    protected int myState;
    protected int myFlags;
    protected int myDeviceError;

    public int deviceError(){return myDeviceError;}
    public int flags(){return myFlags;}

    /**
     * All four fields come from one int array, taken in the order slot id, state, flags, device
     * error. A nonzero return code throws before any field is touched, so the previous values
     * survive a failed call.
     */
    public void get(Session session) throws Pkcs11Exception {
        int[] it = new int[4];

        int ret =
            session.pkcs11().getSessionInfo(session.handle(),null,0,it,it.length);

        if (0 != ret) {
            throw new Pkcs11Exception(ret,"getSessionInfo");
        }

        mySlotId = it[0];
        myState  = it[1];
        myFlags  = it[2];
        myDeviceError = it[3];
    }

    public int slotId(){return mySlotId;}
    public int state(){return myState;}

    public String toString() {
        return "SlotId: " + mySlotId + "\nState: " + myState + "\nFlags: " +
            myFlags + "\nDeviceError: " + myDeviceError + "\n";
    }
}
