package com.ixnemex.util.config.tree;

import com.ixnemex.security.util.Base64;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An implementation of ConfigFileSyntax
 * It uses the syntax of INI files found under Windows
 * This means
 * * A section looks like: [a section]
 * * A comment is a line that starts with ;
 * * An entry is: key = value
 * * A signature is stored base64 encoded between a line starting
 *   with -----BEGIN and a line starting with -----END
 */
public class IniFileSyntax extends ConfigFileSyntax {

  /**
   * A seperator must be single-char.
   */
  public IniFileSyntax() {
    // A backslash separates subsections in a section header; separator2dotted turns it into the
    // dotted form used for keys.
    mySeparator    = '\\';
    myCommentStarter = ';';
  }

  /////////////////////////////////////////////////////////////
  // Here follows the implementation of
  // ConfigFileSyntax


  /**
   * Reads sections, comments, key/value pairs and an optional signature.
   * A backslash is used to separate subsections in a section header.
   * My KeyValue separator is a '='.
   * @param aReader The source of the lines
   * @param aFile The File that will obtain the values
   */
  public void readFrom(Reader aReader, ConfigFile aFile) throws IOException, ConfigFileParsingException {
    // Each read starts a new line count and no current section, so a key before the first header
    // is stored as "." followed by the key.
    myScanner        = new LineNumberReader(aReader);
    myCurrentSection = "";
    final String kBegin     = "-----BEGIN";
    final String kEnd       = "-----END";
    String       aLine      = null;
    String       anEncoding = "";
    aLine           = myScanner.readLine();
    while (aLine != null) {
      aLine = aLine.trim();

      // Sections and comments are tested before '=', so "[a=b]" is a section header and "; x=y" is
      // a comment.
      if (aLine.startsWith("["))
        readSectionLine(aLine);
      else
        if (aLine.startsWith(";"))
          readCommentLine(aLine);
        else
          if (aLine.indexOf('=') != -1)
            readKeyValueLine(aLine, aFile);
          else
            if (aLine.startsWith(kBegin)) {
              // The trimmed lines up to the END line are joined into one Base64 string; the END
              // line is consumed by the readLine below. Several blocks are appended into one
              // encoding.
              aLine = myScanner.readLine();
              while (aLine != null && !aLine.trim().startsWith(kEnd)) {
                anEncoding = anEncoding + aLine.trim();
                aLine = myScanner.readLine();
              }// while
            }
            else
              if (aLine.length() != 0)
                doSyntaxError(
                                     myScanner.getLineNumber(),
                                     " does not start with a [ or a ; nor does it contain a =");
      aLine = myScanner.readLine();
    }// while

    // The signature of aFile is set only when a block had content; otherwise it is left as it was.
    if (anEncoding.length() > 0)
      aFile.setSignature(Base64.decode(anEncoding.getBytes()));
  }// readFrom()

  protected void readKeyValueLine(final String aLine, final ConfigFile aFile)
                              throws ConfigFileParsingException {
    // Splits at the first '=', so "a = b=c" gives key "a" and value "b=c".
    int       aSeparator = aLine.indexOf('=');
    final String aKey       = aLine.substring(0, aSeparator).trim();
    final String aValue     = aLine.substring(aSeparator + 1).trim();
    // A key below a short section, b\c under [a], is the address a.b.c.
    aFile.addEntry(myCurrentSection + "." + aKey.replace(mySeparator, '.'), aValue);
  }// readKeyValueLine()

  protected void readSectionLine(final String aSectionLine) throws ConfigFileParsingException {
    if (!aSectionLine.endsWith("]"))
      doSyntaxError(
                           myScanner.getLineNumber(),
                           "starts with a [ but does not end with a ]");

    // A ']' must appear only as the last character, so "[a]b]" is rejected.
    if (aSectionLine.indexOf("]") != aSectionLine.length() - 1)
      doSyntaxError(
                           myScanner.getLineNumber(),
                           "starts with a [ but contains more than one ]");

    // Strips the brackets and the spaces inside them: "[ a\b ]" gives "a\b", then "a.b".
    myCurrentSection =
      aSectionLine.substring(1, aSectionLine.length() - 1).trim();

    myCurrentSection = separator2dotted(myCurrentSection);
  }// readSectionLine()

