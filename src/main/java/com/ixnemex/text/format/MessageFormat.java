package com.ixnemex.text.format;

import java.text.ChoiceFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * MessageFormat formats patterns with named arguments. Instead of using argument numbers as
 * the object to be formatted (index), MessageFormat allow the usage of argument name.
 * In addition to this feature, MessageFormat moves the control of the formats of argument
 * type into the hand of developer instead of keeping a fixed list of formats.
 *
 * It also allows extension of Formats by allowing developers to define their FormatFactory
 * to handle the creation of Format of objects of a specific class or for another type string.
 *
 */

public class MessageFormat extends Format {

    // the current locale
    private static Locale locale = Locale.getDefault();

    // The pattern string of this MessageFormat
    private String pattern = "";
    String  myPattern;
    private boolean myCaseSensitive;

    // A vector of Formats used to format the arguments
    private Vector formats = new Vector();

    // Positions where the arguments were inserted into the pattern
    private Vector offsets = new Vector();

    // Variable names used by the arguments
    private Vector argumentNames = new Vector();

    // the greatest argument number used so far
    private int maxOffset = -1;

    protected static Hashtable ourTypes = new Hashtable();
    protected static Hashtable ourDefaultFormats = new Hashtable();
    private static final String typeList[] = {
        "", "", "number", "", "date", "", "time", "", "choice"
    };
    private static final String modifierList[] = {
        "", "", "currency", "", "percent", "", "integer"
    };
    private static final String dateModifierList[] = {
        "", "", "short", "", "medium", "", "long", "", "full"
    };

  /**
   * Initialize Class variables for 'Defaults'
   *
   *
   */
  static
  {

    // An empty type yields no format, so the default format
    // registered for the argument's class is used.

    ourTypes.put("", new FormatFactory()
    {
      public Format getInstance(String modifier)
      {
        return null;
      }
    });
    ourTypes.put("number", new NumberFormatFactory());
    ourTypes.put("date", new DateFormatFactory());
    ourTypes.put("time", new TimeFormatFactory());


    // The Choice sub-format can be done only via a pattern string
    ourTypes.put("choice", new FormatFactory()
    {
      public Format getInstance(String pattern)
      {
        try
        {
          return new ChoiceFormat(pattern);
        }
        catch(Exception e)
        {
          // Any failure to build the ChoiceFormat is reported as an IllegalArgumentException.
          throw new IllegalArgumentException("Choice Pattern incorrect, error at ");
        }
      }

    });

    try
    {
        ourDefaultFormats.put(Class.forName("java.lang.Number"), new NumberFormatFactory());
        ourDefaultFormats.put(Class.forName("java.util.Date"),   new DateTimeFormatFactory());
        ourDefaultFormats.put(Class.forName("java.lang.String"), new StringFormatFactory());
        ourDefaultFormats.put(Class.forName("[B"),               new HexStringFormatFactory());
		// These entries are found by walking up from the argument's class, so the Object entry is
		// the fallback for any class not listed. Interfaces are never reached by that walk.
		ourDefaultFormats.put(Null.class, new NullFormatFactory());
        ourDefaultFormats.put(Class.forName("java.lang.Object"),  new ObjectFormatFactory());
    	// Arrays format

        ourDefaultFormats.put(Class.forName("[Ljava.lang.Object;"), new ObjectArrayFormatFactory());

        // Throwable
        ourDefaultFormats.put(Throwable.class,  new ExceptionFormatFactory());
		ourDefaultFormats.put(java.security.cert.X509Certificate.class,  new CertificateFormatFactory());
		ourDefaultFormats.put(java.util.HashSet.class,  new SetFormatFactory());
		ourDefaultFormats.put(java.util.TreeSet.class,  new SetFormatFactory());
    }
    catch(ClassNotFoundException e) { throw new RuntimeException(e.toString()); }

  }

    /**
     * Construct a new MessageFormat using pattern to format objects.
     * @param pattern a pattern describing how the parameters should be formatted
     */
    public MessageFormat(String pattern) {
        applyPattern(pattern);
    }

  /**
   * Constructs a new MessageFormat using pattern to format objects.
   * @param pattern a pattern describing how the parameters should be formatted
   * @param loc the locale of this MessageFormat
   */
  private MessageFormat(String pattern, Locale loc)
  {
    // The locale field is static, so this assignment changes the locale of every MessageFormat and
    // of all the default factories.
    locale = (Locale) loc.clone();
    applyPattern(pattern);
  }

