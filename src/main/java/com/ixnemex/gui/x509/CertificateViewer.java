package com.ixnemex.gui.x509;

import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.X509Certificate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

// opens a viewer for certificates using either cryptext or a plain text dialog
public class CertificateViewer
{ 
  public static void open (X509Certificate cert)
  {
    // do we use cryptext directly ?
    if (openWithCryptext(cert) == false)
    {
      openAsText (cert);
    }
  }
  
  protected static void openAsText (X509Certificate cert)
  {
    String s = cert.toString();
    JOptionPane info = new JOptionPane (s, JOptionPane.PLAIN_MESSAGE);
    JDialog dial = info.createDialog (null, "Certificate");
    // Non-modal, so several certificates can stay open side by side.
    dial.setModal(false);
    dial.setSize (400, 310);
    dial.show();
  }
  
  // on Windows, cryptext can be used to display the certificate
  public static boolean openWithCryptext (X509Certificate cert)
  {
    Runtime rt = null;
    
    try {
      // is cryptext loaded ?
      System.loadLibrary ("cryptext");
      // yes
      
      // get the runtime
      rt = Runtime.getRuntime();
    }
    catch (UnsatisfiedLinkError e)
    {
      return false;
    }
  
    try {
      // write the certificate to a temporary file and open it through rundll32
      File tmpCert = File.createTempFile ("cert", ".cer");
      System.err.println (tmpCert.getAbsolutePath());
    
      byte[] encoded = cert.getEncoded();
      FileOutputStream tmpFile = new FileOutputStream (tmpCert);    
      tmpFile.write (encoded);
      tmpFile.close ();
      // The temp file is removed only when the JVM exits, since the external viewer reads it after
      // this method returns.
      tmpCert.deleteOnExit ();
      
      // Success means only that the process started, not that it shows the certificate.
      rt.exec (new String[] { "rundll32.exe", "cryptext.dll,CryptExtOpenCER", tmpCert.getAbsolutePath() } );
    }
    catch (Exception e)
    {
      // Any failure writing or launching returns false, so the caller falls back to text.
      return false;
    }
    
    return true;
  }
}
