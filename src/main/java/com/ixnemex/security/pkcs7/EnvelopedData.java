package com.ixnemex.security.pkcs7;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.BerEncode;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * This class implements the <b>EnvelopedData</b> type from <tt>RFC</tt> 
 * 2315. 
 * 
 */
public
class EnvelopedData extends EnvelopedDataAsn {

  /**
   * Bare constructor for subclass usage only.
   */
  protected EnvelopedData (AsnObject obj) {
  }


  /** Construct a new empty object. */
  public EnvelopedData () {}


  /**
   * Construct a new EnvelopedData object by decoding it.
   * @param bytes  The decoder holding the raw bytes to be decoded.
   */
  public EnvelopedData (DerDecode bytes)
  throws AsnException
  {
    decode(bytes);
  }


  protected byte[] myData;
  /**
   * New envelopes encrypt their content with triple DES in CBC mode unless setEncryptAlgorithm is
   * called before the first addRecipient.
   */
  protected AsnObjectIdentifier myEncryptAlgorithm = Pkcs7.theDesEde3Cbc;
  /**
   * Content key shared by all recipients. addRecipient or decrypt sets it; a decoded envelope has
   * none until decrypt succeeds.
   */
  protected SecretKey myKey;



/**
 * Add a recipient to this envelope. This call is used for each recipient of the
 * message represented by this <tt>Envelope</tt> object.
 *
 * @param cert The recipient's certificate.
 */
public void addRecipient(X509Certificate cert)
throws Pkcs7Exception, InvalidKeyException, NoSuchAlgorithmException {
  // The cast below needs getAsnSerialNumber and getPublicKeyInfo, which only this implementation
  // provides.
  if(! (cert instanceof X509CertificateImpl)) {
    throw new Pkcs7Exception("Must be an X509CertificateImpl certificate");
  }
  // The data must be set before the first recipient, because the content is encrypted during that
  // first call.
  if(null == myData) {
    throw new Pkcs7Exception("No data to encrypt");
  }
  // Later recipients reuse the content key instead of re-encrypting. For a decoded envelope, that
  // key exists only after decrypt.
  if(null != myEncrypted) { // already encrypted
    if(null == myKey) throw new InvalidKeyException("Existing key not decrypted yet");
  } else { // encrypt the data
    AlgorithmId algorithm = new AlgorithmId(myEncryptAlgorithm);
    Pkcs7Crypto crypto = Pkcs7Crypto.of(algorithm);
    // A fresh key is made only once. Every later recipient gets this same key wrapped under its
    // own public key.
    myKey = crypto.createKey();
    Cipher encryptor = crypto.getEncryptCipher(algorithm, myKey);
    byte[] encryptedData;
    try {
      // Padding and block-size failures are rethrown as InvalidKeyException to fit this method's
      // throws clause.
      encryptedData = encryptor.doFinal(myData);
    } catch (BadPaddingException e) { throw new InvalidKeyException(e.getMessage());}
      catch (IllegalBlockSizeException e) { throw new InvalidKeyException(e.getMessage());
    }
    myEncrypted = new EncryptedContentInfo(
                        Pkcs7.theData, algorithm, new AsnOctetString(encryptedData));
  }

  X509CertificateImpl impl = (X509CertificateImpl)cert; // cast
  RecipientInfo recipient = new RecipientInfo();
  recipient.setIssuerAndSerialNumber(
              new IssuerAndSerialNumber(
                        (Name)impl.getIssuerDN(), impl.getAsnSerialNumber() ));
  // The key-encryption algorithm is copied from the recipient's public key info, so each recipient
  // may use a different one.
  recipient.setKeyEncryptionAlgorithm(impl.getPublicKeyInfo().getAlgorithmId());
  recipient.setEncryptedKey(new AsnOctetString(
                        Pkcs7Crypto.encryptKey(myKey, cert) ));
  // The list is created lazily and tagged as a SET, as RecipientInfos requires.
  if(null == myRecipients) { // first one
    myRecipients = new AsnArray(new Vector(), Asn.theTagSet);
  }
  myRecipients.addElement(recipient);
}


/**
 * Decode the argument into this <tt>EnvelopedData</tt> object.
 */
public void decode(DerDecode dec) throws AsnException {
  dec.getConstructed(myTag);
  // Universal tag 6 is OBJECT IDENTIFIER, so the input is a ContentInfo wrapper rather than a bare
  // EnvelopedData.
  if(dec.isTag(6)) { // there's a contentType: require EnvelopedData
    AsnObjectIdentifier oid = Oid.getOid(new AsnObjectIdentifier(dec));
    if( ! oid.equals(Pkcs7.theEnvelopedData)) {
      throw new AsnException("Not EnvelopedData: " + oid);
    }
    // The content is read only when the constructed context tag follows. Without it, the OID is
    // checked but no fields are filled.
    if(dec.isTag(Asn.theConstructedContext)) {
      decodeExplicit(dec, Asn.theConstructedContext);
    }
  } else { // not a ContentInfo, so try straight up for EnvelopedData
    // Here the sequence opened above is the EnvelopedData itself.
    decodeInner(dec);
  }
  // Closes the constructed element opened at the start, in both branches.
  dec.endOfConstructed();
}


/**
 * Decrypts the local data using the given private key and certificate.
 * Throws <tt>Pkcs7Exception</tt> if the given certificate's <tt>IssuerAndSerialNumber</tt>
 * is not found in the list of recipients in this envelope.
 *
 * @param privateKey The private key the owner of the matching certificate.
 * @param cert A certificate for the owner of the private key used to decrypt the message.
 */
public void decrypt(X509Certificate cert, PrivateKey privateKey)
throws Pkcs7Exception, NoSuchAlgorithmException, InvalidKeyException {
  // Requires an envelope that was decoded or has recipients, so that the content info and the
  // recipient list are set.
  Pkcs7Crypto crypto = Pkcs7Crypto.of(myEncrypted.getAlgorithm());
  // Throws before any key work if the certificate's issuer and serial number match no recipient.
  int count = findRecipient(cert);
  // Recover the key with the given certificate and private key
  RecipientInfo recipient = (RecipientInfo)myRecipients.elementAt(count);
  // Keeping the recovered key lets addRecipient add more recipients to a decoded envelope.
  myKey = crypto.decryptKey(recipient.getEncryptedKey().getValue(), privateKey);
  Cipher decryptor = crypto.getDecryptCipher(myEncrypted.getAlgorithm(), myKey);
  try {
    // A padding failure here, often from a key that does not fit the content, is reported as
    // InvalidKeyException.
    myData = decryptor.doFinal(myEncrypted.getContent().getValue() );
  } catch (BadPaddingException e) { throw new InvalidKeyException(e.getMessage());}
    catch (IllegalBlockSizeException e) { throw new InvalidKeyException(e.getMessage());}
}



/**
 * Return an X509Certificate from the given Keystore that matches a
 * RecipientInfo entry in this message.
 * The first matching certificate is returned; its validity is not checked.
 */
public X509Certificate findCertificate(KeyStore ks) throws KeyStoreException {
  Enumeration aliases = ks.aliases();
  if( null == aliases ) return null;
  while(aliases.hasMoreElements()) { // for each keystore entry
    String alias = (String)aliases.nextElement();
    // Only key entries are tried, since decrypting also needs the private key stored with them.
    if( ! ks.isKeyEntry(alias)) continue; //ignore non private key entries
    Certificate cert = ks.getCertificate(alias);
    if( ! (cert instanceof X509Certificate)) continue; // X509Certs only
    X509Certificate x509Cert = (X509Certificate)cert; // cast
    // The first match in keystore alias order wins, and later aliases are not examined.
    for( int index = 0; index < myRecipients.size(); ++ index) { // match each RecipientInfo
      RecipientInfo recipient = (RecipientInfo)myRecipients.elementAt(index);
      if(   x509Cert.getIssuerDN().equals(recipient.getIssuerAndSerialNumber().getIssuer())
         && x509Cert.getSerialNumber().equals(recipient.getIssuerAndSerialNumber().getSerialNumber().getInt())) {
        return x509Cert; // a match! this is the one
      }
    }
  }
  return null;
}


/**
 * Returns the index of the first RecipientInfo whose issuer and serial number match the
 * certificate.
 */
private int findRecipient(X509Certificate cert) throws Pkcs7Exception {
  for( int index = 0; index < myRecipients.size(); ++ index) { // match each RecipientInfo
    RecipientInfo recipient = (RecipientInfo)myRecipients.elementAt(index);
    if(   cert.getIssuerDN().equals(recipient.getIssuerAndSerialNumber().getIssuer())
       && cert.getSerialNumber().equals(recipient.getIssuerAndSerialNumber().getSerialNumber().getInt())) {
      return index; // a match! this is the one
    }
  }
  // No recipient matches.
  throw new Pkcs7Exception(1);
}


/**
 * Return the local data, after it has been decrypted.
 */
public byte[] getData() {return myData;}


/**
 * Return an encoded <tt>ContentInfo</tt> of this message, for transmission.
 */
public byte[] getEnvelopedMessage() throws AsnException {
  // Wrapping in ContentInfo with the EnvelopedData OID makes decode take its ContentInfo branch
  // when reading this back.
  ContentInfo info = new ContentInfo(Pkcs7.theEnvelopedData, this);
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  info.encode(new BerEncode(out));
  return out.toByteArray();
}


/**
 * Set the local data, before encryption.
 */
public void setData(byte[] bytes) {myData = bytes;}



/**
 * Set the algoritm to use for the data encryption in this envelope.
 */
public void setEncryptAlgorithm(AsnObjectIdentifier type) {myEncryptAlgorithm = type;}


}
