package com.ixnemex.net.ldap;

import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.HexConv;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.InterruptedNamingException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Used to query the LDAP directory, must be closed after use!
 * Access is provided through {@link LdapSessionFactory}.
 * Calls to search() etc. are to be regarded as
 * operations on the JNDI LDAP context associated with the
 * session.
 *
 * <p>
 *
 * This class holds an LdapSessionRepresentative that is
 * EXCHANGEABLE (!!): on reconnect the session is fetched again
 * from the {@link LdapSessionFactory} and its rep. and context
 * replace the ones held here. The rep. is used for all
 * notifications of this session.
 */
public class LdapSession {

  /**
   * Suffix marking an attribute id whose values are transferred as binary.
   */
  protected static final String theBinaryAttributeModifier = ";binary";
  protected static final char[] theHexEncodedAsn1 = {'{','A','S','N','}'};

  /**
   * Indexed by DirContext modification codes for interrupt notifications.
   */
  protected static final String[] theLdapOperationNames = {
    "N/A",  // index 0, not a modification operation
    "Add",  // DirContext.ADD_ATTRIBUTE = 1
    "Replace", // DirContext.REPLACE_ATTRIBUTE = 2
    "Remove" // DirContext.REMOVE_ATTRIBUTE = 3
  };

  protected DirContext myContext;

  protected LdapURL myLdapURL;

  /** The notification broadcaster for this session's URL,
   *  session connection state will be reported here */
  protected LdapSessionRepresentative myRep;
  
  /**
   * Connection states; reconnect() and mayNeedToReconnect() move between them under the session
   * lock.
   */
  protected static final int theNeedReconnect = 1;
  protected static final int theReconnecting = 2;
  protected static final int theConnected = 3;
  
  protected int myConnectState = theConnected;

  protected LdapSession(LdapURL ldapURL, DirContext ldapContext) {
    myLdapURL = ldapURL;
    myContext = ldapContext;
    // Each session starts with its own representative; reconnect() later replaces it.
    myRep = new LdapSessionRepresentative(myLdapURL.getBaseUrl());
    myRep.fireNotification("id2.ldap.connectioninfo",
                           new Object[] {String.valueOf(ldapURL.getVersion()),ldapURL.getBaseDn()});
  }

  /**
   * Adds an attribute value to an existing object in the LDAP
   * 
   * @param entryName
   * @param attributeId
   * @param value
   * @throws NamingException
   */
  public void addAttributeValue(String entryName, String attributeId, Object value) throws NamingException {
    modifyAttribute(DirContext.ADD_ATTRIBUTE, entryName, attributeId, value);
  }

  /**
   * Same as {@link #addAttributeValue(String, String, Object)}
   */
  public void addValueToObject(String entryName, String attributeId, Object value) throws NamingException {
    addAttributeValue(entryName, attributeId, value);
  }

