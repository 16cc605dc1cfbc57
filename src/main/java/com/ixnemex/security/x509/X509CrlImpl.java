/*
 * Models an X.509 certificate revocation list as a signed wrapper (X509Signed) around a
 * to-be-signed body whose fields are decoded from and re-encoded to DER. Decoding splits off the
 * outer signed structure, then parses the body's version, algorithm, issuer, update times,
 * optional entry list and explicit [0] extensions into fields. Setters and entry edits raise
 * myIsChanged, and encodeTbsCrl rebuilds the body only then and installs it in the wrapper; sign,
 * encode, getTBSCertList and getEncoded all go through it. Revocation lookups use a Hashtable
 * keyed by serial number that initEntries builds lazily from the entry array, and the entry list
 * itself may be kept undecoded until first needed.
 */
package com.ixnemex.security.x509;

import com.ixnemex.security.util.Asn;
import com.ixnemex.security.util.AsnAny;
import com.ixnemex.security.util.AsnArray;
import com.ixnemex.security.util.AsnArrayElem;
import com.ixnemex.security.util.AsnEnumInteger;
import com.ixnemex.security.util.AsnException;
import com.ixnemex.security.util.AsnTime;
import com.ixnemex.security.util.DerDecode;
import com.ixnemex.security.util.DerEncode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;

