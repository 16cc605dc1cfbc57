package com.ixnemex.security.x509;

import com.ixnemex.util.conv.Base64InputStream;
import com.ixnemex.util.conv.HexInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactorySpi;
import java.util.Collection;

/**
 * The factory for creating X509CertificateImpl and
 * X509CrlImpl objects. Do not instaniate this class directly, as
 * <code>CertificateFactory.getInstance(X.509)</code>
 * should be used.
 * <p>
 * The factory may be fed ASN.1 DER encoded, hex encoded, raw Base64
 * or Base64 PEM encoded X.509 certificates/CRLs.
 * Note that leading whitespace may be prepended to the object data.
 *
 */
public class X509Factory extends CertificateFactorySpi
	{

	/**
	 * The PEM decoder if the input stream is Base64 PEM encoded.
	 */
	protected Base64InputStream myPemIn;

	/**
	 * The (ASN.1)  InputStream after peeking to set this.myPemIn.
	 */
	protected InputStream myIn;

	/**
	 * Detect the encoding of the instream object data and set up the decoding stream.
	 */
	protected void decodedInputStream(InputStream in)
		throws IOException
		{
		/* Skip leading whitespace and control characters (not 0x00). */
		InputStream bin = new BufferedInputStream(in);

		// Skips bytes 1 to 32. A 0 byte or end of stream (-1) stops the loop. mark is reset before
		// each read, so reset returns to the first byte that is not whitespace.
		int p;
		do
			{
			bin.mark(16);
			p = bin.read();
			}
		while(p > 0 && p <= 32);

		// The second byte is only peeked at. The reset below puts both p and q back into the
		// stream.
		int q = bin.read();
		bin.reset();	// Push back position at start of data.

		myIn = bin;
		myPemIn = null;
		// A DER SEQUENCE starts with byte 0x30, whose top six bits 001100 equal 12, and 12 is 'M'
		// in Base64.
		if('M' == p)		// Raw Base64 of a DER SEQUENCE.
			{ bin = new Base64InputStream(bin);
			myIn = bin; }

		/* Hex encoded ASN.1 forms. */

		else if('3' == p && ('0' == q || '1' == q))	// Hex ASN.1 SEQUENCE/SET
			{
			myIn = new HexInputStream(bin); }
		else if('{' == p && 'A' == q)	// {ASN1} | {ASN}
			{
			// Marks at the '{' so a literal that does not match can be pushed back and read as
			// plain DER.
			bin.mark(16);
			int i = 0;
			String lit = "{ASN1}";
			while(i < 6 && lit.charAt(i) == (p = bin.read()))
				++i;
			// All six characters of {ASN1} matched, so the hex data starts right after the
			// literal.
			if(6 == i)		// {ASN1}
				{ myIn = new HexInputStream(bin); }
			else if(4 == i && '}' == p)		// {ASN}
				{ myIn = new HexInputStream(bin); }
			else bin.reset();
			}
		else if('-' == p && '-' == q)	// -----BEGIN CERT...
			{
			// Both fields point to the same stream. myPemIn is kept so callers can step over PEM
			// entry headers and trailers.
			myIn = myPemIn = new Base64InputStream(bin); }
		}

	/**
	 * generates an X509CertificateImpl object and initializes
	 * it with the data read from the input stream.
	 */
	public Certificate engineGenerateCertificate(
		InputStream in) throws CertificateException
		{ try{ decodedInputStream(in);
			// header is non-null only for PEM input. closeEntry is called only when an entry was
			// opened.
			String header = null;
			if(null != myPemIn)
				header = myPemIn.nextEntry(null);
			X509CertificateImpl cert;
			cert = new X509CertificateImpl(myIn);
			if(null != header)
				myPemIn.closeEntry();
			return cert;
			}
		catch(IOException e)
			{ throw new CertificateException(e.getMessage()); }
		}

	/**
	 * returns a collection of X509CertificateImpl objects, either
	 * ASN.1 DER encoded or PEM encoded.
	 * <p>
	 * The complete input stream is read.
	 */
	public Collection engineGenerateCertificates(InputStream in)
		throws CertificateException
		{
		CertificateException deferredException = null;
		ArraySet certs = new ArraySet();
		try { decodedInputStream(in);
			// Reads until available() reports nothing left. One bad certificate does not stop the
			// others from being decoded.
			while(myIn.available() > 0)
				{
				String header = null;
				if(null != myPemIn)
					header = myPemIn.nextEntry(null);
				try{ certs.add(new X509CertificateImpl(myIn)); }
				catch(CertificateException e)
					{
					if(null == deferredException)
						deferredException = e;
					}
				if(null != header)
					myPemIn.closeEntry();
				}
			}
		catch(IOException e)
			{ throw new CertificateException(e.getMessage()); }

		// The first failure is thrown only if nothing decoded. Once at least one certificate is
		// read, failures are dropped.
		if(null != deferredException && 0 == certs.size())
			throw deferredException;
		return certs;
		}

	/**
	 * generates an X509CrlImpl object and initializes
	 * it with the data read from the input stream.
	 */
	public CRL engineGenerateCRL(InputStream in)
		throws CRLException
		{ try{ decodedInputStream(in);
			String header = null;
			if(null != myPemIn)
				header = myPemIn.nextEntry(null);
			// Same PEM entry handling as engineGenerateCertificate.
			X509CrlImpl crl = new X509CrlImpl(myIn);
			if(null != header)
				myPemIn.closeEntry();
			return crl;
			}
		catch(IOException e)
			{ throw new CRLException(e.getMessage()); }
		}

	/**
	 * returns a collection of X509CrlImpl objects, either
	 * ASN.1 DER encoded or PEM encoded.
	 * <p>
	 * The complete input stream is read.
	 */
	public Collection engineGenerateCRLs(InputStream in)
		throws CRLException
		{
		CRLException deferredException = null;
		ArraySet crls = new ArraySet();
		try { decodedInputStream(in);
			while(myIn.available() > 0)
				{
				String header = null;
				if(null != myPemIn)
					header = myPemIn.nextEntry(null);
				// One bad CRL does not stop the rest of the stream from being decoded.
				try{ crls.add(new X509CrlImpl(myIn)); }
				catch(CRLException e)
					{
					if(null == deferredException)
						deferredException = e;
					}
				if(null != header)
					myPemIn.closeEntry();
				}
			}
		catch(IOException e)
			{ throw new CRLException(e.getMessage()); }

		// Same rule as for certificates: the first failure is thrown only when no CRL decoded.
		if(null != deferredException && 0 == crls.size())
			throw deferredException;
		return crls;
		}

	}
