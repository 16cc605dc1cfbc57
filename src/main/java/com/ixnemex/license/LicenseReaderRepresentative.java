/*
 * Broadcasts license-reader notifications. On construction it registers under a fixed object name
 * and loads its notification templates. LicenseReader passes the static string fields below as
 * notification types.
 */
package com.ixnemex.license;

import com.ixnemex.mgmt.Broadcaster;

import javax.management.ObjectName;

public class LicenseReaderRepresentative extends Broadcaster
{
  public static final String theNotificationContext = "id2.license";

	public static String theLicenseSigFailed; 
	public static String theLicenseIdMissing; 
  public static String theNonProductionKey;
  public static String theDirectoryNotExist;
  public static String theNoLicenseFiles;
  
  public LicenseReaderRepresentative()
  {
    super();
    
    myObjectName= new ObjectName(null,"type=LicenseReaderRepresentative, displayName=LicenseReader");
    try
    {
    super.init(myObjectName);
    }
    catch(Exception e){}
    
    super.readNotificationTemplatesFromResource(null);
  }
}
