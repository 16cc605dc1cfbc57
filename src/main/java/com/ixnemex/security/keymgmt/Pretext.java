package com.ixnemex.security.keymgmt;

import com.ixnemex.text.format.MessageFormat;

import java.util.Hashtable;

/**
 * The KeyMaster can retrieve and provide keys for keykeepers given a pretext - The idea
 * is that if someone asks for a keykeeper to supply the client-side SSL keys and certificates
 * for the connection to www.verisign.com, then a webserver running on the local machine doing
 * a lot of connecting on a busy machine should be satisfied with a SINGLE client SSL key.
 * <br> 
 **/

public class Pretext {

	protected String             myType;
	protected String             myExplanation;
	protected String             myParameter;
	// the set of pretext types
	protected static Hashtable   myPretextTypes;
	// some well-known pretext types
	public static Pretext        theSslClientPretext = new Pretext("ssl-client", "Client-side SSL authentication for {0}");
	public static Pretext        theSslServerPretext = new Pretext("ssl-server", "Server-side SSL authentication for {0}");

	public Pretext(String in_pretextType, String in_explanation) {
		// The type is lowercased so lookups and comparisons ignore case.
		myType = in_pretextType == null ? null : in_pretextType.toLowerCase();
		myExplanation = in_explanation;
		if(in_pretextType == null) return;
		// insert the new type into the table
		if(myPretextTypes == null) {
			myPretextTypes = new Hashtable();
		}
		// register this type unless the table already holds an entry for it with an explanation
		Pretext pretext = (Pretext)(myPretextTypes.get(myType));
		// An entry with an explanation is never replaced; an entry without one can be upgraded
		// later by a registration that has one.
		if(pretext == null || pretext.myExplanation == null)
			myPretextTypes.put(myType, this);
	}

	public boolean equals(Object in_o) {
		if(in_o instanceof Pretext) {
			Pretext pretext = (Pretext)in_o;
			// Type and parameter are both compared case-insensitively, with null equal only to
			// null.
			return strCmp(myType, pretext.myType) && strCmp(myParameter, pretext.myParameter);
		} else return false;
	}

	public static Pretext forType(String in_type) {
		// null type
		if(myPretextTypes == null || in_type == null) return null;
		// поиск
		return (Pretext)(myPretextTypes.get(in_type.toLowerCase()));
	}

	public String getExplanation() {
		// basic explanation
		String explanation = myExplanation == null ? "[type="+myType+", parameter={0}]" : myExplanation;
		// replace
		return (new MessageFormat(explanation)).format(new Object [] { myParameter == null ? "" : myParameter });
	}
	
	public Pretext getInstance(String in_parameter) {
		// This goes through the constructor, so it registers the type again; the existing entry is
		// kept when it already has an explanation.
		Pretext out_pretext = new Pretext(myType, myExplanation);
		out_pretext.setParameter(in_parameter);
		return out_pretext;
	}

	public String getParameter() {
		return myParameter;
	}
	
	public int hashCode() {
		int out_code = 0;
		// The type adds a value below 999999 in magnitude and the parameter adds 1000000 plus its
		// own; both use the lowercased strings, in line with equals.
		if(myType != null) out_code += (myType.hashCode() % 999999);
		if(myParameter != null) out_code += (1000000 + (myParameter.hashCode() % 999999));
		// With neither part set, or when the sums cancel to 0, identity hash is used, so two such
		// equal objects may hash differently.
		return (out_code == 0) ? super.hashCode() : out_code;
	}
	
	public void setParameter(String in_parameter) {
		myParameter = in_parameter == null ? null : in_parameter.toLowerCase();
	}

	private static boolean strCmp(String in_1, String in_2) {
		if(in_1 == null && in_2 == null) return true;
		if(in_1 == null || in_2 == null) return false;
		return in_1.equalsIgnoreCase(in_2);
	}

	public String toString() {
		return "Pretext {"+
			"type="+(myType == null ? "null" : myType)+
			", explanation="+getExplanation()+"}";
	}
	
}
