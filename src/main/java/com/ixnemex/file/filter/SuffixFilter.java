package com.ixnemex.file.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends in a dot and one of the given suffixes, case ignored; for
 * example "license" accepts "a.license" and "B.LICENSE".
 */
public class SuffixFilter implements FileFilter {

	protected String[] mySuffixes;

	public SuffixFilter(String[] someSuffixes) {
		mySuffixes = someSuffixes;
	}

	public boolean accept(File aFile) {
		String aName = aFile.getName().toLowerCase();
		for (int i = 0; i < mySuffixes.length; i++) {
			// Both sides are lowercased, so case is ignored; the leading dot stops "xlicense" from
			// matching "license".
			if (aName.endsWith("." + mySuffixes[i].toLowerCase()))
				return true;
		}
		return false;
	}
}
