/*
 * Asks the user for a PIN in a Swing window and hands it back to a thread blocked in getPin.
 * getPin builds and shows the frame, then waits on myLock. The Ok, Cancel and window-closing
 * handlers run on the Swing event thread, set myPin under the same lock and call notify to wake
 * the waiting thread. Ok checks each entry with the PinTrier and releases the caller only on
 * success or once the allowed attempts are used up. Cancel, closing the window or running out of
 * tries yields null.
 */
package com.ixnemex.net.ssl;

import com.ixnemex.security.interfaces.PinProvider;
import com.ixnemex.security.interfaces.PinTrier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.cert.X509Certificate;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PinDialog
	implements PinProvider
{
	/**
	 * Failed attempts counted by the Ok handler; it is zeroed only when the object is built, so
	 * getPin does not reset it between calls.
	 */
	int	myITries		= 0;
	int	myNTries;
	private JPanel	myPane;
	String	myPin;
	PinTrier	myTrier;
	JPasswordField	myPWField;
	/**
	 * Monitor shared by the waiting getPin caller and the listeners that publish myPin.
	 */
	Object	myLock			= new Object();
	JLabel	myPrompt;
	X509Certificate	myCert;
	JFrame	myFrame;

	public PinDialog()
	{
	}

	public void badPin(String why)
	{
	}

	public PinDialog(PinTrier t)
	{
		myTrier = t;
	}

	/**
	 * Blocks until the dialog is resolved and returns the accepted PIN, or null on cancel, window
	 * close or too many failures; ntries is the number of wrong entries allowed before giving up.
	 */
	public String getPin(X509Certificate cert, int ntries)
	{
		myCert = cert;
		myNTries = ntries;
		myPin = "";
		myFrame = new JFrame("Enter PIN Code");
		myFrame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				synchronized (myLock)
				{
					myPin = null;
					myLock.notify();
				}
			}
		});

		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Places the frame's top-left corner 200 pixels up and left of screen centre, for example
		// at (760, 340) on a 1920x1080 screen.
		myFrame.setLocation(sSize.width / 2 - 200, sSize.height / 2 - 200);

		myPane = new JPanel();
		myPane.setLayout(new BoxLayout(myPane, BoxLayout.Y_AXIS));
		myPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		myPrompt = new JLabel("Enter PIN code for");
		JPanel pPanel = new JPanel();
		pPanel.setLayout(new BoxLayout(pPanel, BoxLayout.X_AXIS));
		pPanel.add(myPrompt);
		pPanel.add(Box.createHorizontalGlue());
		myPane.add(pPanel);

		JLabel dnLabel =
			new JLabel(
				new StringBuffer()
					.append("'")
					.append((cert != null && cert.getSubjectDN() != null)
						? cert.getSubjectDN().toString()
						: "(s fgdgd ffgj sdgfd ghdfsjg fdjg hfdhgd hghdf hgsj gfhg sfgkjd fdsgs dgfjgsdfkhg djgfkdf hgfk ghfdgh fdjg jfdgdk gfjg kdshgfdjkgkjfdgh h gffdjkhgjgjghjdhf gjkg dghk gfhg fg hgdfgh dggj ghdgh jknull)")
					.append("'")
					.toString());
		JPanel dPanel = new JPanel();
		dPanel.setLayout(new BoxLayout(dPanel, BoxLayout.X_AXIS));
		dPanel.add(dnLabel);
		dPanel.add(Box.createHorizontalGlue());
		myPane.add(dPanel);

		myPane.add(Box.createRigidArea(new Dimension(0, 10)));

		myPWField = new JPasswordField(1);
		myPWField.setAlignmentX(JPasswordField.RIGHT_ALIGNMENT);
		JPanel epanel = new JPanel();
		epanel.setLayout(new BoxLayout(epanel, BoxLayout.X_AXIS));
		epanel.add(myPWField);
		epanel.add(Box.createHorizontalGlue());
		myPane.add(epanel);

		JPanel bPane = new JPanel();
		JButton cancelB = new JButton("Cancel");
		cancelB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getActionCommand().equals("Cancel"))
					synchronized (myLock)
					{
						myPin = null;
						myFrame.setVisible(false);
						myLock.notify();
					}
			}
		});
		JButton okB = new JButton("Ok");
		// Pressing Enter in the password field fires Ok.
		myFrame.getRootPane().setDefaultButton(okB);
		okB.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				System.err.println(e.getActionCommand());
				synchronized (myLock)
				{
					myPin = myPWField.getText();
					if (myTrier.tryPin(myCert, myPin))
					{
						myFrame.setVisible(false);
						myLock.notify();
					}
					else
					{
						myITries++;
						// With ntries 3, the first and second wrong PINs change the prompt and
						// keep the window open; the third shows the error box and returns null.
						if (myITries < myNTries)
						{
							myPrompt.setText("Bad PIN, try again, for");
							myPane.revalidate();
						}
						else
						{
							JOptionPane.showMessageDialog(
								myFrame,
								"Enough already.",
								"Go away",
								JOptionPane.ERROR_MESSAGE);
							myPin = null;
							myFrame.setVisible(false);
							myLock.notify();
						}
					}
				}
			}
		});

		bPane.setLayout(new BoxLayout(bPane, BoxLayout.X_AXIS));
		bPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
		bPane.add(Box.createHorizontalGlue());
		bPane.add(cancelB);
		bPane.add(Box.createRigidArea(new Dimension(10, 0)));
		bPane.add(okB);
		myPane.add(bPane, BorderLayout.SOUTH);
		myFrame.getContentPane().add(myPane);

		myFrame.pack();
		myFrame.show();
		try
		{
			synchronized (myLock)
			{
				// Woken by one of the handlers' notify calls; an interrupt also ends the wait and
				// returns whatever myPin then holds.
				myLock.wait();
			}
		}
		catch (InterruptedException ie)
		{
		}
		return myPin;
	}
}
