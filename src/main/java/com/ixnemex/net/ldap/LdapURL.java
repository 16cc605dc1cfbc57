package com.ixnemex.net.ldap;

import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.config.tree.ConfigNodeWithDefault;

import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.naming.directory.SearchControls;

/**
* This class describes a LDAP Uniform Resource Locator (URL). An extension
* faculty is provided allowing to define additional (non-standard)
* attributes. All attributes - standard and additional ones - can be
* configured via a ConfigNode. The extensions are given via a simple
* key-value syntax in the URL and as name-value pairs in the config node.
*/
public class LdapURL {
  // Supported standard ldap URL attributes
  public static final String theProtocol = "protocol";
  public static final String theHost = "host";
  public static final String thePort = "port";
  public static final String theBaseDn = "dn";
  public static final String theBaseDn2 = "basedn"; // alternative spelling
  public static final String theAttributes = "attributes"; // (multi-valued)
  public static final String theScope = "scope"; // base, sub, one
  public static final String theFilter = "filter";
  public static final String theBindName = "bindname";
  public static final String theBindName2 = "username"; // alternative spelling
  public static final String theAuthMode = "authmode"; // simple
  public static final String thePassword = "password";
  public static final String theVersion = "version"; // V2 or V3
  public static final String theCompatibilityMode = "autocompat"; // bool
  public static final String theRetryCount = "retries"; // int
  public static final String theProvider = "provider"; // Java class
  public static final String theTimeout = "timeout"; // no of seconds
  public static final String theBinarySearch = "binsearch"; // bool
  public static final String theBinaryOps = "binops"; // bool

  // specific URL key
  public static final String theDefaultUrl = "url"; // full, default URL

  protected static String[] theProtocolSet = new String[] {"ldap", "ldaps"};
  protected static String[] theScopeSet = new String[] {"one", "sub", "base"};
  protected static String[] theAuthModeSet = new String[] {"simple"};
  protected static String[] theVersionSet = new String[] {"2", "3"};
  protected static String[] theTrueSet = new String[] {"true", "yes", "on"};
  protected static String[] theFalseSet = new String[] {"false", "no", "off"};

  protected static int theLdapPort = 389;
  protected static int theLdapsPort = 636;
  protected static String theV2Attributes = "";
  protected static String theV3Attributes = "*";

  protected static ConfigNode theDefaultConfig = new ConfigNode();

  static {
    theDefaultConfig.set(theProtocol, "ldap");
    theDefaultConfig.set(theHost, "localhost");
    theDefaultConfig.setInt(thePort, theLdapPort);
    theDefaultConfig.set(theScope, "base");
    theDefaultConfig.set(theFilter, "(objectClass=*)");
    theDefaultConfig.set(theAuthMode, "simple");
    theDefaultConfig.setInt(theVersion, 3);
    theDefaultConfig.setBoolean(theCompatibilityMode, true);
    theDefaultConfig.setInt(theRetryCount, 3);
    theDefaultConfig.setInt(theTimeout, 90);
    theDefaultConfig.set(theProvider, "com.sun.jndi.ldap.LdapCtxFactory");
  }

  protected ConfigNode myConfig;

  /**
  * Create a LDAP URL from a config node, using the node value or its 'url'
  * attribute as defaults. If the URL could not be parsed a
  * MalformedUrlException is thrown
  */
  public LdapURL (ConfigNode config) throws MalformedURLException {
    ConfigNode defaults = theDefaultConfig;

    // opt 1: if (the special-attribute) URL definition is made, use it
    // as default

    if (config.getValue() != null) {
      // A URL given as the node's own value replaces the built-in defaults; a parse error here
      // propagates as MalformedURLException.
      defaults = new LdapURL(config.getValue()).asConfigNode();
    }

    // opt 2: if a 'url' is configured, use it as default

    if (config.get(theDefaultUrl) != null) {
      // Checked after the node value, so a 'url' attribute wins when both are present.
      defaults = new LdapURL(config.get(theDefaultUrl)).asConfigNode();
    }

    // integrate the specified attributes

    myConfig = new ConfigNodeWithDefault(config, defaults);

    // check the URL all over again

    String myUrl = toString(); // if errors in config, this fails
    // Round-trips the merged settings through the string form so that bad values set directly in
    // the config node (unknown scope, missing provider class) are rejected here rather than at
    // first use.
    LdapURL check = new LdapURL(myUrl); // if so, this will fail
  }

