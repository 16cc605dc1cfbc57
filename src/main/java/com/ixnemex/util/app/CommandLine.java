package com.ixnemex.util.app;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses switches and plain arguments with a small state machine in which each word's handler
 * returns the state used for the next word. Once a plain argument is seen, every later word is an
 * argument, even if it starts with a prefix.
 */
public class CommandLine {
  /** The command line, as a string, whitespace intact. */
  protected String myOriginal = "";
  /** The content, indexed by switch name. The contents are Strings given as
   * values, or a Boolean for switches that got no value. */
  protected Hashtable myContent = new Hashtable();
  /** The switches, in order of appearance. May be empty. */
  protected Vector mySwitches = new Vector();
  /** The arguments, in order of appearance. May be empty. */
  protected Vector myArguments = new Vector();
  /** The list of allowed switches, if conditional. May not be used. */
  protected Vector myAllowedSwitches = null;
  /** The list of binary switches, if any. May not be used. */
	protected java.util.Hashtable myBinarySwitches = new java.util.Hashtable();
  /** Defer exception thrown while processing the switches. May be null. */
  protected SwitchUnknownException myProblem = null;
	// Finite state machine parameters
	static protected String theSwitchPrefix;
	/**
	 * State after a switch that may take a value: the next non-switch word becomes its value.
	 */
	static protected final int theDoneSwitch = 1;
	/**
	 * State after a switch listed in myBinarySwitches: the next non-switch word is an argument,
	 * not a value.
	 */
	static protected final int theDoneBinary = 2;
	/**
	 * State after a value: the next non-switch word is an argument.
	 */
	static protected final int theDoneValue = 3;
	/**
	 * Terminal state: every later word is taken as an argument without inspection.
	 */
	static protected final int theDoneArg = 4;

  static {
    // The prefix is static, so it is shared by all instances. It must be set before any parsing,
    // and a later useXxxSyntax() call changes how every instance parses.
    usePlatformSyntax();
  }

  /** <STRONG>NON-CONDITIONAL COMMAND LINE</STRONG>.
   * The switches are identified by either "-" or "/" or any combination
   * of both, depending on the prefix setup on the object. */
  public CommandLine (String[] args) throws SwitchMisplacedException {
    doContent (args);
  }

  /** <STRONG>CONDITIONAL COMMAND LINE</STRONG>.
   * The switches are identified by either "-" or "/" or any combination
   * of both, depending on the prefix setup on the object.
   * @param switches The list of acceptable switches, may be empty but
   * not null. */
  public CommandLine (String[] args, String switches) throws SwitchUnknownException, SwitchMisplacedException {
    // The allowed list must exist before doContent, because doSwitch checks each switch against it
    // while parsing.
    initSwitches (switches);
    doContent (args);
    // Unknown switches are only recorded during parsing. check() rethrows the first one, so
    // parsing still completes before the constructor fails.
    check ();
  }

  /** LOOSE CONDITIONAL COMMAND LINE.
   * The switches described by both groups are supposed to be handled. */
  public CommandLine (String[] args, String switches, String moreSwitches) throws SwitchUnknownException, SwitchMisplacedException {
    initSwitches (switches);
    // Both groups are appended to the same allowed list. A switch is accepted if it appears in
    // either group.
    initSwitches (moreSwitches);
    doContent (args);
    check ();
  }

  /** <STRONG>NON-CONDITIONAL COMMAND LINE</STRONG>.
   * The switches are identified by either "-" or "/" or any combination
   * of both, depending on the prefix setup on the object. */
	public CommandLine (String line) throws SwitchMisplacedException {
    doContent (line);
  }

  /** <STRONG>CONDITIONAL COMMAND LINE</STRONG>.
   * The switches are identified by either "-" or "/" or any combination
   * of both, depending on the prefix setup on the object.
   * @param switches The list of acceptable switches, may be empty but
   * not null. */
	public CommandLine (String line, String switches) throws SwitchUnknownException, SwitchMisplacedException {
    initSwitches (switches);
    doContent (line);
    check ();
  }

  /** LOOSE CONDITIONAL COMMAND LINE.
   * The switches described by both groups are supposed to be handled. */
	public CommandLine (String line, String switches, String moreSwitches) throws SwitchUnknownException, SwitchMisplacedException {
    initSwitches (switches);
    initSwitches (moreSwitches);
    doContent (line);
    check ();
  }

  /** The original command line, whitespace intact. */
  public String asString () {
    return myOriginal;
  }

  /** Hook to check if there were some incompatible switches. */
  protected void check() throws SwitchUnknownException {
    if (myProblem != null) {
      throw myProblem;
    }
  }

  /** Does the command line contain a given switch? */
  public boolean containsSwitch(String name) {
    // A switch given with no value maps to a Boolean, so it is still reported as present.
    return null != myContent.get(name);
  }

