/*
 * Models an OCSP request: a to-be-signed TBSRequest plus an optional signature block that also
 * carries certificates. Most accessors delegate to the TBSRequest held in myTbs. Signing and
 * verifying run a java.security.Signature over the DER encoding of that same object, so the
 * request must be fully built before sign is called. Decoding reads the TBSRequest, then an
 * optional explicitly tagged [0] signature, and encoding writes them in the same order. The
 * signer's certificate is found by matching the requestor name, which must hold a Name, against
 * the certificates carried with the signature.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.store.CertStore;
import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Extension;
import com.ixnemex.security.x509.GeneralName;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * <p>OCSPRequest models a DER-based ASN.1 structure.
 * <p>The optional signature, together with its certificates, is carried in the [0] field.
 * <pre>
 * OCSPRequest     ::=     SEQUENCE {
 *     tbsRequest                  TBSRequest,
 *     optionalSignature   [0]     Signature OPTIONAL 
 * }
 * </pre>
 */

public class OCSPRequest extends AsnObject
{
    /**
     * Holds a TBSRequest unless setTbs has replaced it; its DER encoding is exactly the data that
     * is signed and verified.
     */
    AsnObject myTbs;
    /**
     * Null until a certificate is added, sign runs or a [0] field is decoded; hasSignature and the
     * encoder test it for presence.
     */
    Signature mySignature;
    /**
     * Signature engine built by setupSign or setupVerify and used right afterwards; every call
     * replaces it.
     */
    java.security.Signature mySigner;
    
    /**
     * Algorithm name passed to Signature.getInstance when signing, and also looked up in the Oid
     * table to fill the signature's AlgorithmId.
     */
    protected static final String theSignatureAlgorithm = "SHA-256/RSA";
    protected static final String theProvider = "iD2";
    
    /**
     * Instantiating OCSP forces its static initializer, so the OCSP OIDs are registered before any
     * request is decoded.
     */
    static
    {
        new OCSP();
    }
    
    public OCSPRequest()
    {
        super(Asn.theTagSequence);
        myTbs = (AsnObject)new TBSRequest();
    }

    /**
     * this() first installs an empty TBSRequest; decode then replaces it with the decoded one.
     */
    public OCSPRequest(DerDecode input) throws AsnException
    {
        this();
        decode(input);
    }

    public void addCert(X509Certificate[] certs)
    {
        if (certs == null) return;
        // The signature block is created lazily, so certificates can be attached before sign; sign
        // reuses the same block and keeps them.
        if (mySignature == null) mySignature = new Signature();
        mySignature.addCert(certs);
    }

    public void addCert(X509Certificate cert)
    {
        if (cert == null) return;
        if (mySignature == null) mySignature = new Signature();
        mySignature.addCert(cert);
    }

    public void addExtension(Extension ext) throws CertificateException
    {
        ((TBSRequest)myTbs).addExtension(ext);
    }

    public void addRequest(SingleRequest req)
    {
        ((TBSRequest)myTbs).addRequest(req);
    }
    
    // AsnObject 
    public void decodeInner(DerDecode input) throws AsnException
    {
        myTbs = decodeTbs(input);

        // The [0] field is optional; without it mySignature stays null for a freshly constructed
        // request.
        if (input.isTag(Asn.theConstructedContext))
        {
            mySignature = new Signature();
            mySignature.decodeExplicit(input, Asn.theConstructedContext);

            // A signed request must name its requestor, because getSigner and isSigned locate the
            // signing certificate through that name.
            if (((TBSRequest)myTbs).getRequestorName() == null) throw new AsnException("signature requires requestorName");
        }
    }
    
    /**
     * Hook for decoding the to-be-signed part; a subclass can override it to return another
     * AsnObject.
     */
    public AsnObject decodeTbs(DerDecode input) throws AsnException
    {
        return new TBSRequest(input);
    }
    
