/*
 * Reads and writes ini files: "[section]" header lines, "key=value" entries and ";" comments.
 * While parsing, myCurrentSection carries state from line to line. Each header sets it, and
 * readFrom resets it to "" first, so entries before any header go into section "". writeTo writes
 * the sections in sorted order, each under an uppercased header except the empty section, with a
 * blank line after each.
 */
package com.ixnemex.util.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Enumeration;

public
class IniFileSyntax extends ConfigFileSyntax {

/**
 * Section that the following entry lines belong to; it is kept on the instance between calls to
 * doSectionLine and doKeyValueLine.
 */
String myCurrentSection = "";

protected
void doKeyValueLine( String theLine, ConfigFile theFile )
	throws ConfigFileParsingException
{
	int indexEqual = theLine.indexOf('=');
	// Only the first '=' splits the line and both sides are trimmed, so "  url = a=b " gives key
	// "url" and value "a=b".
	String key 		= theLine.substring( 0, indexEqual ).trim();
	String value = theLine.substring( indexEqual + 1 ).trim();
	theFile.put( myCurrentSection, key, value );
}

protected
void doSectionLine( String theSection ) throws ConfigFileParsingException {
	if( !theSection.endsWith("]") )
		doSyntaxError( " starting with a [ but not ending with a ]" );
	// This test runs only after the ']' ending check passes, so here the first ']' must also be
	// the last character: "[a]b]" fails.
	if ( theSection.indexOf("]") != theSection.length() - 1 )
		doSyntaxError( " starts with a [ but contains more than one ]" );
	myCurrentSection = theSection.substring( 1, theSection.length() - 1 ).trim();
}

protected
void initializeScanner( InputStream is ) {
	// InputStreamReader without a charset decodes with the platform default.
	myScanner = new LineNumberReader( new InputStreamReader( is ) );
}

public
boolean isLegalKey( String aKey ) {
	if ( aKey.indexOf( '=' ) != -1 ) return false;
	if ( aKey.indexOf( '\n' ) != -1 || aKey.indexOf( '\r' ) != -1 ) return false;
	// A key starting with "[" or ";" would be read back as a header or a comment.
	if ( aKey.startsWith("[") ) return false;
	if ( aKey.startsWith(";") ) return false;
	return true;
}

public
String name() {
	return "ini-file syntax";
}

public
void readFrom( Reader aStream, ConfigFile aFile )
	throws
		IOException,
		ConfigFileParsingException
{
	myScanner = new LineNumberReader( aStream );

	// The reset keeps a second readFrom on the same instance from continuing in the previous
	// input's last section.
	myCurrentSection = "";

	String theLine = myScanner.readLine();

	while ( null != theLine ) {

		String trimmedLine = theLine.trim();

		// Headers are tested first, so "[a=b]" is a section line, not an entry.
		if ( trimmedLine.startsWith("[") ) {
			doSectionLine( trimmedLine );
		} else if ( trimmedLine.startsWith(";") ) {
			doCommentLine( trimmedLine );
		} else if ( trimmedLine.indexOf('=') != -1 ) {
			doKeyValueLine( theLine, aFile );
		} else if ( trimmedLine.length() != 0 ) {
			doSyntaxError( " does not start with a [ or a ; nor does it contain a =" );
		}
		theLine = myScanner.readLine();
	}
}

protected
void writeSection( String theSection, ConfigFile aFile, BufferedWriter aStream )
	throws IOException
{
	for ( Enumeration e2 = aFile.getKeysSorted(theSection).elements();e2.hasMoreElements(); ) {
		String theValue = (String)e2.nextElement();
		writeKeyTo( theValue, aStream );
		aStream.write( '=' );
		writeValueTo( aFile.get( theSection, theValue ), aStream );
		aStream.newLine();
	}
}

public
void writeTo( ConfigFile aFile, BufferedWriter aStream ) throws IOException {
	String mySection = null;
	for ( Enumeration e1 = aFile.getSectionsSorted().elements();e1.hasMoreElements(); ) {
		String theSection = (String)e1.nextElement();
		mySection = theSection.trim();
		if ( mySection.length() != 0 ) {
			aStream.write( '[' );
			// Only the header is uppercased; writeSection looks the entries up with the trimmed
			// name as stored.
			writeSectionTo( mySection.toUpperCase(), aStream );
			aStream.write( ']' );
			aStream.newLine();
		}
		// Entries of the empty section get no header, so they read back into section "" only if
		// they come before every header.
		writeSection( mySection, aFile, aStream );
		aStream.newLine();
	}

	aStream.flush();
}

}
