package com.ixnemex;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Test inputs made by openssl in one temporary folder of the test run, deleted with all it holds when the run ends.
 */
public class Openssl
{
    public static final File dir;

    static {
        try {
            // One folder per JVM run; every file name below is relative to it.
            dir = Files.createTempDirectory("openssl").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    // Reverse order puts each file before its folder, which can be deleted only
                    // once empty. Failures are printed, not thrown.
                    Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }));
        }
        catch (Exception ex) {
            // A static initializer cannot throw a checked exception; the class then fails to load.
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** A file of the folder. */
    public static File file(String theName)
    {
        return new File(dir, theName);
    }

    /** A certificate file of the folder, read by the certificate factory of the provider "iD2". */
    public static X509Certificate certificate(String theName)
    throws Exception
    {
        try (FileInputStream in = new FileInputStream(file(theName))) {
            return (X509Certificate) CertificateFactory.getInstance("X.509", "iD2").generateCertificate(in);
        }
    }

    /** Runs openssl with these arguments in the folder and returns what it printed; fails on its exit code. */
    public static String run(String... theArgs)
    throws Exception
    {
        String[] command = new String[theArgs.length + 1];
        command[0] = "openssl";
        System.arraycopy(theArgs, 0, command, 1, theArgs.length);
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        // Closed so openssl never waits for input.
        process.getOutputStream().close();
        // Read to the end before waitFor, so a full pipe cannot stall the process; ISO-8859-1 maps
        // each byte to one char.
        String output = new String(process.getInputStream().readAllBytes(), "ISO-8859-1");
        if (process.waitFor() != 0)
            throw new Exception(Arrays.toString(command) + " failed:\n" + output);
        return output;
    }
}
