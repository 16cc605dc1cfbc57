package com.ixnemex.text.format;

import java.text.Format;

/**
 * Makes the Format that MessageFormat uses for a format type (registered with addType) or for
 * the arguments of a class (registered with setDefaultFormat).
 */
public interface FormatFactory
{
    /**
     * @param modifier the text after the type in the pattern, e.g. "short" in {when,date,short};
     *        null for a class default
     * @return the format to use, or null to fall back to the argument class's default
     */
    public Format getInstance(String modifier);
}
