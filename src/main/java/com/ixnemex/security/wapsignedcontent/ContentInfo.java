/*
 * Holds the content block of WAP signed content: a one-byte content type, a two-byte content
 * encoding, a one-byte flag saying whether the content itself is carried, and the content bytes
 * when it is. decode and encode read and write these fields in that order. SignedContent uses the
 * content either in its own encoding or as the data that its PKCS#7 conversion digests.
 */
package com.ixnemex.security.wapsignedcontent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentInfo implements WtlsElement {

    public static final int TEXT = 1;
    public static final int DATA = 2;

    /**
     * Content encoding values, stored in myContentEncoding and written as a two-byte field.
     */
    public static final int GSM_DEFAULT = 2000;
    public static final int ISO_104646_UCS_2 = 1000;

    /**
     * Wire values of the inclusion flag; decode accepts no others.
     */
    private static final int TRUE = 1;
    private static final int FALSE = 0;

    private int myContentType;

    private int myContentEncoding;

    /**
     * Presence is tracked apart from myContent. When the flag is 0, decode stores an empty array,
     * so the content length reads as 0 instead of the array being null.
     */
    private boolean myContentIncluded = false;

    private byte[] myContent;

	public boolean contentIncluded() {
		return myContentIncluded;
	}
    
    public void decode(InputStream is) throws IOException {
        myContentType = WtlsUtil.readUInt8(is);
        myContentEncoding = WtlsUtil.readUInt16(is);
        // A flag byte other than 0 or 1 raises an exception. The type and encoding already read
        // stay in this object.
        int i = WtlsUtil.readUInt8(is);

		switch ( i ) {
			case FALSE:
				myContentIncluded = false;
                myContent = new byte[0];
				break;
			case TRUE:
				myContentIncluded = true;
                // Read with WtlsUtil.readUInt16Array and written back with writeUInt16Array in
                // encode, so the two must stay paired.
                myContent = WtlsUtil.readUInt16Array(is);
				break;
			default:
				throw new RuntimeException
					("The value " + i + " is not a legal booelan identifier.");
		}
    }

    public void encode(OutputStream os) throws IOException {
        switch(myContentType) {
            case TEXT:
                WtlsUtil.writeUInt8(os, TEXT);
                break;
            case DATA:
                WtlsUtil.writeUInt8(os, DATA);
                break;
            default:
                break;
        }
        WtlsUtil.writeUInt16(os, myContentEncoding);

        if(myContentIncluded == false) {
            WtlsUtil.writeUInt8(os, FALSE);
        } else {
            WtlsUtil.writeUInt8(os, TRUE);
            WtlsUtil.writeUInt16Array(os, myContent);
        }        
    }

    /* 
     * Property Methods
     */

    public byte[] getContent() {
        return myContent;
    }

    public int getContentEncoding() {
        return myContentEncoding;
    }
    
    public int getContentType() {
        return myContentType;
    }

    /**
     * Returns the same flag as contentIncluded.
     */
    public boolean isContentPresent() {
		return myContentIncluded;
	}

    /**
     * A non-null array marks the content present. Null clears the bytes but leaves the presence
     * flag as it was, so an earlier true stays true.
     */
    public void setContent(byte[] content) {
        myContent = content;
        if (myContent != null) {
            myContentIncluded = true;
        }
    }

    public void setContentEncoding(int i) {
        myContentEncoding = i;
    }

    public void setContentType(int i) {
        myContentType = i;
    }

    public String toString() {
        return toString("");
    }

    public String toString(String indent) {
        String contentType = "";
        switch(myContentType) {
            case TEXT:
                contentType = "text";
                break;
            case DATA:
                contentType = "data";
                break;
            // Unknown types print with an empty name followed by their number.
            default:
                contentType = "";
                break;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "ContentInfo {\n");
        sb.append(indent + " type = " + contentType + " (" + myContentType + ")\n");
        sb.append(indent + " content_encoding = " + myContentEncoding + "\n");
        sb.append(indent + " content length = " + myContent.length + "\n");
        sb.append(indent + " content = " + WtlsUtil.toString(myContent) + "\n");
        sb.append(indent + "}");

        return sb.toString();
    }

}
