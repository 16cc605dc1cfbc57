/*
 * Reads SCEP attributes from a PKCS#10 certification request. getAttribute finds a request
 * attribute by OID and returns its single value, and the public getters turn that value into a
 * challenge password string or an array of X.509 extensions. Each getter returns null when the
 * attribute is missing.
 */
package com.ixnemex.security.pkix.scep;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.x509.X509ExtensionImpl;

import java.io.InputStream;

/** SCEP PKCS10 CertReq message.
 *
*/

public class PkcsCertReq extends Pkcs10 {

    /** Constructor. */
    public PkcsCertReq() {
        super();
    }

    /** Constructor. */
    public PkcsCertReq(byte[] bytes) throws AsnException {
        super(bytes);
    }

    /** Constructor. */
    public PkcsCertReq(DerDecode derDecode) throws AsnException {
        super(derDecode);
    }

    /** Constructor. */
    public PkcsCertReq(InputStream inputStream) throws AsnException {
        super(inputStream);
    }

    /**
     * Yields null when the request has no attribute set or none with this OID; a found attribute
     * is reduced to its single value.
     */
    protected AsnObject getAttribute(AsnObjectIdentifier oid) {
        Attributes attrs = getAttributes();
        if (attrs == null)
            return null;
        Attribute attr = attrs.findAttribute(oid);
        if (attr == null)
            return null;
        return attr.getSingleValue();
    }

    /** Return undigested challenge password attribute as a String.
     */

    public String getChallengePassword() {
        AsnObject object = getAttribute(Pkcs9.theChallengePassword);
        if (object == null)
            return null;
        byte[] bytes = object.getValue();
        if (bytes == null)
            return null;
        // Decodes the value bytes with the platform default charset.
        return new String(bytes);
    }

    /** Extensions.
     */
    public Extension[] getExtensions() throws AsnException {
        AsnObject object = getAttribute(Scep.theExtensions);
        if (object == null)
            return null;
        // Uses toByteArray rather than getValue and re-parses those bytes through a fresh
        // DerDecode into X509ExtensionImpl; malformed bytes surface as AsnException.
        byte[] bytes = object.toByteArray();
        if (bytes == null)
            return null;
        X509ExtensionImpl extensionObj =
            new X509ExtensionImpl(new DerDecode(bytes));
        return extensionObj.getExtensionArray();
    }
}
