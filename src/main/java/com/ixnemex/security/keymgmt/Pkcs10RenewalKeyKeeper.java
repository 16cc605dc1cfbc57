package com.ixnemex.security.keymgmt;

import com.ixnemex.security.pattern.CertificatePattern;
import com.ixnemex.security.pattern.CertificatePatternFactory;
import com.ixnemex.security.pkcs.Pkcs10;
import com.ixnemex.security.util.AsnBitString;
import com.ixnemex.security.util.Oid;
import com.ixnemex.security.x509.AlgorithmId;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.PublicKeyInfo;
import com.ixnemex.security.x509.X509CertificateImpl;
import com.ixnemex.service.ServiceRunnable;
import com.ixnemex.service.ServiceThread;
import com.ixnemex.util.config.tree.ConfigNode;
import com.ixnemex.util.time.AnchoredTimeSpan;
import com.ixnemex.util.time.TimeSpan;

import java.net.URL;
import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * Automatically renews keys by requesting new certificates from
 * a certificate authority using PKCS#10.
 * <p>
 **/

public class Pkcs10RenewalKeyKeeper extends ServiceRunnable implements KeyKeeper {

	// an object that can send notifications
	protected Pkcs10RenewalRepresentative            myRep;

	// the current thread
	protected Thread                                 myThread;

	// our configuration node
	protected ConfigNode                             myConfig;

	// the global certificate pattern
	protected CertificatePattern                     myCertificatePattern;

	// URL at which we can talk to the CA to renew our certificates
	protected URL                                    myUrl;

	// the certificate to renew
	protected X509Certificate                        myCertificate;

	// our key (in case we are overriding)
	protected Key                                    myKey;

	// the amount of life in a certificate we must have left before we look for renewal
	protected TimeSpan                               myUpdateMargin;

	// our configuration items
	protected static final String                    thePin = "pin";
	protected static final String                    theCertificatePattern = "certificate";
	protected static final String                    thePkcs10 = "renewing";
	protected static final String                    thePkcs10Url = "url";
	protected static final String                    thePkcs10UpdateMargin = "updatemargin";
	protected static final String                    thePkcs10Algorithm = "algorithm";
	
	/**
	 * Interrupting the worker wakes it from its sleep, and the InterruptedException handler in
	 * run() then ends the loop; clearing the field lets a later run() start a fresh thread.
	 */
	public void dispose() {
		if(myThread != null) {
			myThread.interrupt();
			myThread = null;
		}
	}

	public X509Certificate getCertificate() {
		X509Certificate out_certificate;
		try {
			// Returns null when the pattern matches nothing; callers such as run() check the
			// result for null.
			out_certificate = KeyMaster.getInstance().getCertificate(myCertificatePattern);
		} catch(KeyMasterException e) {
			myRep.fireNotification(myRep.theNoCertFoundFailure, new Object [] { e.getMessage() });
			out_certificate = null;
		}
		return out_certificate;
	}

	public X509Certificate [] getCertificateChain() {
		return null;
	}

	public PrivateKey getKey() {
		PrivateKey out_key;
		try {
			// The pin is passed as stored in the config and may be null when no pin item is
			// configured.
			out_key = KeyMaster.getInstance().getKey(myCertificatePattern, myConfig.get(thePin));
		} catch(KeyMasterException e) {
			out_key = null;
		}
		return out_key;
	}
	
	/**
	 * Stops at the first alias in keystore order whose certificate matches, so with several
	 * matches the choice depends on the enumeration order; any exception leaves both fields as
	 * they were.
	 */
	protected void getKeyAndCert() {
		// look in the key store for the first certificate matching our pattern
		try {
			Enumeration aliases;
			for(aliases = KeyMaster.getInstance().getKeyStore().aliases(); aliases.hasMoreElements(); ) {
				String alias = (String)(aliases.nextElement());
				Certificate c = KeyMaster.getInstance().getKeyStore().getCertificate(alias);
				// an alias renewed since the listing has no certificate any more
				if(c != null && myCertificatePattern.match((X509Certificate)(c))) {
					myKey = KeyMaster.getInstance().getKeyStore().getKey(alias, (myConfig.get(thePin) == null) ? null : myConfig.get(thePin).toCharArray());
					myCertificate = (X509Certificate)(c);
					break;
				}
			}
		} catch(Exception e) {
		}
	}

