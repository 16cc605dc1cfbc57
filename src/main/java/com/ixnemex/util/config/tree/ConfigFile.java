package com.ixnemex.util.config.tree;

import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.pkcs7.ContentTypeAttribute;
import com.ixnemex.security.pkcs7.MessageDigestAttribute;
import com.ixnemex.security.pkcs7.Pkcs7;
import com.ixnemex.security.pkcs7.Pkcs7Exception;
import com.ixnemex.security.pkcs7.SignedData;
import com.ixnemex.security.pkcs7.SignedMessage;
import com.ixnemex.security.pkcs7.SigningTimeAttribute;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;
import com.ixnemex.security.x509.Attribute;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for working with configuration files.
 * This class provides easy access to the configuration
 * information stored in the file, reading and writing to files,
 * etc.
 */
public class ConfigFile
{

// ATTRIBUTES ***************************************************************

/** The location of the underlying configuration file, if any. */
protected File myFile;
/** The syntax of the config file. */
protected ConfigFileSyntax mySyntax = new DotNotation();
/** The root of all the config variables. */
protected ConfigNode myRoot = new ConfigNode();
/** Any signed data object associated with the file. */
protected SignedData mySignedData = null;
/** The contents of the file in a form suitable for signing or verification. */
protected String myCanonical = null;
/** Has the signature on this file failed parsing ? */
protected boolean hasFailedSignature = false;
 // ATTRIBUTES
/*--------------------------------------------------------------------------*/
// CONSTRUCTORS *************************************************************

public ConfigFile()
{
}
/**
 * Read configuration data from an existing file.
 * @param theFile the file to be read to initialise the contents of
 * the config file.
 */
public ConfigFile(File theFile)
{
	// Keys read from a file or stream are case-insensitive by default.
	setCaseIgnore();
	try
	{
		// A missing file, an unreadable file or a parse failure all leave an empty config without
		// any error; call read() directly to see failures.
		if (theFile.exists())
			read(theFile);
	}
	catch (java.io.IOException e)
	{
	}
	catch (ConfigFileParsingException e)
	{
	}
}
/**
 * Read configuration data from a stream.
 * @param theReader the stream to be read from.
 */
public ConfigFile(Reader theReader)
{
	setCaseIgnore();
	try
	{
		read(theReader);
	}
	catch (java.io.IOException e)
	{
	}
	catch (ConfigFileParsingException e)
	{
	}
}
/**
 * Read configuration data from an existing file.
 * @param theFileName the file to be read into the contents of
 * the config file.
 */
public ConfigFile(String theFileName)
{
	this(new File(theFileName));
}

// CONSTRUCTORS
/*--------------------------------------------------------------------------*/
// MAINTANENCE METHODS ******************************************************
/**
 * Add an entry into the file.
 * Note that the ConfigFile <em>must</em> be of a type which allows the
 * corresponding address to be represented.
 * @param theAddress the address to be written out. This is not used to
 * lookup any entry of a this file : it may exist or not.
 * @param theString the string value of the entry.
 */
public void addEntry(String theAddress, String theString)
{
	myRoot.set(theAddress, theString);
	// The canonical text grows one "address=value" line per entry, in the order entries are added.
	// This text is what gets signed and verified.
	myCanonical = (myCanonical == null ? "" : myCanonical) +
		theAddress + "=" + theString + '\n';
}


/**
 * Adds a simple signature to the data in the config file.
 * This is more convenient than building your own process to create a signed data object.
 * You effectively have one signature per config file, so only one call should be made.
 * @param theCert the {@link X509Certificate} to be used.
 * This is not checked against the theKey parameter.
 * @param theKey the key to use to generate the signature. This is not checked against
 * the private key corresponding to theCert; if it fails you probably won't know about
 * it until you read the signature back.
 * @exception SignatureException if the digital signature cannot be created.
 */
public void addSignature(X509Certificate theCert, PrivateKey theKey)
	throws SignatureException
{
	addSignature
		(theCert
		,theKey
		,new Attribute[]
		{ new ContentTypeAttribute()
		, new MessageDigestAttribute()
		, new SigningTimeAttribute()
		}
		);
}

/**
 * Adds a signature, along with attributes, to the data in the config file.
 * You effectively have one signature per config file, so only one call should be made.
 * @param theCert the {@link X509Certificate} to be used on the signature.
 * It is not checked against the theKey parameter.
 * @param theKey the private key to use to generate the signature. This is not checked against
 * the private key corresponding to theCert; if it fails you probably won't know about
 * it until you read the signature back.
 * @param theAttributes the {@link Attribute}'s to include in the signature.
 * @exception SignatureException if the digital signature cannot be created.
 */
public void addSignature
	(X509Certificate theCert
	,PrivateKey theKey
	,Attribute[] theAttributes
	)
	throws SignatureException
{
	// The canonical text exists only after a read or addEntry, and it is cleared by clear() and
	// remove().
	if (myCanonical == null)
		throw new SignatureException("Need to read() before signature can be made");
	try
	{
		if (mySignedData == null)
			mySignedData = new SignedData(myCanonical.getBytes(), true);
		//
		// Sign the canonical form of the data.
		//
		mySignedData.setContentInfo(new ContentInfo(Pkcs7.theData, new AsnOctetString(myCanonical.getBytes())));
		mySignedData.addSigner(theKey, theCert, theAttributes, null, "SHA-1");
		//
		// Clean-up the SignedData so we don't carry signed content around
		//
		mySignedData.setContentInfo(new ContentInfo(Pkcs7.theData, null));
	}
	catch (Exception e)
	{
		// Any failure is reported as a SignatureException, and only its message is kept.
		throw new SignatureException("Cannot create config file signature : "+e.getMessage());
	}
}

/**
 * Removes all data from the file.
 * Does not affect any file data stored on disk.
 */
public void clear()
{
	myRoot = new ConfigNode(null, null, myRoot.isCaseIgnore());
	//
	// Changes to content always invalidate a signature.
	//
	myCanonical = null;
}
/**
 * Returns an enumeration of the bottom level nodes in the configuration file.
 * Each element in this Enumeration relates to a parameter sub-address of this
 * config file. If you want addresses, it is necessary to do some more plumbing.
 * The Enumeration is read-only unless the {@link ConfigNode} class supports
 * updating the underlying entries.
 * Invoking this method is equivalent to method calling getNode().descendants().
 */
public Enumeration elements()
{
	return myRoot.descendants();
}
/**
 * Returns the key specified by theAddress in the file.
 * @param theAddress the path of the key to be located. The
 * path is taken to be a string value of the key. Thus
 * "Main.Colour.Fading" returns value of the "Colour.Fading"
 * key found inside the group "Main".
 * <em>Note</em> that in the current implementation, the address
 * specified must <em>exactly</em> match the admissible string format
 * for the underlying address type of the config file.
 * @return the value found.
 */
public String get(String theAddress)
{
	// A root with no children answers every lookup with null.
	if (myRoot.myChildren == null)
		return null;
	// The lookup goes straight to the child maps, whose keys are lowercased when case is ignored.
	StringTokenizer aTokenizer = new StringTokenizer(myRoot.isCaseIgnore() ? theAddress.toLowerCase() : theAddress, ".");
	//
	// Assemble the address in a Vector;
	//
	Vector anAddress = new Vector();
	while(aTokenizer.hasMoreTokens())
		anAddress.addElement(aTokenizer.nextToken());
	// An address that is empty or made only of dots has no tokens, so this call throws.
	String aKey = (String) anAddress.elementAt(0);
	ConfigNode aNode = (ConfigNode) myRoot.myChildren.get(aKey);
	anAddress.removeElementAt(0);
	if (aNode == null)
		return null;
	return aNode.get(anAddress);
}
/**
 * Returns the boolean value of the key specified by theAddress.
 * @param theAddress the path of the key to be located. The
 * path is taken to be a string value of the key. The rules
 * for interpreting this address are the same as in the #get(String, String)
 * method.
 * @param theDefault the default value to assign if the
 * key cannot be located, or cannot be parsed as a boolean value.
 * @return true if the theAddress references a key whose value is "on", "true" or "yes" (any case).
 * Returns false if theAddress references a key whose value is "off", "false" or "no" (any case).
 * Returns theDefault if the address cannot be mapped to a value, or the value does not match
 * one of the recognised values above.
 */
public boolean getBoolean(String theAddress, boolean theDefault)
{
	String aValue = get(theAddress);
	if (aValue != null)
		if (aValue.equalsIgnoreCase("yes") || aValue.equalsIgnoreCase("true") || aValue.equalsIgnoreCase("on"))
			return true;
		else if (aValue.equalsIgnoreCase("no") || aValue.equalsIgnoreCase("false") || aValue.equalsIgnoreCase("off"))
			return false;
		else
			return theDefault;
	else
		return theDefault;
}
/**
 * Returns the integer value located using the address in theAddress.
 * @param theAddress the path of the key to be located. The
 * path is taken to be a string value of the key. The rules
 * for interpreting this address are the same as in the #get(String, String)
 * method.
 * @param theDefault the default value to assign if the
 * key cannot be located, or cannot be parsed as an integer value.
 * @return If the address references a key whose value is a valid
 * decimal number, returns its value. If it is a valid hexadecimal
 * number then conver it. Returns theDefault if the address references
 * no key, or the value does not match one of the recognised values above.
 * <em>Note</em> that leading or trailing blank spaces are not stripped
 * for the number conversion.
 */
public int getInt(String theAddress, int theDefault)
{
	String aValue = get(theAddress);
	if (aValue == null)
		return theDefault;
	try
	{
		// For example "0x1F" gives 31. Only a lowercase "0x" prefix is treated as hex, and "0X1F"
		// falls back to the default.
		if (aValue.startsWith("0x"))
			return Integer.parseInt(aValue.substring(2), 16);
		else
			return Integer.parseInt(aValue);
	}
	catch (NumberFormatException e)
	{
		// Values that are malformed or do not fit in an int give the default instead of an
		// exception.
		return theDefault;
	}
}
/**
 * Get the root node of the config file keys as a tree.
 */
public ConfigNode getNode()
{
	return myRoot;
}
/**
 * Gets a section of the config file.
 * @param theAddress the address of the top-level group to find;
 * it is expressed according to whatever syntax was used to
 * store addresses in the config file.
 * @return the topmost node in the config file corresponding to the
 * address in theAddress, or null if no entries exist corresponding
 * to this address.
 */
public ConfigNode getNode(String theAddress)
{
	ConfigNode aNode = getNode();
	return (aNode == null ? null : aNode.getNode(theAddress));
}

public SignedData getSignature()
{
	return mySignedData;
}
/**
 * Returns the signature of the config file (if any) in PEM (ASCII Armour) format.
 * @return a BASE64-encoded signature, or null if there is none.
 */
public String getSignatureInPemFormat()
{
	if (mySignedData == null)
		return null;
	//
	// Encode the SignedMessage.
	//
	SignedMessage aMessage = new SignedMessage(mySignedData);
	ByteArrayOutputStream anOutStream = new ByteArrayOutputStream();
	try
	{
		// An encoding failure is ignored here, so the Base64 text may be empty or cover only part
		// of the data.
		aMessage.encode(new DerEncode(anOutStream));
	}
	catch (AsnException e)
	{
	}
	//
	// Convert the encode to Base64.
	//
	String aResult = new String(Base64.encode(anOutStream.toByteArray()));
	//
	// Format the Base64 in ASCII armour style.
	//
	String aFormat = "-----BEGIN DIGITAL SIGNATURE-----\r\n";
	// The text is split into lines of at most 64 characters, each ending in CRLF, e.g. 100
	// characters give lines of 64 and 36.
	while(aResult != null)
	{
		if (aResult.length() <= 64)
		{
			aFormat += aResult;
			aResult = null;
		}
		else
		{
			aFormat += aResult.substring(0, 64);
			aResult = aResult.substring(64);
		}
		aFormat += "\r\n";
	}
	aFormat += "-----END DIGITAL SIGNATURE-----\r\n";
	return aFormat;
}
/**
 * Returns the value of a string defined by theAddress.
 * @param theAddress the path of the key to be located. The
 * path is taken to be a string value of the key. Thus
 * "Main.Colour.Fading" returns value of the "Colour.Fading"
 * key found inside the group "Main".
 * <em>Note</em> that in the current implementation, the address
 * specified must <em>exactly</em> match the admissible string format
 * for the underlying address type of the config file.
 * @param theDefault the default value to assign if the
 * key cannot be located.
 * @return the string value found if available. Otherwise theDefault.
 */
public String getString(String theAddress, String theDefault)
{
	String aValue = get(theAddress);
	return (aValue == null ? theDefault : aValue);
}
/**
 * Presumes a file has been specified and reads the
 * configuration file and stores the contents for later
 * use. The defined file <em>must</em> exist.
 * @exception IOException an invalid istream or could
 * not read from the file.
 * @exception ConfigFileParsingException an invalid istream or could
 * read contents of the file, and the contents did not match the format
 * for this ConfigFile.
 */
public void read()
	throws IOException
	     , ConfigFileParsingException

{
	if (myFile == null)
		throw new IOException("No file defined.");
	read(myFile);
}
/**
 * Read the configuration file and stores the contents
 * for later use. The defined file <em>must</em> exist.
 * @param theFile the file to be read. In this case the
 * file becomes the default file for the config file.
 * @exception IOException an invalid istream or could
 * not read from the file.
 * @exception ConfigFileParsingException an invalid istream or could
 * read contents of the file, and the contents did not match the format
 * for this ConfigFile.
 */
public void read(File theFile)
	throws IOException
	     , ConfigFileParsingException
{
	myFile = theFile;
	read(new FileReader(myFile));
}

/**
 * Read the configuration information from an incoming stream.
 * The stream <em>must</em> exist.
 * @param theReader the stream to be read from.
 * @exception IOException an invalid istream or could
 * not read from the file.
 * @exception ConfigFileParsingException an invalid istream or could
 * read contents of the file, and the contents did not match the format
 * for this ConfigFile.
 */
public void read(Reader theReader)
	throws IOException
	     , ConfigFileParsingException
{
	// Reading clears the canonical text and the failure flag first, so the syntax can rebuild both
	// from the new content.
	myCanonical = null;
	hasFailedSignature = false;
	BufferedReader aBufferedReader = new BufferedReader(theReader);
	// The raw reader is passed to the syntax, and closing the buffered wrapper afterwards also
	// closes that reader.
	mySyntax.readFrom(theReader, this);
	aBufferedReader.close();
}
/**
 * Reads the configuration file and stores the contents
 * for later use. The defined file <em>must</em> exist.
 * @param theFileName the name of the file to be read. In this case the
 * file becomes the default file for the config file.
 * @exception IOException an invalid istream or could
 * not read from the file.
 * @exception ConfigFileParsingException an invalid istream or could
 * read contents of the file, and the contents did not match the format
 * for this ConfigFile.
 */
public void read(String theFileName)
	throws IOException
	     , ConfigFileParsingException
{
	read(new File(theFileName));
}

/**
 * Removes the entry specified by the address theAddress from
 * the file.
 * @param theAddress the address of the entry to be removed.
 */
public void remove(String theAddress)
{
	myRoot.remove(theAddress);
	//
	// Changes to content always invalidate a signature.
	//
	myCanonical = null;
}
/**
 * Saves the contents of the file to the default file name.
 * @exception IOException no default file name is set or the
 * file could not be opened or written to.
 */
public void save()
	throws IOException
{
	if (myFile == null)
		throw new IOException("No file to write to.");
	write(myFile);
}

/**
 * Returns an enumeration giving all the top-level nodes in the configuration file.
 * Each element in this Enumeration relates to a high-level sub-address of this
 * config file.
 * The Enumeration is read-only unless the {@link ConfigNode} class supports
 * updating the underlying entries.  Invoking this method is equivalent
 * to method calling getNode().children().
 */
public Enumeration sections()
{
	return myRoot.children();
}

/** Sets the class to be case-ignore. */
public void setCaseIgnore()
{
	myRoot.setCaseIgnore();
}
/** Sets the class to be case sensitive or case ignore. */
public void setCaseIgnore(boolean isCaseIgnore)
{
	myRoot.setCaseIgnore(isCaseIgnore);
}
/**
 * Set the file to be used by this object.
 * @param theFile the file currently associated with the
 * config object. The physical file does not have to exist
 * or even be accessible. This method simply sets
 * the internal reference.
 */
public void setFile(File theFile)
{
	myFile = theFile;
}
/**
 * Set the file to be used by this object.
 * @param theFileName the path of the file currently associated with the
 * config object. The physical file does not have to exist
 * or even be accessible. This method simply sets
 * the internal reference.
 */
public void setFile(String theFileName)
{
	myFile = new File(theFileName);
}
/**
 * Sets the extra signature data for this file.
 * A null signature clears it; a signature that cannot be decoded
 * marks the file as having a failed signature.
 */
protected void setSignature(byte[] theSig)
{
	if (theSig == null)
	{
		mySignedData = null;
		hasFailedSignature = false;
		return;
	}
	try
	{
		// A signature that cannot be decoded keeps any earlier mySignedData and only sets the
		// failure flag.
		mySignedData = new SignedMessage(new DerDecode(theSig)).getSignedData();
	}
	catch (Exception e)
	{
		hasFailedSignature = true;
	}
}
/**
 * Sets the abstract syntax of the file.
 * This syntax is used when reading and when saving the contents of the file.
 * @param theSyntax the abstract syntax to use on generating external representations.
 */
public void setSyntax(ConfigFileSyntax theSyntax)
{
	mySyntax = theSyntax;
}

public String toString()
{
	String aResult = "";
	try
	{
		if (myFile != null)
			aResult += "--- FILE ---\n"+myFile.getCanonicalPath();
	}
	catch (IOException e)
	{
	} // LEAVE THIS BLANK
	aResult += "\n--- CONFIG NODE ---";
	aResult += myRoot;
	aResult += "\n--- SIGNATURE ---\n";
	aResult += (mySignedData == null ? "<null>" : mySignedData.toString());
	return aResult;
}
/**
 * Verifies the signatures on the file.
 * @exception SignatureException if the file contains a signature, but it is
 * malformed or of a type that cannot be verified.
 */
public void verifySignature()
	throws SignatureException
{
	// The checks run in this order so that a signature that failed to parse is reported before
	// "not signed" or "no data".
	if (hasFailedSignature)
		throw new SignatureException("Config file has non-parsing signature");
	if (mySignedData == null)
		throw new SignatureException("Config file not signed");
	if (myCanonical == null || myCanonical.length() == 0)
		throw new SignatureException("No data to verify");
	try
	{
		// The canonical text is supplied again here, since the stored signature carries no
		// content.
		mySignedData.verifySignatures(new AsnOctetString(myCanonical.getBytes()));
	}
	catch (Pkcs7Exception e)
	{
		throw new SignatureException("Signature is malformed : "+e.getMessage());
	}
	catch (NoSuchAlgorithmException e)
	{
		throw new SignatureException("Signature cannot be verified : "+e.getMessage());
	}
	catch (InvalidKeyException e)
	{
		throw new SignatureException("Signature cannot be verified : "+e.getMessage());
	}
}

/**
 * Saves the contents of the file to the named file.
 * @param theFile the file to which the data is to be written.
 * The file will be overwritten if it exists.
 * @exception IOException the file cannot be opened or written to.
 */
public void write(File theFile)
	throws IOException
{
    write(new FileWriter(theFile));
}
/**
 * Writes the data from the config file to an outgoing stream.
 * @param theWriter the stream to which the data is to be written.
 * @exception IOException the file cannot be opened or written to.
 */
public void write(Writer theWriter)
	throws IOException
{
	BufferedWriter aBufferedWriter = new BufferedWriter(theWriter);
	mySyntax.writeTo(this, aBufferedWriter);
	// Closing the buffered writer flushes it and also closes the writer that was passed in.
	aBufferedWriter.close();
}
 // MAINTANENCE METHODS
/*--------------------------------------------------------------------------*/
}
