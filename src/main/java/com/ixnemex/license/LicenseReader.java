/*
 * Reads every ".license" file in a directory, keeps only files whose signature verifies and whose
 * signers pass the key and attribute checks, and merges them into one configuration tree.
 * getConfig does the checking and collects the accepted roots that carry a "license.id".
 * assembleLicense then chains them onto an initially empty node: each step takes the file whose
 * "license.updates" matches the merged tree's current id and applies its "quantity.add" deltas.
 * strCmp is the null-tolerant comparison that decides each match.
 */
package com.ixnemex.license;

import com.ixnemex.file.FileUtil;
import com.ixnemex.file.filter.SuffixFilter;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignerInfo;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.x509.Attributes;
import com.ixnemex.util.config.tree.ConfigFile;
import com.ixnemex.util.config.tree.ConfigNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

public class LicenseReader
{
  protected LicenseReaderRepresentative myRep;
  // authenticated attributes every license signer must provide
  private static final String[] theRequiredAttrs = new String[]
  {
    "1.2.752.36.2.6.2", "1.2.752.36.2.6.3"
  };
  
  protected static final String theLicenseId = "license.id";
  protected static final String theLicenseDependency = "license.updates";
  protected static final String theQuantityAdd = "quantity.add";
  public LicenseReader()
  {
    myRep = new LicenseReaderRepresentative();
  }
  /**
   * Each call consumes exactly one file from the vector and recurses. It ends when the vector is
   * empty and throws when no remaining file updates the current id. On the first call the target
   * id is whatever the empty node reports, and strCmp treats two nulls as equal, so a file without
   * "license.updates" can match a null id.
   */
  protected ConfigNode assembleLicense(Vector copyOfLicenseFiles, ConfigNode finalLicene)
  {
    if(copyOfLicenseFiles.size()==0)
      return finalLicene;
    
    String licenceFileId = finalLicene.get(theLicenseId);
    
    ConfigNode license=null;
    // Scans in vector order and takes only the first match. license is reset to null on each miss,
    // so the check below can tell that nothing matched.
    for(int i=0; i<copyOfLicenseFiles.size();i++)
    {
      license = (ConfigNode)copyOfLicenseFiles.get(i);
      if(strCmp(license.get(theLicenseDependency), licenceFileId))
      {
        // Removing inside the loop is harmless because the loop breaks straight away.
        copyOfLicenseFiles.remove(i);
        break;
      }
      else 
        license = null;
    }
     
    if (license==null)
      throw new RuntimeException("Cannot find license that updates "+licenceFileId);
    else

    for(Enumeration descendants = license.descendants();descendants.hasMoreElements();)
    {
      ConfigNode tempConfigNode= (ConfigNode)descendants.nextElement();
      // Lowercasing makes the suffix test case-insensitive. For example, "App.Quantity.Add"
      // becomes "app.quantity.add", which gives the realKey "app.quantity".
      String key = tempConfigNode.getFullKey().toLowerCase();
      if(key.endsWith(theQuantityAdd))
      {
        try
        {
          // strip the trailing ".add" to get the quantity key
          String realKey=key.substring(0 ,key.length()-4);
					//actual integer value
          int theDiff = license.getInt(key,0);
					//current
					int current=finalLicene.getInt(realKey, Integer.MAX_VALUE);
          // Integer.MAX_VALUE stands for an unlimited quantity, either as the getInt default when
          // the merged tree has no such key or as an explicit delta, and it stays unlimited
          // instead of overflowing. Example: current 10 plus delta 5 is written as 15.
          if(  current==Integer.MAX_VALUE  || theDiff==Integer.MAX_VALUE   )
                license.setInt(realKey,Integer.MAX_VALUE );
					else
            license.setInt(realKey, current + theDiff);
          
          // the "quantity.add" key is no longer needed...
          license.remove(key);
        }
        catch(Exception e)
        {
          // Any failure in this block, including from setInt or remove, is reported as a
          // non-integer quantity and names the file's license id.
          throw new RuntimeException("License quantity "+ key + " is not an integer: " + license.get(theLicenseId));
        }
      }
    }
      
    // Everythign fine and we found our parent,
    // add the merge license to the overall license.
    finalLicene.addNode(license);
    
    
     // The merged tree now holds this file, so the next call looks for the file that updates
     // whatever id the tree reports after the merge.
     return assembleLicense(copyOfLicenseFiles,finalLicene);
    
  }
  /**
   * Throws RuntimeException when the directory is missing, holds no .license files, or yields no
   * accepted license. Each rejected file is skipped with a notification, and only the last
   * rejection message goes into the final error.
   */
  public ConfigNode getConfig(String aDirectory)
  {
  /* The path name as a File */
    File directory = null;
    
    try
    {
      directory = FileUtil.getDirectory(aDirectory);
    }
    catch(FileNotFoundException e)
    {
      myRep.fireNotification(LicenseReaderRepresentative.theDirectoryNotExist, new Object[]{aDirectory});
      throw new RuntimeException("Directory for license files does not exist: " + aDirectory);
    }
    
    /* The list of license files */
    File files[]= directory.listFiles(new SuffixFilter(new String[]{"license"}));

    // File.listFiles returns null when the path cannot be listed, so both null and empty are
    // treated as having no license files.
    if (files==null || files.length==0)       
    {
      myRep.fireNotification(LicenseReaderRepresentative.theNoLicenseFiles, new Object[]{directory.getAbsolutePath()});
      throw new RuntimeException("License directory contains no .license files: " +
        directory.getAbsolutePath()); 
    }
    
    ConfigFile licenseFile;
    ConfigNode originalLicense;
    String reason="";
    Vector copyOfLicenseFiles=new Vector();
    
    
    for(int i=0; i<files.length; i++)
    {
      licenseFile=new ConfigFile(files[i]);
      // Starts true and is ANDed for every signer, so a single non-production signer marks the
      // whole file as non-production.
      boolean productionKey = true;
      try
      {
        //Iteration over all signers
        SignedData theSignature=licenseFile.getSignature();
        LicenseKeys.addLicenseSigners(theSignature);
        licenseFile.verifySignature();
        
        Vector signers = theSignature.getSignerInfos();
        for(int j = 0; j < signers.size(); j++)
        {
          SignerInfo signer = (SignerInfo)signers.get(j);
          X509Certificate licenseSignerCertificate =
            licenseFile.getSignature().getCertificates().findCertificate(signer.getIssuerAndSerialNumber());
          
          // Each signer's certificate is found in the signature's own certificate set by its
          // issuer and serial number.
          productionKey = productionKey && LicenseKeys.isProductionKey(licenseSignerCertificate.getPublicKey());
          
          // The signer's key must be one of the trusted license keys.
          boolean attrValid = LicenseKeys.isTrustedKey(licenseSignerCertificate.getPublicKey());
          //0. Get a hold of the authenticated attributes.
          Attributes attrs = signer.getAuthenticatedAttributes();
          
          //1. Make sure that all required attributes are present
          for(int k = 0; k < theRequiredAttrs.length; k++)
            attrValid = attrValid && (attrs.findAttribute(
              new AsnObjectIdentifier(theRequiredAttrs[k])) != null);
          
          // Are the attributes ok?
          if (!attrValid)
            throw new SignatureException("not a properly signed license");
        }
        
        // if the license is not signed with a production key, a notification is fired
        if ( !productionKey )
        {
          myRep.fireNotification(
          LicenseReaderRepresentative.theNonProductionKey, 
          new Object[]{files[i]});
        }
        
      }
      catch(Exception e)
      {
        // Any exception, from verification or from the attribute checks, rejects only this file;
        // reason keeps the most recent message.
        reason=e.getMessage();
        myRep.fireNotification(LicenseReaderRepresentative.theLicenseSigFailed, new Object[]{files[i],reason});
        continue;
      }
      
      originalLicense = licenseFile.getNode();
      
      // A file that passed verification but has no "license.id" is reported and left out of the
      // assembly.
      if ( originalLicense.get(theLicenseId) == null )
        myRep.fireNotification(LicenseReaderRepresentative.theLicenseIdMissing, 
          new Object[] {files[i] });
      else
      {
        copyOfLicenseFiles.add(licenseFile.getNode());
      }
    }
    
     if (copyOfLicenseFiles.size()==0) 
        throw new RuntimeException("no valid license found, "+reason);
     else 
       return assembleLicense(copyOfLicenseFiles,new ConfigNode());
    
  }
  
  /**
   * Equality that tolerates null: two nulls match, one null never matches, and otherwise
   * String.equals decides.
   */
  protected static boolean strCmp(String one, String two)
  {
    // if both are not set, they are equal
    if(one == null && two == null)
      return true;
      
      // if either one is not defined, they are not equal
    else if(one == null || two == null)
      return false;
    else
      return one.equals(two);
  }
}