  /**
   * @return The next state of the finite state machine
   */
	protected int doArg(String word) {
		myArguments.addElement (word);
		return theDoneArg;
	}

  /**
   * Initialize the content.
   */
  protected void doContent(String[] args) {
		// With no words, myOriginal stays "" and nothing is parsed.
		if (args.length == 0)
			return;
    // Whitespace intact
    for (int i=0; i<args.length; i++) {
      // Each word is followed by one space, so the result has a trailing space, e.g. {"/a","b"}
      // becomes "/a b ".
      myOriginal = myOriginal + args[i] + " ";
    }
		// Init words
		int possibleSwitch = 0;
    // Parsing stops at the first unknown switch. The words after it are dropped, and only that one
    // exception is kept in myProblem.
    try {
      for (int i=0;i<args.length;i++) {
        possibleSwitch = doWord (args[i], possibleSwitch);
      }
    } catch (SwitchUnknownException exn) {
      myProblem = exn;
    }
  }

  /**
   * Initialize the content. Words are separated by white spaces, except when
   * they are between double quotes.
   */
  protected void doContent(String line) {
    // An empty line leaves every collection empty.
    if (line.length() == 0) return;
		// Init temp args
    Vector temp = new Vector();
		// returnDelims is true, so whitespace and quote characters come back as one-character
		// tokens. The check on the first character below drops them.
		StringTokenizer tokens = new StringTokenizer(line, " \t\n\r\"", true);
		while (tokens.hasMoreTokens()) {
      // The normal delimiters are named on each call: after "" the quote alone is still set.
      String word = tokens.nextToken(" \t\n\r\"");
      // Opening quote: switching the delimiter set to the quote alone reads everything up to the
      // closing quote as one word, spaces included. The next call then consumes the closing quote
      // and restores the normal delimiters.
      boolean quoted = word.charAt(0) == '\"';
      if (quoted) {
        // Get the whole argument (in place of the initial word)
        word = tokens.nextToken("\"");
        // If the quote is never closed, this call has no token left and throws
        // NoSuchElementException. For "" the token read is already the closing quote.
        if (word.equals("\"")) word = ""; else tokens.nextToken(" \t\n\r\"");
      }
			// Delimiter tokens are skipped, so runs of whitespace never produce empty words; a quoted
			// word is kept, even empty or beginning with a blank.
			if (!quoted && " \t\n\r\"".indexOf(word.charAt(0)) != -1) {
			} else {
				temp.addElement (word);
			}
		}
		// Init arguments
    String[] args = new String[temp.size()];
    temp.copyInto (args);
    // Run
    doContent (args);
  }

  /**
   * @return The next state of the finite state machine. If the switch is
   * "conditional", the allowable switches are checked and if the given one
   * is not listed raise an exception.
   */
  protected int doSwitch(String word) throws SwitchUnknownException {
    // Get the switch name (skip the prefix)
    String name = word.substring(1);
    // Is the switch acceptable? Checked only if there is a list of
    // allowable switches
    SwitchUnknownException.assert_(name, myAllowedSwitches);
		// The stored Boolean is true only when the word starts with the first prefix character.
		// With "+-", +x gives true and -x gives false; with a single-character prefix it is always
		// true.
		myContent.put (name, new Boolean(theSwitchPrefix.indexOf(word.charAt(0)) == 0));
		mySwitches.addElement(name);
		// Binary switches never take a value, so the state tells doWord not to attach the
		// following word to them.
		return myBinarySwitches.containsKey(name)? theDoneBinary : theDoneSwitch;
  }

  /**
   * @return The next state of the finite state machine
   */
	protected int doValue(String value) {
		// This overwrites the Boolean stored for the most recent switch. mySwitches is never empty
		// here, because doWord only calls this right after a switch that may take a value.
		myContent.put(mySwitches.lastElement(), value);
		return theDoneValue;
	}

  /**
   * @return The next state of the finite state machine
   */
	protected int doWord(String word, int state) throws SwitchUnknownException {
		// The empty-word branch must come after the terminal check but before charAt(0), which
		// would fail on "". It lets an empty quoted value follow a switch.
		if (state == theDoneArg) {
			// completely blind
			return doArg (word);
		} else if (word.length()==0) {
			// an empty value (to the ^ switch), otherwise an empty argument
			return state == theDoneSwitch? doValue (word) : doArg (word);
		} else {
			// Is that a switch?
			if (theSwitchPrefix.indexOf(word.charAt(0)) != -1) {
				// yes it is
				return doSwitch(word);
			} else if (state == theDoneSwitch) {
				// a value (to the ^ switch)
				return doValue (word);
			} else {
				// an argument
				return doArg (word);
			}
		}
	}