    /**
     * Construct a new MessageFormat using pattern to format objects
     *
     * @param pattern a pattern describing how the parameters should be formatted
     * @param caseSensitive whether or not the MessageFormat should treat Strings
     *      case sensitively while formatting.  Setting this to false will
     *      cause greater overhead in the preprocessing of hashtables.
     */
    public MessageFormat(String pattern, boolean caseSensitive) {
        applyPattern(pattern, caseSensitive);
    }

  public static void addType(String key, FormatFactory pattern)
  {
    // Type keys are stored in lower case because makeFormat lowercases the type name before the
    // lookup.
    ourTypes.put(key.toLowerCase(), pattern);
  }

  /**
   * Apply the specified pattern on this MessageFormat.
   * @param pattern  a pattern describing how the parameters are to be formatted
   */
  public void applyPattern(String pattern)
  {
    applyPattern(pattern, true);
  }


    public void applyPattern(String _pattern, boolean caseSensitive) {
        myPattern = _pattern;
        myCaseSensitive = caseSensitive;
        // segments[0] collects the literal text, segments[1..3] the
        // argument name, type and modifier of the current argument.
        StringBuffer[] segments = new StringBuffer[4];

        for (int i = 0; i < segments.length; ++i)
            segments[i] = new StringBuffer();

        int part = 0;
        int nextarg = 0;
        boolean inquote = false;
        int braces = 0;
        maxOffset = -1;
        // The parser keeps one piece of state: part 0 is literal text, parts 1 to 3 are name, type
        // and modifier. A quote toggles inquote, and a doubled quote in literal text adds a single
        // quote.
        for (int i = 0; i < _pattern.length(); ++i) {
            char ch = _pattern.charAt(i);
            if (part == 0) {
                if (ch == '\'') {
                    if (i + 1 < _pattern.length() && _pattern.charAt(i + 1) == '\'') {
                    segments[part].append(ch); // Append an unquoted
                                                 // quote.
                        ++i;
                    } else
                    inquote = !inquote;
                } else if (ch == '{' && !inquote)
                    part = 1;
                else
                    segments[part].append(ch); // Append a real char.
            } else if (inquote) {
                segments[part].append(ch);
                if (ch == '\'')
                    inquote = false;
            } else {
                switch (ch) {
                case '\'':
                    inquote = true;
                    segments[part].append(ch); // Append a real quote.
                    break;
                case ',':
                // Encountering a ',' moves us into the next part.
                // In the last part (the modifier) the ',' is kept
                // as a literal character.
                    if (part < 3)
                    part += 1; // Move to the next part.
                    else
                    segments[part].append(ch); // Append an real ','
                                               // to the modifier
                                               // segment.
                    break;
                case '{':
                    ++braces;
                    segments[part].append(ch);
                    break;
                case '}':
                // A closing brace ends the argument only at the top
                // level; nested braces belong to the current part.
                    if (braces == 0) {
                        part = 0;
                        // The offset stored is the current length of the literal text, so each
                        // argument marks where its value goes in the stripped pattern. For
                        // example, "Hi {name}!" gives the literal "Hi !" with offset 3.
                        makeFormat(i, nextarg, segments);
                        ++nextarg;
                    } else {
                    --braces; // One level closer to the root.
                    segments[part].append(ch);
                    }
                    break;
                default:
                    segments[part].append(ch);
                    break;
                }
            }
        }
        // The stored pattern holds only the literal text with the arguments removed. toPattern
        // returns myPattern, the string as it was passed in.
        this.pattern = segments[0].toString();
    }

  public Object clone()
  {
    // The Vectors are cloned, and so is each non-null Format in formats, so changing a sub-format
    // on the clone leaves the original unchanged. Offsets and names hold only Integers and
    // Strings.
    MessageFormat nf = (MessageFormat) super.clone();

    nf.formats = (Vector) this.formats.clone();
    for (int i=0; i<this.formats.size(); ++i) {
      if (this.formats.elementAt(i)!=null)
        nf.formats.setElementAt(
          (Format) ((Format)this.formats.elementAt(i)).clone(), i);
    }
    nf.offsets = (Vector) this.offsets.clone();
    nf.argumentNames = (Vector) this.argumentNames.clone();
    return (Object) nf;
  }

