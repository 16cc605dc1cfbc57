package com.ixnemex.util.config.tree;

import com.ixnemex.security.util.Base64;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The standard dotnotation output scheme for config files.
 * Output has form <CODE>key.subkey=value</CODE>. An optional signature
 * follows in PEM format, between <CODE>-----BEGIN</CODE> and
 * <CODE>-----END</CODE> lines.
 **/
public class DotNotation extends ConfigFileSyntax {

    public boolean isLegalKey(String key) {
	if (key.indexOf('=') != -1) {
	    return false;
	}

	if (key.indexOf(theLineSeparator) != -1) {
	    return false;
	}

	if (key.startsWith(new String(new char[] {
	    myCommentStarter
	}))) {
	    return false;
	}
	return true;
    }


    public String name() {
	return "Dot separated tree syntax";
    }

    /**
     * Read in Dot notation into the ConfigFile <CODE>file</CODE> from
     * the reader <CODE>reader</CODE>.
     */
    public void readFrom(Reader reader, ConfigFile file )
	throws IOException, ConfigFileParsingException {
	
 	// LineNumberReader supplies the line number reported in syntax errors.
 	LineNumberReader from =  new LineNumberReader (reader);
	String line;
	String encodedSignature = "";
	boolean signatureSection = false;

	try {
	    while ( (line = from.readLine()) != null ) {
		line=line.trim();
		try {
		    
		    if (line.length() == 0) {
			continue;
		    }
		    
		    if ( line.charAt( 0 ) == myCommentStarter ) {
			continue;
		    }

		    // Lines between BEGIN and END markers are collected as signature text and are never
		    // parsed as entries.
		    if (line.startsWith("-----BEGIN")) {
			signatureSection = true;
			continue;
		    }

		    if (line.startsWith("-----END")) {
			signatureSection = false;
			continue;
		    }

		    if (signatureSection == true) {
			encodedSignature += line;
			continue;
		    }

		    int eq_at = line.indexOf('=');
		    // doSyntaxError is expected to throw; if it returned, substring(0, -1) would fail.
		    if ( eq_at < 0 ) {		
			doSyntaxError( from.getLineNumber(), 
			    "does not contain =" +
			    ", nor is it a comment");
		    }
		    // Key and value are trimmed separately, so spaces around '=' are dropped.
		    file.addEntry(line.substring( 0, eq_at ).trim(),
			    line.substring( eq_at + 1 ).trim());
		} catch ( NoSuchElementException e ) {
		    /* ignored, the line is skipped */
		}
	    }
	} catch ( IOException e ) {
	    /* a read error ends the parse */
	}

	if (encodedSignature.length() > 0) {
	    file.setSignature(Base64.decode(encodedSignature.getBytes()));
	}
    }

    /**
     * Write name=value entries (simple dot notation).
     **/
    public void writeTo(ConfigFile file, BufferedWriter to) 
	throws IOException {
	Enumeration e = file.elements();
	// A signed file keeps its entries as they were read and signed (the tree has another order
	// and lowercased keys), so that the signature verifies when the file is read back.
	if (file.getSignature() != null && file.myCanonical != null)
	    to.write(file.myCanonical);
	else if (e != null) {
	    while(e.hasMoreElements()) {
		ConfigNode node = (ConfigNode)e.nextElement();

		// Nodes without a string value, such as pure branch nodes, are not written.
		if (node.getValue() != null)
		    to.write(node.getFullKey() + 
			     "=" + 
			     node.getValue() + 
			     "\n");
	    }
	}

	String v = file.getSignatureInPemFormat();
	if (v != null) {
	    // A blank line separates the entries from the signature block.
	    to.write("\n");
	    to.write(v);
	}
	to.flush();
    }
}