  /**
  * Create a LDAP URL with default settings for the attributes.
  * If the URL could not be parsed a MalformedUrlException is thrown
  *
  * @param   pUrl a LDAP URL string
  */
  public LdapURL (String pUrl) throws MalformedURLException {
    parseUrl(pUrl);
  }

  /**
  * Create a LDAP URL from its parts. User name and password must either
  * both be given or both be null.
  */
  public LdapURL (String pLdapHost, String pAnyBaseDn,
      String pPattern, String pLdapUserName, String pLdapPassword,
      boolean pSecure) throws MalformedURLException {

    this((pSecure ? "ldaps" : "ldap") + "://" + pLdapHost + "/" +
        pAnyBaseDn + "?" + (pPattern != null ? pPattern : "") +
        "?" + "?" + "?" + (pLdapUserName == null ? "" :
        theBindName + "=" + URLEncoder.encode(pLdapUserName) + "," +
        thePassword + "=" +
        (pLdapPassword == null ? "" : URLEncoder.encode(pLdapPassword)))
    );

    // Checked after parsing because the delegated constructor call must come first; a lone user
    // name still yields a URL with an empty password before this throws.
    if ((pLdapUserName != null) != (pLdapPassword != null)) {
      throw new MalformedURLException (
        "Provide both username (aka Bind DN) and password.");
    }
  }

  public ConfigNode asConfigNode () {
    return myConfig;
  }

  /**
   * Accepts only the exact lower-case words in theTrueSet or theFalseSet; "TRUE" or null are
   * rejected with IllegalArgumentException.
   */
  protected boolean assertBoolean (String pValue) {
    try {
      assertValueInList(pValue, theTrueSet);
      return true;
    }
    catch (Exception e) {
      try {
        assertValueInList(pValue, theFalseSet);
        return false;
      }
      catch (Exception ee) {
        throw new IllegalArgumentException ("illegal value : " + pValue);
      }
    }
  }

  /**
   * Returns null instead of throwing when the class is not on the class path; callers decide
   * whether that is an error.
   */
  protected Class assertClass (String pClass) {
    Class clazz = null;

    try {clazz = Class.forName(pClass);} catch (ClassNotFoundException e) {}

    return clazz;
  }

  protected void assertValueInList (String pValue, String[] pList) {
    if (!Arrays.asList(pList).contains(pValue)) {
      throw new IllegalArgumentException ("illegal value : " + pValue);
    }
  }

  public String getAttributes () {
    String result = myConfig.get(theAttributes);

    if (result == null) {
      // Without explicit attributes, version 2 defaults to "" (which becomes null below) and
      // version 3 to "*"; any other version also gets "*".
      result = (getVersion() == 2 ? theV2Attributes : theV3Attributes);
    }

    // An empty list is reported as null so callers can treat "no attributes" uniformly.
    return (result.length() == 0 ? null : result);
  }

  /**
  * Returns null or a non-zero length array of attributes. If a star (*) is
  * returned this is part of the returned array.
  */
  public String[] getAttributesAsArray () {
    // Duplicates are dropped and the order of the array is not the order in the URL, since
    // parseList collects into a HashSet.
    return parseList(getAttributes());
  }

  public String getAuthMode () {
    return myConfig.get(theAuthMode);
  }

  public String getBaseDn () {
    String result = myConfig.get(theBaseDn);

    if (result == null) { // also allow alternative
      result = myConfig.get(theBaseDn2);
    }

    // Never returns null, so string building in toUrlString does not emit "null".
    return result == null ? "" : result;
  }

  public String getBaseUrl () {
    return (getProtocol() + "://" + getHost() + ":" + getPort() + "/")
        .toLowerCase();
  }

  /**
  * Returns the bind name or distinguished name (DN) that is used for
  * authentication when accessing this LDAP URL. May be null.
  */
  public String getBindName () {
    String result = myConfig.get(theBindName);

    if (result == null) { // also allow alternative
      result = myConfig.get(theBindName2);
    }

    return result;
  }

