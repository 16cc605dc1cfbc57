/*
 * Command-line tool that reads a file through a pluggable SignedFile implementation, then lists
 * certificates, views, verifies, removes or adds signatures as its switches ask. main picks the
 * SignedFile class and loads certificates through SignatureUtil only for -list or -key. It then
 * reads and checks the file and applies every change in memory. Only after that does it write the
 * result back through a new-file and backup-rename sequence. Error paths print a message and exit
 * with status 1.
 */
package com.ixnemex.file;

import com.ixnemex.security.keymgmt.KeyKeeper;
import com.ixnemex.security.pattern.CertificatePatternFactory;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.text.format.MessageFormat;
import com.ixnemex.util.app.CommandLine;
import com.ixnemex.util.app.TheCommandLine;
import com.ixnemex.util.sign.SignatureUtil;
import com.ixnemex.util.types.ByteArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

public class FileSigner {
    /**
     * Builds a printable label from the subject, the issuer and the serial number, followed by the
     * SHA-1 thumbprint of the certificate's encoding in hex. With multi set, the parts go on
     * separate indented lines. A failure outside the thumbprint returns a fixed placeholder.
     */
    protected static String certificateIdentifier(X509Certificate cert,
            boolean multi) {
        try {
            String subject = cert.getSubjectDN().getName();

            // Names longer than 63 characters are cut to their first 60 plus three dots, so a
            // 70-character subject becomes exactly 63.
            if (subject.length() > 63) {
                subject = subject.substring(0,60) + "...";
            }

            String issuer = cert.getIssuerDN().getName();

            if (issuer.length() > 63) {
                issuer = issuer.substring(0,60) + "...";
            }

            String thumbprint = "<error computing thumbprint>";

            // A digest failure keeps the placeholder text instead of losing the whole label.
            try {
                thumbprint = ByteArray.bin2hex(MessageDigest.getInstance("SHA1")
                                                            .digest(cert
                                                            .getEncoded()));
            } catch (Exception e) {}

            return "    " + subject + (multi ? "\n   " : " ") + " (" + issuer +
            ", " + cert.getSerialNumber() + ") " + (multi ? "\n    " : " ") +
            thumbprint;
        } catch (Exception e) {
            return "(the certificate does not encode)";
        }
    }

    /*
     * Sign or check a file
     * 
     * customize SignedFile properly and ensure classpath
     * 
     */

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        CommandLine.useMinusSyntax();
        TheCommandLine.setArgs(args);

        TheCommandLine cl = TheCommandLine.getInstance();
        SignedFile file = null;

        // The -type switch overrides the SignedFileClassName property. The class must be a
        // SignedFile that newInstance can build, and if neither source names a loadable class the
        // tool exits with status 1.
        String clzName = System.getProperty("SignedFileClassName");

        if (cl.containsSwitch("type")) {
            clzName = cl.get("type");
        }

        try {
            file = (SignedFile) Class.forName(clzName).newInstance();
        } catch (Exception e) {
            System.out.println("cannot load SignedFile type " + clzName + ": " +
                e.getMessage());
            System.exit(1);
        }

        // Help is shown only after the class loads, because usage asks the SignedFile for its
        // extension and description.
        if ((0 == args.length) || cl.containsSwitch("h") ||
                cl.containsSwitch("help")) {
            usage(file);
            System.exit(0);
        }

        File ofile = null;
        // When append is true, existing signatures are dropped before a new one is added; -add
        // sets it false so the new signature joins them.
        boolean append = true;
        boolean doVerify = false;
        boolean doChange = false;
        boolean doView = false;
        boolean doAction = false;

        Security.addProvider(new ID2());

        SignatureUtil su = new SignatureUtil(cl.get("libname"));

        // Certificates are loaded only when they will be listed or chosen. The optional
        // SignatureCertFilter property is turned into a certificate pattern for loadCerts.
        if (cl.containsSwitch("list") || cl.containsSwitch("key")) {
            try {
                String pattern = System.getProperty("SignatureCertFilter");
                su.loadCerts(null == pattern ? null
                                             : CertificatePatternFactory.getCertificatePattern(pattern));
            } catch (Exception e) {
                System.out.println("Failed to understand certificate pattern: " +
                    e.getMessage());
                System.exit(1);
            }
        }

        // -list prints the certificates and ends the run before any file is required.
        if (cl.containsSwitch("list")) {
            try {
                String s = su.getCertListAsString();

                System.out.println((0 == s.length()) ? "No certificates found"
                                                     : s);

                System.out.println("Done");
                System.exit(0);
            } catch (Exception e) {
                System.out.println("Failed to list certificates: " +
                    e.getMessage());
                System.exit(1);
            }
        }

        if (!cl.containsSwitch("file")) {
            System.out.println(
                "Need file parameter (-file). See -help for details.");
            System.exit(1);
        }

        String fn = cl.get("file");

        try {
            // The file must already exist and be readable and writable, since noCreate is true. A
            // relative name resolves against the current directory or the base directory.
            ofile = FileUtil.getFile(null, fn, true, true, true);

            file.readFrom(ofile);
            // The existing signature is checked straight after reading. A file whose current
            // signature fails here stops with the read-failure message and exit 1, before any
            // switch is applied.
            file.verifySignature();
        } catch (FileNotFoundException e) {
            System.out.println("Failed to find file " + fn);
            System.exit(1);
        } catch (Exception e) {
            System.out.println("Failed to read file " + fn + ": " +
                e.getMessage());
            System.exit(1);
        }

