/*
 * Wraps the NamingEnumeration of SearchResult entries returned by a directory search and offers
 * two views of it: entry by entry through getNextSearchResult or getNamingEnumeration, or merged
 * attribute values through getAttributeValues and getValues. Entries pulled one at a time are kept
 * in a shared Vector so that a later enumeration or the first attribute lookup still sees them
 * first. The first attribute lookup runs parseResult once, which drains the whole search and
 * closes it, so entries cannot be read afterwards.
 */
package com.ixnemex.net.ldap;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

/**
 *  This class represents an Ldap search result.
 */
public class LdapResult
    {

    /**
     * Attribute suffix removed from ids, so "jpegPhoto;binary" and "jpegphoto" share one key,
     * "jpegphoto".
     */
    protected static final String theBinaryModifier = ";binary";

    protected NamingEnumeration mySearchResults;
    protected HashMap myAttributes;
    /**
     * Entries already read by getNextSearchResult and not yet taken by an InnerNamingEnumeration,
     * oldest first.
     */
    protected Vector mySneekPeekedObjects;
    /**
     * Set once parseResult starts, so later lookups reuse myAttributes.
     */
    protected boolean isParsed;

    public void close() throws NamingException
        {
        mySearchResults.close();
        }

    public LdapResult(NamingEnumeration inNam)
        {
        mySearchResults = inNam;
        mySneekPeekedObjects = new Vector();
        isParsed = false;
        }

    public List getAttributeValues(String inAttributeName)
            throws NamingException
        {
        // A null name gives an empty Vector without parsing the search.
        if (inAttributeName == null)
            {
            return new Vector();
            }
        parseResult();
        // The suffix is removed before lowercasing, so it must be in lower case here to be
        // matched.
        if (inAttributeName.endsWith(theBinaryModifier))
            {
            inAttributeName = inAttributeName.substring(0,
                    inAttributeName.lastIndexOf(theBinaryModifier));
            }
        Vector sRtr = (Vector) myAttributes.get(inAttributeName.toLowerCase());
        return (canReturn(sRtr));
        }

    public NamingEnumeration getNamingEnumeration()
        {
        return new InnerNamingEnumeration(mySneekPeekedObjects, mySearchResults);
        }

    /**
     * Each entry returned is also stored in mySneekPeekedObjects; returns null once the search has
     * no more entries.
     */
    public synchronized SearchResult getNextSearchResult()
            throws NamingException
        {
        SearchResult sRtr = null;

        if (mySearchResults.hasMore())
            {
            sRtr = (SearchResult) mySearchResults.next();
            mySneekPeekedObjects.add(sRtr);
            }

        return sRtr;
        }

    public Enumeration getValues(String inAttributeName)
            throws NamingException
        {
        parseResult();
        // Lowercases first, then removes a trailing ";binary" with a regex anchored at the end.
        Vector sRtr = (Vector) myAttributes.get(inAttributeName.toLowerCase().replaceFirst(theBinaryModifier + "$", ""));
        return (canReturn(sRtr).elements());
        }

    protected void parseResult() throws NamingException
        {
        if (isParsed)
            {
            return;
            }

        isParsed = true;
        myAttributes = new HashMap();
        // Reads the stored entries first, then the rest of the underlying search.
        NamingEnumeration enum2 = getNamingEnumeration();
        while (enum2.hasMore())
            {
            NamingEnumeration attributeEnum = ((SearchResult) enum2.next())
                    .getAttributes().getAll();
            while (attributeEnum.hasMore())
                {
                Attribute tempAttr = (Attribute) attributeEnum.next();
                String idStr = tempAttr.getID().toLowerCase();
                if (idStr.endsWith(theBinaryModifier))
                    {
                    idStr = idStr.substring(0, idStr.indexOf(theBinaryModifier));
                    }
                // Values of the same attribute from different entries are added to one Vector.
                Vector tempObj = (Vector) myAttributes.get(idStr);
                if (tempObj == null)
                    {
                    tempObj = new Vector();
                    }
                Object rawValue = null;
                NamingEnumeration rawEnum = tempAttr.getAll();
                while (rawEnum.hasMore())
                    {
                    // Null values are skipped, so a returned list holds no nulls.
                    if ((rawValue = rawEnum.next()) != null)
                        {
                        tempObj.add(rawValue);
                        }
                    }
                rawEnum.close();
                myAttributes.put(idStr, tempObj);
                }
            attributeEnum.close();
            }
        // Closing the wrapper closes the underlying search results.
        enum2.close();
        }

    /**
     * Turns a missing attribute into an empty Vector instead of null.
     */
    private Vector canReturn(Vector inVector)
        {
        if (inVector == null)
            {
            return new Vector();
            }
        return inVector;
        }

    /**
     * Shares its Vector with the enclosing LdapResult and removes from it, so stored entries are
     * handed out only once across all such enumerations.
     */
    public class InnerNamingEnumeration implements NamingEnumeration
        {
        protected Vector mySearchResults;
        protected NamingEnumeration myEnum;

        public InnerNamingEnumeration(Vector inVector, NamingEnumeration inEnum)
            {
            mySearchResults = inVector;
            myEnum = inEnum;
            }

        public void close() throws NamingException
            {
            myEnum.close();
            }

        public boolean hasMore() throws NamingException
            {
            return mySearchResults.size() > 0 || myEnum.hasMore();
            }

        public Object next() throws NamingException
            {
            // Index 0 is taken first, keeping entries in the order they were read.
            return mySearchResults.size() > 0 ? mySearchResults.remove(0)
                    : myEnum.next();
            }

        /**
         * A NamingException is swallowed and reported as no more elements.
         */
        public boolean hasMoreElements()
            {
            try
                {
                return hasMore();
                }
            catch (NamingException ex)
                {
                }
            return false;
            }

        /**
         * A NamingException is swallowed and reported as a null element.
         */
        public Object nextElement()
            {
            try
                {
                return next();
                }
            catch (NamingException ex)
                {
                }
            return null;
            }

        }

    }
