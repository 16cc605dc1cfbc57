/*
 * Models a complete WAP signed content structure and converts it into a PKCS#7 SignedData. decode
 * reads a version byte, which must be 1, then the signature, the signer infos, the content info
 * and the authenticated attributes in that fixed order; encode writes them back in the same order.
 * toPkcs7SignedData takes the issuer and serial number from a signer certificate and reuses the
 * RSA signature bytes as the encrypted digest. It also recomputes a SHA-1 digest over the content
 * and maps each WAP authenticated attribute to a PKCS#7 one. The toString methods print the tree,
 * adding one space of indent per level.
 */
package com.ixnemex.security.wapsignedcontent;

import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.pkcs7.ContentTypeAttribute;
import com.ixnemex.security.pkcs7.IssuerAndSerialNumber;
import com.ixnemex.security.pkcs7.MessageDigestAttribute;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SigningTimeAttribute;
import com.ixnemex.security.util.AsnInteger;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Attribute;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.util.time.GeneralizedTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

public class SignedContent
{
    public static final AsnObjectIdentifier theContentEncoding
        = new AsnObjectIdentifier("1.2.752.36.2.6.1","ContentEncoding");

    private int myVersion;
    private Signature mySignature;
    private SignerInfo[] mySignerInfos;
    private ContentInfo myContentInfo;
    private AuthenticatedAttribute[] myAuthenticatedAttributes;


    /**
     * Each part is decoded straight from the stream into its field, so a failure partway leaves
     * the earlier fields already replaced.
     */
    public void decode(InputStream is) throws IOException {
        myVersion = WtlsUtil.readUInt8(is);

        if(myVersion != 1) {
            throw new UnsupportedVersionException
                ("SignedContent version not supported");

        } else {
            mySignature = new Signature();
            mySignature.decode(is);

            mySignerInfos = SignerInfo.decodeArray(is);
            
            myContentInfo = new ContentInfo();
            myContentInfo.decode(is);

            myAuthenticatedAttributes = AuthenticatedAttribute.decodeArray(is);     
        }        
    }
    
    /**
     * Every part must be non-null, because each is called on directly. The write order mirrors
     * decode so that the output can be read back.
     */
    public void encode(OutputStream os) throws IOException {
        WtlsUtil.writeUInt8(os, myVersion);
        mySignature.encode(os);
        SignerInfo.encodeArray(os, mySignerInfos);
        myContentInfo.encode(os);
        AuthenticatedAttribute.encodeArray(os, myAuthenticatedAttributes);
    }

    /*
     * Property Methods
     */

    public AuthenticatedAttribute[] getAuthenticatedAttributes() { 
        return myAuthenticatedAttributes;
    }

    public ContentInfo getContentInfo() {
        return myContentInfo;
    }

    public Signature getSignature() {
        return mySignature;
    }

    public SignerInfo[] getSignerInfos() {
        return mySignerInfos;
    }

    public int getVersion() {
        return myVersion;
    }

    public void setAuthenticatedAttributes(AuthenticatedAttribute[] attributes) {
        myAuthenticatedAttributes = attributes;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        myContentInfo = contentInfo;
    }

    public void setSignature(Signature signature) {
        mySignature = signature;
    }

    public void setSignerInfos(SignerInfo[] signerInfos) {
        mySignerInfos = signerInfos;
    }

    public void setVersion(int i) {
        myVersion = i;
    }

