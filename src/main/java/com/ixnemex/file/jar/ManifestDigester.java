package com.ixnemex.file.jar;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

/**
 * Digests a manifest's raw bytes the way a jar's signature file holds them: the whole manifest,
 * its main section, and each entry's section ("Name: ..." up to and with the blank line that ends
 * it).
 */
public class ManifestDigester {
	protected byte[] myManifest;
	protected int myMainLength; // the main section with its blank line
	protected Hashtable mySections = new Hashtable(); // Name --> int[] {offset, length}

	public ManifestDigester(byte[] aManifest) {
		myManifest = aManifest;
		// Each pass takes one section, starting where the previous one ended.
		for (int aStart = 0, anEnd = 0; aStart < aManifest.length; aStart = anEnd) {
			// a section ends after its first empty line, or with the bytes
			int aLine;
			// The loop stops after a line whose first byte is an end of line, which is the empty
			// line, or at the end of the bytes.
			do {
				aLine = anEnd;
				anEnd = lineEnd(aLine);
			} while (anEnd < aManifest.length && !isEol(aManifest[aLine]));
			// The first section is the main one. Its length includes the blank line that ends it.
			if (aStart == 0)
				myMainLength = anEnd;
			else {
				String aName = nameOf(aStart, anEnd);
				// Sections without a "Name: " header are skipped. With a duplicate name, the later
				// section wins.
				if (aName != null)
					mySections.put(aName, new int[] {aStart, anEnd - aStart});
			}
		}
	}

	protected boolean isEol(byte aByte) {
		return aByte == '\r' || aByte == '\n';
	}

	/** The offset after the line that starts at anOffset and its end of line. */
	protected int lineEnd(int anOffset) {
		while (anOffset < myManifest.length && !isEol(myManifest[anOffset]))
			anOffset++;
		// This takes one CR, LF or CRLF: the ++ steps over the first end-of-line byte whatever it
		// is. For "ab\r\ncd" from 0 the result is 4.
		if (anOffset < myManifest.length && myManifest[anOffset++] == '\r'
				&& anOffset < myManifest.length && myManifest[anOffset] == '\n')
			anOffset++;
		return anOffset;
	}

	/** The value of the section's "Name:" header with its continuation lines, or null. */
	protected String nameOf(int aStart, int anEnd) {
		if (anEnd - aStart < 6 || !new String(myManifest, aStart, 6).equals("Name: "))
			return null;
		// the bytes are joined before decoding: a line may break inside a character
		ByteArrayOutputStream aName = new ByteArrayOutputStream();
		int aLine = aStart, aSkip = 6;
		do {
			int aNext = lineEnd(aLine), aLast = aNext;
			// This drops the end-of-line bytes so that only the name's text is joined.
			while (aLast > aLine && isEol(myManifest[aLast - 1]))
				aLast--;
			aName.write(myManifest, aLine + aSkip, aLast - aLine - aSkip);
			aLine = aNext;
			// Continuation lines lose their one leading space, and the first line loses "Name: ".
			// For example, "Name: a/b\r\n c.class\r\n" gives "a/bc.class".
			aSkip = 1;
		} while (aLine < anEnd && myManifest[aLine] == ' ');
		return new String(aName.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The digest of the whole manifest. */
	public byte[] digest(String anAlgorithm) throws NoSuchAlgorithmException {
		return digest(anAlgorithm, 0, myManifest.length);
	}

	public byte[] digestMainAttributes(String anAlgorithm)
			throws NoSuchAlgorithmException {
		return digest(anAlgorithm, 0, myMainLength);
	}

	/** The digest of the named entry's section, or null when the manifest has none. */
	public byte[] digestEntry(String aName, String anAlgorithm)
			throws NoSuchAlgorithmException {
		// A name is found only if it matches the decoded "Name:" header exactly.
		int[] aSection = (int[]) mySections.get(aName);
		if (aSection == null)
			return null;
		return digest(anAlgorithm, aSection[0], aSection[1]);
	}

	protected byte[] digest(String anAlgorithm, int anOffset, int aLength)
			throws NoSuchAlgorithmException {
		MessageDigest aDigest = MessageDigest.getInstance(anAlgorithm);
		aDigest.update(myManifest, anOffset, aLength);
		return aDigest.digest();
	}
}
