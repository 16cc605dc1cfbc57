package com.ixnemex.util.config.tree;

import com.ixnemex.file.ReadAll;
import com.ixnemex.file.SignedFile;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.util.HexConv;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A configuration file that can carry a signature.
 * This class is able to read a signed configuration file,
 * display, add, remove and verify its signature.
 */
public class SignedConfigFile implements SignedFile {
  /**
   * Raw text before the signature block, written back unchanged by writeTo so that the signed
   * content keeps its exact bytes.
   */
  protected String myFileContents = null;
  protected ConfigFile myConfigFile = new ConfigFile();

  
  public void addSignature(X509Certificate aCert, PrivateKey aKey)
        throws SignatureException {
    myConfigFile.addSignature(aCert, aKey);
  }
  
  public X509Certificate[] getCerts() {
    SignedData aSignature = myConfigFile.getSignature();
    // Without a signature there are no certificates and null is returned.
    if (aSignature == null) return null;
    return (X509Certificate[])aSignature.getCertificates().getElements();
  }

  public String getFileTypeDescription() {
    return "Configuration File";
  }
  
  public String getFileTypeExtension() {
    return "conf";
  }
  
  public void readFrom(File aFile) throws IOException {
    myFileContents = new String( ReadAll.fromFile(aFile));
    // Keep only the contents before the signature block
    int signatureStart = myFileContents.indexOf("\n-----BEGIN");
    if (signatureStart >= 0) {
      myFileContents = myFileContents.substring(0,signatureStart+1);
    }
    try {
      // The file is read a second time and parsed, which loads the entries and the signature.
      myConfigFile.read(aFile);
    } catch (ConfigFileParsingException e) {
      throw new IOException(e.getMessage());
    }
  }
  
  public void removeSignatures() {
    // After this, writeTo writes only the stored contents.
    myConfigFile.setSignature(null);
  }
  
  public void verifySignature() throws SignatureException {
    // A file that carries no signature has none to fail, as SignedFile says; ConfigFile's own
    // check refuses it, which would keep FileSigner from signing a file for the first time.
    if (myConfigFile.getSignature() != null || myConfigFile.hasFailedSignature)
      myConfigFile.verifySignature();
  }

  /**
   * Prints a summary about the signature of this file
   */
  public void viewSignature(PrintStream aStream) {
    SignedData aSignature = myConfigFile.getSignature();
    if (aSignature == null) {
      aStream.println("    <no signature>");
      return;
    }

    String aSubjectDN= null;
    String aThumbPrint=null;
    X509Certificate aCert=null;
    byte[] anEncoding = null;
    Enumeration anElements = aSignature.getCertificates().elements();
    while (anElements.hasMoreElements()) {
      aCert = (X509Certificate)anElements.nextElement();
      aSubjectDN = aCert.getSubjectDN().getName();
      // Subjects longer than 63 characters are cut to 60 plus "...", keeping each line short.
      if (aSubjectDN.length() > 63)
        aSubjectDN = aSubjectDN.substring(0,60)+"...";
      try {
        // The thumbprint is the SHA-1 of the certificate encoding in hex. A failure is shown in
        // the output rather than thrown.
        anEncoding = MessageDigest.getInstance("SHA-1").digest(aCert.getEncoded());
        aThumbPrint=HexConv.toHexString(anEncoding);
      }
      catch (Exception e) {
        aThumbPrint = "<failed to compute>";
      }
      aStream.println("    Cert subject: "+aSubjectDN);
      aStream.println("    Thumbprint  : "+aThumbPrint);
    }// while
  }// viewSignature()

  public void writeTo(File aFile) throws IOException {
    BufferedOutputStream aStream = new BufferedOutputStream( new FileOutputStream( aFile));
    // Null if readFrom was never called; then only the signature is written.
    if (myFileContents != null)
        aStream.write(myFileContents.getBytes());
    String aSignature = myConfigFile.getSignatureInPemFormat();
    // The signature follows the contents directly; the contents end with the newline kept by
    // readFrom.
    if (aSignature != null) 
        aStream.write(aSignature.getBytes());
    aStream.close();
  }
}// class SignedConfigFile