	public boolean isActiveKeyKeeper() {
		return true;
	}

	public void release() throws KeyKeeperException {
		// The first call only spawns the worker thread and returns; the thread's own call to run()
		// finds myThread set and enters the loop.
		run();
	}

	protected boolean renewCertificate() {
		// try to renew this certificate
		myRep.fireNotification(myRep.theBeginRenewalProcess, null);
		Pkcs10 request = new Pkcs10();
		// get key and cert from the keystore
		getKeyAndCert();
		// if we aren't sure, just give up
		if(myKey == null || myCertificate == null) {
			myRep.fireNotification(myRep.theRequestFailure, new Object [] { "Could not get old key and cert" });
			return false;
		}
		// attempt to sign a request
		PublicKeyInfo pki = null;
		// Reuses the certificate's own encoded key info when it is the library's class; otherwise
		// rebuilds it from the JCA key's algorithm name and encoding.
		if(myCertificate instanceof X509CertificateImpl) {
			pki = ((X509CertificateImpl)myCertificate).getPublicKeyInfo();
		} else {
			pki = new PublicKeyInfo();
			AlgorithmId aid = new AlgorithmId(Oid.getOid(myCertificate.getPublicKey().getAlgorithm()));
			pki.setAlgorithmId(aid);
			pki.setKey(new AsnBitString(myCertificate.getPublicKey().getEncoded()));
		}
		try {
			request.setPublicKeyInfo(pki);
			request.setSubject((Name)(myCertificate.getSubjectDN()));
			request.sign((PrivateKey)myKey);
			// Verifying right after signing catches a key that does not match the certificate's
			// public key before anything goes over the network.
			request.verify();
		} catch(Exception e) {
			myRep.fireNotification(myRep.theRequestFailure, new Object [] { e.getMessage() } );
			return false;
		}
		// try and get a response
		X509Certificate response = null;
		try {
			response = new Pkcs10RenewalConnection(myUrl).renewCertificate(request);
		} catch(Pkcs10RenewalException e) {
			myRep.fireNotification(myRep.theCommunicationFailure, new Object [] { myUrl, e.getMessage() });
			return false;
		}
		// if we are null, bail
		if(response == null) {
			myRep.fireNotification(myRep.theResponseFailure, new Object [] { myUrl });
			return false;
		}
		// try and replace the old one with the new shiny one
		try {
			// The renewed certificate is stored under the old certificate's alias so the pattern
			// lookup finds it in the same slot.
			String alias = KeyMaster.getInstance().getKeyStore().getCertificateAlias(myCertificate);
			// A missing pin becomes a null password rather than a NullPointerException.
			char[] password = (myConfig.get(thePin) == null) ? null : myConfig.get(thePin).toCharArray();
			KeyMaster.getInstance().getKeyStore().setKeyEntry(alias, null, password, new Certificate [] { response });
		} catch(Exception e) {
			myRep.fireNotification(myRep.theCertReplacementFailure, new Object [] { e.getMessage() } );
			return false;
		}
		// all OK
		myRep.fireNotification(myRep.theSuccess, null);
		return true;
	}

