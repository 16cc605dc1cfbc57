/*
 * Broadcasts license-management notifications and gives access to the configuration node passed at
 * construction. The constructor registers the broadcaster under a fixed object name and then loads
 * notification templates. getDirectory and getWarnings read the "directory" value and the "warn"
 * subtree, and the string constants are the notification types that callers hand to
 * fireNotification.
 */
package com.ixnemex.license;

import com.ixnemex.mgmt.Broadcaster;
import com.ixnemex.util.config.tree.ConfigNode;

import javax.management.ObjectName;

/**
 * Fires notificiations concerning the license management process. 
 */
public class LicenseManagerRepresentative  extends Broadcaster
{
  
  private ConfigNode myConfigNode;
  
  public LicenseManagerRepresentative(ConfigNode aNode) {
    super();
    
    myConfigNode = aNode;
    
    myObjectName= new ObjectName(null,"type=LicenseManagerRepresentative, displayName=LicenseManager");
    try
    {
    super.init(myObjectName);
    }
    catch(Exception e){}
    
    super.readNotificationTemplatesFromResource(null);
      
  }
  
	/**
	 * Throws rather than returning an empty value, so a missing or blank "directory" entry stops
	 * initialisation before any license file is read.
	 */
	public String getDirectory()
	{
    String theDir = myConfigNode.get("directory");
    if((theDir == null) || theDir.equalsIgnoreCase(""))
      throw new RuntimeException("Directory for license files is not specified.");
    else 
      return theDir;
	} 

  public ConfigNode getWarnings()
  {
    // May return null when no "warn" subtree is configured; callers must check for it.
    return myConfigNode.getNode("warn");
	}

  public static final String theLicenseWarn = "com.id2.license.licenseWarn";
  public static final String theExpired = "com.id2.license.expired";
  public static final String theTooManyQuantitiesReserved = "id2.license.tooManyQuantitiesReserved";
  public static final String theQuantityReserved = "id2.license.quantityReserved";
  public static final String theLicenseReleased = "id2.license.licenseReleased";
  public static final String theNotYetValid = "id2.license.notYetValid";
  public static final String theLicenseRegistered = "id2.license.licenseRegistered";
  public static final String theLicenseInitialized = "id2.license.licenseInitialized";
  public static final String theLicenseManagerFailedToInitialize = "id2.license.licenseManagerFailedToInitialize";
  
}
