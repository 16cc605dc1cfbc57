/*
 * Holds the signature of WAP signed content as a one-byte algorithm identifier. For RSA and ECDSA
 * the identifier is followed by signature bytes, handled through WtlsUtil's readUInt16Array and
 * writeUInt16Array. The null algorithm (0) carries no bytes. decode and encode both throw an
 * IOException for any other identifier, and SignedContent accepts only the RSA form when
 * converting to PKCS#7.
 */
package com.ixnemex.security.wapsignedcontent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Signature implements WtlsElement {

    public static final int NULL = 0;
    public static final int RSA_SHA_PKCS1 = 1;
    public static final int ECDSA_SHA_P1363 = 2;

    private int myAlgorithm;
    /**
     * Set only by decode. setAlgorithm does not update it, so toString shows null after the setter
     * is used alone.
     */
    private String myAlgorithmName;

    /**
     * Left untouched when the null algorithm is decoded, so it keeps whatever it held before.
     */
    private byte[] mySignature;
    
    
    public void decode(InputStream is) throws IOException {
        myAlgorithm = WtlsUtil.readUInt8(is);
        switch(myAlgorithm) {
            case NULL:
                myAlgorithmName = "null"; 
                break;
            case RSA_SHA_PKCS1:
                myAlgorithmName = "rsa_sha_pkcs1";
                mySignature = WtlsUtil.readUInt16Array(is);
                break;
            case ECDSA_SHA_P1363:
                myAlgorithmName = "ecdsa_sha_p1363";
                mySignature = WtlsUtil.readUInt16Array(is);
				break;
            default:
                throw new IOException
					("The value " + myAlgorithm + 
					 " is not a legal algorithm identifier.");				
        }        
    }

    /**
     * Uses the same identifiers as decode, so any value one accepts the other accepts too.
     */
    public void encode(OutputStream os) throws IOException {
        switch(myAlgorithm) {
            case NULL:
                // Writes the identifier alone; no bytes held in mySignature are written for this
                // algorithm.
                WtlsUtil.writeUInt8(os, 0);
                break;
            case RSA_SHA_PKCS1:
                WtlsUtil.writeUInt8(os, RSA_SHA_PKCS1);
                WtlsUtil.writeUInt16Array(os, mySignature);
                break;
            case ECDSA_SHA_P1363:
                WtlsUtil.writeUInt8(os, ECDSA_SHA_P1363);
                WtlsUtil.writeUInt16Array(os, mySignature);
                break;
            default:
                throw new IOException
					("The value " + myAlgorithm + 
					 " is not a legal algorithm identifier.");				
        }
    }

    /* 
     * Property Methods
     */

    public int getAlgorithm() {
        return myAlgorithm;
    }

    public byte[] getSignature() {
        return mySignature;
    }
    
    public void setAlgorithm(int i) {
        myAlgorithm = i;
    }

    public void setSignature(byte[] bytes) {
        mySignature = bytes;
    }

    public String toString() {
        return toString("");
    }

    public String toString(String indent) {
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "Signature {\n");
        sb.append(indent + " algorithm = " + myAlgorithmName +
            " (" + myAlgorithm + ")\n");
        sb.append(indent + " signature length = " + mySignature.length +
            "\n");
        sb.append(indent + " signature = " +
            WtlsUtil.toString(mySignature) + "\n");
        sb.append(indent + "}");

        return sb.toString();
    }

}
