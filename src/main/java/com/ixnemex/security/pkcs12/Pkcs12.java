/*
 * Command-line tool and helpers that read and write PKCS#12 files. main chooses decode or encode
 * mode. decodeFile parses options and calls decodePfx, which checks the MAC, decrypts the contents
 * and merges every readable SafeContents into one list of bags; decodeFile then prints those bags
 * or writes them out. encodeFile parses each input file as a certificate, key, CRL or raw data and
 * sorts it into a public or private SafeContents. It pairs keys with certificates by file base
 * name, then calls encodePfx to encrypt the bags and add a MAC. The static initializer sets up the
 * object identifiers once, when the class loads, before either path runs.
 */
package com.ixnemex.security.pkcs12;

import com.ixnemex.security.pkcs.EncryptedPrivateKeyInfo;
import com.ixnemex.security.pkcs.Pkcs9;
import com.ixnemex.security.pkcs.PrivateKeyInfo;
import com.ixnemex.security.pkcs7.ContentInfo;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnIa5String;
import com.ixnemex.security.util.AsnObject;
import com.ixnemex.security.util.AsnObjectIdentifier;
import com.ixnemex.security.util.AsnOctetString;
import com.ixnemex.security.util.BerDecode;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.util.TypeIdentifier;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.security.x509.X509CrlImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class Pkcs12
{
	//
	// Standard PBE algorithms, parameter is PbeParameter structure:
	//
	private static TypeIdentifier pbeParam =
		new TypeIdentifier( PbeParameter.class );
	/**
	 * pbeParam must be declared above these constants, because static fields are initialized in
	 * textual order and it would otherwise still be null when passed in.
	 */
	public static final AsnObjectIdentifier theCmSecretKey =
		new AsnObjectIdentifier( "1.2.752.36.2.2.3", "SecretKey",
								 AsnOctetString.class );
	public static final AsnObjectIdentifier thePbeWithSha1And128BitRc4 =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.1", "PbeWithSha1And128BitRc4",
								 pbeParam );
	public static final AsnObjectIdentifier thePbeWithSha1And40BitRc4 =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.2", "PbeWithSha1And40BitRc4",
								 pbeParam );
	public static final AsnObjectIdentifier thePbeWithSha1And3KeyTripleDesCbc =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.3",
								 "PbeWithSha1And3KeyTripleDesCbc",pbeParam );
	public static final AsnObjectIdentifier thePbeWithSha1And2KeyTripleDesCbc =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.4",
								 "PbeWithSha1And2KeyTripleDesCbc",pbeParam);
	public static final AsnObjectIdentifier thePbeWithSha1And128BitRc2Cbc =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.5",
								 "PbeWithSha1And128BitRc2Cbc", pbeParam );
	public static final AsnObjectIdentifier thePbeWithSha1And40BitRc2Cbc =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.1.6",
								 "PbeWithSha1And40BitRc2Cbc", pbeParam );
	//
	// Bag Types:
	//
	public static final AsnObjectIdentifier theKeyBag =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.1", "KeyBag",
								 PrivateKeyInfo.class );
	public static final AsnObjectIdentifier thePkcs8ShroudedKeyBag =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.2", "Pkcs8ShroudedKeyBag",
								 EncryptedPrivateKeyInfo.class );
	public static final AsnObjectIdentifier theCertBag =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.3", "CertBag",
								 CertBag.class );
	public static final AsnObjectIdentifier theCrlBag =
		new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.4", "CrlBag",
								 CrlBag.class );
	public static final AsnObjectIdentifier theSecretBag =
    	new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.5", "SecretBag",
    							 SecretBag.class );
	public static final AsnObjectIdentifier theSafeContentsBag =
    	new AsnObjectIdentifier( "1.2.840.113549.1.12.10.1.6", "SafeContentsBag");

	/**
	 * Runs once at class load, so the PKCS-9 syntax classes and the registered identifiers are in
	 * place before any decode or encode. Certificate and CRL attribute values are parsed as octet
	 * strings, and SDSI certificates as IA5 strings.
	 */
	static
	{   // Fix up the classes for PKCS-9.
		Pkcs9.theX509Certificate.setSyntaxClass(
			AsnOctetString.class );
		Pkcs9.theSdsiCertificate.setSyntaxClass(
			AsnIa5String.class );
		Pkcs9.theX509Crl.setSyntaxClass(
			AsnOctetString.class );

		// Registers the six PBE algorithm identifiers with Oid; the bag identifiers follow.
		Oid.addOid( thePbeWithSha1And128BitRc4 );
		Oid.addOid( thePbeWithSha1And40BitRc4 );
		Oid.addOid( thePbeWithSha1And3KeyTripleDesCbc );
		Oid.addOid( thePbeWithSha1And2KeyTripleDesCbc );
		Oid.addOid( thePbeWithSha1And128BitRc2Cbc );
		Oid.addOid( thePbeWithSha1And40BitRc2Cbc );
		// Bag types
		Oid.addOid( theKeyBag );
		Oid.addOid( thePkcs8ShroudedKeyBag );
		Oid.addOid( theCertBag );
		Oid.addOid( theCrlBag );
		Oid.addOid( theSecretBag );
		Oid.addOid( theSafeContentsBag );
	}


