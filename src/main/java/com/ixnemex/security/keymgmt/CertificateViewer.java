/*
 * Shows a certificate to the user. open first tries the native Windows certificate viewer through
 * rundll32; if that fails at any step, it falls back to a modal Swing dialog showing the
 * certificate's toString text.
 */
package com.ixnemex.security.keymgmt;

import java.io.File;
import java.io.FileOutputStream;
import java.security.cert.X509Certificate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Class to display X509Certificate objects.
 */ 

public class CertificateViewer
{
	public static void open(X509Certificate cert)
	{
		if ( ! openWithCryptext(cert) )
			openAsText(cert);
	}
	
	protected static void openAsText(X509Certificate cert)
	{
       	JOptionPane pane = new JOptionPane(
				cert.toString(),JOptionPane.PLAIN_MESSAGE);
		JDialog dialog = pane.createDialog(null, "Certificate");
		dialog.setModal(true);
        dialog.setSize(400,310);
        dialog.show();
	}

	public static boolean openWithCryptext(X509Certificate cert)
	{
		try
		{
			// Loading the library only probes whether it is present. An UnsatisfiedLinkError means
			// the native viewer is unavailable, and the caller falls back to the text dialog.
			System.loadLibrary("cryptext");
		}
		catch ( UnsatisfiedLinkError e )
		{
			return false;
		}
		
		File file = null;
		FileOutputStream out;
		byte[] byteArray;
		Process myProcess;
		
		file = new File("C:\\recently_viewed.cer");

		try 
	    {
	      byteArray = cert.getEncoded();
	    	  
	      // write the byteArray to file
	      out = new FileOutputStream(file);
	      out.write(byteArray);
	      out.close();
		  String[] cmdLine = { 
	    		"rundll32.exe", "cryptext.dll,CryptExtOpenCER", 
				file.getAbsolutePath() };
	      myProcess = Runtime.getRuntime().exec(cmdLine);
	      // Waiting for the viewer process to exit keeps the finally block from deleting the
	      // temporary file while the viewer may still be reading it.
	      myProcess.waitFor();
	    } 
	    catch (Exception e) {
			  return false;
	    }
	    finally
	    {
	    	  try
	    	  {
			      file.delete();
	    	  }
	    	  catch ( Exception e ) { }
	    }  
	    return true;		
	}
	
}