    // AsnObject 
    public int encodeInner(DerEncode output) throws AsnException
    {
        int size = 0;

        // A null myTbs can only come from setTbs or from an overriding decodeTbs, since both
        // constructors install a TBSRequest.
        if (myTbs == null)
        {
            throw new AsnException("No to-be-signed!");
        }
        size += myTbs.encode(output);

        if (mySignature != null)
        {
            // The returned size is the sum of the parts; for example, a 120-byte tbsRequest plus a
            // 300-byte tagged signature gives 420.
            size += mySignature.encodeExplicit(output, Asn.theConstructedContext);
        }

        return size;
    }
    
    public Enumeration extensions()
    {
        return ((TBSRequest)myTbs).extensions();
    }
    
    public X509CertificateImpl[] getCertificateChain()
    {
        if (mySignature == null) return null;
        else return mySignature.getCerts();
    }
    
    /**
     * Builds a CertStore from the certificates carried in the signature, keyed by each
     * certificate's issuer DN string. Any exception while loading or inserting yields null rather
     * than a partial store, and a signature block must exist because certs.length is read.
     */
    protected CertStore getChainStore()
    {
        X509CertificateImpl[] certs = getCertificateChain();
        int numcerts = certs.length;
        CertStore chainStore = new CertStore();
        try {
            chainStore.load(null, null);
            for (int i = 0; i < numcerts; i++) {
                chainStore.setCertificateEntry(certs[i].getIssuerDN().toString(), certs[i]);
            }
        }
        catch (Exception ioe) {
            return null;
        }
        return chainStore;
    }
    
    /**
     * Same construction as the instance method, but over a caller-supplied array.
     */
    static CertStore getChainStore(X509Certificate[] certs)
    {
        int numcerts = certs.length;
        CertStore chainStore = new CertStore();
        try {
            chainStore.load(null, null);
            for (int i = 0; i < numcerts; i++) {
                chainStore.setCertificateEntry(certs[i].getIssuerDN().toString(), certs[i]);
            }
        }
        catch (Exception ioe) {
            return null;
        }
        return chainStore;
    }
    
    public byte[] getNonce()
    {
        return ((TBSRequest)myTbs).getNonce();
    }
    
    public GeneralName getRequestorName()
    {
        return ((TBSRequest)myTbs).getRequestorName();
    }
    
    public SingleRequest[] getRequests()
    {
        return ((TBSRequest)myTbs).getRequests();
    }
    
    /**
     * The requestor name must be a GeneralName of type 4; its value is cast to a Name and used to
     * query the chain store, and the first match is returned.
     */
    public X509Certificate getSigner()
    {
        if (mySignature == null) return null;
        // Any other requestor name type yields null, so isSigned then reports false.
        if (getRequestorName().getType() != 4)
            return null;
        Name reqName = (Name) getRequestorName().getValueObject();
        try {
            Enumeration it = getChainStore().getCertificates(reqName);
        
            if (it.hasMoreElements() == false) return null;
            return (X509Certificate) it.nextElement();
        }
        catch (NullPointerException e) {
            return null;
        }
    }
    
    public int getVersion()
    {
        return ((TBSRequest)myTbs).getVersion();
    }
    
    public boolean hasSignature()
    {
        return mySignature != null;
    }
    
    /**
     * Checks the signature against the given certificate's own key, not the signer's; returns
     * false when there is no signature or no certificate.
     */
    public boolean isSignatureVerifies(X509Certificate rootCert)
    throws AsnException, InvalidKeyException, SignatureException, NoSuchProviderException, 
        NoSuchAlgorithmException
    {
        if (mySignature == null) return false;
        if (rootCert == null) return false;
        
        // the chain is not validated here
        
        return verify(rootCert.getPublicKey());
    }
    
