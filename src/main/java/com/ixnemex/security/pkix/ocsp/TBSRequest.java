package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.GeneralName;
import com.ixnemex.security.x509.X509ExtensionImpl;

import java.security.cert.CertificateException;
import java.util.Enumeration;

/**
 * Class TBS (to be signed) Request as described in OCSP.
 */
public class TBSRequest extends AsnObject {
    /**
     * Constructor.
     */
    public TBSRequest () {
	super(Asn.theTagSequence);
    }


    /**
     * Constructor.
     *
     * @param construction The primitive or constructed form the object
     *                     will have.  
     */
    public TBSRequest (int construction) {
	super(construction);
    }


    /**
     * Constructor.
     *
     * @param construction The primitive or constructed form the object
     *                     will have.  
     * @param octetsRead The octets already read.
     */
    protected TBSRequest (int construction, byte[] octetsRead) {
	super(construction, octetsRead);
    }


    /**
     * Constructor.  Create TBS request by decoding input.
     *
     * @param input The DER encoded TBS.
     * @throws AsnException Input could not be decoded.
     */
    public TBSRequest (DerDecode input) throws AsnException {
	// The no-argument constructor fixes the SEQUENCE tag that decode expects.
	this();

	// save the original TBS to encode again
	myOriginalTbs = input.getEncoded();

        // Decoding reads a fresh decoder over the saved bytes, so toByteArray() returns exactly
        // the parsed octets until a setter or adder clears them.
        decode(new DerDecode(myOriginalTbs));
    }


    /**
     * Adding an extension to the TBS
     *
     * @param addit Extension to add.
     * @throws CertificateException Could not decode and create the
     *  extension.
     */
    public void addExtension (Extension addit) throws CertificateException {
	// null this so it forces a re-encoding
	myOriginalTbs = null;

	// Created on first use; while it stays null, encodeInner writes no extensions field.
	if (myRequestExtensions == null) {
	    myRequestExtensions = new X509ExtensionImpl();
	}

	myRequestExtensions.addElement(addit);
    }


    /**
     * Add a request to the list of requests.
     *
     * @param addit Request to add to the request list.
     */
    public void addRequest (SingleRequest addit) {
	// null this so it forces a re-encoding
	myOriginalTbs = null;

	// Created on first use; the list must exist before encodeInner, getRequests() or requests()
	// run.
	if (myRequestList == null) {
	    myRequestList =
		new AsnArray(SingleRequest.class, 0);
	}

	myRequestList.addElement(addit);
    }


    /**
     * Decode component parts of the request.
     *
     * @param decoder Decoder containing the request.
     * @throws AsnException Could not decode.
     */
    public void decodeInner (DerDecode decoder) throws AsnException {

        // version field is optional, if not present, set to default value
	myVersion = new AsnInteger();

	// The version is present only when the explicit context tag comes first; otherwise it defaults
	// to v1 (0), so a decoded request always has a version.
	if (decoder.isTag(Asn.theConstructedContext)) {

            myVersion.decodeExplicit(decoder, Asn.theConstructedContext);
        } else {
	    myVersion.setInt(theV1);
        }

        // requestorName is optional
	if (decoder.isTag(1342177281)) {
            // Decoded only when its explicit tag matched; otherwise the name stays null and is not
            // encoded.
            myRequestorName = new GeneralName();
            myRequestorName.decodeExplicit(decoder,
                1342177281);
        }

        // requestList is required and is a sequence
	myRequestList =
	    new AsnArray(decoder, SingleRequest.class, Asn.theTagSequence);

        // requestExtensions may or may not exist
	if (decoder.isTag(1342177282)) {
	    // Decoded only when its explicit tag follows the request list; otherwise extensions() and
	    // getNonce() return null.
	    myRequestExtensions = new X509ExtensionImpl();
	    myRequestExtensions.decodeExplicit(decoder,
		1342177282);
	}
    }


    /**
     * Encode all the components in a request.
     *
     * @param encoder Encoder to output to.
     * @return number of octets encoded.
     * @throws AsnException Could not encode the octets.
     */
    public int encodeInner (DerEncode encoder) throws AsnException {
	// Sums the octets of each field in DER order: version, requestorName, requestList, extensions.
	// The request list is encoded without a null check, so it must have been decoded or added.
	int code = 0;

	// version
	if (myVersion != null && myVersion.getInt().intValue() != theV1) {
	    // A version equal to the default v1 is left out, as DER omits DEFAULT values;
	    // setVersion(0) therefore encodes the same as no version.
	    code += myVersion.encodeExplicit(encoder, Asn.theConstructedContext);
	}

	// requestorName
	if (myRequestorName != null) {
	    code += myRequestorName.encodeExplicit(encoder,
		1342177281);
	}

	// requestList; cannot be null
	code += myRequestList.encode(encoder);

	// extensions
	if (myRequestExtensions != null) {
	    code += myRequestExtensions.encodeExplicit(encoder,
		1342177282);
	}

	return code;
    }


