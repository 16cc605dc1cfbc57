package com.ixnemex;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Test inputs made by openssl in one temporary folder of the test run.
 */
public class Openssl
{
    public static final File dir;

    static {
        try {
            dir = Files.createTempDirectory("openssl").toFile();
            dir.deleteOnExit();
        }
        catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** A file of the folder; it is deleted when the run ends. */
    public static File file(String theName)
    {
        File result = new File(dir, theName);
        result.deleteOnExit();
        return result;
    }

    /** Runs openssl with these arguments in the folder and returns what it printed; fails on its exit code. */
    public static String run(String... theArgs)
    throws Exception
    {
        String[] command = new String[theArgs.length + 1];
        command[0] = "openssl";
        System.arraycopy(theArgs, 0, command, 1, theArgs.length);
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), "ISO-8859-1");
        if (process.waitFor() != 0)
            throw new Exception(Arrays.toString(command) + " failed:\n" + output);
        return output;
    }
}