        if (cl.containsSwitch("verify")) {
            doVerify = true;
        }

        if (cl.containsSwitch("view")) {
            doView = true;
        }

        if (cl.containsSwitch("add")) {
            append = false;
        }

        // Removal only changes the in-memory file; doChange makes the write-back below save it.
        if (cl.containsSwitch("remove")) {
            file.removeSignatures();
            doChange = true;
        }

        KeyKeeper keeper = null;

        if (cl.containsSwitch("key")) {
            doChange = true;

            int n = -1;

            try {
                // The -key value is an index into the loaded certificates as printed by -list, and
                // -pin is handed to getCertAndKey with it.
                keeper = su.getCertAndKey(n = Integer.parseInt(cl.get("key")),
                        cl.get("pin"));
            } catch (NumberFormatException e) {
                System.out.println(
                    "Argument to -key is not an integer! (use -list)");
                System.exit(1);
            } catch (Exception e) {
                System.out.println("Failed to locate/access cert and key #" +
                    n + " : " + e.getMessage());
                System.exit(1);
            }

            // Without -add, the new signature replaces every existing one.
            if (append) {
                file.removeSignatures();
            }

            try {
                String subject = keeper.getCertificate().getSubjectDN().getName();

                if (subject.length() > 63) {
                    subject = subject.substring(0,60) + "...";
                }

                System.out.println("Creating signature using " + subject);

                file.addSignature(keeper.getCertificate(), keeper.getKey());
            } catch (SignatureException e) {
                System.out.println("Failed to create signature: " +
                    e.getMessage());
                System.exit(1);
            }
        }

        if (doView) {
            doAction = true;

            X509Certificate[] certs = file.getCerts();

            System.out.println("Signature Certificate(s):");

            if (null == certs) {
                System.out.println("    <no certificate: file not signed>");
            } else {
                for (int x = 0;x < certs.length;x++) {
                    System.out.println(certificateIdentifier(certs[x], true));
                }
            }

            System.out.println();
        }

        if (doVerify) {
            doAction = true;

            try {
                // Verification runs again here, after any removal or new signature, so it checks
                // the content that will be written.
                file.verifySignature();

                System.out.println("Signature(s) verified OK");
            } catch (SignatureException e) {
                System.out.println("Could not verify signature: " +
                    e.getMessage());
                System.exit(1);
            }
        }

        if (doChange) {
            doAction = true;

            try {
                // The file is replaced in steps: write .new, move the original to .old, move .new
                // into place, then delete .old. If the first move fails, the new content stays in
                // .new. If the second fails, .old is moved back so the original name keeps the old
                // content.
                File nfile = new File(ofile.getCanonicalPath() + ".new");
                File bakfile = new File(ofile.getCanonicalPath() + ".old");

                file.writeTo(nfile);

                System.gc();

                if (!ofile.renameTo(bakfile)) {
                    System.err.println(
                        "Warning: Failed to remove original file: creating new file " +
                        nfile.getCanonicalPath());
                } else if (!nfile.renameTo(ofile)) {
                    bakfile.renameTo(ofile);

                    System.err.println(
                        "Warning: Failed to replace original file: creating new file " +
                        nfile.getCanonicalPath());
                } else if (!bakfile.delete()) {
                    System.err.println(
                        "Warning: Failed to clean up backup copy of old file " +
                        bakfile.getCanonicalPath());
                }
            } catch (IOException e) {
                System.out.println(
                    "Failed to create the new configuration file: " +
                    e.getMessage());
                System.exit(1);
            }
        }

        // If no switch led to view, verify or a change, a hint is printed instead, and the exit
        // status is still 0.
        if (doAction) {
            System.out.println("Done.");
        } else {
            System.out.println("Huh? See -help for option syntax.");
        }

        System.exit(0);
    }

    /**
     * Fills the FILEEXT and FILEDESC placeholders of the FileSigner.usage resource stored beside
     * this class and prints the result. Each value comes from a system property first, then from
     * the SignedFile, then from a fixed default if that call throws.
     */
    protected static void usage(SignedFile file) {
        String ext = System.getProperty("SignedFileExtension");

        if (null == ext) {
            try {
                ext = file.getFileTypeExtension();
            } catch (Exception e) {
                ext = "txt";
            }
        }

        String desc = System.getProperty("SignedFileDescription");

        if (null == desc) {
            try {
                desc = file.getFileTypeDescription();
            } catch (Exception e) {
                desc = "General File";
            }
        }

        try {
            InputStream is = FileSigner.class.getResourceAsStream("FileSigner.usage");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String rval;
            StringBuffer sb = new StringBuffer();

            while (null != (rval = br.readLine())) {
                sb.append(rval + "\n");
            }

            Hashtable po = new Hashtable();

            po.put("FILEEXT", ext);
            po.put("FILEDESC", desc);

            MessageFormat mf = new MessageFormat(sb.toString());

            String out = mf.format(po);

            System.out.println(out);
        } catch (Exception e) {
            System.out.println("ERROR: cannot display usage");

            e.printStackTrace();
        }
    }
}