  public boolean getCompatibilityMode () {
    return myConfig.getBoolean(theCompatibilityMode, true);
  }

  public String getFilter () {
    return myConfig.get(theFilter);
  }

  /**
  * Returns the LDAP host address or hostname to refer to.
  */
  public String getHost () {
    return myConfig.get(theHost);
  }

  /**
  * Returns the password that is used for authentication when accessing this
  * LDAP URL. May be null.
  */
  public String getPassword () {
    return myConfig.get(thePassword);
  }

  /**
  * Returns the port of the LDAP server to deal with.
  */
  public int getPort () {
    int port = myConfig.getInt(thePort, -1);

    if (port < 0) {
      // A negative port means "unset"; the protocol default applies, 389 for ldap and 636 for
      // anything else.
      port = (getProtocol().equals("ldap") ? theLdapPort : theLdapsPort);
    }

    return port;
  }

  /**
  * Returns the protocol used for this LDAP URL - 'ldap', or 'ldaps'.
  */
  public String getProtocol () {
    return myConfig.get(theProtocol);
  }

  /**
  * Returns the name of the JNDI provider class. This is by default
  * com.sun.jndi.ldap.LdapCtxFactory.
  */
  public String getProvider () {
    return myConfig.get(theProvider);
  }

  /**
  * Returns the class of the JNDI provider class, via getProvider()
  */
  public Class getProviderAsClass () {
    return assertClass(getProvider());
  }

  public int getRetryCount () {
    return myConfig.getInt(theRetryCount, 3);
  }

  /**
  * Returns one of [one, sub, base]
  */
  public String getScope () {
    return myConfig.get(theScope);
  }

  public int getScopeAsInt () {
    String scope = myConfig.get(theScope);

    if ("sub".equals(scope)) return SearchControls.SUBTREE_SCOPE;
    if ("base".equals(scope)) return SearchControls.OBJECT_SCOPE;
    if ("one".equals(scope)) return SearchControls.ONELEVEL_SCOPE;
    // An unknown or missing scope yields -1, which is not a valid SearchControls scope.
    return -1;
  }

  /**
  * Returns true if the LDAP server supports binary operations
  * (add,delete,modify) on an object; if not set in the config node, the
  * default value is depending on the version (3)
  */
  public boolean getSupportsBinaryOps () {
    return myConfig.getBoolean(theBinaryOps, getVersion() == 3);
  }

  /**
  * Returns true if the LDAP server supports binary searches, i.e. finding
  * object by binary attributes; if not set in the config node, the
  * default value is depending on the version (3)
  */
  public boolean getSupportsBinarySearch () {
    return myConfig.getBoolean(theBinarySearch, getVersion() == 3);
  }

  public int getTimeout () {
    return myConfig.getInt(theTimeout, 90);
  }

  /**
  * Returns the version of the LDAP protocol, i.e. 2 or 3
  */
  public int getVersion () {
    // -1 when no version is set; getAttributes and the binary-support getters then fall back as if
    // not version 3.
    return myConfig.getInt(theVersion, -1);
  }

  protected String[] parseList (String pList) {
    String[] result = null;

    if (pList != null && pList.length() != 0) {

      // parse the list ourself for easier subsequent processing
      // and also to eliminate exact duplicates

      HashSet columns = new HashSet();

      // Tokens are not trimmed, so "a, b" yields "a" and " b" as distinct entries.
      StringTokenizer st = new StringTokenizer(pList, ",");

      while (st.hasMoreElements()) {
        columns.add(st.nextElement());
      }

      result = new String[columns.size()];

      columns.toArray(result);
    }

    return result;
  }