public class X509CrlImpl extends X509CRL
	implements AsnArrayElem, Serializable
{
    public X509CrlImpl()
      { super(); }
    /**
     * Any decoding failure surfaces as a CRLException that carries only the ASN.1 message; the
     * passed array itself becomes the cached encoding.
     */
    public X509CrlImpl(byte[] enc)
       throws CRLException {
       try {
         decode(enc);
       }
       catch (AsnException e) {
         throw new CRLException(e.getMessage());
       }
     }
    /**
     * The stream is wrapped in a DerDecode and handed to decode(DerDecode), which takes its
     * encoded bytes and ends in the same state as the byte-array constructor.
     */
    public X509CrlImpl(InputStream inStream)
       throws CRLException { 
       try {
         DerDecode derDecode = new DerDecode(inStream);
         decode(derDecode);
       }
       catch (AsnException e) {
         throw new CRLException(e.getMessage());
       }
     }
    /**
     * With true, decodeInner keeps the revoked-certificate sequence as a raw AsnAny, and parsing
     * it waits until decodeList or a lookup through initEntries.
     */
    public X509CrlImpl(boolean noDecodingOfList)
       { super();
         myNoDecodingOfList = noDecodingOfList;
       }
    /**
     * Entries are keyed by serial number, so adding a serial that is already present replaces the
     * old entry at its position in myEntries and keeps the list order; a new serial is appended.
     */
    public void addCrlEntry(CrlEntry crlEntry) {
      myIsChanged = true;
      // With neither a decoded nor a raw list, empty containers are started; otherwise the map,
      // and any deferred list, is built first so that a duplicate serial is detected.
      if (null==myEntries && null==myEntriesSequence)
        { myEntries = new AsnArray(CrlEntry.class, 0);
          myRevokedCerts = new Hashtable();
        }
      else if (null==myRevokedCerts) initEntries();
      Object oldValue = myRevokedCerts.put(crlEntry.getSerialNumber(),crlEntry);
      // If the replaced entry is not found in the array, indexOf gives -1 and the new entry is
      // appended instead.
      if (null!=oldValue)
        { int i = myEntries.indexOf((AsnArrayElem)oldValue);
          if (-1!=i) 
            { myEntries.setElementAt(crlEntry,i);
              return;
            }
        }
      myEntries.addElement(crlEntry);
    }
    /**
     * The buffer is kept as myEncoded so that getEncoded can return it unchanged while nothing is
     * edited; the outer signed structure is read first, then the decoder is pointed at its TBS
     * bytes to parse the body sequence.
     */
    public void decode(byte[] buf) throws AsnException
      { myEncoded = buf;
        DerDecode derDecode = new DerDecode(buf);
        mySigned = new X509Signed(derDecode);
        derDecode.endOfObject();
        derDecode.setInput(mySigned.getTbs());
        derDecode.getConstructed(Asn.theTagSequence);  // SEQUENCE
        decodeInner(derDecode);
        derDecode.endOfConstructed();
      }
    public void decode(DerDecode derDecode)
         throws AsnException
      { decode(derDecode.getEncoded()); }
    /**
     * Optional fields are found by peeking at the next tag: 2 (INTEGER) for the version, 23 or 24
     * for nextUpdate, a SEQUENCE for the entries and the constructed context tag for extensions.
     * For example, a CRL without a version, entries or extensions leaves myVersion, myEntries and
     * myExtensions null, and getVersion then returns 0.
     */
    public void decodeInner(DerDecode derDecode)
         throws AsnException {
         myVersion = null;
         if (derDecode.isTag(2))  // INTEGER
            myVersion = new AsnEnumInteger(derDecode);
         myAlgId = new AlgorithmId(derDecode);
         myIssuer = new Name(derDecode);
         myThisUpdate = new AsnTime(derDecode);
         myNextUpdate = null;
         if (derDecode.isTag(23) || derDecode.isTag(24))  // UTCTime or GeneralizedTime
            myNextUpdate = new AsnTime(derDecode);
         myEntries = null;
         if (derDecode.isTag(Asn.theTagSequence))
            { if (myNoDecodingOfList)
                 { myEntries = null;
                   myEntriesSequence = new AsnAny(derDecode);
                 }
              else 
                 { myEntries = new AsnArray(derDecode,
                               CrlEntry.class,
                               0);
                   myEntriesSequence = null;
                 }
            }
         myExtensions = null;
         if (derDecode.isTag(Asn.theConstructedContext))  // explicit [0] extensions
            { myExtensions = new X509ExtensionImpl();
              myExtensions.decodeExplicit(derDecode,Asn.theConstructedContext);
            }
      }
      /**
       * Parses the raw sequence kept by the no-decoding mode into CrlEntry objects and drops the
       * raw copy; with no list, or one already decoded, it does nothing.
       */
      public void decodeList()
         throws AsnException
         { if ( null==myEntries && null!=myEntriesSequence )
              { myEntries = new AsnArray(new DerDecode(myEntriesSequence),
                                          CrlEntry.class,
                                          Asn.theTagSequence);
                myEntriesSequence = null;
              }
         }
      /**
       * Pending edits are re-encoded into the wrapper first; the count returned is the one the
       * wrapper reports for the whole signed structure.
       */
      public int encode(DerEncode derEncode)
         throws AsnException
         { encodeTbsCrl();
           return mySigned.encode(derEncode); }
      public int encode(OutputStream outStream) throws CRLException {
        try {
          DerEncode derEncode = new DerEncode(outStream);
          return encode(derEncode);
        }
        catch (AsnException e) {
          throw new CRLException(e.getMessage());
        }
      }
     /**
      * Writes the body fields in the same order decodeInner reads them and sums the byte counts
      * each encoder returns. A missing algorithm is replaced by the SHA-256 with RSA id and kept
      * in the field afterwards.
      */
     public int encodeInner(DerEncode derEncode)
        throws AsnException
        { int size = 0;
          if (null==myAlgId)
            myAlgId = AlgorithmId.theSha256WithRsaEncryption;
          if (null!=myVersion)
            size += myVersion.encode(derEncode);
          size += myAlgId.encode(derEncode)+
                   myIssuer.encode(derEncode)+
                   myThisUpdate.encode(derEncode);
          if (null!=myNextUpdate)
            size += myNextUpdate.encode(derEncode);
          // Decoded entries take priority; otherwise a raw sequence kept undecoded is written back
          // as it was read.
          if (null!=myEntries)
            size += myEntries.encode(derEncode);
          else
            if (null!=myEntriesSequence)
              size += myEntriesSequence.encode(derEncode);
          if (null!=myExtensions)
            size += myExtensions.encodeExplicit(derEncode,Asn.theConstructedContext);
          return size;
        }
       protected void encodeTbsCrl() throws AsnException
           // Only if something was changed, the new TBS encoding
           // is stored in mySigned.
           { myEncoded = null;
             if (!myIsChanged) return;
             ByteArrayOutputStream tbs_outStream = new ByteArrayOutputStream();
             DerEncode derEncode = new DerEncode(tbs_outStream);
             encodeInner(derEncode);
             // A CRL built from scratch has no wrapper yet.
             if (null==mySigned)
               mySigned = new X509Signed();
             mySigned.setAlgorithm(myAlgId);
             // The body bytes are wrapped with a SEQUENCE tag so the wrapper holds a complete TBS
             // structure.
             mySigned.setTbs(new AsnAny(Asn.theTagSequence,tbs_outStream.toByteArray()));
             // Clearing the flag lets later calls reuse the stored body until the next edit.
             myIsChanged = false;
           }
      public AlgorithmId getAlgorithmId()
        { return myAlgId; }
      /**
       * Like getExtensionValue and getNonCriticalExtensionOIDs, this yields null, not an empty
       * result, when the CRL has no extensions.
       */
      public Set getCriticalExtensionOIDs()
         { if (null==myExtensions) return null;
           return myExtensions.getCriticalExtensionOIDs();
         }
      /**
       * While nothing is edited the decoded input array is returned as is; otherwise the wrapper
       * is serialized, and because that result is not stored in myEncoded, each later call
       * serializes again.
       */
      public byte[] getEncoded() throws CRLException
         {  if (myIsChanged) myEncoded = null;
            if (null==myEncoded) 
               { try
                   { encodeTbsCrl();
                     return mySigned.toByteArray();
                   }
                 catch (AsnException e)
                   { throw new CRLException(e.getMessage());
                   }
               }
            else
              return myEncoded;
         }
      public X509ExtensionImpl getExtensions()
         { return myExtensions; }
      public byte[] getExtensionValue(String oid)
         { if (null==myExtensions) return null;
           return myExtensions.getExtensionValue(oid);
         }
      public Principal getIssuerDN() 
         { return myIssuer; }
      public Date getNextUpdate()
         { if (null==myNextUpdate) return null; else return myNextUpdate.getTime(); }
      public Set getNonCriticalExtensionOIDs()
         { if (null==myExtensions) return null;
           else return myExtensions.getNonCriticalExtensionOIDs()
           ; }
      /**
       * Builds the serial map on first use; each hit is returned in a new X509CrlEntryImpl
       * wrapper, and an unknown serial gives null.
       */
      public X509CRLEntry getRevokedCertificate(BigInteger serialNo)
         { initEntries();
           CrlEntry crlEntry = (CrlEntry)myRevokedCerts.get(serialNo);
           if (null==crlEntry) return null;
           else return new X509CrlEntryImpl(crlEntry);
         }
      /**
       * After initEntries, myEntries is null only when the CRL has no list, and then null is
       * returned rather than an empty set; otherwise every entry is wrapped anew into an ArraySet
       * sized to the entry count.
       */
      public Set getRevokedCertificates()
        { initEntries();
          if (null==myEntries) return null;
          else
            { int size = myEntries.size();
              ArraySet result = new ArraySet(size);
              for (int i=0; i<size; i++)
                result.add(new X509CrlEntryImpl((CrlEntry)myEntries.elementAt(i)));
              return result;
            }
        } 
      /**
       * This and getSigAlgOID return null until an algorithm id is decoded, set, or filled in by
       * encodeInner.
       */
      public String getSigAlgName()
        { if (null==myAlgId) 
            return null;
          else
            return myAlgId.getOid().getName(); }
      public String getSigAlgOID()
        { if (null==myAlgId) 
            return null;
          else
            return myAlgId.getOid().getString(); 
        }
      public byte[] getSigAlgParams()
        { return null; }
      public byte[] getSignature()
        { if (null==mySigned)
              return null;
          else 
              return mySigned.getSignature();
        }
      /**
       * Pending edits are encoded first, so the bytes returned are the body as the wrapper
       * currently holds it.
       */
      public byte[] getTBSCertList() throws CRLException
        {
          try {
            this.encodeTbsCrl();
            return mySigned.getTbs().getEncoded();
          }
         catch (AsnException e)
           { throw new CRLException(e.getMessage());
           }
        }
      public Date getThisUpdate()
        { if (null==myThisUpdate) return null; else return myThisUpdate.getTime(); }
      /**
       * An absent version field reads as 0; a present one is returned as stored.
       */
      public int getVersion()
         { if (null!=myVersion)
              return myVersion.getInt();
           else
             return 0;
         }
      public boolean hasUnsupportedCriticalExtension()
         { if (null!=myExtensions)
             return myExtensions.hasUnsupportedCriticalExtension();
           else 
             return false;
         }
      /**
       * Builds the serial-to-entry map once; since it stays non-null afterwards, later calls
       * return at once. A deferred list is decoded first, and a failure becomes an unchecked
       * RuntimeException because callers such as isRevoked declare no checked exceptions. If two
       * entries share a serial, the later one wins in the map.
       */
      void initEntries()
        { if (null==myRevokedCerts)
            { if ( (null==myEntries) && (null!=myEntriesSequence) )
                 { try
                     { this.decodeList();
                     }
                   catch (AsnException e)
                     { 
                       throw new RuntimeException("AsnException: "+e.getMessage());
                     }
                 }
              if (null==myEntries)
                 { myRevokedCerts = new Hashtable();
                   return;
                 }
              int entriesSize = myEntries.size();
              // A capacity of twice the count keeps the load at 0.5, below Hashtable's 0.75
              // threshold: 100 entries give capacity 200 and threshold 150, so no rehash occurs
              // while filling.
              myRevokedCerts = new Hashtable(2*entriesSize);
              for (int i=0; i<entriesSize; i++)
                { CrlEntry entry = (CrlEntry)myEntries.elementAt(i);
                  myRevokedCerts.put(entry.getSerialNumber(),entry);
                }
            }
        }
      public boolean isRevoked(BigInteger serialNo)
        { initEntries();
          return (myRevokedCerts.get(serialNo)!=null); 
        }
      /**
       * The certificate is cast to X509Certificate, so any other Certificate type raises a
       * ClassCastException.
       */
      public boolean isRevoked(Certificate cert)
        { initEntries();
          BigInteger serialNo = ((X509Certificate)cert).getSerialNumber();
          return (myRevokedCerts.get(serialNo)!=null); 
        }
      /**
       * Reads the single DER object that writeObject wrote and decodes it as the byte-array
       * constructor does.
       */
      private void readObject(ObjectInputStream inStream) throws IOException { 
        try
           { DerDecode derDecode = new DerDecode(inStream);
             decode(derDecode);
           }
         catch (AsnException e)
            { throw new IOException("ASN.1 "+e.getMessage());
            }
       }
      /**
       * Removing from both the map and the array keeps them consistent; an unknown serial changes
       * nothing and leaves myIsChanged as it was.
       */
      public void removeCrlEntry(BigInteger serialNo)
        { initEntries();
          Object crlEntry;
          if (null!=(crlEntry = myRevokedCerts.remove(serialNo)))
            { myEntries.removeElement((AsnArrayElem)crlEntry);
              myIsChanged = true;
            }
        }
      /**
       * Like the other setters, this marks the body changed so the next encode, sign or getEncoded
       * rebuilds it.
       */
      public void setAlgorithmId(AlgorithmId algId)
         { myAlgId = algId;
           myIsChanged = true;
         }
      public void setExtensions(Extension[] inExts)
         { myExtensions = new X509ExtensionImpl(inExts);
           myIsChanged = true;
         }
      public void setExtensions(X509ExtensionImpl inExts)
        { myExtensions = inExts;
          myIsChanged = true;
        }
      public void setIssuer(Name name)
         { myIssuer = name;
           myIsChanged = true;
         }
      public void setNextUpdate(AsnTime date)
        { myNextUpdate = date;
          myIsChanged = true;
        }
      /**
       * A new signature leaves the body alone, so myIsChanged is untouched; only the cached full
       * encoding is cleared so getEncoded serializes the wrapper again.
       */
      public void setSignature(byte[] signature) 
        { if (null==mySigned)
            mySigned = new X509Signed();
          mySigned.setSignature(signature);
          myEncoded = null;
        }
      public void setThisUpdate(AsnTime date)
        { myThisUpdate = date;
          myIsChanged = true;
        }
      public void setVersion(AsnEnumInteger version)
        { myVersion = version;
          myIsChanged = true;
        }
      /**
       * The body is re-encoded before signing so that the signature covers the current fields.
       */
      public void sign(PrivateKey Key) 
         throws AsnException, NoSuchAlgorithmException, NoSuchProviderException, 
                InvalidKeyException, SignatureException
         { encodeTbsCrl();
           mySigned.sign(Key,null);
         }
      public void sign(PrivateKey Key, String sigAlgId) 
         throws AsnException, NoSuchAlgorithmException, NoSuchProviderException, 
                InvalidKeyException, SignatureException
         { encodeTbsCrl();
           mySigned.sign(Key,sigAlgId);
         }
      /**
       * Lists only the fields present; entries and extensions are each printed one per line.
       */
      public String toString()
         { 
           StringBuffer buf = new StringBuffer(500);
           if (null!=myVersion)
                 buf.append("Version: ").append(getVersion()).append('\n');
           buf.append("AlgorithmId: ").append(myAlgId)
              .append("\nIssuer: ").append(myIssuer)
              .append("\nThis: ").append(myThisUpdate);
           if (null!=myNextUpdate) buf.append("\nNext: ").append(myNextUpdate);
           if (null!=myEntries) buf.append("\nEntries:\n").append(myEntries.toString("\n"));
           if (null!=myExtensions) buf.append("\nExtensions:\n").append(myExtensions.toString("\n"));
           buf.append("\n");
           return new String(buf);
         }
     /**
      * Both verify methods check the wrapper as last decoded or encoded; they do not call
      * encodeTbsCrl, so edits made since then are not part of what is verified.
      */
     public void verify(PublicKey key) throws
                CRLException, 
                java.security.NoSuchAlgorithmException,
                java.security.NoSuchProviderException,
                java.security.InvalidKeyException,
                java.security.SignatureException
                { mySigned.verify(key,null); }
      public void verify(PublicKey key, String sigProvider) throws
                CRLException, 
                java.security.NoSuchAlgorithmException,
                java.security.NoSuchProviderException,
                java.security.InvalidKeyException,
                java.security.SignatureException
                { mySigned.verify(key,sigProvider); }
      /**
       * The CRL is serialized as its raw DER bytes, without the default field serialization, which
       * is the form readObject expects.
       */
      private void writeObject(ObjectOutputStream outStream) throws IOException { 
        try
           { outStream.write(this.getEncoded());
           }
         catch (CRLException e)
            { throw new IOException("ASN.1 "+e.getMessage());
            }
       }
    /**
     * Null means the optional version field is absent.
     */
    protected AsnEnumInteger  myVersion;
    protected AlgorithmId     myAlgId;
    protected Name            myIssuer;
    protected AsnTime         myThisUpdate, myNextUpdate;
    protected AsnArray        myEntries;
    protected X509ExtensionImpl      myExtensions;
    /**
     * Set by every edit and cleared by encodeTbsCrl once the body is rebuilt.
     */
    protected boolean         myIsChanged;
    protected boolean         myNoDecodingOfList;
    /**
     * Raw entry sequence, used only in the no-decoding mode; when non-null, myEntries is null
     * until decodeList runs.
     */
    protected AsnAny          myEntriesSequence;
    /**
     * Serial-number index over myEntries, null until initEntries or addCrlEntry builds it.
     */
    protected Hashtable       myRevokedCerts;
    protected X509Signed      mySigned;
    /**
     * Encoding the object was decoded from, valid only until an edit or a new signature clears it.
     */
    protected byte[]          myEncoded;
}