//------- Command Line Parsing & Main Decoding: ---------------------------

	public static void decodeFile( String[] args )
	throws AsnException, IOException, BadPaddingException,
		   IllegalBlockSizeException, NoSuchAlgorithmException,
		   SignatureException
	{
		// args[0] is the PKCS#12 file to read.
		byte[] pfxBytes = readBytes( args[0] );
		// A second argument counts as the password only if it does not start with '-'. Otherwise
		// decoding runs without a password, and option parsing starts at index 1 instead of 2.
		String pwd = ((args.length >= 2) && ('-' != args[1].charAt( 0 )))
					 ? args[1] : null;

		boolean prAll = false;
		String prName = null, outFn = null;
		for( int ii = (null == pwd) ? 1 : 2; ii < args.length; ) {
			String opt = args[ii++];
			// Options match by prefix: "-a" or even "-" selects -all, because "-all" starts with
			// any of its own prefixes.
			if( "-all".startsWith( opt ) ) {
				prAll = true;
				continue;
			}
			// An option with no value after it at the end of the line is ignored. Unknown options
			// still consume the next argument.
			if( ii >= args.length )
				continue;
			// Every other option takes the next argument as its value.
			String val = args[ii++];
			if( "-name".startsWith( opt ) ) {
				prName = val;
				continue;
			}
			if( "-out".startsWith( opt ) ) {
				outFn = val;
				continue;
			}
		}

		// A null result means no SafeContents could be decoded, so there is nothing to print.
		SafeContents sc = decodePfx( pfxBytes, pwd );		
		if( null == sc )
			return;
		// ii is incremented before printing, so object numbers and output file suffixes start at
		// 1.
		for( int ii = 0, cnt = sc.size(); ii < cnt; ) {
			SafeBag sb = sc.bagAt( ii++ );
			if( null != prName ) {
				String fn = sb.getFriendlyName();
				// With -name set, bags are kept only if their friendly name contains the string;
				// bags with no friendly name are skipped.
				if( (null == fn) || (-1 == fn.indexOf( prName )) )
					continue;
			}
			System.out.print( "\nObj-" + ii + ": " );
			if( prAll )
				System.out.println( sb );  // Implicit toString()
			else
				System.out.println( sb.getId() + ": "
									+ sb.getAttributes() );
			if( null != outFn ) {  // Write out contents to file;
				AsnObject ao = sb.getBagValue();
				// For bags derived from CommonBag only the inner content value is written; any
				// other bag value is written as its full encoding.
				byte[] content = (ao instanceof CommonBag)
					? ((CommonBag) ao).getContent().getValue()
					: ao.toByteArray();
				// The file extension is the first three letters of the bag identifier name in
				// lower case, e.g. "CertBag" gives "cer" and "KeyBag" gives "key".
				String ext = sb.getId().getName().substring( 0, 3 )
					.toLowerCase();
				FileOutputStream fos = new FileOutputStream(
					outFn + "-" + ii + "." + ext );
				fos.write( content );
				fos.close();
			}
		}
	}

	/**
	 * Decode a P12 file and collect all of the safe contents in that file.
	 * If no password is supplied, MAC verification and decryption are
	 * skipped. Otherwise the MAC is verified, then each element of the
	 * authenticated safe is decrypted and its key bags are decrypted too.
	 * The bags of all elements are combined into one SafeContents.
	 */
	public static SafeContents decodePfx( byte[] pfxBytes, String password )
	throws AsnException, BadPaddingException, IllegalBlockSizeException,
		   NoSuchAlgorithmException, SignatureException
	{
		Pfx pfx = new Pfx( new BerDecode(
			              new ByteArrayInputStream( pfxBytes ) ) );
		// The MAC is checked before anything is decrypted; a wrong password stops decoding with
		// SignatureException.
		if( (null != password) && !pfx.verifyMac( password ) )
			throw new SignatureException( "Bad password" );
		SafeContents ret = null;
		AuthenticatedSafe as = pfx.getAuthenticatedSafe();
		for( int ii = 0; ii < as.size(); ii++ ) {
			// Without a password the unencrypted overload is used, so encrypted elements come back
			// null and are skipped silently.
			SafeContents sc = (null != password)
				? as.safeContentsAt( ii, password )
				: as.safeContentsAt( ii );
			if( null == sc ) {  // Didn't decode.
				if( null != password ) {
					ContentInfo ci =
						(ContentInfo) as.elementAt( ii );
					System.out.println( "Unknown SafeContents."
						+ ii + ": " + ci.getContentType() );
				}
				continue;
			}
			// Shrouded key bags inside the element are decrypted in place with the same password.
			if( null != password )
				pfx.decryptKeyBags( sc, password );
			// The first decoded SafeContents becomes the result, and later bags are appended to
			// it, so that object is modified.
			if( null == ret )
				ret = sc;
			else { // Put all safe-content elements together.
				for( int jj = 0; jj < sc.size(); jj++ ) {
					SafeBag msg = sc.bagAt( jj );
					ret.addBag( msg );
				}
			}
		}
		return ret;		
	}

	public static void encodeFile( String[] args )
	throws AsnException, IOException, BadPaddingException,
		   IllegalBlockSizeException, NoSuchAlgorithmException
	{
		// Encoding needs at least the output file and password; main only enters this path when
		// two or more arguments exist.
		String outFn = args[0]; // Start of arg processing...
		String pwd = args[1];
		AsnObjectIdentifier alg = null;
		int iter = 1;
		int ii = 2;
		// Options match by prefix in this order, so "-r" selects RC2 before RC4, and "-4" selects
		// 40-bit RC2. The first argument that matches nothing ends the loop, and file processing
		// starts there.
		for( ; ii < args.length; ii++ ) {
			String opt = args[ii];
			if( "-des3".startsWith( opt ) ) {
				alg = thePbeWithSha1And3KeyTripleDesCbc;
			} else if( "-rc2".startsWith( opt ) ) {
				alg = thePbeWithSha1And128BitRc2Cbc;
			} else if( "-rc4".startsWith( opt ) ) {
				alg = thePbeWithSha1And128BitRc4;
			} else if( "-40rc2".startsWith( opt ) ) {
				alg = thePbeWithSha1And40BitRc2Cbc;
			} else if( "-40rc4".startsWith( opt ) ) {
				alg = thePbeWithSha1And40BitRc4;
			} else if( (ii + 1 < args.length) && "-iterat".startsWith( opt ) ) {
				iter = Integer.parseInt( args[++ii] );
			} else
				break;
		}

		SafeContents privates = new SafeContents();
		SafeContents publics = new SafeContents();
		SafeBag last = null;
		SafeContents lastP = null;
		String lastName = "", name = null;
		for( ; ii < args.length; ii++ ) {
			String fn = args[ii];
			// -name is tested before -private, so "-p" means -private, never -public. The name
			// applies only to the next file.
			if( "-name".startsWith( fn ) ) {
				if( ++ii < args.length )
					name = args[ii];
			}
			else
			if( "-private".startsWith( fn ) )
				lastP = privates;
			else
			if( "-public".startsWith( fn ) )
				lastP = publics;
			else {
				// type records the first parse that succeeds: 1 certificate, 2 PKCS#8 key, 3 CRL,
				// 4 raw secret data. Each failed parse falls through to the next.
				int type = 0;
				byte[] data = readBytes( fn );
				SafeBag sb = new SafeBag();
				try {
					sb.setCertificate( new X509CertificateImpl(
						data ) );
					type = 1;
					// Without an explicit -private or -public, certificates and CRLs go to
					// publics, and keys and secrets go to privates.
					if( lastP == null )
						lastP = publics;
				} catch( CertificateException ce ) {}
				if( 0 == type ) {
					try {
						sb.setKeyBag(new PrivateKeyInfo(
							new DerDecode( data ) ));
						type = 2;
						if( lastP == null )
							lastP = privates;
					} catch( AsnException ce ) {}
				}
				if( 0 == type ) {
					try {
						sb.setCrl( new X509CrlImpl(
							data ) );
						type = 3;
						if( lastP == null )
							lastP = publics;
					} catch( CRLException ce ) {}
				}
				if( 0 == type ) {
					sb.setSecretBag( new SecretBag(
						new AsnOctetString( data )));
					type = 4;
					if( lastP == null )
						lastP = privates;
				}

				String baseName = new File( fn ).getName();
				sb.setFriendlyName( (null != name) ? name : baseName );
				// name and lastP are cleared after each file, so -name, -private and -public
				// affect only the file that follows them.
				name = null;
				// Only certificates and keys take part in pairing, so a CRL or secret in between
				// does not break a pending pair.
				if( type <= 2 ) {  // Key or certificate.
					int pos = baseName.indexOf( '.' );
					if( -1 != pos )
						baseName = baseName.substring( 0, pos );
					// Two files whose base names match before the first '.', such as user.crt and
					// user.key, get the same local key ID. lastName is then reset, so a third file
					// starts a new pair.
					if( baseName.equals( lastName )) {
						// The last byte depends on the argument index ii ('/' + 5 gives 52 when ii
						// is 5), so each pair gets a different ID.
						byte[] localKeyId = { (byte) 0x31, (byte) 0x30,
											  (byte) ('/' + ii ) };
						sb.setLocalKeyId( localKeyId );
						last.setLocalKeyId( localKeyId );
						lastName = "";
					} else {
						lastName = baseName;
						last = sb;
					}
				}
				lastP.addBag( sb );
				lastP = null;
				System.out.println( "Added: " + fn );
			}
		}
		byte[] ret = encodePfx( publics, privates, pwd, alg, iter );
		FileOutputStream fos = new FileOutputStream( outFn );
		fos.write( ret );
		fos.close();
	}

	/**
	 * Put a set of SafeContents together into a P12 file.
	 * The key bags of both sets are encrypted; the first set is added
	 * as plain data, the second one is encrypted with the password.
	 * A MAC over the result is generated with the password.
	 */
	public static byte[] encodePfx( SafeContents publics,
									SafeContents privates,
									String password,
									AsnObjectIdentifier algorithm,
									int iterations )
	throws AsnException, BadPaddingException, IllegalBlockSizeException,
		   NoSuchAlgorithmException
	{
		// A null algorithm or zero iteration count leaves the Pfx defaults in place; encodeFile
		// passes 1 when -iterat is absent.
		Pfx pfx = new Pfx();
		if( null != algorithm )
			pfx.setAlgorithm( algorithm );
		if( 0 != iterations )
			pfx.setIterations( iterations );
		// Null or empty sets are skipped. Public contents are added first as plain data, and
		// private contents second, encrypted with the password.
		if( (null != publics) && (0 != publics.size()) ) {
			pfx.encryptKeyBags( publics, password );
			pfx.addSafeContents( publics );
		}
		if( (null != privates) && (0 != privates.size()) ) {
			pfx.encryptKeyBags( privates, password );
			pfx.addSafeContents( privates, password );
		}
		// The MAC is generated last, so it covers both SafeContents already added.
		pfx.generateMac( password );
		return pfx.toByteArray();		
	}

	public static void main( String[] args )
	{
		String usage = "Decode: <p12-file> [<password>] [-all]"
					   + " [-name <str>] [-out <filename>]\n\n"
	                   + "Encode: <p12-file> <password> [{-des3|-rc2|-rc4}]"
	                   + " [-iterat <#>]\n"
	                   + " [[-name <str>] [{-private|-public}]"
	                   + " <cert|crl|data|key-file>]+";

		boolean needHelp = false;
		for( int ii = 0; ii < args.length; ii++ ) {
			// The help check scans every argument, so "-h" or "-" anywhere prints usage instead of
			// running.
			if( "-help".startsWith( args[ii] ) || "-?".equals( args[ii] ) )
				needHelp = true;
		}
		if( (args.length < 1) || needHelp ) {
			System.out.println( usage );
			return;
		}

		try {
			Security.addProvider( new ID2() );

			// If the first argument is an existing file, or it is the only argument, the tool
			// decodes. Otherwise it encodes and creates or overwrites that file.
			if( new File( args[0] ).isFile()	// Read p12 file:
				|| (args.length < 2) ) {		// No other args.
				decodeFile( args );
			} else {
				encodeFile( args );				// Write P12 file
			}
		} catch( Exception ee ) {
			// Every failure, including a bad password, is printed rather than thrown.
			System.out.println( "Exception " + ee );
		}
	}

//------------- Class Housekeeping: ---------------------------------------

	/**
	 * Helper method to just read a file entirely into memory.
	 */
	protected static byte[] readBytes( String filename )
	throws IOException
	{
		FileInputStream fis = new FileInputStream( filename );
		// The buffer is sized from available() and filled by one read call.
		byte[] ret = new byte[fis.available()];
		fis.read( ret );
		return ret;
	}
}
