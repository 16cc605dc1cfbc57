/*
 * Stores an HTTP start line and an ordered list of key/value header lines, parsed from raw bytes
 * or built with add, set and setIfNotSet. print and toString both emit the start line, one
 * CRLF-terminated line per header in insertion order, and a closing empty line. Lookups by key are
 * case-insensitive and return the first match, so duplicate keys are kept but only the earliest is
 * found or changed.
 */
package com.ixnemex.net.www.http;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public class HttpHeader implements java.io.Serializable
{
	public class HeaderValue implements java.io.Serializable
	{
		protected String myKey;

		protected String myValue;

		public HeaderValue(String key, String value)
		{
			setKey(key);
			setValue(value);
		}

		public String getKey()
		{
			return myKey;
		}

		public String getValue()
		{
			return myValue;
		}

		public void setKey(String key)
		{
			myKey = key;
		}

		public void setValue(String value)
		{
			myValue = value;
		}

		public String toString()
		{
			String ret;
			// A null value yields the bare key with no colon, matching how parse stores lines that
			// lack ": ".
			ret = myKey + (myValue == null ? "" : ": " + myValue);
			return ret;
		}

		public void print(PrintStream os)
		{
			os.print(toString() + "\r\n");
		}
	}

	/**
	 * HeaderValue entries in insertion order; duplicate keys are allowed.
	 */
	protected Vector myHeaders;

	protected String myRequestLine;

	public HttpHeader()
	{
		myHeaders = new java.util.Vector();
	}

	public HttpHeader(byte[] data)
	{
		myHeaders = new java.util.Vector();
		parse(data);
	}

	public void add(String key, String value)
	{
		addElement(new HeaderValue(key, value));
	}

	protected void addElement(HeaderValue el)
	{
		myHeaders.addElement(el);
	}

	/**
	 * Linear scan that stops at the first key equal ignoring case. A null key throws
	 * NullPointerException when equalsIgnoreCase is called on it.
	 */
	protected HeaderValue findHeaderValue(String key)
	{
		Enumeration enumeration;
		HeaderValue ret;
		ret = null;
		enumeration = myHeaders.elements();
		while (enumeration.hasMoreElements())
		{
			HeaderValue cand;
			cand = (HeaderValue) enumeration.nextElement();
			if (key.equalsIgnoreCase(cand.getKey()))
			{
				ret = cand;
				break;
			}
		}
		return ret;
	}

	public String findValue(String key)
	{
		String ret;
		ret = null;
		HeaderValue hv;
		hv = findHeaderValue(key);
		if (hv != null)
			ret = hv.getValue();
		return ret;
	}

	public String getKey(int num)
	{
		// An index at or past the end returns null rather than throwing. For example, with 3
		// headers, num 3 gives 3 < 4, so the result is null.
		if (myHeaders.size() < num + 1)
			return null;
		HeaderValue hv;
		hv = (HeaderValue) myHeaders.get(num);
		return hv.getKey();
	}

	public String getRequestLine()
	{
		return myRequestLine;
	}

	public String getValue(int n)
	{
		// Same bounds rule as getKey, applied to the value.
		if (myHeaders.size() < n + 1)
			return null;
		HeaderValue hv;
		hv = (HeaderValue) myHeaders.get(n);
		return hv.getValue();
	}

	public void parse(byte[] data)
	{
		String text;
		text = new String(data);
		java.util.StringTokenizer st;
		// Every CR and every LF acts as a separator and empty tokens are dropped, so the blank
		// line that ends a header produces no entry. Empty data makes the first nextElement throw
		// NoSuchElementException.
		st = new java.util.StringTokenizer(text, "\r\n");

		String tok;
		setRequestLine((String) st.nextElement());
		while (st.hasMoreElements())
		{
			tok = (String) st.nextElement();
			int separator;
			// Only colon followed by a space splits a line. "Host:x" has no ": " and is stored
			// whole as a key with a null value, as is a line beginning with ": ", since separator
			// is then 0.
			separator = tok.indexOf(": ");
			if (separator > 0)
				add(tok.substring(0, separator), tok.substring(separator + 2));
			else
				if (tok.length() > 0)
					// header line without a value
					add(tok, null);
		}
	}

	/**
	 * The trailing CRLF marks the end of the header; flush pushes everything written to the
	 * underlying stream.
	 */
	public void print(PrintStream os)
	{
		Enumeration enumeration;
		enumeration = myHeaders.elements();
		os.print(getRequestLine() + "\r\n");
		while (enumeration.hasMoreElements())
		{
			((HeaderValue) enumeration.nextElement()).print(os);
		}
		os.print("\r\n");
		os.flush();
	}

	/**
	 * Replaces only the first matching entry and keeps its position; later duplicates are left
	 * unchanged.
	 */
	public void set(String key, String value)
	{
		HeaderValue hv;
		hv = findHeaderValue(key);
		if (hv != null)
			hv.setValue(value);
		else
			// add it
			add(key, value);
	}

	public void setIfNotSet(String key, String value)
	{
		HeaderValue hv;
		hv = findHeaderValue(key);
		if (hv != null)
			// already there
			return;
		else
			// set it
			add(key, value);
	}

	public void setRequestLine(String requestLine)
	{
		myRequestLine = requestLine;
	}

	/**
	 * Builds the same text that print writes, relying on HeaderValue.toString for each line.
	 */
	public String toString()
	{
		Enumeration enumeration;
		enumeration = myHeaders.elements();
		String ret;
		ret = getRequestLine() + "\r\n";
		HeaderValue hv;
		while (enumeration.hasMoreElements())
		{
			hv = (HeaderValue) enumeration.nextElement();
			ret = ret + hv + "\r\n";
		}
		return ret + "\r\n";
	}
}
