package com.ixnemex.text.format;

/**
 * Marks an argument Hashtable whose keys are already lower case, so that a MessageFormat that
 * ignores case uses it as it is instead of copying it with lower-cased keys.
 */
public interface CaseInsensitive
{
}
