package com.ixnemex.util.config.tree;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.StringTokenizer;

/**
 * A policy object handling the syntax specific aspects of representing a {@link ConfigFile}
 * in a particular abstract syntax (e.g. AVP strings, DNN notation, ASN.1 trees, etc).
 * The implementer also provides methods for creating addresses suitable for use
 * in the config file, and in particular, does the necessary processing to represent
 * the addresses in the particular syntax used internally.
 */
public abstract class ConfigFileSyntax
{
// ATTRIBUTES ****************************************************************
/** The line separator of the underlying platform, loaded once only to save repeatedly calling the OS. */
String theLineSeparator = System.getProperty("line.separator");
/** The char that indicates that a line is a comment. You can change this according to your preference. */
char myCommentStarter = ';';
/** The char placed between address chunks in this concrete representation. */
char mySeparator = '.';
// ATTRIBUTES
/*--------------------------------------------------------------------------*/
// MAINTANENCE METHODS ******************************************************
/**
 * Checks if a key name is legal.
 * @exception ConfigFileFormatError if theKey is illegal.
 * @see #isLegalKey(String)
 */
protected void assertLegalKey(String theKey)
{
	if (!isLegalKey(theKey))
		throw new ConfigFileFormatError(theKey+" is not legal as key in a "+name()+" file.");
}
/**
 * Checks if a section name is legal.
 * @exception ConfigFileFormatError if theSection is illegal.
 * @see #isLegalSection(String)
 */
protected void assertLegalSection(String theSection)
{
	if (!isLegalSection(theSection))
		throw new ConfigFileFormatError(theSection+" is not a legal section name in a "+name()+" file.");
}
/**
 * Checks if a value is legal.
 * @exception ConfigFileFormatError if theValue is illegal.
 * @see #isLegalValue(String)
 */
protected void assertLegalValue(String theValue)
{
	if (!isLegalValue(theValue))
		throw new ConfigFileFormatError(theValue+" is not a legal value in a "+name()+" file.");
}
/**
 * Signals that a parsing error has occured on a specified line number.
 * @exception ConfigFileParsingException if called.
 */
protected void doSyntaxError(int theLineNumber, String theMessage)
	throws ConfigFileParsingException
{
	// This always throws; the declared throws lets callers use it as the last step of a parse
	// branch.
	throw new ConfigFileParsingException
		("Line " + theLineNumber + " " + theMessage);
}
/**
 * Converts a dotted sub-address into a representation used in this
 * file format.
 * @param theAddress the dotted address to be converted.
 * @return theAddress, converted so that the dotted
 * chunks are seperated using the seperator for this pbject.
 */
protected String dotted2separator(String theAddress)
{
	// StringTokenizer skips empty chunks, so "a..b" becomes "a", sep, "b". An empty or all-dot
	// address throws NoSuchElementException.
	StringBuffer aBuffer = new StringBuffer(theAddress.length());
	StringTokenizer aTokenizer = new StringTokenizer(theAddress, ".");
	aBuffer.append(aTokenizer.nextToken());
	while (aTokenizer.hasMoreTokens())
	{
		aBuffer.append(mySeparator);
		aBuffer.append(aTokenizer.nextToken());
	}
	return aBuffer.toString();
}
/**
 * Determines if a given string is a valid representation has
 * as a key for a this concrete syntax of a config file.
 * Key examples would be the key "God" in INI-style syntax, or
 * the key "5" in DNN syntax. Note that in 99% of cases, the
 * validity of the characters in each address chunk (e.g. the
 * key and section part in INI syntax files, or a DNN value)
 * will be uniquely and completely characterised by the abstract
 * string syntax, hence we can use the same representation for both the
 * abstract syntax (e.g. DNN values, keys and sections) as the concrete
 * representation in a file (e.g. the actual concrete strings )
 * @param theKey the key to be tested.
 * @return true if and only if the input parameter is a valid
 * address chunk for this file. In the current implementation,
 * the interpretation of the address chunk and the values associated
 * with it are handled externally.
 * Currently this default only checks that the key does not
 * contain a line separator.
 */
public boolean isLegalKey(String theKey)
{
	// Only the platform separator is checked, e.g. a lone "\n" passes on a system that uses
	// "\r\n".
	if (theKey.indexOf(theLineSeparator) != -1)
		return false;
	return true;
}
/**
 * Determines if a given string is a valid representation has
 * as a section name for a this concrete syntax of a config file.
 * Section examples would be the section "Main" in INI-style syntax, or
 * the section "5" in DNN syntax. Note that in 99% of cases, the
 * validity of the characters in each address chunk (e.g. the
 * key and section part in INI syntax files, or a DNN value)
 * will be uniquely and completely characterised by the abstract
 * string syntax, hence we can use the same representation for both the
 * abstract syntax (e.g. DNN values, keys and sections) as the concrete
 * representation in a file (e.g. the actual concrete strings )
 * @param theSection the section to be tested.
 * @return true if and only if the input parameter is a valid
 * address chunk for this file. In the current implementation,
 * the interpretation of the address chunk and the values associated
 * with it are handled externally.
 * Currently this default only checks that the section does not contain
 * a line separator.
 */
public boolean isLegalSection(String theSection)
{
	if (theSection.indexOf(theLineSeparator) != -1)
		return false;
	return true;
}
/**
 * Determines if a given string is a valid representation has
 * as a value for a this concrete syntax of a config file.
 * @param theValue the value to be tested.
 * @return true if and only if the input parameter is a valid
 * value for this file.
 * Currently this default only checks that the value does not contain
 * a line separator.
 */
public boolean isLegalValue(String theValue)
{
	if (theValue.indexOf(theLineSeparator) != -1)
		return false;
	return true;
}
/**
 * Returns the syntax being used by the representation object.
 * Just to give the wonks something to smile at...
 */
public abstract String name();
/** Parses a line that is marked as commented. This implementation does nothing. */
public void readCommentLine(String theLine)
	throws ConfigFileParsingException
{
}
/**
 * Reads configuration data from a stream to initialise a ConfigFile.
 * Note that the method does not carry out verification
 * or augmentation of the configuration file data.
 */
public abstract void readFrom(Reader theReader, ConfigFile theResult)
    throws IOException, ConfigFileParsingException;
/**
 * Converts a representation used in this
 * file format into a dotted sub-address.
 * @param theAddress the address using this
 * calls representation value of chunk seperator and DNN address
 * delimiter.
 * @return theAddress, converted so that the chunks are
 * separated by dots.
 */
protected String separator2dotted(String theAddress)
{
	// Same rules as dotted2separator but in reverse: repeated separators collapse, and an input
	// made only of separators throws.
	StringTokenizer aTokenizer = new StringTokenizer(theAddress, new String(new char[]{mySeparator}));
	StringBuffer aBuffer = new StringBuffer(theAddress.length());
	aBuffer.append(aTokenizer.nextToken());
	while (aTokenizer.hasMoreTokens())
	{
		aBuffer.append('.');
		aBuffer.append(aTokenizer.nextToken());
	}
	return aBuffer.toString();
}
/** Defines the character used to indicate a comment line. */
public void setCommentChar(char theCommentChar)
{
	myCommentStarter = theCommentChar;
}
/**
 * Set the character to used to strip and insert between address chunks to present
 * addresses in the format used in the current concrete representation (e.g.
 * white space for INI format files, "." in DNN format).
 */
public void setSeparator(char theSeparator)
{
	mySeparator = theSeparator;
}
/**
 * Converts a Boolean object to a string in the format
 * used for storing of a the value with a <em>BOOLEAN</em> DnnType.
 * @param theValue the Boolean to be converted.
 * @return the converted string. Returns an empty string if
 * theValue is null.
 */
public String transObject2string(Boolean theValue)
{
	if (theValue == null)
		return "";
	return (theValue.booleanValue()? "yes" : "no");
}
/**
 * Converts an Integer to a string in the format
 * used for storing of the value.
 * @param theValue the Integer to be converted.
 * @return the converted string. Returns an empty string if
 * theValue is null.
 */
public String transObject2string(Integer theValue)
{
	if (theValue == null)
		return "";
	return String.valueOf(theValue.intValue());
}
/**
 * Converts a value into a string representation.
 * @param theValue the value to be converted.
 * @return the converted string or an empty string if theValue is null.
 */
public String transObject2string(Object theValue)
{
	if (theValue == null)
		return "";
	return theValue.toString();
}
/**
 * Converts a string value into a {@link Boolean}, if possible.
 * This allows you set a node and read it out as a DNN boolean.
 * @return if theString matches the case-ignore string "yes",
 * returns a "true" Boolean object.
 * If theString matches the case-ignore string "no"
 * returns a "false" Boolean object.
 * Otherwise <tt>null</tt>.
 */
public Boolean transString2boolean(String theString)
{
	if (theString == null)
		return null;
	// Only "yes" and "no" map to Boolean here, even though ConfigFile.getBoolean also accepts
	// true/false/on/off.
	if (theString.toLowerCase().equals("yes"))
		return new Boolean(true);
	else if (theString.toLowerCase().equals("no"))
		return new Boolean(false);
	else
		return null;
}
/**
 * Converts a string value into a {@link Integer}, if possible.
 * This allows you set a node and read it out as a <em>INTEGER</em>.
 * @return A {@link Integer} of <em>theString</em>, if theString
 * parses as one. Otherwise <tt>null</tt>.
 */
protected Integer transString2integer(String theString)
{
	if (theString == null)
		return null;
	try
	{
		// Decimal only, with no "0x" support, unlike ConfigFile.getInt.
		return new Integer(theString);
	}
	catch (NumberFormatException e)
	{
		return null;
	}
}
/**
 * Converts a string value into an object, if possible.
 * This allows you set a node and read it out as something other
 * than <tt>String</tt>. The result can be typed according
 * to a number of ways of interpreting the data in the string.
 * @return The first non-null of
 * {@link #transString2boolean(String)} and {@link #transString2integer(String)}.
 * If none of these succeed, returns theString.
 */
protected Object transString2object(String theString)
{
	// Boolean is tried first, so "yes" becomes a Boolean; next a decimal Integer; otherwise the
	// string stays as it is.
	Object aResult = transString2boolean(theString);
	if (aResult == null)
		aResult = transString2integer(theString);
	if (aResult == null)
		aResult = theString;
	return aResult;
}
/**
 * Writes a key to the file according to the specified format. This method
 * must be called for <em>all</em> keys, in order for <a href=ConfigFileSyntax.html>
 * {@link ConfigFileSyntax}</a> implementers to make modifications to the content,
 * if necessary. The method should check if it legal to write the data in theKey
 * as a key, given the nature of the underlying file format and the concrete
 * implementation of the syntax.
 * @param theKey the key to be written.
 * @param theWriter the stream to be written to.
 * @exception IOException there was a writing error.
 */
protected void writeKeyTo(String theKey, BufferedWriter theWriter)
	throws IOException
{
	assertLegalKey(theKey);
	theWriter.write(theKey);
}
/**
 * Writes a section to the file according to the specified format. This method
 * must be called for <em>all</em> sections, in order for the {@link ConfigFileSyntax}
 * implementers to make modifications to the content, if necessary. The method
 * should check if it legal to write the data in theSection, given the nature of
 * the underlying file format and the concrete implementation of the syntax.
 * @param theSection the section name to be written.
 * @param theWriter the stream to be written to.
 * @exception IOException there was a writing error.
 */
protected void writeSectionTo(String theSection, BufferedWriter theWriter)
	throws IOException
{
	assertLegalSection(theSection);
	theWriter.write(theSection);
}
/**
 * Writes the data in theFile to a stream.
 * Implementers <em>must</em> use the methods #writeKeyTo,
 * #writeSectionTo and #writeValueTo to generate the config file,
 * in order that syntax related transformations can be applied to the
 * data in the file.
 * @param theFile the data in this file will be written to the stream.
 * @param theWriter the stream which is to receive the data.
 * @exception IOException there was a writing error.
 * @see #writeKeyTo(String, BufferedWriter)
 * @see #writeValueTo(Object, Writer)
 */
public abstract void writeTo(ConfigFile theFile, BufferedWriter theWriter)
    throws IOException;
/**
 * Writes a value to the file according to the specified format. This method
 * must be called for <em>all</em> values, in order for <a href=ConfigFileSyntax.html>
 * {@link ConfigFileSyntax}</a> implementers to make modifications to the content,
 * if necessary. The method should check if it legal to write the data in <tt>Object</tt>,
 * given the nature of the underlying file format and the concrete implementation
 * of the syntax.
 * @param theValue the value to be written.
 * @param theWriter the stream to be written to.
 * @exception IOException there was a writing error.
 * @see #assertLegalValue
 */
protected void writeValueTo(Object theValue, Writer theWriter)
	throws IOException
{
	String aText;
	// Boolean and Integer are matched before the general case, so subclasses that override those
	// overloads can format them differently.
	if (theValue instanceof Boolean)
		aText = transObject2string((Boolean)theValue);
	else if (theValue instanceof Integer)
		aText = transObject2string((Integer)theValue);
	else
		aText = transObject2string(theValue);
	// The check runs on the converted text, so a null value becomes "" and passes.
	assertLegalValue(aText);
	theWriter.write(aText);
}

// MAINTANENCE METHODS
/*--------------------------------------------------------------------------*/
}
