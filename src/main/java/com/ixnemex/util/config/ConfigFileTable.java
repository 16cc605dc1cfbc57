/*
 * Hashtable whose keys ignore case: get, put, containsKey and remove all lowercase the key's
 * toString before passing it on, so "Port" and "PORT" share one entry. A table holds either plain
 * entries or section names mapped to nested key tables. The factory methods set which kind it is,
 * and equalsInContents and totalSize branch on that flag. keys() returns the stored lowercased
 * forms.
 */
package com.ixnemex.util.config;

import java.util.Enumeration;
import java.util.Hashtable;

class ConfigFileTable extends Hashtable {

/**
 * True when every value is a nested ConfigFileTable; set only by the two factory methods.
 */
protected boolean myContentsIsSections;


protected
String canonicalize( Object aKey ) {
	// A null key throws NullPointerException here, before Hashtable is reached.
	return aKey.toString().toLowerCase();
}

public synchronized
boolean containsKey( Object key ) {
    return super.containsKey( canonicalize(key) );
}

public
boolean equalsInContents( ConfigFileTable aTable ) {
	if ( null == aTable ) return false;
    
	// With equal sizes, finding every key of this table in aTable proves both have the same key
	// set, so the second loop can look each key up in both.
	if ( this.size() != aTable.size() ) return false;
	for(Enumeration e = this.keys(); e.hasMoreElements(); ) {
		Object theKey = e.nextElement();
		if( !aTable.containsKey(theKey) )
			return false;
	}
					  
	for(Enumeration e = aTable.keys(); e.hasMoreElements(); ) {
		Object theKey = e.nextElement();
		if( myContentsIsSections ) {
			// Section tables compare their nested key tables recursively.
			if( !((ConfigFileTable)aTable.get(theKey))
				.equalsInContents((ConfigFileTable)this.get(theKey)) ) return false;
		} else {
			Object x = this.get(theKey);
			Object y = aTable.get(theKey);
				// Booleans and Integers are compared by value
			if ( x instanceof Boolean && y instanceof Boolean ) {
				if( !((Boolean)x).equals((Boolean)y) ) return false;
			} else if ( x instanceof Integer && y instanceof Integer ) {
				if( !((Integer)x).equals((Integer)y) ) return false;
			} else {
				// x cannot be null here, since Hashtable does not store null values.
				if( !x.equals(y) ) return false;
			}
		}
	}
	return true;
}

public synchronized
Object get( Object key ) {
    return super.get( canonicalize(key) );
}

public static
ConfigFileTable newKeyTable() {
	ConfigFileTable theNewTable = new ConfigFileTable();
	theNewTable.myContentsIsSections = false;
	return theNewTable;
}

public static
ConfigFileTable newSectionTable() {
	ConfigFileTable theNewTable = new ConfigFileTable();
	theNewTable.myContentsIsSections = true;
	return theNewTable;
}

public synchronized
Object put( Object key, Object value ) {
    return super.put( canonicalize(key), value );
}


/**
 *@exception NullPointerException If the value of the argument is null. 
 */
public synchronized
Object remove( Object key ) {
    return super.remove( canonicalize(key) );
}

public
int totalSize() {
	// For a section table, sums the entries of all sections: two sections holding 3 and 2 keys
	// give 5.
	if( !myContentsIsSections ) return this.size();

	int theSize = 0;
	for(Enumeration e = this.elements(); e.hasMoreElements(); ) {
		theSize += ( (ConfigFileTable)e.nextElement() ).size();
	}
	return theSize;
}

}
