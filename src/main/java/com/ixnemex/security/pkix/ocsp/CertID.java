/*
 * Identifies a certificate for status checking by four fields: a hash algorithm, a hash of the
 * issuer name, a hash of the issuer key and a serial number, encoded as a DER sequence. The
 * constructors accept the issuer name as text or as a principal. They accept the key as raw bytes,
 * a public key or a ready-made hash, and pass these to the setters. The setters digest with
 * myHashAlgorithm, so that field must be set before any setter runs. Decoding reads the four
 * fields in sequence order, and encoding writes them back in the same order.
 */
package com.ixnemex.security.pkix.ocsp;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Rfc1779;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class CertID extends AsnObject 
                    implements AsnArrayElem
{
    /**
     * Shared by every instance that does not choose another algorithm; each instance refers to
     * this same AlgorithmId object.
     */
    protected static AlgorithmId theDefaultHashAlgorithm = new AlgorithmId(Oid.getOid("SHA-1"));
	
	/* Default to SHA-1 */
	protected AlgorithmId myHashAlgorithm = theDefaultHashAlgorithm;

	/* AsnOctetStrings of the digests */
	protected AsnOctetString myIssuerNameHash;
	/**
	 * Null when no issuer key was given; encodeInner then replaces it with an empty octet string.
	 */
	protected AsnOctetString myIssuerKeyHash;
	protected AsnInteger     mySerialNumber;

	public CertID()
	{
		super(Asn.theTagSequence);
	}
	
	protected CertID(byte[] der) throws AsnException
	{ 
		this(new DerDecode(der)); 
	}
	
	public CertID(DerDecode der) throws AsnException
	{ 
		this(); 
		decode(der); 
	}
	
	/** 
	 * Create CertId from textual issuer name and byte[] issuer key.
	 * 
	 * @param name
	 * 			Texual representation of the issuer name
	 * @param key
	 * 			byte value of the issuer key	 
	 * @param serialNumber
	 * 			value of the subject serial 	 
	 * @throws AsnException
	 * */
	public CertID(String name, byte[] key, BigInteger serialNumber) throws AsnException
	{
	    // The text name is parsed into a distinguished name and hashed with the default algorithm;
	    // because the last argument is false, the raw key bytes are hashed too.
	    this(Rfc1779.toDn(name), key, serialNumber, 
	         theDefaultHashAlgorithm, false);
	}

	/** 
	 * Create CertId from a certificate whose subject name and public key
	 * identify the issuer, and the subject serial.
	 * 
	 * @param subjCert
	 * 			certificate giving the issuer name and key
	 * @param subjSerial
	 * 			value of the subject serial 
	 * @throws AsnException
	 * */
	public CertID(X509Certificate subjCert, BigInteger subjSerial) throws AsnException
    {
        this(subjCert.getSubjectDN(), 
            subjCert.getPublicKey(), 
            subjSerial);
    }

    public CertID(X509Certificate subjCert, X509Certificate issuerCert) throws AsnException
    {
       this(subjCert, issuerCert.getSerialNumber());
    }
	
	/** 
	 * Create CertId from the issuer name and byte[] issuer key.
	 * 
	 * @param issName
	 * 			the issuer name
	 * @param issKey
	 * 			byte value of the issuer key	 
	 * @param subjSerial
	 * 			value of the subject serial 	 
	 * @throws AsnException
	 * 
	 * */
	public CertID(Principal issName, byte[] issKey, BigInteger subjSerial) throws AsnException
	{
		// Field initializers run right after this super call, so myHashAlgorithm already holds the
		// default when the setters hash the name and key.
		super(Asn.theTagSequence);
	    setIssuerName(issName);
	 	setIssuerKey(issKey);
	    setSubjectSerial(subjSerial);
	}
	
	public CertID(Principal issName, byte[] issKey, BigInteger subjSerial, 
	              AlgorithmId hashAlgo, boolean hashedIssKey) throws AsnException
	{
		super(Asn.theTagSequence);
		// Assigned before the setters because setIssuerName and setIssuerKey digest with whatever
		// algorithm this field holds.
		myHashAlgorithm = hashAlgo;
		setIssuerName(issName);
		// With hashedIssKey true the bytes are stored as the key hash unchanged; otherwise they
		// are digested here.
		if ( hashedIssKey )
			myIssuerKeyHash = new AsnOctetString(issKey);
		else
	 		setIssuerKey(issKey);
	    setSubjectSerial(subjSerial);
	}
	
	public CertID(Principal issName, PublicKey issKey, BigInteger subjSerial) throws AsnException
	{
	    // A null public key is passed on as null, which leaves the key hash unset.
	    this(issName, (issKey == null ? null : issKey.getEncoded()), subjSerial);
	}

	public void decodeInner(DerDecode der) throws AsnException
	{
		myHashAlgorithm =  new AlgorithmId(der);
		myIssuerNameHash = new AsnOctetString(der);
		myIssuerKeyHash = new AsnOctetString(der);
		mySerialNumber = new AsnInteger(der);
	}
	
	public int encodeInner(DerEncode der) throws AsnException
	{
		int len = 0;
		len +=     myHashAlgorithm.encode(der);
		len += 	   myIssuerNameHash.encode(der);
		// Filling in an empty octet string keeps the sequence at four elements. It also changes
		// the field, so after an encode getIssuerKeyHash returns an empty array instead of null.
		if (myIssuerKeyHash == null)
			myIssuerKeyHash = new AsnOctetString(new byte[0]);
		len += 	   myIssuerKeyHash.encode(der);
		return (len + mySerialNumber.encode(der) );
	}

	public AlgorithmId getHashAlgorithm()
	{
		return myHashAlgorithm;
	}
	
	public byte[] getIssuerKeyHash()
	{
		return ( myIssuerKeyHash != null ? myIssuerKeyHash.getValue() : null );
	}

    public byte[] getIssuerNameHash()
	{
		return myIssuerNameHash.getValue();
	}
	
	public BigInteger getSerialNumber()
	{
		return( mySerialNumber.getInt() );
	}

    protected void setCertificate(X509Certificate issCert, 
            X509Certificate subjCert) throws AsnException
    {
        try 
        {
            // The algorithm's text form is used as the digest name; an unknown name surfaces as an
            // AsnException carrying the original message.
            MessageDigest md = MessageDigest.getInstance(myHashAlgorithm.toString());
            
            // The cast requires the subject principal to be this library's Name; any other
            // implementation throws ClassCastException here.
            byte[] der = ((Name)issCert.getSubjectDN()).getEncoded();
            byte[] h = md.digest(der);
            myIssuerNameHash = new AsnOctetString(h);
            
            byte[] keyBytes = (issCert.getPublicKey()).getEncoded();
            // digest() resets the MessageDigest, so the same instance can hash the key after the
            // name.
            h = md.digest(keyBytes);
            myIssuerKeyHash = new AsnOctetString(h);
    
            mySerialNumber = new AsnInteger(subjCert.getSerialNumber());
        }
        catch( NoSuchAlgorithmException ex )
        {
           throw new AsnException(ex.toString());
        }
    }
	
	protected void setIssuerKey(byte[] key) throws AsnException
	{
		// A null key clears any earlier key hash instead of hashing anything.
		if (key == null) {
			myIssuerKeyHash = null;
			return;
		}
		
		try 
		{
			MessageDigest md = MessageDigest.getInstance(myHashAlgorithm.toString());
			byte[] h = md.digest(key);
			myIssuerKeyHash = new AsnOctetString(h);
		}
		catch( NoSuchAlgorithmException ex )
		{
		   throw new AsnException(ex.toString());
		}
	}
	
	protected void setIssuerKey(PublicKey key) throws AsnException
	{
		setIssuerKey((key != null ? key.getEncoded() : null));
	}

	protected void setIssuerName(String issName) throws AsnException
	{  
		setIssuerName(Rfc1779.toDn(issName));
	}
	
	protected void setIssuerName(Principal name) throws AsnException
	{
		// A principal that is not a Name goes through its string form and the String overload,
		// which parses it with Rfc1779.toDn before hashing.
		if ( !(name instanceof Name))
			setIssuerName(name.getName());
		else
		{
			try {
				MessageDigest md = MessageDigest.getInstance(myHashAlgorithm.toString());
				// The hash is taken over the name's encoded bytes, not its text.
				byte[] h = md.digest(((Name)name).toByteArray());
				myIssuerNameHash = new AsnOctetString(h);
			}
			catch( NoSuchAlgorithmException ex )
			{
			   throw new AsnException(ex.toString());
			}
		}
	}
	
	protected void setSubjectSerial(BigInteger serial) throws AsnException
	{
		mySerialNumber = new AsnInteger(serial);
	}

		
	public String toString() 
	{
		 String aRetvalls = "";
		 aRetvalls += "\nhashAlgorithm: " + myHashAlgorithm;
		 aRetvalls += "\nissuerNameHash: " + myIssuerNameHash;
		 aRetvalls += "\nissuerKeyHash: " + myIssuerKeyHash;
		 aRetvalls += "\nserialNumber: " + mySerialNumber;
		 return (aRetvalls);
	}

} /* CertID */
