/*
 * Shows X509 certificates in a scrolling Swing list drawn by CertRenderer, with a popup menu
 * attached through PopupListener whose View item opens each selected certificate via
 * CertificateViewer. The no-argument constructor only creates the JList. The other two
 * constructors load data through setCertificates and then call fillPane to build the layout, so a
 * panel made with the bare constructor shows nothing until fillPane runs. Callers can read the
 * selection or register listeners, and both go to the same JList.
 */
package com.ixnemex.gui.x509;

import com.ixnemex.gui.util.PopupListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

// a list of X509 certificates viewable
public class CertificateList extends JPanel
{
  X509Certificate[]  myCertificates;
  JList              myList;
  
  public CertificateList ()
  {
    myList = new JList();
  }
  
  public CertificateList (X509Certificate[] certs)
  {
    this();
    setCertificates(certs);
    fillPane();
  }
  
  public CertificateList (Vector name)
  {
    this();
    setCertificates(name);
    fillPane();
  }
  
  public void addListSelectionListener (ListSelectionListener l)
  {
    myList.addListSelectionListener(l);
  }
  
  // lays out the list with its renderer and popup menu
  protected void fillPane ()
  {
    // set a Grid bag constraints for layout
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();

    setLayout (gb);

    // This sets up a single cell spanning the row that fills both directions with weight 1, so the
    // scroll pane takes all the space when the panel is resized.
    gc.gridx = 0;
    gc.fill = GridBagConstraints.BOTH;
    gc.gridwidth = GridBagConstraints.REMAINDER;
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    
    // create the window containing the list
    myList.setCellRenderer(new CertRenderer());
    JPopupMenu menu = new JPopupMenu ();
    JMenuItem view = new JMenuItem ("View");
    menu.add(view);
    
    view.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e)
      {
        // Every selected value is opened, so a selection of three certificates opens three
        // viewers; the cast below requires the list to hold only X509Certificate objects.
        Object[] certs = myList.getSelectedValues();
        
        for (int i = 0; i < certs.length; i++)
        {
          System.out.println (certs[i].getClass().getName());
          CertificateViewer.open ((X509Certificate)certs[i]);
        }
      }
    });
    
    PopupListener popup = new PopupListener (menu);
    myList.addMouseListener (popup);
    
    JScrollPane cl = new JScrollPane (myList);
    gb.setConstraints (cl, gc);
    add (cl);
  }
  
  public Object[] getSelectedValues ()
  {
    if (myList == null)
      return new Object[0];
    else
      return myList.getSelectedValues();
  }
  
  public void setCertificates (X509Certificate[] newCertificates)
  {
    // A null argument is turned into an empty array, so the list is cleared rather than given
    // null.
    if (newCertificates == null)
      myList.setListData(new Object[0]);
    else
      myList.setListData(newCertificates);
  }
  
  public void setCertificates (Vector certs)
  {
    if (certs == null)
      myList.setListData(new Object[0]);
    else
      myList.setListData(certs);
  }
}