  private static final void copyAndFixQuotes(String source, int start, int end, StringBuffer target)
  {
    for (int i = start; i < end; ++i) {
      char ch = source.charAt(i);
      if(ch == '{')
        target.append("'{'");
      else if(ch == '\'')
        target.append("''");
      else
        target.append(ch);
    }
  }

  public boolean equals(Object that)
  {
    if (this == that)
      return true;

    if (that == null || this.getClass() != that.getClass())
      return false;

    MessageFormat other = (MessageFormat) that;
    return (this.maxOffset == other.maxOffset
      && this.pattern.equals(other.pattern)
      && Utility.objectEquals(this.locale, this.locale)
      && Utility.vectorEquals(this.offsets, other.offsets)
      && Utility.vectorEquals(this.argumentNames, other.argumentNames)
      && Utility.vectorEquals(this.formats, other.formats));
  }

  private static final int findKeyword(String s, String[] list)
  {
    if (s == null)  return -1;
    // A null modifier returns -1. Otherwise the match is on the trimmed, lower-case text. The
    // empty entries in the lists fill the even indices, so "" matches 0 and each keyword lands on
    // an even index.
    s = s.trim().toLowerCase();
    for (int i = 0; i < list.length; ++i)
    if (s.equals(list[i]))  return i;
    return -1;
  }

  /**
   * Style independent formatting. Designed to match
   * java.text.Format.
   */
  public final StringBuffer format(Object arguments, StringBuffer result, FieldPosition fpos)
  {
    // A null argument is treated as an empty table, so any pattern that has an argument then fails
    // with "not defined". An Object[] is keyed by index strings "0", "1" and so on, and null
    // elements become Null so they are not reported as missing.
    if (arguments == null) arguments = new Hashtable();
    if (arguments instanceof Object[])
    {
    	Object[] myArgs = (Object[]) arguments;
    	Hashtable args = new Hashtable();
    	for (int i=0; i<myArgs.length; ++i)
    		args.put(String.valueOf(i), (myArgs[i] != null) ? myArgs[i] : new Null());
    	arguments = args;
    }
    try
    {
      return format((Hashtable) arguments, result, fpos);
    }
    catch (ClassCastException e)
    {
      throw new IllegalArgumentException("MessageFormat.format(Object) takes Object[] or Hashtable.");
    }
  }

  public static String format(String key, Object[] arguments)
  {
    return (new MessageFormat(key)).format(arguments);
  }

  private StringBuffer format(Hashtable arguments, StringBuffer result, FieldPosition fpos)
  {
    Hashtable h;
	// When case is ignored, the argument names were lowercased in makeFormat, so the keys are
	// lowercased to match. Keys that differ only in case collapse into one, with the last one
	// enumerated winning.
	if(!myCaseSensitive && !(arguments instanceof CaseInsensitive))
	{
		h = new Hashtable(arguments.size());

		for(Enumeration e = arguments.keys(); e.hasMoreElements();)
		{
			try
			{
				String s = (String)e.nextElement();
				h.put(s.toLowerCase(), arguments.get(s));
			}
			catch(ClassCastException exc)
			{
				throw new IllegalArgumentException("Keys of hashtable have to be String");
			}
		}
	} else
	{
		h = arguments;
	}
    String arg = null;
    int lastOffset = 0;
    for (int i = 0; i <= maxOffset; ++i) {
      // Literal text runs from the previous offset to this argument's offset, so offsets must
      // never decrease.
      result.append(pattern.substring(lastOffset, ((Integer) offsets.elementAt(i)).intValue()));
      lastOffset = ((Integer)offsets.elementAt(i)).intValue();

	  arg = (String) argumentNames.elementAt(i);
      Object o = h.get(arg);
      if(o == null)
        throw new IllegalArgumentException("Argument name "+arg+" not defined in arguments.");
      String s;
	  boolean isChoiceFormat = false;
      if(formats.elementAt(i) == null)
      {
  		Class cls = o.getClass();
        // With no explicit format, the class chain is climbed until a registered default is found.
        // It reaches Object, which is registered, so the toString branch runs only if that entry
        // is removed.
        do
        {
            if(cls == null)
            {
                s = o.toString();
                break;
            }
            if(ourDefaultFormats.get(cls) != null)
            {
                Format myFormat = ((FormatFactory)ourDefaultFormats.get(cls)).getInstance(null);
                s = myFormat.format(o);
                break;
            }
            cls = cls.getSuperclass();
        } while(true);
      } else
      {
        s = ((Format)formats.elementAt(i)).format(o);
        isChoiceFormat = formats.elementAt(i) instanceof ChoiceFormat;
      }
        // A choice result containing '{' is formatted again as a pattern against the same
        // arguments, which allows nested arguments. It goes through the private constructor and so
        // resets the static locale.
        if(isChoiceFormat && s.indexOf('{') >= 0)
            new MessageFormat(s, locale).format(h, result, fpos);
        else
            result.append(s);
    }

    result.append(pattern.substring(lastOffset, pattern.length()));
    return result;
  }

