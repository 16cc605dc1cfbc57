package com.ixnemex.util.config;

/**
 * Thrown in case of a Syntax problem discovered by a ConfigFileSyntax not documented
 * in ConfigFileParsingException
 */

public class ConfigFileFormatError extends Error {

/**
 * Constructors are package-private, so only syntaxes in this package throw it.
 */
ConfigFileFormatError()            {}
ConfigFileFormatError (String s)   {super(s);}

}
