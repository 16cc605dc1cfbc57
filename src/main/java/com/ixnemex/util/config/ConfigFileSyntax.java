/*
 * Base for the line-based config syntaxes: a subclass's readFrom parses a Reader into a
 * ConfigFile, and its writeTo writes one back. This class holds the shared checks that reject
 * keys, section names and values that would not read back the same way. writeKeyTo, writeSectionTo
 * and writeValueTo run those checks before writing and throw ConfigFileFormatError on failure. It
 * also converts between strings and int or boolean values. myScanner must be set by readFrom
 * before doSyntaxError runs, because the error message takes its line number from it.
 */
package com.ixnemex.util.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;

public
abstract
class ConfigFileSyntax {

/**
 * Platform line separator, read once when the object is built.
 */
String theLineSeparator;
/**
 * Assigned by each subclass's readFrom; doSyntaxError reads the current line number from it.
 */
LineNumberReader myScanner;

public
ConfigFileSyntax() {
	super();
	theLineSeparator = System.getProperty( "line.separator" );
}

protected
void assertLegalKey( String theString ) {
	if ( !isLegalKey( theString ) )
		throw new ConfigFileFormatError( theString + " is not legal as key in a " + name() + " file." );
}

protected
void assertLegalSection( String theString ) {
	if ( !isLegalSection( theString ) )
		throw new ConfigFileFormatError( theString + " is not a legal section name in a " + name() + " file." );
}

protected
void assertLegalValue( String theString ) {
	if ( !isLegalValue( theString ) )
		throw new ConfigFileFormatError( theString + " is not a legal value in a " + name() + " file." );
}

/**
 * Called for each comment line during parsing; here it ignores the line, so comments are dropped
 * unless a subclass overrides this.
 */
public
void doCommentLine( String theLine )
	throws ConfigFileParsingException
{
}

protected
void doSyntaxError( String theMessage )
	throws ConfigFileParsingException
{
	throw new ConfigFileParsingException( "Line " + myScanner.getLineNumber() + " " + theMessage );
}

public
boolean isLegalKey( String aKey ) {
	// Any line feed or carriage return would split the entry when it is read back.
	if ( aKey.indexOf( '\n' ) != -1 || aKey.indexOf( '\r' ) != -1 ) return false;
	return true;
}

public
boolean isLegalSection( String aSectionName ) {
	if ( aSectionName.indexOf( '\n' ) != -1 || aSectionName.indexOf( '\r' ) != -1 ) return false;
	return true;
}

public
boolean isLegalValue( String aValue ) {
	if ( aValue.indexOf( '\n' ) != -1 || aValue.indexOf( '\r' ) != -1 ) return false;
	return true;
}

public abstract
String name();

public abstract
void readFrom( Reader aStream, ConfigFile aFile )
	throws
		IOException,
		ConfigFileParsingException;

public
String transObject2string( int anInt ) {
	return String.valueOf( anInt );
}

public
String transObject2string( Object obj ) {
	if( null == obj )
		return "";
	else
		return obj.toString();
}

public
String transObject2string( boolean booleanValue ) {
	return ( booleanValue ? "yes" : "no" );
}

/**
 * Matching ignores case, so "YES" and "On" give true; null or any other word such as "maybe" gives
 * null rather than false, so callers can tell an unreadable value from a false one.
 */
public
Boolean transString2boolean( String aValue ) {
	if( null == aValue ) return null;

	String lowString = aValue.toLowerCase();

	if ( lowString.equals("yes") )
		return new Boolean( true );
	if ( lowString.equals("true") )
		return new Boolean( true );
	if ( lowString.equals("on") )
		return new Boolean( true );

	if ( lowString.equals("no") )
		return new Boolean( false );
	if ( lowString.equals("false") )
		return new Boolean( false );
	if ( lowString.equals("off") )
		return new Boolean( false );

	return null;
}

protected
Integer transString2integer( String aValue ) {
	if( null == aValue ) return null;
	try{
		// The string is not trimmed, so "42" gives 42 but " 42" or "4.2" throws
		// NumberFormatException and yields null.
		return new Integer( aValue );
	}catch ( NumberFormatException e ) {
		return null;
	}
}

protected
void writeKeyTo( String theString, BufferedWriter s ) throws IOException {
	assertLegalKey( theString );
	s.write( theString );
}

protected
void writeSectionTo( String theString, BufferedWriter s ) throws IOException {
	assertLegalSection( theString );
	s.write( theString );
}

public abstract
void writeTo( ConfigFile aFile, BufferedWriter aStream ) throws IOException;


/**
 * A null value is written as an empty string, and the check runs on the string form, so an object
 * whose toString contains a line break is rejected.
 */
protected
void writeValueTo( Object obj, Writer s ) throws IOException {
	String toWrite;

	if( null == obj )
		toWrite = "";
	else
		toWrite = obj.toString();

	assertLegalValue( toWrite );
	s.write( toWrite );
}

}
