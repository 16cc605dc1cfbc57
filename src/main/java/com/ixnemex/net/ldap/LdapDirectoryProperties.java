package com.ixnemex.net.ldap;

import java.util.Hashtable;

/**
 * Holds the capability flags of one directory, plus a static cache of such objects keyed by URL
 * string.
 */
public class LdapDirectoryProperties
    {
    //cached instances, keyed by the base URL of the directory

    protected static Hashtable theCachedLdapDirectoryProperties = new Hashtable();

    //whether or not this ldap directory provides ldap-op binary downloads
    protected boolean myLdapOpSupportsBinary;
    //whether or not this ldap directory provides ldap-search binary downloads
    protected boolean myLdapSearchSupportsBinary;
    //the version of the ldap protocol understood by the server
    protected int myLdapVersion;

    public LdapDirectoryProperties(int inLdapVersion, boolean inLdapOpSupportsBinary, boolean inLdapSearchSupportsBinary)
        {
		myLdapVersion = inLdapVersion;
		myLdapOpSupportsBinary = inLdapOpSupportsBinary;
		myLdapSearchSupportsBinary = inLdapSearchSupportsBinary;
		}

    /**
     * Copies the capabilities reported by the URL at construction time; later changes to the URL
     * are not reflected here.
     */
    public LdapDirectoryProperties(LdapURL inURL)
        {
		myLdapVersion = inURL.getVersion();
		myLdapOpSupportsBinary = inURL.getSupportsBinaryOps();
		myLdapSearchSupportsBinary = inURL.getSupportsBinarySearch();
		}

    /**
     * Returns null when nothing has been registered under exactly this string.
     */
    public static LdapDirectoryProperties forUrl(String inUrl)
        {
		return (LdapDirectoryProperties) theCachedLdapDirectoryProperties.get(inUrl);
		}

	public boolean getLdapOpSupportsBinary()
        {
		return myLdapOpSupportsBinary;
		}

	public boolean getLdapSearchSupportsBinary()
        {
		return myLdapSearchSupportsBinary;
		}

	public int getLdapVersion()
        {
		return myLdapVersion;
		}

	//assuming the current settings describe a usable directory,
	//	call this method to make the current settings cached.
    public static LdapDirectoryProperties registerCurrentSettings(LdapURL inURL)
        {
		LdapDirectoryProperties result = new LdapDirectoryProperties(inURL);
		// The cache key is the base URL, so forUrl must be given the same base URL string to find
		// this entry.
		registerForUrl(inURL.getBaseUrl(), result);
		return result;
        }

    public static void registerForUrl(String inUrl, LdapDirectoryProperties inLdapDirectoryProperties)
        {
		// Registering again for the same URL replaces the earlier entry.
		theCachedLdapDirectoryProperties.put(inUrl, inLdapDirectoryProperties);
		}

	public void setLdapOpSupportsBinary(boolean inLdapOpSupportsBinary)
        {
		myLdapOpSupportsBinary = inLdapOpSupportsBinary;
		}

	public void setLdapSearchSupportsBinary(boolean inLdapSearchSupportsBinary)
        {
		myLdapSearchSupportsBinary = inLdapSearchSupportsBinary;
		}

	public void setLdapVersion(int inLdapVersion)
        {
		myLdapVersion = inLdapVersion;
		}

    public String toString()
        {
		StringBuffer result = new StringBuffer();
		result.append("LdapDirectoryProperties");
		result.append("\n\tLDAP protocol version  : ");
		result.append(myLdapVersion);
		result.append("\n\tupdate supports binary : ");
		result.append(myLdapOpSupportsBinary);
		result.append("\n\tsearch supports binary : ");
		result.append(myLdapSearchSupportsBinary);
		return result.toString();
		}

    public static void unregisterForUrl(String inUrl)
        {
		theCachedLdapDirectoryProperties.remove(inUrl);
		}
	}
