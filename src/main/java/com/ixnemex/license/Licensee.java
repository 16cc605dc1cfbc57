package com.ixnemex.license;

/**
 * Callback for holders of license quantities. The manager passes the license id back when that
 * license expires.
 */
public interface Licensee{
	/**
	* @return	The name of the Licensee.
	*/
	public String getLicenseeName();


	/**
	* This method is called by the LicenseManager when a License
	* assigned to the Licensee expires.
	* @param	licenseID The license id of the expired license.
	*/
	public void licenseExpired(String licenseID);

}
