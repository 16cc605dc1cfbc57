/*
 * Builds a modal dialog that shows what a Signable will sign and lets the user pick a signer
 * certificate and enter a PIN. The chosen certificate's private key is looked up in a shared
 * PKCS11 key store, then passed to the Signable's sign method. The key store is created once, in
 * the static initializer, after the iD2 provider is registered; any exception there is caught and
 * ignored. The constructors that take a Signable build and show the window at once, and because
 * the dialog is modal they return only after it is hidden. Failed attempts are counted in itries
 * until ntries is reached.
 */
package com.ixnemex.security.signing;

import com.ixnemex.gui.x509.CertificateList;
import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.security.provider.ID2;
import com.ixnemex.util.sign.SignatureUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

public class SignDialog extends JPanel {
    JFrame myOwner;
    protected JDialog myFrame;
    protected Signable mySignable;
    /**
     * itries counts failed sign attempts in this dialog and starts at 0. ntries, the limit, is 3.
     */
    protected int itries, ntries = 3;
    protected CertificatePattern myPattern; // filter
    protected static KeyStore theKeyStore;

    static {
        try {
            Security.addProvider(new ID2());
            theKeyStore = KeyStore.getInstance("PKCS11", "iD2");
            theKeyStore.load(null,null);

        } catch (NoSuchProviderException npe) {
        } catch (KeyStoreException kse) {
        } catch (IOException ioe) {
        } catch (CertificateException ce) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Sets no fields and builds no window, so the dialog methods cannot be used on an instance
     * made this way.
     */
    public SignDialog() { }

	public SignDialog(JFrame o, Signable s) { this(o,s,null); }
	public SignDialog(JFrame o, Signable s, CertificatePattern p) {
		myOwner = o;
		mySignable = s;
		myPattern = p;
		// makeWindow ends by showing the modal dialog, so this call blocks until Sign succeeds,
		// Cancel is pressed or the tries run out.
		makeWindow();
	}
	protected void centerOnOwner() {
		Point p = myOwner.getLocation();
		java.awt.Dimension ds = myOwner.getSize();
		java.awt.Dimension dd = myFrame.getSize();

		// Example: an owner at x=100 that is 800 wide, with a dialog 400 wide, gives x = 100 +
		// (800-400)/2 = 300.
		myFrame.setLocation(
			(int) (p.getX() + (ds.getWidth() - dd.getWidth())/2.0),
			(int) (p.getY() + (ds.getHeight() - dd.getHeight())/2.0));
	}

	/**
	 * A KeyStoreException yields an empty array, so the signer list is empty and Sign can never be
	 * enabled.
	 */
	X509Certificate[] getCertificates(CertificatePattern p) {
		try {
			SignatureUtil u = new SignatureUtil();
			u.loadCerts(p);
			return u.getCertificates();
		} catch (KeyStoreException kse) {
			return new X509Certificate[]{};
		}
	}

	// returns null when no alias in the key store holds the given certificate
	protected PrivateKey getKeyFor(X509Certificate c, char[] password)
			throws UnrecoverableKeyException {

		try {
            boolean exists = false;
            // Does a linear scan over every alias, comparing each stored certificate with c by
            // equals.
            Enumeration aliases = theKeyStore.aliases();
            String alias = null;

            while(aliases.hasMoreElements()) {
                alias = (String)aliases.nextElement();

                // An alias with no certificate makes getCertificate return null, which never
                // equals c.
                if(c.equals(theKeyStore.getCertificate(alias))) {
                    exists = true;
                    break;
                }
            }

            // The break keeps alias pointing at the matching entry. Without it, alias would hold
            // the last alias scanned.
            if(exists)
                return (PrivateKey) theKeyStore.getKey(alias, password);

		} catch (KeyStoreException kse) {
		} catch (NoSuchAlgorithmException nse) {
		}

        return null;
	}
	protected JPanel makeSignerPane() {
		JPanel p = new JPanel();
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		p.setLayout(g);

		JLabel l = new JLabel("Select signer:");
		l.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
		g.setConstraints(l, c);
		p.add(l);

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		// With the two-argument constructor, myPattern is null and is passed on to getCertificates
		// as is.
		final CertificateList list = new CertificateList(getCertificates(myPattern));
        c.gridwidth = GridBagConstraints.RELATIVE;
		g.setConstraints(list, c);
		p.add(list);

        JPanel pinPanel = new JPanel();
        final JPasswordField pinField = new JPasswordField();

        pinPanel.setLayout(new BoxLayout(pinPanel, BoxLayout.X_AXIS));
        pinPanel.add(new JLabel("PIN:"));
        pinPanel.add(pinField);

		c.anchor = GridBagConstraints.SOUTH;
		c.weighty = 0;
		g.setConstraints(pinPanel, c);
        p.add(pinPanel);

        JPanel bp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JButton sign = new JButton("Sign");
        sign.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					Object[] os = list.getSelectedValues();
					// Only the first selected certificate is used. The selection listener enables
					// Sign only when something is selected, so os[0] exists.
					X509Certificate c = (X509Certificate) os[0];
					// key is null when no alias holds c, and it is passed on unchanged.
					PrivateKey key = getKeyFor(c, pinField.getPassword());

                    mySignable.sign(key,c);
						myFrame.setVisible(false);
					} catch (SignatureException se) {
						// The post-increment tests itries before adding one. With ntries 3, the
						// first failure shows "2 tries left" and the second shows "1 tries left".
						// The third shows "0 tries left" and leaves itries at 3, which closes the
						// dialog below.
						javax.swing.JOptionPane.showMessageDialog(SignDialog.this,
							se.getMessage()
								+(itries++>=ntries ? "\nNo more tries."
								: "\n"+(ntries-itries)+" tries left."),
							"Failed to sign",
							javax.swing.JOptionPane.ERROR_MESSAGE);
						// Hides the dialog once the limit is reached; the blocked constructor then
						// returns without anything having been signed.
						if (itries>=ntries)
							myFrame.setVisible(false);
					} catch (UnrecoverableKeyException uke) {
						javax.swing.JOptionPane.showMessageDialog(SignDialog.this,
							"Could not login to key."
								+(itries++>=ntries ? "\nNo more tries."
								: "\n"+(ntries-itries)+" tries left."),
							"Failed to sign",
							javax.swing.JOptionPane.ERROR_MESSAGE);
						if (itries>=ntries)
							myFrame.setVisible(false);
					}
			}
		});

		// Sign stays disabled until the list reports a non-empty selection.
		sign.setEnabled(false);

		list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				Object[] os = list.getSelectedValues();
				sign.setEnabled(os.length>0);
			}
		});
		bp.add(sign);

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				myFrame.setVisible(false);
			}
		});
		bp.add(cancel);

		c.anchor = GridBagConstraints.SOUTHEAST;
		g.setConstraints(bp, c);
		p.add(bp);

		return p;
	}
	protected void makeWindow() {
		// The true argument makes the dialog modal to myOwner, which is what makes setVisible
		// below block.
		myFrame = new JDialog(myOwner, true);
		myFrame.setTitle("Sign");
		myFrame.setContentPane(this);
		setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		JLabel l = new JLabel(mySignable.getDescription()+" to be signed:");
		g.setConstraints(l, c);
		add(l);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		setLayout(g);
		JComponent comp = null;
		// getToBeSigned is called twice when it returns a panel; the text area is used only when
		// it returns null.
		if (mySignable.getToBeSigned() != null)
			comp = mySignable.getToBeSigned();
		else if (mySignable.getToBeSignedAsText() != null)
			comp = new JTextArea(mySignable.getToBeSignedAsText());
		g.setConstraints(comp, c);
		add(comp);
		JPanel sp = makeSignerPane();
		g.setConstraints(sp, c);
		add(sp);

		// pack must run before centerOnOwner, which reads the dialog's packed size.
		myFrame.pack();
		centerOnOwner();
		myFrame.setVisible(true);
	}
}
