/*
 * Static helpers for building SQL text and handling stored security data. Strings and byte arrays
 * become SQL literals, with quotes doubled and null written as the bare NULL keyword. Keys become
 * a Base64 digest, DER bytes become an X509 certificate, and the clock becomes a UTC timestamp
 * string. Digests come from one fixed provider.
 */
package com.ixnemex.util.db;

import com.ixnemex.security.util.Base64;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.HexConv;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** This class contains methods used by other database classes. 
 */

public class DbUtil
{

	private static String theProvider = "iD2";
	
	public static final String theHashAlgorithm = "MD5";
	
	public static String certificateToString(byte[] theCert)
	{
		return hexQuote(theCert);
	}
	
	public static String convertKey(byte[] theKey)
	throws  java.security.NoSuchAlgorithmException
  {
		byte[] digestedKey = Base64.encode(hash(theKey, DbUtil.theHashAlgorithm));
		
		// Each '=' pad becomes '-'; a 16-byte MD5 digest padded to 24 Base64 characters would end
		// in '--'.
		for (int i = 0; i < digestedKey.length; i++) {
			if (digestedKey[i] == '=')
				digestedKey[i] = '-';
		}
		
		return new String(digestedKey);
	}
	
	/** For each occurrence of ' replace by '' */
	public static String doubleSingleQuotes(String theString)
	{
		if (null == theString) return null;

		// Strings without a quote are returned unchanged; otherwise each ' is written twice, so
		// it's becomes it''s.
		if (theString.indexOf('\'') >= 0) {
			StringBuffer result = new StringBuffer("");
			
			StringBuffer sbToWorkWith = new StringBuffer(theString);

			for (int i = 0; i < sbToWorkWith.length(); ++i) {
				if (sbToWorkWith.charAt(i) == '\'') {
					result.append("''");
				}
				else {
					result.append(sbToWorkWith.charAt(i));
				}
			}
			return result.toString();
		}
		else
			return theString;
	}
	
	public static X509Certificate getCertificate(byte[] theCert)
	throws java.security.cert.CertificateException
  {
    Object cert = null;

		try {
			DerDecode decoder = new DerDecode(theCert);
			cert = new X509CertificateImpl(decoder.getEncoded());
		}
		catch (com.ixnemex.security.util.AsnException ex) {
      // Decoding failures are reported as a CertificateException with a fixed message, dropping
      // the ASN details.
      throw new java.security.cert.CertificateException("Unable to decode certificate");
		}
		return (X509Certificate)cert;
	}
	
	public static String getCMSTimeNow() 
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("Z")); // make sure its set to UTC
		String utcDateStr=sdf.format(new Timestamp(System.currentTimeMillis()));

		// The result is yyyyMMddHHmmss plus a trailing Z, fifteen characters in all.
		return (utcDateStr).toString()+"Z";
	}
	
	public static String getCMSTimeNowPlus(long offset)
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(TimeZone.getTimeZone("Z")); // make sure its set to UTC
		// offset is in milliseconds, so 3600000 gives the time one hour ahead.
		String utcDateStr=sdf.format(new Timestamp(System.currentTimeMillis()+offset));

		return (utcDateStr).toString()+"Z";
	}
	
	public static byte[] hash(byte[] theBuffer, String theAlgorithm)
	throws java.security.NoSuchAlgorithmException
  {
		ByteArrayInputStream theStream = new ByteArrayInputStream(theBuffer);
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(theAlgorithm, theProvider);
		}
		catch (java.security.NoSuchProviderException ex) {
			// A missing provider is printed and rethrown as NoSuchAlgorithmException, so callers
			// see one exception type.
			System.out.println(ex);
			throw new java.security.NoSuchAlgorithmException(theAlgorithm + " not in " + theProvider);
		}
		md.update(theBuffer);
		byte[] result = md.digest();
		return result;
	}

	public static String hexQuote(byte[] theBuffer) 
	{
		// null gives the bare NULL keyword; otherwise the bytes become a 0x-prefixed hex literal.
		if (null == theBuffer) return "NULL";
		return "0x" + HexConv.toHexString(theBuffer);
	}

	public static String quote(String theStr)
	{
		if (null == theStr) return "NULL";

		String newStr = doubleSingleQuotes(theStr);
		return "'" + newStr + "'";
	}
	
	public static String uniQuote(String theStr)
	{
		if (null == theStr) return "NULL";

		String newStr = doubleSingleQuotes(theStr);
		// The N prefix marks a national character literal, so it's becomes N'it''s'.
		return "N'" + newStr + "'";
	}
}
