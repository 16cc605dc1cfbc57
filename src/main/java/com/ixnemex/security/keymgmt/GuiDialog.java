/*
 * Prompts for the PIN of a keystore alias and checks it against the keystore before returning it.
 * getPin builds a Swing frame listing the usages, then blocks the calling thread on myLock until a
 * listener records a result and calls notify. The Ok button or Enter runs pinEntered, while Cancel
 * and closing the window set the PIN to null. pinEntered tests each attempt by recovering the
 * private key and counts failures against the caller's limit, and the certificate button opens
 * CertificateViewer.
 */
package com.ixnemex.security.keymgmt;

import com.ixnemex.security.provider.ID2;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.Rfc1779;
import com.ixnemex.util.conv.Base64;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class GuiDialog
{
	/**
	 * Both strings are Base64 text; they are decoded with the util Base64 class, and the bytes are
	 * handed to ImageIcon for the button icon and the frame icon.
	 */
	protected static final String theCertImage = "R0lGODdhDwAMAPcAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwMDcwKbK8EAgAGAgAIAgAKAgAMAgAOAgAABAACBAAEBAAGBAAIBAAKBAAMBAAOBAAABgACBgAEBgAGBgAIBgAKBgAMBgAOBgAACAACCAAECAAGCAAICAAKCAAMCAAOCAAACgACCgAECgAGCgAICgAKCgAMCgAOCgAADAACDAAEDAAGDAAIDAAKDAAMDAAODAAADgACDgAEDgAGDgAIDgAKDgAMDgAODgAAAAQCAAQEAAQGAAQIAAQKAAQMAAQOAAQAAgQCAgQEAgQGAgQIAgQKAgQMAgQOAgQABAQCBAQEBAQGBAQIBAQKBAQMBAQOBAQABgQCBgQEBgQGBgQIBgQKBgQMBgQOBgQACAQCCAQECAQGCAQICAQKCAQMCAQOCAQACgQCCgQECgQGCgQICgQKCgQMCgQOCgQADAQCDAQEDAQGDAQIDAQKDAQMDAQODAQADgQCDgQEDgQGDgQIDgQKDgQMDgQODgQAAAgCAAgEAAgGAAgIAAgKAAgMAAgOAAgAAggCAggEAggGAggIAggKAggMAggOAggABAgCBAgEBAgGBAgIBAgKBAgMBAgOBAgABggCBggEBggGBggIBggKBggMBggOBggACAgCCAgECAgGCAgICAgKCAgMCAgOCAgACggCCggECggGCggICggKCggMCggOCggADAgCDAgEDAgGDAgIDAgKDAgMDAgODAgADggCDggEDggGDggIDggKDggMDggODggAAAwCAAwEAAwGAAwIAAwKAAwMAAwOAAwAAgwCAgwEAgwGAgwIAgwKAgwMAgwOAgwABAwCBAwEBAwGBAwIBAwKBAwMBAwOBAwABgwCBgwEBgwGBgwIBgwKBgwMBgwOBgwACAwCCAwECAwGCAwICAwKCAwMCAwOCAwACgwCCgwECgwGCgwICgwKCgwMCgwOCgwADAwCDAwEDAwGDAwIDAwKDAwP/78KCgpICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAAAAAAALAAAAAAPAAwAAAhiAAUIHEiQoD1SBxIeQJiQISkBAA7s+0dx4j+L/w5APJBxAEeKFTNCJPVvAKkB/whQ/PgwYscDBPbBTCnS5UWKKlNO1AiAFMaQIFt+JEC0aFGeH3/erMlwoUKnCyEWnDoQQEAAOw==";		
	protected static String theSmartTrustLogo =
		"R0lGODdhQABAAPcAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwMDcwKbK8EAgAGAgAIAgAKAgAMAgAOAgAABAACBAAEBAAGBAAIBAAKBAAMBAAOBAAABgACBgAEBgAGBgAIBgAKBgAMBgAOBgAACAACCAAECAAGCAAICAAKCAAMCAAOCAAACgACCgAECgAGCgAICgAKCgAMCgAOCgAADAACDAAEDAAGDAAIDAAKDAAMDAAODAAADgACDgAEDgAGDgAIDgAKDgAMDgAODgAAAAQCAAQEAAQGAAQIAAQKAAQMAAQOAAQAAgQCAgQEAgQGAgQIAgQKAgQMAgQOAgQABAQCBAQEBAQGBAQIBAQKBAQMBAQOBAQABgQCBgQEBgQGBgQIBgQKBgQMBgQOBgQACAQCCAQECAQGCAQICAQKCAQMCAQOCAQACgQCCgQECgQGCgQICgQKCgQMCgQOCgQADAQCDAQEDAQGDAQIDAQKDAQMDAQODAQADgQCDgQEDgQGDgQIDgQKDgQMDgQODgQAAAgCAAgEAAgGAAgIAAgKAAgMAAgOAAgAAggCAggEAggGAggIAggKAggMAggOAggABAgCBAgEBAgGBAgIBAgKBAgMBAgOBAgABggCBggEBggGBggIBggKBggMBggOBggACAgCCAgECAgGCAgICAgKCAgMCAgOCAgACggCCggECggGCggICggKCggMCggOCggADAgCDAgEDAgGDAgIDAgKDAgMDAgODAgADggCDggEDggGDggIDggKDggMDggODggAAAwCAAwEAAwGAAwIAAwKAAwMAAwOAAwAAgwCAgwEAgwGAgwIAgwKAgwMAgwOAgwABAwCBAwEBAwGBAwIBAwKBAwMBAwOBAwABgwCBgwEBgwGBgwIBgwKBgwMBgwOBgwACAwCCAwECAwGCAwICAwKCAwMCAwOCAwACgwCCgwECgwGCgwICgwKCgwMCgwOCgwADAwCDAwEDAwGDAwIDAwKDAwP/78KCgpICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAAAAAAALAAAAABAAEAAAAj/AP8JHEiwoMGDCBMqXMiwocOHECNKnEjxoD0ECdit28iuHgJ7FUMeTLBOVCZMmCCpXAkJU6Zx7BKIpGiv3riULVHq3MkS0rh6Mx/aY5cpJ0psO5PqZJmpHsigCesVPYqtqlWrSpeuzIQAqkF7NzFdHUsWqVKWkdh5HZhgatm3WM+uhJLpadB6VK2C28sXbtaeSCJ1nYlXrF6+iP3KnRt4cMXChxEnfpsV50okSKI4lmhPZ1XJoBUvVgkFsxSaogxjAy1Z9GhIpZEA2DRxXMvIrMG5TtoTNmYApCIiyLs6t+7dPHvGBpDEbkNRtz8bh1u1smXGv4M7rBdd+nTkWlnG/5YNYLNC22ONHwePsjeU8cAbJiBenDV1s1kzjRo1rv+oSPAlYd5BtqnmXWvUVabfPfXUc8CDD7azyW/xKWTPSQbWN1mCSmVyTzsPIiDiiCKSQt5pCs1H33r3VZfVKO04KKI9NNZY4z2yNacQOzm1yGFSMB4wo3MEgUQKAAAAlVCBGfoYV1KZgPgRkRZFUSFCGBoYzjriOPkiOzE61dCRtCHUmWdVhWNPAjVxiB8m9ISDSX+ZZMIOlQXFhAAAKFpklGH0JIBNOF0OGo6haYojJybhNGrPOk2BNY5AbD71FJv/2PmPFFEkZM+fVdHz6KHhJFApm+tg02AC4qyTQD3r/P9TjygHSPpPf211JYpNooyDQCai2ENKEp7+aZiY7IjzTzj0/IONqIOK0+BQLdkjiigfjbPOrwJlItNL3gq06z/DFpsUUoMCFWs4d2Jypzhr1pRRtSZ1pS23mXbVFHRqjVuumcZioqjA/6jFbmcxvQpJwjxiYi1Xt26bSbf6yvSrTTJt0SnAxjrlFKvLquXuUPI61fCrmMjUH77AjmOntt6unESfB021EzYd0TMoO9iIw47AP8dEVEkoidIOJO3IyqaSCaz86E//ZHTkFucFbN3V7alUV0RSXHkQj1ZjXRlLST90ZJIKcRe22LyhpSRDByTB3IBFrsT21b1BEsnbUcn/zSdDtql092viQTIK3f8gsAmSSGqnEAIsDZ5c3r5Fco+QNCJwAClWMl5eQ0XZPTjlc72HGWZJJEGh544vdHTkeJMunumn1+454wc8FLrof8le+ni1r854mdv5bvzswAd/O5KIJzTK8b6/l7zyy7fu0K/QUy799KcvD0AUeDKEAIBQZE+a9MFTf7uAFbWDWfnQo5++7d7nHhKOSLwn+/bc0199UO57H/8GOL/0eS8J9ruL6k5HwAKq73aaWcs/DtA1B1pQeJ6TQvNCIiy5XdCAB7SeBBO3BcZZ0HusC98IN+c3FKIwCaTY4AgFgoB6cM6FjJMCKWo1w4hsjhSb2IIQGLewCVLEsIdITKISl8jEJjrxiVCMIkECAgA7";
	private JPanel myPane;
	/**
	 * Failed attempts so far; pinEntered compares this with myNTries, the limit passed to getPin.
	 */
	int myITries = 0;
	int myNTries;
	String myCertAlias;
	X509Certificate myCert;
	/**
	 * Result handed back by getPin. It starts as the empty string on each call, becomes the typed
	 * PIN on success, and becomes null on cancel or window close.
	 */
	String myPin;
	JPasswordField myPWField;
	/**
	 * Monitor shared by the blocked caller of getPin and the Swing listeners; every path that ends
	 * the dialog notifies it.
	 */
	Object myLock = new Object();
	JLabel myPrompt;
	JFrame myFrame;
	
	/**
	 * Must be called from a thread other than the Swing event thread, because it waits on myLock
	 * and only listeners running on that thread can release it. A failed certificate lookup
	 * becomes a RuntimeException before any window is created.
	 */
	public String getPin(String certAlias, Vector usages, int maxTries)
	{
		myCertAlias = certAlias;
		
		try 
		{
			myCert = (X509Certificate)KeyMaster.getInstance()
								.getKeyStore().getCertificate(myCertAlias);
		}
		catch ( Exception e )
		{
			throw new RuntimeException("GuiDialog cannot find certificate");
		}
		
		myNTries = maxTries;
		myPin = "";

		JButton button;

		myFrame = new JFrame("Enter PIN code");
		 ImageIcon myImage = new ImageIcon(Base64.decode(theSmartTrustLogo.getBytes()));
		myFrame.setIconImage(myImage.getImage());
		myFrame.addWindowListener(
			new WindowAdapter()
			{
				// Closing the window is handled like Cancel: the PIN becomes null and the waiting
				// caller is released, and getPin then disposes the frame.
				public void windowClosing(WindowEvent w)
				{
					synchronized(myLock)
					{
						myPin = null;
						myLock.notify();
					}
				}
			}
		);
		 
		//set the location of the main frame
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize ();	  
		// Offsets the top-left corner by 200 pixels from the screen centre; on a 1920x1080 screen
		// the frame is placed at (760, 340).
		myFrame.setLocation (dim.width/2-200, dim.height/2-200);
	
		myPane = new JPanel();
		myPane.setLayout(new BoxLayout(myPane, BoxLayout.Y_AXIS));

		myPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		myPane.add(Box.createRigidArea(new Dimension(0,10)));

		myPrompt = new JLabel("Enter PIN for the following usage(s):");
		JPanel promptPane = new JPanel();
		promptPane.setLayout(new BoxLayout(promptPane, BoxLayout.X_AXIS));
		promptPane.add(myPrompt);
		promptPane.add(Box.createHorizontalGlue());
		myPane.add(promptPane);
		myPane.add(Box.createRigidArea(new Dimension(0,10)));


		// One label per usage string. Elements are cast to String, so the Vector must hold only
		// strings.
		Enumeration allUsages = usages.elements();
		while ( allUsages.hasMoreElements() )
		{
			String usage = (String)allUsages.nextElement();
			JLabel aUsage = new JLabel("-- " + usage);
			JPanel usagePane = new JPanel();
			usagePane.setLayout(new BoxLayout(usagePane, BoxLayout.X_AXIS));
			usagePane.add(aUsage);
			usagePane.add(Box.createHorizontalGlue());
			myPane.add(usagePane);
		}
		myPane.add(Box.createRigidArea(new Dimension(0,10)));

		// Pressing Enter in this field runs pinEntered through its listener, the same as clicking
		// Ok.
		myPWField = new JPasswordField(1);
		myPWField.setAlignmentX(JPasswordField.LEFT_ALIGNMENT);
		myPWField.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent a)
				{
					pinEntered();
				}
			}
		);
		JPanel inputPane = new JPanel();
		inputPane.setLayout(new BoxLayout(inputPane,BoxLayout.X_AXIS));
		inputPane.add(myPWField);
		inputPane.add(Box.createHorizontalGlue());
		myPane.add(inputPane);
		
		String subject = "" + ((Name)myCert.getSubjectDN()).getAttributeValue(Rfc1779.getOid("cn"));
		if ( subject.length() == 0 )
			subject = myCert.getSubjectDN().getName();
			
		button = new JButton(
					"View certificate...",
					new ImageIcon(
					Base64.decode(theCertImage.getBytes())));
		button.setToolTipText("Certificate Information");
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent a)
				{
					CertificateViewer.open(myCert);
				}
			}
		);
		
		JPanel buttonPanel = new JPanel();
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent a)
				{
					// A JButton's action command defaults to its label, so this check matches the
					// Cancel button itself.
					if ( a.getActionCommand().equals("Cancel") )
					{
						synchronized(myLock)
						{
							myPin = null;
							myFrame.setVisible(false);
							myLock.notify();
						}
					}
				}
			
			}
		);
		
		
		JButton ok = new JButton("Ok");
		myFrame.getRootPane().setDefaultButton(ok);
		ok.addActionListener(
			new ActionListener()
			{
					public void actionPerformed(ActionEvent a)
					{
						pinEntered();
					}
			}
		);

		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(button);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(ok);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancel);

		myPane.add(buttonPanel, BorderLayout.SOUTH);
		myFrame.getContentPane().add(myPane);

		myFrame.pack();
		// show returns at once, so the wait below is what holds getPin open until a listener
		// notifies myLock.
		myFrame.show();
				
		try
		{
			synchronized(myLock)
			{
				// An interrupt also ends the wait. getPin then returns whatever myPin holds at
				// that moment, which is the initial empty string if nothing was accepted.
				myLock.wait();
			}
		}
		catch ( InterruptedException e )
		{
		}
		// The frame is disposed here rather than in the listeners, so every exit path, including
		// running out of tries, releases the window once.
		if ( myFrame != null )
		{
			myFrame.dispose();
			myFrame = null;
		}
		return myPin;
	}

	 /**
	  * Manual demo that registers the ID2 provider and prompts for the first alias in the
	  * KeyMaster keystore with two sample usages and three tries. It then prints the result and
	  * exits the JVM.
	  */
	 public static void main(String[] args) 
	 {
		Security.addProvider(new ID2());
	 	Vector usages = new Vector();
	 	usages.addElement("SSL server certificate on localhost:8089");
	 	usages.addElement("another reason that I cannot think of right now");
		try
		{
			String alias = (String)KeyMaster.getInstance().getKeyStore().aliases().nextElement();

			String pin = new GuiDialog().getPin(alias,usages,3);
			System.out.println("Pin provided: [" + pin + "]");
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		System.exit(0);
	 }

	/**
	 * A PIN is accepted only if the keystore returns the private key for myCertAlias with it; any
	 * exception from getKey counts as a failed try.
	 */
	public synchronized void pinEntered()
	{
		try
		{
			KeyMaster.getInstance().getKeyStore().getKey(myCertAlias,
					myPWField.getPassword());
			myPin = new String(myPWField.getPassword());
			myFrame.setVisible(false);
			synchronized (myLock)
			{
				myLock.notify();
			}
		}
		catch ( Exception e )
		{
			myITries ++;
			// Only a wrong-password failure shows an error box, titled "Try Again" while tries
			// remain and "Give Up" on the last one. Other exceptions use up a try without a
			// message.
			if ( e instanceof UnrecoverableKeyException )
			{
				String r = (myITries < myNTries) ? "Try Again": "Give Up";
				JOptionPane.showMessageDialog(
					myFrame, "ERROR: " + e.getMessage(),
					r,
					JOptionPane.ERROR_MESSAGE);
			}
			// With maxTries 3, the first two failures clear the field and change the prompt. The
			// third makes myITries 3, so the frame is hidden and the caller is released with myPin
			// still the empty string it started as.
			if ( myITries < myNTries )
			{ 
				myPWField.setText("");
				myPrompt.setText("Bad PIN, try again for the following usage(s):");
				// Revalidating and packing lets the frame resize to fit the longer prompt text.
				myPane.revalidate();
				myFrame.pack();
			}
			else
			{
				myFrame.setVisible(false);
				synchronized (myLock)
				{
					myLock.notify();
				}
			}							
		}		
	}
}
