/*
 * Reads and writes the syntax where each line is "section.key=value", with the section repeated on
 * every line. readFrom handles the input line by line, sending each line to comment handling,
 * entry parsing or a syntax error. writeTo writes the sections in sorted order with a blank line
 * after each. isLegalKey rejects keys that would split differently when read back.
 */
package com.ixnemex.util.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Enumeration;

public
class DotNotation extends ConfigFileSyntax {

public
DotNotation() {
	super();
}

protected
void doKeyValueLine( String theLine, ConfigFile theFile )
	throws ConfigFileParsingException
{
	int indexEqual = theLine.indexOf('=');
	// Searches backwards from the '=' for the last dot before it. "net.proxy.port=8080" gives
	// section "net.proxy", key "port" and value "8080"; dots in the value are ignored, and
	// "port=8080" has no dot, so its section is "".
	int indexDot = theLine.lastIndexOf('.', indexEqual );
	String section = ( indexDot == -1 )
							? ""
							:theLine.substring( 0, indexDot );
	// The untrimmed line is used, so "a.b = c" gives key "b " and value " c".
	String key 		= theLine.substring( indexDot + 1, indexEqual );
	String value = theLine.substring( indexEqual + 1 );
	theFile.put( section, key, value );
}

public
boolean isLegalKey( String aKey ) {
	if ( aKey.indexOf( '=' ) != -1 ) return false;
	// A key containing "." would be split into section and key when read back.
	if ( aKey.indexOf( '.' ) != -1 ) return false;
	if ( aKey.indexOf( '\n' ) != -1 || aKey.indexOf( '\r' ) != -1 ) return false;
	// In the empty section such a key would start the line and be read back as a comment.
	if ( aKey.startsWith(";") ) return false;

	return true;
}

public
String name() {
	return "Dot separated tree syntax";
}

public
void readFrom( Reader aStream, ConfigFile aFile )
	throws
		IOException,
		ConfigFileParsingException
{
	myScanner = new LineNumberReader( aStream );

	String theLine = myScanner.readLine();

	while ( null != theLine ) {

		String trimmedLine = theLine.trim();

		// Comments are checked first, so a comment line containing '=' is not read as an entry.
		if ( trimmedLine.startsWith(";") ) {
			doCommentLine( trimmedLine );
		} else if ( trimmedLine.indexOf('=') != -1 ) {
			doKeyValueLine( theLine, aFile );
		} else if ( trimmedLine.length() != 0 ) {
			doSyntaxError( "does not contain a = , nor does it start with a ;" );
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
		writeSectionTo( theSection, aStream );
		// The empty section gets no dot, so its lines look like "key=value" and read back into
		// section "".
		if ( theSection.length() != 0 )
			aStream.write( '.' );
		writeKeyTo( theValue, aStream );
		aStream.write( '=' );
		writeValueTo( aFile.get( theSection, theValue ), aStream );
		aStream.newLine();
	}
}

public
void writeTo( ConfigFile aFile, BufferedWriter aStream ) throws IOException {
	for ( Enumeration e1 = aFile.getSectionsSorted().elements();e1.hasMoreElements(); ) {
		String theSection = (String)e1.nextElement();
		writeSection( theSection.trim(), aFile, aStream );
		aStream.newLine();
	}

	aStream.flush();
}

}