	/** Get a value associated with a switch. Returns null if the switch is
   * not defined. The returned string is the one provided as a value except
   * if the switch got no value, in which case it is "true" or "false"
   * depending on the prefix used (e.g. with the "+-" syntax, +toto provides
   * "true" and -toto provides "false"). */
	public String get(String name) {
		Object result = myContent.get(name);
		// Boolean values come back as "true" or "false", so they cannot be told apart from the
		// same text given explicitly as a value.
		return result==null? null : result.toString();
	}

  /** Get a value associated with a switch. If no value is found, the default
   * is returned instead. */
  public String get(String name, String defaultVal) {
    String result = get(name);
    return result==null? defaultVal : result;
  }
  public Vector getAllowedSwitches() {
    return myAllowedSwitches;
  }

	public Vector getArguments() {
		return myArguments;
	}

	public Vector getSwitches() {
		return mySwitches;
	}

	/** Switches not taking a value.
	 * @param switches A list of switches, separated by whitespaces.
	 */
  protected void initBinarySwitches(String switches) {
    // This replaces any allowed list built earlier by initSwitches, so it has to be called first
    // if both are used.
    myAllowedSwitches = new Vector();
		StringTokenizer temp = new StringTokenizer(switches);
		while (temp.hasMoreTokens()) {
      String word = temp.nextToken();
			myBinarySwitches.put (word, word);
      myAllowedSwitches.addElement (word);
    }
  }

  /** Allowed switches, added to the ones already allowed.
   * @param switches A list of switches, separated by whitespaces.
   */
  protected void initSwitches(String switches) {
    // The list is created only on the first call, so later calls add to it. A null list means any
    // switch is accepted.
    if (myAllowedSwitches == null) myAllowedSwitches = new Vector();
		StringTokenizer temp = new StringTokenizer(switches);
		while (temp.hasMoreTokens()) {
      myAllowedSwitches.addElement (temp.nextToken());
    }
  }

	/**
	 * Debug entry point: it prints every switch with its value, then every argument.
	 */
	public static void main (String[] argv) {
		CommandLine ligne = null;
		try {
			// This constructor only throws SwitchMisplacedException. Unknown switches are not
			// checked because no allowed list is given.
			ligne = new CommandLine(argv);
		} catch (SwitchMisplacedException exn) {
			System.out.println (exn.toString());
			System.exit(0);
		}
		System.out.println (ligne.toString());
		Enumeration switches = ligne.getSwitches().elements();
		while (switches.hasMoreElements()) {
			String temp = (String) switches.nextElement();
			System.out.println ("Parameter: " + temp + ", value: " + ligne.get(temp));
		}
		Enumeration arguments = ligne.getArguments().elements();
		while (arguments.hasMoreElements()) {
			String temp = (String) arguments.nextElement();
			System.out.println ("Argument: " + temp);
		}
	}

	public String toString() {
    return "CommandLine \"" + asString() + "\"";
	}

  /** Switches are identified by a prefix, which can be:
   * <DL><DT>"/"</DT><DD>Classical Windows syntax</DD>
   * <DT>"-"</DT><DD>Classical Unix POSIX syntax</DD>
   * <DT>"+-"</DT><DD>Same as Unix POSIX for most switches, except the ones
   * that do not require a value (write "+toto" for toto true
   * and "-toto" for toto false).</DD>
   */
  static public void useMinusSyntax() {
    theSwitchPrefix = "-";
  }

  /** On Windows platforms, the Windows syntax is enforced, otherwise Unix
   * POSIX syntax. */
  static public void usePlatformSyntax() {
		// os.name may be missing, in which case the "-" syntax is used.
		String platform = System.getProperty("os.name");
    if (platform != null && platform.indexOf("Windows")!=-1) {
      useSlashSyntax();
    } else {
      useMinusSyntax();
    }
  }

  /** Switches are identified by a prefix, which can be:
   * <DL><DT>"/"</DT><DD>Classical Windows syntax</DD>
   * <DT>"-"</DT><DD>Classical Unix POSIX syntax</DD>
   * <DT>"+-"</DT><DD>Same as Unix POSIX for most switches, except the ones
   * that do not require a value (write "+toto" for toto true
   * and "-toto" for toto false).</DD>
   */
  static public void usePlusMinusSyntax() {
    theSwitchPrefix = "+-";
  }

	/** Switches are identified by a prefix, which can be:
	 * <DL><DT>"/"</DT><DD>Classical Windows syntax</DD>
	 * <DT>"-"</DT><DD>Classical Unix POSIX syntax</DD>
	 * <DT>"+-"</DT><DD>Same as Unix POSIX for most switches, except the ones
	 * that do not require a value (write "+toto" for toto true
	 * and "-toto" for toto false).</DD>
	 */
  static public void useSlashSyntax() {
    theSwitchPrefix = "/";
  }
}