  /**
  * Parses a URL of the form
  * <protocol>://<host>:<port>/<basedn>?<columns>?<scope>?<filter>?
  * [!]<extname>=<extvalue>,[!]<extname>=<extvalue>,...
  */
  protected void parseUrl (String pUrl) throws MalformedURLException {
    String url = pUrl; // avoid parameter mutation

    // Starts from an empty node over the static defaults, so every call discards previously set
    // values.
    myConfig = new ConfigNodeWithDefault(new ConfigNode(), theDefaultConfig);

    if (url.toLowerCase().startsWith("ldap://")) {
      setProtocol("ldap");
      // The protocol's standard port is set first so that an explicit ":port" later overrides it.
      setPort(theLdapPort);
    }
    else if (url.toLowerCase().startsWith("ldaps://")) {
      setProtocol("ldaps");
      setPort(theLdapsPort);
    }
    else {
      throw new MalformedURLException ("unknown protocol");
    }

    int pos = url.indexOf("://");

    if (pos < 0) {
      throw new MalformedURLException ("no ://");
    }

    url = url.substring(pos+3);
    int slashPos = url.indexOf('/');

    String hostport = (slashPos < 0 ? url : url.substring(0,slashPos));

    pos = hostport.indexOf(':');
    setHost(pos < 0 ? hostport : hostport.substring(0,pos));

    try {
      // A host part beginning with ':' (empty host) skips the port parse and keeps the protocol
      // default.
      if (pos > 0) {
        setPort(Integer.parseInt(hostport.substring(pos+1)));
      }
    }
    catch (NumberFormatException e) {
      throw new MalformedURLException ("bad port number");
    }

    // Known server properties can preset the version; an explicit version extension parsed later
    // still overrides it.
    LdapDirectoryProperties ldapProperties =
        LdapDirectoryProperties.forUrl(getBaseUrl());

    if (ldapProperties != null) {
      setVersion(ldapProperties.getLdapVersion());
    }

    if (slashPos < 0) { return; } // shortcut: no dn, scope, filter or attributes

    final int INDEX_BASEDN = 0;
    final int INDEX_ATTR = 1;
    final int INDEX_SCOPE = 2;
    final int INDEX_FILTER = 3;
    final int INDEX_EXTENSIONS = 4;

    // separate URL into its components

    url = url.substring(slashPos+1);
    // Delimiters are returned as tokens so that empty fields like "??" advance the index instead
    // of being skipped.
    StringTokenizer st = new StringTokenizer(url, "?", true);
    String[] parts = new String[5]; // max 5 parts
    int ix = 0;

    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if ("?".equals(token)) {
        ix++;
        // A fifth '?' would index past the extensions slot; the rest of the string is quoted in
        // the message.
        if (ix >= parts.length) {
          throw new MalformedURLException (
            "extra stuff at end of URL : ?" +
            (st.hasMoreElements() ? st.nextToken("\n") : ""));
        }
      }
      else {
        parts[ix] = token;
      }
    }

    // first, URL-decode and decipher the standard elements

    if (parts[INDEX_BASEDN] != null) { // base DN
      try {
        setBaseDn(URLDecoder.decode(parts[INDEX_BASEDN]));
      }
      catch (Exception e) {
        throw new MalformedURLException ("Bad Base DN : " +
            parts[INDEX_BASEDN]);
      }
    }

    if (parts[INDEX_SCOPE] != null) {
      try {
        setScope(URLDecoder.decode(parts[INDEX_SCOPE]));
      }
      catch (Exception e) {
        throw new MalformedURLException ("Bad scope : " +
            parts[INDEX_SCOPE]);
      }
    }

    if (parts[INDEX_FILTER] != null) {
      try {
        String filter = URLDecoder.decode(parts[INDEX_FILTER]);
        // Only the outer parentheses are checked; the filter content itself is not validated here.
        if (filter.startsWith("(") && filter.endsWith(")")) {
          setFilter(filter);
        }
        else {
          throw new MalformedURLException ("Bad filter " +
              "(no wrapping parentheses) : " + filter);
        }
      }
      catch (Exception e) {
        // This also replaces the more specific parentheses message thrown just above, since that
        // exception is caught here too.
        throw new MalformedURLException ("Bad filter : " +
            parts[INDEX_FILTER]);
      }
    }