	public void run() {
		if(myThread == null) {
			myThread = new ServiceThread(KeyMaster.getInstance().getRenewalThreadGroup(), this);
			X509Certificate certificate = getCertificate();
			myThread.setName("PKCS#10 renewal for \""+((certificate == null) ? "(unknown)" : certificate.getSubjectDN().getName())+"\"");
			myThread.start();
		} else {
			// the renewal loop:
			//   1. get the current time
			//   2. get the certificate's latest expiry date
			//   3. wait until the time is within updatemargin of expiry, then attempt
			//      a renewal
			//   4. go back to 1.
			TimeSpan theSpace = new TimeSpan(0, 0, 0, 0, 0, 2, 0);
			try {
				myRep.fireNotification(myRep.theThreadStarted, null);
				int failedRenewals = 0;
				while(true) {
					// States 2 and 0 are checked before each cycle and after every sleep slice, so
					// pause and stop take effect within about 3 seconds.
					if(myRunningState == 2) goToSleep();
					if(myRunningState == 0) return;
					Date now = new Date();
					X509Certificate certificate = getCertificate();
					Date expires = (certificate == null) ? now : certificate.getNotAfter();
					TimeSpan lifetime = (new AnchoredTimeSpan(now, expires)).getLength();
					// Example: 30 days left and a 7-day margin leave 23 days, so renewal is due 23
					// days from now.
					lifetime.subtract(myUpdateMargin);
					Date renewTime = (new AnchoredTimeSpan(now, lifetime)).getEnd();
					// if we have NO chance of getting a sensible renewal date, use a pre-fab number
					if(renewTime.before(now) && failedRenewals >= 3) {
						renewTime = (new AnchoredTimeSpan(now, theSpace)).getEnd();
					}
					// fire notification announcing the next renewal date
					myRep.fireNotification(myRep.theNextRenewalDate, new Object [] { renewTime.toString() });
					// do the wait, in steps designed to allow us to honour states
					long renewMillis = renewTime.getTime();
					long interval;
					while((interval = (renewMillis - (new Date()).getTime())) > 0) {
						// Sleeps in slices of at most 3000 ms so state changes are seen promptly
						// during long waits.
						Thread.sleep(Math.min(interval, 3000L));
						if(myRunningState == 2) goToSleep();
						if(myRunningState == 0) return;
					}
					// attempt the renewal now
					failedRenewals = renewCertificate() ? 0 : failedRenewals + 1;
				}
			} catch(InterruptedException e) {
			}
		}
	}

	public void setCertificate(X509Certificate in_certificate) {
		// ignored
		return;
	}

	public void setConfig(ConfigNode in_config) throws KeyKeeperException {
		// reject config attempts that occur twice
		if(myConfig != null) return;
		// check the config
		myConfig = in_config;
		try {
			myCertificatePattern = CertificatePatternFactory.getCertificatePattern(myConfig.get(theCertificatePattern));
			// the renewal nodes themselves
			ConfigNode renew = myConfig.getMandatoryNode(thePkcs10);
			myUrl = new URL(renew.getMandatoryItem(thePkcs10Url));
			myUpdateMargin = new TimeSpan(renew.getMandatoryItem(thePkcs10UpdateMargin));
			// get subject DN name
			String subjectDn = "(unknown)";
			try {
				// The certificate may not be in the keystore yet; any failure keeps the
				// "(unknown)" placeholder. myRep is still null here, so a failed lookup in
				// getCertificate() throws and is swallowed.
				subjectDn = getCertificate().getSubjectDN().getName();
			} catch(Exception e2) {
			}
			// make a representative for this thing
			myRep = new Pkcs10RenewalRepresentative(subjectDn);
			// OK
			return;
		} catch(Exception e) {
			// Any parse or mandatory-item error becomes one KeyKeeperException carrying the
			// original message.
			throw new KeyKeeperException("Bad configuration setting: "+e.getMessage());
		}
	}

	public void setKey(PrivateKey in_key) {
		// ignored
		return;
	}

	public String toString() {
		X509Certificate certificate = null;
		try {
			certificate = getCertificate();
		} catch(Exception e2) {
		}
		String out_string = "PKCS#10 Renewal KeyKeeper : cert = [" +
			((certificate == null) ? "null" : certificate.getSubjectDN().getName())+"]";
		return out_string;
	}
	
}