  /**
   * Returns a vector of Formats used to format the arguments. You
   * can modify the Formats in the vector to change the formatting of
   * the argument. The vector is a copy of the original data. Even if
   * the vector is empty, you can call setFormat to change the formatting of
   * the first argument, as setFormat will grow the vector.
   * @return a vector of Formats used to format arguments
   */
  public Vector getFormats() {
    try {
      return (Vector) formats.clone();
    }
    catch (Exception e) {
      return formats;
    }
  }

  /**
   * Return the current Locale used by this MessageFormat
   * @return the locale of this MessageFormat
   */
  public Locale getLocale() {
    return locale;
  }

  public int hashCode()
  {
	  return pattern.hashCode();
  }

  private void makeFormat(int position, int offsetNumber, StringBuffer textSegments[])
  {
    try
    {
      String argumentNumber = textSegments[1].toString();
      if(!myCaseSensitive)
      argumentNumber = argumentNumber.toLowerCase();
      // offsetNumber grows by one for each argument, so setSize always extends the Vectors by
      // exactly one slot.
      maxOffset = offsetNumber;
      offsets.setSize(offsetNumber + 1);
      offsets.setElementAt(new Integer(textSegments[0].length()), offsetNumber);
      argumentNames.setSize(offsetNumber + 1);
      argumentNames.setElementAt(argumentNumber, offsetNumber);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("argument number too large at ");
    }

    String typeName = textSegments[2].toString().trim().toLowerCase();

    Format newFormat;
	// An unregistered type gives a null factory. The NPE it causes is turned into "Unknown format
	// type". An NPE thrown from inside a factory gets the same message.
	try
	{
		FormatFactory formatFactory = (FormatFactory)ourTypes.get(typeName);
		newFormat = formatFactory.getInstance(textSegments[3].toString());
	}
	catch(NullPointerException e)
	{
		throw new IllegalArgumentException("Unknown format type " + typeName);
	}

	formats.setSize(offsetNumber+1);
	formats.setElementAt(newFormat, offsetNumber);
	// Only the argument parts are cleared. Segment 0 keeps growing, since later offsets are
	// measured from its start.
	textSegments[1].setLength(0); // throw away other segments
	textSegments[2].setLength(0);
	textSegments[3].setLength(0);
  }

  public Hashtable parse(String source)
  throws ParseException
  {
    ParsePosition pos = new ParsePosition(0);
    Hashtable result = parse(source, pos);
    // An index still at 0 is read as failure, including when parse returned null.
    if(pos.getIndex() == 0)
    {
      throw new ParseException("MessageFormat parse error!", 0);
    }
    return result;
  }

