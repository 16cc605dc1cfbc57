package com.ixnemex.security.pkcs;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;

import java.io.InputStream;
import java.security.PublicKey;

/**
 * <pre>
 * CertificationRequestInfo ::= Sequence {
 * 		version 			Integer,
 *		subject 			Name,
 *		subjectPublicKeyInfo SubjectPublicKeyInfo,
 *		attributes [0] 		IMPLICIT Attributes
 *		}
 *
 *	-- attributes [0] IMPLICIT Attribute (See X.501)
 * </pre>
 */
public class CertificationRequestInfo extends AsnObject
{
    /**
     * Version 
     * <pre>
     *      version ::= INTEGER,
     *      two (with value zero)
     * </pre>
     */
    protected AsnEnumInteger myVersion;
    /**
     * Subject
     * <pre>
     *      subject ::= Name
     * </pre>
     */
    protected Name mySubject;
    /**
     * SubjectPublicKeyInfo
     * <pre>
     *   subjectPublicKeyInfo ::= SubjectPublicKeyInfo,
     *
     * RFC 2459
     *      SubjectPublicKeyInfo ::= SEQUENCE {
     *      algorithm            AlgorithmIdentifier,
     *      subjectPublicKey     BIT STRING  }
     *
     *       AlgorithmIdentifiers ::= SEQUENCE {
     *           algorithm               OBJECT IDENTIFIER,
     *           parameters              ANY DEFINED BY algorithm OPTIONAL }
     *
     * PKCS #1 (RFC 2437)
     *     rsaEncryption OBJECT IDENTIFIER ::=
     *         {iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) 1 1}
     *
     *     RSAPublicKey ::= SEQUENCE {
     *          modulus           INTEGER,  -- n
     *          publicExponent    INTEGER   -- e
     *     }
     * </pre>
     */
    protected PublicKeyInfo myPublicKey;
    /**
     * Attributes (OPTIONAL)
     * <pre>
     *      attributes ::= [0] IMPLICIT Attributes
     * </pre>
     * See Attributes class for more info.
     */
    protected Attributes myAttributes;


    /**
     * Every constructor passes the same outer tag as Pkcs10 and EncryptedPrivateKeyInfo.
     */
    public CertificationRequestInfo() {
        super(Asn.theTagSequence);
    }

    /**
     * endOfObject after decoding makes the whole buffer belong to one object; the DerDecode and
     * InputStream constructors skip this check so the caller can keep reading.
     */
    public CertificationRequestInfo(byte[] buf) throws AsnException {
        super(Asn.theTagSequence);

        DerDecode dd = new DerDecode(buf);
        decode(dd);
        dd.endOfObject();
    }


    public CertificationRequestInfo(DerDecode dd) throws AsnException {
        super(Asn.theTagSequence);
        decode(dd);
    }

    /***
     * Creates a CertificationRequestInfo object from an input stream
     */
    public CertificationRequestInfo(InputStream is) throws AsnException {
        super(Asn.theTagSequence);
        DerDecode dd = new DerDecode(is);
        decode(dd);
    }


    /***********************************************************************************
     *      I M P L E M E N T A T I O N
     **********************************************************************************/


    public void decodeInner(DerDecode dd) throws AsnException {
        myVersion = new AsnEnumInteger(dd);
        mySubject = new Name(dd);

        myPublicKey = new PublicKeyInfo(dd);

        // The [0] attributes are optional on input; when the tag is missing, myAttributes stays
        // null.
        if (dd.isTag(Asn.theConstructedContext) ) {
            // attributes
            myAttributes = new Attributes();
            myAttributes.decodeEx(dd, Asn.theConstructedContext );
        }
    }


    public int encodeInner(DerEncode de) throws AsnException {
        // Missing version and attributes are filled with defaults on encode, so this object
        // changes state: after encoding, getVersion returns 0 and toString shows the empty
        // attributes.
        if (null == myVersion) {
            myVersion = new AsnEnumInteger(0);
        }

        if (null == myAttributes) {
            myAttributes = new Attributes();
        }

        // The order is the order of the ASN.1 SEQUENCE; mySubject and myPublicKey must be set
        // first or this throws NullPointerException.
        return (
                myVersion.encode(de) +
                mySubject.encode(de) +
                myPublicKey.encode(de) +
                myAttributes.encodeEx(de, Asn.theConstructedContext)
                );
    }


    /*********************************************************************************
     *  			G E T T E R S
     ********************************************************************************/

    public Attributes getAttributes() {
        // An empty attribute set gives null, the same as a missing one.
        if(null == myAttributes || 0 == myAttributes.size()) {
            return null;
        }

		return myAttributes;
    }

    public PublicKey getPublicKey() {
        if(null == myPublicKey) {
            return null;
        }

        return myPublicKey.getKeyInstance();
    }


    public PublicKeyInfo getPublicKeyInfo() {
        return myPublicKey;
    }


    public Name getSubject() {
        return mySubject;
    }


    public int getVersion() {
        if(null == myVersion) {
            return 0;
        }

        return myVersion.getInt();
    }

    /**
     * <pre>
     *  Set of Attribute
     *  Attribute ::= SEQUENCE {
     *      type AttributeType,
     *      values SET OF AttributeValue }
     *
     *  AttributeType ::= OBJECT IDENTIFIER
     *  AttributeValue ::= Any
     *
     *  Attributes ::= SET of Attribute
     *
     *  attributes ::= [0] IMPLICIT Attributes
     * </pre>
     * @param attr 	see Attributes for more info.
     */
    public void setAttributes(Attributes attr) {
		myAttributes = attr;
    }


    public void setPublicKeyInfo(PublicKeyInfo pki) {
        myPublicKey = pki;
    }


    public void setSubject(Name dn) {
        mySubject = dn;
    }


    /**
     * Throws NullPointerException if the subject or public key has not been set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(100);

        sb.append("Version: ");
        sb.append(getVersion());

        sb.append("\nSubject: ");
        sb.append(mySubject.toString());

        sb.append("\nPublicKey: ");
        sb.append(myPublicKey.toString());

        if (null != myAttributes) {
            sb.append("\nAttributes: ");
			sb.append(myAttributes.toString());
        }
        sb.append("\n");
        return new String(sb);
    }


} // CertificationRequestInfo
