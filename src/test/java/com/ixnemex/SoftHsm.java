package com.ixnemex;

import com.ixnemex.crypto.pkcs11.Pkcs11;

import java.io.File;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokens of Debian's softhsm2, the stand-in for a PKCS#11 device in the tests. The pom points SOFTHSM2_CONF at
 * target/softhsm2.conf; this class writes it, with its token folder beside it, before the first token is made.
 */
public class SoftHsm
{
    public static final String theLibrary = "/usr/lib/softhsm/libsofthsm2.so";

    public static final String thePin = "1234";

    public static final String theSoPin = "5678";

    static {
        try {
            // SOFTHSM2_CONF must be set, or the class fails to load.
            File conf = new File(System.getenv("SOFTHSM2_CONF"));
            File tokens = new File(conf.getParentFile(), "softhsm-tokens");
            tokens.mkdirs();
            // Written on class load, before token below first runs softhsm2-util; tokens already
            // in the folder stay.
            try (FileWriter out = new FileWriter(conf)) {
                out.write("directories.tokendir = " + tokens.getAbsolutePath() + "\nobjectstore.backend = file\n");
            }
        }
        catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Makes a new token with this label and the PINs above, and returns its slot id. The module lists a token
     * made after its C_Initialize only once it is initialised again: this ends its present initialisation.
     */
    public static long token(String theLabel)
    throws Exception
    {
        // --free takes a free slot, whose id the tool prints as "slot N".
        Process process = new ProcessBuilder("softhsm2-util", "--init-token", "--free", "--label", theLabel,
            "--pin", thePin, "--so-pin", theSoPin).redirectErrorStream(true).start();
        // Read to the end before waitFor, so the tool cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        Matcher slot = Pattern.compile("slot (\\d+)").matcher(output);
        // Fails on a non-zero exit, or when no slot number was printed.
        if (process.waitFor() != 0 || !slot.find())
            throw new Exception("softhsm2-util failed:\n" + output);
        new Pkcs11().doFinalize();
        return Long.parseLong(slot.group(1));
    }
}
