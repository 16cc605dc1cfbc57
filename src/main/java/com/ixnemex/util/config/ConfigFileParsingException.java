package com.ixnemex.util.config;

/**
 * Indicates that a ConfigFile could not be parsed.
 */

public class ConfigFileParsingException extends Exception {

/**
 * Only code in this package can create it, for example a ConfigFileSyntax.
 */
ConfigFileParsingException()            { }
ConfigFileParsingException (String s)   { super(s); }

}
