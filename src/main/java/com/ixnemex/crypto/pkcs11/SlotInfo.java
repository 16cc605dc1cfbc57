/*
 * Queries one slot's description, manufacturer id, hardware and firmware versions and flags from a
 * Pkcs11 object. It decodes a fixed-layout byte buffer plus an int array and holds the results
 * until the next get.
 */
package com.ixnemex.crypto.pkcs11;

public class SlotInfo {
    public static final int theTokenPresent		= 0x01;
    public static final int theRemovableDevice	= 0x02;
    public static final int theHwSlot 		= 0x04;

    private Pkcs11 myPkcs11;

    protected String mySlotDescription;
    protected String myManufacturerId;
    protected int myFlags;
    protected int myHardwareVersion;
    protected int myFirmwareVersion;

    public SlotInfo(Pkcs11 p){myPkcs11 = p;}

    public int firmwareVersion(){return myFirmwareVersion;}
    public int flags(){return myFlags;}

    public void get(int slotId) throws Pkcs11Exception {
        // 100 bytes is exactly the layout read below: 64 for the description, 32 for the
        // manufacturer, then two bytes each for the hardware and firmware versions.
        byte[] data =  new byte[100];
        int[] info = new int[1];

        // A nonzero return throws before any field changes.
        int ret = myPkcs11.getSlotInfo(slotId,data,data.length,info,info.length);

        if (0 != ret) {
            throw new Pkcs11Exception(ret,"getSlotInfo");
        }

        int offset = 0;

        mySlotDescription = Info.stringInfo(data,offset,64);
        offset += 64;

        myManufacturerId = Info.stringInfo(data,offset,32);
        offset += 32;

        // The major and minor bytes combine as major*100 + minor, so bytes 2 and 1 give 201, which
        // toString divides back and prints as 2.01.
        myHardwareVersion = (100 * data[offset]) + data[offset+1];
        offset += 2;

        myFirmwareVersion = (100 * data[offset]) + data[offset+1];

        myFlags = info[0];
    }

    public int hardwareVersion(){return myHardwareVersion;}
    public String manufacturerId(){return myManufacturerId;}
    public String slotDescription(){return mySlotDescription;}

    public String toString() {
        return "SlotDescription: " + mySlotDescription +
            "\nManufacturerID: " + myManufacturerId + 
            "\nFlags: " + myFlags +
            "\nHardwareVersion: " + (((float) myHardwareVersion / 100.0)) + 
            "\nFirmwareVersion: " + (((float) myFirmwareVersion / 100.0)) + 
            "\n";
    }
}
