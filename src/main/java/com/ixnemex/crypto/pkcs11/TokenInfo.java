/*
 * Reads one token's label, manufacturer, model, serial number, versions, flags, session counts,
 * PIN length limits and optional clock time from a Pkcs11 object. get decodes a fixed-layout byte
 * buffer and an int array into the fields, which the accessors and toString then report. Nothing
 * is filled until get succeeds.
 */
package com.ixnemex.crypto.pkcs11;

public class TokenInfo {
    /**
     * These are bit masks for the value flags() returns; get tests theClockOnToken to decide
     * whether a UTC time is present.
     */
    public static final int theRandGen 		= 0x00000001;
    public static final int theWriteProtected 	= 0x00000002;
    public static final int theLoginRequired 	= 0x00000004;
    public static final int theUserPinInitialized 	= 0x00000008;
    public static final int theRestoreKeyNotNeeded 	= 0x00000020;
    public static final int theClockOnToken 	= 0x00000040;
    public static final int theProtectedAuthenticationPath 	= 0x00000100;
    public static final int theDualCryptoOperations = 0x00000200;
    public static final int theTokenInitialized = 0x00000400;
    public static final int theSecondaryAuthentication = 0x00000800;
    public static final int theUserPinCountLow 	= 0x00010000;
    public static final int theUserPinFinalTry 	= 0x00020000;

    public static final int theUserPinLocked 	= 0x00040000;
    public static final int theUserPinToBeChanged	= 0x00080000;
    public static final int theSoPinCountLow 	= 0x00100000;
    public static final int theSoPinFinalTry 	= 0x00200000;
    public static final int theSoPinLocked	= 0x00400000;
    public static final int theSoPinToBeChanged	= 0x00800000;

    private Pkcs11 myPkcs11;

    protected String myLabel;
    protected String myManufacturerId;
    protected String myModel;
    protected String mySerialNumber;
    protected int myFlags;
    protected int mySessionCount;
    protected int myRwSessionCount;
    protected int myMaxPinLength;
    protected int myMinPinLength;
    protected int myHardwareVersion;
    protected int myFirmwareVersion;
    protected String myUtcTime;

    public TokenInfo(Pkcs11 p){
        myPkcs11 = p;
    }

    public int firmwareVersion(){
        return myFirmwareVersion;
    }
    public int flags(){
        return myFlags;
    }

    public void get(int slotId) throws Pkcs11Exception {
        // 116 bytes matches the layout read below: label 32, manufacturer 32, model 16 and serial
        // number 16, then two two-byte version pairs and a 16-byte UTC time.
        byte[] data =  new byte[116];
        int[] info = new int[7];

        int ret = myPkcs11.getTokenInfo(slotId,data,data.length,info,info.length);

        if (0 != ret) {
            throw new Pkcs11Exception(ret,"getTokenInfo");
        }

        // Only indices 0, 2, 4, 5 and 6 of the int array are read here; indices 1 and 3 are not
        // used.
        myFlags 		= info[0];
        mySessionCount = info[2];
        myRwSessionCount = info[4];
        myMaxPinLength = info[5];
        myMinPinLength = info[6];

        int offset = 0;

        myLabel = Info.stringInfo(data,offset,32);
        offset += 32;

        myManufacturerId = Info.stringInfo((data),offset,32);
        offset += 32;

        myModel = Info.stringInfo((data),offset,16);
        offset += 16;

        mySerialNumber = Info.stringInfo((data),offset,16);
        offset += 16;

        // Java evaluates operands left to right, so the first offset++ reads the major byte and
        // the second the minor. Bytes 1 and 5 give 105, which toString shows as 1.05, and offset
        // ends two further along.
        myHardwareVersion = (100 * (data[offset++])) + data[offset++];
        myFirmwareVersion = (100 * (data[offset++])) + data[offset++];

        // The UTC time is read only when the token reports a clock. Otherwise myUtcTime keeps its
        // previous value, which is null on a fresh object.
        if (0 != (theClockOnToken & myFlags)) {
            myUtcTime = Info.stringInfo((data),offset,16);
        }
    }

    public int					hardwareVersion(){
        return 		myHardwareVersion;
    }

    public String				label(){
        return 		myLabel;
    }

    public String				manufacturerId(){
        return 		myManufacturerId;
    }

    public int					maxPinLength(){
        return 		myMaxPinLength;
    }

    public int					minPinLength(){
        return 		myMinPinLength;
    }

    public String				model(){
        return 		myModel;
    }

    public int					rwSessionCount(){
        return 		myRwSessionCount;
    }

    public String				serialNumber(){
        return 		mySerialNumber;
    }

    public int					sessionCount(){
        return 		mySessionCount;
    }

    /**
     * The versions are divided back by 100 for display, and the UTCTime line appears only under
     * the same clock flag test that get uses.
     */
    public String toString() {
        return "Label: " + myLabel + 
            "\nManufacturerID: " + myManufacturerId + 
            "\nModel: " + myModel + 
            "\nSerialNumber: " + mySerialNumber + 
            "\nFlags: " + myFlags + 
            "\nSessionCount: " + mySessionCount + 
            "\nRwSessionCount: " + myRwSessionCount + 
            "\nMaxPinLength: " + myMaxPinLength + 
            "\nMinPinlength: " + myMinPinLength + 
            "\nHardwareVersion: " + (((float) myHardwareVersion / 100.0)) + 
            "\nFirmwareVersion: " + (((float) myFirmwareVersion / 100.0)) + 
            ((0 != (theClockOnToken & myFlags)) 
                ? ("\nUTCTime: " + myUtcTime) 
                : "") + 
            "\n";
    }

    public String				utcTime(){
        return 		myUtcTime;
    }
}
