/*
 * Wraps certificates found on a PKCS 11 token as entries that keep the token session, the
 * certificate's object id and a display alias. getCertificates searches the session for
 * certificate objects, reads label, id and value, and parses each value into an
 * X509CertificateImpl. getPrivateKey later finds the private key whose id matches the
 * certificate's id. Login goes through a shared first entry, so entries from one search share one
 * remembered-password state. getSessionInfo, getSlotInfo and getTokenInfo reuse cached info
 * objects but refresh them from the session on every call.
 */
package com.ixnemex.security.store;

import com.ixnemex.crypto.pkcs11.Attribute;
import com.ixnemex.crypto.pkcs11.AttributeBoolean;
import com.ixnemex.crypto.pkcs11.AttributeInteger;
import com.ixnemex.crypto.pkcs11.AttributeString;
import com.ixnemex.crypto.pkcs11.ObjectHandle;
import com.ixnemex.crypto.pkcs11.Pkcs11Exception;
import com.ixnemex.crypto.pkcs11.Session;
import com.ixnemex.crypto.pkcs11.SessionInfo;
import com.ixnemex.crypto.pkcs11.SlotInfo;
import com.ixnemex.crypto.pkcs11.TokenInfo;
import com.ixnemex.security.provider.PrivateKeyImpl;
import com.ixnemex.security.x509.Name;
import com.ixnemex.security.x509.X509CertificateImpl;

import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Contains information about a certificate or key in a PKCS 11 token.
 *
 *
 */
public class Pkcs11KeyEntry {

  protected boolean    myHasLogin;
  protected Certificate     myCert;
  protected Pkcs11KeyEntry  myFirstEntry;
  protected Session         mySession;
  protected String          myAlias;
  protected byte[]          myId;
  protected Attribute[]     myTemplate;
  protected SessionInfo     mySessionInfo;
  protected SlotInfo        mySlotInfo;
  protected TokenInfo       myTokenInfo;
  protected char[]          myScrambledPw;

  // CKA_CLASS = CKO_CERTIFICATE, CKA_TOKEN = true
  protected static final Attribute[]  theCertificateTemplate = {
    new AttributeInteger(0, 1),
    new AttributeBoolean(1, true),
  };

  /**
   * When first is null the entry becomes its own first entry and handles its own login.
   */
  protected Pkcs11KeyEntry (String alias, byte[] id, Certificate cert, Session session, Pkcs11KeyEntry first) {
    myAlias = alias;
    myCert = cert;
    myId = id;
    mySession = session;
    myFirstEntry = (null != first) ? first : this;
  }

  /**
   * Builds "label, subject (issuer) serial"; for example, label "Card", subject "Signer", issuer
   * "CA" and serial 7 give "Card, Signer (CA) 7". The label is left out when it is null or already
   * appears in the subject. The casts require both DNs to be Name instances.
   */
  static private String createAlias (String token, X509Certificate cert) {
    String subjectName = ((Name) cert.getSubjectDN()).toSimpleString();
    StringBuffer sb = new StringBuffer(100);
    if (null != token && -1 == subjectName.indexOf(token)) {
      sb.append(token);
      sb.append(", ");
    }
    sb.append(subjectName);
    sb.append(" (");
    sb.append(((Name) cert.getIssuerDN()).toSimpleString());
    sb.append(") ");
    sb.append(cert.getSerialNumber());
    return new String(sb);
  }

  /**
   * Get the alias associated with this entry.
   */
  public String getAlias () {
    return myAlias;
  }

  /**
   * Get the certificate associated with this entry.
   */
  public Certificate getCertificate () {
    return myCert;
  }

  /**
   * Only stores the flag; nothing in this class sets it from login or logout.
   */
  public void setHasLogin (boolean value) {
    myHasLogin = value;
  }

  public boolean isLoggedIn () {
    return myHasLogin;
  }

  /**
   * Get all of the certificates contained in the PKCS 11 token.
   */
  static public Pkcs11KeyEntry[] getCertificates (Session session) {
    // CKA_LABEL, CKA_ID, CKA_VALUE
    Attribute[] prop = new Attribute[] {
      new AttributeString(3),
      new Attribute(258),
      new Attribute(17),
    };
    // A Pkcs11Exception leaves hand null, so a failed search and an empty result both return null
    // rather than an empty array.
    ObjectHandle[] hand = null;
    try {
      session.findObjectsInit(theCertificateTemplate);
      hand = session.findObjects();
    } catch (Pkcs11Exception ex) {
    }
    if (null == hand || 0 == hand.length) {
      return null;
    }
    // A slot stays null when its attributes cannot be read, it has no value, or the value does not
    // parse, so callers must skip null elements. The prop array is reused for every handle.
    Pkcs11KeyEntry[] entries = new Pkcs11KeyEntry[hand.length];
    for (int i=0; i<hand.length; i++) {
      entries[i] = null;
      try {
        hand[i].getAttributeValue(prop);
        byte[] id = prop[1].getValue();
        byte[] value = prop[2].getValue();
        if (null != value) {
          X509CertificateImpl cert = new X509CertificateImpl(value);
          String alias = createAlias(((AttributeString) prop[0]).getString(), cert);
          // entries[0] is still null when i is 0, so the first built entry refers to itself. Later
          // entries share it only if index 0 succeeded; otherwise each becomes its own first
          // entry.
          entries[i] = new Pkcs11KeyEntry(alias, id, cert, session, entries[0]);
        }
      } catch (Pkcs11Exception ex) {
      } catch (CertificateException ex) {
      }
    }
    return entries;
  }