    if (parts[INDEX_EXTENSIONS] != null) {
        // by default, not supported extensions are just ignored

      String extensions[] = parseList(parts[INDEX_EXTENSIONS]);

      for (int i = 0; i < extensions.length; i++) {
        String ext = extensions[i];
        boolean critical = false;

        if (ext.startsWith("!")) {
          critical = true;
          ext = ext.substring(1);
        }

        pos = ext.indexOf('=');

        String extname = (pos < 0 ? ext : ext.substring(0,pos));
        String extvalue = (pos < 0 ? null : ext.substring(pos+1));

        try { // assume x-www-form-urlencoded
          // Decoding null throws and is swallowed, so an extension without '=' keeps a null value.
          extvalue = URLDecoder.decode(extvalue);
        }
        catch (Exception e) {}

        extname = extname.toLowerCase().trim();

        try {
          if (extname.equals(theBindName)) { // bind name
            setBindName(extvalue);
          }
          else if (extname.equals(theBindName2)) { // bind name
            setBindName(extvalue);
          }
          else if (extname.equals(thePassword)) { // password
            setPassword(extvalue);
          }
          else if (extname.equals(theAuthMode)) { // auth mode
            setAuthMode(extvalue);
          }
          else if (extname.equals(theVersion)) { // 2 or 3
            setVersion(Integer.parseInt(extvalue));
          }
          else if (extname.equals(theCompatibilityMode)) { // bool
            setCompatibilityMode(assertBoolean(extvalue));
          }
          else if (extname.equals(theRetryCount)) { // int
            setRetryCount(Integer.parseInt(extvalue));
          }
          else if (extname.equals(theTimeout)) { // int
            setTimeout(Integer.parseInt(extvalue));
          }
          else if (extname.equals(theProvider)) { // Java class path
            setProvider(extvalue);
          }
          else if (extname.equals(theBinarySearch)) { // boolean
            setSupportsBinarySearch(assertBoolean(extvalue));
          }
          else if (extname.equals(theBinaryOps)) { // boolean
            setSupportsBinaryOps(assertBoolean(extvalue));
          }
          else if (critical) {
            throw new MalformedURLException (
              "Non-supported critical extension " + extname);
          }
        }
        catch (MalformedURLException e) {
          // Rethrown unchanged so the critical-extension message is not wrapped as "Bad
          // extension".
          throw e;
        }
        catch (Exception e) {
          throw new MalformedURLException ("Bad extension " + extname +
              " : " + e.getMessage());
        }
      } // parsed extensions
    } // got extensions to check