    /**
     * Get an enumeration of the extensions of this request.
     *
     * @return the enumeration of extensions.
     */
    public Enumeration extensions () {
	// Returns null, not an empty enumeration, when no extension was decoded or added.
	if (myRequestExtensions == null) {
	    return null;
	}

	return myRequestExtensions.elements();
    }


    /**
     * Get the nonce extension if it exists in the extension list.
     *
     * @return the nonce in Octet String form.
     */
    public byte[] getNonce () {
        if (myRequestExtensions == null) {
	    return null;
	}

	return myRequestExtensions.getExtensionValue(OCSP.theNonce.getString());
    }


    /**
     * Get the requestor's name.
     *
     * @return the requestorName.
     */
    public GeneralName getRequestorName() {
        return myRequestorName;
    }


    /**
     * Get the requests.
     *
     * @return the requests.
     */
    public SingleRequest[] getRequests () {
	// myRequestList is null until a decode or addRequest, so this requires one of them first.
	return (SingleRequest[])myRequestList.getElements();
    }


    /**
     * Get the version of the OCSP request.
     *
     * @return the version.
     */
    public int getVersion() {
        // myVersion is set only by decoding or setVersion; a request built with a constructor
        // alone has none.
        return myVersion.getInt().intValue();
    }


    /**
     * Get an enumeration of the requests.
     *
     * @return the enumeration of requests.
     */
    public Enumeration requests () {
	return myRequestList.elements();
    }


    /**
     * Set the nonce extension for this request.
     *
     * @param nonce the nonce in byte form.
     */
    public void setNonce (byte[] nonce) {
	// null this so it forces a re-encoding
	myOriginalTbs = null;

	if (myRequestExtensions == null) {
	    myRequestExtensions = new X509ExtensionImpl();
	}

	try {
	    myRequestExtensions.addElement(new Extension(OCSP.theNonce,
		nonce));
	} catch (CertificateException exc) {
	    // setNonce declares no checked exception, so a failure to build the nonce extension is
	    // raised as an Error.
	    throw new Error(exc.toString());
	}
    }


    /**
     * Set the requestor name in the request.
     *
     * @param value the requestor name.
     */
    public void setRequestorName(GeneralName value) {
	// null this so it forces a re-encoding
	myOriginalTbs = null;

        myRequestorName = value;
    }


    /**
     * Set the version of the OCSP request.
     *
     * @param version the version
     */
    public void setVersion(int version) {
	// null this so it forces a re-encoding
	myOriginalTbs = null;

	myVersion = new AsnInteger(version);
    }


    /**
     * The TBS is stored in this class to ensure consistency.
     *
     * @return the DER encoded bytes of the request.
     * @throws AsnException Could not encode the info.
     */
    public byte[] toByteArray () throws AsnException {
	// Every mutator nulls myOriginalTbs first, so the cached bytes are returned only while they
	// still match the fields.
	return myOriginalTbs != null ? myOriginalTbs : super.toByteArray();
    }


    /**
     * Build a string representation.
     *
     * @return string representation.
     */
    public String toString() {
        // Unset optional fields are left out; the request list is printed unconditionally.
        String retval = "";

	if (myVersion != null) {
            retval += "\nversion: " + myVersion.toString();
	}

        if (myRequestorName != null) {
            retval += "\nrequestorName: " + myRequestorName.toString();
        }

        retval += "\nrequestList: " + myRequestList.toString();

	if (myRequestExtensions != null) {
            retval += "\nrequestExtensions: "
                + myRequestExtensions.toString();
	}

        return retval;
    }


    /**
     * If this TBS was decoded/read, then this is a copy of its original
     * encoding, returned by toByteArray() until the request is modified.
     */
    protected byte[] myOriginalTbs = null;

    /**
     * The request's version.
     */
    protected AsnInteger myVersion;

    /**
     * Name of the requestor.
     */
    protected GeneralName myRequestorName;

    /**
     * List of requests.
     */
    protected AsnArray myRequestList;

    /**
     * Extensions for the requests.
     */
    protected X509ExtensionImpl myRequestExtensions;

    /**
     * Constant for V1 version.
     */
    static final int theV1 = 0;
}