    /**
     * detached supplies content carried outside this structure. It must be null exactly when the
     * ContentInfo carries the content; otherwise an exception reports that there is no content or
     * two sources of it.
     */
    public SignedData
      toPkcs7SignedData( byte[] detached,
			 X509Certificate signerCertificate )
        throws Exception
    {
	boolean attached = myContentInfo!=null &&
	  myContentInfo.isContentPresent();
	if( detached==null ) {
	    if( !attached )
		throw new Exception( "no content" );
	    detached = myContentInfo.getContent();
	}
	else {
	    if( attached )
		throw new Exception( "which content should I use?" );
	}
	// The second argument is true when the bytes came from the caller rather than from the
	// ContentInfo.
	SignedData sdata = new SignedData( detached, !attached );
	if( mySignature==null ||
	    mySignature.getAlgorithm()!=Signature.RSA_SHA_PKCS1 )
	  {
	    throw new Exception( "No RSA Signature in WAP signed content" );
	}

	// A caller-supplied certificate is added first. Each type-3 signer info then adds its own
	// certificate and replaces signerCertificate, so when there are several, the last one decides
	// the issuer and serial number used below.
	if( signerCertificate != null )
	    sdata.addCertificate( signerCertificate );
	for( int i=0;  i<mySignerInfos.length;  i++ ) {
	    // signer info type 3 carries an X.509 certificate
	    if( mySignerInfos[i].getSignerInfoType()
		==3 )
	      {
		signerCertificate = new X509CertificateImpl
                    ( mySignerInfos[i].getData() );
		sdata.addCertificate( signerCertificate );
	      }
	}

	if( signerCertificate==null )
	    throw new Exception( "No signer certificate" );

	if( mySignature==null ||
	    signerCertificate==null ||
	    mySignature.getAlgorithm()!=Signature.RSA_SHA_PKCS1 )
	    throw new Exception( "Signature not present or not RSA signature" );

	// The issuer DN is used directly when the certificate already returns a Name. Otherwise its
	// string form is parsed as an RFC 1779 name.
	Principal principal = signerCertificate.getIssuerDN();
        Name issuer = 
          (principal instanceof Name) ? (Name)principal: Rfc1779.toDn(principal.getName());

	IssuerAndSerialNumber issuerAndSerialNumber =
          new IssuerAndSerialNumber
            ( issuer, new AsnInteger(signerCertificate.getSerialNumber()) );

	com.ixnemex.security.pkcs7.SignerInfo signerInfo =
          new com.ixnemex.security.pkcs7.SignerInfo();
	signerInfo.setIssuerAndSerialNumber( issuerAndSerialNumber );
	// The digest algorithm is fixed at SHA-1 and the digest encryption at RSA. The WAP signature
	// bytes are copied unchanged into the encrypted digest.
	signerInfo.setDigestAlgorithm( new AlgorithmId(Oid.theSha1) );
	signerInfo.setDigestEncryptionAlgorithm
          ( new AlgorithmId(Oid.theRsaEncryption) );
	signerInfo.setEncryptedDigest( new AsnOctetString(mySignature.getSignature()) );
	Vector signerInfos=new Vector();
	signerInfos.add( signerInfo );
	sdata.setSignerInfos( signerInfos );
	// The same SHA-1 identifier goes into the SignedData's digest algorithm list, matching its
	// single signer info.
	sdata.getDigestAlgorithmIdentifiers().add( signerInfo.getDigestAlgorithm() );

	// The authenticated attributes start with content type data and the message digest, followed
	// by one attribute per WAP attribute in the original order.
	Vector attributes=new Vector();
	ContentTypeAttribute contentTypeAttribute =
	  new ContentTypeAttribute();
	contentTypeAttribute.setContentType( Pkcs7.theData );
	attributes.add( contentTypeAttribute );

	MessageDigestAttribute messageDigestAttribute =
	  new MessageDigestAttribute();
	// The digest covers the content bytes chosen above, whether they were attached or supplied by
	// the caller.
	messageDigestAttribute.setDigest
          ( new AsnOctetString
            ( MessageDigest.getInstance
              ( Oid.theSha1.getName() ).digest( detached ) ) );
	attributes.add( messageDigestAttribute );

	boolean signingTime = false;
	for( int i=0;
		myAuthenticatedAttributes!=null &&
		i<myAuthenticatedAttributes.length;
		i++ )
	  {
	    byte[] data =
              myAuthenticatedAttributes[i].getAttributeValue();
	    int type = myAuthenticatedAttributes[i].getAttributeType();
	    switch( type ) {
	    case AuthenticatedAttribute.GMT_UTC_TIME:
		SigningTimeAttribute signingTimeAttribute=
		  new SigningTimeAttribute();
		java.util.Date time;
		// The value bytes become a String in the platform default charset, and a trailing Z is
		// added before parsing. A 12-byte value therefore yields a 13-character string for
		// GeneralizedTime.toDate.
		time =
                  GeneralizedTime.toDate("" + new String(data) + "Z");
		signingTimeAttribute.setSingleValue( new AsnTime(time) );
		attributes.add( signingTimeAttribute );
		signingTime = true;
		break;
	    case AuthenticatedAttribute.SIGNER_NONCE:
		// The nonce bytes become the PKCS#9 random nonce attribute as an octet string.
		attributes.add
                    ( new Attribute
                      ( Pkcs9.theRandomNonce, new AsnOctetString(data) ) );
		// A nonce also satisfies the check below, so the flag records that either a signing time
		// or a nonce was seen.
		signingTime = true;
		break;
	    default:
		// decodeArray never yields other types, but setAttributeType can store any value.
		throw new Exception
                    ( "unknown authenticated attribute type " + type );
	    }
	}
	// A null or empty attribute array fails here, because the loop then never sets the flag.
	if( !signingTime )
	  throw new Exception
            ( "missing either signing time or random nonce as authenticated attribute" );
	signerInfo.setAuthenticatedAttributes
          ( new Attributes
            ( (Attribute[])attributes.toArray(new Attribute[attributes.size()]) ) );

	return sdata;
    }

    // For Debugging / Printing

    public String toString() {
        return toString("");
    }

    /**
     * Accepts any WtlsElement array, such as the signer infos and authenticated attributes, and
     * prints each element one space deeper than the braces. A null array prints as NULL.
     */
    public String toString(WtlsElement[] elements, String indent) {
        if(elements == null)
            return indent + "NULL";

        StringBuffer sb = new StringBuffer();
        sb.append(indent + "{\n");
        for(int i=0;i<elements.length;i++) {
            sb.append(elements[i].toString(indent + " ") + "\n");             
        }
        sb.append(indent + "}");

        return sb.toString();             
    }

    /**
     * A null signature, content info or array prints as NULL, so a partly filled object can still
     * be printed.
     */
    public String toString(String indent) {
	    StringBuffer sb = new StringBuffer();
        sb.append(indent + "SignedContent {\n");
        sb.append(indent + " version = " + myVersion + "\n" + "\n");
        sb.append(indent + " signature = " +
            ((mySignature == null) ? "NULL" :
            mySignature.toString(indent + " ")) + "\n" + "\n");
        sb.append(indent + " [signer_infos] = " +
            toString(mySignerInfos, indent + " ") + "\n" + "\n");
        sb.append(indent + " content_info = " +
            ((myContentInfo == null) ? "NULL" :
            myContentInfo.toString(indent + " ")) + "\n" + "\n");
        sb.append(indent + " [authenticated_attributes] = " + 
            toString(myAuthenticatedAttributes, indent + " ") + "\n");
        sb.append(indent + "}");

        return sb.toString();
	}

}
