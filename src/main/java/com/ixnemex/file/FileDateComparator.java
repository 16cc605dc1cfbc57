package com.ixnemex.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Comparator;

/**
 * Compares file names, resolved against the directory, by modification time.
 */
public class FileDateComparator implements Comparator {
	// store the base directory which is to be used as a basis
	// for retrieving the file
	protected String myDirectoryPath;
	
	public FileDateComparator(File directory) {
		myDirectoryPath = directory == null ? null : directory.getAbsolutePath(); 
	}
	
	/** Oldest sorted first */
	public int compare(Object o1, Object o2) {
		// A name that cannot be resolved makes the pair compare equal, so sort order around
		// missing files is not well defined.
		try {
			long lm1 = FileUtil.getFile(myDirectoryPath, (String)o1, true, false).lastModified();
			long lm2 = FileUtil.getFile(myDirectoryPath, (String)o2, true, false).lastModified();
			Long l1 = new Long(lm1);
			Long l2 = new Long(lm2);
			return l1.compareTo(l2);
		}
		catch (FileNotFoundException fnfe) {
			return 0;
		}
	}
	
	/**
	 * An overload taking two arguments; it does not override Object.equals.
	 */
	public boolean equals(Object o1, Object o2) {
		return compare(o1,o2) == 0;
	}
}
