package com.ixnemex.util.config.tree;

/**
 * An error in an input configuration stream.<br>
 * As an example, a file specified as using DNN errors in reading out INI files,
 * or a window file format is specified as using windows escape sequences, but these
 * are not matched by the data.<br>
 * These errors usually indicate a problem with the file content (e.g. wrong file
 * format) or the abstract syntax (e.g. wrong delimiter) of the configuration file.
 */
public class ConfigFileParsingException extends Exception
{
	/**
	 * A checked exception, so callers of read() must handle content that does not match the
	 * syntax.
	 */
	ConfigFileParsingException()
	{
		super();
	}
	ConfigFileParsingException(String theReason)
	{
		super(theReason);
	}
}
