/*
 * Loads three XPM icons once, in a static initializer, from resources beside this class and keeps
 * them as shared static images. readIcon reads the whole resource into memory, turns it into text
 * using ISO-8859-1 so that each byte maps to one character, and converts it with Xpm.XpmToImage.
 */
package com.ixnemex.gui.x509;

import com.ixnemex.file.ReadAll;
import com.ixnemex.gui.xpm.Xpm;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// class referencing the pixmaps representing certificates and certificate revocation list
public class X509
{
  public static Image  theCert;
  public static Image  theGrayCert;
  public static Image  theCrl;
  
  static
  {
    
    // An IOException stops loading at the failing icon, leaving that image and the ones after it
    // null.
    try {
      theCert = readIcon ("cert.xpm");
      theGrayCert = readIcon ("graycert.xpm");
      theCrl = readIcon ("crl.xpm");
    }
    catch (IOException exc)
    {
    }
  }
  
  public static Image readIcon (String res) 
    throws IOException
  {
    InputStream is = X509.class.getResourceAsStream (res);
    ByteArrayOutputStream diff = new ByteArrayOutputStream();
    
    ReadAll.fromTo(is, diff);
    return Xpm.XpmToImage(new String(diff.toByteArray(), "ISO8859_1"));
  }
}
