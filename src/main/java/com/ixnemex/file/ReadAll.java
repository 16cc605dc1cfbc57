package com.ixnemex.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a whole file or stream.
 */
public class ReadAll {

	/** Returns the whole contents of the file. */
	public static byte[] fromFile(File aFile) throws IOException {
		// The try-with-resources closes the file even when reading fails.
		try (InputStream anInputStream = new FileInputStream(aFile)) {
			// The whole file is held in memory at once.
			return anInputStream.readAllBytes();
		}
	}

	public static byte[] fromFile(String aFileName) throws IOException {
		return fromFile(new File(aFileName));
	}

	/** Returns what the stream holds up to its end; the stream is left open. */
	public static byte[] fromStream(InputStream anInputStream) throws IOException {
		// Blocks until the stream reports its end.
		return anInputStream.readAllBytes();
	}

	/** Copies the stream up to its end to the output; neither stream is closed. */
	public static void fromTo(InputStream anInputStream, OutputStream anOutputStream)
			throws IOException {
		anInputStream.transferTo(anOutputStream);
	}
}