    /**
     * Parses text, returning a Hashtable of the parsed arguments
     * keyed by argument name.
     *
     * @param source the string to parse
     * @param pos  Object indicating what text will be parsed, and set
     *             after parsing still to be parsed.
     * @return a Hashtable of Objects parsed from source, or null if the
     *               parse fails.
     */
  public Hashtable parse(String source, ParsePosition pos) {

    Hashtable result = new Hashtable();

    int patOffset = 0, tarOffset, lastOffset = pos.getIndex();
    tarOffset = pos.getIndex();
    ParsePosition tmpPos = new ParsePosition(0);

    for (int i = 0; i <= maxOffset; ++i) {
      // match up to format
      int len = ((Integer) offsets.elementAt(i)).intValue() - patOffset;
      // The literal text before each argument has to match the source exactly. If it doesn't, the
      // result is null and pos is left unchanged.
      if (len == 0 || pattern.regionMatches(patOffset, source, tarOffset, len)) {
        lastOffset = tarOffset + len;
        patOffset += len;
      }
      else {
          return null;
      }
		if (formats.elementAt(i) == null) {
			// if no format defined for argument, the text up to the
			// following literal is taken; without a following literal
			// all remaining characters are taken
			int separatorLen;
			if (i != maxOffset)
			  separatorLen = ((Integer) offsets.elementAt(i + 1)).intValue();
			else
			  separatorLen = pattern.length();

			// An argument with no format takes the text up to the first place the next literal
			// appears. If no literal follows it, the argument takes the rest of the source.
			if (patOffset >= separatorLen){
				// no literal follows
				tarOffset = source.length();
			} else {
				// search for literal after format
				tarOffset = source.indexOf(pattern.substring(patOffset, separatorLen), lastOffset);
			}

			if (tarOffset >= 0){
				result.put(argumentNames.elementAt(i), source.substring(lastOffset, tarOffset));
			} else {
				return null; // no match
			}
        } else {
            tmpPos.setIndex(lastOffset);
            Object parsed = ((Format) formats.elementAt(i)).parseObject(source, tmpPos);
            // A sub-format that consumed no characters counts as failure.
            if (parsed == null || tmpPos.getIndex() == lastOffset)
                return null; // indicates a failure
            result.put(argumentNames.elementAt(i), parsed);
            tarOffset = tmpPos.getIndex();
        }
    }

    int len = pattern.length() - patOffset;

    if (len == 0 || pattern.regionMatches(patOffset, source, tarOffset, len)) {
        pos.setIndex(tarOffset + len);
    } else
        return null;

    return result;
  }

  public Object parseObject(String text, ParsePosition status) {
    return parse(text, status);

  }

  public static void setDefaultFormat(Class cls, FormatFactory factory)
  {
    ourDefaultFormats.put(cls, factory);
  }

  /**
   * Set a custom format for a format element of this MessageFormat.
   * To revert to the default format for this element, pass
   * null for format.
   *
   * @param formatElementIndex the index of a format element
   * within this MessageFormat. If this is equal to the
   * current number of format elements, the format will be added
   * to the end of the set. If it is greater than this, the argument
   * array will grow to accomodate it.
   * @param format the format to use for the specified format
   * element
   */

  public void setFormat(int formatElementIndex, Format format)
  {

    // The Vector is only grown here, so formats after the given index are kept.
    if (formats.size() <= formatElementIndex)
      formats.setSize(formatElementIndex+1);
    formats.setElementAt(format, formatElementIndex);
  }

  /**
   * To define all Formats used by this message
   * @param newFormats a vector of Formats to be used by this MessageFormat
   */
  public void setFormats(Vector newFormats) {
    try {
      formats = (Vector) newFormats.clone();
    }
    catch (Exception e) {
    }
  }


  /**
   * Set the current Locale of this MessageFormat
   * @param newLocale the locale to be used when creating or comparing subformats
   */
  public void setLocale(Locale newLocale) {
      locale = newLocale;
  }

  /**
   * Returns a pattern that reproduces the MessageFormat object passed
   * to the constructor.
   *
   * @return a pattern describing this MessageFormat
   */
  public String toPattern() {
    return myPattern;
  }

    static class ExceptionFormatFactory implements FormatFactory
    {
        public Format getInstance(String pattern)
        {
            return new ExceptionFormat();
        }

        ExceptionFormatFactory()
        {
        }
    }


    static class NullFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return new Format() {

                public StringBuffer format(Object argument, StringBuffer result, FieldPosition fieldposition)
                {
                    return result.append("(null)");
                }

