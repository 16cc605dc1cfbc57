/*
 * Reads and writes the authenticated attributes that go with WAP signed content. Each attribute is
 * a one-byte type followed by a fixed-size value: 12 bytes for a GMT/UTC time and 8 bytes for a
 * signer nonce. decodeArray and encodeArray wrap a sequence of them in a one-byte total length,
 * while decode and encode handle the body of each entry. SignedContent reads this array after its
 * content info and turns each entry into a PKCS#7 authenticated attribute.
 */
package com.ixnemex.security.wapsignedcontent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/*
 * Class to hold the Authenticated Attributes of SignedContent
 */
public class AuthenticatedAttribute implements WtlsElement {

    public static final int GMT_UTC_TIME = 1;
    public static final int SIGNER_NONCE = 2;

    private int myAttributeType;
    private byte[] myAttributeValue;
    /**
     * Filled only by decode. setAttributeType leaves it unchanged, so an attribute built through
     * the setters returns null here.
     */
    private String myAttributeTypeName;


    /**
     * The type byte fixes how wide the value is. Any type other than 1 or 2 throws before any
     * value bytes are consumed.
     */
    public void decode(InputStream is) throws IOException {
        myAttributeType = WtlsUtil.readUInt8(is);

        switch(myAttributeType) {
            case GMT_UTC_TIME:
                myAttributeTypeName = "gmt_utc_time";
                myAttributeValue = new byte[12];
                is.read(myAttributeValue);
                break;
            case SIGNER_NONCE:
                myAttributeTypeName = "signer_nonce";
                myAttributeValue = new byte[8];
                is.read(myAttributeValue);
                break;
            default:
                throw new IOException("Authenticated attribute not recognized");
        }               
    }

    /*
     * Reads a one-byte length prefix followed by that many bytes of
     * encoded attributes.
     */
    public static AuthenticatedAttribute[] decodeArray(InputStream is)
        throws IOException {

        // The prefix is one unsigned byte, so the whole attribute list spans at most 255 bytes.
        // readFully throws an EOFException if the stream ends early rather than leaving a short
        // buffer.
        byte[] bytes = new byte[WtlsUtil.readUInt8(is)];
        new DataInputStream(is).readFully(bytes);
        InputStream localInputStream = new ByteArrayInputStream(bytes);

        Vector v = new Vector();
        // Decoding runs over the in-memory copy, so it stops exactly at the prefix boundary. For
        // example, a prefix of 22 holds a time (1 + 12 bytes) followed by a nonce (1 + 8 bytes),
        // and a prefix of 0 yields an empty array.
        while (localInputStream.available() > 0) {
            AuthenticatedAttribute e = new AuthenticatedAttribute();
            e.decode(localInputStream);
            v.addElement(e);
        }
        return
            ((AuthenticatedAttribute[]) v.toArray(new AuthenticatedAttribute[0]));
    }

    public void encode(OutputStream os) throws IOException {
        switch(myAttributeType) {
            case GMT_UTC_TIME:
                WtlsUtil.writeUInt8(os, GMT_UTC_TIME);
                os.write(myAttributeValue);
                break;
            case SIGNER_NONCE:
                WtlsUtil.writeUInt8(os, SIGNER_NONCE);
                os.write(myAttributeValue);
                break;
            default:
                break;
            
        }
    }

    /*
     * Writes a one-byte length prefix followed by the encoded attributes.
     */
    public static void encodeArray(OutputStream os,
    AuthenticatedAttribute[] elements) throws IOException {

        // The attributes go into a buffer first because their total size must be known before
        // writing the one-byte length that decodeArray reads back.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for ( int i = 0; i < elements.length; i++ ) {
            elements[i].encode(bos);
        }

        WtlsUtil.writeUInt8(os, bos.size());
        os.write(bos.toByteArray());
    }

    /* 
     * Property Methods
     */
    public int getAttributeType() {
        return myAttributeType;
    }

    public String getAttributeTypeName() {
        return myAttributeTypeName;
    }

    public byte[] getAttributeValue() {
        return myAttributeValue;
    }

    public void setAttributeType(int i) {
        myAttributeType = i;
    }

    /**
     * No check ties the value length to the type; encode writes the value exactly as given.
     */
    public void setAttributeValue(byte[] bytes) {
        myAttributeValue = bytes;
    }
    
    public String toString() {
        return toString("");
    }

    public String toString(String indent) {
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "AuthenticatedAttribute {\n");
        sb.append(indent + " attribute_type = " +
            " (" + myAttributeType + ")\n");
        sb.append(indent + " attribute value length = " + 
            myAttributeValue.length + "\n");
        sb.append(indent + " attribute value = " +
            WtlsUtil.toString(myAttributeValue) + "\n");
        sb.append(indent + "}");

        return sb.toString();
    }

}