    // Stored last and undecoded; null here clears any attribute list, leaving the version-based
    // default.
    setAttributes(parts[INDEX_ATTR]); // take 'as-is'
  } // parseUrl

  /**
  * Set the comma-separated list of attributes to load for each cataloged
  * object.
  */
  public void setAttributes (String pAttributes) {
    myConfig.set(theAttributes, pAttributes);
  }

  public void setAuthMode (String pAuthMode) {
    assertValueInList(pAuthMode, theAuthModeSet);
    myConfig.set(theAuthMode, pAuthMode);
  }

  /**
  * Set the base Distinguished Name (DN) of the search domain. Any slashes and
  * commas in parameter <code>pBaseDn</code> will not be URL-encoded.
  */
  public void setBaseDn (String pBaseDn) {
    myConfig.set(theBaseDn, pBaseDn);
    // Clears the alternative key so getBaseDn cannot return a stale value.
    myConfig.set(theBaseDn2, null);
  }

  /**
  * Set the bind name or distinguished name (DN) that is used for
  * authentication when accessing this LDAP URL.
  */
  public void setBindName (String pBindName) {
    myConfig.set(theBindName, pBindName);
    // Clears the alternative "username" key, which getBindName would otherwise read when this is
    // null.
    myConfig.set(theBindName2, null);
  }

  public void setCompatibilityMode (boolean pCompatibilityMode) {
    myConfig.setBoolean(theCompatibilityMode, pCompatibilityMode);
  }

  public void setFilter (String pFilter) {
    myConfig.set(theFilter, pFilter);
  }

  /**
  * Set the LDAP host address or hostname to refer to.
  */
  public void setHost (String pHost) {
    myConfig.set(theHost, pHost);
  }

  /**
  * Set the password that is used for authentication when accessing this
  * LDAP URL.
  */
  public void setPassword (String pPassword) {
    myConfig.set(thePassword, pPassword);
  }

  /**
  * Set the port of the LDAP server to deal with.
  */
  public void setPort (int pPort) {
    myConfig.setInt(thePort, pPort);
  }

  /**
  * Set the protocol used for this LDAP URL - 'ldap', or 'ldaps'.
  */
  public void setProtocol (String pProtocol) {
    assertValueInList(pProtocol, theProtocolSet);
    myConfig.set(theProtocol, pProtocol);
  }

  /**
  * Set the JNDI provider class. This is by default
  * com.sun.jndi.ldap.LdapCtxFactory.
  */
  public void setProvider (Class pProviderClass) {
    setProvider(pProviderClass.getName());
  }

  /**
  * Set the name of the JNDI provider class. This is by default
  * com.sun.jndi.ldap.LdapCtxFactory.
  */
  public void setProvider (String pProviderClass) {
    if (assertClass(pProviderClass) == null) { // class not found
      throw new IllegalArgumentException
          ("Provider class not found : " + pProviderClass);
    }
    myConfig.set(theProvider, pProviderClass);
  }

  /**
  * Set the number of times a failed operation is retried
  */
  public void setRetryCount (int pCount) {
    myConfig.setInt(theRetryCount, pCount);
  }

  /**
  * Set the scope of the search.
  *
  * @param pScope - one of [one, sub, base]
  */
  public void setScope (String pScope) {
    assertValueInList(pScope, theScopeSet);
    myConfig.set(theScope, pScope);
  }

  /**
  * Set to true if the LDAP server supports binary operations (add,delete,
  * modify) on an object
  */
  public void setSupportsBinaryOps (boolean pValue) {
    myConfig.setBoolean(theBinaryOps, pValue);
  }

  /**
  * Set to true if the LDAP server supports binary searches, i.e. finding
  * object by binary attributes
  */
  public void setSupportsBinarySearch (boolean pValue) {
    myConfig.setBoolean(theBinarySearch, pValue);
  }

  /**
  * Set the LDAP timeout in seconds.
  */
  public void setTimeout (int pTimeout) { // in sec
    myConfig.setInt(theTimeout, pTimeout);
  }

  /**
  * Set the version of the LDAP protocol
  */
  public void setVersion (int version) {
    // Only 2 and 3 are accepted; anything else throws IllegalArgumentException.
    assertValueInList(String.valueOf(version), theVersionSet);
    myConfig.setInt(theVersion, version);
  }

  public String toString () {
    return toUrlString();
  }

  /**
  * Returns a x-www-form-urlencoded version of this LDAP URL, with
  * additional extensions. All extensions are always supplied, regardless
  * of the LDAP version specified. Note that the non-standard attribute
  * <code>version</code> is also returned.
  */
  public String toUrlString () {
    // The base DN and attributes are not URL-encoded here, unlike the filter and extension values.
    String firstPart = getProtocol() + "://" + getHost() + ":" + getPort() +
        "/" + getBaseDn() + "?" + (getAttributes() == null ? "" :
        getAttributes()) + "?" + getScope() + "?" +
        (getFilter() == null ? "" : URLEncoder.encode(getFilter())) + "?";

    // Each optional piece starts with ',' so the leading comma can be cut off below.
    String secondPart = (getBindName() == null ? "" : "," +
        theBindName + "=" + URLEncoder.encode(getBindName())) +
        (getPassword() == null ? "" : "," +
        thePassword + "=" + URLEncoder.encode(getPassword())) +
        (getAuthMode() == null ? "" : "," +
        theAuthMode + "=" + URLEncoder.encode(getAuthMode())) + "," +
        theVersion + "=" + getVersion() + "," +
        theCompatibilityMode + "=" + getCompatibilityMode() + "," +
        theRetryCount + "=" + getRetryCount() + "," +
        theTimeout + "=" + getTimeout() +
        (getProvider() == null ? "" : "," +
        theProvider + "=" + URLEncoder.encode(getProvider())) + "," +
        theBinarySearch + "=" + getSupportsBinarySearch() + "," +
        theBinaryOps + "=" + getSupportsBinaryOps();

    // substring(1) drops the leading comma; the unconditional version entry guarantees secondPart
    // is never empty.
    return firstPart + secondPart.substring(1);
  } // toUrlString

} // LdapURL
