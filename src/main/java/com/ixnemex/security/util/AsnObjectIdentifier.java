/*
 * Represents an ASN.1 object identifier (tag 6) as both a dotted string and its encoded bytes,
 * with optional name, syntax class and TypeIdentifier metadata. The dotted form is decoded lazily
 * from myValue, and setString keeps both forms in step. When a metadata field is unset locally,
 * the getters use the object returned by Oid.getOid(this). Equality and hashing both use only the
 * dotted string, so they stay consistent with each other.
 */
package com.ixnemex.security.util;

public class AsnObjectIdentifier extends AsnObject implements Cloneable {
    
    protected String myString;
    protected String myName;
    protected Class mySyntax;
    protected TypeIdentifier myType;
    
    public AsnObjectIdentifier() {
        super(6);
    }
    
    public AsnObjectIdentifier(DerDecode derIn) throws AsnException {
        super(6);
        decode(derIn);
    }
    
    public AsnObjectIdentifier(String aString) {
        super(6);
        setString(aString);
    }
    
    public AsnObjectIdentifier(String aOid, String aName) {
        super(6);
        setString(aOid);
        myName = aName;
    }
    
    public AsnObjectIdentifier(String aOid, String aName, TypeIdentifier aType) {
        super(6);
        setString(aOid);
        myName = aName;
        setTypeIdentifier(aType);
    }
    
    public AsnObjectIdentifier(String aOid, String aName, Class aSyntax) {
        super(6);
        setString(aOid);
        myName = aName;
        mySyntax = aSyntax;
    }
    
    public boolean equals(Object obj) {
        boolean b = false;
        if( obj instanceof AsnObjectIdentifier ) {
	    b = ((AsnObjectIdentifier)obj).getString().equals(getString());
	}
	return b;
    }
    
    /**
     * Returns whatever Oid.getOid gives for the decoded identifier rather than the new object
     * itself.
     */
    public static AsnObjectIdentifier getInstance(DerDecode derIn) throws AsnException {
	AsnObjectIdentifier oid = new AsnObjectIdentifier(derIn);
	return Oid.getOid(oid);
    }
    
    /**
     * Tries the local name first, then the name held by the Oid.getOid result, and finally the
     * dotted string.
     */
    public String getName() {
	String aName;
	if( null != myName ) {
	    aName = myName;
	} else if( null != (aName = Oid.getOid(this).myName) ) {
	    // aName is set
	} else {
	    aName = getString();
	}
	return aName;
    }
    
    public String getString() {
        String aOid;
        if( null == myString ) {
            // Decoded once and cached; setString is the only method here that replaces the cache.
            myString = DerDecode.decodeObjectIdentifier(myValue);
        }
        aOid = myString;
        return aOid;
    }
    
    /**
     * Tries the local syntax first, then the registry entry's syntax, then the syntax() of the
     * registry entry's TypeIdentifier; it returns null if all of these are missing.
     */
    public Class getSyntaxClass() {
	Class aSyntax = null;
	if( null != mySyntax ) {
	    aSyntax = mySyntax;
	} else if( null != (aSyntax = Oid.getOid(this).mySyntax) ) {
	    // aSyntax is set
	} else {
	    TypeIdentifier aType = Oid.getOid(this).myType;
	    if( null != aType ) {
	        aSyntax = aType.syntax();
	    }
	}
	return aSyntax;
    }
    
    /**
     * Returns null when no syntax class is known or the class cannot be instantiated.
     */
    public AsnObject getSyntaxInstance() {
        AsnObject syntax = null;
        Class aSyn = getSyntaxClass();
        if( null != aSyn ) {
	    try {
	        syntax = (AsnObject)aSyn.newInstance();
	    } catch(Exception ex) {
	        syntax = null;
	    } 
	}
	return syntax;
    }
    
    public TypeIdentifier getTypeIdentifier() {
	TypeIdentifier aType = null;
	if( null != myType ) {
	    aType = myType;
	} else {
	    aType = Oid.getOid(this).myType;
	}
	return aType;
    }
    
    public int hashCode() {
	return getString().hashCode();
    }
    
    public void setName(String aName) {
	myName = aName;
    }
    
    public void setString(String aOid) {
        myString = aOid;
        myValue = DerEncode.encodeObjectIdentifier(aOid);
    }
    
    public void setSyntaxClass(Class aSyntax) {
	mySyntax = aSyntax;
	// Clears the type so that it cannot point to a different syntax than the one just set.
	myType = null;
    }
    
    public void setTypeIdentifier(TypeIdentifier aType) {
	myType = aType;
	// Derives the syntax from the type so the two fields agree.
	mySyntax = (null != aType) ? aType.syntax() : null;
    }
    
    public String toString() {
	return getName();
    }
}