                public Object parseObject(String source, ParsePosition parseposition)
                {
                    return source;
                }
            };
        }

        NullFormatFactory()
        {
        }
    }


    static class CertificateFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return CertificateFormat.getInstance(pattern);
        }
    }


    static class ObjectFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return ObjectFormat.getInstance(pattern);
        }
    }


    static class SetFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return SetFormat.getInstance(pattern);
        }
    }


    static class ObjectArrayFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return ObjectArrayFormat.getInstance(pattern);
        }
    }


    static class StringFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {

            return new Format() {

                public StringBuffer format(Object argument, StringBuffer result, FieldPosition fieldposition)
                {
                    return result.append(argument.toString());
                }

                public Object parseObject(String source, ParsePosition parseposition)
                {
                    return source;
                }
            };
        }
    }


    static class HexStringFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            return HexStringFormat.getInstance(pattern);
        }
    }


    static class DateTimeFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            // 3 and 2 are the DateFormat SHORT and MEDIUM constants: a short date and a medium
            // time.
            return DateFormat.getDateTimeInstance(3, 2, MessageFormat.locale);
        }

    }


    static class TimeFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            // Only even indices are real keywords. "" maps to MEDIUM, and the odd cases can only
            // occur through the empty entries. Any other modifier is applied as a SimpleDateFormat
            // pattern.
            switch (MessageFormat.findKeyword(pattern, MessageFormat.dateModifierList))
            {
                case 0:
                    return DateFormat.getTimeInstance(2, MessageFormat.locale);

                case 1:
                case 2:
                    return DateFormat.getTimeInstance(3, MessageFormat.locale);

                case 3:
                case 4:
                    return DateFormat.getTimeInstance(2, MessageFormat.locale);

                case 5:
                case 6:
                    return DateFormat.getTimeInstance(1, MessageFormat.locale);

                case 7:
                case 8:
                    return DateFormat.getTimeInstance(0, MessageFormat.locale);
            }
            DateFormat df = DateFormat.getTimeInstance(2, MessageFormat.locale);
            try
            {
                ((SimpleDateFormat)df).applyPattern(pattern);
            }
            catch(Exception e)
            {
                throw new IllegalArgumentException("Pattern incorrect or locale does not support formats, error at ");
            }
            return df;
        }

    }


    static class DateFormatFactory implements FormatFactory
    {

        public Format getInstance(String pattern)
        {
            switch (MessageFormat.findKeyword(pattern, MessageFormat.dateModifierList))
            {
            case 0:
                return DateFormat.getDateInstance(2, MessageFormat.locale);

            case 1:
            case 2:
                return DateFormat.getDateInstance(3, MessageFormat.locale);

            case 3:
            case 4:
                return DateFormat.getDateInstance(2, MessageFormat.locale);

            case 5:
            case 6:
                return DateFormat.getDateInstance(1, MessageFormat.locale);

            case 7:
            case 8:
                return DateFormat.getDateInstance(0, MessageFormat.locale);
            }
            DateFormat df = DateFormat.getDateInstance(2, MessageFormat.locale);
            try
            {
                ((SimpleDateFormat)df).applyPattern(pattern);
            }
            catch(Exception e)
            {
                throw new IllegalArgumentException("Pattern incorrect or locale does not support formats, error at ");
            }
            return df;
        }

    }


    static class NumberFormatFactory implements FormatFactory
    {

        /**
         * Fraction digits are dropped when formatting and parsing stops at the decimal separator.
         * Formats that are not DecimalFormat are returned unchanged.
         */
        private NumberFormat getIntegerFormat(Locale locale)
        {
            NumberFormat result = NumberFormat.getInstance(locale);
            if(result instanceof DecimalFormat)
            {
                DecimalFormat df = (DecimalFormat)result;
                df.setMaximumFractionDigits(0);
                df.setDecimalSeparatorAlwaysShown(false);
                df.setParseIntegerOnly(true);
            }
            return result;
        }

        public Format getInstance(String pattern)
        {
            NumberFormat result = null;
            // A null modifier falls to default and gets the plain locale format. Any unknown
            // modifier is tried as a DecimalFormat pattern.
            switch (MessageFormat.findKeyword(pattern, MessageFormat.modifierList))
            {
            case 0:
                result = NumberFormat.getInstance(MessageFormat.locale);
                break;

            case 1:
            case 2:
                result = NumberFormat.getCurrencyInstance(MessageFormat.locale);
                break;

            case 3:
            case 4:
                result = NumberFormat.getPercentInstance(MessageFormat.locale);
                break;

            case 5:
            case 6:
                result = getIntegerFormat(MessageFormat.locale);
                break;

            default:
                result = NumberFormat.getInstance(MessageFormat.locale);
                if(pattern != null)
                try
                {
                    ((DecimalFormat)result).applyPattern(pattern);
                }
                catch(Exception e)
                {
                    throw new IllegalArgumentException("Pattern incorrect or locale does not support formats, error at ");
                }
                break;
            }
            // Grouping is always turned off, so 1234567 prints without separators in every style.
            result.setGroupingUsed(false);
            return ((Format) (result));
        }

        NumberFormatFactory()
        {
        }
    }

}
