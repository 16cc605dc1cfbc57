/*
 * Draws each list row as a label with a certificate's subject name beside the shared certificate
 * icon from X509, using the list's selection or normal colours; one instance is returned for every
 * row.
 */
package com.ixnemex.gui.x509;

import java.awt.Component;
import java.security.cert.X509Certificate;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// class to draw ONE line of the list
public class CertRenderer extends JLabel implements ListCellRenderer
{
  public CertRenderer ()
  {
    // JLabel is not opaque by default, so without this the background colours set for each row
    // would never be painted.
    setOpaque(true);
  }
  
  public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    System.out.println(value);
    X509Certificate cert = (X509Certificate)value;
    
    if (isSelected)
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }
    
    ImageIcon icn = new ImageIcon (X509.theCert);

    setText (cert.getSubjectDN().toString());
    setIcon (icn);
    return this;
  }
}
