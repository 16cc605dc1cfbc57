package com.ixnemex.util.config.tree;

/**
 * An error in a parameter.<br>
 * Typically this is an attempt to create a {@link ConfigFile} using invalid
 * addresses or content, for the underlying format. An example is writing
 * a DNN value into an INI file, which can support only
 * addresses of form [group] parameter.
 */
public class ConfigFileFormatError extends Error
{
	/**
	 * An Error, not an Exception, so it is unchecked: an illegal key, section or value surfaces
	 * while writing without any throws clause.
	 */
	ConfigFileFormatError()
	{
		super();
	}
	ConfigFileFormatError(String theReason)
	{
		super(theReason);
	}
}