  /**
   * Close the session.
   * <p>
   * This method must be called prior to termination.
   * 
   * @throws NamingException
   */
  public void close() throws NamingException {
    if (myContext == null) return;
    try {
      // The watchdog interrupts this thread if closing takes longer than the URL timeout.
      WatchDog watchDog = new WatchDog(Thread.currentThread(),
                                       myLdapURL.getTimeout());
      myContext.close();
      watchDog.cancelTimeOut();
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object []{ "Close",
                                            "(N/A)",
                                            new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
  }

  /**
   * Creates LDAP attributes from a string, see
   * {@link #getAttributesFromString(String)}.
   * 
   * @param attrObj
   */
  public Attributes createAttributeObject(String attrObj) {
    
    return getAttributesFromString(attrObj);
    
  }

  /**
   * @param attrs  The attributes
   * @param newObjectName  The fully qualified name of the new object
   * @throws NamingException 
   */
  public void createObject(Attributes attrs, String newObjectName)
    throws NamingException {
    try {
      // The loop only ends by return or by mayNeedToReconnect throwing; with a retry count of 2
      // the call is made at most 3 times (numTries 2, 1, 0).
      for (int numTries = myLdapURL.getRetryCount(); true; --numTries) {
        reconnect();
        WatchDog watchDog = new WatchDog(Thread.currentThread(),
                                         myLdapURL.getTimeout());
        try {
          myContext.createSubcontext(newObjectName, attrs);
          // successful if got here
          return;
        }
        catch (NamingException ne) {
          mayNeedToReconnect(ne, numTries);
        }
        finally {
          watchDog.cancelTimeOut();
        }
      }
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object []{ "Create",
                                            newObjectName,
                                            new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
    catch (InvalidAttributesException iae) {
      // retry but no binary attributes
      boolean hasbinattr = false;
      if (myLdapURL.getVersion() == 3 &&
          myLdapURL.getSupportsBinaryOps()) {
        for (NamingEnumeration it = ((Attributes)attrs.clone()).getAll();
             it.hasMore(); ) {
          Attribute attr = (Attribute)it.next();
          int bindex = attr.getID().indexOf(theBinaryAttributeModifier);
          // bindex > 0 keeps an id that is only ";binary" from being cut to an empty name.
          if (bindex > 0) {
            hasbinattr = true;
            attrs.remove(attr.getID());
            Attribute nattr =
              new BasicAttribute(attr.getID().substring(0,bindex)); 
            for (NamingEnumeration vit = attr.getAll(); vit.hasMore();)
              nattr.add(vit.next());
            attrs.put(nattr);
          }
        }
        if (hasbinattr) {
          // do a retry with no binary operations
          try {
            // Cleared before the recursive call so the retry cannot come back into this branch;
            // restored on failure so the setting only sticks when the plain create succeeded.
            myLdapURL.setSupportsBinaryOps(false);
            createObject(attrs, newObjectName);
            myRep.fireNotification("id2.ldap.withoutbinaryops",null);
            LdapDirectoryProperties.registerCurrentSettings(myLdapURL);
          }
          catch (NamingException ne) {
            myLdapURL.setSupportsBinaryOps(true);
            throw ne;
          }
          return;
        }
      }
      throw iae;
    }
  }

  /**
   * Deletes an attribute value of an existing object in the LDAP
   * 
   * @param entryName
   * @param attributeId
   * @param value
   * @throws NamingException
   */
  public void deleteAttributeValue(String entryName, String attributeId, Object value) throws NamingException {
    modifyAttribute(DirContext.REMOVE_ATTRIBUTE, entryName, attributeId, value);
  }
  
  /**
   * Return attributes of a LDAP object.
   * 
   * @param fetchObject The object to get attributes from.
   */
   public Attributes getAttributes(String fetchObject) 
    throws NamingException {
    try {
      Attributes returnVal = null;
      for (int numTries = myLdapURL.getRetryCount(); true; --numTries) {
        reconnect();
        WatchDog watchDog = 
          new WatchDog(Thread.currentThread(),
                       myLdapURL.getTimeout());
        try {
          // A null name is read as the empty name, i.e. the context root.
          returnVal = myContext.getAttributes(
          fetchObject == null ? "" : fetchObject);
          return returnVal;
        }
        catch (NamingException ne) {
          mayNeedToReconnect(ne, numTries);
        }
        finally {
          watchDog.cancelTimeOut();
        }
      }
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object[]{ "Search",
                                           fetchObject,
                                           new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
    catch (NullPointerException npe) {
      myRep.fireNotification("id2.ldap.listingfailed",
                             new Object[]{ fetchObject,
                                           null,
                                           "<null>" });
    }
    return null;
  }

  /**
   * Extracts attributes from a string.
   * <p>
   * The string contains attribute/values-pairs separated with '='.
   * <br>The string is divided into lines where each line is a
   *     different attribute.
   * <br>The first line contains the object classes separated with ';'.
   * <br>A line whose attribute name starts with "multivaluestart"
   *     begins a multi-valued attribute; its values follow on the next
   *     lines until a line starting with "multivalueend".
   * <br>Values of attributes ending with ";binary" are base64 encoded.
   * 
   * @param attrString The String to divide into attributes
   * @return Attributes the extracted attributes
   */
  public Attributes getAttributesFromString(String attrString) {
    Attributes attributes = new BasicAttributes(true);
    if (attrString == null)
      return attributes;
    // Line one must exist: an empty string makes nextToken throw NoSuchElementException.
    StringTokenizer tokens = new StringTokenizer(attrString,"\n");
    String ocline = (String)tokens.nextToken();
    // the first line holds the object classes
    StringTokenizer valueTokenizer = new StringTokenizer(ocline,";");
    Attribute attr = new BasicAttribute("objectclass");
    while (valueTokenizer.hasMoreTokens())
      attr.add(valueTokenizer.nextToken());
    attributes.put(attr);
    // go through the rest of the tokens
    while (tokens.hasMoreElements()) {
      String token = (String)tokens.nextToken();
      StringTokenizer t = new StringTokenizer(token,"=");
      String attrId =
        ((String)t.nextToken()).toLowerCase();
      // use value along with attrId = value
      Object value = token.substring(attrId.length()+1);
      if (!attrId.startsWith("multivaluestart")) {
        // binary data is base64 encoded
        if (attrId.endsWith(theBinaryAttributeModifier)) {
          value =
            (Base64.decode(((String)value).getBytes()));

          // With binary ops off the decoded bytes are stored under the id without ";binary".
          if (!myLdapURL.getSupportsBinaryOps())
            attrId = attrId.substring(0,attrId.indexOf(theBinaryAttributeModifier));
        }
        attributes.put(attrId, value);
      }
      else {
        // Every multi-valued block needs a closing "multivalueend" line, else nextToken throws
        // NoSuchElementException. All values use the id from the first value line.
        String nextToken = (String)tokens.nextToken();
        // Check for empty multivalue
        if (nextToken.toLowerCase().startsWith("multivalueend"))
          continue;

        StringTokenizer t1 = 
          new StringTokenizer(nextToken,"=");
        attrId = ((String)t1.nextToken()).toLowerCase();
        Attribute mvattr = new BasicAttribute(attrId);
        mvattr.add(nextToken.substring(attrId.length()+1));
        while (!((nextToken = (String)tokens.nextToken()).toLowerCase().startsWith("multivalueend")))
          mvattr.add(nextToken.substring(attrId.length()+1));
        attributes.put(mvattr);
      }
    }
    return attributes;
  }

  /**
   * Retrieves the value of the attributeId for the entryName identity.
   * 
   * <p>Non-binary search is used as default. Assumed the attribute data
   * is plain text, e.g. telephoneNumber or objectClass. Assumed to
   * retrieve string value from the list of objects returned from the
   * internal search.
   *
   * @param entryName
   * @param attributeId
   * @return Object
   * @throws NamingException
   */
  public Object getAttributeValue(String entryName, String attributeId) throws NamingException {
    return getAttributeValue(entryName,attributeId,false);
  }

  /**
   * Retrieves the value of the attributeId for the entryName identity.
   * 
   * <p>Binary search (when supported) is used.
   *
   * @param entryName
   * @param attributeId
   * @param binarySearch  if true, get based on binary attribute. This is not
   *        supported before ldap v3
   * @return Object
   * @throws NamingException
   */
  public Object getAttributeValue(String entryName, String attributeId, boolean binarySearch) throws NamingException {

    Object retrievedValue = null;
    String theAttribute =
      (myLdapURL.getSupportsBinarySearch() && binarySearch ?
        (attributeId + theBinaryAttributeModifier) :
        attributeId);
    NamingEnumeration results = listLdapObject(entryName,theAttribute);
    // No match under the ";binary" id on a v3 server leads to one plain retry; if it returns a
    // value the server is recorded as not supporting binary search for later calls.
    if (results != null && results.hasMore()) {
      SearchResult result = (SearchResult)results.next();
      Attributes attrs = result.getAttributes();
      // check if we have data (used as first hit on binary op)
      if (attrs.get(theAttribute) != null)
        retrievedValue = attrs.get(theAttribute).get();
      // otherwise could have the result as binary
      else if (attrs.get(theAttribute+theBinaryAttributeModifier) != null)
        retrievedValue = attrs.get(theAttribute+theBinaryAttributeModifier).get();
    }
    else if (myLdapURL.getVersion() == 3 && binarySearch &&
             myLdapURL.getSupportsBinarySearch()) {
      try {
        // theAttribute carries ";binary" here, so the plain retry searches attributeId
        // with binarySearch false.
        retrievedValue = getAttributeValue(entryName,attributeId,false);
        // if valid result here, adjust bin search to false for this server
        if (retrievedValue != null) {
          myLdapURL.setSupportsBinarySearch(false);
          myRep.fireNotification("id2.ldap.withoutbinarysearch",null);
          LdapDirectoryProperties.registerCurrentSettings(myLdapURL);
        }
      }
      catch (NamingException ne) {
        retrievedValue = null;
        myRep.fireNotification("id2.ldap.listingfailed",
                               new Object[]{ entryName,
                                             theAttribute,
                                             getRootCause(ne) });
      }
    }
   
    // binary value fetched without binary search
    if (retrievedValue != null &&
        binarySearch &&
        !myLdapURL.getSupportsBinarySearch()) {
      // only binary or string data expected
      if (!(retrievedValue instanceof byte[]) &&
          !(retrievedValue instanceof String)) {
        // unexpected non-binary data
        NamingException ne =
          new NamingException("LDAP object of unexpected class "+
                              retrievedValue.getClass().getName() +
                              " returned");
        myRep.fireNotification("id2.ldap.listingfailed",
                               new Object[]{ entryName,
                                             theAttribute,
                                             ne.getMessage() });
        throw ne;
      }
      // check if we should remove and possibly convert hex encoding
      // i.e. {ASN}3210abcd1e..
      int hlen = theHexEncodedAsn1.length;
      byte[] barray =
        (retrievedValue instanceof byte[] ?
          (byte[])retrievedValue :
          ((String)retrievedValue).getBytes());
      int hmatch = 0;
      int i;
      // Bounded by the array length so values shorter than the prefix never match and are returned
      // unchanged.
      for (i = 0; i < hlen && i < barray.length; ++i) {
        if (barray[i] == theHexEncodedAsn1[i])
          ++hmatch;
        else
          break;
      }
      if (hmatch == hlen) {
        retrievedValue = HexConv.toByteArray(new String(barray,hlen,barray.length-hlen));
      }
    }
    return retrievedValue;
  }

  /**
   * Returns the DirContext of this LdapSession.
   * Is returned to all, danger of direct access to the DirContext!
   * @return DirContext the object of DirContext
   */
  public DirContext getDirContext() {
    return myContext;
  }

  /**
   * Gets the ldapURL-object.
   */
  public LdapURL getLdapURL() {
    return myLdapURL;
  }

  /** the message of the innermost root cause of the exception */
  protected static String getRootCause(NamingException ne) {
    String cause = ne.getMessage();
    Throwable rt = ne.getRootCause();
    while (rt != null) {
      cause = rt.getMessage();
      rt =
        (rt instanceof NamingException ?
          ((NamingException)rt).getRootCause() :
          null);
    }
    return cause;
  }

 /**
  * In compatibility mode, adjusts the returning attributes to the
  * binary search support of the directory.
  */
  protected String []
    handleSearchAttributes(String base,
                           String filter,
                           SearchControls constraints)
    throws NamingException {
    String retAttrs[] = constraints.getReturningAttributes();
    if (!myLdapURL.getCompatibilityMode())
      return retAttrs;

    LdapDirectoryProperties dirProp =
      handleSearchAttributesInner(base,filter,constraints);
    if (dirProp == null)
      return retAttrs;

    boolean searchBinary =
      dirProp.getLdapSearchSupportsBinary();

    Vector retVals = new Vector();
    // In compatibility mode each requested attribute is asked for both plain and with ";binary"
    // when binary search works, e.g. "cert" gives "cert" and "cert;binary"; without it a ";binary"
    // suffix is stripped. Names are lowercased.
    for (int i=0; i<retAttrs.length; ++i) {
      String tmpAttrName = retAttrs[i].toLowerCase();
      String tmpBinAttrName = null;
      boolean hasBinOp = tmpAttrName.endsWith(theBinaryAttributeModifier);
      if (!searchBinary && hasBinOp)
        tmpAttrName = tmpAttrName.substring(0,
                                            tmpAttrName.indexOf(theBinaryAttributeModifier));
      if (searchBinary && !hasBinOp)
        tmpBinAttrName = tmpAttrName + theBinaryAttributeModifier;
      retVals.add(tmpAttrName);
      if (tmpBinAttrName != null)
        retVals.add(tmpBinAttrName);
    }
    return
      (String [])retVals.toArray(new String[retVals.size()]);
  }

  /**
  * Returns the known directory properties for the URL, or finds out
  * by searching with and without binary search which setting returns
  * attributes. Returns null if neither does.
  */
  protected synchronized LdapDirectoryProperties
    handleSearchAttributesInner(String base,
                                String filter,
                                SearchControls constraints)
    throws NamingException {

    LdapDirectoryProperties dirProp =
      LdapDirectoryProperties.forUrl(myLdapURL.getBaseUrl());

    if (dirProp != null)
      return dirProp;

    // Tries the current binary search setting first, then the opposite one; whichever returns a
    // first result with attributes stays registered for the URL. If neither does, the original
    // setting is restored and null is returned.
    boolean orgBinSearch = myLdapURL.getSupportsBinarySearch();
    boolean searchBinary = orgBinSearch;
    boolean done = false;
    for (int trCount=0; !done && trCount<2; ++trCount) {
      // perform search
      NamingEnumeration results = null;
      myLdapURL.setSupportsBinarySearch(searchBinary);
      // Registered before the search because search() calls back into handleSearchAttributes,
      // which then finds these properties instead of recursing here.
      dirProp =
        LdapDirectoryProperties.registerCurrentSettings(myLdapURL);

      try {
        SearchResult result;
        results =
          search(base,filter,constraints).getNamingEnumeration();
        result =
          (results.hasMore() ?
            (SearchResult)results.next() :
            null);
        if (result != null &&
            result.getAttributes().size() > 0) {
          // attributes were returned with this setting
          if (!searchBinary)
            myRep.fireNotification("id2.ldap.withoutbinarysearch",null);
          done = true;
        }
      }
      finally {
        if (results != null)
          try {results.close();} catch(Exception e) {}
        // Runs also when the search throws, so a failed probe leaves no registered properties and
        // the URL setting unchanged.
        if (!done) {
          LdapDirectoryProperties.unregisterForUrl(myLdapURL.getBaseUrl());
          myLdapURL.setSupportsBinarySearch(orgBinSearch);
          dirProp = null;
        }
      }
      searchBinary = !searchBinary;
    }
    return dirProp;
  }

  /**
   * Lists the specified object for the attribute. If the object name
   * contains a ',' the first level under its parent is searched with
   * its first RDN as filter.
   * 
   * @param startObj     Start searching from this object.
   * @param attrName     The name of the attribute to return.
   * @return The found objects or null on error.
   */
  public javax.naming.NamingEnumeration listLdapObject(String startObj,
                                                            String attrName)
    
  {
    javax.naming.NamingEnumeration results = null;

    String searchBase =
      (startObj == null || startObj.length() == 0 ? "" : startObj);

    // the object name itself is used as filter by default
    String searchFilter = searchBase;

    int searchControls = SearchControls.OBJECT_SCOPE;

    // A name like "cn=a,ou=b" is split into filter "cn=a" and base "ou=b", searched one level
    // deep; a name without a comma is searched as its own object, using the name itself as filter.
    if (searchBase.length() > 0) {
      int idx = searchBase.indexOf(',');
      if (idx > 0) {
        searchFilter = searchBase.substring (0,idx);
        searchBase = searchBase.substring (idx + 1);
        searchControls = SearchControls.ONELEVEL_SCOPE;
      }
    }

    SearchControls constraints =
      new SearchControls();

    constraints.setSearchScope(searchControls);
    if (attrName != null)
      constraints.setReturningAttributes(new String[] {attrName});

    // browse tree
    DirContext peerDirContext = myContext;
    int numTries = myLdapURL.getRetryCount();
    try {
      while (true) {
        reconnect();
        peerDirContext = myContext;
        boolean triedOnce = false;
        while (!triedOnce) {
          WatchDog watchDog =
            new WatchDog(Thread.currentThread(), myLdapURL.getTimeout());
          try {
            results = peerDirContext.search(searchBase, searchFilter,
                                            null, constraints);
            return results;
          } catch (InterruptedNamingException e) {
            myRep.fireNotification("id2.ldap.operationWasInterrupted",
                                   new Object [] { "Search",
                                                   searchBase,
                                                   new Integer(myLdapURL.getTimeout()) });
            throw e;
          }
          catch (ReferralException re) {
            // On a referral the inner loop repeats against the referred context without using up a
            // retry.
            peerDirContext = (DirContext)re.getReferralContext();
          }
          catch (NamingException ne) {
            // numTries is decremented after being passed, so the first failure is checked against
            // the full retry count.
            mayNeedToReconnect(ne, numTries--);
            triedOnce = true;
          }
          finally {
            watchDog.cancelTimeOut();
          }
        }
      }
    }
    catch (NamingException ne) {
      myRep.fireNotification("id2.ldap.listingfailed",
                             new Object[]{ searchBase,
                                           attrName,
                                           getRootCause(ne) });
    }
    return null;
  }

  /**
   * Only ServiceUnavailableException and CommunicationException count as connection loss; they
   * mark the session for reconnect and return normally while tries remain (numTries > 0), so the
   * caller's loop runs again. Any other exception, or the last try, is rethrown.
   */
  protected void mayNeedToReconnect(NamingException ne, int numTries) throws NamingException {
    if ((ne instanceof ServiceUnavailableException ||
         ne instanceof CommunicationException)) {
      synchronized(this) {
        // A thread already reconnecting must not be pushed back to need-reconnect, or a second
        // thread would start its own reconnect.
        if (myConnectState != theReconnecting)
          myConnectState = theNeedReconnect;
      }
      if (numTries > 0) {
        myRep.fireNotification("id2.ldap.ldapOpFailedWillRetry",
                               new Object[] { getRootCause(ne) });
        return;
      }
    }
    throw ne;
  }

  protected void modifyAttribute(int ldapOp,
                                 String objName,
                                 String attrName,
                                 Object value)
    throws NamingException {
    // remove binary stuff if not supported
    boolean tryBinary = attrName.endsWith(theBinaryAttributeModifier);
    // Stripping here keeps the retry with binary ops off from trying the ";binary" id again.
    if (tryBinary && !myLdapURL.getSupportsBinaryOps())
      attrName = attrName.substring(0,attrName.indexOf(theBinaryAttributeModifier));
    BasicAttributes attrs =
      new BasicAttributes(attrName,value,true);
    try {
      for (int numTries = myLdapURL.getRetryCount(); true; --numTries) {
        reconnect();
        WatchDog watchDog = new WatchDog(Thread.currentThread(),
                                         myLdapURL.getTimeout());
        try {
          myContext.modifyAttributes(objName, ldapOp, attrs);
          // successful if here
          return;
        }
        catch (NamingException ne) {
          mayNeedToReconnect(ne, numTries);
        }
        finally {
          watchDog.cancelTimeOut();
        }
      }
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object []{ theLdapOperationNames[ldapOp],
                                            objName,
                                            new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
    catch (NoSuchAttributeException nsae) {
      boolean rethrow = true;
      if (myLdapURL.getVersion() == 3 &&
          tryBinary &&
          myLdapURL.getSupportsBinaryOps()) {
        try {
          myLdapURL.setSupportsBinaryOps(false);
          // try again, non-binary
          modifyAttribute(ldapOp,objName,attrName,value);
          myRep.fireNotification("id2.ldap.withoutbinaryops",null);
          LdapDirectoryProperties.registerCurrentSettings(myLdapURL);
          rethrow = false;
        }
        catch (NamingException ne2) {
          myLdapURL.setSupportsBinaryOps(true);
        }
      }
      if (rethrow)
        throw nsae;
    }
  }

  public static void printAttributes(Attributes attrs) {
    if (attrs == null)
      System.out.println("<null>");
    else
      printNamingEnumeration(attrs.getAll());
  }

  public static void printNamingEnumeration(NamingEnumeration ne) {
    try {
      while(ne.hasMore()) {
        System.out.println(ne.next());
      }
    }
    catch (NullPointerException npe) {
      System.out.println("<null>");
    }
    catch (NamingException lnfe) {
      System.out.println("Got "+getRootCause(lnfe));
    } 
  }

  /**
    * reconnect if the session has for some reason
    * been lost, try again to connect to LDAP after getting
    * this error from an operation.
    */
  protected synchronized void reconnect() throws NamingException {
    // check if have hit already
    if (myConnectState == theConnected) {
      return;
    }

    boolean firstReconnector = false;
    synchronized(this) {
      if (myConnectState == theNeedReconnect) {
        firstReconnector = true;
        myConnectState = theReconnecting;
      }
    }
    // Only the thread that switched the state from need-reconnect to reconnecting rebuilds the
    // context; every other caller waits here until the state is back to connected.
    if (!firstReconnector) {
      // another thread is reconnecting, wait until it is done
      synchronized(this) {
        while (myConnectState != theConnected) {
          try {wait();} catch(InterruptedException ie) {}
        }
      }
      return;
    }

    LdapSession newSession = null;
    WatchDog watchDog = new WatchDog(Thread.currentThread(),
                                     myLdapURL.getTimeout());
    try {
      newSession =
        LdapSessionFactory.getInstance().getSession(myLdapURL);
      watchDog.cancelTimeOut();
      // don't have to worry about myLdapURL, it equates to newSession
      synchronized(this) {
        // take over the rep. and context of the new session
        myRep = newSession.myRep;
        myContext = newSession.myContext;
      }
      return;
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object[]{ "Reconnect",
                                           myLdapURL.getBaseDn(),
                                           new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
    finally {
      watchDog.cancelTimeOut();
      // Set in finally so threads parked in the wait loop are never left waiting, even when
      // getSession fails; the state returns to connected either way and the next failed operation
      // marks it again.
      myConnectState = theConnected;
    }
  }

  /**
   * Replaces an attribute value of an existing object in LDAP
   * 
   * <p>Attempts a binary replace if the attribute name attrName ends
   * with ";binary".
   * Note: This must be supported, otherwise the attrName and value is expected
   * be in the correct state, NOT checked or set here!
   * 
   * @param entryName
   * @param attributeId
   * @param value
   * @throws NamingException
   */
  public void replaceAttribute(String entryName, String attributeId, Object value) throws NamingException {
    modifyAttribute(DirContext.REPLACE_ATTRIBUTE, entryName, attributeId, value);
  }

  /**
   * Search according to the scope and attributes set in the URL
   * 
   * @return the search result.
   */
  public LdapResult search () throws NamingException {
    SearchControls ldapsc = new SearchControls();
    ldapsc.setSearchScope(this.myLdapURL.getScopeAsInt());
    ldapsc.setReturningAttributes(this.myLdapURL.getAttributesAsArray());
    return search(null,null,ldapsc);
  }

  /**
   * Search with the scope set in the URL
   *
   * @param base name of object to start from on search
   * @param filter
   * @return the search result.
   */
  public LdapResult search (String base, String filter) throws NamingException {
    SearchControls ldapsc = new SearchControls();
    ldapsc.setSearchScope(this.myLdapURL.getScopeAsInt());
    return search(base,filter,ldapsc);
  }

  /**
   * Search according to <code>base</code>, <code>filter</code> and <code>controls</code>.
   *
   * @param base name of object to start from on search
   * @param filter
   * @param controls
   * @return the search result.
   */
  public LdapResult search (String base, String filter, SearchControls controls)
   throws NamingException
  {
    // Only rewritten when attributes are given; null means all attributes and needs no adjustment.
    if (controls.getReturningAttributes() != null)
      controls.setReturningAttributes(handleSearchAttributes(base,
                                                             filter,
                                                             controls));
    base =
      (base == null ? "" : base);
    filter =
      (filter == null ? myLdapURL.getFilter() : filter);

    LdapResult ldapObjectVector;
    try {
      for (int numTries = myLdapURL.getRetryCount(); true; --numTries) {
        reconnect();
        WatchDog watchDog = new WatchDog(Thread.currentThread(),
                                         myLdapURL.getTimeout());
        try {
          ldapObjectVector =
            new LdapResult(myContext.search(base, filter, controls));
          // ok, worked if came here
          return ldapObjectVector;
        }
        catch (NamingException ne) {
          mayNeedToReconnect(ne, numTries);
        }
        finally {
          watchDog.cancelTimeOut();
        }
      }
    }
    catch (InterruptedNamingException e) {
      myRep.fireNotification("id2.ldap.operationWasInterrupted",
                             new Object[]{ "Search",
                                           base,
                                           new Integer(myLdapURL.getTimeout()) });
      throw e;
    }
    catch(NamingException e) {
      String baseDn = myLdapURL.getBaseDn();
      baseDn = (baseDn == null ? "" : baseDn);
      // The reported base has the URL base DN appended, e.g. "ou=x" with base DN "o=y" is reported
      // as "ou=x,o=y"; an empty base is reported as empty.
      base = (base.length() == 0 ?
                "" :
                  (base +
                   (baseDn.length() > 0 ? "," + baseDn : "")));
      myRep.fireNotification("id2.ldap.searchfailed",
                             new Object[] { base,filter,getRootCause(e) });
      throw e;
    }
  }

  /**
   * Search the base object only.
   *
   * @param base
   * @param filter
   * @return the search result.
   */
  public LdapResult searchBase (String base, String filter) throws NamingException {
    SearchControls ldapsc = new SearchControls();
    ldapsc.setSearchScope(ldapsc.OBJECT_SCOPE);
    return search(base, filter, ldapsc);
  }

  /**
   * Search one level under the base object.
   *
   * @param base
   * @param filter
   * @return the search result.
   */
  public LdapResult searchOne (String base, String filter)
    throws NamingException {

    SearchControls ldapsc = new SearchControls();
    ldapsc.setSearchScope(ldapsc.ONELEVEL_SCOPE);
    return search(base, filter, ldapsc);
  }

  /**
   * Search the whole subtree of the base object.
   *
   * @param base
   * @param filter
   * @return the search result.
   */
  public LdapResult searchSubtree (String base, String filter)
    throws NamingException {

    SearchControls ldapsc = new SearchControls();
    ldapsc.setSearchScope(ldapsc.SUBTREE_SCOPE);
    return search(base, filter, ldapsc);
  }

  /**
   * Writes an object to the LDAP directory.
   * 
   * @param attrObj The attributes of the object.
   * @param objName The name of the object.
   */
  public void writeToLDAP(Attributes attrObj, String objName) 
  throws NamingException {

    createObject(attrObj, objName);

  }

}
