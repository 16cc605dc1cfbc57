package com.ixnemex.file;

import com.ixnemex.util.app.TheCommandLine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	/**
	 * The -p switch overrides the working directory; a valid choice is also written back into
	 * user.dir.
	 */
	public static File getBaseDirectory() {
		String dir = System.getProperty("user.dir");
		
		if (TheCommandLine.getInstance() != null && TheCommandLine.getInstance().containsSwitch("p")) {
			dir =  TheCommandLine.getInstance().get("p");
		}
		
		File dirFile = new File(dir);
		
		if (dirFile.exists() && dirFile.isDirectory()) {
			// also this should be the default for all absolute paths which are given
			System.setProperty("user.dir", dir);
			return dirFile;
		}
		else
			throw new RuntimeException("Directory " + dir + " does not exist");
		
	}

	
	public static File getDirectory(String path) throws FileNotFoundException {
		return getDirectory(path, true);
	}
	
	/** Returns the directory we get, otherwise this will throw a FileNotFoundException */
	public static File getDirectory(String path, boolean acceptRelativePaths) throws FileNotFoundException {
		
		// A null path becomes "", which resolves to the base directory below.
		if (path == null)
			path = "";
		
		File dir = new File(path);
		// Absolute paths are returned without checking that they exist.
		if (dir.isAbsolute()) {
			return dir;
		}
		// A relative path is tried against the process working directory before the base
		// directory.
		if (acceptRelativePaths && dir.exists() && dir.isDirectory()) {
			return dir;
		}
		// last trial
		File dir2 = new File(getBaseDirectory(), path);
		if (dir2.exists() && dir2.isDirectory()) {
			return dir2;
		}
		throw new FileNotFoundException("Non-existing directory " + path);
	}
	
	
	
	public static File getFile(String path) throws FileNotFoundException {
		return getFile(null, path, false, false);
	}
	
	/** Retrieves the file with opened read and optinally write permissions. If the file does not exist it is created if requested.
	 * 	Tries to create the file, if doWrite is set to true.
	 * 	Throws an exception if it does not success in opening or creating.*/
	public static File getFile(String dirName, String fileName, boolean acceptRelative, boolean doWrite) throws FileNotFoundException {
		File file = new File(fileName);
		// Only relative names use dirName; an absolute fileName ignores it.
		if (!file.isAbsolute()) {
			// we only have a file name, we need to add the directory path
			File dir = getDirectory(dirName, acceptRelative);
			file = new File(dir, fileName);
		}
		try {
			if (file.exists()) {
				// An existing file that lacks the required permissions fails, even when doWrite is
				// false.
				if (file.canRead() && (!doWrite || file.canWrite())) {
					return file;
				}
			}
			else if (doWrite) {
				boolean success = file.createNewFile();
				if (success) {
					return file;
				}
			}
		}
		catch (IOException ioe) {
			// we catch the IO Exception (if we cannot create the file)
			// and just throw that we cannot find it
		}
		// Creation errors and permission failures are all reported as not found.
		throw new FileNotFoundException(fileName);
	}
	
	/** Retrieves the file with opened read and optinally write permissions. If the file does not exist it is created if requested.
	 * 	Tries to create the file, if doWrite is set to true and noCreate is false.
	 * 	Throws an exception if it does not success in opening or creating.*/
	public static File getFile(String dirName, String fileName, boolean acceptRelative, boolean noCreate, boolean doWrite) throws FileNotFoundException {
		File file = new File(fileName);
		if (!file.isAbsolute()) {
			// we only have a file name, we need to add the directory path
			File dir = getDirectory(dirName, acceptRelative);
			file = new File(dir, fileName);
		}
		try {
			if (file.exists()) {
				if (file.canRead() && (!doWrite || file.canWrite())) {
					return file;
				}
			}
			else if (!noCreate && doWrite) {
				boolean success = file.createNewFile();
				if (success) {
					return file;
				}
			}
		}
		catch (IOException ioe) {
			// we catch the IO Exception (if we cannot create the file)
			// and just throw that we cannot find it
		}
		throw new FileNotFoundException(fileName);
	}


	public static byte[] readFile(String pathToFile) throws IOException {
		File f = getFile(pathToFile);
		return ReadAll.fromFile(f);

	}

	public static void writeFile(String pathToFile, byte[] content, boolean append) throws IOException {
		File f = new File(pathToFile);
		// With append false an existing file is left unchanged; with append true it is overwritten
		// from the start, not appended to.
		if (!f.exists() || append) {
			FileOutputStream fos  = new FileOutputStream(f);
			fos.write(content);
			fos.close();
		}
	}
}
