/*
 * Holds one HTTP message as a parsed HttpHeader plus an optional raw body. It converts to and from
 * a two-element byte-array form: index 0 is the header bytes and index 1 is the body, which is
 * null when there is none.
 */
package com.ixnemex.net.www.http;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class HttpCore implements java.io.Serializable
{
	protected byte[] myData;

	protected HttpHeader myHeader;

	public HttpCore()
	{
		myHeader = new HttpHeader();
	}

	/**
	 * Accepts one element (header only, body null) or two (header then body). Any other length
	 * throws a RuntimeException.
	 */
	public HttpCore(byte[][] orig)
	{
		if (orig.length == 1)
		{
			// only header
			setHeader(new HttpHeader(orig[0]));
			setData(null);
		}
		else
			if (orig.length == 2)
			{
				// header and data
				setHeader(new HttpHeader(orig[0]));
				setData(orig[1]);
			}
			else
			{
				throw new RuntimeException("Parse error in HttpCore!");
			}
	}

	public byte[] getData()
	{
		return myData;
	}

	public HttpHeader getHeader()
	{
		return myHeader;
	}

	/**
	 * The header is rendered through HttpHeader.print into a byte buffer. The body slot receives
	 * the same array reference held in myData.
	 */
	public byte[][] getHttpCore()
	{
		byte[][] ret;
		ret = new byte[2][];
		ret[1] = myData;

		ByteArrayOutputStream baos;
		baos = new ByteArrayOutputStream();

		PrintStream ps;
		ps = new PrintStream(baos);

		myHeader.print(ps);

		ret[0] = baos.toByteArray();

		return ret;
	}

	public boolean hasData()
	{
		return (myData != null);
	}

	public void setData(byte[] data)
	{
		myData = data;
	}

	public void setHeader(HttpHeader header)
	{
		myHeader = header;
	}

	public String toString()
	{
		String ret;
		ret = myHeader.toString();
		// The body bytes are turned into text with the platform default charset.
		return ret + (myData == null ? "" : new String(myData));
	}
}