  /**
   * Get the private key for the associated certificate in this entry.
   */
  public PrivateKey getPrivateKey () {
    // The template is built once and cached, since myId is set only in the constructor.
    if (null == myTemplate) {
      // CKA_CLASS = CKO_PRIVATE_KEY, CKA_TOKEN = true, CKA_ID = myId
      myTemplate = new Attribute[] {
        new AttributeInteger(0, 3),
        new AttributeBoolean(1, true),
        new Attribute(258, myId),
      };
    }
    // Locking the session stops another thread from interleaving its own findObjectsInit and
    // findObjects calls. Only the first matching handle is used, and null is returned on no match
    // or on a Pkcs11Exception.
    synchronized (mySession) {
      try {
        mySession.findObjectsInit(myTemplate);
        ObjectHandle[] handles = mySession.findObjects();
        if (null == handles || 0 == handles.length) {
          return null;
        }
        return new PrivateKeyImpl(handles[0]);
      } catch (Pkcs11Exception ex) {
      }
    }
    return null;
  }

  /**
   * Get the session associated with this entry.
   */
  public Session getSession () {
    return mySession;
  }

  /**
   * Exceptions from the session query propagate and leave the previous contents in place.
   */
  public SessionInfo getSessionInfo () throws Pkcs11Exception {
    if (null == mySessionInfo) {
      mySessionInfo = new SessionInfo();
    }
    mySessionInfo.get(mySession);
    return mySessionInfo;
  }

  /**
   * getSessionInfo runs first, so a failing session query throws before any slot data is read.
   */
  public SlotInfo getSlotInfo () throws Pkcs11Exception {
    getSessionInfo();
    if (null == mySlotInfo) {
      mySlotInfo = new SlotInfo(mySession.pkcs11());
    }
    mySlotInfo.get(mySession.getSlotId());
    return mySlotInfo;
  }

  public TokenInfo getTokenInfo () throws Pkcs11Exception {
    getSessionInfo();
    if (null == myTokenInfo) {
      myTokenInfo = new TokenInfo(mySession.pkcs11());
    }
    myTokenInfo.get(mySession.getSlotId());
    return myTokenInfo;
  }

  /**
   * Delegating to the first entry makes every entry of one search share its login state and
   * remembered password.
   */
  public void login (String password) throws UnrecoverableKeyException {
    myFirstEntry.login0(password);
  }

  synchronized protected void login0 (String password)
                              throws UnrecoverableKeyException {
    do {
      try {
        mySession.loginUser(password);
        // Each char is multiplied by 0x6087 and kept to 16 bits; for example, char value 2 becomes
        // 0xC10E. The password is then checked against this copy when the token reports an
        // existing login.
        char[] scrambled = new char[password.length()];
        for (int i=0; i<scrambled.length; i++) {
          /* Use a multiplier that is coprime to 0x10000 (any odd number will
           * do).
           */
          scrambled[i] = (char) ((0x6087 * password.charAt(i)) & 0xFFFF);
        }
        myScrambledPw = scrambled;
        break;
      } catch (Pkcs11Exception ex) {
        // 0x100 = CKR_USER_ALREADY_LOGGED_IN
        if (256 != ex.getCode()) {
          myScrambledPw = null;
          throw new UnrecoverableKeyException(ex.getMessage());
        }
        // Accepts only a password of equal length whose scrambled chars all match the stored copy.
        if (null != myScrambledPw) {
          if (myScrambledPw.length == password.length()) {
            for (int i=0; i<myScrambledPw.length; i++) {
              if ((char) ((0x6087 * password.charAt(i)) & 0xFFFF) != myScrambledPw[i]) {
                throw new UnrecoverableKeyException("Invalid password");
              }
            }
            break;
          }
          throw new UnrecoverableKeyException("Invalid password");
        }
        // Logged in elsewhere with no remembered password: log out and retry; if logout fails the
        // login fails.
        try {
          mySession.logout();
          myScrambledPw = null;
        } catch (Pkcs11Exception ex2) {
          throw new UnrecoverableKeyException(ex2.getMessage());
        }
      }
    } while (true);
  }

  /**
   * Logout errors are ignored, and this entry's remembered copy is cleared in any case.
   */
  public void logout () {
    try {
      mySession.logout();
    } catch (Pkcs11Exception ex) {
    }
    myScrambledPw = null;
  }

};