    // strict interpretation
    public boolean isSigned() 
    throws AsnException, InvalidKeyException, SignatureException, NoSuchProviderException, 
    NoSuchAlgorithmException
    {
        // Stricter than verify: the key comes from the carried certificate that matches the
        // requestor name, not from the caller.
        if (mySignature == null) return false;
        X509Certificate signerCert = getSigner();
        if (signerCert == null) return false;
        
        // the chain is not validated here
        
        this.setupVerify(signerCert.getPublicKey());
        // The verified bytes are a fresh DER encoding of myTbs, so changing the request after
        // signing makes verification fail.
        mySigner.update(myTbs.toByteArray());
        return mySigner.verify(mySignature.getSignatureAsBytes());
    }
    
    public Enumeration requests()
    {
        return ((TBSRequest)myTbs).requests();
    }    
    
    public void setNonce(byte[] nonce)
    {
        ((TBSRequest)myTbs).setNonce(nonce);
    }
    
    public void setRequestorName(GeneralName name)
    {
        ((TBSRequest)myTbs).setRequestorName(name);
    }
    
    /**
     * Replaces the to-be-signed part with raw ASN.1, so encoding, signing and verifying then
     * operate on this object.
     */
    public void setTbs(AsnAny data) throws AsnException
    {
        myTbs = data;
    }
    
    protected void setupSign(PrivateKey key)
        throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException
    {
        mySigner = java.security.Signature.getInstance(theSignatureAlgorithm, theProvider);
        mySigner.initSign(key);
    }
    
    /**
     * The algorithm is resolved through the name of the signature's OID, so mySignature must be
     * non-null; verify and isSigned check this first.
     */
    protected void setupVerify(PublicKey key)
        throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException
    {
        // verified with the algorithm that the signature names
        mySigner = java.security.Signature.getInstance(
            mySignature.getSignatureAlgorithm().getOid().getName(), theProvider);
        mySigner.initVerify(key);
    }
    
    public void setVersion(int value)
    {
        ((TBSRequest)myTbs).setVersion(value);
    }
    
    // with a signature algorithm of SHA/RSA, the key must be an RSA private key.
    public void sign(PrivateKey rsaPrivateKey) 
        throws AsnException, NoSuchAlgorithmException, NoSuchProviderException, 
                InvalidKeyException, SignatureException
    {
        // A null key makes sign do nothing, leaving any existing signature untouched.
        if (rsaPrivateKey == null) return;
        setupSign(rsaPrivateKey);
        
        // obtain blob of tbsRequest
        byte[] blob = myTbs.toByteArray();
        
        // sign & create signature object with signature.
        mySigner.update(blob);
        // The order is required: setupSign initializes the engine, update feeds in the DER of
        // tbsRequest, and sign produces the value placed in the BIT STRING.
        byte[] sigBlob = mySigner.sign();
        if (mySignature == null) mySignature = new Signature();
        mySignature.setSignature(new AsnBitString(sigBlob));
        AlgorithmId alg = new AlgorithmId();
        // The AlgorithmId's OID is found by looking up the same algorithm name in the Oid table;
        // setupVerify later reads that OID's name back.
        alg.setOid(Oid.getOid(theSignatureAlgorithm));
        mySignature.setSignatureAlgorithm(alg);
    }

    // AsnObject
    public String toString()
    {
        // Prints the tbsRequest and then the signature; with neither present the result is an
        // empty string.
        String result = "";

        if (myTbs != null)
        {
            result += ("\ntbsRequest: " + myTbs.toString());
        }
        
        if (mySignature != null)
        {
            result += mySignature.toString();
        }
        
        return result;
    }
    
    // the 'strict' spec of verify(PublicKey) does not check chains - more like verify(rsaPublicKey)
    public boolean verify(PublicKey key) 
        throws AsnException, InvalidKeyException, SignatureException, NoSuchProviderException, 
                NoSuchAlgorithmException
    {
        // Returns false instead of throwing when there is no signature or no key; the key is used
        // as given, with no certificate or chain lookup.
        if (mySignature == null) return false;
        if (key == null) return false;
        
        setupVerify(key);
        mySigner.update(myTbs.toByteArray());
        return mySigner.verify(mySignature.getSignatureAsBytes());
        
    }
}