  /**
   * Only affects writeTo; sections are short by default.
   */
  boolean        myShortSection = true;
  String         myCurrentSection = "";
  LineNumberReader myScanner;

  public String name() {
    return "ini-file syntax";
  }// name()

  public void setShortSections() {
    myShortSection = true;
  }

  public void setLongSections() {
    myShortSection = false;
  }


  /**
   * Rejects keys that readFrom would read back as something else: an entry, a section or a
   * comment.
   */
  public boolean isLegalKey(String aString) {
    if (aString.indexOf('=') != -1) return false;
    if (aString.indexOf(theLineSeparator) != -1) return false;
    if (aString.startsWith("[")) return false;
    if (aString.startsWith(";")) return false;

    return true;
  }// isLegalKey()


  protected void initializeScanner(InputStream aStream) {
    myScanner = new LineNumberReader(new InputStreamReader(aStream));
  }// initializeScanner

  protected void writeSection(final Hashtable aSection, final BufferedWriter aStream)
                       throws IOException {
    Enumeration      mySectionKeys = aSection.keys();
    String           aSectionKey;
    while (mySectionKeys.hasMoreElements()) {
      aSectionKey = (String) mySectionKeys.nextElement();
      // No section header here; the caller writes it before the keys of a named section.
      aStream.write(dotted2separator(aSectionKey) + "=" + aSection.get(aSectionKey));
      aStream.newLine();
    }// while
    aStream.flush();
  }// writeSection()


  public void writeTo(final ConfigFile aFile, final BufferedWriter aStream) throws IOException {
    // The nodes with a value are grouped into sections:
    //  with short sections the section name ends at the first '.',
    //  with long sections at the last '.'.
    // Key/value pairs without a section are written first, then
    // each section header followed by its key/value pairs.
    // The order of the sections and keys is not preserved.
    Hashtable        mySections = new Hashtable();

    final Enumeration   anElements = aFile.elements();
    ConfigNode nextNode      = null;
    String              anExtendedKey;
    Hashtable           aSection;
    String              aSectionHeader;
    int                 aSeparatorIndex;

    while (anElements.hasMoreElements()) {
      nextNode = (ConfigNode) anElements.nextElement();
      if (nextNode.getValue() == null)
        continue;
      // Keys are relative to the root node of the file, so the root name is not written.
      anExtendedKey = nextNode.getRelativeKey(aFile.getNode());
      try {
        // For "a.b.c", short sections give header "a" and key "b.c", long sections give header
        // "a.b" and key "c". A key without '.' makes substring(0, -1) throw and goes into the main
        // section whole.
        aSeparatorIndex =
          (myShortSection
             ? anExtendedKey.indexOf('.')
             : anExtendedKey.lastIndexOf('.'));
        aSectionHeader = anExtendedKey.substring(0, aSeparatorIndex);
      }
      catch (StringIndexOutOfBoundsException e) {
        aSectionHeader   = "";
        aSeparatorIndex = -1;
      }// catch

      aSection = (Hashtable) mySections.get(aSectionHeader);
      if (aSection == null)
        aSection = new Hashtable();
      aSection.put(
                    anExtendedKey.substring(aSeparatorIndex + 1),
                    nextNode.getValue());
      // Put back every time so that a newly created section is registered.
      mySections.put(aSectionHeader, aSection);
    }// while

    // The main section comes before any header, since readFrom would put entries after a header
    // into that section.
    Hashtable myMainSection = (Hashtable) mySections.get("");
    if (myMainSection != null)
      writeSection(myMainSection, aStream);

    String           aSectionKey;
    final Enumeration   mySectionKeys = mySections.keys();
    while (mySectionKeys.hasMoreElements()) {
      aSectionKey = (String) mySectionKeys.nextElement();
      if (aSectionKey.equals(""))
        continue;
      aStream.write("[" + dotted2separator(aSectionKey) + "]");
      aStream.newLine();
      writeSection((Hashtable) mySections.get(aSectionKey), aStream);
    }// while

      // Write the signature in PEM format
    String aPemSignature=aFile.getSignatureInPemFormat();
    // Written after a blank line, in the BEGIN/END form that readFrom collects.
    if (aPemSignature != null) {
      aStream.newLine();
      aStream.write(aPemSignature);
    }// if
  }// writeTo()

}// class IniFileSyntax
