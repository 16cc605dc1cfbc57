package com.ixnemex.util.config.tree;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Converts the contents written into it into a ConfigNode tree.
 * Uses a simple delimited lines format (<CODE>key=value</CODE>) with the
 * addition that a key can end in ";binary" (i.e., <CODE>key;binary=[encoded]</CODE>)
 * to flag that line as having a binary value that must be B64decoded
 * to retrieve the object, or in ";vector" for a vector value.
 * <P>
 * The flag <CODE>includeRootNode</CODE> defaults to <CODE>true</CODE>.
 *
 **/
public class ConfigNodeOutputStream extends OutputStream {

    ConfigNode myNode;		/* current new created result */

    /*
     *  Parsing states
     */
    protected static final int theInitial = 0;
    protected static final int theKey = 1;
    protected static final int theSemi = 2;
    protected static final int theType = 3;
    protected static final int theEquals = 4;
    protected static final int theValue = 5;
    protected static final int theLF = 6;

    protected final static String theEncoding = "UTF8";

    /*
     * Parsing variables
     */
    protected OutputStream myCurrentOutput;	// Where stuff is being accumulated
    protected char myStopChar;	// state-dependent. Equals byte that causes state 
    //  to "switch" to the next one.

    protected String myKey;	// temp to hold the key
    protected String myType;	// temp to hold the type
    protected int myState;

    protected boolean includeRootNode;

    /**
     * Build an instance of the destination <CODE>ConfigNode</CODE>
     **/
    public ConfigNodeOutputStream() {
	super();
	includeRootNode = true;
	// The hidden root holds every parsed key as a descendant; getConfigNode hands out its first
	// child.
	myNode = new ConfigNode();
	// Parsing starts directly in the key state, so a stream must not begin with a value line.
	myState = theKey;
	myCurrentOutput = new ByteArrayOutputStream();
	myStopChar = '=';
    }


    /**
     * Transition the parser state.
     **/
    protected void changeState() {
	try {
	    if (myState == theInitial) {
	    }
	    if (myState == theKey) {
		// The key buffer is always a plain ByteArrayOutputStream here, because every value line
		// resets it to one.
		myKey = ((ByteArrayOutputStream) myCurrentOutput).
		    toString(theEncoding);
		// lastIndexOf splits only the final suffix, so "a;b;binary" gives key "a;b" and type
		// "binary".
		int semi_at = myKey.lastIndexOf(';');
		if (semi_at != -1) {
		    myType = myKey.substring(semi_at + 1);
		    myKey = myKey.substring(0, semi_at);
		}
		// The value sink is chosen by type before any value bytes arrive; unknown types fall back
		// to plain text.
		if ((myType != null) && (myType.equalsIgnoreCase("binary"))) {
		    myCurrentOutput = new ByteArrayB64OutputStream();
		}
		else if ((myType != null) && (myType.equalsIgnoreCase("vector"))) {
		    myCurrentOutput = new VectorOutputStream(theEncoding);
		}
		else {
		    myCurrentOutput = new ByteArrayOutputStream();
		}
		myState = theValue;
		myStopChar = '\n';
	    }
	    else if (myState == theValue) {
		String key = myKey;
		// Keys such as "a.b" are created through getNodeOrCreate, so a repeated key overwrites the
		// earlier value.
		ConfigNode currentNode = myNode.getNodeOrCreate(key);

		if ((myType != null) && (myType.equalsIgnoreCase("binary"))) {
		    currentNode.setValueObject(((ByteArrayB64OutputStream) 
						myCurrentOutput).getBytes());
		}
		else if ((myType != null) && (myType.equalsIgnoreCase("vector"))) {
		    currentNode.setValueObject(((VectorOutputStream) 
						myCurrentOutput).getVector());
		}
		else {
		    currentNode.setValue(((ByteArrayOutputStream) myCurrentOutput)
					 .toString(theEncoding));
		}
		myState = theKey;
		myStopChar = '=';
		// The type is cleared so a flag on one line never carries over to the next key.
		myType = null;
		myCurrentOutput = new ByteArrayOutputStream();
	    }
	    else if (myState == theLF) {
		// Ignore LFs
	    }
	}
	catch (UnsupportedEncodingException uee) {
	    // An unsupported encoding is unchecked here because changeState has no throws clause.
	    throw new RuntimeException(uee.toString());
	}
    }

    /**
     * pull the ConfigNode tree out of this object. This is the configNode
     * for the root node.
     **/
    public ConfigNode getConfigNode() {
	Enumeration children = myNode.children();
	if (children.hasMoreElements() == false) {
	    // Returns null when nothing was written.
	    return null;
	}
	ConfigNode cn = (ConfigNode) children.nextElement();
	// A first child stored under the literal key "(null)" becomes a keyless root.
	if ("(null)".equals(cn.getKey())) {
	    cn.setKey(null);
	}
	cn.setParent(null);
	return cn;
    }

    public ConfigNode getNode() {
	return myNode;
    }


    /**
     * Get the "subtree" of the ConfigNode specified by the dot separated key.
     **/
    public ConfigNode getNode(String key) {
	if (myNode.myChildren == null) {
	    return null;
	}
	StringTokenizer partSeperator = 
	    new StringTokenizer(key, ".");
	Vector parts = new Vector();
	while(partSeperator.hasMoreTokens()) 
	    parts.addElement(partSeperator.nextToken());
	
	// An empty key gives no tokens, so elementAt(0) throws ArrayIndexOutOfBoundsException.
	ConfigNode cur = (ConfigNode) myNode.myChildren.get(parts.elementAt(0));
	parts.removeElementAt(0);
	if (cur == null) { return null; }
	return cur.getNode(parts);

    }


    /**
     * Take the input character and do the proper thing.
     * I'm a finite state machine.
     *
     *
     * @exception IOException If the current output can't be written
     **/
     
    public void write(int b) throws IOException {

	// Only the current stop character switches state, so '=' inside a value and '\n' inside a key
	// are kept as data.
	if (b == myStopChar) {
	    changeState();
	}
	else {
	    myCurrentOutput.write(b);
	}
    }
}
